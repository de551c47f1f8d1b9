/*
 * Connects a market row holder to its inflated row view: it finds the label, country description,
 * thumbnail and checkbox by id and stores them in the holder's fields. It also sends clicks on the
 * checkbox to the holder's onCheckboxClick. unbind undoes all of this, clearing the fields and the
 * listener, and it can succeed only once per binding.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class UnsubscribeMarketAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private UnsubscribeMarketAdapter.MyViewHolder target;

  /**
   * Keeps the checkbox view so unbind can remove the click listener from the same view it was set
   * on.
   */
  private View view7f0a05b4;

  @UiThread
  public UnsubscribeMarketAdapter$MyViewHolder_ViewBinding(final UnsubscribeMarketAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.lable = Utils.findRequiredViewAsType(source, R.id.lable_textview, "field 'lable'", TextView.class);
    target.CountryDescTxt = Utils.findRequiredViewAsType(source, R.id.country_desc, "field 'CountryDescTxt'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    // One lookup serves both the field and the click handler, and the text names both in the error
    // raised when the id is missing from the row layout.
    view = Utils.findRequiredView(source, R.id.selectable, "field 'rowSelectionBox' and method 'onCheckboxClick'");
    target.rowSelectionBox = Utils.castView(view, R.id.selectable, "field 'rowSelectionBox'", CheckBox.class);
    view7f0a05b4 = view;
    // The debouncing listener ignores rapid repeat clicks before passing the view on to the
    // holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckboxClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    UnsubscribeMarketAdapter.MyViewHolder target = this.target;
    // A second call fails loudly, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lable = null;
    target.CountryDescTxt = null;
    target.thumbnail = null;
    target.rowSelectionBox = null;

    view7f0a05b4.setOnClickListener(null);
    view7f0a05b4 = null;
  }
}
