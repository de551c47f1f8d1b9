/*
 * Shows the overview card for one client picked from a list. It reads the client row and the login
 * token from the fragment arguments, fetches the client's legal-entity information and then the
 * client detail from the server, and fills the header, contact and type-specific rows. The two
 * requests run one after the other: onCreateView starts the legal-info request, its response
 * stores legalEntityModel and triggers the detail request, and the detail response caches
 * clientOverviewModel and calls setDataToView. Responses and failures for both requests arrive
 * through the same three callbacks, which tell them apart by the request identifier passed with
 * each call. Rendering branches on the client type id: 2 gets the personal rows, and every other
 * value gets company-style rows whose sub-label depends on the id.
 */
package com.bralatia.advisor.ui.fragment_client;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.bralatia.advisor.R;
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence;
import com.bralatia.advisor.communication.ServerCommunication;
import com.bralatia.advisor.models.ClientListModel;
import com.bralatia.advisor.models.ClientOverviewModel;
import com.bralatia.advisor.models.LegalEntityModel;
import com.bralatia.advisor.models.LoginModel;
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

import java.util.List;

import org.json.JSONObject;

/***
 * Client Overview
 * this fragment is used for to show the data of the overview
 * of the selected client and need to show to the user according to the
 * client type.
 */


public class ClientOverviewFragment extends MasterMDFragment implements ApiResponseListenerWIthRefrence {


    /**
     * Row containers that setDataToView switches to VISIBLE, choosing which rows by client type;
     * nothing in this class sets them back to GONE.
     */
    @BindView(R.id.profession_ll)
    protected LinearLayout profession_ll;

    @BindView(R.id.birthday_ll)
    protected LinearLayout birthday_ll;

    @BindView(R.id.language_ll)
    protected LinearLayout language_ll;

    @BindView(R.id.email_ll)
    protected LinearLayout email_ll;

    @BindView(R.id.family_ll)
    protected LinearLayout family_ll;

    @BindView(R.id.contact_ll)
    protected LinearLayout contact_ll;

    @BindView(R.id.foundationPurpose_ll)
    protected LinearLayout foundationPurpose_ll;

    @BindView(R.id.foundationdate_ll)
    protected LinearLayout foundationdate_ll;

    @BindView(R.id.capital_ll)
    protected LinearLayout capital_ll;

    @BindView(R.id.primaryContacts_ll)
    protected LinearLayout primaryContacts_ll;

    @BindView(R.id.last_Contacts_ll)
    protected LinearLayout last_Contacts_ll;


    /**
     * Value and label pairs for the company-style rows. Each _desc view gets a value taken from
     * legalEntityModel and each _sub view gets a fixed label string, except foundationdate_sub,
     * which gets the founding place.
     */
    @BindView(R.id.foundationPurpose_desc)
    protected TextView mClientfoundationPurpose_desc;

    @BindView(R.id.foundationPurpose_sub)
    protected TextView mClientfoundationPurpose_sub;

    @BindView(R.id.foundationdate_desc)
    protected TextView foundationdate_desc;

    @BindView(R.id.foundationdate_sub)
    protected TextView foundationdate_sub;

    @BindView(R.id.capital_desc)
    protected TextView capital_desc;

    @BindView(R.id.capital_sub)
    protected TextView capital_sub;

    @BindView(R.id.primaryContacts_desc)
    protected TextView primaryContacts_desc;

    @BindView(R.id.primaryContacts_sub)
    protected TextView primaryContacts_sub;

    /**
     * Filled from the first entry of the detail's profession list, and only in the type 2 branch.
     */
    @BindView(R.id.client_organization)
    protected TextView mClientOrganizationTextView;

    @BindView(R.id.client_occupation)
    protected TextView mClientOccupationTextView;

    /**
     * Gets the family status with the child count; mClientMaritalStatussubtv below gets the name
     * of the first related client.
     */
    @BindView(R.id.client_status)
    protected TextView mClientMaritalStatusTextView;

    /**
     * Written only in the type 3 branch, with the mobile number; the other branches put phone
     * numbers into client_number instead.
     */
    @BindView(R.id.client_contact)
    protected TextView mClientContactTextView;

    /**
     * Gets the comma-joined main languages; mClientLanguageTextView gets the comma-joined other
     * languages.
     */
    @BindView(R.id.client_language)
    protected TextView mClientMainLangTextView;

    @BindView(R.id.client_language_tv)
    protected TextView mClientLanguageTextView;

    @BindView(R.id.client_status_tv)
    protected TextView mClientMaritalStatussubtv;

    /**
     * Gets the formatted birth date; mClientBdySubTextView below gets the life-stage description
     * or an empty string.
     */
    @BindView(R.id.client_bdy)
    protected TextView mClientBdyTextView;

    @BindView(R.id.bdy_tv)
    protected TextView mClientBdySubTextView;


    /**
     * Filled from the client row's last contact date, or from the detail response when the row has
     * none.
     */
    @BindView(R.id.client_last_contact)
    protected TextView mClientLastContactTextView;

    @BindView(R.id.client_account)
    protected TextView mClientAccountTextView;

    /**
     * Shows the full name, or "last first" when the full name is null.
     */
    @BindView(R.id.client_name)
    protected TextView mClientNameTextView;

    @BindView(R.id.client_city)
    protected TextView mClientCityTextView;

    @BindView(R.id.client_email)
    protected TextView mClientEmailTextView;

    @BindView(R.id.client_account_total)
    protected TextView mClientTotalAccountTextView;


    /**
     * Shown with the loaded profile picture when the client has one; otherwise hidden and
     * clientTitleText shows the initials instead.
     */
    @BindView(R.id.client_pic_imageview)
    protected ImageView mPicNetworkImageView;


    /**
     * Gets the pseudonym, or is hidden when there is none.
     */
    @BindView(R.id.client_psedo)
    protected TextView client_psedo;


    /**
     * Gets the telephone number for type 1 and the fallback type, and the mobile number for type
     * 2.
     */
    @BindView(R.id.client_number)
    protected TextView client_number;


    /**
     * Shows the client's initials when there is no picture; onCreateView tints its background from
     * GlobalClass.bgColor.
     */
    @BindView(R.id.client_title_text)
    public TextView clientTitleText;


    /**
     * Separate progress dialog that the callbacks dismiss when it is set. The loading indicator
     * opened before each request is handled by showIosDialog and dismisIosDialog.
     */
    private ProgressDialog dialog;
    /**
     * Login data parcelled in by the caller; its token is attached to both requests.
     */
    private LoginModel.Data loginData;
    /**
     * Client row parsed from the KEY_DATA JSON. It supplies the id used in both URLs and the
     * names, picture, contact details and type id used for rendering. onDestroy nulls it, after
     * which makeOverViewAPICall returns without doing anything.
     */
    private ClientListModel.Datum clientData;
    private Unbinder mUnbinder;

    /**
     * Cached detail response. While it is non-null, makeOverViewAPICall renders from it instead of
     * requesting again. onDestroy clears it.
     */
    private ClientOverviewModel clientOverviewModel = null;
    /**
     * Legal-info response, read by the type 1, type 3 and fallback branches of setDataToView; it
     * stays null until the legal-info response has been parsed.
     */
    private LegalEntityModel legalEntityModel = null;

    /**
     * Set to REQUEST_OVERVIEW just before the detail request is sent.
     */
    private int REQUEST_TYPE = 0;

    /**
     * Identifiers passed with each request and handed back as RequestIdentifier in the callbacks,
     * so onResponse can route each response to the right handling.
     */
    private int REQUEST_DEFAULTFILTER = 101;
    private int REQUEST_POSITION_DATE = 102;
    private int REQUEST_OVERVIEW = 103;
    private int REQUEST_FOR_LEGAL_INFO = 104;
    private String fName = "";
    private String sName = "";


    /**
     * Creates the fragment without arguments. onCreateView reads KEY_USER_DETAILS and KEY_DATA
     * from getArguments(), so the caller must set a bundle carrying both keys before the
     * fragment's view is created.
     */
    public static ClientOverviewFragment InstantiateFragment() {
        return new ClientOverviewFragment();
    }

    /**
     * Inflates and binds the layout, restores the login data and the client row from the
     * arguments, applies the shared title color, and starts the request chain when a client row is
     * present.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_client_overview, container, false);
        // Binding has to happen before any annotated view field is touched. The unbinder is kept
        // so onDestroy can release the bindings.
        mUnbinder = ButterKnife.bind(this, root);


        loginData = getArguments().getParcelable("KEY_USER_DETAILS");
        String data = getArguments().getString("KEY_DATA");
        // Gson returns null when given a null string, so a missing KEY_DATA leaves clientData null
        // and the check below skips all requests.
        clientData = new Gson().fromJson(data, ClientListModel.Datum.class);


        // A color of 0 means none has been set globally, so the layout's own background is kept.
        if (GlobalClass.bgColor != 0)
            clientTitleText.setBackgroundColor(GlobalClass.bgColor);


        // Without a client row nothing is fetched, and the views keep what the layout gives them.
        if (clientData != null) {
            // the overview request is made once the legal info has arrived
            makeLegalInfoApicall();
        }

        return root;
    }

    /**
     * The fragment offers its options menu only while it is visible, and any open soft keyboard is
     * hidden whenever it resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(isVisible());
        Utility.getInstance().hideKeyboard(getActivity());
    }

    /**
     * Drops the client row and the cached detail, then unbinds the views and clears the unbinder
     * reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clientData = null;
        clientOverviewModel = null;
        mUnbinder.unbind();
        mUnbinder = null;
    }


    /**
     * First step of the chain. It requests the client's legal info, for example BASE_URL +
     * "/api/Clients/42/LegalInfos" for client id 42, with the login token. The answer comes back
     * to onResponse tagged REQUEST_FOR_LEGAL_INFO. The caller must make sure clientData is
     * non-null, because the id is read without a check.
     */
    private void makeLegalInfoApicall() {

        int clientId = clientData.getClientId();

        // The loading dialog opens before the request, and whichever callback fires closes it.
        showIosDialog(getActivity());

        ServerCommunication.getInstance().makeServiceGetRequestWithReference(getActivity(),
                Constants.BASE_URL + "/api/Clients/" + clientId + "/LegalInfos",
                loginData.getToken(), REQUEST_FOR_LEGAL_INFO, this);
    }


    /**
     * Second step of the chain, run from onResponse after the legal info has been stored. It
     * either fetches the client detail or, when a detail response is already cached, renders it at
     * once.
     */
    private void makeOverViewAPICall() {

        // clientData is null after onDestroy or when no row was passed, and then there is nothing
        // to request or render.
        if (clientData == null) {
            return;
        }

        int clientId = clientData.getClientId();


        try {

            // With a cached model, a repeated legal-info response re-renders the view without
            // sending a second detail request.
            if (clientOverviewModel == null) {

                REQUEST_TYPE = REQUEST_OVERVIEW;

                showIosDialog(getActivity());

                // Requests BASE_URL + "/api/Clients/<id>/Detail"; the response comes back through
                // onResponse tagged REQUEST_OVERVIEW.
                ServerCommunication.getInstance().makeServiceGetRequestWithReference(getActivity(),
                        Constants.BASE_URL + "/api/Clients/" + clientId + "/Detail",
                        loginData.getToken(), REQUEST_OVERVIEW, this);

            } else {
                // Renders straight from the cache, using whatever legalEntityModel was just
                // stored.
                setDataToView(clientOverviewModel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the header from clientData, then branches on the client type id to fill the
     * type-specific rows. mModel is the detail response. Some branches read the
     * clientOverviewModel field instead, but both callers pass the cached model, so the two refer
     * to the same object.
     */
    private void setDataToView(ClientOverviewModel mModel) {

        // An exception anywhere below stops the rest of the rendering; fields already set keep
        // their new values and the stack trace is printed.
        try {

            // A value counts as missing when it is null, empty, or the literal text "null" in any
            // letter case. The same three-part test is used for most string fields below.
            if (clientData.getClientPicture() != null && !clientData.getClientPicture().equalsIgnoreCase("null") && !clientData.getClientPicture().isEmpty()) {

                mPicNetworkImageView.setVisibility(View.VISIBLE);
                clientTitleText.setVisibility(View.GONE);

                // The image URL has the form BASE_URL +
                // "/api/Files/ClientProfileImage?filePath=<picture>&enc=true". The white circle
                // drawable is passed to the loader along with it.
                Utility.getInstance().loadGlideThumbnail(getActivity(), Constants.BASE_URL + "/api/Files/ClientProfileImage?filePath=" + clientData.getClientPicture()
                        + "&enc=true", mPicNetworkImageView, R.drawable.circle_white_bg);
            } else {
                // With no picture, the title view shows up to two initials built from the name
                // fields.
                clientTitleText.setVisibility(View.VISIBLE);
                mPicNetworkImageView.setVisibility(View.GONE);

                String fName = "", lName = "";


                // The first initial comes from the first character of the first name, and stays
                // empty when there is no first name.
                if (clientData.getClientFirstName() != null && !TextUtils.isEmpty(clientData.getClientFirstName())) {
                    if (clientData.getClientFirstName().length() > 0)
                        fName = clientData.getClientFirstName().substring(0, 1);
                }


                // The second initial comes from the last name. When the last name is missing, the
                // second word of the full name is used instead.
                if (clientData.getClientLastName() != null && !TextUtils.isEmpty(clientData.getClientLastName())) {

                    if (clientData.getClientLastName().length() > 0)
                        lName = clientData.getClientLastName().substring(0, 1);

                } else if (clientData.getClientFullName() != null && !TextUtils.isEmpty(clientData.getClientFullName())) {

                    // Full name "Ann Bell Cole" splits into three words, and split[1] gives "B".
                    // With two spaces, as in "Ann  Bell", split[1] is an empty string, so no
                    // second initial is taken.
                    String[] split = clientData.getClientFullName().split(" ");
                    if (split.length > 1 && split[1].length() > 0)
                        lName = split[1].substring(0, 1);


                }

                // For example "A" + "B" gives "AB". When both parts are missing the title text is
                // empty.
                clientTitleText.setText(fName + lName);
            }

            if (clientData.getClientFullName() != null) {
                mClientNameTextView.setText(clientData.getClientFullName());
            } else {
                mClientNameTextView.setText(clientData.getClientLastName() + " " + clientData.getClientFirstName());
            }

            if (clientData.getCityName() != null && !clientData.getCityName().equalsIgnoreCase("null") && !clientData.getCityName().isEmpty()) {
                // Joined with a bare comma, for example "Bern,Switzerland".
                mClientCityTextView.setText(clientData.getCityName() + "," + clientData.getCountryName());
            } else {
                mClientCityTextView.setText("");
            }

            if (clientData.getClientPseudo() != null && !clientData.getClientPseudo().equalsIgnoreCase("null") && !clientData.getClientPseudo().isEmpty()) {
                client_psedo.setText(clientData.getClientPseudo());
            } else {
                // When there is no pseudonym the view is hidden, which also removes its space from
                // the layout.
                client_psedo.setVisibility(View.GONE);
            }


            // Type 1 shows the company-style rows and labels the purpose row with lbl_legal_firm.
            if (1 == (clientData.getClientTypeId())) {

                foundationPurpose_ll.setVisibility(View.VISIBLE);
                foundationdate_ll.setVisibility(View.VISIBLE);
                capital_ll.setVisibility(View.VISIBLE);
                primaryContacts_ll.setVisibility(View.VISIBLE);
                last_Contacts_ll.setVisibility(View.VISIBLE);

                String foundationPurpose_desc = "";
                String foundationdate_desc = "";
                String foundationdate_sub = "";
                String capital_desc = "";
                String primaryContacts_desc = "";

                // Without legal data every local string stays "", so each row shows only its
                // label.
                if (legalEntityModel == null || legalEntityModel.getData().getLegalEntity() == null) {
                } else {

                    if (legalEntityModel.getData().getLegalEntity().getCompanyType() != null) {
                        foundationPurpose_desc = legalEntityModel.getData().getLegalEntity().getCompanyType().getCompanyTypeDesc();
                    }

                    if (legalEntityModel.getData().getLegalEntity().getFoundingDate() != null && !legalEntityModel.getData().getLegalEntity().getFoundingDate().equalsIgnoreCase("null")) {
                        // The founding date is reformatted by getConvertedTime; a null or literal
                        // "null" date leaves the value blank.
                        foundationdate_desc = Utility.getInstance().getConvertedTime(legalEntityModel.getData().getLegalEntity().getFoundingDate());

                    }

                    if (legalEntityModel.getData().getLegalEntity().getFoundingPlace() != null && !legalEntityModel.getData().getLegalEntity().getFoundingPlace().equalsIgnoreCase("null")) {
                        foundationdate_sub = legalEntityModel.getData().getLegalEntity().getFoundingPlace();
                    }

                    // A capital of 0 is treated as not set and leaves the field blank. Any other
                    // value is shown as String.valueOf gives it, with no grouping or currency.
                    if (legalEntityModel.getData().getLegalEntity().getCapital() != 0) {
                        capital_desc = String.valueOf(legalEntityModel.getData().getLegalEntity().getCapital());
                    }


                }

                mClientfoundationPurpose_desc.setText(foundationPurpose_desc);
                mClientfoundationPurpose_sub.setText(getActivity().getResources().getString(R.string.lbl_legal_firm));
                this.foundationdate_desc.setText(foundationdate_desc);
                this.foundationdate_sub.setText(foundationdate_sub);
                this.capital_desc.setText(capital_desc);
                this.capital_sub.setText(getActivity().getResources().getString(R.string.lbl_capital));
                this.primaryContacts_desc.setText(primaryContacts_desc);
                this.primaryContacts_sub.setText(getActivity().getResources().getString(R.string.lbl_primary_contact));


                // The telephone number goes into client_number. email_ll is shown when either the
                // phone number or the email is present, because both sit in that row.
                if (clientData.getTelephoneNr() != null && !clientData.getTelephoneNr().equalsIgnoreCase("null") && !clientData.getTelephoneNr().isEmpty()) {
                    email_ll.setVisibility(View.VISIBLE);
                    client_number.setText(clientData.getTelephoneNr());
                }


                if (clientData.getEmail() != null && !clientData.getEmail().equalsIgnoreCase("null") && !clientData.getEmail().isEmpty()) {
                    email_ll.setVisibility(View.VISIBLE);
                    mClientEmailTextView.setText(clientData.getEmail());
                }


                // The client row's last contact date takes priority. The first date format is
                // tried before the second, and when neither matches, the text is left unchanged.
                if (clientData.getLastContactDate() != null && !clientData.getLastContactDate().equalsIgnoreCase("null") && !clientData.getLastContactDate().isEmpty()) {

                    if (Utility.getInstance().isValidFirstClientlastContactFormatDate((clientData.getLastContactDate()))) {
                        mClientLastContactTextView.setText(Utility.getInstance().getClientlastContactConvertedTime(clientData.getLastContactDate()));
                    } else if (Utility.getInstance().isValidSecondClientlastContactFormatDate(clientData.getLastContactDate())) {
                        mClientLastContactTextView.setText(Utility.getInstance().getSecondFormatClientlastContactConvertedTime(clientData.getLastContactDate()));
                    }


                } else if (clientOverviewModel.getData().getLastContacted() != null && !clientOverviewModel.getData().getLastContacted().equalsIgnoreCase("null") && !clientOverviewModel.getData().getLastContacted().isEmpty()) {

                    if (Utility.getInstance().isValidFirstClientlastContactFormatDate(clientOverviewModel.getData().getLastContacted()))
                        mClientLastContactTextView.setText(Utility.getInstance().getClientlastContactConvertedTime(clientOverviewModel.getData().getLastContacted()));
                    else if (Utility.getInstance().isValidSecondClientlastContactFormatDate(clientOverviewModel.getData().getLastContacted())) {
                        mClientLastContactTextView.setText(Utility.getInstance().getSecondFormatClientlastContactConvertedTime(clientOverviewModel.getData().getLastContacted()));
                    }
                }


            } else if (2 == (clientData.getClientTypeId())) {


                // Type 2 shows all person rows and the email row unconditionally, whether or not
                // their data is present.
                family_ll.setVisibility(View.VISIBLE);
                language_ll.setVisibility(View.VISIBLE);
                profession_ll.setVisibility(View.VISIBLE);
                birthday_ll.setVisibility(View.VISIBLE);
                last_Contacts_ll.setVisibility(View.VISIBLE);
                email_ll.setVisibility(View.VISIBLE);


                // When the family status is null, the marital status text is left as it was.
                ClientOverviewModel.FamilyStatusData familyStatusData = mModel.getData().getFamilyStatusList();
                if (familyStatusData != null) {

                    String familyStatusDescription = familyStatusData.getFamilyStatusDescription();

                    int numberChildrens = mModel.getData().getNumberOfChildrens();


                    if (familyStatusDescription != null && !familyStatusDescription.equalsIgnoreCase("null") && !familyStatusDescription.isEmpty()) {
                        // "Married" with 2 children gives "Married, 2 Childrens". With 1 or 0
                        // children the singular is used, for example "Married, 0 Children".
                        if (numberChildrens > 1) {
                            mClientMaritalStatusTextView.setText(familyStatusDescription + ", " + numberChildrens + " Childrens");
                        } else {
                            mClientMaritalStatusTextView.setText(familyStatusDescription + ", " + numberChildrens + " Children");
                        }
                    } else {
                        mClientMaritalStatusTextView.setText("");
                    }

                }


                // Only the first relation is shown, with its target client's name in "last first"
                // order.
                if (mModel.getData().getRelations().size() > 0) {
                    ClientOverviewModel.Relations relation = mModel.getData().getRelations().get(0);

                    if (relation.getTargetClient() != null)
                        mClientMaritalStatussubtv.setText(relation.getTargetClient().getClientLastName() + " " + relation.getTargetClient().getClientFirstName());


                }


                {
                    String mainLang = "";
                    String otherLang = "";
                    List<ClientOverviewModel.ClientLanguagesData> clientLanguagesList = mModel.getData().getClientLanguagesList();
                    // Each language is appended with a leading comma to the main or the other
                    // list. Main German with others English and French builds ",German" and
                    // ",English,French", which become "German" and "English,French" once the
                    // leading separator is dropped. An empty list leaves both views untouched.
                    if (clientLanguagesList.size() > 0) {
                        for (int i = 0; i <= clientLanguagesList.size() - 1; i++) {

                            String langName = clientLanguagesList.get(i).getLanguageLong();
                            // getIsMainLanguage returns a Boolean that is unboxed here; a null
                            // counts as another language.
                            if (clientLanguagesList.get(i).getIsMainLanguage() != null && clientLanguagesList.get(i).getIsMainLanguage() == true) {
                                mainLang = mainLang + "," + langName;
                            } else {
                                otherLang = otherLang + "," + langName;
                            }
                        }

                        // Any exception while trimming or setting the language text is swallowed,
                        // so the rest of the type 2 rendering goes on.
                        try {
                            // drop the leading separator
                            if (!mainLang.equals(""))
                                mainLang = mainLang.substring(1);
                            if (!otherLang.equals(""))
                                otherLang = otherLang.substring(1);

                            mClientMainLangTextView.setText(mainLang);
                            mClientLanguageTextView.setText(otherLang);
                        } catch (Exception e) {
                        }

                    }
                }

                if (clientData.getBirthDate() != null && !clientData.getBirthDate().equalsIgnoreCase("null") && !clientData.getBirthDate().isEmpty()) {
                    // Birth date text is set only when a usable date exists; otherwise the view
                    // keeps its previous text.
                    mClientBdyTextView.setText(Utility.getInstance().getConvertedTime(clientData.getBirthDate()));
                }

                // Both a null life stage and a missing description clear the sub text.
                if (mModel.getData().getLifestage() != null) {
                    if (mModel.getData().getLifestage().getLifeStageDescription() != null && !mModel.getData().getLifestage().getLifeStageDescription().equalsIgnoreCase("null")) {
                        mClientBdySubTextView.setText(mModel.getData().getLifestage().getLifeStageDescription());

                    } else {
                        mClientBdySubTextView.setText("");
                    }

                } else {
                    mClientBdySubTextView.setText("");
                }

                {
                    List<ClientOverviewModel.ProfessionsData> professionsList = mModel.getData().getProfessionsList();
                    // Only the first profession is shown. An empty list leaves organization and
                    // occupation unchanged.
                    if (professionsList.size() > 0) {
                        String organization = professionsList.get(0).getOrganization();
                        String occupation = professionsList.get(0).getOccupation();


                        if (organization != null && !organization.equalsIgnoreCase("null") && !organization.isEmpty()) {
                            mClientOrganizationTextView.setText(organization);
                        } else {
                            mClientOrganizationTextView.setText("");
                        }

                        if (occupation != null && !occupation.equalsIgnoreCase("null") && !occupation.isEmpty()) {
                            mClientOccupationTextView.setText(occupation);
                        } else {
                            mClientOccupationTextView.setText("");
                        }
                    }
                }

                // Same last-contact rule as for type 1: the client row's date first, then the
                // detail's lastContacted, trying two formats each time.
                if (clientData.getLastContactDate() != null && !clientData.getLastContactDate().equalsIgnoreCase("null") && !clientData.getLastContactDate().isEmpty()) {

                    if (Utility.getInstance().isValidFirstClientlastContactFormatDate((clientData.getLastContactDate()))) {
                        mClientLastContactTextView.setText(Utility.getInstance().getClientlastContactConvertedTime(clientData.getLastContactDate()));
                    } else if (Utility.getInstance().isValidSecondClientlastContactFormatDate(clientData.getLastContactDate())) {
                        mClientLastContactTextView.setText(Utility.getInstance().getSecondFormatClientlastContactConvertedTime(clientData.getLastContactDate()));
                    }


                } else if (clientOverviewModel.getData().getLastContacted() != null && !clientOverviewModel.getData().getLastContacted().equalsIgnoreCase("null") && !clientOverviewModel.getData().getLastContacted().isEmpty()) {

                    if (Utility.getInstance().isValidFirstClientlastContactFormatDate(clientOverviewModel.getData().getLastContacted()))
                        mClientLastContactTextView.setText(Utility.getInstance().getClientlastContactConvertedTime(clientOverviewModel.getData().getLastContacted()));
                    else if (Utility.getInstance().isValidSecondClientlastContactFormatDate(clientOverviewModel.getData().getLastContacted())) {
                        mClientLastContactTextView.setText(Utility.getInstance().getSecondFormatClientlastContactConvertedTime(clientOverviewModel.getData().getLastContacted()));
                    }
                }


                // Type 2 shows the mobile number instead of the telephone number, and clears the
                // field when it is missing.
                if (clientData.getMobileNr() != null && !clientData.getMobileNr().equalsIgnoreCase("null") && !clientData.getMobileNr().isEmpty()) {
                    client_number.setText(clientData.getMobileNr());

                } else {
                    client_number.setText("");
                }


                if (clientData.getEmail() != null && !clientData.getEmail().equalsIgnoreCase("null") && !clientData.getEmail().isEmpty()) {
                    mClientEmailTextView.setText(clientData.getEmail());
                } else {
                    mClientEmailTextView.setText("");
                }


            } else if (3 == (clientData.getClientTypeId())) {

                // Type 3 shows the same company-style rows as type 1 but labels the purpose row
                // with lbl_trust_purpose.
                foundationPurpose_ll.setVisibility(View.VISIBLE);
                foundationdate_ll.setVisibility(View.VISIBLE);
                capital_ll.setVisibility(View.VISIBLE);
                primaryContacts_ll.setVisibility(View.VISIBLE);
                last_Contacts_ll.setVisibility(View.VISIBLE);

                String foundationPurpose_desc = "";
                String foundationdate_desc = "";
                String foundationdate_sub = "";
                String capital_desc = "";
                String primaryContacts_desc = "";

                if (legalEntityModel == null || legalEntityModel.getData().getLegalEntity() == null) {
                } else {

                    if (legalEntityModel.getData().getLegalEntity().getCompanyType() != null) {
                        foundationPurpose_desc = legalEntityModel.getData().getLegalEntity().getCompanyType().getCompanyTypeDesc();
                    }

                    if (legalEntityModel.getData().getLegalEntity().getFoundingDate() != null && !legalEntityModel.getData().getLegalEntity().getFoundingDate().equalsIgnoreCase("null")) {
                        foundationdate_desc = Utility.getInstance().getConvertedTime(legalEntityModel.getData().getLegalEntity().getFoundingDate());

                    }

                    if (legalEntityModel.getData().getLegalEntity().getFoundingPlace() != null && !legalEntityModel.getData().getLegalEntity().getFoundingPlace().equalsIgnoreCase("null")) {
                        foundationdate_sub = legalEntityModel.getData().getLegalEntity().getFoundingPlace();
                    }

                    if (legalEntityModel.getData().getLegalEntity().getCapital() != 0) {
                        capital_desc = String.valueOf(legalEntityModel.getData().getLegalEntity().getCapital());
                    }


                }

                mClientfoundationPurpose_desc.setText(foundationPurpose_desc);
                mClientfoundationPurpose_sub.setText(getActivity().getResources().getString(R.string.lbl_trust_purpose));
                this.foundationdate_desc.setText(foundationdate_desc);
                this.foundationdate_sub.setText(foundationdate_sub);
                this.capital_desc.setText(capital_desc);
                this.capital_sub.setText(getActivity().getResources().getString(R.string.lbl_capital));
                this.primaryContacts_desc.setText(primaryContacts_desc);
                this.primaryContacts_sub.setText(getActivity().getResources().getString(R.string.lbl_primary_contact));


                // Here the mobile number goes into mClientContactTextView, not client_number, and
                // showing email_ll reveals it.
                if (clientData.getMobileNr() != null && !clientData.getMobileNr().equalsIgnoreCase("null") && !clientData.getMobileNr().isEmpty()) {
                    email_ll.setVisibility(View.VISIBLE);
                    mClientContactTextView.setText(clientData.getMobileNr());
                }

                if (clientData.getEmail() != null && !clientData.getEmail().equalsIgnoreCase("null") && !clientData.getEmail().isEmpty()) {
                    email_ll.setVisibility(View.VISIBLE);
                    mClientEmailTextView.setText(clientData.getEmail());
                }

                // Same last-contact rule as the other branches.
                if (clientData.getLastContactDate() != null && !clientData.getLastContactDate().equalsIgnoreCase("null") && !clientData.getLastContactDate().isEmpty()) {

                    if (Utility.getInstance().isValidFirstClientlastContactFormatDate((clientData.getLastContactDate()))) {
                        mClientLastContactTextView.setText(Utility.getInstance().getClientlastContactConvertedTime(clientData.getLastContactDate()));
                    } else if (Utility.getInstance().isValidSecondClientlastContactFormatDate(clientData.getLastContactDate())) {
                        mClientLastContactTextView.setText(Utility.getInstance().getSecondFormatClientlastContactConvertedTime(clientData.getLastContactDate()));
                    }


                } else if (clientOverviewModel.getData().getLastContacted() != null && !clientOverviewModel.getData().getLastContacted().equalsIgnoreCase("null") && !clientOverviewModel.getData().getLastContacted().isEmpty()) {

                    if (Utility.getInstance().isValidFirstClientlastContactFormatDate(clientOverviewModel.getData().getLastContacted()))
                        mClientLastContactTextView.setText(Utility.getInstance().getClientlastContactConvertedTime(clientOverviewModel.getData().getLastContacted()));
                    else if (Utility.getInstance().isValidSecondClientlastContactFormatDate(clientOverviewModel.getData().getLastContacted())) {
                        mClientLastContactTextView.setText(Utility.getInstance().getSecondFormatClientlastContactConvertedTime(clientOverviewModel.getData().getLastContacted()));
                    }
                }


            } else {

                // Fallback for any other type id, including 0. It shows the company-style rows
                // with the lbl_foundation_purpose label.
                foundationPurpose_ll.setVisibility(View.VISIBLE);
                foundationdate_ll.setVisibility(View.VISIBLE);
                capital_ll.setVisibility(View.VISIBLE);
                primaryContacts_ll.setVisibility(View.VISIBLE);
                last_Contacts_ll.setVisibility(View.VISIBLE);

                String foundationPurpose_desc = "";
                String foundationdate_desc = "";
                String foundationdate_sub = "";
                String capital_desc = "";
                String primaryContacts_desc = "";

                // The null checks are nested here, so the last-contact update inside this block
                // runs only when legal data exists.
                if (legalEntityModel != null) {

                    if (legalEntityModel.getData().getLegalEntity() != null) {

                        if (legalEntityModel.getData().getLegalEntity().getCompanyType() != null) {
                            foundationPurpose_desc = legalEntityModel.getData().getLegalEntity().getCompanyType().getCompanyTypeDesc();
                        }

                        if (legalEntityModel.getData().getLegalEntity().getFoundingDate() != null && !legalEntityModel.getData().getLegalEntity().getFoundingDate().equalsIgnoreCase("null")) {
                            foundationdate_desc = Utility.getInstance().getConvertedTime(legalEntityModel.getData().getLegalEntity().getFoundingDate());

                        }

                        if (legalEntityModel.getData().getLegalEntity().getFoundingPlace() != null && !legalEntityModel.getData().getLegalEntity().getFoundingPlace().equalsIgnoreCase("null")) {
                            foundationdate_sub = legalEntityModel.getData().getLegalEntity().getFoundingPlace();
                        }

                        if (legalEntityModel.getData().getLegalEntity().getCapital() != 0) {
                            capital_desc = String.valueOf(legalEntityModel.getData().getLegalEntity().getCapital());
                        }
                    }

                    // Clears the last contact when the client row has no date. The block after the
                    // labels then runs in any case and may fill the field from the detail's
                    // lastContacted.
                    if (clientData.getLastContactDate() != null && !clientData.getLastContactDate().equalsIgnoreCase("null") && !clientData.getLastContactDate().isEmpty()) {

                        if (Utility.getInstance().isValidFirstClientlastContactFormatDate((clientData.getLastContactDate()))) {
                            mClientLastContactTextView.setText(Utility.getInstance().getClientlastContactConvertedTime(clientData.getLastContactDate()));
                        } else if (Utility.getInstance().isValidSecondClientlastContactFormatDate(clientData.getLastContactDate())) {
                            mClientLastContactTextView.setText(Utility.getInstance().getSecondFormatClientlastContactConvertedTime(clientData.getLastContactDate()));
                        }

                    } else {
                        mClientLastContactTextView.setText("");
                    }


                }

                mClientfoundationPurpose_desc.setText(foundationPurpose_desc);
                mClientfoundationPurpose_sub.setText(getActivity().getResources().getString(R.string.lbl_foundation_purpose));
                this.foundationdate_desc.setText(foundationdate_desc);
                this.foundationdate_sub.setText(foundationdate_sub);
                this.capital_desc.setText(capital_desc);
                this.capital_sub.setText(getActivity().getResources().getString(R.string.lbl_capital));
                this.primaryContacts_desc.setText(primaryContacts_desc);
                this.primaryContacts_sub.setText(getActivity().getResources().getString(R.string.lbl_primary_contact));


                // Runs whether or not legal data exists, so it has the final say over the last
                // contact text in this branch.
                if (clientData.getLastContactDate() != null && !clientData.getLastContactDate().equalsIgnoreCase("null") && !clientData.getLastContactDate().isEmpty()) {

                    if (Utility.getInstance().isValidFirstClientlastContactFormatDate((clientData.getLastContactDate()))) {
                        mClientLastContactTextView.setText(Utility.getInstance().getClientlastContactConvertedTime(clientData.getLastContactDate()));
                    } else if (Utility.getInstance().isValidSecondClientlastContactFormatDate(clientData.getLastContactDate())) {
                        mClientLastContactTextView.setText(Utility.getInstance().getSecondFormatClientlastContactConvertedTime(clientData.getLastContactDate()));
                    }


                } else if (clientOverviewModel.getData().getLastContacted() != null && !clientOverviewModel.getData().getLastContacted().equalsIgnoreCase("null") && !clientOverviewModel.getData().getLastContacted().isEmpty()) {

                    if (Utility.getInstance().isValidFirstClientlastContactFormatDate(clientOverviewModel.getData().getLastContacted()))
                        mClientLastContactTextView.setText(Utility.getInstance().getClientlastContactConvertedTime(clientOverviewModel.getData().getLastContacted()));
                    else if (Utility.getInstance().isValidSecondClientlastContactFormatDate(clientOverviewModel.getData().getLastContacted())) {
                        mClientLastContactTextView.setText(Utility.getInstance().getSecondFormatClientlastContactConvertedTime(clientOverviewModel.getData().getLastContacted()));
                    }
                }


                // Telephone and email both reveal email_ll, as in the type 1 branch.
                if (clientData.getTelephoneNr() != null && !clientData.getTelephoneNr().equalsIgnoreCase("null") && !clientData.getTelephoneNr().isEmpty()) {
                    email_ll.setVisibility(View.VISIBLE);
                    client_number.setText(clientData.getTelephoneNr());
                }
                if (clientData.getEmail() != null && !clientData.getEmail().equalsIgnoreCase("null") && !clientData.getEmail().isEmpty()) {

                    email_ll.setVisibility(View.VISIBLE);
                    mClientEmailTextView.setText(clientData.getEmail());
                }


            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Routes each response by its identifier. RequestIdentifier is an Integer that is unboxed for
     * the comparisons, so values are compared, not references.
     */
    @Override
    public void onResponse(JSONObject response, Integer RequestIdentifier) {

        // The loading dialog is closed before parsing, so it also closes when parsing fails.
        dismisIosDialog(getActivity());

        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (RequestIdentifier == REQUEST_OVERVIEW) {
            // Parsed with the app's shared Gson instance from the JSON text of the response.
            ClientOverviewModel mModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), ClientOverviewModel.class);
            // Cached before the null check, so a null parse result leaves the cache empty and a
            // later makeOverViewAPICall sends the request again.
            clientOverviewModel = mModel;

            if (mModel != null) {
                setDataToView(mModel);
            }

        } else if (RequestIdentifier == REQUEST_FOR_LEGAL_INFO) {
            // The legal info is stored before the detail step starts, because setDataToView reads
            // legalEntityModel when it renders.
            legalEntityModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), LegalEntityModel.class);

            makeOverViewAPICall();
        }

    }


    /**
     * A network failure on either request ends the chain. If the legal-info request fails, the
     * detail request is never sent and the views keep their layout content.
     */
    @Override
    public void onVolleyError(VolleyError error, Integer RequestIdentifier) {

        dismisIosDialog(getActivity());

        try {
            if (dialog != null) {
                dialog.dismiss();
                // Nulled after dismissal so a later callback does not dismiss it again.
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The Volley error is handed to the shared handler, which receives the activity for
        // showing the error.
        Utility.getInstance().handleVolleyError(error, getActivity());
    }

    /**
     * Error path for a failure reported as a message string. It does the same dialog cleanup as
     * onVolleyError and likewise ends the request chain.
     */
    @Override
    public void onError(String error, Integer RequestIdentifier) {

        dismisIosDialog(getActivity());

        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The error string is shown to the user in an alert popup over the current activity.
        Utility.getInstance().showAlertPopUp(error, getActivity());

    }

}
