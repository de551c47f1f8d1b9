/*
 * Connects PortfolioOverviewFragment to its layout: the constructor fills thirty-three view fields
 * and forwards checked changes on switchButton to the fragment's OnCheckedChangeListener method,
 * and unbind clears all of them again. Every field lookup is optional, so a layout without a given
 * id leaves that field null and the fragment has to cope with nulls; switchButton is the only
 * required view. Each of seven metric rows (asset, performance, risk, client interaction, trading,
 * profitability, new money) binds a value text, a graph text and an image, alongside header views,
 * six detail text fields and two scroll views.
 */
package com.bralatia.advisor.ui.fragments;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

/**
 * Holds only target and switchButtonView, so all bound state lives in the fragment fields it
 * writes.
 */
public final class PortfolioOverviewFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as released.
   */
  private PortfolioOverviewFragment target;

  /**
   * The switch is kept only so that unbind can remove its listener.
   */
  private View switchButtonView;

  public PortfolioOverviewFragment_ViewBinding(final PortfolioOverviewFragment target,
      View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent but still throws if a view it
    // finds has another type, so each id that is present must match the declared class.
    target.mPicNetworkImageView = Utils.findOptionalViewAsType(source, R.id.portfolio_pic_imageview, "field 'mPicNetworkImageView'", ImageView.class);
    target.mPortfolioNumberTextView = Utils.findOptionalViewAsType(source, R.id.portfolio_overview_number_tv, "field 'mPortfolioNumberTextView'", TextView.class);
    target.mPortfolioNameTextView = Utils.findOptionalViewAsType(source, R.id.portfolio_overview_name_tv, "field 'mPortfolioNameTextView'", TextView.class);
    // The base graph text sits beside the value, graph and image triple that each metric row below
    // binds.
    target.mBaseGraphTextView = Utils.findOptionalViewAsType(source, R.id.port_overview_assetGraph_gray_tv, "field 'mBaseGraphTextView'", TextView.class);
    target.mAssetTextView = Utils.findOptionalViewAsType(source, R.id.port_overview_assetValue_tv, "field 'mAssetTextView'", TextView.class);
    target.mAssetGraphTextView = Utils.findOptionalViewAsType(source, R.id.port_overview_assetGraph_tv, "field 'mAssetGraphTextView'", TextView.class);
    target.mAssetImageView = Utils.findOptionalViewAsType(source, R.id.portfolio_overview_asset_imageview, "field 'mAssetImageView'", ImageView.class);
    target.mPerformanceTextView = Utils.findOptionalViewAsType(source, R.id.port_overview_performanceValue_tv, "field 'mPerformanceTextView'", TextView.class);
    target.mPerformanceGraphTextView = Utils.findOptionalViewAsType(source, R.id.port_overview_performanceGraph_tv, "field 'mPerformanceGraphTextView'", TextView.class);
    target.mPerformanceImageView = Utils.findOptionalViewAsType(source, R.id.portfolio_overview_performance_imageview, "field 'mPerformanceImageView'", ImageView.class);
    target.mRiskTextView = Utils.findOptionalViewAsType(source, R.id.port_overview_riskValue_tv, "field 'mRiskTextView'", TextView.class);
    target.mRiskGraphTextView = Utils.findOptionalViewAsType(source, R.id.port_overview_riskGraph_tv, "field 'mRiskGraphTextView'", TextView.class);
    target.mRiskImageView = Utils.findOptionalViewAsType(source, R.id.portfolio_overview_risk_imageview, "field 'mRiskImageView'", ImageView.class);
    target.mClientInteractionTextView = Utils.findOptionalViewAsType(source, R.id.port_overview_interactionValue_tv, "field 'mClientInteractionTextView'", TextView.class);
    target.mClientInteractionGraphTextView = Utils.findOptionalViewAsType(source, R.id.port_overview_interactionGraph_tv, "field 'mClientInteractionGraphTextView'", TextView.class);
    target.mInteractImageView = Utils.findOptionalViewAsType(source, R.id.portfolio_overview_interaction_imageview, "field 'mInteractImageView'", ImageView.class);
    target.mTradingTextView = Utils.findOptionalViewAsType(source, R.id.port_overview_tradingValue_tv, "field 'mTradingTextView'", TextView.class);
    target.mTradingGraphTextView = Utils.findOptionalViewAsType(source, R.id.port_overview_tradingGraph_tv, "field 'mTradingGraphTextView'", TextView.class);
    target.mTradeImageView = Utils.findOptionalViewAsType(source, R.id.portfolio_overview_trading_imageview, "field 'mTradeImageView'", ImageView.class);
    target.mProfitabilityTextView = Utils.findOptionalViewAsType(source, R.id.port_overview_profitabilityValue_tv, "field 'mProfitabilityTextView'", TextView.class);
    target.mProfitabilityGraphTextView = Utils.findOptionalViewAsType(source, R.id.port_overview_profitabilityGraph_tv, "field 'mProfitabilityGraphTextView'", TextView.class);
    target.mProfitabilityImageView = Utils.findOptionalViewAsType(source, R.id.portfolio_overview_profitability_imageview, "field 'mProfitabilityImageView'", ImageView.class);
    target.mNewMoneyTextView = Utils.findOptionalViewAsType(source, R.id.port_overview_newMoneyValue_tv, "field 'mNewMoneyTextView'", TextView.class);
    target.mNewMoneyGraphTextView = Utils.findOptionalViewAsType(source, R.id.port_overview_newMoneyGraph_tv, "field 'mNewMoneyGraphTextView'", TextView.class);
    target.mNewMoneyImageView = Utils.findOptionalViewAsType(source, R.id.portfolio_overview_newMoney_imageview, "field 'mNewMoneyImageView'", ImageView.class);
    // These six detail text fields are looked up independently of the metric rows, so either group
    // can be missing from a layout without an error.
    target.relationShipManagerTextview = Utils.findOptionalViewAsType(source, R.id.relationship_manager_value, "field 'relationShipManagerTextview'", TextView.class);
    target.serviceModelTextview = Utils.findOptionalViewAsType(source, R.id.service_model_value, "field 'serviceModelTextview'", TextView.class);
    target.investmentValueTextview = Utils.findOptionalViewAsType(source, R.id.investment_value, "field 'investmentValueTextview'", TextView.class);
    target.riskValueTextview = Utils.findOptionalViewAsType(source, R.id.risk_value, "field 'riskValueTextview'", TextView.class);
    target.mandateValueTextview = Utils.findOptionalViewAsType(source, R.id.mandate_value, "field 'mandateValueTextview'", TextView.class);
    target.lastTransactionTexView = Utils.findOptionalViewAsType(source, R.id.last_transaction_value, "field 'lastTransactionTexView'", TextView.class);
    // Both ids are cast to ScrollView; a view1 or view2 of any other type throws here.
    target.firstView = Utils.findOptionalViewAsType(source, R.id.view1, "field 'firstView'", ScrollView.class);
    target.secondView = Utils.findOptionalViewAsType(source, R.id.view2, "field 'secondView'", ScrollView.class);
    // The only required lookup: a layout without switchButton makes construction throw.
    switchButtonView = Utils.findRequiredView(source, R.id.switchButton, "method 'OnCheckedChangeListener'");
    ((CompoundButton) switchButtonView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Passes the button and its new checked state on to the fragment; setting the listener
        // does not fire it for the state the switch already has.
        target.OnCheckedChangeListener(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    PortfolioOverviewFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from holding these views after unbinding; fields that
    // were never found are already null and are simply set to null again.
    target.mPicNetworkImageView = null;
    target.mPortfolioNumberTextView = null;
    target.mPortfolioNameTextView = null;
    target.mBaseGraphTextView = null;
    target.mAssetTextView = null;
    target.mAssetGraphTextView = null;
    target.mAssetImageView = null;
    target.mPerformanceTextView = null;
    target.mPerformanceGraphTextView = null;
    target.mPerformanceImageView = null;
    target.mRiskTextView = null;
    target.mRiskGraphTextView = null;
    target.mRiskImageView = null;
    target.mClientInteractionTextView = null;
    target.mClientInteractionGraphTextView = null;
    target.mInteractImageView = null;
    target.mTradingTextView = null;
    target.mTradingGraphTextView = null;
    target.mTradeImageView = null;
    target.mProfitabilityTextView = null;
    target.mProfitabilityGraphTextView = null;
    target.mProfitabilityImageView = null;
    target.mNewMoneyTextView = null;
    target.mNewMoneyGraphTextView = null;
    target.mNewMoneyImageView = null;
    target.relationShipManagerTextview = null;
    target.serviceModelTextview = null;
    target.investmentValueTextview = null;
    target.riskValueTextview = null;
    target.mandateValueTextview = null;
    target.lastTransactionTexView = null;
    target.firstView = null;
    target.secondView = null;

    ((CompoundButton) switchButtonView).setOnCheckedChangeListener(null);
    // Dropping the reference after removing the listener leaves the binding with no link back to
    // the layout.
    switchButtonView = null;
  }
}
