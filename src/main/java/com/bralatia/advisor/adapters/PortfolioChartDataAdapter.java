/*
 * Fills a fixed list of label and value rows for one performance record. Each row's label comes
 * from dataKeyArray, and its value is picked by position 0 to 7 from a single
 * PerformanceDataModel.Datum. Amounts go through Utility.addDelimeter, and percentages go through
 * Utility.addCommas with " %" appended. Which performance field is shown depends on the static
 * SettingModel.PerformanceMethod and PerformanceCalculation, read each time a row binds. The row
 * count is the key array's length, so the array's order must match the position mapping in
 * onBindViewHolder.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralatia.advisor.R;
import com.bralatia.advisor.models.PerformanceDataModel;
import com.bralatia.advisor.models.SettingModel;
import com.bralatia.advisor.utils.Utility;

public class PortfolioChartDataAdapter extends RecyclerView.Adapter<PortfolioChartDataAdapter.MyViewHolder> {

    private Context mContext;
    private PerformanceDataModel.Datum mChatData;
    private int decimalPlace;
    private String[] dataKeyArray;
    private String currency;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lable)
        public TextView lableTextView;
        @BindView(R.id.value)
        public TextView valueTextView;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * objectList is a single Datum rather than a list, and every row reads from it.
     */
    public PortfolioChartDataAdapter(Context context, PerformanceDataModel.Datum objectList, String[] dataKeyArray, int decimalPlace, String currency) {
        mContext = context;
        mChatData = objectList;
        this.decimalPlace = decimalPlace;
        this.dataKeyArray = dataKeyArray;
        this.currency = currency;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text_text, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {

            // Starting empty means a null or zero amount, an unmatched setting, or a position past
            // 7 shows a blank value cell.
            String value = "";

            holder.lableTextView.setText(dataKeyArray[position]);

            // Positions 0 and 4, the start and end valuations, are formatted with no null or zero
            // check. The other amount rows stay blank on either.
            if (position == 0) {
                value = Utility.getInstance().addDelimeter(mChatData.getValuationStart());
            } else if (position == 1) {
                if (mChatData.getInflows() != null && mChatData.getInflows() != 0.0) {
                    value = Utility.getInstance().addDelimeter(mChatData.getInflows());
                }

            } else if (position == 2) {
                if (mChatData.getOutflows() != null && mChatData.getOutflows() != 0.0) {
                    value = Utility.getInstance().addDelimeter(mChatData.getOutflows());
                }

            } else if (position == 3) {
                // Both fee parts must be non-null, and their sum is shown with a leading "-". For
                // example, 12.5 and 7.5 give totalFees 20.0, which displays as "-" followed by
                // addDelimeter(20.0).
                if (mChatData.getBankInternalFees() != null && mChatData.getManagementFees() != null) {
                    Double totalFees = mChatData.getBankInternalFees() + mChatData.getManagementFees();
                    if (totalFees != 0.0) {
                        value = "-" + Utility.getInstance().addDelimeter(totalFees);
                    }

                }
            } else if (position == 4) {
                value = Utility.getInstance().addDelimeter(mChatData.getValuationEnd());
            } else if (position == 5) {
                // PerformanceCalculation 1 selects the gross change and 2 selects the net change.
                // Any other value leaves this row blank.
                if (SettingModel.PerformanceCalculation == 1) {
                    if (mChatData.getChangeInValueGross() != null && mChatData.getChangeInValueGross() != 0.0)
                        value = Utility.getInstance().addDelimeter(mChatData.getChangeInValueGross());
                } else if (SettingModel.PerformanceCalculation == 2) {
                    if (mChatData.getChangeInValueNet() != null && mChatData.getChangeInValueNet() != 0.0)
                        value = Utility.getInstance().addDelimeter(mChatData.getChangeInValueNet());
                }
            } else if (position == 6) {
                value = getperformanceData(mChatData);
            } else if (position == 7) {
                value = getCumulativeperformanceData(mChatData);
            }

            holder.valueTextView.setText(value);
        } catch (Exception e) {
            holder.valueTextView.setText("");
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {

        return dataKeyArray.length;
    }

    /**
     * PerformanceMethod 1 reads the Twr fields and 2 reads the Mwr fields, while
     * PerformanceCalculation 1 picks gross and 2 picks net. Any other pair, or a null field,
     * returns "". For example, method 2 with calculation 1 and a value of 3.4 gives addCommas(3.4)
     * + " %".
     */
    private String getCumulativeperformanceData(PerformanceDataModel.Datum mChatData) {
        String netValue = "";
        if (SettingModel.PerformanceMethod == 1 && SettingModel.PerformanceCalculation == 2) {
            if (mChatData.getCumulativePerformanceTwrNet() != null)
                netValue = Utility.getInstance().addCommas(mChatData.getCumulativePerformanceTwrNet()) + " %";
        } else if (SettingModel.PerformanceMethod == 1 && SettingModel.PerformanceCalculation == 1) {
            if (mChatData.getCumulativePerformanceTwrGross() != null)
                netValue = Utility.getInstance().addCommas(mChatData.getCumulativePerformanceTwrGross()) + " %";
        } else if (SettingModel.PerformanceMethod == 2 && SettingModel.PerformanceCalculation == 2) {
            if (mChatData.getCumulativePerformanceMwrNet() != null)
                netValue = Utility.getInstance().addCommas(mChatData.getCumulativePerformanceMwrNet()) + " %";
        } else if (SettingModel.PerformanceMethod == 2 && SettingModel.PerformanceCalculation == 1) {
            if (mChatData.getCumulativePerformanceMwrGross() != null)
                netValue = Utility.getInstance().addCommas(mChatData.getCumulativePerformanceMwrGross()) + " %";
        }

        return netValue;
    }

    /**
     * Uses the same method and calculation mapping as getCumulativeperformanceData, but reads the
     * per-period performance fields instead of the cumulative ones.
     */
    private String getperformanceData(PerformanceDataModel.Datum mChatData) {
        String netValue = "";
        if (SettingModel.PerformanceMethod == 1 && SettingModel.PerformanceCalculation == 2) {
            if (mChatData.getPerformanceTwrNet() != null)
                netValue = Utility.getInstance().addCommas(mChatData.getPerformanceTwrNet()) + " %";
        } else if (SettingModel.PerformanceMethod == 1 && SettingModel.PerformanceCalculation == 1) {
            if (mChatData.getPerformanceTwrGross() != null)
                netValue = Utility.getInstance().addCommas(mChatData.getPerformanceTwrGross()) + " %";
        } else if (SettingModel.PerformanceMethod == 2 && SettingModel.PerformanceCalculation == 2) {
            if (mChatData.getPerformanceMwrNet() != null)
                netValue = Utility.getInstance().addCommas(mChatData.getPerformanceMwrNet()) + " %";
        } else if (SettingModel.PerformanceMethod == 2 && SettingModel.PerformanceCalculation == 1) {
            if (mChatData.getPerformanceMwrGross() != null)
                netValue = Utility.getInstance().addCommas(mChatData.getPerformanceMwrGross()) + " %";
        }
        return netValue;
    }
}
