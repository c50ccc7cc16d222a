package com.ralvanix.smartcalculator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.helpers.Settings;

/**
 * Shows a solved equation and its two roots, as sent by the equation screen in the String extras
 * eq_type, eq1, root1 and root2.
 */
public class EquationResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(new Settings(this).getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equation_result);

        Intent intent = getIntent();
        if ("quadratic".equals(intent.getStringExtra("eq_type")))
            setTitle(R.string.quadratic_equation);
        ((TextView) findViewById(R.id.equation)).setText(intent.getStringExtra("eq1"));
        ((TextView) findViewById(R.id.root1)).setText(getString(R.string.root_1, intent.getStringExtra("root1")));
        ((TextView) findViewById(R.id.root2)).setText(getString(R.string.root_2, intent.getStringExtra("root2")));
    }
}
