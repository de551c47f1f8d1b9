/*
 * Connects PortfolioHoldingOverviewFragment to its inflated layout. The constructor finds each
 * TextView by id in the source view and assigns it to the matching fragment field, and unbind sets
 * those fields back to null. The fragment's ButterKnife.bind call produces it in onCreateView and
 * keeps it as the Unbinder used in onDestroyView.
 */
package com.bralatia.advisor.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class PortfolioHoldingOverviewFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private PortfolioHoldingOverviewFragment target;

  public PortfolioHoldingOverviewFragment_ViewBinding(PortfolioHoldingOverviewFragment target,
      View source) {
    this.target = target;

    // Every lookup here is required: a missing id or a view that is not a TextView throws, and the
    // quoted field name appears in that error message.
    target.cashAccountName = Utils.findRequiredViewAsType(source, R.id.cash_account_name, "field 'cashAccountName'", TextView.class);
    target.Quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'Quantity'", TextView.class);
    target.referenceCurrency = Utils.findRequiredViewAsType(source, R.id.reference_currency, "field 'referenceCurrency'", TextView.class);
    target.marketCurrency = Utils.findRequiredViewAsType(source, R.id.market_currency, "field 'marketCurrency'", TextView.class);
    target.iban = Utils.findRequiredViewAsType(source, R.id.iban, "field 'iban'", TextView.class);
    target.cashAccountNumber = Utils.findRequiredViewAsType(source, R.id.cash_account_number, "field 'cashAccountNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    PortfolioHoldingOverviewFragment target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cashAccountName = null;
    target.Quantity = null;
    target.referenceCurrency = null;
    target.marketCurrency = null;
    target.iban = null;
    target.cashAccountNumber = null;
  }
}
