package com.ralvanix.smartcalculator.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

/**
 * Input, keypad, copy/share, dialog and banner helpers shared by the calculator screens. The
 * screens load their banner under several names, each of which calls loadBanner.
 */
public class InputHelper {

	Context context;
	Settings settings;
	// Text of the field being edited, as it was before the change (set by the before-change hook).
	String previousText = "";

	public InputHelper(Context context) {
		this.context = context;
		settings = new Settings(context);
	}

	// The keypad's decimal key types its label, so the label is the decimal separator in use.
	public void setupDotButton(Button dotButton) {
		dotButton.setText(settings.usesCommaDecimal() ? "," : ".");
	}

	// The field is typed with the in-screen keypad, so the system keyboard does not pop up.
	public void disableSystemKeyboard(EditText editText) {
		editText.setShowSoftInputOnFocus(false);
	}

	// When the field gains focus, the cursor goes to the end of its text.
	public void setupFieldFocus(final EditText editText) {
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus)
					moveCursorToEnd(editText);
			}
		});
	}

	public void moveCursorToEnd(EditText editText) {
		editText.setSelection(editText.getText().length());
	}

	// Focus moves to the field, with the cursor at the end of its text.
	public void moveFocusTo(EditText editText) {
		editText.requestFocus();
		moveCursorToEnd(editText);
	}

	// The longest text a field takes, from a length resource such as max_big_amount_length.
	public InputFilter[] lengthFilters(String maxLength) {
		return new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(maxLength))};
	}

	// A key's text goes in at the cursor, replacing any selected text. The cursor then stands after
	// the typed text, with nothing selected.
	public void insertText(EditText editText, String text) {
		int start = Math.max(editText.getSelectionStart(), 0);
		int end = Math.max(editText.getSelectionEnd(), 0);
		editText.getText().replace(Math.min(start, end), Math.max(start, end), text);
		editText.setSelection(Math.max(editText.getSelectionEnd(), 0));
	}

	/**
	 * Shortcuts on the amount field: a long press on 3, 4, 5, 6 or 9 types that many zeros
	 * (thousand, ten thousand, lakh, million, billion) while the amount field has focus. The keys'
	 * click listeners are left as they are.
	 */
	public void setupKeypadButtons(final EditText amountField, View three, View four, View five, View six, View nine) {
		View[] keys = {three, four, five, six, nine};
		String[] zeros = {"000", "0000", "00000", "000000", "000000000"};
		for (int i = 0; i < keys.length; i++) {
			final String keyZeros = zeros[i];
			keys[i].setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					if (!amountField.hasFocus())
						return false;
					insertText(amountField, keyZeros);
					return true;
				}
			});
		}
	}

	// Text-watcher hook, before a change: remembers the text as it was.
	public void beforeInputChanged(EditText editText, CharSequence text) {
		previousText = text.toString();
	}

	/**
	 * Text-watcher hook, on a change: when an empty field is given its whole text at once (a
	 * restored value), the cursor is put at the end so that keypad typing continues the number.
	 */
	public void onInputChanged(EditText editText, TextWatcher watcher, CharSequence text) {
		if (previousText.isEmpty() && editText.getSelectionStart() == 0)
			editText.setSelection(text.length());
	}

	// A long press on a result copies what it shows. Its click listener is left as it is.
	public void setupResultView(final TextView resultView) {
		resultView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				if (!resultView.getText().toString().isEmpty())
					copyText(resultView.getText().toString());
				return true;
			}
		});
	}

	public void copyText(String text) {
		new ClipboardHelper(context).copyToClipboard(text);
	}

	public void shareText(String text) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(sendIntent, null));
	}

	// A dialog with the title, the message resource and an OK button, dark for the "Dark" theme.
	public void showInfoDialog(String title, int messageResId, String theme) {
		AlertDialog.Builder builder;
		if (theme.equals("Dark"))
			builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
		else
			builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(messageResId);
		builder.setPositiveButton(android.R.string.ok, null);
		builder.show();
	}

	public int getHintColor() {
		return Color.GRAY;
	}

	// 90% of the screen width, in pixels.
	public int getDialogWidth(Activity activity) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return (int) (displayMetrics.widthPixels * 0.9);
	}

	/**
	 * The banner is already in its container. A purchased user sees no banner: the container is
	 * hidden. Otherwise the plain banner stays visible.
	 */
	public void loadBanner(AdView adView, FrameLayout adContainer, boolean purchased) {
		adContainer.setVisibility(purchased ? View.GONE : View.VISIBLE);
	}

	public void loadBannerAd(AdView adView, FrameLayout adContainer, boolean purchased) { loadBanner(adView, adContainer, purchased); }

	public void setupBanner(AdView adView, FrameLayout adContainer, boolean purchased) { loadBanner(adView, adContainer, purchased); }

	public void setupBannerAd(AdView adView, FrameLayout adContainer, boolean purchased) { loadBanner(adView, adContainer, purchased); }

	public void showBannerAd(AdView adView, FrameLayout adContainer, boolean purchased) { loadBanner(adView, adContainer, purchased); }

	public void loadAd(AdView adView, FrameLayout adContainer, boolean purchased) { loadBanner(adView, adContainer, purchased); }

	public void showAdIfAllowed(AdView adView, FrameLayout adContainer, boolean purchased) { loadBanner(adView, adContainer, purchased); }

	// There are no interstitial ads: nothing is loaded.
	public void loadInterstitial(String adUnitId, boolean purchased) {
	}

	// There is no interstitial to show, so the screen ends at once.
	public void showInterstitial(boolean purchased) {
		((Activity) context).finish();
	}
}
