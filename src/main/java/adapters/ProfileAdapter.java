/*
 * Turns each saved profile record into a two-line list item. getView splits the record's text on
 * '#' and reads its fields by index. The name goes on the first line. The second line holds the
 * EMI, then amount, rate and period, then total interest and total payment, each led by a label
 * from string resources.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvanix.smartcalculator.R;

import java.util.ArrayList;

/**
 * Lists saved loan profiles, each a record "name#emi#amount#rate#period#unit#interest#payment".
 * It shows the list object it is given (null shows nothing), so a caller that changes that list
 * and calls notifyDataSetChanged sees the change.
 */
public class ProfileAdapter extends BaseAdapter {

    Context context;
    ArrayList profiles;

    public ProfileAdapter(Context context, ArrayList profiles) {
        this.context = context;
        this.profiles = profiles;
    }

    @Override
    public int getCount() {
        // With a null list no rows are requested, so getItem and getView are not reached for it.
        return profiles == null ? 0 : profiles.size();
    }

    @Override
    public Object getItem(int position) {
        return profiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        // A record needs at least eight fields, or the index reads below throw. split drops
        // trailing empty strings, so a record whose last fields are empty counts as short too.
        String[] arr = getItem(position).toString().split("#");
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(arr[0]);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                context.getString(R.string.emi) + ": " + arr[1]
                + "\n" + context.getString(R.string.loan_amnt) + ": " + arr[2] + ", " + arr[3] + "%, " + arr[4] + " " + arr[5]
                + "\n" + context.getString(R.string.total_interest) + ": " + arr[6]
                + "\n" + context.getString(R.string.total_payment) + ": " + arr[7]);
        return convertView;
    }
}
