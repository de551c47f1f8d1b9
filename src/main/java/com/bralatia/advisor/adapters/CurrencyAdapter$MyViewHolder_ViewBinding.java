/*
 * Binds a currency row holder to its layout. The constructor finds three required views by id,
 * stores them in the holder's fields and sends clicks on the row view to the holder's
 * OnRecyclerItemClick. unbind undoes all of this once.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * ButterKnife binding for MyViewHolder: name, code and flag views, and row clicks.
 */
public class CurrencyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CurrencyAdapter.MyViewHolder target;

  private View viewCurrencyRow;

  public CurrencyAdapter$MyViewHolder_ViewBinding(final CurrencyAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the row layout or the view has another type, so
    // a layout change fails at bind time rather than later.
    target.currencyName = Utils.findRequiredViewAsType(source, R.id.currency_name, "field 'currencyName'", TextView.class);
    target.currencyCode = Utils.findRequiredViewAsType(source, R.id.currency_code, "field 'currencyCode'", TextView.class);
    target.currencyFlag = Utils.findRequiredViewAsType(source, R.id.currency_flag, "field 'currencyFlag'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.currency_row, "method 'OnRecyclerItemClick'");
    // Kept so that unbind can remove the click listener from the row view.
    viewCurrencyRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnRecyclerItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CurrencyAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the guard above instead of running twice.
    this.target = null;

    target.currencyName = null;
    target.currencyCode = null;
    target.currencyFlag = null;

    viewCurrencyRow.setOnClickListener(null);
    viewCurrencyRow = null;
  }
}
