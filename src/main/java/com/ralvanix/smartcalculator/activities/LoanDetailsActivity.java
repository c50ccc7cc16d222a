package com.ralvanix.smartcalculator.activities;

import androidx.appcompat.app.AppCompatActivity;

public class LoanDetailsActivity extends AppCompatActivity {
}
