/*
 * Connects the holdings fragment's view fields and sort-icon click to the inflated layout. The
 * constructor looks up each view by id and throws if a view is missing or of the wrong type.
 * unbind clears the fields and removes the click listener, and can run only once.
 */
package com.bralatia.advisor.ui.fragmentportfolio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class PortfolioHoldingsFragment_ViewBinding implements Unbinder {
  private PortfolioHoldingsFragment target;

  private View sortByImageViewView;

  public PortfolioHoldingsFragment_ViewBinding(final PortfolioHoldingsFragment target,
                                               View source) {
    this.target = target;

    target.mHoldingsRecyclerView = Utils.findRequiredViewAsType(source, R.id.holdings_recylerview, "field 'mHoldingsRecyclerView'", RecyclerView.class);
    target.totalAssetsTextView = Utils.findRequiredViewAsType(source, R.id.assets_total_value, "field 'totalAssetsTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateTextView'", TextView.class);
    target.percentageAssetsTextView = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'percentageAssetsTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sort_by_imageview, "field 'sortByImageView' and method 'OnSortClick'");
    target.sortByImageView = Utils.castView(view, R.id.sort_by_imageview, "field 'sortByImageView'", ImageView.class);
    sortByImageViewView = view;
    // The debouncing listener drops a repeat click arriving before the first one is handled, so
    // the sort dialog isn't opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSortClick();
      }
    });
  }

  @Override
  public void unbind() {
    PortfolioHoldingsFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHoldingsRecyclerView = null;
    target.totalAssetsTextView = null;
    target.dateTextView = null;
    target.percentageAssetsTextView = null;
    target.sortByImageView = null;

    // The stored view removes its listener so it no longer points at the fragment.
    sortByImageViewView.setOnClickListener(null);
    sortByImageViewView = null;
  }
}
