/*
 * Shows chart entries as rows that each hold a label, a formatted percentage and a progress bar.
 * The bar runs on a 0 to 100 scale and its length is the whole-number part of the percentage's
 * absolute value. Negative values are drawn in red, and other values take a color from Utility's
 * charColor list at the same position. Any exception while binding is printed, and the row keeps
 * whatever it showed before.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralatia.advisor.R;
import com.bralatia.advisor.models.ChartManualEvalutedModel;
import com.bralatia.advisor.utils.Utility;

import java.util.List;

public class PortfolioChartAdapter extends RecyclerView.Adapter<PortfolioChartAdapter.MyViewHolder> {

    private Context mContext;
    private List<ChartManualEvalutedModel> mChartList;
    private double maxPercentage = 0;
    /**
     * Number of decimals passed to getDecimalPlacesData for nonzero percentages.
     */
    private int decimalPlace;

    public PortfolioChartAdapter(Context mContext, List<ChartManualEvalutedModel> mChartList, double maxPercentage, int decimalPlace) {
        this.mContext = mContext;
        this.mChartList = mChartList;
        this.maxPercentage = maxPercentage;
        this.decimalPlace = decimalPlace;
    }

    @NonNull
    @Override
    public PortfolioChartAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chart, parent, false);
        return new PortfolioChartAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PortfolioChartAdapter.MyViewHolder holder, final int position) {
        // A missing entry, a bad color string or a formatting error is caught here, so one row
        // cannot stop the list from drawing.
        try {
            ChartManualEvalutedModel chartModel = mChartList.get(position);
            if (chartModel.getLevel1DisplayName() != null)
                holder.recordNameTextview.setText(chartModel.getLevel1DisplayName());
            else
                holder.recordNameTextview.setText("");
            // A zero value is formatted with addCommas, and other values are rounded to
            // decimalPlace digits.
            if (chartModel.getValuePercent() == 0) {
                holder.recordPercentTextview.setText(Utility.getInstance().addCommas(chartModel.getValuePercent()) + "%");
            } else {
                holder.recordPercentTextview.setText(Utility.getInstance().getDecimalPlacesData(chartModel.getValuePercent(), decimalPlace) + "%");
            }
            // With a maximum of 100 the progress equals the percentage itself. The int cast
            // truncates, so -12.7 gives progress 12 in red.
            holder.progressBar.setMax(100);
            if (chartModel.getValuePercent() < 0) {
                holder.progressBar.setProgress((int) Math.abs(chartModel.getValuePercent()));
                holder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.RED));
            } else {
                holder.progressBar.setProgress((int) chartModel.getValuePercent());
                // Tint comes from charColor by position, only when the list has that index;
                // otherwise the tint is cleared.
                if (Utility.getInstance().charColor != null && position < Utility.getInstance().charColor.size()) {
                    holder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(Utility.getInstance().charColor.get(position))));
                } else {
                    holder.progressBar.setProgressTintList(null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return mChartList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.record_name)
        public TextView recordNameTextview;

        @BindView(R.id.record_percentage)
        public TextView recordPercentTextview;

        @BindView(R.id.progress_bar)
        public ProgressBar progressBar;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
