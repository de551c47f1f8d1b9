/*
 * Shows transaction entries in a RecyclerView, one row_buysells_transaction row per QuarterData
 * item. There are five values: sub-text, trade date, cost price, amount and transaction text. For
 * each one, onBindViewHolder shows the value and its container when the value is present and hides
 * the container when it is null. Dates and numbers are formatted by the Utility singleton, and the
 * amount carries the currency code passed to the constructor.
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

public class TransactionBuySellAdapter extends RecyclerView.Adapter<TransactionBuySellAdapter.MyViewHolder> {

    private Context mContext;
    private List<TransactionSummaryModel.QuarterData> mtransactionList;
    private int decimalPlace;
    /**
     * Appended after the formatted amount, separated by a space.
     */
    private String CurrencyShort;

    public TransactionBuySellAdapter(Context mContext, List<TransactionSummaryModel.QuarterData> transactionList, int decimalPlace, String CurrencyShort) {
        this.mContext = mContext;
        this.mtransactionList = transactionList;
        this.decimalPlace = decimalPlace;
        this.CurrencyShort = CurrencyShort;
    }

    @NonNull
    @Override
    public TransactionBuySellAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_buysells_transaction, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionBuySellAdapter.MyViewHolder holder, final int position) {
        // Any exception while binding is printed, and the remaining fields of that row are not set
        // in this call.
        try {
            TransactionSummaryModel.QuarterData item = mtransactionList.get(position);

            // Each present value sets its container to VISIBLE explicitly, because a recycled
            // holder may have had it hidden for an earlier item with a null value.
            if (item.getTransactionSubText() != null) {
                holder.transactionSubText.setText(item.getTransactionSubText());
                holder.transubtextLayout.setVisibility(View.VISIBLE);
            } else {
                holder.transubtextLayout.setVisibility(View.GONE);
            }
            if (item.getTradeDate() != null) {
                // getConvertedTime turns the raw trade date into its display form.
                String date = Utility.getInstance().getConvertedTime(item.getTradeDate());
               holder.dateText.setText(date);
               holder.dateLayout.setVisibility(View.VISIBLE);
            } else {
                holder.dateLayout.setVisibility(View.GONE);
            }
            if (item.getCostPrice() != null) {
                // Price and amount use different helpers: addCommas for the price and addDelimeter
                // for the amount.
                String newprice = Utility.getInstance().addCommas(item.getCostPrice());
                holder.priceText.setText(newprice);
                holder.priceLayout.setVisibility(View.VISIBLE);
            } else {
                holder.priceLayout.setVisibility(View.GONE);
            }

            if (item.getAmount() != null) {
                String newbalance = Utility.getInstance().addDelimeter(item.getAmount());
                // If addDelimeter returns "1,000" and CurrencyShort is "USD", the cell reads
                // "1,000 USD".
                holder.amountText.setText(newbalance + " " + CurrencyShort);
                holder.amountLayout.setVisibility(View.VISIBLE);
            } else {
                holder.amountLayout.setVisibility(View.GONE);
            }
            if (item.getTransactionText() != null) {
                holder.transTypeText.setText(item.getTransactionText());
                holder.transtypeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.transtypeLayout.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Size of the list reference kept from construction.
        return mtransactionList.size();
    }

    /**
     * Holds the five text views and the five containers whose visibility onBindViewHolder toggles.
     * ButterKnife.bind fills them from the row view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.transactionSubTextText)
        public TextView transactionSubText;
        @BindView(R.id.dateText)
        public TextView dateText;
        @BindView(R.id.priceText)
        public TextView priceText;
        @BindView(R.id.amountText)
        public TextView amountText;
        @BindView(R.id.transTypeText)
        public TextView transTypeText;
        @BindView(R.id.transubtextLayout)
        public View transubtextLayout;
        @BindView(R.id.dateLayout)
        public View dateLayout;
        @BindView(R.id.priceLayout)
        public View priceLayout;
        @BindView(R.id.amountLayout)
        public View amountLayout;
        @BindView(R.id.transtypeLayout)
        public View transtypeLayout;



        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }
}
