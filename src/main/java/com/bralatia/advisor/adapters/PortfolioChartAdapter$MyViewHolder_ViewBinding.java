/*
 * Looks up the name text, percentage text and progress bar of a chart row by id and assigns them
 * to the PortfolioChartAdapter.MyViewHolder fields. unbind sets those fields back to null and
 * clears the stored target.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class PortfolioChartAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PortfolioChartAdapter.MyViewHolder target;

  public PortfolioChartAdapter$MyViewHolder_ViewBinding(PortfolioChartAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.recordNameTextview = Utils.findRequiredViewAsType(source, R.id.record_name, "field 'recordNameTextview'", TextView.class);
    target.recordPercentTextview = Utils.findRequiredViewAsType(source, R.id.record_percentage, "field 'recordPercentTextview'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioChartAdapter.MyViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordNameTextview = null;
    target.recordPercentTextview = null;
    target.progressBar = null;
  }
}
