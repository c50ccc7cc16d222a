package com.ralvanix.smartcalculator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.helpers.Settings;
import com.ralvanix.smartcalculator.helpers.UnitConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Converts a typed value between the units of one category (the extras sent by
 * ConverterHomeActivity): the value in the chosen to unit, and below it in every other unit. The
 * units are the string-array named after the category's view id, such as length_distance_units.
 */
public class UnitConverterActivity extends AppCompatActivity {

    Settings settings;
    int categoryId;
    ArrayList<String> units;
    EditText valueText;
    Spinner fromUnit, toUnit;
    TextView resultText;
    ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    SimpleAdapter rowAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        settings = new Settings(this);
        setTheme(settings.getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_converter);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("unit_category"));
        categoryId = intent.getIntExtra("unit_category_id", R.id.length_distance);
        units = new ArrayList<>(Arrays.asList(getResources().getStringArray(getResources().getIdentifier(
                getResources().getResourceEntryName(categoryId) + "_units", "array", getPackageName()))));

        valueText = findViewById(R.id.unit_value);
        fromUnit = findViewById(R.id.from_unit);
        toUnit = findViewById(R.id.to_unit);
        resultText = findViewById(R.id.unit_result);
        // Number bases take letters (FF in Hexadecimal).
        if (categoryId == R.id.number_base)
            valueText.setInputType(InputType.TYPE_CLASS_TEXT);

        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(this, R.layout.spin_item, units);
        fromUnit.setAdapter(unitAdapter);
        toUnit.setAdapter(unitAdapter);
        fromUnit.setSelection(Math.max(units.indexOf(intent.getStringExtra("default_from_unit")), 0));
        toUnit.setSelection(Math.max(units.indexOf(intent.getStringExtra("default_to_unit")), 0));
        rowAdapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"unit_name", "unit_value"}, new int[]{android.R.id.text1, android.R.id.text2});
        ((ListView) findViewById(R.id.unit_list)).setAdapter(rowAdapter);

        convertOnChange(valueText, this::convert, fromUnit, toUnit);
    }

    // Runs convert whenever one of the spinners is set or the field's text changes.
    static void convertOnChange(TextView field, Runnable convert, Spinner... spinners) {
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                convert.run();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        for (Spinner spinner : spinners)
            spinner.setOnItemSelectedListener(listener);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                convert.run();
            }
        });
    }

    static String shortName(String unit) {
        return unit.indexOf('(') > -1 ? unit.substring(unit.indexOf('(') + 1, unit.indexOf(')')) : unit;
    }

    /** An empty value, or one that is not a number in the from unit, shows no result. */
    void convert() {
        String from = (String) fromUnit.getSelectedItem();
        String to = (String) toUnit.getSelectedItem();
        String value = valueText.getText().toString();
        rows.clear();
        resultText.setText("");
        try {
            ArrayList<HashMap<String, String>> all = new UnitConverter(this, shortName(from), shortName(to))
                    .convertAll(categoryId, units, from, value);
            // The source row is left out of convertAll's list, so a to unit equal to the from
            // unit shows the value as typed.
            resultText.setText(from.equals(to) ? value : "");
            for (HashMap<String, String> row : all) {
                rows.add(row);
                if (row.get("unit_name").equals(to))
                    resultText.setText(row.get("unit_value"));
            }
        } catch (NumberFormatException e) {
            // Not a number in the from unit: the rows and result stay empty.
        }
        rowAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.favourite_menu, menu);
        return true;
    }

    /**
     * A favourite is saved as category name#category view id name#from label#to label in the
     * list FAV_CONVERT_LIST.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        settings.performClickFeedback();
        switch (item.getItemId()) {
            case R.id.mnu_save_item:
                String favourite = getTitle() + "#" + getResources().getResourceEntryName(categoryId) + "#"
                        + fromUnit.getSelectedItem() + "#" + toUnit.getSelectedItem();
                ArrayList<String> favourites = settings.getList(this, "FAV_CONVERT_LIST");
                if (!favourites.contains(favourite))
                    favourites.add(favourite);
                settings.putList(this, favourites, "FAV_CONVERT_LIST");
                Toast.makeText(this, R.string.favourite_saved, Toast.LENGTH_SHORT).show();
                return true;
            case R.id.mnu_list_items:
                startActivity(new Intent(this, UnitConverterFavListActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
