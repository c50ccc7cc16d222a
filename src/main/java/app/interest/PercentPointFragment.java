/*
 * Converts between a percentage rise, percentage points and basis points, with three radio modes
 * that each show their own input row and result views. The four input fields are filled from an
 * on-screen keypad instead of the system keyboard. A text watcher on each field recomputes its
 * mode's result after every change. The three update methods compute and display results, and when
 * saving is enabled they also write the active mode's inputs through Settings. onCreateView wires
 * things in a fixed order: saved inputs are restored and first results computed before the
 * watchers are attached, so those early setText calls do not fire them.
 */
package app.interest;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.MaxLengthFilter;
import com.ralvanix.smartcalculator.helpers.Settings;

import com.google.android.gms.ads.AdView;

/**
 * Views and helpers live in fields assigned in onCreateView, so every listener and update method
 * assumes onCreateView has already run.
 */
public class PercentPointFragment extends Fragment {

    /**
     * Stored in onAttach, which runs before onCreateView, and used there to build Settings,
     * CalculatorHelper and InputHelper and as the context for every saved key.
     */
    Context context;
    View rootView;
    /**
     * The three result views are shared between modes: percent rise mode writes all three, while
     * each single-value mode writes only one of them.
     */
    TextView riseTextView, fromLabel, toLabel, riseResultView, perPointResultView, basisPointResultView;
    /**
     * fromRiseEdit and toRiseEdit feed the rise mode, perPointEdit holds a percentage that is
     * converted to basis points, and basisPointEdit holds basis points that are converted to
     * percentage points.
     */
    EditText fromRiseEdit, toRiseEdit, perPointEdit, basisPointEdit, spareEdit1, spareEdit2;
    RadioGroup radioGroup;
    private FrameLayout adContainer;
    private final String tag = "BasisPoint";
    /**
     * Every id here gets the same keypad listener, which inserts the pressed button's own label
     * text.
     */
    private int[] numberButtonIds = new int[]{
            R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.double_zero, R.id.dot
    };

    RadioButton percentRiseRadio, basisPointRadio, perPointRadio;
    CalculatorHelper numberFormatter;
    InputHelper inputHelper;
    Settings settings;
    boolean editing;
    private boolean purchased;
    /**
     * Recomputed on each back press from whichever of the four fields has focus; it is null when
     * none of them does.
     */
    EditText focusedEdit;
    ImageButton btnDown, btnUp, btnCopy, btnShare;

    AdView adBanner;
    String theme;
    /**
     * Read once in onCreateView, so changing the setting takes effect only when the view is
     * created again.
     */
    private boolean saveOnChange;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's options menu would not be created and onOptionsItemSelected
        // would never be called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.info_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_percent_point, container, false);
        settings = new Settings(context);
        numberFormatter = new CalculatorHelper(context);
        inputHelper = new InputHelper(context);
        theme = settings.getThemeName();
        saveOnChange = settings.isSaveInputsEnabled();

        riseTextView = rootView.findViewById(R.id.percent_rise_txt);
        fromLabel = rootView.findViewById(R.id.from_per_lable);
        toLabel = rootView.findViewById(R.id.to_per_lable);

        fromRiseEdit = rootView.findViewById(R.id.from_per);
        toRiseEdit = rootView.findViewById(R.id.to_per);
        perPointEdit = rootView.findViewById(R.id.per_point);
        basisPointEdit = rootView.findViewById(R.id.basis_point);

        riseResultView = rootView.findViewById(R.id.percent_rise_result_tv);
        perPointResultView = rootView.findViewById(R.id.percent_point_result_tv);
        basisPointResultView = rootView.findViewById(R.id.basis_point_result_tv);

        radioGroup = rootView.findViewById(R.id.radioGroup);
        percentRiseRadio = rootView.findViewById(R.id.percent_rise_rd);
        basisPointRadio = rootView.findViewById(R.id.basis_point_rd);
        perPointRadio = rootView.findViewById(R.id.per_point_rd);

        btnDown = rootView.findViewById(R.id.btnDown);
        btnUp = rootView.findViewById(R.id.btnUp);
        btnCopy = rootView.findViewById(R.id.copy_result);
        btnShare = rootView.findViewById(R.id.share_result);

        // Only the dot button gets this extra setup; all keypad keys, the dot included, are bound
        // to the shared listener in bindKeypad.
        inputHelper.setupDotButton((Button) rootView.findViewById(R.id.dot));
        // With the system keyboard off, text reaches these fields only through the keypad, the
        // back button and code.
        inputHelper.disableSystemKeyboard(fromRiseEdit);
        inputHelper.disableSystemKeyboard(toRiseEdit);
        inputHelper.disableSystemKeyboard(perPointEdit);
        inputHelper.disableSystemKeyboard(basisPointEdit);

        // Length limits apply only when unlimited input is off; setFilters replaces any filters
        // the fields already had.
        if(!settings.isUnlimitedInput()){
            fromRiseEdit.setFilters(new InputFilter[]{
                    new MaxLengthFilter(requireContext().getString(R.string.percent_max))
            });
            toRiseEdit.setFilters(new InputFilter[]{
                    new MaxLengthFilter(requireContext().getString(R.string.percent_max))
            });
            perPointEdit.setFilters(new InputFilter[]{
                    new MaxLengthFilter(requireContext().getString(R.string.percent_max))
            });

            // The basis point field takes its limit from number_max, not percent_max.
            basisPointEdit.setFilters(new InputFilter[]{
                    new MaxLengthFilter(requireContext().getString(R.string.number_max))
            });
        }

        inputHelper.setupFieldFocus(fromRiseEdit);
        inputHelper.setupFieldFocus(toRiseEdit);
        inputHelper.setupFieldFocus(perPointEdit);
        inputHelper.setupFieldFocus(basisPointEdit);

        // The purchase flag is read under "IS_PURCHASED" and passed to loadBannerAd along with the
        // banner and its container.
        purchased = settings.getBoolean(context, "IS_PURCHASED");
        adContainer = rootView.findViewById(R.id.ad_view_container);
        adBanner = new AdView(context);
        // The ad unit id is set before the banner is added and handed over for loading.
        adBanner.setAdUnitId(requireContext().getString(R.string.percentage_cal_banner));
        adContainer.addView(adBanner);
        inputHelper.loadBannerAd(adBanner, adContainer, purchased);

        // Restore the last saved inputs when saving is enabled
        if (saveOnChange) {
            restoreInputs();
        }

        // Runs after restoreInputs, so it computes results for whichever radio ended up checked,
        // whether from the saved option or the layout default.
        bindOptionRadios();
        bindKeypad();
        bindListeners();
        // Attached only after restoring and the first results, so from here on any text change,
        // including setText and append from code, triggers a recompute.
        addInputWatchers();
        bindCopyShare();

        return rootView;
    }

    /**
     * A click deletes one character before the cursor in the focused field; a long click empties
     * that field.
     */
    private void bindBackButton() {
        rootView.findViewById(R.id.back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        settings.performClickFeedback();

                        // The first focused field in this order is chosen; with no focused field
                        // nothing is deleted.
                        if (fromRiseEdit.hasFocus()) {
                            focusedEdit = fromRiseEdit;
                        } else if (toRiseEdit.hasFocus()) {
                            focusedEdit = toRiseEdit;
                        } else if (perPointEdit.hasFocus()) {
                            focusedEdit = perPointEdit;
                        } else if (basisPointEdit.hasFocus()) {
                            focusedEdit = basisPointEdit;
                        } else {
                            focusedEdit = null;
                        }

                        try {
                            // Empty fields are skipped, so no deletion is tried on them.
                            if (focusedEdit != null && focusedEdit.hasFocus()
                                    && focusedEdit.getText().toString().length() > 0) {

                                // Delete the character before the cursor
                                int cursorPosition = focusedEdit.getSelectionStart() - 1;

                                // The index passed is one before the cursor: with "8.25" and the
                                // cursor at 4 it is 3. The new text fires the field's watcher, so
                                // its result is recomputed.
                                focusedEdit.setText(numberFormatter.removeCharAt(focusedEdit.getText().toString(), cursorPosition));

                                // setText moves the cursor, so it is put back at the deleted
                                // position. With the cursor at 0 the position is -1, and any
                                // exception from that is swallowed by the catch below.
                                focusedEdit.setSelection(cursorPosition);
                            }
                        } catch (Exception e) {
                            // Ignore invalid cursor positions
                        }
                    }
                });

        //Clear the focused field on long click of the back button
        rootView.findViewById(R.id.back).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                settings.performClickFeedback();

                if (fromRiseEdit.hasFocus()) {
                    focusedEdit = fromRiseEdit;
                } else if (toRiseEdit.hasFocus()) {
                    focusedEdit = toRiseEdit;
                } else if (perPointEdit.hasFocus()) {
                    focusedEdit = perPointEdit;
                } else if (basisPointEdit.hasFocus()) {
                    focusedEdit = basisPointEdit;
                } else {
                    focusedEdit = null;
                }

                // Clearing fires the field's text watcher, which blanks the matching result.
                if (focusedEdit != null && focusedEdit.hasFocus()) {
                    focusedEdit.setText("");
                }

                return true; //consume the long click
            }
        });

    }

    /**
     * The saved strings are read back first, so the layout's sample values fill only fields with
     * nothing saved, and the update saves what was restored; bindOptionRadios recomputes afterwards.
     */
    private void restoreInputs() {
        // Watchers are not attached yet, so these setText calls do not trigger recomputes; the
        // calls below do that explicitly.
        fromRiseEdit.setText(settings.getString(context, "basis_rise_from"));
        toRiseEdit.setText(settings.getString(context, "basis_rise_to"));
        perPointEdit.setText(settings.getString(context, "basis_point_per_point"));
        // The saved result text is shown directly and is overwritten if the basis point update
        // below runs and succeeds.
        basisPointResultView.setText(settings.getString(context, "basis_point_per_point_result"));
        // The key "per_point_per_point" holds basisPointEdit, matching what saveOption writes.
        basisPointEdit.setText(settings.getString(context, "per_point_per_point"));
        // A value other than these three strings leaves the radios and rows as inflated, and
        // bindOptionRadios then handles whichever radio is checked.
        String option = settings.getString(context, "basis_point_rd_option");
        if (option.equals("per_rise")) {
            percentRiseRadio.setChecked(true);
            // The layout method runs first because it fills defaults into empty fields, so the
            // update has numbers to work on; after clear all was saved, this refills the sample
            // values.
            showPercentRiseLayout();
            updatePercentRiseResult();
        } else if (option.equals("basis_point")) {
            basisPointRadio.setChecked(true);
            showBasisPointLayout();
            updateBasisPointResult();
        } else if (option.equals("per_point")) {
            perPointRadio.setChecked(true);
            showPercentPointLayout();
            updatePercentPointResult();
        }
    }

    /**
     * Writes only the active mode's inputs plus the mode key. Other modes' saved inputs stay as
     * they were, so each mode keeps its last saved entry.
     */
    private void saveOption() {
        if (percentRiseRadio.isChecked()) {
            settings.putString(context, "basis_rise_from", fromRiseEdit.getText().toString());
            settings.putString(context, "basis_rise_to", toRiseEdit.getText().toString());
            settings.putString(context, "basis_point_rd_option", "per_rise");
        } else if (basisPointRadio.isChecked()) {
            // The key "basis_point_per_point" holds perPointEdit, the percentage input of basis
            // point mode.
            settings.putString(context, "basis_point_per_point", perPointEdit.getText().toString());
            settings.putString(context, "basis_point_rd_option", "basis_point");
        } else if (perPointRadio.isChecked()) {
            settings.putString(context, "per_point_per_point", basisPointEdit.getText().toString());
            settings.putString(context, "basis_point_rd_option", "per_point");
        }
    }

    /**
     * Multiplies the percentage by 100: "1" gives 100, shown as the basis point label, " = ",
     * formatRounded(100, 2) and " bps". It saves only after a successful parse, and any failure
     * blanks the result.
     */
    private void updateBasisPointResult() {
        if (!perPointEdit.getText().toString().isEmpty()) {
            try {
                Double percentage = Double.valueOf(numberFormatter.parseNums(perPointEdit.getText().toString()));
                Double basisPoints = percentage * 100;
                basisPointResultView.setText(getString(R.string.basis_point) + " = " + numberFormatter.formatRounded(basisPoints, 2) + " bps");
                // The result view is shared with rise mode, which sets 15sp, so the size is reset
                // on each update.
                basisPointResultView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                if (saveOnChange) saveOption();
            } catch (Exception e) {
                basisPointResultView.setText("");
            }
        } else basisPointResultView.setText("");

    }

    /**
     * Uses append and touches only empty fields, so user values are kept. Once watchers are
     * attached, the append fires the field's watcher.
     */
    private void fillIfEmpty(EditText editText, String value) {
        if (editText.getText().toString().isEmpty()) {
            editText.append(value);
        }
    }

    private void bindKeypad() {

        View.OnClickListener keyPadListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                Button button = (Button) v;
                editing = false;

                // Text goes to the first focused field in this order; if no field has focus, the
                // press only gives click feedback.
                if (fromRiseEdit.hasFocus()) {
                    inputHelper.insertText(fromRiseEdit, button.getText().toString());
                } else if (toRiseEdit.hasFocus()) {
                    inputHelper.insertText(toRiseEdit, button.getText().toString());
                } else if (perPointEdit.hasFocus()) {
                    inputHelper.insertText(perPointEdit, button.getText().toString());
                } else if (basisPointEdit.hasFocus()) {
                    inputHelper.insertText(basisPointEdit, button.getText().toString());
                } else if (spareEdit1 != null && spareEdit1.hasFocus()) {
                    inputHelper.insertText(spareEdit1, button.getText().toString());
                } else if (spareEdit2 != null && spareEdit2.hasFocus()) {
                    inputHelper.insertText(spareEdit2, button.getText().toString());
                }
            }
        };

        // Each id must exist in the inflated layout, or setOnClickListener is called on null.
        for (int id : numberButtonIds) {
            rootView.findViewById(id).setOnClickListener(keyPadListener);
        }

    }

    /**
     * Multiplies basis points by 0.01: "100" gives 1 and "25" gives 0.25, both passed to
     * formatRounded with 2. Note the two spaces after "=" in this label.
     */
    private void updatePercentPointResult() {
        if (!basisPointEdit.getText().toString().isEmpty()) {
            try {
                Double basisPoint = Double.valueOf(numberFormatter.parseNums(basisPointEdit.getText().toString()));
                Double percentage = basisPoint * 0.01;
                perPointResultView.setText(getString(R.string.percentage_point) + " =  " + numberFormatter.formatRounded(percentage, 2) + "%");
                // 20sp again, because rise mode shrinks this shared view to 15sp.
                perPointResultView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                if (saveOnChange) saveOption();
            } catch (Exception e) {
                perPointResultView.setText("");
            }
        } else perPointResultView.setText("");
    }


    /**
     * Both rise fields must be non-empty. Example: from 8.25 to 8.75 gives an increase of (0.5 /
     * 8.25) * 100 ≈ 6.0606, a point change of 0.5 and 50 basis points.
     */
    private void updatePercentRiseResult() {
        if (!fromRiseEdit.getText().toString().isEmpty() && !toRiseEdit.getText().toString().isEmpty()) {
            try {
                Double fromValue = Double.valueOf(numberFormatter.parseNums(fromRiseEdit.getText().toString()));
                Double toValue = Double.valueOf(numberFormatter.parseNums(toRiseEdit.getText().toString()));

                // A from value of 0 does not throw: double division gives Infinity, or NaN when
                // both values are 0, and that is handed to formatRounded.
                Double percentageIncrease = ((toValue - fromValue) / fromValue) * 100;
                Double percentagePoint = toValue - fromValue;
                Double basisPoints = percentagePoint * 100;

                // Shows the raw typed text, not the parsed numbers, and only in this mode.
                if (percentRiseRadio.isChecked()) riseTextView.setText(getString(R.string.per_rise_from_to, fromRiseEdit.getText().toString(), (toRiseEdit.getText().toString())));

                riseResultView.setText(numberFormatter.formatRounded(percentageIncrease, 2) + "%");
                perPointResultView.setText(getString(R.string.percentage_point) + " = " + numberFormatter.formatRounded(percentagePoint, 2) + "%");
                basisPointResultView.setText(getString(R.string.basis_point) + " = " + numberFormatter.formatRounded(basisPoints, 2) + " bps");

                // Three results share the screen in this mode, so they use 15sp instead of the
                // 20sp the single-value modes set.
                perPointResultView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                basisPointResultView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                if (saveOnChange) saveOption();
            } catch (Exception e) {
                // A failed parse blanks all three results so no stale numbers remain.
                riseResultView.setText("");
                perPointResultView.setText("");
                basisPointResultView.setText("");
            }
        } else {
            riseResultView.setText("");
            perPointResultView.setText("");
            basisPointResultView.setText("");
        }
    }

    private void showBasisPointLayout() {
        // The default "1" is filled only into an empty field. riseTextView is cleared because rise
        // mode wrote its heading there.
        fillIfEmpty(perPointEdit, "1");
        riseTextView.setText("");
        basisPointResultView.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.basis_point_ly).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.percent_rise_lable_ly).setVisibility(View.GONE);
        rootView.findViewById(R.id.percent_rise_ly).setVisibility(View.GONE);
        rootView.findViewById(R.id.percent_point_ly).setVisibility(View.GONE);
        riseResultView.setVisibility(View.GONE);
        perPointResultView.setVisibility(View.GONE);
    }

    private void showPercentRiseLayout() {
        // Sample values fill only empty fields. riseTextView is left for updatePercentRiseResult
        // to fill.
        fillIfEmpty(fromRiseEdit, "8.25");
        fillIfEmpty(toRiseEdit, "8.75");
        riseResultView.setVisibility(View.VISIBLE);
        perPointResultView.setVisibility(View.VISIBLE);
        basisPointResultView.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.percent_rise_lable_ly).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.percent_rise_ly).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.percent_point_ly).setVisibility(View.GONE);
        rootView.findViewById(R.id.basis_point_ly).setVisibility(View.GONE);
    }

    private void showPercentPointLayout() {
        // The default of 100 basis points is filled only into an empty field; the percent point
        // row and result are shown, and the others hidden.
        fillIfEmpty(basisPointEdit, "100");
        riseTextView.setText("");
        perPointResultView.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.percent_point_ly).setVisibility(View.VISIBLE);
        perPointResultView.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.percent_rise_lable_ly).setVisibility(View.GONE);
        rootView.findViewById(R.id.percent_rise_ly).setVisibility(View.GONE);
        rootView.findViewById(R.id.basis_point_ly).setVisibility(View.GONE);
        riseResultView.setVisibility(View.GONE);
        basisPointResultView.setVisibility(View.GONE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.mnu_info) {
            settings.performClickFeedback();
            inputHelper.showInfoDialog(getString(R.string.basis_point), R.string.basis_point_info, theme);
            return true;
        }

        // Items other than the info item return false so other handlers can take them.
        return false;
    }

    public void bindListeners() {

        bindBackButton();

        bindUpDownButtons();

        //Clear All button
        bindClearAll();
    }

    /**
     * Clears the active mode's inputs; each cleared field fires its watcher, which blanks the
     * result. saveOption then stores empty strings, which restoreInputs later refills with the
     * sample values.
     */
    public void bindClearAll() {
        rootView.findViewById(R.id.clearAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();

                if (percentRiseRadio.isChecked()) {
                    fromRiseEdit.setText("");
                    toRiseEdit.setText("");
                    riseResultView.setText("");
                    perPointResultView.setText("");
                    basisPointResultView.setText("");
                } else if (basisPointRadio.isChecked()) {
                    perPointEdit.setText("");
                } else if (perPointRadio.isChecked()) {
                    basisPointEdit.setText("");
                    perPointResultView.setText("");
                }
                if (saveOnChange) saveOption();
            }
        });
    }


    /**
     * Empty data shows a toast instead of copying.
     */
    public void copyResult(String data) {
        if (data.isEmpty()) {
            Toast.makeText(context, getString(R.string.enter_required_details), Toast.LENGTH_SHORT).show();
        } else {
            inputHelper.copyText(data);
        }
    }


    /**
     * Down moves from the from field to the to field, or from perPointEdit to basisPointEdit. Up
     * moves from to back to from, from basisPointEdit to perPointEdit, or from perPointEdit to
     * basisPointEdit. Any other focus is left unchanged.
     */
    public void bindUpDownButtons() {
        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();

                if (fromRiseEdit != null && fromRiseEdit.hasFocus()) {
                    inputHelper.moveFocusTo(toRiseEdit);
                } else if (perPointEdit != null && perPointEdit.hasFocus()) {
                    inputHelper.moveFocusTo(basisPointEdit);
                } else if (spareEdit1 != null && spareEdit1.hasFocus()) {
                    inputHelper.moveFocusTo(spareEdit2);
                }
            }
        });

        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();

                if (toRiseEdit != null && toRiseEdit.hasFocus()) {
                    inputHelper.moveFocusTo(fromRiseEdit);
                } else if (basisPointEdit != null && basisPointEdit.hasFocus()) {
                    inputHelper.moveFocusTo(perPointEdit);
                } else if (perPointEdit != null && perPointEdit.hasFocus()) {
                    inputHelper.moveFocusTo(basisPointEdit);
                }
            }
        });

    }

    /**
     * Each radio is checked with its own if, not else-if. Only rise mode sets result visibility
     * here; the rows keep their inflated or restored state. The listeners below use clicks, not
     * check changes, so setChecked in restoreInputs never fires them.
     */
    public void bindOptionRadios() {
        if (percentRiseRadio.isChecked()) {
            fillIfEmpty(fromRiseEdit, "8.25");
            fillIfEmpty(toRiseEdit, "8.75");
            riseResultView.setVisibility(View.VISIBLE);
            perPointResultView.setVisibility(View.VISIBLE);
            basisPointResultView.setVisibility(View.VISIBLE);
            updatePercentRiseResult();
        }
        if (basisPointRadio.isChecked()) {
            fillIfEmpty(perPointEdit, "1");
            updateBasisPointResult();
        }
        if (perPointRadio.isChecked()) {
            fillIfEmpty(basisPointEdit, "100");
            updatePercentPointResult();
        }

        percentRiseRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                showPercentRiseLayout();
                updatePercentRiseResult();
            }
        });

        basisPointRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                showBasisPointLayout();
                updateBasisPointResult();
            }
        });

        perPointRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                showPercentPointLayout();
                updatePercentPointResult();
            }
        });
    }

    /**
     * Both texts join the active mode's inputs with the result views' current text, so blank
     * results appear as empty lines. Share uses the literal " To " between the rise values, while
     * copy uses the R.string.to text.
     */
    public void bindCopyShare() {
        //Share button
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                String copyTxt;

                if (percentRiseRadio.isChecked()) {
                    copyTxt = fromRiseEdit.getText().toString() +
                            " To " + toRiseEdit.getText().toString() + " \n" +
                            riseResultView.getText().toString() + " \n" +
                            perPointResultView.getText().toString() + "\n" +
                            basisPointResultView.getText().toString();
                    shareResult(copyTxt);
                } else if (basisPointRadio.isChecked()) {
                    copyTxt = getString(R.string.percentage) + "=" +
                            perPointEdit.getText().toString() + "% \n" +
                            basisPointResultView.getText().toString();
                    shareResult(copyTxt);
                } else if (perPointRadio.isChecked()) {
                    copyTxt = getString(R.string.basis_point) + "=" + basisPointEdit.getText().toString() + " \n" +
                            perPointResultView.getText().toString();
                    shareResult(copyTxt);
                }
            }
        });

        //Copy button
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                String copyTxt ;

                if (percentRiseRadio.isChecked()){
                    copyTxt = fromRiseEdit.getText().toString() + getString(R.string.to) +
                            toRiseEdit.getText().toString() + " \n" +
                            riseResultView.getText().toString() + " \n" +
                            perPointResultView.getText().toString() + "\n" +
                            basisPointResultView.getText().toString();
                    copyResult(copyTxt);
                } else if (basisPointRadio.isChecked()){
                    copyTxt = getString(R.string.percentage) + "=" + perPointEdit.getText().toString() + "% \n" +
                            basisPointResultView.getText().toString();
                    copyResult(copyTxt);
                } else if (perPointRadio.isChecked()){
                    copyTxt = getString(R.string.basis_point)+ "=" + basisPointEdit.getText().toString() + " \n" +
                            perPointResultView.getText().toString();
                    copyResult(copyTxt);
                }
            }
        });
    }

    /**
     * Empty data shows a toast instead of sharing.
     */
    public void shareResult(String data) {
        if (data.isEmpty()) {
            Toast.makeText(context, getString(R.string.enter_required_details), Toast.LENGTH_SHORT).show();
        } else {
            inputHelper.shareText(data);
        }
    }

    /**
     * Both rise fields drive the rise update, basisPointEdit drives the percent point result, and
     * perPointEdit drives the basis point result. Only afterTextChanged does work, so every
     * programmatic change recomputes too.
     */
    public void addInputWatchers() {
        fromRiseEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePercentRiseResult();
            }
        });

        toRiseEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePercentRiseResult();
            }
        });

        basisPointEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePercentPointResult();
            }
        });

        perPointEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBasisPointResult();
            }
        });
    }

}
