/*
 * Connects a country row holder of UnsubscibeMarketCountry to its inflated views and wires the
 * row's checkbox to the holder's onCheckboxClick. The constructor assigns the label, description,
 * flag image and checkbox fields and installs a click listener. unbind nulls the fields, removes
 * that listener, and may run only once per instance.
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

public class UnsubscibeMarketCountry$MyViewHolder_ViewBinding implements Unbinder {
  private UnsubscibeMarketCountry.MyViewHolder target;

  /**
   * Keeps the checkbox view so that unbind can detach its listener after the holder's fields are
   * cleared.
   */
  private View view7f0a05b4;

  @UiThread
  public UnsubscibeMarketCountry$MyViewHolder_ViewBinding(final UnsubscibeMarketCountry.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.lable = Utils.findRequiredViewAsType(source, R.id.lable_textview, "field 'lable'", TextView.class);
    target.CountryDescTxt = Utils.findRequiredViewAsType(source, R.id.country_desc, "field 'CountryDescTxt'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    // The checkbox is looked up once as a plain View, cast for the field and reused for the
    // listener, so both refer to the same widget.
    view = Utils.findRequiredView(source, R.id.selectable, "field 'rowSelectionBox' and method 'onCheckboxClick'");
    target.rowSelectionBox = Utils.castView(view, R.id.selectable, "field 'rowSelectionBox'", CheckBox.class);
    view7f0a05b4 = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener, which hands the clicked view to
    // onCheckboxClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckboxClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnsubscibeMarketCountry.MyViewHolder target = this.target;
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
