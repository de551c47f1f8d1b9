/*
 * Fills a RecyclerView with one contact-address row per ClientContactModel.Data item.
 * onCreateViewHolder inflates row_client_contact into a MyClientHolder whose view fields
 * ButterKnife fills. onBindViewHolder copies the item's name, address, country, phone, fax and
 * email into those views, hiding parts whose value is missing. It also attaches taps that open a
 * maps URL, confirm and open the dialer, start an email chooser, or report an edit to the
 * ClickListener. getItemViewType returns the position, so RecyclerView never hands a holder built
 * for one position to another.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralatia.advisor.R;
import com.bralatia.advisor.interfaces.OnLoadMoreListener;
import com.bralatia.advisor.models.ClientContactModel;
import com.bralatia.advisor.utils.GlobalClass;

import java.util.List;

public class ClientContactAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder always read the caller's
     * current list.
     */
    private List<ClientContactModel.Data> mFilterList;
    private Fragment mFragment;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Receives edit taps; a null listener makes an edit tap throw inside the click handler.
     */
    private ClickListener clickListener;

    public ClientContactAdapter(Context context, List<ClientContactModel.Data> objectList, RecyclerView recyclerView, Fragment fragment, ClickListener listener) {
        // The context is what launches the map, dial and email intents and builds the call dialog.
        this.mContext = context;
        this.mFilterList = objectList;
        this.mFragment = fragment;
        this.clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row gets the right layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_client_contact, parent, false);
        return new MyClientHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Any exception here is printed and the rest of the row is skipped, leaving those views as
        // the layout or an earlier bind left them.
        try {
            final MyClientHolder viewHolder = (MyClientHolder) holder;
            final ClientContactModel.Data displayData = mFilterList.get(position);

            // Unlike the edit icon further down, the thumbnail background is tinted even when
            // bgColor is 0.
            DrawableCompat.setTint(viewHolder.thumbnail.getBackground(), GlobalClass.bgColor);

            // A value counts as missing when it is null, empty, or the text "null" in any case, so
            // a name of "NULL" shows as blank.
            if (displayData.getContactName() != null && !displayData.getContactName()
                    .equalsIgnoreCase("null") && !displayData.getContactName().isEmpty()) {
                viewHolder.contactNameText.setText(displayData.getContactName());
            } else {
                viewHolder.contactNameText.setText("");
            }

            // With no address-type object, both the type text and the thumbnail image keep
            // whatever they showed before.
            ClientContactModel.ContactAddressTypeData contactAddressTypeList = displayData.getContactAddressTypeList();
            if (contactAddressTypeList != null) {
                String contactAddressTypeDesc = contactAddressTypeList.getContactAddressTypeDesc();
                String icon = contactAddressTypeList.getIcon();
                if (contactAddressTypeDesc != null && !contactAddressTypeDesc
                        .equalsIgnoreCase("null") && !contactAddressTypeDesc.isEmpty()) {
                    viewHolder.contactAddressTypeText.setText(contactAddressTypeDesc);
                } else {
                    viewHolder.contactAddressTypeText.setText("");
                }
                // Names are matched case-sensitively; "home_work" and "work_white" both show the
                // company icon, and an unknown name leaves the current image unchanged.
                if (icon != null && !icon.equalsIgnoreCase("null")) {
                    if (icon.equals("home_white")) {
                        viewHolder.thumbnail.setImageResource(R.drawable.home_white);
                    } else if (icon.equals("holiday_white")) {
                        viewHolder.thumbnail.setImageResource(R.drawable.ic_holiday);
                    } else if (icon.equals("home_other")) {
                        viewHolder.thumbnail.setImageResource(R.drawable.ic_location_white);
                    } else if (icon.equals("home_work")) {
                        viewHolder.thumbnail.setImageResource(R.drawable.ic_company_white);
                    } else if (icon.equals("work_white")) {
                        viewHolder.thumbnail.setImageResource(R.drawable.ic_company_white);
                    }
                }
            }

            // Street lines are hidden rather than blanked, so the address block collapses around
            // missing parts.
            if (displayData.getStreet1() != null && !displayData.getStreet1()
                    .equalsIgnoreCase("null") && !displayData.getStreet1().isEmpty()) {
                viewHolder.street1Text.setVisibility(View.VISIBLE);
                viewHolder.street1Text.setText(displayData.getStreet1());
            } else {
                viewHolder.street1Text.setVisibility(View.GONE);
            }

            if (displayData.getStreet2() != null && !displayData.getStreet2()
                    .equalsIgnoreCase("null") && !displayData.getStreet2().isEmpty()) {
                viewHolder.street2Text.setVisibility(View.VISIBLE);
                viewHolder.street2Text.setText(displayData.getStreet2());
            } else {
                viewHolder.street2Text.setVisibility(View.GONE);
            }

            if (displayData.getCity() != null && !displayData.getCity()
                    .equalsIgnoreCase("null") && !displayData.getCity().isEmpty()) {
                viewHolder.cityText.setVisibility(View.VISIBLE);
                // Zip code is prefixed with a space only when present: zip "8001" and city "Bern"
                // give "8001 Bern", a null zip gives "Bern".
                String zip_code = "";
                if (displayData.getZipCode() != null && !displayData.getZipCode()
                        .equalsIgnoreCase("") && !displayData.getZipCode().isEmpty()) {
                    zip_code = displayData.getZipCode() + " ";
                }
                viewHolder.cityText.setText(zip_code + displayData.getCity());
            } else {
                viewHolder.cityText.setVisibility(View.GONE);
            }

            // Final so the map click handler below can read the same country object later.
            final ClientContactModel.CountryData countryData = displayData.getCountryList();
            if (countryData != null) {
                String countryDesc = countryData.getCountryDesc();
                if (countryDesc != null && !countryDesc
                        .equalsIgnoreCase("null") && !countryDesc.isEmpty()) {

                    viewHolder.countryText.setText(countryDesc);
                } else {
                    viewHolder.countryText.setText("");
                }
            }

            // The listener captures this row's item, and it is replaced on every bind. Street1,
            // street2, city and country description are joined directly, without separators, into
            // the map query.
            viewHolder.contactMapLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fullAddress = displayData.getStreet1() + displayData.getStreet2()
                            + displayData.getCity() + (countryData != null ? countryData.getCountryDesc() : "");
                    openMap(fullAddress);
                }
            });
            // The whole call container is hidden, not just the number text, when there is no
            // telephone number.
            if (displayData.getTelNr() != null && !displayData.getTelNr()
                    .equalsIgnoreCase("null") && !displayData.getTelNr().isEmpty()) {
                viewHolder.rlCallView.setVisibility(View.VISIBLE);
                viewHolder.callText.setText(displayData.getTelNr());
                // Tapping the number opens a confirmation dialog rather than dialing at once.
                viewHolder.callText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCallPopUp(displayData.getTelNr());
                    }
                });

            } else {
                viewHolder.rlCallView.setVisibility(View.GONE);
            }

            // The fax number is shown only as text; no tap action is attached.
            if (displayData.getFaxNumber() != null && !displayData.getFaxNumber()
                    .equalsIgnoreCase("null") && !displayData.getFaxNumber().isEmpty()) {
                viewHolder.rlFaxView.setVisibility(View.VISIBLE);
                viewHolder.tvClientFaxNo.setText(displayData.getFaxNumber());
            } else {
                viewHolder.rlFaxView.setVisibility(View.GONE);
            }

            // When shown, tapping the address starts an email chooser addressed to it.
            if (displayData.getEmail() != null && !displayData.getEmail()
                    .equalsIgnoreCase("null") && !displayData.getEmail().isEmpty()) {
                viewHolder.rlEmailView.setVisibility(View.VISIBLE);
                viewHolder.emailText.setText(displayData.getEmail());
                viewHolder.emailText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendMail(displayData.getEmail());
                    }
                });
            } else {
                viewHolder.rlEmailView.setVisibility(View.GONE);
            }

            // The mobile number gets the same confirm-then-dial dialog as the telephone number.
            if (displayData.getMobileNr() != null && !displayData.getMobileNr()
                    .equalsIgnoreCase("null") && !displayData.getMobileNr().isEmpty()) {
                viewHolder.rlMobileNoView.setVisibility(View.VISIBLE);
                viewHolder.mobileText.setText(displayData.getMobileNr());
                viewHolder.mobileText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCallPopUp(displayData.getMobileNr());
                    }
                });
            } else {
                viewHolder.rlMobileNoView.setVisibility(View.GONE);
            }
            // A bgColor of 0 skips tinting, so the edit icon keeps its own color.
            if (GlobalClass.bgColor != 0) {
                DrawableCompat.setTint(viewHolder.ivEdit.getDrawable(), GlobalClass.bgColor);
            }
            viewHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so it reflects inserts or removals since
                    // binding; RecyclerView returns NO_POSITION (-1) while the item is being
                    // removed.
                    clickListener.onEditClick(holder.getAdapterPosition());
                }
            });
        } catch (Exception e) {
            // Only printed; the row stays partly bound.
            e.printStackTrace();
        }
    }

    /**
     * Inner class, so each holder keeps a reference to this adapter; the fields are public so the
     * ViewBinding class can assign them.
     */
    public class MyClientHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.thumbnail)
        public ImageView thumbnail;
        @BindView(R.id.contact_name)
        public TextView contactNameText;
        @BindView(R.id.contact_address_type)
        public TextView contactAddressTypeText;
        @BindView(R.id.contact_map_layout)
        public RelativeLayout contactMapLayout;
        @BindView(R.id.street1)
        public TextView street1Text;
        @BindView(R.id.street2)
        public TextView street2Text;
        @BindView(R.id.city)
        public TextView cityText;
        @BindView(R.id.country)
        public TextView countryText;
        @BindView(R.id.client_call)
        public TextView callText;
        @BindView(R.id.client_email)
        public TextView emailText;
        @BindView(R.id.client_mobile)
        public TextView mobileText;
        @BindView(R.id.rlCallView)
        public RelativeLayout rlCallView;
        @BindView(R.id.rlEmailView)
        public RelativeLayout rlEmailView;
        @BindView(R.id.rlMobileNoView)
        public RelativeLayout rlMobileNoView;
        @BindView(R.id.rlFaxView)
        public RelativeLayout rlFaxView;
        @BindView(R.id.tvClientFaxNo)
        public TextView tvClientFaxNo;
        @BindView(R.id.ivEdit)
        public ImageView ivEdit;

        public MyClientHolder(View view) {
            super(view);
            // Must run before any field is read; it fills every annotated field or throws if a
            // view is missing from the row.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the owner to open editing for the tapped row, given its adapter position.
     */
    public interface ClickListener {
        void onEditClick(int pos);
    }

    public void setLoaded() {
        // Only clears the flag.
        loading = false;
    }

    @Override
    public int getItemCount() {
        // The count is the live size of the shared list.
        return mFilterList.size();
    }

    private void openMap(String ContactFullAddress) {
        try {
            // The address is appended to the URL unencoded and handed to Uri.parse.
            String navigation = "http://maps.google.co.in/maps?q="+ContactFullAddress;
            Intent navigation_intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(navigation));
            // Any exception from startActivity, such as no app handling the view intent, is
            // ignored without logging.
            mContext.startActivity(navigation_intent);

        } catch (Exception e) {
        }
    }

    private void showCallPopUp(final String callNumber) {
        try {
            // The dialog shows the number as its message; only the positive button goes on to
            // dial.
            new AlertDialog.Builder(mContext)
                    .setMessage(callNumber)

                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // ACTION_DIAL opens the dialer with the number filled in; the user
                            // still has to place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + callNumber));
                            mContext.startActivity(intent);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(R.mipmap.bralatia_newlogo)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendMail(String emailId) {
        try {
            // ACTION_SENDTO with a "mailto:" URI limits the match to email apps, and the address
            // goes in EXTRA_EMAIL as a one-element array.
            Intent Email = new Intent(Intent.ACTION_SENDTO);
            Email.setData(Uri.parse("mailto:"));
            Email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
            Email.putExtra(Intent.EXTRA_SUBJECT, "");
            Email.putExtra(Intent.EXTRA_TEXT, "");
            // A chooser is shown on every tap, and any failure to start it is ignored.
            mContext.startActivity(Intent.createChooser(Email, "Choose an Email client..."));
        } catch (Exception e) {
        }

    }

    // Every row gets its own view type
    @Override
    public int getItemViewType(int position) {
        // RecyclerView pools holders by view type, so each distinct position inflates its own row
        // and no holder is ever rebound to another position; onCreateViewHolder ignores the type
        // it receives.
        return position;
    }
}
