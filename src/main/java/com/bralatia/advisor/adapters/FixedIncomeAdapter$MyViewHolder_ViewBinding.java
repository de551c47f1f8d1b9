/*
 * Assigns the three text views of a fixed income row to the FixedIncomeAdapter.MyViewHolder fields
 * while ButterKnife.bind runs. It throws if the row layout lacks one of the ids or holds another
 * view type there. unbind clears the fields and may be called only once.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class FixedIncomeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FixedIncomeAdapter.MyViewHolder target;

  public FixedIncomeAdapter$MyViewHolder_ViewBinding(FixedIncomeAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.lable = Utils.findRequiredViewAsType(source, R.id.lable, "field 'lable'", TextView.class);
    target.percentageTextView = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'percentageTextView'", TextView.class);
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amountTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FixedIncomeAdapter.MyViewHolder target = this.target;
    // A repeated unbind is rejected before anything is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lable = null;
    target.percentageTextView = null;
    target.amountTextView = null;
  }
}
