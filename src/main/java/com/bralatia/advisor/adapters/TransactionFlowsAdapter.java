/*
 * Shows dated cash flows, one row per TransactionSummaryModel.QuarterData. Each bind formats the
 * trade date, labels the row Inflows or Outflows with a matching colour according to a numeric
 * position id, shows the sub-text, and prints the amount with commas followed by the constructor's
 * currency code. A null field gives empty text. No try/catch guards the bind, so an exception from
 * a formatter propagates to the caller.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralatia.advisor.R;
import com.bralatia.advisor.models.TransactionSummaryModel;
import com.bralatia.advisor.utils.Utility;

import java.util.List;

public class TransactionFlowsAdapter extends RecyclerView.Adapter<TransactionFlowsAdapter.MyViewHolder> {
    private Context mContext;
    private List<TransactionSummaryModel.QuarterData> mtransactionList;
    private int decimalPlace;
    private String CurrencyShort;

    public TransactionFlowsAdapter(Context mContext, List<TransactionSummaryModel.QuarterData> mObjectList, int decimalPlace, String currencyShort) {
        this.mContext = mContext;
        this.mtransactionList = mObjectList;
        this.decimalPlace = decimalPlace;
        this.CurrencyShort = currencyShort;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tradeDate)
        public TextView tradeDate;
        @BindView(R.id.inOutFlowtext)
        public TextView inOutFlowtext;
        @BindView(R.id.transactionSubText)
        public TextView transactionSubText;
        @BindView(R.id.amount)
        public TextView amount;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_inoutflows_transaction, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final TransactionSummaryModel.QuarterData datum = mtransactionList.get(position);
        if (datum.getTradeDate() != null) {
            // getConvertedTime turns the stored trade date into the shown text, and a null date
            // clears the view instead.
            holder.tradeDate.setText(Utility.getInstance().getConvertedTime(datum.getTradeDate()));
        } else {
            holder.tradeDate.setText("");
        }
        // A null id clears the text but keeps the last colour set on this view.
        if (datum.getWidgetMorningPositionId() != null) {
            // Ids 3 and 5 mean inflow, shown in green, and ids 4 and 6 mean outflow, shown in red.
            // For example, id 6 shows "Outflows" in red. Any other id clears the text and keeps
            // the previous colour, as the null case does.
            if (datum.getWidgetMorningPositionId() == 3 || datum.getWidgetMorningPositionId() == 5) {
                holder.inOutFlowtext.setText("Inflows");
                holder.inOutFlowtext.setTextColor(mContext.getResources().getColor(R.color.sc_radialGreen));
            } else if (datum.getWidgetMorningPositionId() == 4 || datum.getWidgetMorningPositionId() == 6) {
                holder.inOutFlowtext.setText("Outflows");
                holder.inOutFlowtext.setTextColor( mContext.getResources().getColor(R.color.common_red_color));
            } else {
                holder.inOutFlowtext.setText("");
            }
        } else {
            holder.inOutFlowtext.setText("");
        }
        // A null sub-text is cleared, so a recycled row does not keep the earlier text.
        if (datum.getTransactionSubText() != null) {
            holder.transactionSubText.setText(datum.getTransactionSubText());
        } else {
            holder.transactionSubText.setText("");
        }

        if (datum.getAmount() != null) {
            // An amount of 2500 with currency "EUR" shows as addCommas(2500) followed by " EUR".
            holder.amount.setText(Utility.getInstance().addCommas(datum.getAmount())+" "+CurrencyShort);
        } else {
            holder.amount.setText("");
        }

    }

    @Override
    public int getItemCount() {

        // Counts the constructor's list, which is held by reference rather than copied.
        return mtransactionList.size();
    }
}
