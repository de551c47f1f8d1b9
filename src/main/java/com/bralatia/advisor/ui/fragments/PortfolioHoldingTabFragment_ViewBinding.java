/*
 * Wires a PortfolioHoldingTabFragment to the layout it inflated. Most views are looked up as
 * optional, so one binding works for layouts that contain only some of the overview, forward,
 * cash, mortgage and transaction sections. The overview button, transaction button and filter
 * layout are required, and each gets a DebouncingOnClickListener that calls the matching fragment
 * method. Those three views are also kept in fields of this class so that unbind, after nulling
 * every fragment field, can still detach their listeners. Calling unbind twice throws.
 */
package com.bralatia.advisor.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PortfolioHoldingTabFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and a null here marks the bindings as already
   * cleared.
   */
  private PortfolioHoldingTabFragment target;

  /**
   * Separate reference to the overview button, because unbind nulls target.overview_swapbtn before
   * it removes listeners and needs this to reach the view afterwards.
   */
  private View overviewBtnView;

  /**
   * Reference to the transaction button, kept for the same reason so its listener can be removed
   * in unbind.
   */
  private View transactionBtnView;

  /**
   * Reference to the filter layout, kept so unbind can remove its click listener.
   */
  private View filterLayoutView;

  /**
   * target is final because the anonymous click listeners below capture it and call its methods.
   */
  public PortfolioHoldingTabFragment_ViewBinding(final PortfolioHoldingTabFragment target,
      View source) {
    this.target = target;

    // Reused for the three clickable views: each is found once as a plain View, cast into its
    // typed field, stored here, then given its listener.
    View view;
    // Optional lookups give null when the layout lacks the id, but a view that has the id and
    // another type still fails the cast and throws.
    target.overviewView = Utils.findOptionalViewAsType(source, R.id.overviewLayout, "field 'overviewView'", ScrollView.class);
    // Found with findViewById directly rather than through the helper, so it is null when the id
    // is absent and no field name is attached to any failure.
    target.transactionView = source.findViewById(R.id.transactionLayout);
    target.mtransactionRecyclerView = Utils.findOptionalViewAsType(source, R.id.transaction_recyclerview, "field 'mtransactionRecyclerView'", RecyclerView.class);
    target.cashAccountName = Utils.findOptionalViewAsType(source, R.id.cash_account_name, "field 'cashAccountName'", TextView.class);
    target.Quantity = Utils.findOptionalViewAsType(source, R.id.quantity, "field 'Quantity'", TextView.class);
    target.referenceCurrency = Utils.findOptionalViewAsType(source, R.id.reference_currency, "field 'referenceCurrency'", TextView.class);
    target.marketCurrency = Utils.findOptionalViewAsType(source, R.id.market_currency, "field 'marketCurrency'", TextView.class);
    target.percentageOfPortfolioTv = Utils.findOptionalViewAsType(source, R.id.percentage_of_portfolio_tv, "field 'percentageOfPortfolioTv'", TextView.class);
    target.cashAccountNumber = Utils.findOptionalViewAsType(source, R.id.cash_account_number, "field 'cashAccountNumber'", TextView.class);
    // Required: findRequiredView throws, naming OnoverviewBtnClick, when the layout has no
    // overviewbtn, so every layout this fragment inflates has to contain it.
    view = Utils.findRequiredView(source, R.id.overviewbtn, "method 'OnoverviewBtnClick'");
    // The same view is cast for the field; the id and field name go into the error if it is not a
    // TextView.
    target.overview_swapbtn = Utils.castView(view, R.id.overviewbtn, "field 'overview_swapbtn'", TextView.class);
    overviewBtnView = view;
    // The debouncing listener drops clicks that arrive before the previous debounced click has
    // been re-enabled on the main thread, and that guard is shared by all debounced views, so a
    // fast tap on one button blocks a tap on another for that moment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the click to the fragment; the clicked view itself is not passed on.
        target.OnoverviewBtnClick();
      }
    });
    // The tab container is optional, unlike the two tab buttons around it.
    target.mainTabContainer = Utils.findOptionalViewAsType(source, R.id.main_tab_container, "field 'mainTabContainer'", LinearLayout.class);
    // Same required-view pattern as the overview button: find, cast, keep for unbind, attach a
    // debounced listener.
    view = Utils.findRequiredView(source, R.id.transactionbtn, "method 'OntransactionBtnClick'");
    target.transaction_swapbtn = Utils.castView(view, R.id.transactionbtn, "field 'transaction_swapbtn'", TextView.class);
    transactionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OntransactionBtnClick();
      }
    });
    // The fields from here to the mortgage views are all optional, so in a layout without a given
    // section they stay null and any fragment code that touches them has to allow for that.
    target.currentFxTvValue = Utils.findOptionalViewAsType(source, R.id.current_fx_tv_value, "field 'currentFxTvValue'", TextView.class);
    target.instrumentname_tv = Utils.findOptionalViewAsType(source, R.id.instrumentname_tv, "field 'instrumentname_tv'", TextView.class);
    target.isin_nr_tv = Utils.findOptionalViewAsType(source, R.id.isin_nr_tv, "field 'isin_nr_tv'", TextView.class);
    target.current_price_tv = Utils.findOptionalViewAsType(source, R.id.current_price_tv, "field 'current_price_tv'", TextView.class);
    target.forward_account_number = Utils.findOptionalViewAsType(source, R.id.forward_account_number, "field 'forward_account_number'", TextView.class);
    target.sell_name = Utils.findOptionalViewAsType(source, R.id.sell_name, "field 'sell_name'", TextView.class);
    target.deal_date_tv = Utils.findOptionalViewAsType(source, R.id.deal_date_tv, "field 'deal_date_tv'", TextView.class);
    target.maturity_date_tv = Utils.findOptionalViewAsType(source, R.id.maturity_date_tv, "field 'maturity_date_tv'", TextView.class);
    target.cost_fx_value = Utils.findOptionalViewAsType(source, R.id.cost_fx_value, "field 'cost_fx_value'", TextView.class);
    target.forward_current_fx_tv = Utils.findOptionalViewAsType(source, R.id.forward_current_fx_tv, "field 'forward_current_fx_tv'", TextView.class);
    target.forward_current_value_tv = Utils.findOptionalViewAsType(source, R.id.forward_current_value_tv, "field 'forward_current_value_tv'", TextView.class);
    target.forward_current_value_eur_tv = Utils.findOptionalViewAsType(source, R.id.forward_current_value_eur_tv, "field 'forward_current_value_eur_tv'", TextView.class);
    target.pl_total_tv = Utils.findOptionalViewAsType(source, R.id.pl_total_tv, "field 'pl_total_tv'", TextView.class);
    target.purchase_price_tv = Utils.findOptionalViewAsType(source, R.id.purchase_price_tv, "field 'purchase_price_tv'", TextView.class);
    target.pl_total_tv_others = Utils.findOptionalViewAsType(source, R.id.pl_total_tv_others, "field 'pl_total_tv_others'", TextView.class);
    target.pl_mkt_tv = Utils.findOptionalViewAsType(source, R.id.pl_mkt_tv, "field 'pl_mkt_tv'", TextView.class);
    target.pl_ccy_tv = Utils.findOptionalViewAsType(source, R.id.pl_ccy_tv, "field 'pl_ccy_tv'", TextView.class);
    target.percentagePortfolioValue = Utils.findOptionalViewAsType(source, R.id.percentage_portfolio_value, "field 'percentagePortfolioValue'", TextView.class);
    target.valueReferenceTvValue = Utils.findOptionalViewAsType(source, R.id.value_reference_tv_value, "field 'valueReferenceTvValue'", TextView.class);
    target.cashAmountOne = Utils.findOptionalViewAsType(source, R.id.cash_amount_one, "field 'cashAmountOne'", TextView.class);
    target.cashAmountTwo = Utils.findOptionalViewAsType(source, R.id.cash_amount_two, "field 'cashAmountTwo'", TextView.class);
    target.amountTv = Utils.findOptionalViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.transaction_instrument_name = Utils.findOptionalViewAsType(source, R.id.transaction_instrument_name, "field 'transaction_instrument_name'", TextView.class);
    target.transaction_isinr = Utils.findOptionalViewAsType(source, R.id.transaction_isinr, "field 'transaction_isinr'", TextView.class);
    target.transaction_instrument_quantity = Utils.findOptionalViewAsType(source, R.id.transaction_instrument_quantity, "field 'transaction_instrument_quantity'", TextView.class);
    target.transaction_instrument_quantity_tv = Utils.findOptionalViewAsType(source, R.id.transaction_instrument_quantity_tv, "field 'transaction_instrument_quantity_tv'", TextView.class);
    target.transaction_amount_tv = Utils.findOptionalViewAsType(source, R.id.transaction_amount_tv, "field 'transaction_amount_tv'", TextView.class);
    target.transaction_amount = Utils.findOptionalViewAsType(source, R.id.transaction_amount, "field 'transaction_amount'", TextView.class);
    // Container layouts for the others, cash and forward sections; like the fields inside them
    // they are null when the inflated layout lacks them.
    target.othersLayoutLinear = Utils.findOptionalViewAsType(source, R.id.others_layout_linear, "field 'othersLayoutLinear'", LinearLayout.class);
    target.cashAccountLinear = Utils.findOptionalViewAsType(source, R.id.cash_account_linear, "field 'cashAccountLinear'", LinearLayout.class);
    target.forwardLayoutLinear = Utils.findOptionalViewAsType(source, R.id.forward_layout_linear, "field 'forwardLayoutLinear'", LinearLayout.class);
    target.transaction_instrument_quantity_cardview = Utils.findOptionalViewAsType(source, R.id.transaction_instrument_quantity_cardview, "field 'transaction_instrument_quantity_cardview'", CardView.class);
    target.transaction_instrument_cardview = Utils.findOptionalViewAsType(source, R.id.transaction_instrument_cardview, "field 'transaction_instrument_cardview'", CardView.class);
    // Circular image views come from the hdodenhof CircleImageView library, so the ids must belong
    // to that view type in the layout or the cast throws.
    target.instrumentImgview = Utils.findOptionalViewAsType(source, R.id.instrument_imgview, "field 'instrumentImgview'", CircleImageView.class);
    target.transactionInstrumentImg = Utils.findOptionalViewAsType(source, R.id.transaction_instrument_img, "field 'transactionInstrumentImg'", ImageView.class);
    target.main_icon_img = Utils.findOptionalViewAsType(source, R.id.main_icon_img, "field 'main_icon_img'", ImageView.class);
    target.icon_linear = Utils.findOptionalViewAsType(source, R.id.icon_linear, "field 'icon_linear'", LinearLayout.class);
    target.instrumentnameImageview = Utils.findOptionalViewAsType(source, R.id.instrumentname_imageview, "field 'instrumentnameImageview'", ImageView.class);
    target.transactionAmountImg = Utils.findOptionalViewAsType(source, R.id.transaction_amount_img, "field 'transactionAmountImg'", ImageView.class);
    target.imgviewCash = Utils.findOptionalViewAsType(source, R.id.imgview_cash, "field 'imgviewCash'", CircleImageView.class);
    target.mortgageImgview = Utils.findOptionalViewAsType(source, R.id.mortgage_imgview, "field 'mortgageImgview'", CircleImageView.class);
    // Mortgage section views, all optional, so a layout without the mortgage block leaves every
    // one of them null.
    target.mortgageAccountLinear = Utils.findOptionalViewAsType(source, R.id.mortgage_account_linear, "field 'mortgageAccountLinear'", LinearLayout.class);
    target.mortgageAmountTv = Utils.findOptionalViewAsType(source, R.id.mortgage_amount_tv, "field 'mortgageAmountTv'", TextView.class);
    target.mortgageAssetsTv = Utils.findOptionalViewAsType(source, R.id.mortgage_assets_tv, "field 'mortgageAssetsTv'", TextView.class);
    target.mortgageAmountOne = Utils.findOptionalViewAsType(source, R.id.mortgage_amount_one, "field 'mortgageAmountOne'", TextView.class);
    target.mortgageAmountTwo = Utils.findOptionalViewAsType(source, R.id.mortgage_amount_two, "field 'mortgageAmountTwo'", TextView.class);
    target.mortgageReferenceTvValue = Utils.findOptionalViewAsType(source, R.id.mortgage_reference_tv_value, "field 'mortgageReferenceTvValue'", TextView.class);
    target.mortgageAccruedTvValue = Utils.findOptionalViewAsType(source, R.id.mortgage_accrued_tv_value, "field 'mortgageAccruedTvValue'", TextView.class);
    target.mortgageAccruedReferenceTvValue = Utils.findOptionalViewAsType(source, R.id.mortgage_accrued_reference_tv_value, "field 'mortgageAccruedReferenceTvValue'", TextView.class);
    target.mortgagePercentageValue = Utils.findOptionalViewAsType(source, R.id.mortgage_percentage_value, "field 'mortgagePercentageValue'", TextView.class);
    target.mortgageInterestTvValue = Utils.findOptionalViewAsType(source, R.id.mortgage_interest_tv_value, "field 'mortgageInterestTvValue'", TextView.class);
    target.mortgageExpiryValue = Utils.findOptionalViewAsType(source, R.id.mortgage_expiry_value, "field 'mortgageExpiryValue'", TextView.class);
    target.mortgageCurrentFxTvValue = Utils.findOptionalViewAsType(source, R.id.mortgage_current_fx_tv_value, "field 'mortgageCurrentFxTvValue'", TextView.class);
    // The filter layout is required like the two tab buttons; a missing filter_relative throws
    // with onFilterClick named in the message.
    view = Utils.findRequiredView(source, R.id.filter_relative, "method 'onFilterClick'");
    // Cast to RelativeLayout for the field; the listener is attached to the same view.
    target.filterRealtive = Utils.castView(view, R.id.filter_relative, "field 'filterRealtive'", RelativeLayout.class);
    filterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
    // The sort icon and search view are optional, so they may be null in layouts without a
    // transaction list.
    target.iv_sortby = Utils.findOptionalViewAsType(source, R.id.iv_sortby, "field 'iv_sortby'", ImageView.class);
    target.transactionSearchview = Utils.findOptionalViewAsType(source, R.id.transaction_searchview, "field 'transactionSearchview'", SearchView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before clearing the member, so the fields below can still be nulled
    // through it.
    PortfolioHoldingTabFragment target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even an exception later in this method leaves the binding
    // marked as used.
    this.target = null;

    // Every field set in the constructor is nulled, including optional ones that were already
    // null, so the fragment keeps no references to the destroyed views.
    target.overviewView = null;
    target.transactionView = null;
    target.mtransactionRecyclerView = null;
    target.cashAccountName = null;
    target.Quantity = null;
    target.referenceCurrency = null;
    target.marketCurrency = null;
    target.percentageOfPortfolioTv = null;
    target.cashAccountNumber = null;
    target.overview_swapbtn = null;
    target.mainTabContainer = null;
    target.transaction_swapbtn = null;
    target.currentFxTvValue = null;
    target.instrumentname_tv = null;
    target.isin_nr_tv = null;
    target.current_price_tv = null;
    target.forward_account_number = null;
    target.sell_name = null;
    target.deal_date_tv = null;
    target.maturity_date_tv = null;
    target.cost_fx_value = null;
    target.forward_current_fx_tv = null;
    target.forward_current_value_tv = null;
    target.forward_current_value_eur_tv = null;
    target.pl_total_tv = null;
    target.purchase_price_tv = null;
    target.pl_total_tv_others = null;
    target.pl_mkt_tv = null;
    target.pl_ccy_tv = null;
    target.percentagePortfolioValue = null;
    target.valueReferenceTvValue = null;
    target.cashAmountOne = null;
    target.cashAmountTwo = null;
    target.amountTv = null;
    target.transaction_instrument_name = null;
    target.transaction_isinr = null;
    target.transaction_instrument_quantity = null;
    target.transaction_instrument_quantity_tv = null;
    target.transaction_amount_tv = null;
    target.transaction_amount = null;
    target.othersLayoutLinear = null;
    target.cashAccountLinear = null;
    target.forwardLayoutLinear = null;
    target.transaction_instrument_quantity_cardview = null;
    target.transaction_instrument_cardview = null;
    target.instrumentImgview = null;
    target.transactionInstrumentImg = null;
    target.main_icon_img = null;
    target.icon_linear = null;
    target.instrumentnameImageview = null;
    target.transactionAmountImg = null;
    target.imgviewCash = null;
    target.mortgageImgview = null;
    target.mortgageAccountLinear = null;
    target.mortgageAmountTv = null;
    target.mortgageAssetsTv = null;
    target.mortgageAmountOne = null;
    target.mortgageAmountTwo = null;
    target.mortgageReferenceTvValue = null;
    target.mortgageAccruedTvValue = null;
    target.mortgageAccruedReferenceTvValue = null;
    target.mortgagePercentageValue = null;
    target.mortgageInterestTvValue = null;
    target.mortgageExpiryValue = null;
    target.mortgageCurrentFxTvValue = null;
    target.filterRealtive = null;
    target.iv_sortby = null;
    target.transactionSearchview = null;

    // Listeners are removed through this class's own references, because the fragment fields for
    // these views were nulled above; without this the views would keep listeners that still point
    // at the fragment.
    overviewBtnView.setOnClickListener(null);
    overviewBtnView = null;
    transactionBtnView.setOnClickListener(null);
    transactionBtnView = null;
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
  }
}
