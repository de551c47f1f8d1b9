/*
 * Fills the label and value text views of a GenericModelAdapter.MyViewHolder while
 * ButterKnife.bind runs. A missing id or a wrong view type raises an exception. unbind clears both
 * fields and rejects a second call.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class GenericModelAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private GenericModelAdapter.MyViewHolder target;

  public GenericModelAdapter$MyViewHolder_ViewBinding(GenericModelAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.lableTextView = Utils.findRequiredViewAsType(source, R.id.lable, "field 'lableTextView'", TextView.class);
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.value, "field 'valueTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GenericModelAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lableTextView = null;
    target.valueTextView = null;
  }
}
