/*
 * Shows a list of LoanScheduleEntry rows. The adapter keeps the very list it was given, so whoever
 * fills or changes that list calls refresh() to redraw every row.
 */
package app.common.tools.modes.split.loan.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calculator.smarttool.R;

import java.util.List;
import java.util.Locale;

/**
 * The repayment schedule: one row a month with its interest, principal and balance.
 */
public class LoanScheduleAdapter extends RecyclerView.Adapter<LoanScheduleAdapter.ViewHolder> {
    public List<LoanScheduleEntry> entries;

    public LoanScheduleAdapter(List<LoanScheduleEntry> entries) {
        this.entries = entries;
    }

    /**
     * Shows the rows as the list now holds them.
     */
    public void refresh() {
        // Rebinds all rows without item-level change details, which is enough after the shared
        // list was refilled in place.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.loan_detail_item, parent, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LoanScheduleEntry entry = entries.get(position);
        // month is a double; %.0f drops the fraction, so 3.0 shows as 3.
        holder.monthText.setText(String.format(Locale.US, "%.0f", entry.month));
        // Locale.US keeps '.' as the decimal point whatever the device locale, and %.2f rounds to
        // cents: 8884.875 shows as 8884.88.
        holder.interestText.setText(String.format(Locale.US, "%.2f", entry.interest));
        holder.principalText.setText(String.format(Locale.US, "%.2f", entry.principal));
        holder.balanceText.setText(String.format(Locale.US, "%.2f", entry.balance));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView monthText;
        public TextView interestText;
        public TextView principalText;
        public TextView balanceText;

        /**
         * The four text views are found once per inflated row, so binding only sets text.
         */
        public ViewHolder(View row) {
            super(row);
            monthText = row.findViewById(R.id.tv_month);
            interestText = row.findViewById(R.id.tv_interest);
            principalText = row.findViewById(R.id.tv_principal);
            balanceText = row.findViewById(R.id.tv_balance);
        }
    }
}
