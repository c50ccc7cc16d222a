/*
 * Hosts the calculators in one activity: a list of titles, and a container that receives the
 * chosen screen. openScreen either starts a separate activity or swaps a fragment into the
 * container and pushes a back-stack entry named with the screen's title. A back-stack listener
 * hides the list and sets the title to the top entry's name, and shows the list again with the app
 * name once the stack is empty. TITLES and SCREENS are parallel arrays indexed by list position.
 */
package com.ralvanix.smartcalculator.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.helpers.Settings;

import app.interest.AverageFragment;
import app.interest.CagrFragment;
import app.interest.CombinationsFragment;
import app.interest.CompoundInterestFragment;
import app.interest.DateDiffFragment;
import app.interest.DoublingTimeFragment;
import app.interest.DueDateFragment;
import app.interest.GcfLcmFragment;
import app.interest.LoanAffordabilityFragment;
import app.interest.LoanFragment;
import app.interest.MarkupPercentFragment;
import app.interest.PercentChangeFragment;
import app.interest.PercentPointFragment;
import app.interest.PercentageFragment;
import app.interest.QuadraticEquationFragment;
import app.interest.RecurringDepositFragment;
import app.interest.RoiFragment;
import app.interest.SimpleInterestFragment;
import app.interest.SipFragment;

/**
 * The app's start: lists the calculators by title and shows the chosen one under the action bar.
 * Back returns to the list.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Must keep the same length and order as SCREENS, because a list position indexes both. An
     * extra title makes openScreen fail on the index, and a shifted entry opens the wrong screen.
     */
    static final int[] TITLES = {
            R.string.simple_interest,
            R.string.compound_interest,
            R.string.recurring_deposit,
            R.string.sip_full_form,
            R.string.loan_calculator,
            R.string.loan_affordability,
            R.string.percentage,
            R.string.percentage_change,
            R.string.percentage_point,
            R.string.tab_markup_margin,
            R.string.cagr_full_form,
            R.string.roi,
            R.string.tab_doubling_time,
            R.string.average,
            R.string.combinations,
            R.string.gcf_lcm,
            R.string.quadratic_equation,
            R.string.date_difference,
            R.string.due_date_calculator,
            R.string.unit_converter,
    };

    /**
     * Entries are fragment classes, except for Activity subclasses such as ConverterHomeActivity,
     * which openScreen starts with an Intent.
     */
    static final Class<?>[] SCREENS = {
            SimpleInterestFragment.class,
            CompoundInterestFragment.class,
            RecurringDepositFragment.class,
            SipFragment.class,
            LoanFragment.class,
            LoanAffordabilityFragment.class,
            PercentageFragment.class,
            PercentChangeFragment.class,
            PercentPointFragment.class,
            MarkupPercentFragment.class,
            CagrFragment.class,
            RoiFragment.class,
            DoublingTimeFragment.class,
            AverageFragment.class,
            CombinationsFragment.class,
            GcfLcmFragment.class,
            QuadraticEquationFragment.class,
            DateDiffFragment.class,
            DueDateFragment.class,
            ConverterHomeActivity.class,
    };

    ListView screenList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(new Settings(this).getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Titles are resolved from resources here, so the list shows the current locale's strings.
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        screenList = findViewById(R.id.screen_list);
        screenList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        screenList.setOnItemClickListener((parent, view, position, id) -> openScreen(position));

        FragmentManager fragments = getSupportFragmentManager();
        // The listener runs on every push and pop, including the pop done by Back, so the list and
        // the title follow the stack.
        fragments.addOnBackStackChangedListener(this::showListWhenNoScreen);
        // Also runs once at start. A fresh activity has an empty stack and shows the list; a
        // recreated one with a restored entry hides it.
        showListWhenNoScreen();
    }

    void openScreen(int position) {
        // Activity screens get no back-stack entry, so the list stays visible under them.
        if (Activity.class.isAssignableFrom(SCREENS[position])) {
            startActivity(new Intent(this, SCREENS[position]));
            return;
        }
        FragmentManager fragments = getSupportFragmentManager();
        // replace removes whatever screen the container held. addToBackStack stores the title as
        // the entry's name, which showListWhenNoScreen reads back for the action bar.
        fragments.beginTransaction()
                .replace(R.id.screen_container, fragments.getFragmentFactory()
                        .instantiate(getClassLoader(), SCREENS[position].getName()))
                .addToBackStack(getString(TITLES[position]))
                .commit();
    }

    void showListWhenNoScreen() {
        FragmentManager fragments = getSupportFragmentManager();
        int count = fragments.getBackStackEntryCount();
        screenList.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        // After opening the percentage screen the stack holds one entry: count is 1, the list is
        // gone and the title is that entry's name. Back pops it, count becomes 0, and the list and
        // app name return.
        setTitle(count == 0 ? getString(R.string.app_name) : fragments.getBackStackEntryAt(count - 1).getName());
    }
}
