package com.ralvanix.smartcalculator.activities;

import app.interest.LoanDetailsFragment;
import app.interest.LoanTableFragment;
import app.interest.PrincipalVsInterestFragment2;

/**
 * The details of one loan, passed in this activity's Intent, on three pages: the figures, the
 * schedule table and the chart. The buttons above the page swap it.
 */
public class LoanDetailsActivity extends InterestDetailsActivity {

    static final Class<?>[] PAGES = {
            LoanDetailsFragment.class,
            LoanTableFragment.class,
            PrincipalVsInterestFragment2.class,
    };

    @Override
    Class<?>[] pages() {
        return PAGES;
    }
}
