/*
 * Binds the child views of a portfolio row to a PortfolioCategoryAdapter.MyPortfolioHolder and
 * connects its click handlers. The constructor looks up each required view in source by id and
 * stores it in the holder's fields. It attaches debounced click listeners to the checkbox and the
 * row layout, which forward to onCheckboxClick and OnRecyclerItemClick. Both clicked views are
 * kept in fields so that unbind can detach their listeners. unbind clears every binding and may
 * only run once.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class PortfolioCategoryAdapter$MyPortfolioHolder_ViewBinding implements Unbinder {
  private PortfolioCategoryAdapter.MyPortfolioHolder target;

  /**
   * Holds the R.id.selectable checkbox so that unbind can remove its click listener.
   */
  private View view7f0a05b4;

  /**
   * Holds the R.id.layout row view so that unbind can remove its click listener.
   */
  private View view7f0a0586;

  public PortfolioCategoryAdapter$MyPortfolioHolder_ViewBinding(
      final PortfolioCategoryAdapter.MyPortfolioHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if source lacks the id, and the quoted description names the
    // missing field in the error.
    target.portFolioNumberText = Utils.findRequiredViewAsType(source, R.id.portfolio_number, "field 'portFolioNumberText'", TextView.class);
    target.portFolioNameText = Utils.findRequiredViewAsType(source, R.id.portfolio_name, "field 'portFolioNameText'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    // One lookup serves both the rowSelectionBox field and the onCheckboxClick handler, so the
    // view is cast for the field and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.selectable, "field 'rowSelectionBox' and method 'onCheckboxClick'");
    target.rowSelectionBox = Utils.castView(view, R.id.selectable, "field 'rowSelectionBox'", CheckBox.class);
    view7f0a05b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckboxClick(p0);
      }
    });
    target.currencyTextview = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currencyTextview'", TextView.class);
    target.performanceytdTv = Utils.findRequiredViewAsType(source, R.id.performanceytd_tv, "field 'performanceytdTv'", TextView.class);
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayout'", RelativeLayout.class);
    // The row layout is looked up only for its click handler, so no holder field receives it.
    view = Utils.findRequiredView(source, R.id.layout, "method 'OnRecyclerItemClick'");
    view7f0a0586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnRecyclerItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioCategoryAdapter.MyPortfolioHolder target = this.target;
    // A null target means the bindings were already cleared, so a second call throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portFolioNumberText = null;
    target.portFolioNameText = null;
    target.thumbnail = null;
    target.rowSelectionBox = null;
    target.currencyTextview = null;
    target.performanceytdTv = null;
    target.iconLayout = null;

    // Detaching the listeners drops the anonymous classes that still refer to the holder.
    view7f0a05b4.setOnClickListener(null);
    view7f0a05b4 = null;
    view7f0a0586.setOnClickListener(null);
    view7f0a0586 = null;
  }
}
