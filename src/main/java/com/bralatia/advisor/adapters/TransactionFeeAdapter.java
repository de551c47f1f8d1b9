/*
 * Lists fee types with the amount for one chosen period, one row per TransactionFeeModel.Data. The
 * period is fixed at construction as a quarter name. onBindViewHolder reads the matching Q1 to Q4
 * or YTD value from each item, formats it with addCommas and appends the currency code given to
 * the constructor. Rows are inflated from a layout and bound to the holder through ButterKnife.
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
import com.bralatia.advisor.models.TransactionFeeModel;
import com.bralatia.advisor.utils.Utility;

import java.util.List;

public class TransactionFeeAdapter extends RecyclerView.Adapter<TransactionFeeAdapter.MyViewHolder> {
    private Context mContext;
    private List<TransactionFeeModel.Data> mtransactionList;
    /**
     * Compared case-insensitively in onBindViewHolder, so "q3" and "Q3" pick the same column. A
     * null value makes every bind throw, and the catch swallows it.
     */
    private String quarterName;
    private int decimalPlace;
    private String CurrencyShort;

    public TransactionFeeAdapter(Context mContext, List<TransactionFeeModel.Data> mObjectList, String quarterName, int decimalPlace, String currencyShort) {
        this.mContext = mContext;
        this.quarterName = quarterName;
        this.mtransactionList = mObjectList;
        this.decimalPlace = decimalPlace;
        this.CurrencyShort =currencyShort;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.feeType)
        public TextView feeType;
        @BindView(R.id.quarterValue)
        public TextView quarterValue;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_fee_transaction, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            final TransactionFeeModel.Data datum = mtransactionList.get(position);
            // A null fee type clears the text, so a recycled row does not show an earlier fee
            // name.
            if (datum.getFeesType() != null) {
                holder.feeType.setText(datum.getFeesType());
            } else {
                holder.feeType.setText("");
            }

            // With quarter "Q2", currency "USD" and a Q2 value of 1500.0, the text is
            // addCommas(1500.0) followed by " USD". A null Q2 gives empty text.
            if (quarterName.equalsIgnoreCase("Q1")) {
                if (datum.getQ1() != null) {
                    // The value is cast to Double. A value of another type throws
                    // ClassCastException, which the catch below prints, and the view keeps its
                    // earlier text.
                    holder.quarterValue.setText( Utility.getInstance().addCommas((Double) datum.getQ1())+" "+CurrencyShort);
                } else {
                    holder.quarterValue.setText("");
                }
            } else if (quarterName.equalsIgnoreCase("Q2")) {
                if (datum.getQ2() != null) {
                    holder.quarterValue.setText(Utility.getInstance().addCommas((Double) datum.getQ2())+" "+CurrencyShort);
                } else {
                    holder.quarterValue.setText("");
                }
            } else if (quarterName.equalsIgnoreCase("Q3")) {
                if (datum.getQ3() != null) {
                    holder.quarterValue.setText(Utility.getInstance().addCommas((Double) datum.getQ3())+" "+CurrencyShort);
                } else {
                    holder.quarterValue.setText("");
                }
            } else if (quarterName.equalsIgnoreCase("Q4")) {
                if (datum.getQ4() != null) {
                    holder.quarterValue.setText(Utility.getInstance().addCommas((Double) datum.getQ4())+" "+CurrencyShort);
                } else {
                    holder.quarterValue.setText("");
                }
            } else if (quarterName.equalsIgnoreCase("YTD")) {
                if (datum.getYtd() != null) {
                    holder.quarterValue.setText(Utility.getInstance().addCommas((Double) datum.getYtd())+" "+CurrencyShort);
                } else {
                    holder.quarterValue.setText("");
                }

            }

        } catch (Exception e) {
            // Any failure in the bind is printed and swallowed instead of reaching the
            // RecyclerView.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        return mtransactionList.size();
    }
}
