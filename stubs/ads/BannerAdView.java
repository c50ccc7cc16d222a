// Stand-in for the banner ad view of the ad service, which is not rebuilt here: a plain empty
// View with the members the app calls. It shows no ad and fetches nothing.
package ads;

import android.content.Context;
import android.view.View;

public class BannerAdView extends View {

    private String adUnitId;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
