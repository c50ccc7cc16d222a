package com.ralvanix.smartcalculator.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.helpers.Settings;

import app.interest.InterestDetailsFragment;
import app.interest.AmortizationFragment;
import app.interest.PrincipalVsInterestFragment;

/**
 * The details of one interest calculation (simple, compound, recurring deposit or SIP), passed
 * in this activity's Intent, on three pages: the figures, the schedule table and the chart. The
 * buttons above the page swap it. LoanDetailsActivity shows a loan's pages the same way.
 */
public class InterestDetailsActivity extends AppCompatActivity {

    static final int[] BUTTONS = {R.id.details_page, R.id.table_page, R.id.chart_page};

    static final Class<?>[] PAGES = {
            InterestDetailsFragment.class,
            AmortizationFragment.class,
            PrincipalVsInterestFragment.class,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(new Settings(this).getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        for (int i = 0; i < BUTTONS.length; i++) {
            final int page = i;
            findViewById(BUTTONS[i]).setOnClickListener(view -> showPage(page));
        }
        // A recreated activity keeps the page it showed.
        if (savedInstanceState == null)
            showPage(0);
    }

    Class<?>[] pages() {
        return PAGES;
    }

    void showPage(int page) {
        FragmentManager fragments = getSupportFragmentManager();
        fragments.beginTransaction()
                .replace(R.id.page_container, fragments.getFragmentFactory()
                        .instantiate(getClassLoader(), pages()[page].getName()))
                .commit();
    }
}
