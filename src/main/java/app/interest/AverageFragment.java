/*
 * Shows a growing list of number fields and recomputes their arithmetic, geometric and harmonic
 * means whenever any field's text changes. onCreateView inflates the layout, builds the helpers,
 * adds two starting fields, sets up a banner ad and wires the add button to addInputField. Each
 * field gets a TextWatcher that passes edits to inputHelper and then calls updateResults, which
 * reads every field in the inputs list. The helpers, views and list are all created in
 * onCreateView, so addInputField and updateResults depend on it having run first.
 */
package app.interest;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.Settings;

import java.util.ArrayList;
import java.util.List;

public class AverageFragment extends Fragment {

    View rootView;

    private TextView arithmeticAvg, geometricAvg, harmonicAvg;
    private GridLayout container;
    private Button addButton;
    private List<EditText> inputs;
    Context context;

    Settings settings;
    CalculatorHelper formatter;
    InputHelper inputHelper;

    AdView adView;

    private boolean purchased;

    private FrameLayout adContainer;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Kept from onAttach because onCreateView builds the helpers, the ad view and every input
        // field from this context.
        this.context = context;

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_avg, container, false);




        // These helpers must exist before addInputField runs, since it reads the hint color from
        // inputHelper.
        settings = new Settings(context);
        formatter = new CalculatorHelper(context);
        inputHelper = new InputHelper(context);

        // Initialize UI components
        this.container = rootView.findViewById(R.id.container);
        addButton = rootView.findViewById(R.id.addButton);
        arithmeticAvg = rootView.findViewById(R.id.arithmetic_avg);
        geometricAvg = rootView.findViewById(R.id.geometric_avg);
        harmonicAvg = rootView.findViewById(R.id.harmonic_avg);

        // Initialize inputs list
        inputs = new ArrayList<>();

        // Add initial EditText inputs (at least 2)
        addInputField();  // First input
        addInputField();  // Second input









        // This stored flag is passed to setupBannerAd together with the ad view and its container.
        purchased = settings.getBoolean(context, "IS_PURCHASED");

        adContainer = rootView.findViewById(R.id.ad_view_container);

        adView = new AdView(context);

        adView.setAdUnitId(getResources().getString(R.string.equation_cal_banner));

        adContainer.addView(adView);

        inputHelper.setupBannerAd(adView, adContainer, purchased);





        // Each tap appends one more field; nothing in this class removes fields, so the list only
        // grows.
        addButton.setOnClickListener(v -> addInputField());




        return rootView;
    }

    /**
     * Builds one EditText, places it in the grid, gives it a hint numbered by its position,
     * attaches the watcher that drives recalculation, and records it in inputs so updateResults
     * will read it.
     */
    private void addInputField() {
        EditText editText = new EditText(context);

        // Adjust the GridLayout params
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        // A zero width together with the column weight of 1 below lets GridLayout stretch each
        // field to an equal share of the row.
        params.width = 0; // Use weight to distribute equally
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f); // 1 column, take 1 share
        params.setMargins(8, 8, 8, 8);
        editText.setLayoutParams(params);

        // The number comes from the list size before this field is added, so it is 1-based; with
        // two fields already present, the new hint ends in " 3".
        editText.setHint(getString(R.string.value) + " " + (inputs.size() + 1));
        editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setBackgroundResource(R.drawable.rounded_text_input);
        editText.setGravity(android.view.Gravity.CENTER);
        editText.setHintTextColor(inputHelper.getHintColor());

        container.addView(editText); // Add EditText to UI
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                inputHelper.beforeInputChanged(editText, charSequence);
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                inputHelper.onInputChanged(editText, this, sequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recalculates over all fields, not just the one edited, so results always reflect
                // the whole list.
                updateResults(); // Update results when the text changes
            }

        });

        inputs.add(editText); // Add EditText to the list
    }

    /**
     * One pass sums values, multiplies them and sums their reciprocals, counting only fields that
     * are non-empty and parse as a double. For inputs 2 and 8: sum 10, product 16, reciprocal sum
     * 0.625, count 2, giving means 5, 4 and 3.2.
     */
    private void updateResults() {
        double sum = 0;
        double product = 1;
        double reciprocalSum = 0;
        int count = 0;

        for (EditText editText : inputs) {
            String text = editText.getText().toString();
            if (!text.isEmpty()) {
                try {
                    double value = Double.parseDouble(text);
                    sum += value;
                    product *= value; // For geometric mean
                    reciprocalSum += 1.0 / value; // For harmonic mean
                    count++;
                } catch (NumberFormatException e) {
                    // Ignore invalid inputs
                }
            }
        }

        if (count > 0) {
            double arithmeticMean = sum / count;
            // A zero input makes the product 0 and its reciprocal Infinity, so the geometric and
            // harmonic means both come out as 0.
            double geometricMean = Math.pow(product, 1.0 / count);
            double harmonicMean = count / reciprocalSum;

            arithmeticAvg.setText(formatter.formatRounded(arithmeticMean, 2));
            geometricAvg.setText(formatter.formatRounded(geometricMean, 2));
            harmonicAvg.setText(formatter.formatRounded(harmonicMean, 2));
        } else {
            arithmeticAvg.setText("");
            geometricAvg.setText("");
            harmonicAvg.setText("");
        }
    }


}
