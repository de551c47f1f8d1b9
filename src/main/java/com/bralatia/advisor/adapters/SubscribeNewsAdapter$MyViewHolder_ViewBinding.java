/*
 * Connects a subscribe-news row holder to its row view. It finds the label text view and the
 * checkbox by id, stores them in the holder, and routes checkbox clicks to the holder's
 * onCheckboxClick. unbind clears those fields, detaches the click listener, and may run only once.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class SubscribeNewsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SubscribeNewsAdapter.MyViewHolder target;

  /**
   * Kept so unbind can remove the listener from the checkbox after the holder's field has been
   * cleared.
   */
  private View rowSelectionBoxView;

  @UiThread
  public SubscribeNewsAdapter$MyViewHolder_ViewBinding(final SubscribeNewsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.lable = Utils.findRequiredViewAsType(source, R.id.lable_textview, "field 'lable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectable, "field 'rowSelectionBox' and method 'onCheckboxClick'");
    target.rowSelectionBox = Utils.castView(view, R.id.selectable, "field 'rowSelectionBox'", CheckBox.class);
    rowSelectionBoxView = view;
    // DebouncingOnClickListener drops a click that follows too closely on an earlier one before
    // forwarding to onCheckboxClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckboxClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubscribeNewsAdapter.MyViewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lable = null;
    target.rowSelectionBox = null;

    rowSelectionBoxView.setOnClickListener(null);
    rowSelectionBoxView = null;
  }
}
