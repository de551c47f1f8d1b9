/*
 * Binds the view fields and click handlers of a portfolio row holder. The constructor looks up
 * each required view in the row, stores it on the holder and wires two debounced click listeners
 * to the holder's methods; unbind clears all of it again. The two listener views are kept in
 * fields only so unbind can detach their listeners. unbind may run once; a second call throws.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class ConsolidationListAdapter1$MyPortfolioHolder_ViewBinding implements Unbinder {
  private ConsolidationListAdapter1.MyPortfolioHolder target;

  private View selectableView;

  private View itemClickView;

  public ConsolidationListAdapter1$MyPortfolioHolder_ViewBinding(
      final ConsolidationListAdapter1.MyPortfolioHolder target, View source) {
    this.target = target;

    target.portFolioNumberText = Utils.findRequiredViewAsType(source, R.id.portfolio_number, "field 'portFolioNumberText'", TextView.class);
    target.portFolioNameText = Utils.findRequiredViewAsType(source, R.id.portfolio_name, "field 'portFolioNameText'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    View view;
    // The checkbox view is fetched once and used both as the rowSelectionBox field and as the
    // click target for onCheckboxClick.
    view = Utils.findRequiredView(source, R.id.selectable, "field 'rowSelectionBox' and method 'onCheckboxClick'");
    target.rowSelectionBox = Utils.castView(view, R.id.selectable, "field 'rowSelectionBox'", CheckBox.class);
    selectableView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has finished
    // being handled, so a rapid double tap calls onCheckboxClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckboxClick(p0);
      }
    });
    target.currencyTextview = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currencyTextview'", TextView.class);
    target.performanceytdTv = Utils.findRequiredViewAsType(source, R.id.performanceytd_tv, "field 'performanceytdTv'", TextView.class);
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayout'", RelativeLayout.class);
    // This row root has no field on the holder; it is looked up only to route taps to
    // OnRecyclerItemClick.
    view = Utils.findRequiredView(source, R.id.recyclerItemLayout, "method 'OnRecyclerItemClick'");
    itemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnRecyclerItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConsolidationListAdapter1.MyPortfolioHolder target = this.target;
    // A null target marks bindings that were already cleared, so a repeat unbind fails fast
    // instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portFolioNumberText = null;
    target.portFolioNameText = null;
    target.thumbnail = null;
    target.rowSelectionBox = null;
    target.currencyTextview = null;
    target.performanceytdTv = null;
    target.iconLayout = null;

    selectableView.setOnClickListener(null);
    selectableView = null;
    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
