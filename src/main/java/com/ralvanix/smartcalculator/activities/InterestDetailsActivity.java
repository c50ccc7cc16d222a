package com.ralvanix.smartcalculator.activities;

import androidx.appcompat.app.AppCompatActivity;

public class InterestDetailsActivity extends AppCompatActivity {
}
