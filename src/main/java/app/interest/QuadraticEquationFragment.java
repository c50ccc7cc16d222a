/*
 * Runs the quadratic-equation input screen. Three coefficient fields are filled from an on-screen
 * keypad, and the solve button turns their text into numbers, solves for the roots and opens the
 * result screen. onCreateView builds the helpers and binds the fields and ad banner. It may
 * restore saved text, and it wires the keypad listeners last, because they all read those fields.
 * Each keypad listener acts only on the coefficient field that has focus, so focus is the shared
 * state that routes input. Bad input ends in a short notice instead of a crash.
 */
package app.interest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.activities.EquationResultActivity;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.RootSolver;
import com.ralvanix.smartcalculator.helpers.Settings;
import parser.ExpressionParser;
import parser.ParseResult;

public class QuadraticEquationFragment extends Fragment {

    /**
     * Log tag used when restoring saved coefficients fails.
     */
    private final String tag = "QuadraticEquation";
    CalculatorHelper equationHelper;
    Settings settings;
    InputHelper inputHelper;
    /**
     * hasResult and canEdit gate the dot key; in this class only a digit tap changes them, setting
     * canEdit true and hasResult false.
     */
    boolean hasResult;
    EditText coeffAInput, coeffBInput, coeffCInput;
    View rootView;
    int textColor;
    private Button dotButton;
    /**
     * The text inserted is each button's own label, so the order here only decides which views get
     * the shared digit listener.
     */
    private int[] digitButtonIds = {
            R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine
    };
    private int[] operatorButtonIds = {
            R.id.add, R.id.sub, R.id.mul, R.id.div, R.id.pow
    };
    /**
     * The same three fields as coeffAInput, coeffBInput and coeffCInput, looked up by id so the
     * dot handler can loop over them.
     */
    private int[] coeffIds = {R.id.coeff_a, R.id.coeff_b, R.id.coeff_c};
    /**
     * Read once in onCreateView from the save-inputs setting; it decides both restoring on open
     * and saving on solve.
     */
    private boolean restoreInputs;
    /**
     * Set in onAttach, which runs before onCreateView, so the helpers created there already have a
     * context.
     */
    Context context;
    boolean canEdit = true;

    /**
     * Since at most one view holds focus, calling this for all three fields clears only the one
     * being edited.
     */
    private void clearText(EditText editText) {
        if (editText.hasFocus()) {
            editText.setText("");
        }
    }

    private void setupBackspace() {
        // A tap deletes in the focused field only, because the calls for unfocused fields do
        // nothing. Any exception from these deletions is swallowed, so the tap ends without a
        // notice.
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                try {
                    deleteLastChar(coeffAInput);
                    deleteLastChar(coeffBInput);
                    deleteLastChar(coeffCInput);
                } catch (Exception e) {
                }
            }
        });
        // A long press empties the focused field, and returning true consumes the press so no
        // ordinary click follows it.
        rootView.findViewById(R.id.back).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                settings.performClickFeedback();
                clearText(coeffAInput);
                clearText(coeffBInput);
                clearText(coeffCInput);
                return true;
            }
        });
    }

    private void deleteLastChar(EditText editText) {
        if (editText.hasFocus()) {
            // An empty field has no character to remove, so it is only reset to empty text.
            if (editText.getText().length() == 0) {
                editText.setText("");
            } else {
                // Index caretPosition - 1 is passed to removeCharAt, and the caret is then moved
                // to that same index; with the caret at 4, both are 3.
                int caretPosition = editText.getSelectionStart();
                int newCursor = caretPosition - 1;
                String newValue = CalculatorHelper.removeCharAt(editText.getText().toString(), newCursor);
                editText.setText(newValue);
                editText.setSelection(newCursor);
            }
        }
    }

    /**
     * Plain numbers go through Double.valueOf. Text with any operator is evaluated by
     * ExpressionParser. An invalid expression returns null, and unboxing it into a double in the
     * solve handler throws, so that tap opens nothing and shows a notice.
     */
    private Double parseCoefficient(String coefficient) {
        Double value = null;
        // hasAnyOperator picks the route: "2*3" goes to the expression parser and "2.5" to
        // Double.valueOf.
        if (equationHelper.hasAnyOperator(coefficient)) {
            ExpressionParser expressionParser = new ExpressionParser(coefficient);
            ParseResult parseResult = expressionParser.parse();
            if (parseResult.getStatus().isValid()) {
                value = parseResult.getValue();
            }
        } else {
            // Double.valueOf throws NumberFormatException for text that is not a number, which
            // also lands in the solve handler's catch.
            value = Double.valueOf(coefficient);
        }
        return value;
    }

    private void restoreCoefficients() {
        // Each field gets the string saved under its qua_eq_ key by saveCoefficients. A failure is
        // logged, and the fields after the failing one keep whatever they had.
        try {
            coeffAInput.setText(settings.getString(context, "qua_eq_a"));
            coeffBInput.setText(settings.getString(context, "qua_eq_b"));
            coeffCInput.setText(settings.getString(context, "qua_eq_c"));
        } catch (Exception e) {
            Log.d(tag, e.getMessage());
        }
    }

    /**
     * Stores the raw field text, not parsed values, so a restore shows exactly what was typed,
     * expressions included, and empty fields stay empty instead of taking the 1 or 0 defaults.
     */
    private void saveCoefficients() {
        settings.putString(context, "qua_eq_a", coeffAInput.getText().toString());
        settings.putString(context, "qua_eq_b", coeffBInput.getText().toString());
        settings.putString(context, "qua_eq_c", coeffCInput.getText().toString());
    }

    private void insertDigit(EditText editText, Button digitButton) {
        if (editText.hasFocus()) {
            inputHelper.insertText(editText, digitButton.getText().toString());
        }
    }

    private void setupDigitButtons() {
        View.OnClickListener digitListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears hasResult and re-enables editing, which the dot key checks before it
                // inserts anything.
                Button digitButton = (Button) v;
                canEdit = true;
                hasResult = false;
                insertDigit(coeffAInput, digitButton);
                insertDigit(coeffBInput, digitButton);
                insertDigit(coeffCInput, digitButton);
            }
        };
        for (int id : digitButtonIds) {
            rootView.findViewById(id).setOnClickListener(digitListener);
        }
    }

    private void insertOperator(EditText editText, Button operatorButton) {
        if (editText.hasFocus()) {
            inputHelper.insertText(editText, operatorButton.getText().toString());
        }
    }

    private void setupOperatorButtons() {
        View.OnClickListener operatorListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                Button operatorButton = (Button) v;
                insertOperator(coeffAInput, operatorButton);
                insertOperator(coeffBInput, operatorButton);
                insertOperator(coeffCInput, operatorButton);
            }
        };
        for (int id : operatorButtonIds) {
            rootView.findViewById(id).setOnClickListener(operatorListener);
        }
        rootView.findViewById(R.id.dot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canEdit && !hasResult) {
                    EditText inputEditText;
                    if (coeffAInput.hasFocus()) {
                        inputEditText = coeffAInput;
                    } else if (coeffBInput.hasFocus()) {
                        inputEditText = coeffBInput;
                    } else if (coeffCInput.hasFocus()) {
                        inputEditText = coeffCInput;
                    } else {
                        return;
                    }
                    inputHelper.insertText(inputEditText, dotButton.getText().toString());
                }
            }
        });
        rootView.findViewById(R.id.dot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                if (canEdit && !hasResult) {
                    // The dot goes into whichever coefficient field has focus, and nothing is
                    // inserted when none does or while editing is blocked.
                    for (int id : coeffIds) {
                        EditText editText = rootView.findViewById(id);
                        if (editText.hasFocus()) {
                            inputHelper.insertText(editText, dotButton.getText().toString());
                        }
                    }
                }
            }
        });
        // The right arrow cycles focus forward, a to b to c, and wraps back to a; with no field
        // focused it does nothing.
        rootView.findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                EditText targetEditText;
                if (coeffAInput.hasFocus()) {
                    targetEditText = coeffBInput;
                } else if (coeffBInput.hasFocus()) {
                    targetEditText = coeffCInput;
                } else if (coeffCInput.hasFocus()) {
                    targetEditText = coeffAInput;
                } else {
                    return;
                }
                inputHelper.moveFocusTo(targetEditText);
            }
        });
        // The left arrow runs the same cycle backwards, c to b to a, and wraps to c.
        rootView.findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                EditText targetEditText;
                if (coeffCInput.hasFocus()) {
                    targetEditText = coeffBInput;
                } else if (coeffBInput.hasFocus()) {
                    targetEditText = coeffAInput;
                } else if (coeffAInput.hasFocus()) {
                    targetEditText = coeffCInput;
                } else {
                    return;
                }
                inputHelper.moveFocusTo(targetEditText);
            }
        });
        rootView.findViewById(R.id.solve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                // The empty checks below test parseNums's output, not the raw field text.
                String valueA = equationHelper.parseNums(coeffAInput.getText().toString());
                String valueB = equationHelper.parseNums(coeffBInput.getText().toString());
                String valueC = equationHelper.parseNums(coeffCInput.getText().toString());
                RootSolver rootSolver = new RootSolver();

                // An empty a becomes "1" and an empty b or c becomes "0", so "x² + 3x" or "x² - 4"
                // can be entered without typing them.
                if (valueA.isEmpty()) {
                    valueA = "1"; // an empty coefficient a counts as 1
                }
                if (valueB.isEmpty()) {
                    valueB = "0"; // an empty coefficient b counts as 0
                }
                if (valueC.isEmpty()) {
                    valueC = "0"; // an empty constant c counts as 0
                }

                // Coefficients are saved before they are parsed, so the raw text is kept even when
                // parsing throws and the tap ends in the catch, which asks for valid details.
                try {
                    if (restoreInputs) {
                        saveCoefficients();
                    }
                    double a = parseCoefficient(valueA);
                    double b = parseCoefficient(valueB);
                    double c = parseCoefficient(valueC);
                    // With a = 0 the equation has no x² term, so it gets a notice instead:
                    // entering 0, 2, 4 shows the message and opens no screen.
                    if (a != 0) {
                        String equation = buildEquationText(a, b, c);
                        // Only the first two entries of the solver's array are passed on, as root1
                        // and root2.
                        String[] roots = rootSolver.solveQuadratic(a, b, c);

                        // Extras go out under the keys eq_type, eq1, root1 and root2, with eq_type
                        // fixed to quadratic and eq1 holding the display text.
                        Intent intent = new Intent(context, EquationResultActivity.class);
                        intent.putExtra("eq_type", "quadratic");
                        intent.putExtra("eq1", equation);
                        intent.putExtra("root1", roots[0]);
                        intent.putExtra("root2", roots[1]);
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, getString(R.string.value_of_a_cannot_zero), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.enter_required_details), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Builds the display text. The a term is always present, and its coefficient is left out only
     * when a == 1. Zero b or c terms are dropped, and a negative value is printed with " - " and
     * its absolute value. For example, a = 1, b = -3, c = 0 gives "x² - " + formatCoefficient(3) +
     * "x = 0". The constant c is no coefficient, so it is shown whole, 1 included.
     */
    public String buildEquationText(double a, double b, double c) {
        String equationText = "";
        // Only exactly 1 drops the coefficient; a = -1 goes through formatCoefficient like any
        // other value.
        if (a == 1) {
            equationText = equationText + "x²";
        } else {
            equationText = equationText + (equationHelper.formatCoefficient(a) + "x²");
        }

        if (b < 0) {
            equationText = equationText + (" - " + equationHelper.formatCoefficient(-b) + "x");
        } else if (b > 0) {
            equationText = equationText + (" + " + equationHelper.formatCoefficient(b) + "x");
        }

        String constant = Math.abs(c) == 1 ? "1" : equationHelper.formatCoefficient(Math.abs(c));
        if (c < 0) {
            equationText = equationText + (" - " + constant);
        } else if (c > 0) {
            equationText = equationText + (" + " + constant);
        }

        if (!equationText.isEmpty()) {
            equationText = equationText + " = 0";
        }

        return equationText;
    }

    AdView adView;
    private boolean isPurchased;
    private FrameLayout adContainer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The stored host context serves the helpers, settings calls, toasts and the result
        // intent.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The helpers are built first because every later step here reads settings or calls
        // inputHelper.
        settings = new Settings(context);
        equationHelper = new CalculatorHelper(context);
        inputHelper = new InputHelper(context);
        rootView = inflater.inflate(R.layout.fragment_quadratic_equation, container, false);
        textColor = getResources().getColor(settings.getThemeColorRes());

        // The flag must be read before the restore step below and before any solve tap, both of
        // which check it.
        restoreInputs = settings.isSaveInputsEnabled();
        coeffAInput = rootView.findViewById(R.id.coeff_a);
        coeffBInput = rootView.findViewById(R.id.coeff_b);
        coeffCInput = rootView.findViewById(R.id.coeff_c);

        // The dot handler inserts this button's label text.
        dotButton = rootView.findViewById(R.id.dot);
        inputHelper.setupDotButton((Button) rootView.findViewById(R.id.dot));

        inputHelper.disableSystemKeyboard(coeffAInput);
        inputHelper.disableSystemKeyboard(coeffBInput);
        inputHelper.disableSystemKeyboard(coeffCInput);

        isPurchased = settings.getBoolean(context, "IS_PURCHASED");
        adContainer = rootView.findViewById(R.id.ad_view_container);
        // The banner view is created in code, given its unit id and added to the container before
        // loadBannerAd receives it along with the purchase flag.
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.equation_cal_banner));
        adContainer.addView(adView);
        inputHelper.loadBannerAd(adView, adContainer, isPurchased);

        // Saved text is restored before the listeners are wired, so the fields start filled.
        if (restoreInputs) {
            restoreCoefficients();
        }

        // Listeners are attached last, after every field and helper they reference has been
        // assigned.
        setupDigitButtons();
        setupOperatorButtons();
        setupBackspace();

        return rootView;
    }
}
