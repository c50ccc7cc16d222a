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
 * The screens call the same job by different names; each job has one member holding the code,
 * and its other names call it.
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
	public void clickFeedback() {
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
	}

	public void performClickFeedback() { clickFeedback(); }

	public void buttonFeedback() { clickFeedback(); }

	public void playKeyFeedback() { clickFeedback(); }

	public void playButtonFeedback() { clickFeedback(); }

	public void playClickFeedback() { clickFeedback(); }

	public void playClickSound() { clickFeedback(); }

	public void recordAction() { clickFeedback(); }

	public void markShared() { clickFeedback(); }

	// A stored string, or "" when nothing is stored; decimal_places defaults to "2".
	public String getPreference(String key) {
		return prefs.getString(key, key.equals("decimal_places") ? DEFAULT_DECIMAL_PLACES : "");
	}

	public String getString(Context context, String key) { return getPreference(key); }

	public String getPrefString(Context context, String key) { return getPreference(key); }

	public String getStringValue(Context context, String key) { return getPreference(key); }

	public String getValue(Context context, String key) { return getPreference(key); }

	public String getStoredValue(Context context, String key) { return getPreference(key); }

	public String getSavedValue(Context context, String key) { return getPreference(key); }

	public String getSetting(Context context, String key) { return getPreference(key); }

	public String getSavedString(Context context, String key) { return getPreference(key); }

	public String getPref(Context context, String key) { return getPreference(key); }

	public void putString(Context context, String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public void putPrefString(Context context, String key, String value) { putString(context, key, value); }

	public void putStringValue(Context context, String key, String value) { putString(context, key, value); }

	public void setValue(Context context, String key, String value) { putString(context, key, value); }

	public void putStoredValue(Context context, String key, String value) { putString(context, key, value); }

	public void saveValue(Context context, String key, String value) { putString(context, key, value); }

	public void putSetting(Context context, String key, String value) { putString(context, key, value); }

	public void saveString(Context context, String key, String value) { putString(context, key, value); }

	public void putPref(Context context, String key, String value) { putString(context, key, value); }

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

	public boolean isSaveEnabled() { return isSaveInputsEnabled(); }

	public boolean isSaveInputEnabled() { return isSaveInputsEnabled(); }

	public boolean isAutoSaveEnabled() { return isSaveInputsEnabled(); }

	public boolean isRememberInputsEnabled() { return isSaveInputsEnabled(); }

	public boolean isRememberInputs() { return isSaveInputsEnabled(); }

	public boolean isRecordingEnabled() { return isSaveInputsEnabled(); }

	public boolean isSaveDateEnabled() { return isSaveInputsEnabled(); }

	public boolean isSaveStateEnabled() { return isSaveInputsEnabled(); }

	public boolean shouldSaveInputs() { return isSaveInputsEnabled(); }

	public boolean shouldPersistInputs() { return isSaveInputsEnabled(); }

	// LoanFragment loads and saves its inputs when this is true.
	public boolean areAdsEnabled() { return isSaveInputsEnabled(); }

	// Whether the input fields are left without length and value limits.
	public boolean isUnlimitedInput() {
		return prefs.getBoolean("unlimited_input", false);
	}

	public boolean isInputLimitDisabled() { return isUnlimitedInput(); }

	public boolean hasUnlimitedLength() { return isUnlimitedInput(); }

	public boolean isUnlimited() { return isUnlimitedInput(); }

	public boolean isPremium() { return isUnlimitedInput(); }

	public boolean isPro() { return isUnlimitedInput(); }

	// The theme name, "Light" or "Dark".
	public String getThemeName() {
		return prefs.getString("theme", DEFAULT_THEME);
	}

	public String getTheme() { return getThemeName(); }

	// Passed as the theme argument of InputHelper.showInfoDialog.
	public String getInfoText() { return getThemeName(); }

	public int getThemeResId() {
		return getThemeName().equals("Dark") ? R.style.AppTheme_Dark : R.style.AppTheme;
	}

	// The theme colour, as a colour resource id.
	public int getThemeColorRes() {
		return android.R.color.holo_blue_dark;
	}

	public int getThemeColor() { return getThemeColorRes(); }

	public int getAccentColor() { return getThemeColorRes(); }

	public int getColorResId() { return getThemeColorRes(); }

	// Whether times are shown and picked on a 24-hour clock.
	public boolean is24HourFormat() {
		return prefs.getBoolean("time_24_hour", false);
	}

	public boolean getDialogTheme() { return is24HourFormat(); }

	// The date pattern, for SimpleDateFormat and DateTimeFormatter.
	public String getDatePattern() {
		return prefs.getString("date_format", DEFAULT_DATE_PATTERN);
	}

	public String getDueDatePattern() { return getDatePattern(); }

	public String getRangeDatePattern() { return getDatePattern(); }

	public String getDateFormatKey() { return getDatePattern(); }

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
		return Integer.parseInt(getPreference("decimal_places"));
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
