/*
 * Reads the saved favourites once in onCreate and shows each as "category: from → to". On a tap it
 * rebuilds the converter's extras from the same record. The titles list and the favourites list
 * share positions, so the tapped position picks its record.
 */
package com.ralvanix.smartcalculator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.helpers.Settings;

import java.util.ArrayList;

/**
 * Lists the unit pairs saved by UnitConverterActivity (category name#category view id name#from
 * label#to label); tapping one opens the converter with that category and pair.
 */
public class UnitConverterFavListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Settings settings = new Settings(this);
        setTheme(settings.getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_converter_fav_list);
        setTitle(R.string.favourites);

        // Declared final so the click listener can read it; it is the very list the titles are
        // built from.
        final ArrayList<String> favourites = settings.getList(this, "FAV_CONVERT_LIST");
        ArrayList<String> titles = new ArrayList<>();
        for (String favourite : favourites) {
            String[] parts = favourite.split("#");
            // A record needs at least four fields here. "Length#length_distance#Metre#Foot" shows
            // as "Length: Metre → Foot".
            titles.add(parts[0] + ": " + parts[2] + " \u2192 " + parts[3]);
        }
        ListView favList = findViewById(R.id.fav_list);
        favList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        favList.setOnItemClickListener((parent, view, position, id) -> {
            String[] parts = favourites.get(position).split("#");
            // The record holds the view id's entry name. getIdentifier maps it back to the id
            // number the converter expects, and the two labels preselect its spinners.
            startActivity(new Intent(this, UnitConverterActivity.class)
                    .putExtra("unit_category", parts[0])
                    .putExtra("unit_category_id", getResources().getIdentifier(parts[1], "id", getPackageName()))
                    .putExtra("default_from_unit", parts[2])
                    .putExtra("default_to_unit", parts[3]));
        });
    }
}
