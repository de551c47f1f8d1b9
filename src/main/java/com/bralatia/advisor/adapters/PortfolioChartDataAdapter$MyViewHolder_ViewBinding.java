/*
 * Binds the two TextViews of a PortfolioChartDataAdapter.MyViewHolder from its row view and clears
 * them again. The constructor looks up R.id.lable and R.id.value and throws if either is missing
 * or is not a TextView, and unbind nulls both fields.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class PortfolioChartDataAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PortfolioChartDataAdapter.MyViewHolder target;

  public PortfolioChartDataAdapter$MyViewHolder_ViewBinding(PortfolioChartDataAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.lableTextView = Utils.findRequiredViewAsType(source, R.id.lable, "field 'lableTextView'", TextView.class);
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.value, "field 'valueTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PortfolioChartDataAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lableTextView = null;
    target.valueTextView = null;
  }
}
