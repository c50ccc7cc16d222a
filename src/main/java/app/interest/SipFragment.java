/*
 * Computes the maturity value of a fixed monthly deposit from three inputs: a monthly amount, an
 * annual percentage rate and a period in years. Input comes from an on-screen keypad, because the
 * system keyboard is disabled. onCreateView finds the views, builds the helpers and attaches the
 * listeners in a set order. Any text change in an input field runs recalculate, which parses the
 * inputs, keeps the core and derived values in fields and shows formatted results. The detail
 * button later sends those field values to InterestDetailsActivity. When input saving is on, every
 * recalculation and clear-all writes the six texts to settings, and loadInputs restores them on
 * the next view creation.
 */
package app.interest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.activities.InterestDetailsActivity;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.ClipboardHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.MaxLengthFilter;
import com.ralvanix.smartcalculator.helpers.Settings;

public class SipFragment extends Fragment {

	private final String TAG = "SIP";
	
	// Core values
	Double monthlyDeposit = 0.0;
	/**
	 * A percentage per year, so 12 means 12%. recalculate divides it by 12 and then by 100.
	 */
	Double annualRate = 0.0;
	Double years = 0.0;
	/**
	 * Equals years times 12, so a period of 1.5 years gives 18 months. It can hold a fraction when
	 * the years do not divide evenly.
	 */
	Double months = 0.0;
	
	// Calculated values
	Double maturityAmount = 0.0;
	/**
	 * Equals monthlyDeposit times months: the total paid in, with no interest.
	 */
	Double totalDeposit = 0.0;
	Double totalInterest = 0.0;
	/**
	 * The monthly rate as a fraction; for example, 12% a year gives 0.01.
	 */
	Double monthlyRate = 0.0;
	
	// View references
	Button detailButton;
	ImageButton copyButton;
	ImageButton downButton;
	ImageButton upButton;
	ImageButton shareButton;
	
	TextView amountInvestedView;
	TextView wealthGainView;
	TextView expectedAmountView;
	
	EditText monthlyField;
	EditText rateField;
	EditText periodField;
	/**
	 * Set by the back button handlers to whichever input has focus, or null when none does.
	 */
	EditText focusedField;
	
	// Helper classes
	CalculatorHelper numberHelper;
	InputHelper keypadHelper;
	Settings settings;
	
	// State flags
	boolean fromKeypad;
	/**
	 * Read once in onCreateView, so a change to the setting takes effect only when the view is
	 * created again.
	 */
	private boolean saveEnabled;
	private boolean adRemoved;
	
	// UI & Ads
	AdView adView;
	private FrameLayout adContainer;
	
	// Labels, context and root view
	String periodLabel;
	/**
	 * Passed to the info dialog so the dialog matches the current theme name.
	 */
	String theme;
	Context context;
	View rootView;
	
	int counter = 0;

	// Digit button IDs
	private int[] digitButtonIds = new int[]{
		R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
		R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine,
		R.id.double_zero, R.id.dot
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
		// this fragment.
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Kept here because onCreateView builds Settings and the helpers from it; onAttach runs
		// before onCreateView.
		this.context = context;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.info_menu, menu);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_sip, container, false);

		settings = new Settings(context);
		
		numberHelper = new CalculatorHelper(context);
		keypadHelper = new InputHelper(context);
		
		theme = settings.getThemeName();
		saveEnabled = settings.isSaveInputsEnabled();
		// Always the years label, since the period field is read as years. It travels to the
		// detail screen as period_text.
		periodLabel = getString(R.string.years);
		
		monthlyField = rootView.findViewById(R.id.monthly_amount);
		rateField = rootView.findViewById(R.id.expected_return_rate);
		periodField = rootView.findViewById(R.id.period_year);
		
		expectedAmountView = rootView.findViewById(R.id.expected_amount);
		amountInvestedView = rootView.findViewById(R.id.amount_invested);
		wealthGainView = rootView.findViewById(R.id.wealth_gain);
		
		detailButton = rootView.findViewById(R.id.interest_detail);
		downButton = rootView.findViewById(R.id.btnDown);
		upButton = rootView.findViewById(R.id.btnUp);
		copyButton = rootView.findViewById(R.id.copy_result);
		shareButton = rootView.findViewById(R.id.share_result);
		
		// Length limits come from string resources and are set only for non-premium users; for
		// premium users no filters are added here.
		if(!settings.isPremium()){
			monthlyField.setFilters(keypadHelper.lengthFilters(getResources().getString(R.string.max_amount_length)));
			rateField.setFilters(new InputFilter[]{new MaxLengthFilter(getResources().getString(R.string.interest_rate_max))});
			periodField.setFilters(new InputFilter[]{new MaxLengthFilter("50")});
		}
		
		// The fields take input only through the keypad buttons below and the back, clear and step
		// buttons.
		keypadHelper.disableSystemKeyboard(monthlyField);
		keypadHelper.disableSystemKeyboard(rateField);
		keypadHelper.disableSystemKeyboard(periodField);
		
		keypadHelper.setupFieldFocus(monthlyField);
		keypadHelper.setupFieldFocus(rateField);
		keypadHelper.setupFieldFocus(periodField);
		
		// The purchase flag is handed to loadAd together with the container, after the AdView has
		// been added to that container.
		adRemoved = settings.readFlag(context, "IS_PURCHASED");
		
		adContainer = rootView.findViewById(R.id.ad_view_container);
		adView = new AdView(context);
		adView.setAdUnitId(getResources().getString(R.string.interest_cal_banner));
		adContainer.addView(adView);
		
		keypadHelper.loadAd(adView, adContainer, adRemoved);
		keypadHelper.setupDotButton((Button) rootView.findViewById(R.id.dot));
		
		detailButton.setVisibility(View.VISIBLE);
		
		// loadInputs runs before the watchers are attached, so restoring text does not trigger
		// recalculate. addInputWatchers then recalculates once from the restored inputs.
		if(saveEnabled){
			loadInputs();
		}
		
		setupKeypad();
		setupListeners();
		addInputWatchers();
		setupActions();
		setupCopyShare();
		
		return rootView;
	}
	
	private void setupKeypad() {
		
		// Appends the pressed button's label to the focused input, checking the fields in the
		// order monthly, rate, period. With no input focused the press only gives click feedback.
		OnClickListener digitButtonHandler = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				settings.performClickFeedback();
				Button button = (Button) v;
				fromKeypad = false;
				
				if (monthlyField.hasFocus()) {
					keypadHelper.insertText(monthlyField, button.getText().toString());
				} else if (rateField.hasFocus()) {
					keypadHelper.insertText(rateField, button.getText().toString());
				} else if (periodField.hasFocus()) {
					keypadHelper.insertText(periodField, button.getText().toString());
				}
			}
		};
		
		// The same handler serves all twelve keys, including double zero and the dot.
		for(int id : digitButtonIds){
			rootView.findViewById(id).setOnClickListener(digitButtonHandler);
		}
		
		keypadHelper.setupKeypadButtons(
			monthlyField,
			rootView.findViewById(R.id.three),
			rootView.findViewById(R.id.four),
			rootView.findViewById(R.id.five),
			rootView.findViewById(R.id.six),
			rootView.findViewById(R.id.nine)
		);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the info item is handled. Returning false lets the host handle any other menu item.
		if (item.getItemId() == R.id.mnu_info) {
			settings.performClickFeedback();
			keypadHelper.showInfoDialog(
				getString(R.string.sip_full_form),
				R.string.sip_info,
				theme
			);
			return true;
		}
		return false;
	}
	
	public void setupListeners() {
		bindBackButton();
		setupStepButtons();
		setupClearAll();
	}
	
	private void bindBackButton() {
		View backButton = rootView.findViewById(R.id.back);
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				settings.performClickFeedback();
				
				if (monthlyField.hasFocus()) {
					focusedField = monthlyField;
				} else if (rateField.hasFocus()) {
					focusedField = rateField;
				} else if (periodField.hasFocus()) {
					focusedField = periodField;
				} else {
					focusedField = null;
				}
				
				try {
					if (focusedField != null && focusedField.hasFocus()) {
						String text = focusedField.getText().toString();
						if (text.length() > 0) {
							// Targets the character just before the cursor. For example, "1234"
							// with the cursor at 4 removes index 3, giving "123". The cursor is
							// then put back at 3, because setText moves it.
							int cursorPosition = focusedField.getSelectionStart() - 1;
							focusedField.setText(CalculatorHelper.removeCharAt(focusedField.getText().toString(), cursorPosition));
							focusedField.setSelection(cursorPosition);
						}
					}
				} catch (Exception ignored) {
				}
			}
		});
		
		backButton.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				if (monthlyField.hasFocus()) {
					focusedField = monthlyField;
				} else if (rateField.hasFocus()) {
					focusedField = rateField;
				} else if (periodField.hasFocus()) {
					focusedField = periodField;
				} else {
					focusedField = null;
				}
				
				if (focusedField != null && focusedField.hasFocus()) {
					// Emptying the field fires its watcher, so recalculate clears all three
					// results.
					focusedField.setText("");
				}
				
				return true;
			}
		});
	}
	
	/**
	 * The keys must match those in saveInputs. Any failure is only logged, leaving whatever text
	 * was set before it.
	 */
	private void loadInputs() {
		try {
			monthlyField.setText(settings.getString(context, "sip_monthly_pay"));
			rateField.setText(settings.getString(context, "sip_exp_ann_return"));
			periodField.setText(settings.getString(context, "sip_period"));
			expectedAmountView.setText(settings.getString(context, "sip_exp_amount"));
			amountInvestedView.setText(settings.getString(context, "sip_amnt_invested"));
			wealthGainView.setText(settings.getString(context, "sip_wealth_gain"));
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
		}
	}
	
	/**
	 * Stores the displayed result texts as well as the inputs, so loadInputs can restore the whole
	 * screen.
	 */
	private void saveInputs() {
		settings.putString(context, "sip_monthly_pay", monthlyField.getText().toString());
		settings.putString(context, "sip_exp_ann_return", rateField.getText().toString());
		settings.putString(context, "sip_period", periodField.getText().toString());
		settings.putString(context, "sip_exp_amount", expectedAmountView.getText().toString());
		settings.putString(context, "sip_amnt_invested", amountInvestedView.getText().toString());
		settings.putString(context, "sip_wealth_gain", wealthGainView.getText().toString());
	}
	
	public void addInputWatchers() {
		// Runs once before any watcher exists, so results restored by loadInputs are recomputed
		// from the restored inputs.
		recalculate();
		
		monthlyField.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only the monthly field routes its change events to the keypad helper, passing
				// the watcher itself. The rate and period fields only recalculate.
				keypadHelper.onInputChanged(monthlyField, this, s);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				keypadHelper.beforeInputChanged(monthlyField, s);
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				recalculate();
			}
		});
		
		rateField.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// No pre-processing needed
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// No action needed
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				recalculate();
			}
		});
		
		periodField.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// No pre-processing needed
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// No action needed
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				recalculate();
			}
		});
	}
	
	public void setupClearAll() {
		rootView.findViewById(R.id.clearAll).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				settings.performClickFeedback();
				// Each setText fires that field's watcher. Once a field is empty, recalculate
				// clears the results and saves them when saving is on.
				monthlyField.setText("");
				rateField.setText("");
				periodField.setText("");
				expectedAmountView.setText("");
				amountInvestedView.setText("");
				wealthGainView.setText("");
				
				if (saveEnabled) {
					saveInputs();
				}
			}
		});
	}
	
	
	/**
	 * Built from the displayed texts, not from the Double fields, so it shows exactly what is on
	 * screen. The result lines are empty when the last parse failed.
	 */
	public String buildSummary() {
		String summary = getString(R.string.monthly_amount) + ": " + monthlyField.getText().toString();
		summary += "\n" + getString(R.string.expected_interest_rate_per) + ": " + rateField.getText().toString() + "%";
		summary += "\n" + getString(R.string.period) + ": " + periodField.getText().toString() + " years";
		summary += "\n" + getString(R.string.amount_invested) + ": " + amountInvestedView.getText().toString();
		summary += "\n" + getString(R.string.expected_amount) + ": " + expectedAmountView.getText().toString();
		summary += "\n" + getString(R.string.wealth_gain) + ": " + wealthGainView.getText().toString();
		
		return summary;
	}
	
	/**
	 * Down moves focus monthly → rate → period, and up moves it back. At either end, or with no
	 * input focused, the press only gives feedback.
	 */
	public void setupStepButtons() {
		downButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				settings.performClickFeedback();
				
				if (monthlyField.hasFocus()) {
					keypadHelper.moveFocusTo(rateField);
				} else if (rateField.hasFocus()) {
					keypadHelper.moveFocusTo(periodField);
				}
			}
		});
		
		upButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				settings.performClickFeedback();
				
				if (periodField.hasFocus()) {
					keypadHelper.moveFocusTo(rateField);
				} else if (rateField.hasFocus()) {
					keypadHelper.moveFocusTo(monthlyField);
				}
			}
		});
	}
	
	public void setupCopyShare() {
		// A tap on a result copies it only when it has text, so cleared results copy nothing.
		expectedAmountView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!expectedAmountView.getText().toString().isEmpty()) {
					new ClipboardHelper(context).copyToClipboard(expectedAmountView.getText().toString());
				}
			}
		});
		
		amountInvestedView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!amountInvestedView.getText().toString().isEmpty()) {
					new ClipboardHelper(context).copyToClipboard(amountInvestedView.getText().toString());
				}
			}
		});
		
		wealthGainView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!wealthGainView.getText().toString().isEmpty()) {
					new ClipboardHelper(context).copyToClipboard(wealthGainView.getText().toString());
				}
			}
		});
		
		keypadHelper.setupResultView(expectedAmountView);
		keypadHelper.setupResultView(amountInvestedView);
		keypadHelper.setupResultView(wealthGainView);
	}
	
	public void recalculate() {
		// Any empty input clears all three results, and so does input that does not parse. The
		// fields then keep the numbers from the last successful calculation.
		if (monthlyField.getText().toString().isEmpty() ||
			rateField.getText().toString().isEmpty() ||
			periodField.getText().toString().isEmpty()) {
			expectedAmountView.setText("");
			amountInvestedView.setText("");
			wealthGainView.setText("");
		} else {
			try {
				// A value that Double.valueOf cannot read throws NumberFormatException, which goes
				// to the catch below.
				monthlyDeposit = Double.valueOf(numberHelper.parseNumbers(monthlyField.getText().toString()));
				annualRate = Double.valueOf(numberHelper.parseNumbers(rateField.getText().toString()));
				years = Double.valueOf(numberHelper.parseNumbers(periodField.getText().toString()));
				
				months = years * 12;
				totalDeposit = monthlyDeposit * months;
				// Worked example: 1000 a month at 12% for 1 year gives months = 12, totalDeposit =
				// 12000 and monthlyRate = 0.01. Maturity is 1000 × 1.01 × (1.01^12 − 1) / 0.01 ≈
				// 12809.33, so totalInterest ≈ 809.33.
				monthlyRate = annualRate / 12 / 100;
				
				// SIP maturity formula: M = P × [(1 + i)^n - 1] × (1 + i) / i; at a rate of 0 it is the
				// amount deposited.
				maturityAmount = monthlyRate == 0 ? totalDeposit
						: monthlyDeposit * (1 + monthlyRate) * (Math.pow((1 + monthlyRate), months) - 1) / monthlyRate;
				totalInterest = maturityAmount - totalDeposit;
				
				// All three results are rounded to two decimal places by the number helper before
				// display.
				expectedAmountView.setText(numberHelper.formatRounded(maturityAmount, 2));
				amountInvestedView.setText(numberHelper.formatRounded(totalDeposit, 2));
				wealthGainView.setText(numberHelper.formatRounded(totalInterest, 2));
			} catch (Exception e) {
				System.out.println(e.getMessage());
				expectedAmountView.setText("");
				amountInvestedView.setText("");
				wealthGainView.setText("");
			}
		}
		
		// Saving follows both the success and the cleared paths, so stored results always match
		// the stored inputs.
		if (saveEnabled) {
			saveInputs();
		}
	}
	
	public void setupActions() {
		detailButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				settings.performClickFeedback();
				// recalculate sets or clears all three results together. A non-empty expected
				// amount therefore means the Double fields hold the values behind the shown
				// results.
				if (expectedAmountView.getText().toString().isEmpty()) {
					Toast.makeText(context, getString(R.string.enter_required_details), Toast.LENGTH_SHORT).show();
					return;
				}
				Intent detailIntent = new Intent(getActivity(), InterestDetailsActivity.class);
				// The detail screen reads these keys. compounding_frequency is 12 because the rate
				// is applied once per monthly deposit.
				detailIntent.putExtra("inv_type", "SIP");
				detailIntent.putExtra("deposit_amount", totalDeposit);
				detailIntent.putExtra("monthly_deposit_amount", monthlyDeposit);
				detailIntent.putExtra("rate_of_interest", annualRate);
				detailIntent.putExtra("num_of_years", years);
				detailIntent.putExtra("num_of_months", months);
				detailIntent.putExtra("tot_interest", totalInterest);
				detailIntent.putExtra("maturity_amount", maturityAmount);
				detailIntent.putExtra("period_text", periodLabel);
				detailIntent.putExtra("compounding_frequency", 12);
				startActivity(detailIntent);
			}
		});
		
		copyButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				settings.performClickFeedback();
				
				// Reports only the first empty input, in the order monthly, rate, period. The
				// summary is copied only when all three have text.
				if (monthlyField.getText().toString().isEmpty()) {
					Toast.makeText(context, getString(R.string.enter_monthly_payment), Toast.LENGTH_SHORT).show();
				} else if (rateField.getText().toString().isEmpty()) {
					Toast.makeText(context, getString(R.string.enter_expected_interest_rate), Toast.LENGTH_SHORT).show();
				} else if (periodField.getText().toString().isEmpty()) {
					Toast.makeText(context, getString(R.string.enter_period), Toast.LENGTH_SHORT).show();
				} else {
					keypadHelper.copyText(buildSummary());
				}
			}
		});
		
		// Uses the same checks as the copy button, but shares the summary instead of copying it.
		shareButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				settings.performClickFeedback();
				
				if (monthlyField.getText().toString().isEmpty()) {
					Toast.makeText(context, getString(R.string.enter_monthly_payment), Toast.LENGTH_SHORT).show();
				} else if (rateField.getText().toString().isEmpty()) {
					Toast.makeText(context, getString(R.string.enter_expected_interest_rate), Toast.LENGTH_SHORT).show();
				} else if (periodField.getText().toString().isEmpty()) {
					Toast.makeText(context, getString(R.string.enter_period), Toast.LENGTH_SHORT).show();
				} else {
					keypadHelper.shareText(buildSummary());
				}
			}
		});
	}
}
