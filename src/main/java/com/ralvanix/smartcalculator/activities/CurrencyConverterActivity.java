/*
 * Converts a typed amount between two currencies picked in spinners. The result is recomputed on
 * every text change and every spinner selection. The currencies array and the currency_rates array
 * must list the same currencies in the same order, since one spinner position indexes both.
 */
package com.ralvanix.smartcalculator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.Settings;

/**
 * Converts an amount between two currencies with the fixed rates of the currency_rates array:
 * how many of each currency one US dollar buys. There is no network.
 */
public class CurrencyConverterActivity extends AppCompatActivity {

    EditText amountText;
    Spinner fromCurrency, toCurrency;
    TextView convertedText;
    /**
     * Rate strings are parsed again on each conversion. Entry i is the rate of the i-th currency
     * name.
     */
    String[] rates;
    CalculatorHelper formatter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that every view inflated afterwards uses it.
        setTheme(new Settings(this).getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_converter);
        setTitle(R.string.currency);
        formatter = new CalculatorHelper(this);
        rates = getResources().getStringArray(R.array.currency_rates);
        amountText = findViewById(R.id.currency_amount);
        fromCurrency = findViewById(R.id.from_currency);
        toCurrency = findViewById(R.id.to_currency);
        convertedText = findViewById(R.id.converted_amount);

        ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(this, R.layout.spin_item,
                getResources().getStringArray(R.array.currencies));
        fromCurrency.setAdapter(currencyAdapter);
        // Both spinners share one adapter over the same names, so a position means the same
        // currency in each.
        toCurrency.setAdapter(currencyAdapter);
        // The to spinner starts on the second entry so that the first pair shows two different
        // currencies.
        toCurrency.setSelection(1);

        UnitConverterActivity.convertOnChange(amountText, this::convert, fromCurrency, toCurrency);
    }

    /** The amount goes to US dollars, then to the target currency. No amount, no result. */
    void convert() {
        try {
            double amount = Double.parseDouble(amountText.getText().toString());
            // With a from rate of 2 and a to rate of 0.5, an amount of 10 gives 10 / 2 * 0.5 =
            // 2.5, formatted to 2 decimals.
            convertedText.setText(formatter.formatNumber(amount / Double.parseDouble(rates[fromCurrency.getSelectedItemPosition()])
                    * Double.parseDouble(rates[toCurrency.getSelectedItemPosition()]), 2));
        } catch (NumberFormatException e) {
            // An empty or malformed amount, or a rate string that does not parse, clears the
            // result.
            convertedText.setText("");
        }
    }
}
