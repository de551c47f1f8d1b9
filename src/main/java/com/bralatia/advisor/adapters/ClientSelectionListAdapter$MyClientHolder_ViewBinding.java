/*
 * Connects a client-selection row holder to its views and click handler. The constructor fills
 * each public view field of the holder from the row view and routes clicks on primary_info_layout
 * to OnRecyclerItemClick. unbind clears those fields and the listener again, and fails if called
 * twice.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class ClientSelectionListAdapter$MyClientHolder_ViewBinding implements Unbinder {
  private ClientSelectionListAdapter.MyClientHolder target;

  /**
   * The clickable primary_info_layout view, held until unbind removes its listener.
   */
  private View view7f0a0586;

  @UiThread
  public ClientSelectionListAdapter$MyClientHolder_ViewBinding(
      final ClientSelectionListAdapter.MyClientHolder target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes the lookup throw, with the quoted field name in the
    // message.
    target.clientTitleText = Utils.findRequiredViewAsType(source, R.id.clientTitle, "field 'clientTitleText'", TextView.class);
    target.clientNameText = Utils.findRequiredViewAsType(source, R.id.client_name, "field 'clientNameText'", TextView.class);
    target.clientCityText = Utils.findRequiredViewAsType(source, R.id.client_city, "field 'clientCityText'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
    target.currencyTextview = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currencyTextview'", TextView.class);
    target.last_contacted_date = Utils.findRequiredViewAsType(source, R.id.last_contacted_date, "field 'last_contacted_date'", TextView.class);
    target.client_last_contact = Utils.findRequiredViewAsType(source, R.id.client_last_contact, "field 'client_last_contact'", TextView.class);
    view = Utils.findRequiredView(source, R.id.primary_info_layout, "method 'OnRecyclerItemClick'");
    view7f0a0586 = view;
    // Rapid repeat taps are filtered before they reach the holder, so one tap toggles the
    // selection only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnRecyclerItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientSelectionListAdapter.MyClientHolder target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clientTitleText = null;
    target.clientNameText = null;
    target.clientCityText = null;
    target.thumbnail = null;
    target.ivSelected = null;
    target.currencyTextview = null;
    target.last_contacted_date = null;
    target.client_last_contact = null;

    // The listener holds the holder through the captured target; removing it releases that
    // reference.
    view7f0a0586.setOnClickListener(null);
    view7f0a0586 = null;
  }
}
