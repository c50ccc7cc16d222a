/*
 * Feeds a list view one row per schedule entry. getCount and getItem read the list given to the
 * constructor by position, and getView fills a recycled or newly inflated amortization_row with
 * the four values of that entry's map.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvanix.smartcalculator.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Shows schedule rows, each a map of "month", "principal", "interest" and "balance", as the rows
 * of a four-column table.
 */
public class AmortizationAdapter extends BaseAdapter {

    Context context;
    /**
     * The list is the caller's own object, held as a raw list. Every element must be a Map, since
     * getView casts it.
     */
    ArrayList rows;

    public AmortizationAdapter(Context context, ArrayList rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its views, so only its four texts are replaced below.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.amortization_row, parent, false);
        // String.valueOf turns a missing key or a null value into the text "null" instead of
        // throwing.
        Map row = (Map) rows.get(position);
        ((TextView) convertView.findViewById(R.id.row_month)).setText(String.valueOf(row.get("month")));
        ((TextView) convertView.findViewById(R.id.row_principal)).setText(String.valueOf(row.get("principal")));
        ((TextView) convertView.findViewById(R.id.row_interest)).setText(String.valueOf(row.get("interest")));
        ((TextView) convertView.findViewById(R.id.row_balance)).setText(String.valueOf(row.get("balance")));
        return convertView;
    }
}
