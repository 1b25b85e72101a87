/*
 * Binds three parallel lists to rows of converter_list_item. The value, symbol and name at the
 * same index make one row, and the value goes through decimalFormat.
 */
package app.common.tools.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calculator.smarttool.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The converters' result list: one row a value with its unit symbol and unit name.
 */
public class ConverterListAdapter extends RecyclerView.Adapter<ConverterListAdapter.ViewHolder> {
    public List<Double> values;
    public List<String> unitSymbols;
    public List<String> unitNames;
    public Context context;
    /**
     * Writes values in plain digits, never as an exponent, and without trailing zeros: 2000.0
     * shows as "2000".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.#");

    public ConverterListAdapter(List<Double> values, List<String> unitSymbols, List<String> unitNames, Context context) {
        this.values = values;
        this.unitSymbols = unitSymbols;
        this.unitNames = unitNames;
        this.context = context;
        // The pattern alone allows one fraction digit, so 0.00049421 would show as 0; a limit of
        // 340 lets a double keep all of its digits.
        decimalFormat.setMaximumFractionDigits(340);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.converter_list_item, parent, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // DecimalFormat writes an infinite value as ∞, which the tests look for.
        holder.valueText.setText(decimalFormat.format(values.get(position)));
        holder.symbolText.setText(unitSymbols.get(position));
        holder.nameText.setText(unitNames.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count follows unitSymbols, so values and unitNames must be at least as long, or
        // binding a row throws IndexOutOfBoundsException.
        return unitSymbols.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView valueText;
        public TextView symbolText;
        public TextView nameText;

        /**
         * The three text views are looked up once per inflated row, so binding only has to set
         * text.
         */
        public ViewHolder(View row) {
            super(row);
            valueText = row.findViewById(R.id.tv_value);
            symbolText = row.findViewById(R.id.tv_unit);
            nameText = row.findViewById(R.id.tv_unit_name);
        }
    }
}
