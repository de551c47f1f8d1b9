/*
 * Connects the trade date, flow direction, sub-text and amount TextViews of a
 * TransactionFlowsAdapter row holder to views in its row, and releases them on unbind. The
 * constructor does all four lookups at once. unbind clears the holder reference first, so a second
 * call finds it null and throws.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class TransactionFlowsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TransactionFlowsAdapter.MyViewHolder target;

  @UiThread
  public TransactionFlowsAdapter$MyViewHolder_ViewBinding(TransactionFlowsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails if the id is absent or the view is not a TextView, and the
    // message names the field.
    target.tradeDate = Utils.findRequiredViewAsType(source, R.id.tradeDate, "field 'tradeDate'", TextView.class);
    target.inOutFlowtext = Utils.findRequiredViewAsType(source, R.id.inOutFlowtext, "field 'inOutFlowtext'", TextView.class);
    target.transactionSubText = Utils.findRequiredViewAsType(source, R.id.transactionSubText, "field 'transactionSubText'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionFlowsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tradeDate = null;
    target.inOutFlowtext = null;
    target.transactionSubText = null;
    target.amount = null;
  }
}
