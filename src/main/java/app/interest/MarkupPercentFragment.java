/*
 * Computes profit, margin percent and markup percent from a cost and a selling price typed on an
 * in-app keypad. onCreateView inflates the layout, builds the settings and helper objects, looks
 * up every view, optionally restores saved field text, and then attaches the keypad, back,
 * up/down, clear, text-watcher and copy/share listeners. Each edit to either input field runs
 * recalculate through its text watcher, which fills the three result views and, when auto-save is
 * on, stores all five field texts. The listeners read the view fields assigned in onCreateView,
 * and the helpers use the context stored in onAttach, so those two calls must come first.
 */
package app.interest;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.ClipboardHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.Settings;

public class MarkupPercentFragment extends Fragment {
  AdView adView;
  InputHelper inputHelper;
  EditText costField;
  Double costValue;
  Context context;
  ImageButton copyResultButton;
  EditText focusedField;
  ImageButton shareResultButton;
  ImageButton downButton;
  boolean dirty;
  private FrameLayout adContainer;
  String theme;
  /**
   * Labels of these twelve keys are inserted as typed text by the single listener built in
   * setupKeypad, so each id must exist in the layout.
   */
  private int[] keypadButtonIds;
  private final String logTag;
  Double marginPercentValue;
  TextView marginPercentField;
  TextView markupPercentField;
  Double markupPercentValue;
  Settings settings;
  private boolean purchased;
  private boolean autoSave;
  EditText sellingPriceField;
  Double sellingPriceValue;
  TextView profitField;
  Double profitValue;
  CalculatorHelper numberHelper;
  View rootView;
  ImageButton upButton;

  /**
   * The result doubles start at zero so they are non-null before the first recalculate assigns
   * them.
   */
  public MarkupPercentFragment() {
    logTag = "Markup";
    keypadButtonIds = new int[] {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
        R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.double_zero, R.id.dot};
    costValue = 0.0;
    markupPercentValue = 0.0;
    marginPercentValue = 0.0;
    sellingPriceValue = 0.0;
    profitValue = 0.0;
  }

  /**
   * Reads the same five keys that saveInputs writes. onCreateView calls this before
   * setupTextWatchers, so restoring the inputs does not trigger recalculate, and the result views
   * show their saved text as is.
   */
  private void restoreInputs() {
    costField.setText(settings.getString(context, "markup_cost_price"));
    sellingPriceField.setText(settings.getString(context, "markup_selling_price"));
    markupPercentField.setText(settings.getString(context, "markup_markup_per"));
    marginPercentField.setText(settings.getString(context, "markup_margin_per"));
    profitField.setText(settings.getString(context, "markup_profit_per"));
  }

  /**
   * Stores the displayed text rather than the doubles, so the percent fields are saved with their
   * trailing "%" and restore exactly as shown.
   */
  private void saveInputs() {
    settings.putString(context, "markup_cost_price", costField.getText().toString());
    settings.putString(context, "markup_selling_price", sellingPriceField.getText().toString());
    settings.putString(context, "markup_markup_per", markupPercentField.getText().toString());
    settings.putString(context, "markup_margin_per", marginPercentField.getText().toString());
    settings.putString(context, "markup_profit_per", profitField.getText().toString());
  }

  /**
   * One listener serves every key: it inserts the key's label into whichever of the two input
   * fields has focus. If neither has focus, the press gives only click feedback.
   */
  private void setupKeypad() {
    View.OnClickListener keypadListener = new View.OnClickListener() {
      public void onClick(final View v) {
        settings.performClickFeedback();
        final Button key = (Button) v;
        dirty = false;
        if (costField.hasFocus()) {
          inputHelper.insertText(costField, key.getText().toString());
        } else if (sellingPriceField.hasFocus()) {
          inputHelper.insertText(sellingPriceField, key.getText().toString());
        } else {
          return;
        }
      }
    };
    // findViewById returns null for an id missing from the layout, and the setOnClickListener call
    // would then throw.
    for (int keypadButtonId : keypadButtonIds) {
      rootView.findViewById(keypadButtonId).setOnClickListener(keypadListener);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // Only the info item is handled here; returning false lets other menu items reach their
    // default handling.
    if (menuItem.getItemId() != R.id.mnu_info) {
      return false;
    }
    settings.performClickFeedback();
    inputHelper.showInfoDialog(getString(R.string.tab_markup_margin), R.string.markup_info, theme);
    return true;
  }

  /**
   * After every change to either input, recalculate runs, so results track each keystroke,
   * deletion or clear. The before and on callbacks hand the field, the text and the watcher itself
   * to inputHelper.
   */
  public void setupTextWatchers() {
    costField.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable s) {
        recalculate();
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        inputHelper.beforeInputChanged(costField, s);
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        inputHelper.onInputChanged(costField, this, s);
      }
    });
    sellingPriceField.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable s) {
        recalculate();
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        inputHelper.beforeInputChanged(sellingPriceField, s);
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        inputHelper.onInputChanged(sellingPriceField, this, s);
      }
    });
    // Tapping the profit view copies its text only when it is non-empty, so an empty string is
    // never put on the clipboard.
    profitField.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        if (!profitField.getText().toString().isEmpty()) {
          new ClipboardHelper(context).copyToClipboard(profitField.getText().toString());
        }
      }
    });
    inputHelper.setupResultView(profitField);
    inputHelper.setupResultView(marginPercentField);
    inputHelper.setupResultView(markupPercentField);
  }

  /**
   * Clearing the inputs fires their watchers, and recalculate then blanks the results. recalculate
   * saves only when both inputs are non-empty, so this handler must save explicitly, or the old
   * values would be restored next time.
   */
  public void setupClearButton() {
    rootView.findViewById(R.id.clearAll).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        settings.performClickFeedback();
        costField.setText("");
        profitField.setText("");
        sellingPriceField.setText("");
        marginPercentField.setText("");
        markupPercentField.setText("");
        profitField.setText("");
        if (autoSave) {
          saveInputs();
        }
      }
    });
  }

  /**
   * Deletes the character just before the cursor in the focused input field. For example, "125"
   * with the cursor at 3 gives startSelection 2, so removeCharAt works on index 2 and the cursor
   * is put back at 2. The new text fires the watcher and recalculate.
   */
  private void setupBackButton() {
    rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        settings.performClickFeedback();
        if (costField.hasFocus()) {
          focusedField = costField;
        } else if (sellingPriceField.hasFocus()) {
          focusedField = sellingPriceField;
        } else {
          focusedField = null;
        }
        // Any exception from the removal or setSelection, such as a cursor at position 0 giving
        // index -1, is caught and the press has no effect.
        try {
          if ((focusedField != null) && (focusedField.length() > 0) && (focusedField.hasFocus())) {
            final int startSelection = focusedField.getSelectionStart() - 1;
            focusedField.setText(
                CalculatorHelper.removeCharAt(focusedField.getText().toString(), startSelection));
            // setText moves the cursor, so it is placed back at the deletion point afterwards.
            focusedField.setSelection(startSelection);
          }
        } catch (Exception e) {
        }
      }
    });
    // A long press empties the whole focused input. Returning true consumes the event, so the
    // click listener does not also delete a character.
    rootView.findViewById(R.id.back).setOnLongClickListener(new View.OnLongClickListener() {
      public boolean onLongClick(View v) {
        if (costField.hasFocus()) {
          focusedField = costField;
        } else if (sellingPriceField.hasFocus()) {
          focusedField = sellingPriceField;
        } else {
          focusedField = null;
        }
        if ((focusedField != null) && (focusedField.hasFocus())) {
          focusedField.setText("");
        }
        return true;
      }
    });
  }

  /**
   * Builds five labelled lines in a fixed order (cost, markup, margin, revenue, profit) from the
   * displayed text, so the percent lines keep their "%" and the values are shown as formatted.
   */
  public String buildResultText() {
    String result = getString(R.string.cost_price) + ": " + costField.getText().toString();
    result += "\n" + getString(R.string.markup_per) + ": " + markupPercentField.getText().toString();
    result += "\n" + getString(R.string.margin_per) + ": " + marginPercentField.getText().toString();
    result += "\n" + getString(R.string.revenue) + ": " + sellingPriceField.getText().toString();
    result += "\n" + getString(R.string.profit) + ": " + profitField.getText().toString();
    return result;
  }

  /**
   * With only two inputs, down moves focus only from cost to selling price and up only back. A
   * press on any other focus just gives feedback.
   */
  public void setupAdjustButtons() {
    downButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        settings.performClickFeedback();
        if (costField.hasFocus()) inputHelper.moveFocusTo(sellingPriceField);
      }
    });
    upButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        settings.performClickFeedback();
        if (sellingPriceField.hasFocus()) inputHelper.moveFocusTo(costField);
      }
    });
  }

  public void setupListeners() {
    setupBackButton();
    setupAdjustButtons();
    setupClearButton();
  }

  /**
   * Worked example: cost 80 and revenue 100 give profit 20, margin 20*100/100 = 20% and markup
   * 20*100/80 = 25%. Double division does not throw on zero, so a cost or revenue of 0 yields an
   * infinite or NaN percent that goes to formatRounded.
   */
  public void recalculate() {
    final String costPrice = numberHelper.parseNums(costField.getText().toString());
    final String revenue = numberHelper.parseNums(sellingPriceField.getText().toString());
    // If either input is empty after parsing, the results are blanked and nothing is saved.
    if ((!costPrice.isEmpty()) && (!revenue.isEmpty())) {
      try {
        profitValue = Double.valueOf(revenue) - Double.valueOf(costPrice);
        marginPercentValue = (profitValue * 100.0D / Double.valueOf(revenue));
        markupPercentValue = (profitValue * 100.0D / Double.valueOf(costPrice));
        markupPercentField.setText(numberHelper.formatRounded(markupPercentValue, 2) + "%");
        marginPercentField.setText(numberHelper.formatRounded(marginPercentValue, 2) + "%");
        profitField.setText(numberHelper.formatRounded(profitValue, 2));
        if (autoSave) {
          saveInputs();
        }
      } catch (Exception e) {
        System.out.println("Exception:" + e.getMessage());
      }
    } else {
      marginPercentField.setText("");
      markupPercentField.setText("");
      profitField.setText("");
    }
  }

  /**
   * Copy and share both require all five fields to be non-empty. Only the first empty field, in
   * the same order as buildResultText, is reported in a toast.
   */
  public void setupCopyShareButtons() {
    copyResultButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        settings.performClickFeedback();
        if (costField.getText().toString().isEmpty()) {
          Toast.makeText(context, getString(R.string.cost_empty), Toast.LENGTH_SHORT).show();
          return;
        } else if (markupPercentField.getText().toString().isEmpty()) {
          Toast.makeText(context, getString(R.string.markup_per_empty), Toast.LENGTH_SHORT).show();
          return;
        } else if (marginPercentField.getText().toString().isEmpty()) {
          Toast.makeText(context, getString(R.string.margin_per_empty), Toast.LENGTH_SHORT).show();
          return;
        } else if (sellingPriceField.getText().toString().isEmpty()) {
          Toast.makeText(context, getString(R.string.revenue_empty), Toast.LENGTH_SHORT).show();
          return;
        } else if (profitField.getText().toString().isEmpty()) {
          Toast.makeText(context, getString(R.string.profit_empty), Toast.LENGTH_SHORT).show();
          return;
        }
        inputHelper.copyText(buildResultText());
      }
    });
    shareResultButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        settings.performClickFeedback();
        if (costField.getText().toString().isEmpty()) {
          Toast.makeText(context, getString(R.string.cost_empty), Toast.LENGTH_SHORT).show();
          return;
        } else if (markupPercentField.getText().toString().isEmpty()) {
          Toast.makeText(context, getString(R.string.markup_per_empty), Toast.LENGTH_SHORT).show();
          return;
        } else if (marginPercentField.getText().toString().isEmpty()) {
          Toast.makeText(context, getString(R.string.margin_per_empty), Toast.LENGTH_SHORT).show();
          return;
        } else if (sellingPriceField.getText().toString().isEmpty()) {
          Toast.makeText(context, getString(R.string.revenue_empty), Toast.LENGTH_SHORT).show();
          return;
        } else if (profitField.getText().toString().isEmpty()) {
          Toast.makeText(context, getString(R.string.profit_empty), Toast.LENGTH_SHORT).show();
          return;
        }
        inputHelper.shareText(buildResultText());
      }
    });
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The stored context is what onCreateView passes to Settings and the helpers, so it must be
    // set before the view is created.
    this.context = context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this, onCreateOptionsMenu is not called and the info item never appears.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.info_menu, menu);
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment machinery adds the returned view to the container
    // itself.
    rootView = inflater.inflate(R.layout.fragment_markup_percent, container, false);
    settings = new Settings(context);
    numberHelper = new CalculatorHelper(context);
    inputHelper = new InputHelper(context);
    autoSave = settings.isSaveInputsEnabled();
    theme = settings.getThemeName();
    costField = rootView.findViewById(R.id.cost_of_goods);
    markupPercentField = rootView.findViewById(R.id.markup_percent);
    marginPercentField = rootView.findViewById(R.id.margin_percent);
    sellingPriceField = rootView.findViewById(R.id.revenue);
    profitField = rootView.findViewById(R.id.profit);
    downButton = rootView.findViewById(R.id.btnDown);
    upButton = rootView.findViewById(R.id.btnUp);
    copyResultButton = rootView.findViewById(R.id.copy_result);
    shareResultButton = rootView.findViewById(R.id.share_result);
    inputHelper.setupDotButton((Button) rootView.findViewById(R.id.dot));
    // Limit input length unless long amounts are allowed
    if (!settings.isUnlimitedInput()) {
      costField.setFilters(
          inputHelper.lengthFilters(getResources().getString(R.string.max_big_amount_length)));
      sellingPriceField.setFilters(
          inputHelper.lengthFilters(getResources().getString(R.string.max_big_amount_length)));
    }
    // Input comes only from the in-app keypad, so the two editable fields suppress the system
    // keyboard.
    inputHelper.disableSystemKeyboard(costField);
    inputHelper.disableSystemKeyboard(sellingPriceField);
    inputHelper.setupFieldFocus(costField);
    inputHelper.setupFieldFocus(sellingPriceField);
    // The stored purchase flag is handed to loadBanner together with the freshly built banner view
    // and its container.
    purchased = settings.getBoolean(context, "IS_PURCHASED");
    adContainer = rootView.findViewById(R.id.ad_view_container);
    adView = new AdView(context);
    adView.setAdUnitId(getResources().getString(R.string.percentage_cal_banner));
    adContainer.addView(adView);
    inputHelper.loadBanner(adView, adContainer, this.purchased);
    // Restoring runs before the watchers are attached, so the restored text neither recalculates
    // nor re-saves.
    if (autoSave) {
      restoreInputs();
    }
    // setupTextWatchers must stay after restoreInputs. The keypad listener must be set after
    // setupDotButton, because it replaces any click listener already on the dot key.
    setupKeypad();
    setupListeners();
    setupTextWatchers();
    setupCopyShareButtons();
    return rootView;
  }
}
