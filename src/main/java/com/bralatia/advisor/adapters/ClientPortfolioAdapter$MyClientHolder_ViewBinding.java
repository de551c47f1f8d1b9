/*
 * Connects a portfolio row holder to its views and its click handler. The constructor looks up
 * each required child of the row view and stores it in the matching public field of the holder. It
 * also routes clicks on item_portfolio to the holder's OnRecyclerItemClick through a debouncing
 * listener. unbind undoes all of this: it nulls every field and removes the listener, and it may
 * run only once per binding.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class ClientPortfolioAdapter$MyClientHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private ClientPortfolioAdapter.MyClientHolder target;

  /**
   * The clickable item_portfolio view, kept so unbind can detach its listener.
   */
  private View view7f0a00c9;

  @UiThread
  public ClientPortfolioAdapter$MyClientHolder_ViewBinding(
      final ClientPortfolioAdapter.MyClientHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the row layout or the view has another type. The
    // quoted description names the field in that error.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.asset_currency_layout = Utils.findRequiredViewAsType(source, R.id.asset_currency_layout, "field 'asset_currency_layout'", LinearLayout.class);
    target.liability_currency_layout = Utils.findRequiredViewAsType(source, R.id.liability_currency_layout, "field 'liability_currency_layout'", LinearLayout.class);
    target.portfolioNumberText = Utils.findRequiredViewAsType(source, R.id.portfolio_number, "field 'portfolioNumberText'", TextView.class);
    target.portfolioNameText = Utils.findRequiredViewAsType(source, R.id.portfolio_name, "field 'portfolioNameText'", TextView.class);
    target.AssetCurrencyText = Utils.findRequiredViewAsType(source, R.id.asset_currency, "field 'AssetCurrencyText'", TextView.class);
    target.LiabilityCurrencyText = Utils.findRequiredViewAsType(source, R.id.liability_currency, "field 'LiabilityCurrencyText'", TextView.class);
    target.serviceModel_value = Utils.findRequiredViewAsType(source, R.id.serviceModel_value, "field 'serviceModel_value'", TextView.class);
    target.investmentStrategy_data = Utils.findRequiredViewAsType(source, R.id.investmentStrategy_data, "field 'investmentStrategy_data'", TextView.class);
    target.relationship_manager_data = Utils.findRequiredViewAsType(source, R.id.relationship_manager_data, "field 'relationship_manager_data'", TextView.class);
    target.portfolio_manager_data = Utils.findRequiredViewAsType(source, R.id.portfolio_manager_data, "field 'portfolio_manager_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_portfolio, "method 'OnRecyclerItemClick'");
    view7f0a00c9 = view;
    // The debouncing listener filters out rapid repeat clicks before it forwards the tapped view
    // to the holder, so a double tap opens one screen.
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
    ClientPortfolioAdapter.MyClientHolder target = this.target;
    // A second unbind fails here rather than reaching the already-cleared listener view below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.asset_currency_layout = null;
    target.liability_currency_layout = null;
    target.portfolioNumberText = null;
    target.portfolioNameText = null;
    target.AssetCurrencyText = null;
    target.LiabilityCurrencyText = null;
    target.serviceModel_value = null;
    target.investmentStrategy_data = null;
    target.relationship_manager_data = null;
    target.portfolio_manager_data = null;

    // The anonymous listener captures target, so detaching it drops that last reference to the
    // holder.
    view7f0a00c9.setOnClickListener(null);
    view7f0a00c9 = null;
  }
}
