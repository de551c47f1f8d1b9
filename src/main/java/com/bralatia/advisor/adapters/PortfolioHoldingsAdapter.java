/*
 * Shows one row per PortfolioHoldingsModel.Datum, with a name, a tree-rule type, an amount with
 * the reporting currency code, and a percentage. A row whose CashAccountId is 8 merges its Row1
 * and Row2 columns into one line with a maturity suffix. Every other row goes through
 * InstrumentWork, which reads only the Row1 columns. Tapping a row hands its datum to the hosting
 * fragment's loadNextFragment, so the Fragment passed in must be a PortfolioHoldingsFragment or
 * the cast throws.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralatia.advisor.R;
import com.bralatia.advisor.models.PortfolioHoldingsModel;
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioHoldingsFragment;
import com.bralatia.advisor.utils.Utility;

import java.util.List;

public class PortfolioHoldingsAdapter extends RecyclerView.Adapter<PortfolioHoldingsAdapter.MyViewHolder> {

    private Context mContext;
    private List<PortfolioHoldingsModel.Datum> mHoldingsList;
    private Fragment mFragment;
    int PortfolioId;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.account_name)
        public TextView accountNameTextview;
        @BindView(R.id.account_type)
        public TextView accountTypeTextview;
        @BindView(R.id.asset_value)
        public TextView assetValueTextview;
        @BindView(R.id.asset_percentage)
        public TextView assetPercentageTextview;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.linear_holdings_row)
        protected void OnRecyclerItemClick(View view) {
            // getAdapterPosition returns NO_POSITION while the row's place in the adapter is
            // pending, so the click is dropped rather than indexing the list with -1.
            if (mFragment != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                ((PortfolioHoldingsFragment) mFragment).loadNextFragment(mHoldingsList.get(getAdapterPosition()));
            }
        }
    }


    public PortfolioHoldingsAdapter(Fragment context, List<PortfolioHoldingsModel.Datum> objectList, int PortfolioId) {
        mFragment = context;
        mHoldingsList = objectList;
        this.PortfolioId = PortfolioId;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_portfolio_holdings, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {

            String treeTypeValue = "";

            PortfolioHoldingsModel.Datum datum = mHoldingsList.get(position);


            // A null CashAccountId is handled like any non-8 id, as an instrument row.
            if (datum.getCashAccountId() != null) {

                if (datum.getCashAccountId() == 8) {  //For Maturity split


                    if (datum.getRow2Col3() != null) {
                        String Maturity = "";
                        // split with limit -1 keeps a trailing empty piece, so "Maturity:" still
                        // yields an index 1 of "". For "Maturity:abc", the pieces are "Maturity"
                        // and "abc", and only "abc" is used. Any text after a second colon is
                        // dropped.
                        if (datum.getRow2Col3().contains("Maturity:")) {
                            String MaturityArray[] = datum.getRow2Col3().split(":", -1);
                            Maturity = MaturityArray[1];

                        } else {
                            Maturity = datum.getRow2Col3();
                        }

                        // The name is Row1Col1 + "/" + Row2Col1 + "-" + Maturity, and a null part
                        // is left out with its separator. For example, "A", 42 and "abc" give
                        // "A/42-abc", while a null Row1Col1 gives "42-abc".
                        if (datum.getRow1Col1() != null && datum.getRow2Col1() != null) {
                            holder.accountNameTextview.setText(datum.getRow1Col1() + "/" + Utility.getInstance().convertObjectToString(datum.getRow2Col1()) + "-" + Maturity);
                        } else if (datum.getRow1Col1() == null && datum.getRow2Col1() != null) {
                            holder.accountNameTextview.setText(Utility.getInstance().convertObjectToString(datum.getRow2Col1()) + "-" + Maturity);
                        } else if (datum.getRow1Col1() != null && datum.getRow2Col1() == null) {
                            holder.accountNameTextview.setText(datum.getRow1Col1() + "-" + Maturity);
                        } else if (datum.getRow1Col1() == null && datum.getRow2Col1() == null) {
                            holder.accountNameTextview.setText(Maturity);
                        }
                    } else {
                        if (datum.getRow1Col1() != null && datum.getRow2Col1() != null) {
                            holder.accountNameTextview.setText(datum.getRow1Col1() + "/" + Utility.getInstance().convertObjectToString(datum.getRow2Col1()));
                        } else if (datum.getRow1Col1() == null && datum.getRow2Col1() != null) {
                            holder.accountNameTextview.setText(Utility.getInstance().convertObjectToString(datum.getRow2Col1()));
                        } else if (datum.getRow1Col1() != null && datum.getRow2Col1() == null) {
                            holder.accountNameTextview.setText(datum.getRow1Col1());
                        } else if (datum.getRow1Col1() == null && datum.getRow2Col1() == null) {
                            holder.accountNameTextview.setText("");
                        }
                    }

                    // The amount is the sum of both rows, for example 100.0 + 50.5 giving
                    // addCommas(150.5) followed by a space and the currency code. If either part
                    // is null, the amount is blank.
                    if (datum.getRow1Col7() != null && datum.getRow2Col7() != null) {
                        Double sumofAssetValue = datum.getRow1Col7() + datum.getRow2Col7();
                        holder.assetValueTextview.setText(Utility.getInstance().addCommas(sumofAssetValue) + " " + datum.getReportingcyCode());
                    } else {
                        holder.assetValueTextview.setText("");
                    }
                    // Both percentages must be non-null and non-zero. A single zero blanks the
                    // cell even when the other row has a value.
                    if (datum.getRow1Col8() != null && datum.getRow2Col8() != null && datum.getRow1Col8() != 0.0 && datum.getRow2Col8() != 0.0) {
                        Double sumofAssetValue = datum.getRow1Col8() + datum.getRow2Col8();
                        holder.assetPercentageTextview.setText(Utility.getInstance().addCommas(sumofAssetValue) + "%");
                    } else {
                        holder.assetPercentageTextview.setText("");
                    }

                } else {
                    InstrumentWork(holder, datum);   //this work for Instrument holdings
                }

            } else {
                InstrumentWork(holder, datum);
            }


            // Type text is shown only when the second display name is non-empty, as "name1-name2".
            // Otherwise the row shows an empty type.
            if (datum.getTreeRuleDisplayName2() != null && !datum.getTreeRuleDisplayName2().isEmpty()) {
                treeTypeValue = datum.getTreeRuleDisplayName1() + "-" + datum.getTreeRuleDisplayName2();
            }
            holder.accountTypeTextview.setText(treeTypeValue);


            // This runs after both branches have set the percentage. Any percentage text
            // containing "0.00" and no non-zero digit is blanked here.
            if (holder.assetPercentageTextview.getText().toString().contains("0.00") && !holder.assetPercentageTextview.getText().toString().matches("(?s).*[1-9].*")) {
                holder.assetPercentageTextview.setText("");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mHoldingsList.size();
    }

    /**
     * The name comes from InstrumentName when an InstrumentId exists, and from CashAccountDesc
     * otherwise. The amount and percentage are written only when present, so a null or zero value
     * leaves whatever text the view already had.
     */
    private void InstrumentWork(MyViewHolder holder, PortfolioHoldingsModel.Datum displayData) {
        if (displayData.getInstrumentId() != null) {
            holder.accountNameTextview.setText(displayData.getInstrumentName());
        } else {
            holder.accountNameTextview.setText(displayData.getCashAccountDesc());
        }
        if (displayData.getRow1Col7() != null) {
            holder.assetValueTextview.setText(Utility.getInstance().addCommas(displayData.getRow1Col7()) + " " + displayData.getReportingcyCode());
        }
        if (displayData.getRow1Col8() != null && displayData.getRow1Col8() != 0.0) {
            holder.assetPercentageTextview.setText(Utility.getInstance().addCommas(displayData.getRow1Col8()) + "%");
        }

    }

    /**
     * Returning the position gives every row its own view type. RecyclerView pools holders by
     * type, so a holder is only reused for the same position, and InstrumentWork's untouched
     * fields cannot show another row's text.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
