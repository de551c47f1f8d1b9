/*
 * Connects a MyClientHolder's view fields to the child views of one inflated row and later
 * releases them. The constructor looks up each id under the source view with
 * Utils.findRequiredViewAsType and stores the result on the holder. unbind then nulls the same
 * fields and clears the stored target, so each binding can be unbound once.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class ClientContactAdapter$MyClientHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are being filled; unbind sets this to null and uses it to detect a
   * repeated call.
   */
  private ClientContactAdapter.MyClientHolder target;

  public ClientContactAdapter$MyClientHolder_ViewBinding(ClientContactAdapter.MyClientHolder target,
      View source) {
    // Kept so unbind can later reach the same holder and clear the fields it set here.
    this.target = target;

    // The quoted text names the field in the error thrown when the id is missing under source or
    // the view is not of the requested class, so any absent view stops construction.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.contactNameText = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactNameText'", TextView.class);
    target.contactAddressTypeText = Utils.findRequiredViewAsType(source, R.id.contact_address_type, "field 'contactAddressTypeText'", TextView.class);
    target.contactMapLayout = Utils.findRequiredViewAsType(source, R.id.contact_map_layout, "field 'contactMapLayout'", RelativeLayout.class);
    target.street1Text = Utils.findRequiredViewAsType(source, R.id.street1, "field 'street1Text'", TextView.class);
    target.street2Text = Utils.findRequiredViewAsType(source, R.id.street2, "field 'street2Text'", TextView.class);
    target.cityText = Utils.findRequiredViewAsType(source, R.id.city, "field 'cityText'", TextView.class);
    target.countryText = Utils.findRequiredViewAsType(source, R.id.country, "field 'countryText'", TextView.class);
    target.callText = Utils.findRequiredViewAsType(source, R.id.client_call, "field 'callText'", TextView.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.client_email, "field 'emailText'", TextView.class);
    target.mobileText = Utils.findRequiredViewAsType(source, R.id.client_mobile, "field 'mobileText'", TextView.class);
    target.rlCallView = Utils.findRequiredViewAsType(source, R.id.rlCallView, "field 'rlCallView'", RelativeLayout.class);
    target.rlEmailView = Utils.findRequiredViewAsType(source, R.id.rlEmailView, "field 'rlEmailView'", RelativeLayout.class);
    target.rlMobileNoView = Utils.findRequiredViewAsType(source, R.id.rlMobileNoView, "field 'rlMobileNoView'", RelativeLayout.class);
    target.rlFaxView = Utils.findRequiredViewAsType(source, R.id.rlFaxView, "field 'rlFaxView'", RelativeLayout.class);
    target.tvClientFaxNo = Utils.findRequiredViewAsType(source, R.id.tvClientFaxNo, "field 'tvClientFaxNo'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClientContactAdapter.MyClientHolder target = this.target;
    // Reading target and then clearing it before touching the fields makes a second unbind throw
    // rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the row's views be collected once nothing else holds them,
    // even if the holder itself lives on.
    target.thumbnail = null;
    target.contactNameText = null;
    target.contactAddressTypeText = null;
    target.contactMapLayout = null;
    target.street1Text = null;
    target.street2Text = null;
    target.cityText = null;
    target.countryText = null;
    target.callText = null;
    target.emailText = null;
    target.mobileText = null;
    target.rlCallView = null;
    target.rlEmailView = null;
    target.rlMobileNoView = null;
    target.rlFaxView = null;
    target.tvClientFaxNo = null;
    target.ivEdit = null;
  }
}
