/*
 * Computes the greatest common factor and least common multiple of a growing list of whole numbers
 * typed by the user. Two value fields are added when the view is built, and one more for each tap
 * of the add button. Each field's text watcher calls recalculate, which reads every field in the
 * inputs list, keeps the parseable ones and folds them pairwise through gcd and lcm. The GCF fold
 * uses long Euclid steps, while the LCM fold uses BigInteger.
 */
package app.interest;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.Settings;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class GcfLcmFragment extends Fragment {
    CalculatorHelper numberHelper;
    Context context;
    InputHelper inputHelper;
    Settings settings;
    View rootView;
    private TextView gcfView, lcmView;
    private GridLayout inputContainer;
    private Button addButton;
    /**
     * The value fields, in the order they were added.
     */
    private List<EditText> inputs;
    AdView adView;

    private boolean purchased;
    private FrameLayout adContainer;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gcf_lcm, container, false);
        settings = new Settings(context);
      numberHelper = new CalculatorHelper(context);
        inputHelper = new InputHelper(context);

        inputContainer = rootView.findViewById(R.id.container);
        addButton = rootView.findViewById(R.id.addButton);
        gcfView = rootView.findViewById(R.id.gcf);
        lcmView = rootView.findViewById(R.id.lcm);
        // Must exist before the first addInputField, which reads its size for the hint number.
        inputs = new ArrayList<EditText>();

        addInputField();
        addInputField();
        purchased = settings.getBooleanValue(context, "IS_PURCHASED");
        adContainer = rootView.findViewById(R.id.ad_view_container);
        adView =  new AdView(context);
        adView.setAdUnitId(getString(R.string.equation_cal_banner));
        adContainer.addView(adView);
        inputHelper.loadBannerAd(adView,adContainer,purchased);

        addButton.setOnClickListener(v -> {
            addInputField();
        });

        return rootView;
    }

    private void addInputField() {
        EditText input = new EditText(context);

        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        // Width 0 with column weight 1 lets the fields split the spare row width by weight.
        params.width = 0;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
        params.setMargins(8, 8, 8, 8);

        input.setLayoutParams(params);
        // The hint number is the count before this field is added, plus one, so the first two
        // fields show 1 and 2.
        input.setHint(getString(R.string.value) + " " + (inputs.size() + 1));
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setBackgroundResource(R.drawable.rounded_text_input);
        input.setGravity(Gravity.CENTER);
        input.setHintTextColor(inputHelper.getHintColor());
        inputContainer.addView(input);

                input.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Every edit recomputes both results from all fields, not only the
                                // edited one.
                                recalculate();
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                 inputHelper.beforeInputChanged(input,s);

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                inputHelper.onInputChanged(input,this,s);

                            }
                        });
        // Added to the list only after wiring; recalculate visits the fields in creation order.
        inputs.add(input);
    }

    /**
     * Empty fields are skipped, and unparseable text is logged and skipped, so fields "12", "" and
     * "18" give [12, 18]. Each number is parsed as a double and truncated to int, so "7.9" counts
     * as 7.
     */
    private void recalculate() {
        List<Integer> values = new ArrayList<>();
        int validCount = 0;

        for (EditText input : inputs) {
            String raw = input.getText().toString();
            if (!raw.isEmpty()) {
                try {
                    double value = Double.parseDouble(raw);
                    validCount++;
                    values.add((int)value);
                } catch (NumberFormatException e) {
                    Log.d("GCF", e.getMessage());
                }
            }
        }

        // validCount always equals values.size(), so the folds below never read from an empty
        // list; with no usable field, both results are cleared.
        if (validCount > 0) {
            long gcf = computeGcd(values);
            BigInteger lcm = computeLcm(values);

            gcfView.setText(numberHelper.formatNumber((double) gcf,2));
            lcmView.setText(numberHelper.formatNumber(lcm.doubleValue(),2));
        } else {
            gcfView.setText("");
            lcmView.setText("");
        }
    }

    /**
     * Euclid's algorithm: gcd(12, 18) → gcd(18, 12) → gcd(12, 6) → gcd(6, 0) = 6. A zero argument
     * returns the other value, so gcd(0, 5) = 5.
     */
    private long gcd(long a, long b) {
        if (b == 0) return a;
        return gcd(b, a % b);
    }

    private BigInteger lcm(BigInteger a, BigInteger b) {
        BigInteger divisor = a.gcd(b);
        // gcd is 0 only when both values are 0
        if (divisor.signum() == 0) return BigInteger.ZERO;
        // Dividing first keeps the intermediate smaller: lcm(4, 6) = 4 * (6 / 2) = 12. One zero
        // input makes the result 0. The LCM is kept in BigInteger, as a few values outgrow long.
        return a.multiply(b.divide(divisor));
    }

    /**
     * Folds left to right: [12, 18, 30] gives gcd(12, 18) = 6, then gcd(6, 30) = 6; a single value
     * is its own result.
     */
    private long computeGcd(List<Integer> values) {
        long result = values.get(0);
        for (int i = 1; i < values.size(); i++) {
            result = gcd(result, values.get(i));
        }
        return result;
    }

    /**
     * The same left fold for the LCM: [12, 18, 30] gives 36, then lcm(36, 30) = 180.
     */
    private BigInteger computeLcm(List<Integer> values) {
        BigInteger result = BigInteger.valueOf(values.get(0));
        for (int i = 1; i < values.size(); i++) {
            result = lcm(result, BigInteger.valueOf(values.get(i)));
        }
        return result;
    }
}
