/*
 * Connects the three TextView fields of a TransactionExchangeAdapter row holder to views in its
 * inflated row and later disconnects them. The constructor looks each view up by id and assigns it
 * to the holder. unbind nulls the holder reference and those fields, and may run only once per
 * instance.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class TransactionExchangeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TransactionExchangeAdapter.MyViewHolder target;

  @UiThread
  public TransactionExchangeAdapter$MyViewHolder_ViewBinding(TransactionExchangeAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when the id is missing from the row or the view is not a TextView, and the
    // quoted field name goes into that error message.
    target.fromCurrency = Utils.findRequiredViewAsType(source, R.id.fromCurrency, "field 'fromCurrency'", TextView.class);
    target.exchangeRate = Utils.findRequiredViewAsType(source, R.id.exchangeRate, "field 'exchangeRate'", TextView.class);
    target.toCurrency = Utils.findRequiredViewAsType(source, R.id.toCurrency, "field 'toCurrency'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionExchangeAdapter.MyViewHolder target = this.target;
    // The reference is cleared before the fields, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fromCurrency = null;
    target.exchangeRate = null;
    target.toCurrency = null;
  }
}
