/*
 * Assigns every client overview view field of the target fragment from the inflated layout and
 * sets them all back to null in unbind. Each lookup is required, so a layout missing any of these
 * ids, or holding a view of another type, fails during construction instead of leaving a null
 * field. The views are text views, one image view and LinearLayout containers, and unbind clears
 * exactly the set of fields the constructor fills. unbind may be called once, because the target
 * reference is cleared first and a repeat call is rejected.
 */
package com.bralatia.advisor.ui.fragment_client;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class ClientOverviewFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null also marks the
   * bindings as released.
   */
  private ClientOverviewFragment target;

  /**
   * source is the root of the inflated fragment layout and each lookup searches it by id. The
   * quoted description names the field in the exception raised when a view is missing.
   */
  public ClientOverviewFragment_ViewBinding(ClientOverviewFragment target, View source) {
    this.target = target;

    target.clientTitleText = Utils.findRequiredViewAsType(source, R.id.clientTitleText, "field 'clientTitleText'", TextView.class);
    target.mPicNetworkImageView = Utils.findRequiredViewAsType(source, R.id.client_pic_imageview, "field 'mPicNetworkImageView'", ImageView.class);
    target.mClientNameTextView = Utils.findRequiredViewAsType(source, R.id.client_name, "field 'mClientNameTextView'", TextView.class);
    target.client_psedo = Utils.findRequiredViewAsType(source, R.id.client_psedo, "field 'client_psedo'", TextView.class);
    target.mClientCityTextView = Utils.findRequiredViewAsType(source, R.id.client_city, "field 'mClientCityTextView'", TextView.class);
    // Several entries bind two text views with separate ids, for example client_bdy and bdy_tv
    // here or capital_desc and capital_sub below, and each id must exist on its own.
    target.mClientBdyTextView = Utils.findRequiredViewAsType(source, R.id.client_bdy, "field 'mClientBdyTextView'", TextView.class);
    target.mClientBdySubTextView = Utils.findRequiredViewAsType(source, R.id.bdy_tv, "field 'mClientBdySubTextView'", TextView.class);
    target.mClientLastContactTextView = Utils.findRequiredViewAsType(source, R.id.client_last_contact, "field 'mClientLastContactTextView'", TextView.class);
    target.mClientAccountTextView = Utils.findRequiredViewAsType(source, R.id.client_account, "field 'mClientAccountTextView'", TextView.class);
    target.mClientTotalAccountTextView = Utils.findRequiredViewAsType(source, R.id.client_account_total, "field 'mClientTotalAccountTextView'", TextView.class);
    target.mClientContactTextView = Utils.findRequiredViewAsType(source, R.id.client_contact, "field 'mClientContactTextView'", TextView.class);
    target.mClientEmailTextView = Utils.findRequiredViewAsType(source, R.id.client_email, "field 'mClientEmailTextView'", TextView.class);
    target.client_number = Utils.findRequiredViewAsType(source, R.id.client_number, "field 'client_number'", TextView.class);
    target.mClientOrganizationTextView = Utils.findRequiredViewAsType(source, R.id.client_organization, "field 'mClientOrganizationTextView'", TextView.class);
    target.mClientOccupationTextView = Utils.findRequiredViewAsType(source, R.id.client_occupation, "field 'mClientOccupationTextView'", TextView.class);
    target.mClientMainLangTextView = Utils.findRequiredViewAsType(source, R.id.client_language, "field 'mClientMainLangTextView'", TextView.class);
    target.mClientLanguageTextView = Utils.findRequiredViewAsType(source, R.id.client_language_tv, "field 'mClientLanguageTextView'", TextView.class);
    target.mClientMaritalStatusTextView = Utils.findRequiredViewAsType(source, R.id.client_status, "field 'mClientMaritalStatusTextView'", TextView.class);
    target.mClientMaritalStatussubtv = Utils.findRequiredViewAsType(source, R.id.client_status_tv, "field 'mClientMaritalStatussubtv'", TextView.class);
    target.mClientfoundationPurpose_desc = Utils.findRequiredViewAsType(source, R.id.foundationPurpose_desc, "field 'mClientfoundationPurpose_desc'", TextView.class);
    target.mClientfoundationPurpose_sub = Utils.findRequiredViewAsType(source, R.id.foundationPurpose_sub, "field 'mClientfoundationPurpose_sub'", TextView.class);
    target.foundationdate_desc = Utils.findRequiredViewAsType(source, R.id.foundationdate_desc, "field 'foundationdate_desc'", TextView.class);
    target.foundationdate_sub = Utils.findRequiredViewAsType(source, R.id.foundationdate_sub, "field 'foundationdate_sub'", TextView.class);
    target.capital_desc = Utils.findRequiredViewAsType(source, R.id.capital_desc, "field 'capital_desc'", TextView.class);
    target.capital_sub = Utils.findRequiredViewAsType(source, R.id.capital_sub, "field 'capital_sub'", TextView.class);
    target.primaryContacts_desc = Utils.findRequiredViewAsType(source, R.id.primaryContacts_desc, "field 'primaryContacts_desc'", TextView.class);
    target.primaryContacts_sub = Utils.findRequiredViewAsType(source, R.id.primaryContacts_sub, "field 'primaryContacts_sub'", TextView.class);
    // The LinearLayout rows are bound separately from the text views inside them, so the fragment
    // can act on a whole row as one view without touching its children.
    target.family_ll = Utils.findRequiredViewAsType(source, R.id.family_ll, "field 'family_ll'", LinearLayout.class);
    target.language_ll = Utils.findRequiredViewAsType(source, R.id.language_ll, "field 'language_ll'", LinearLayout.class);
    target.profession_ll = Utils.findRequiredViewAsType(source, R.id.profession_ll, "field 'profession_ll'", LinearLayout.class);
    target.birthday_ll = Utils.findRequiredViewAsType(source, R.id.birthday_ll, "field 'birthday_ll'", LinearLayout.class);
    target.last_Contacts_ll = Utils.findRequiredViewAsType(source, R.id.last_Contacts_ll, "field 'last_Contacts_ll'", LinearLayout.class);
    target.contact_ll = Utils.findRequiredViewAsType(source, R.id.contact_ll, "field 'contact_ll'", LinearLayout.class);
    target.email_ll = Utils.findRequiredViewAsType(source, R.id.email_ll, "field 'email_ll'", LinearLayout.class);
    target.foundationPurpose_ll = Utils.findRequiredViewAsType(source, R.id.foundationPurpose_ll, "field 'foundationPurpose_ll'", LinearLayout.class);
    target.foundationdate_ll = Utils.findRequiredViewAsType(source, R.id.foundationdate_ll, "field 'foundationdate_ll'", LinearLayout.class);
    target.capital_ll = Utils.findRequiredViewAsType(source, R.id.capital_ll, "field 'capital_ll'", LinearLayout.class);
    target.primaryContacts_ll = Utils.findRequiredViewAsType(source, R.id.primaryContacts_ll, "field 'primaryContacts_ll'", LinearLayout.class);
  }

  /**
   * After this runs every bound field is null, so fragment code that touches one of these views
   * afterwards gets a NullPointerException rather than a stale view.
   */
  @Override
  public void unbind() {
    ClientOverviewFragment target = this.target;
    // this.target is set to null just below, so a second call fails here instead of quietly
    // running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable for the assignments below after the field itself
    // is cleared.
    this.target = null;

    // Fields are nulled in the order they were bound. A binding added to the constructor needs a
    // matching line here, or that view stays referenced after unbind.
    target.clientTitleText = null;
    target.mPicNetworkImageView = null;
    target.mClientNameTextView = null;
    target.client_psedo = null;
    target.mClientCityTextView = null;
    target.mClientBdyTextView = null;
    target.mClientBdySubTextView = null;
    target.mClientLastContactTextView = null;
    target.mClientAccountTextView = null;
    target.mClientTotalAccountTextView = null;
    target.mClientContactTextView = null;
    target.mClientEmailTextView = null;
    target.client_number = null;
    target.mClientOrganizationTextView = null;
    target.mClientOccupationTextView = null;
    target.mClientMainLangTextView = null;
    target.mClientLanguageTextView = null;
    target.mClientMaritalStatusTextView = null;
    target.mClientMaritalStatussubtv = null;
    target.mClientfoundationPurpose_desc = null;
    target.mClientfoundationPurpose_sub = null;
    target.foundationdate_desc = null;
    target.foundationdate_sub = null;
    target.capital_desc = null;
    target.capital_sub = null;
    target.primaryContacts_desc = null;
    target.primaryContacts_sub = null;
    target.family_ll = null;
    target.language_ll = null;
    target.profession_ll = null;
    target.birthday_ll = null;
    target.last_Contacts_ll = null;
    target.contact_ll = null;
    target.email_ll = null;
    target.foundationPurpose_ll = null;
    target.foundationdate_ll = null;
    target.capital_ll = null;
    target.primaryContacts_ll = null;
  }
}
