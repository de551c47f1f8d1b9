/*
 * Binds the four text views of a winner or loser constituent row onto the holder and clears them
 * again in unbind, which may be called only once.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConstituentWinnerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ConstituentWinnerAdapter.MyViewHolder target;

  public ConstituentWinnerAdapter$MyViewHolder_ViewBinding(ConstituentWinnerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The title id comes from butterknife.R, imported above, while the other three ids use the
    // app's own R.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, com.bralatia.advisor.R.id.price, "field 'price'", TextView.class);
    target.percentage = Utils.findRequiredViewAsType(source, com.bralatia.advisor.R.id.percentage, "field 'percentage'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, com.bralatia.advisor.R.id.period, "field 'period'", TextView.class);
  }

  @Override
  public void unbind() {
    ConstituentWinnerAdapter.MyViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.price = null;
    target.percentage = null;
    target.period = null;
  }
}
