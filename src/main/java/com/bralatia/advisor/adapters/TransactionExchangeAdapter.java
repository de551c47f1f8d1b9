/*
 * Shows currency pairs with their exchange rates in a RecyclerView, one row per
 * ExchangeRateModel.Datum. onCreateViewHolder inflates a row layout whose views the holder binds
 * through ButterKnife, and onBindViewHolder fills them from the list item at that position. The
 * flag GlobalClass.exchangerateBtnStatus sets the direction: when it is true, each pair is shown
 * reversed with the inverted rate, and otherwise it is shown as stored.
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
import com.bralatia.advisor.models.ExchangeRateModel;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

import java.util.List;

public class TransactionExchangeAdapter extends RecyclerView.Adapter<TransactionExchangeAdapter.MyViewHolder> {
    private Context mContext;
    private List<ExchangeRateModel.Datum> exchangeRateList;
    private int decimalPlace;

    public TransactionExchangeAdapter(Context mContext, List<ExchangeRateModel.Datum> exchangeRateList, int decimalPlace) {
        this.mContext = mContext;
        this.exchangeRateList = exchangeRateList;
        this.decimalPlace = decimalPlace;


    }

    /**
     * ButterKnife.bind fills the three public fields from the row view by way of the matching
     * binding class.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fromCurrency)
        public TextView fromCurrency;
        @BindView(R.id.exchangeRate)
        public TextView exchangeRate;
        @BindView(R.id.toCurrency)
        public TextView toCurrency;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_exchange_rate, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TransactionExchangeAdapter.MyViewHolder holder, final int position) {
        try {
            final ExchangeRateModel.Datum datum = exchangeRateList.get(position);
            // When the flag is set, the currencies swap sides and the rate is inverted. A stored
            // rate of 1.25 shows as 1/1.25 = 0.8, passed to getDecimalPlacesData with 4 as the
            // places argument.
            if (GlobalClass.exchangerateBtnStatus) {
                holder.fromCurrency.setText(datum.getToCurrencyShort());
                // The rate text is cleared first, so a recycled row does not keep the previous
                // row's rate when this item has none.
                holder.exchangeRate.setText("");
                if (datum.getExchangeRate() != null) {
                    double exchange_rate_value = 1 / (Double.parseDouble(Utility.getInstance().convertObjectToString(datum.getExchangeRate())));
                    String exchange_rate = Utility.getInstance().getDecimalPlacesData(exchange_rate_value, 4);
                    holder.exchangeRate.setText(exchange_rate);
                }
                holder.toCurrency.setText(datum.getFromCurrencyShort());
            } else {
                holder.fromCurrency.setText(datum.getFromCurrencyShort());
                holder.toCurrency.setText(datum.getToCurrencyShort());
                holder.exchangeRate.setText("");
              // A null or unparsable rate throws here. The catch below swallows it, so the rate
              // text stays empty.
              double  exchange_rate_value = (Double.parseDouble(Utility.getInstance().convertObjectToString(datum.getExchangeRate())));
                String exchange_rate = Utility.getInstance().getDecimalPlacesData(exchange_rate_value, 4);
                holder.exchangeRate.setText(exchange_rate);

            }

        } catch (Exception e) {
            // Failures are printed and swallowed, and views already set before the failure keep
            // their new text.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        // The list is held by reference rather than copied, so changes the caller makes to it
        // appear only after a RecyclerView notify call.
        return exchangeRateList.size();
    }
}
