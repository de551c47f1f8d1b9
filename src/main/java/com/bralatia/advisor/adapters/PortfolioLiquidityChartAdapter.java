/*
 * Fills a four-column liquidity table (date, coupons, maturing, dividends) in a RecyclerView from
 * one of two row lists. The constructor used decides the mode: the first stores yearly
 * PeriodicDetail rows and the second stores monthly MonthlyDetail rows. iShortTerm tells
 * onBindViewHolder and getItemCount which list to read. A non-zero amount is rounded to a long and
 * formatted through the Utility singleton, a zero amount shows as blank, and the last row is drawn
 * bold. MyViewHolder gets its views from ButterKnife and paints them black.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralatia.advisor.R;
import com.bralatia.advisor.models.LiquidityModel;
import com.bralatia.advisor.utils.Utility;

import java.util.List;

public class PortfolioLiquidityChartAdapter extends RecyclerView.Adapter<PortfolioLiquidityChartAdapter.MyViewHolder> {


    private Context mContext;
    private int decimalPlace;
    /**
     * Chooses the list: true reads monthlyDetailList and false reads periodicDetailList. Only the
     * list passed to the constructor is set, so the flag must match that list or getItemCount and
     * onBindViewHolder reach a null list.
     */
    private boolean iShortTerm = false;
    List<LiquidityModel.PeriodicDetail> periodicDetailList;
    List<LiquidityModel.MonthlyDetail> monthlyDetailList;
    private String currencyType;

    /**
     * Yearly mode; monthlyDetailList stays null.
     */
    public PortfolioLiquidityChartAdapter(Context mContext, List<LiquidityModel.PeriodicDetail> periodicDetailList,
                                          int decimalPlace, String currencyType, boolean iShortTerm) {
        this.mContext = mContext;
        this.periodicDetailList = periodicDetailList;
        this.decimalPlace = decimalPlace;
        this.iShortTerm = iShortTerm;
        this.currencyType = currencyType;
    }

    /**
     * Monthly mode; periodicDetailList stays null. The trailing String sets this signature apart
     * from the first constructor, because both List parameters have the same erased type.
     */
    public PortfolioLiquidityChartAdapter(Context mContext, List<LiquidityModel.MonthlyDetail> monthlyDetailList,
                                          int decimalPlace, String currencyType, boolean iShortTerm, String dummy) {
        this.mContext = mContext;
        this.monthlyDetailList = monthlyDetailList;
        this.decimalPlace = decimalPlace;
        this.iShortTerm = iShortTerm;
        this.currencyType = currencyType;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.liquidity_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        if (iShortTerm) {
            LiquidityModel.MonthlyDetail item = monthlyDetailList.get(position);
            // The month string is shown as given.
            holder.dateTextView.setText(item.getMonth());

            // A zero amount leaves the cell blank. Otherwise roundOffDoublevalue turns the value
            // into a long and addCommasLongvalue formats it. Both branches set the text, so a
            // recycled holder never keeps an earlier row's amount.
            if (item.getTotalCoupon() != 0.0 && item.getTotalCoupon() != 0.0) {
                long newcoupon = Utility.getInstance().roundOffDoublevalue(item.getTotalCoupon());
                String coupon = Utility.getInstance().addCommasLongvalue(newcoupon);
                holder.couponsTextView.setText(coupon);
            }else{

                holder.couponsTextView.setText("");
            }
            if (item.getTotalMaturing() != 0.0 && item.getTotalMaturing() != 0.0) {
                long newmaturing = Utility.getInstance().roundOffDoublevalue(item.getTotalMaturing());
                String maturing = Utility.getInstance().addCommasLongvalue(newmaturing);
                holder.maturingTextView.setText(maturing);
            }else{

                holder.maturingTextView.setText("");
            }
            if (item.getTotalDividend() != 0.0 && item.getTotalDividend() != 0.0) {
                long newdividend = Utility.getInstance().roundOffDoublevalue(item.getTotalDividend());
                String dividend = Utility.getInstance().addCommasLongvalue(newdividend);
                holder.dividendsTextView.setText(dividend);
            }else{

                holder.dividendsTextView.setText("");
            }
            // The final row is bold. Every other row is reset to NORMAL, because a recycled holder
            // may still be bold from an earlier last row.
            if (position == (monthlyDetailList.size() - 1)) {
                holder.dateTextView.setTypeface(null, Typeface.BOLD);
                holder.couponsTextView.setTypeface(null, Typeface.BOLD);
                holder.maturingTextView.setTypeface(null, Typeface.BOLD);
                holder.dividendsTextView.setTypeface(null, Typeface.BOLD);


            }else {
                holder.dateTextView.setTypeface(null, Typeface.NORMAL);
                holder.couponsTextView.setTypeface(null, Typeface.NORMAL);
                holder.maturingTextView.setTypeface(null, Typeface.NORMAL);
                holder.dividendsTextView.setTypeface(null, Typeface.NORMAL);
            }
        }else {
            LiquidityModel.PeriodicDetail item = periodicDetailList.get(position);
            // A year of -11 marks the row labelled "Total"; any other year is printed as its
            // number.
            if (item.getYear() == -11) {
                holder.dateTextView.setText("Total");
            } else {
                holder.dateTextView.setText(item.getYear().toString());
            }
            // Same zero-is-blank formatting as the monthly branch.
            if (item.getTotalCoupon() != 0.0 && item.getTotalCoupon() != 0.0) {
                long newcoupon = Utility.getInstance().roundOffDoublevalue(item.getTotalCoupon());
                String coupon = Utility.getInstance().addCommasLongvalue(newcoupon);
                holder.couponsTextView.setText(coupon);
            } else {

                holder.couponsTextView.setText("");
            }
            if (item.getTotalMaturing() != 0.0 && item.getTotalMaturing() != 0.0) {
                long newmaturing = Utility.getInstance().roundOffDoublevalue(item.getTotalMaturing());
                String maturing = Utility.getInstance().addCommasLongvalue(newmaturing);
                holder.maturingTextView.setText(maturing);
            } else {

                holder.maturingTextView.setText("");
            }
            if (item.getTotalDividend() != 0.0 && item.getTotalDividend() != 0.0) {
                long newdividend = Utility.getInstance().roundOffDoublevalue(item.getTotalDividend());
                String dividend = Utility.getInstance().addCommasLongvalue(newdividend);
                holder.dividendsTextView.setText(dividend);
            } else {

                holder.dividendsTextView.setText("");
            }
            // Same bold-last-row rule as the monthly branch, measured against the yearly list.
            if (position == (periodicDetailList.size() - 1)) {
                holder.dateTextView.setTypeface(null, Typeface.BOLD);
                holder.couponsTextView.setTypeface(null, Typeface.BOLD);
                holder.maturingTextView.setTypeface(null, Typeface.BOLD);
                holder.dividendsTextView.setTypeface(null, Typeface.BOLD);


            } else {
                holder.dateTextView.setTypeface(null, Typeface.NORMAL);
                holder.couponsTextView.setTypeface(null, Typeface.NORMAL);
                holder.maturingTextView.setTypeface(null, Typeface.NORMAL);
                holder.dividendsTextView.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Must read the same list as onBindViewHolder, or the RecyclerView would ask for positions
        // that list does not have.
        if (iShortTerm){
            return monthlyDetailList.size();
        }else{
            return periodicDetailList.size();
        }
    }

    /**
     * Row holder for liquidity_row. ButterKnife.bind fills the four fields, and then all text is
     * set to black once, since onBindViewHolder changes only text and typeface.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
         @BindView(R.id.tVDate)
         public TextView dateTextView;
        @BindView(R.id.coupons)
        public TextView couponsTextView;
        @BindView(R.id.maturing)
        public TextView maturingTextView;
        @BindView(R.id.dividends)
        public TextView dividendsTextView;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            dateTextView.setTextColor(Color.BLACK);
            couponsTextView.setTextColor(Color.BLACK);
            maturingTextView.setTextColor(Color.BLACK);
            dividendsTextView.setTextColor(Color.BLACK);

         }

    }
}
