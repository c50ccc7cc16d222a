package com.ralvanix.smartcalculator.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.ralvanix.smartcalculator.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The app's settings and saved values, kept in its default SharedPreferences file. Nothing is
 * stored until a screen saves it, so every getter has a default: the app has no settings screen,
 * and the defaults let the screens' own features run (inputs are saved and restored, input
 * limits apply, the light theme is used, nothing is purchased).
 *
 * Flags are read through getBoolean; some screens read the purchase flag under a name of their
 * own that calls it. The input-limit switch is also read as isPremium or isPro.
 */
public class Settings {

	private static final String DEFAULT_THEME = "Light";
	private static final String DEFAULT_NUMBER_FORMAT = "1,234,567.8";
	private static final String DEFAULT_DECIMAL_PLACES = "2";
	private static final String DEFAULT_DATE_PATTERN = "dd MMM yyyy";

	Context context;
	SharedPreferences prefs;

	public Settings(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	// Click feedback: the system key-click sound, played only if touch sounds are on.
	public void performClickFeedback() {
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
	}

	// A stored string, or "" when nothing is stored; decimal_places defaults to "2".
	public String getString(Context context, String key) {
		return prefs.getString(key, key.equals("decimal_places") ? DEFAULT_DECIMAL_PLACES : "");
	}

	public void putString(Context context, String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	// A stored flag, false when nothing is stored (IS_PURCHASED is read this way and never set).
	public boolean getBoolean(Context context, String key) {
		return prefs.getBoolean(key, false);
	}

	public boolean getPrefBoolean(Context context, String key) { return getBoolean(context, key); }

	public boolean getBooleanValue(Context context, String key) { return getBoolean(context, key); }

	public boolean getBooleanSetting(Context context, String key) { return getBoolean(context, key); }

	public boolean getSavedBoolean(Context context, String key) { return getBoolean(context, key); }

	public boolean readFlag(Context context, String key) { return getBoolean(context, key); }

	// Whether screens save their inputs and restore them when opened again.
	public boolean isSaveInputsEnabled() {
		return prefs.getBoolean("save_inputs", true);
	}

	// Whether the input fields are left without length and value limits.
	public boolean isUnlimitedInput() {
		return prefs.getBoolean("unlimited_input", false);
	}

	public boolean isPremium() { return isUnlimitedInput(); }

	public boolean isPro() { return isUnlimitedInput(); }

	// The theme name, "Light" or "Dark".
	public String getThemeName() {
		return prefs.getString("theme", DEFAULT_THEME);
	}

	public int getThemeResId() {
		return getThemeName().equals("Dark") ? R.style.AppTheme_Dark : R.style.AppTheme;
	}

	// The theme colour, as a colour resource id.
	public int getThemeColorRes() {
		return android.R.color.holo_blue_dark;
	}

	// Whether times are shown and picked on a 24-hour clock.
	public boolean is24HourFormat() {
		return prefs.getBoolean("time_24_hour", false);
	}

	// The date pattern, for SimpleDateFormat and DateTimeFormatter.
	public String getDatePattern() {
		return prefs.getString("date_format", DEFAULT_DATE_PATTERN);
	}

	// One of "12,34,567.8", "1,234,567.8", "1.234.567,8", "1 234 567,8", "1234567,8", "None".
	public String getNumberFormat() {
		return prefs.getString("number_format", DEFAULT_NUMBER_FORMAT);
	}

	public boolean usesCommaDecimal() {
		String format = getNumberFormat();
		return format.equals("1.234.567,8") || format.equals("1 234 567,8") || format.equals("1234567,8");
	}

	public boolean isGroupingDisabled() {
		return prefs.getBoolean("disable_grouping", false);
	}

	public int getDecimalPlaces() {
		return Integer.parseInt(getString(context, "decimal_places"));
	}

	public void setScreenIndex(Context context, int index) {
		prefs.edit().putInt("screen_index", index).apply();
	}

	// A stored list of strings (kept as one JSON array string); empty when nothing is stored.
	public ArrayList<String> getList(Context context, String key) {
		ArrayList<String> list = new ArrayList<>();
		try {
			JSONArray array = new JSONArray(prefs.getString(key, "[]"));
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (JSONException e) {
			// A value that is not a JSON array reads as an empty list.
		}
		return list;
	}

	public void putList(Context context, ArrayList<String> list, String key) {
		prefs.edit().putString(key, new JSONArray(list).toString()).apply();
	}

	public void remove(Context context, String key) {
		prefs.edit().remove(key).apply();
	}
}
