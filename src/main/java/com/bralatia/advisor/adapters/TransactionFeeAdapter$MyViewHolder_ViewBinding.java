/*
 * Connects the fee type and quarter value TextViews of a TransactionFeeAdapter row holder to its
 * inflated views, and clears them again on unbind. unbind may be called only once, because a
 * second call finds the holder reference already null and throws.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class TransactionFeeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TransactionFeeAdapter.MyViewHolder target;

  @UiThread
  public TransactionFeeAdapter$MyViewHolder_ViewBinding(TransactionFeeAdapter.MyViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes the lookup fail with the quoted field
    // name in the message.
    target.feeType = Utils.findRequiredViewAsType(source, R.id.feeType, "field 'feeType'", TextView.class);
    target.quarterValue = Utils.findRequiredViewAsType(source, R.id.quarterValue, "field 'quarterValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionFeeAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feeType = null;
    target.quarterValue = null;
  }
}
