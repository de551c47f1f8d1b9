/*
 * Fills market constituent rows with name, bid price, net change and percentage change, formatting
 * each number to two decimals. The type string chosen at construction selects the branch: "win"
 * colours the change fields green, "lose" colours them red, and any other value leaves the row's
 * views as they were. The two branches differ in which inputs they blank: "win" blanks null or
 * empty strings, "lose" only null ones.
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
import com.bralatia.advisor.models.ConstituentsWinnerModel.QuoteData;

import java.util.List;

public class ConstituentWinnerAdapter extends RecyclerView.Adapter<ConstituentWinnerAdapter.MyViewHolder> {

    private Context mContext;
    private List<QuoteData> constituentsArrayList;
    /**
     * Compared case-sensitively with "win" and "lose" on every bind; a null value throws inside
     * the try and blanks the row.
     */
    private String ConstituentType;

    public ConstituentWinnerAdapter(Context context, List<QuoteData> mconstituentsArrayList, String type) {
        mContext = context;
        constituentsArrayList = mconstituentsArrayList;
        ConstituentType = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_market_constituent_winner, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Any failure, such as a non-numeric string in Double.valueOf, is printed and leaves the
        // row's text empty.
        try {
            QuoteData quoteData = constituentsArrayList.get(position);
            if (ConstituentType.equals("win")) {
                if (quoteData.getName() != null && !quoteData.getName().equals("")) {
                    holder.title.setText(quoteData.getName());
                } else {
                    holder.title.setText("");
                }

                if (quoteData.getBid() != null && !quoteData.getBid().equals("")) {
                    // Double.valueOf parses the bid string and %.2f gives two decimals, e.g. "1.5"
                    // becomes 1.50 and "2.468" becomes 2.47, with the default locale's separator.
                    holder.price.setText(String.format("%.2f", Double.valueOf(quoteData.getBid())));
                } else {
                    holder.price.setText("");
                }

                if (quoteData.getNetchg() != null && !quoteData.getNetchg().equals("")) {
                    holder.percentage.setText(String.format("%.2f", Double.valueOf(quoteData.getNetchg())));
                } else {
                    holder.percentage.setText("");
                }
                if (quoteData.getPctchng() != null && !quoteData.getPctchng().equals("")) {
                    // The percent sign is added after formatting, e.g. "-0.5" gives -0.50%.
                    holder.period.setText(String.format("%.2f", Double.valueOf(quoteData.getPctchng())) + "%");

                } else {
                    holder.period.setText("");
                }
                holder.percentage.setTextColor(mContext.getResources().getColor(R.color.common_green_color));
                holder.period.setTextColor(mContext.getResources().getColor(R.color.common_green_color));

            } else if (ConstituentType.equals("lose")) {


                // In the "lose" branch only null is checked, so an empty string reaches
                // Double.valueOf, throws NumberFormatException and, through the catch, blanks all
                // four fields of the row.
                if (quoteData.getName() == null) {
                    holder.title.setText("");
                } else {
                    holder.title.setText(quoteData.getName());
                }
                if (quoteData.getBid() == null) {
                    holder.price.setText("");
                } else {
                    holder.price.setText(String.format("%.2f", Double.valueOf(quoteData.getBid())));
                }
                if (quoteData.getNetchg() == null) {
                    holder.percentage.setText("");
                } else {
                    holder.percentage.setText(String.format("%.2f", Double.valueOf(quoteData.getNetchg())));
                }

                if (quoteData.getPctchng() == null) {
                    holder.period.setText("");
                } else {
                    holder.period.setText(String.format("%.2f", Double.valueOf(quoteData.getPctchng())) + "%");
                }
                holder.percentage.setTextColor(mContext.getResources().getColor(R.color.common_red_color));
                holder.period.setTextColor(mContext.getResources().getColor(R.color.common_red_color));


            }


        } catch (Exception e) {
            // Fields set before the failure are blanked too, so the row shows no partial values;
            // colours set earlier are kept.
            e.printStackTrace();
            holder.title.setText("");
            holder.price.setText("");
            holder.percentage.setText("");
            holder.period.setText("");
        }


    }

    @Override
    public int getItemCount() {
        return constituentsArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default single view type, so any holder can be reused for any row.
        return super.getItemViewType(position);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(butterknife.R.id.title)
        public TextView title;

        @BindView(R.id.price)
        public TextView price;

        @BindView(R.id.percentage)
        public TextView percentage;

        @BindView(R.id.period)
        public TextView period;

        /**
         * Title and price colours are set once here because onBindViewHolder does not change them,
         * while the change colours are set on each bind since they depend on the type.
         */
        public MyViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            title.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            price.setTextColor(mContext.getResources().getColor(R.color.common_dark_gray_color));
        }
    }
}
