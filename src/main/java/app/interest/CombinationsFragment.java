/*
 * Computes how many ways r items can be picked from n, using two typed whole numbers and two
 * switches for whether order matters and whether repetition is allowed. Every edit to either field
 * and every switch toggle runs calculate. It parses both fields, picks one of four formulas,
 * updates the formula label and shows the BigInteger result through the calculator helper's
 * parseNums. BigInteger factorials keep large inputs from overflowing. The helpers built in
 * onCreateView take the context stored in onAttach, which the fragment lifecycle runs first.
 */
package app.interest;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.ClipboardHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.Settings;

import java.math.BigInteger;

public class CombinationsFragment extends Fragment {

    private EditText totalItemsEdit, chosenNumberEdit;
    private TextView combinationResult, resultText;
    private SwitchCompat orderImportantSwitch, repetitionAllowedSwitch;
    /**
     * Null until onAttach stores the host context; every helper built in onCreateView depends on
     * it.
     */
    Context context;
    View rootView;
    CalculatorHelper numberFormatter;
    InputHelper inputHelper;
    Settings settings;
    private AdView adView;
    private FrameLayout adViewContainer;
    /**
     * Read from settings once per view creation and handed to the banner loader.
     */
    private boolean isPurchased;

    public CombinationsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_combinations, container, false);

        settings = new Settings(context);
        numberFormatter = new CalculatorHelper(context);

        inputHelper = new InputHelper(context);

        totalItemsEdit = rootView.findViewById(R.id.total_items);
        chosenNumberEdit = rootView.findViewById(R.id.chosen_number);
        orderImportantSwitch = rootView.findViewById(R.id.isOrderImportant);
        repetitionAllowedSwitch = rootView.findViewById(R.id.isRepetitionAllowed);
        combinationResult = rootView.findViewById(R.id.combination_result);
        resultText = rootView.findViewById(R.id.result_text);

        isPurchased = settings.getBoolean(context, "IS_PURCHASED");
        adViewContainer = rootView.findViewById(R.id.ad_view_container);
        // The banner is created in code, given its unit id from resources and placed in the
        // container before the input helper loads it with the purchase flag.
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.equation_cal_banner));
        adViewContainer.addView(adView);
        inputHelper.loadBannerAd(adView, adViewContainer, isPurchased);

        // Must run after inputHelper and combinationResult are assigned, since it uses both.
        setupResultCopy();

        // Each watcher hands its own field and itself to the input helper, then recalculates once
        // the edit is done, so the result follows the text on every keystroke.
        totalItemsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inputHelper.beforeInputChanged(totalItemsEdit, s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputHelper.onInputChanged(totalItemsEdit, this, s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        chosenNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inputHelper.beforeInputChanged(chosenNumberEdit, s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputHelper.onInputChanged(chosenNumberEdit, this, s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        // A toggle recomputes with whatever the two fields hold at that moment.
        orderImportantSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculate();
            }
        });

        repetitionAllowedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculate();
            }
        });



        return rootView;
    }

    private void calculate() {

        String totalItemsStr = totalItemsEdit.getText().toString().trim();
        String chosenNumberStr = chosenNumberEdit.getText().toString().trim();

        // A blank field clears the result but leaves the formula label as it was.
        if (totalItemsStr.isEmpty() || chosenNumberStr.isEmpty()) {
            combinationResult.setText("");
            return;
        }

        int n, r;
        try {
            n = Integer.parseInt(totalItemsStr);
            r = Integer.parseInt(chosenNumberStr);
        } catch (NumberFormatException e) {
            // A count beyond int range, or a lone sign, is no count: it clears the result too.
            combinationResult.setText("");
            return;
        }

        // Without repetition r cannot exceed n, so a range hint replaces the result. With
        // repetition r > n is allowed: n=2, r=3 unordered gives 4!/(3!*1!) = 4.
        if(r > n && !repetitionAllowedSwitch.isChecked()){
            combinationResult.setText(getString(R.string.enter_amount)+ " n " + "\u2265 r \u2265 0");
            return;
        }

        BigInteger result;
        boolean orderImportant = orderImportantSwitch.isChecked();
        boolean repetitionAllowed = repetitionAllowedSwitch.isChecked();

        // Order and repetition: each of r slots takes any of n items, so n=5, r=2 gives 5^2 = 25.
        if (orderImportant && repetitionAllowed) {
            resultText.setText(getString(R.string.permutations) + ": n^r");
            result = BigInteger.valueOf(n).pow(r);
        } else if (orderImportant) {
            resultText.setText(getString(R.string.permutations) + ":  n! / (n-r)!");
            BigInteger nFactorial = factorial(n);
            BigInteger nMinusRFactorial = factorial(n - r);
            result = nFactorial.divide(nMinusRFactorial);
        } else if (repetitionAllowed) {
            resultText.setText(getString(R.string.combinations) + ":  (n + r - 1)! / (r! * (n - 1)!");
            BigInteger nPlusRMinus1Factorial = factorial(n + r - 1);
            BigInteger rFactorial = factorial(r);
            BigInteger nMinus1Factorial = factorial(n - 1);
            result = nPlusRMinus1Factorial.divide(rFactorial.multiply(nMinus1Factorial));
        } else {
            resultText.setText(getString(R.string.combinations) + ": n! / (r! * (n-r)!");
            BigInteger nFactorial = factorial(n);
            BigInteger rFactorial = factorial(r);
            BigInteger nMinusRFactorial = factorial(n - r);
            result = nFactorial.divide(rFactorial.multiply(nMinusRFactorial));
        }

        // The exact decimal string of the result goes through parseNums before it is shown.
        combinationResult.setText(numberFormatter.parseNums(result.toString()));
    }

    /**
     * The loop starts at 2, so any n below 2, including 0 and 1, returns ONE. For n=4 it
     * multiplies 1*2*3*4 = 24.
     */
    private BigInteger factorial(int n) {
        BigInteger result = BigInteger.ONE;
        for (int i = 2; i <= n; i++) {
            result = result.multiply(BigInteger.valueOf(i));
        }
        return result;
    }

    public void setupResultCopy() {
        combinationResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking copies whatever text the result view holds at that moment; an empty
                // view copies nothing.
                String result = combinationResult.getText().toString();
                if (!result.isEmpty()) {
                    ClipboardHelper clipboard = new ClipboardHelper(context);
                    clipboard.copyToClipboard(combinationResult.getText().toString());
                }
            }
        });
        // Called after the click listener is set.
        inputHelper.setupResultView(combinationResult);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the helpers and the clipboard, which are created later.
        this.context = context;
    }
}
