/*
 * Shows fixed income widget rows as a label, a percentage and an amount with currency, taking rows
 * from the given list in order. The flag passed to the constructor gates both the item count and
 * binding, so with it off the list is empty and no row is bound. Zero, NaN or null numbers are
 * shown as blank text. The last row is drawn bold with a black label.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralatia.advisor.R;
import com.bralatia.advisor.models.FixedIncomeModel;
import com.bralatia.advisor.utils.Utility;

import java.util.List;

public class FixedIncomeAdapter extends RecyclerView.Adapter<FixedIncomeAdapter.MyViewHolder> {

    private List<FixedIncomeModel> fixedIncomeModelArrayList;
    private Context mContext;
    private int decimalPlace;
    private boolean fixedIncomeType = true;//when false, no rows are shown

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lable)
        public TextView lable;
        @BindView(R.id.percentage)
        public TextView percentageTextView;
        @BindView(R.id.amount)
        public TextView amountTextView;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Colours are set once per holder; onBindViewHolder changes only the label colour,
            // black on the last row and gray on the others.
            lable.setTextColor(Color.GRAY);
            percentageTextView.setTextColor(Color.BLACK);
            amountTextView.setTextColor(Color.BLACK);
        }
    }


    public FixedIncomeAdapter(Context context, List<FixedIncomeModel> fixedIncomeModelArrayListRecieved, int decimalPlacex, boolean fixedIncomeTypex) {

        mContext = context;
        fixedIncomeModelArrayList = fixedIncomeModelArrayListRecieved;
        decimalPlace = decimalPlacex;
        fixedIncomeType = fixedIncomeTypex;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;

        // Every row uses the same layout, and viewType is not used.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fixed_income_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            if (fixedIncomeType) {
                // The position indexes straight into the list because getItemCount returns the
                // list's size.
                FixedIncomeModel model = fixedIncomeModelArrayList.get(position);

                holder.lable.setText(model.getWidgetLabel());
                Utility.getInstance().logging("WidgetPercent:", "" + model.getWidgetPercent());
                // The text is blank when the value is null, NaN or zero. Otherwise it is formatted
                // and suffixed with %. Example: 0.0 shows nothing, while a non-zero value shows
                // its addCommas text followed by %.
                if (model.getWidgetPercent() != null && !Double.isNaN(model.getWidgetPercent()) && !(model.getWidgetPercent() == 0.0) && !(model.getWidgetPercent() == 0)) {
                    String percentage = Utility.getInstance().addCommas(model.getWidgetPercent());
                    holder.percentageTextView.setText(percentage + "%");
                } else {
                    holder.percentageTextView.setText("");
                }

                if (model.getWidgetValue() != null && !Double.isNaN(model.getWidgetValue()) && !(model.getWidgetValue() == 0.0) && !(model.getWidgetValue() == 0)) {
                    String value = Utility.getInstance().addCommas(model.getWidgetValue());
                    // The amount is the formatted value, a space and the short currency code; with
                    // the code "EUR" the text ends in " EUR".
                    holder.amountTextView.setText(value + " " + model.getWidgetCcyShort());
                } else {
                    holder.amountTextView.setText("");
                }
                // Typeface and label colour are set in both branches because holders are recycled.
                // Without the else branch, a holder that once showed the last row would stay bold
                // for later rows.
                if (position == fixedIncomeModelArrayList.size() - 1) {
                    holder.lable.setTypeface(null, Typeface.BOLD);
                    holder.lable.setTextColor(Color.BLACK);
                    holder.percentageTextView.setTypeface(null, Typeface.BOLD);
                    holder.amountTextView.setTypeface(null, Typeface.BOLD);
                } else {
                    holder.lable.setTypeface(null, Typeface.NORMAL);
                    holder.lable.setTextColor(Color.GRAY);
                    holder.percentageTextView.setTypeface(null, Typeface.NORMAL);
                    holder.amountTextView.setTypeface(null, Typeface.NORMAL);
                }

            }

        } catch (Exception e) {
            // Errors are printed, and the row keeps whatever was set before the failure.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (fixedIncomeType) {
            return fixedIncomeModelArrayList.size();
        } else {
            return 0;
        }

    }
}
