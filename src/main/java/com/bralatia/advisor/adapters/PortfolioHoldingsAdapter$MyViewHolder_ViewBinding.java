/*
 * Binds the four TextViews of a PortfolioHoldingsAdapter.MyViewHolder and sends clicks on
 * R.id.linear_holdings_row to the holder's OnRecyclerItemClick. The click goes through a
 * DebouncingOnClickListener, which suppresses rapid repeat taps. unbind nulls the fields and
 * removes that listener.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class PortfolioHoldingsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PortfolioHoldingsAdapter.MyViewHolder target;

  /**
   * The row view is kept only so unbind can detach the click listener set on it.
   */
  private View recyclerItemView;

  public PortfolioHoldingsAdapter$MyViewHolder_ViewBinding(final PortfolioHoldingsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.accountNameTextview = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountNameTextview'", TextView.class);
    target.accountTypeTextview = Utils.findRequiredViewAsType(source, R.id.account_type, "field 'accountTypeTextview'", TextView.class);
    target.assetValueTextview = Utils.findRequiredViewAsType(source, R.id.asset_value, "field 'assetValueTextview'", TextView.class);
    target.assetPercentageTextview = Utils.findRequiredViewAsType(source, R.id.asset_percentage, "field 'assetPercentageTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_holdings_row, "method 'OnRecyclerItemClick'");
    recyclerItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnRecyclerItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PortfolioHoldingsAdapter.MyViewHolder target = this.target;
    // Clearing twice throws, because target is already null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountNameTextview = null;
    target.accountTypeTextview = null;
    target.assetValueTextview = null;
    target.assetPercentageTextview = null;

    recyclerItemView.setOnClickListener(null);
    recyclerItemView = null;
  }
}
