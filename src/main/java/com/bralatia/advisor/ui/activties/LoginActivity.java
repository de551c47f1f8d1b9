/*
 * Runs the login screen: it rebuilds the screen from app settings and organisation data cached in
 * preferences, and lets the user pick or add an organisation, each organisation name mapping to a
 * server base URL. Adding or switching an organisation fetches "/api/AppSettings" from that server
 * and stores the result. Logging in posts to Auth/Authenticate, may go through an OTP check, then
 * loads the reporting org settings and opens HomeActivity. Every request goes through
 * ServerCommunication with a request code, and the three callbacks branch on that code.
 * Constants.BASE_URL, authToken, loginModel and uidvalue carry state from one step to the next.
 */
package com.bralatia.advisor.ui.activties;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.bralatia.advisor.R;
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence;
import com.bralatia.advisor.communication.ServerCommunication;
import com.bralatia.advisor.models.AppSettings;
import com.bralatia.advisor.models.LoginModel;
import com.bralatia.advisor.models.OrgSettingReporting;
import com.bralatia.advisor.models.ResultData;
import com.bralatia.advisor.ui.fragments.OtpPopUpFragment;
import com.bralatia.advisor.ui.fragments.ProgressDialogFragment;
import com.bralatia.advisor.utils.AdvisorPrefManager;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.UniqueIdPrefManager;
import com.bralatia.advisor.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the response listener so ServerCommunication reports each request's result here,
 * tagged with the request code it was given. It implements View.OnClickListener so the OTP popup's
 * proceed button can call back into this screen.
 */
public class LoginActivity extends AppCompatActivity implements ApiResponseListenerWIthRefrence, View.OnClickListener {

    @BindView(R.id.username_edittext)
    protected EditText userNameEdit;

    @BindView(R.id.password_edittext)
    protected EditText passwordEdit;

    @BindView(R.id.logo_imageview)
    protected ImageView logoImageView;

    @BindView(R.id.bg_imageview)
    protected ImageView loginBgImageView;

    @BindView(R.id.appversion_textview)
    protected TextView appversionText;

    @BindView(R.id.organisation_spinner)
    protected Spinner organisationSpinner;

    /**
     * Parsed from the "KEY_APPSETTINGS" preference. It is null when nothing is cached, and
     * onCreate then skips initialise(), so the spinner, colours and images stay unset.
     */
    private AppSettings appSettings = null;

    /**
     * Organisation names in spinner order. Each name is a key into the "KEY_ORGANISATION_MAP"
     * preference, which holds that organisation's server URL, and "KEY_SELECTED_LAST_INDEX" is an
     * index into this list.
     */
    private ArrayList<String> organisationList = new ArrayList<>();
    /**
     * Here -1 means no spinner pick is waiting. OnItemSelected stores the picked position before
     * it requests settings, and reinitialiseData uses it and resets it to -1 once the settings
     * arrive.
     */
    private int tempSpinnerPosition = -1;
    /**
     * Index of the organisation that is currently in use. The error callbacks move the spinner
     * back to it when a settings request fails.
     */
    private int currentSpinnerPosition = 0;

    private ProgressDialogFragment progessDialogFragment;

    /**
     * Request codes handed to ServerCommunication and returned in the callbacks. They must stay
     * distinct, because onResponse picks its branch by comparing against them.
     */
    private final int REQUEST_SETTINGS =0;
    private final int ORG_SETTINGS = 8;
    private final int REQUEST_LOGIN =1;
    private final int REQUEST_TEMP_PASSWORD = 2;
    private final int REQUEST_PASSWORD_CHANGE = 3;
    private final int REQUEST_GENERATE_OTP = 4;
    private final int REQUEST_VERIFY_OTP =5;

    /**
     * Set at the start of each request method to the code of the request being made.
     */
    private int REQUEST_TYPE = -1;

    @BindView(R.id.edittextlayout)
    protected RelativeLayout edittextlayout;

    @BindView(R.id.tick_imageview)
    protected ImageView tickImageView;

    @BindView(R.id.plus_imageview)
    protected ImageView plusImageView;

    @BindView(R.id.cross_imageview)
    protected ImageView crossImageView;

    @BindView(R.id.server_type_edittext)
    protected EditText serverAddressEdit;

    @BindView(R.id.spinnerlayout)
    protected RelativeLayout spinnerlayout;

    @BindView(R.id.loginBtn)
    protected Button loginBtn;

    private Unbinder view;

    private LoginModel loginModel;

    /**
     * Default shared preferences. The "language" entry here is applied in onCreate before any view
     * is inflated, and login rewrites it.
     */
    public SharedPreferences sharedPreferences;

    private OrgSettingReporting mOrgSettingReporting;

    /**
     * Kept in a field so the REQUEST_PASSWORD_CHANGE response can close the dialog.
     */
    private Dialog resetPasswordDialog = null;

    private Dialog verifyOTPDialog = null;

    /**
     * Empty until a login response arrives, so the settings and auth requests made before that
     * send an empty token.
     */
    private String authToken = "";

    /**
     * Per-user device id. getUIDFromMap or setUIDToMap fills it, login sends it, and a successful
     * login saves it as "UNIQUE_ID".
     */
    private String uidvalue = "";

    /**
     * One HUD at a time. showIosDialog dismisses the old one before it creates a new one.
     */
    private KProgressHUD hud = null;

    /**
     * Filled in asynchronously by getFirebaseToken. A login sends whatever value is held at that
     * moment, which is the empty string if the token task has not finished.
     */
    private String firebaseToken = "";

    /**
     * Called at the start of every network request, so the spinner covers the whole round trip
     * until a callback dismisses it.
     */
    public void showIosDialog() {
        if (hud != null) {
            hud.dismiss();
        }
        hud = KProgressHUD.create(LoginActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setAnimationSpeed(2);

        hud.show();
    }


    /**
     * The HUD reference is kept after dismissal, so a later call dismisses the same instance
     * again.
     */
    public void dismisIosDialog() {
        if (hud != null) {
            hud.dismiss();
        }
    }


    /**
     * Pressing the Done key on the password field runs the same validation as the login button. It
     * returns true for every action id, so the editor event is always consumed.
     */
    @OnEditorAction(R.id.password_edittext)
    protected boolean OnEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            validateFields();
        }

        return true;
    }

    /**
     * The username is required first because requestTempPassword sends the username field as the
     * only request body value.
     */
    @OnClick(R.id.forgot_password)
    protected void OnForPasswordClick(View v) {

        if (userNameEdit.getText().toString().isEmpty()) {
            Utility.getInstance().showAlertPopUp(getString(R.string.lbl_pleaseenterusername), this);
            return;
        }

        showForgotPasswordPopup();
    }

    @OnClick(R.id.loginBtn)
    protected void OnLoginClick(View v) {
        validateFields();
    }

    /**
     * Switches from the organisation spinner to the server address entry row. OnClickCancel
     * switches back.
     */
    @OnClick(R.id.plus_imageview)
    protected void OnClickAdd(View v) {
        spinnerlayout.setVisibility(View.GONE);
        edittextlayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tick_imageview)
    protected void OnClickOk(View v) {
        try {
            String serverType = serverAddressEdit.getText().toString().trim();

            if (!serverType.isEmpty()) {

                if (serverType.contains("https://")) {
                    if (Utility.getInstance().validateServerUrl(serverType)) {
                        requestAppSettings(serverType);
                    } else {
                        Utility.getInstance().showAlertPopUp(getString(R.string.enter_server_msg), this);
                    }
                } else {
                    String requestString = "https://" + serverType;
                    if (Utility.getInstance().validateServerUrl(requestString)) {
                        requestAppSettings(requestString);
                    } else {
                        Utility.getInstance().showAlertPopUp(getString(R.string.enter_server_msg), this);
                    }
                }
            } else {
                Utility.getInstance().showAlertPopUp(getString(R.string.enter_server_msg), this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.cross_imageview)
    protected void OnClickCancel(View v) {
        spinnerlayout.setVisibility(View.VISIBLE);
        edittextlayout.setVisibility(View.GONE);
    }


    /**
     * Does nothing when the picked position equals the saved last index. Otherwise it puts the
     * mapped URL into the server field, because reinitialiseData later reads that field as the URL
     * to store for the organisation, and then requests that server's settings.
     */
    protected void OnItemSelected(View view, int position) {

        if (position != AdvisorPrefManager.getInstance().getIntValue(this, "KEY_SELECTED_LAST_INDEX")) {
            tempSpinnerPosition = position;
            serverAddressEdit.setText(AdvisorPrefManager.getInstance().getMap("KEY_ORGANISATION_MAP", LoginActivity.this).get(organisationList.get(position)));
            requestAppSettings(AdvisorPrefManager.getInstance().getMap("KEY_ORGANISATION_MAP", LoginActivity.this).get(organisationList.get(position)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            // A failure in the permission check is caught and printed, so the screen still opens.
            RunTimePermission runtimepermission = new RunTimePermission(this);
            runtimepermission.isStoragePermissionGranted();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The locale is set before super.onCreate and setContentView so that the layout is
        // inflated with the saved language, with English as the default.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Utility.getInstance().setLocale(this, sharedPreferences.getString("language", "en"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // ADD BUTTONKNIFE AND ASSIGN THE OBJECT
        view = ButterKnife.bind(this);

        // ButterKnife must be bound before this point, because initialise() writes to the bound
        // views.
        appSettings = getLoginSettings();

        // Started early so the token has time to arrive before the user submits a login.
        getFirebaseToken();
        if (appSettings != null) {
            currentSpinnerPosition = AdvisorPrefManager.getInstance().getIntValue(this, "KEY_SELECTED_LAST_INDEX");
            organisationList = getOrganisationList(appSettings.getData().getOrganizationName());
            // The base URL for all later requests comes from the map entry of the last selected
            // organisation. This assumes the saved index is inside the list and that the map has
            // that organisation's name.
            Constants.BASE_URL = AdvisorPrefManager.getInstance().getMap("KEY_ORGANISATION_MAP", LoginActivity.this).get(organisationList.get(currentSpinnerPosition)).trim();

            initialise();
        }
    }

    /**
     * Unbinding releases the ButterKnife view bindings. The fields are set to null after
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        appSettings = null;
        organisationList = null;
        progessDialogFragment = null;
        resetPasswordDialog = null;
        verifyOTPDialog = null;
        view.unbind();
    }


    /**
     * Applies the cached settings to the screen: background and logo from the organisation file
     * endpoint of the current BASE_URL, the spinner contents and selection, the version label and
     * the login button colours. It is called from onCreate and again after every new settings
     * response.
     */
    private void initialise() {
        // SET BACKGROUND COLOR , TEXT CHANGE, ETC

        Utility.getInstance().loadImageReduceSize(LoginActivity.this, Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/AppBackgrounds/" + appSettings.getData().getLoginScreenSetting().getMobileSplashBackground(), loginBgImageView, 0.7f);
        Utility.getInstance().loadImageReduceSize(LoginActivity.this, Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/AppLogos/" + appSettings.getData().getLoginScreenSetting().getMobileSplashLogo(), logoImageView, 0.7f);
        GlobalClass.splahScreenLogo = appSettings.getData().getLoginScreenSetting().getMobileSplashLogo();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, organisationList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        organisationSpinner.setAdapter(dataAdapter);
        // Selecting the position in code may reach a selection listener, and OnItemSelected skips
        // the position that equals the saved index.
        organisationSpinner.setSelection(currentSpinnerPosition);
        // Hides the keyboard for both text fields when the spinner is touched. Returning false
        // leaves the touch to the spinner so the drop-down still opens.
        organisationSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(userNameEdit.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);

                return false;
            }
        });

        appversionText.setText(getResources().getString(R.string.lbl_version) + "1.5.4 (71)");

        // Color.parseColor needs a leading '#' and throws IllegalArgumentException otherwise, so a
        // server value like "1A73E8" is rewritten to "#1A73E8". Values that already contain '#'
        // are left as they are.
        if (!appSettings.getData().getLoginScreenSetting().getLoginButtonColor().contains("#")) {
            appSettings.getData().getLoginScreenSetting().setLoginButtonColor("#" + appSettings.getData().getLoginScreenSetting().getLoginButtonColor());
        }

        if (!appSettings.getData().getLoginScreenSetting().getLoginButtonTextColor().contains("#")) {
            appSettings.getData().getLoginScreenSetting().setLoginButtonTextColor("#" + appSettings.getData().getLoginScreenSetting().getLoginButtonTextColor());
        }

        loginBtn.setText(appSettings.getData().getLoginScreenSetting().getLoginButtonText());
        loginBtn.setTextColor(Color.parseColor(appSettings.getData().getLoginScreenSetting().getLoginButtonTextColor()));
        loginBtn.setBackgroundColor(Color.parseColor(appSettings.getData().getLoginScreenSetting().getLoginButtonColor()));
        // The parsed button colour is also kept in GlobalClass for other screens to read.
        GlobalClass.loginButtonbgColor = Color.parseColor(appSettings.getData().getLoginScreenSetting().getLoginButtonColor());
        plusImageView.setBackgroundColor(Color.parseColor(appSettings.getData().getLoginScreenSetting().getLoginButtonColor()));
        crossImageView.setBackgroundColor(Color.parseColor(appSettings.getData().getLoginScreenSetting().getLoginButtonColor()));
        tickImageView.setBackgroundColor(Color.parseColor(appSettings.getData().getLoginScreenSetting().getLoginButtonColor()));
    }

    /**
     * Returns null when no "KEY_APPSETTINGS" string is stored. Otherwise Gson builds the
     * AppSettings from the stored JSON.
     */
    private AppSettings getLoginSettings() {
        AppSettings appSettings = null;
        String appSettingsJSON = AdvisorPrefManager.getInstance().getStringValue(LoginActivity.this, "KEY_APPSETTINGS");

        if (appSettingsJSON != null) {
            appSettings = Utility.getInstance().getGsonObject().fromJson(appSettingsJSON, AppSettings.class);
        }

        return appSettings;
    }

    /**
     * The argument is used only to seed the list when none is stored. If a list is saved, that
     * list is returned unchanged and the argument is ignored.
     */
    private ArrayList<String> getOrganisationList(String organization) {

        ArrayList<String> organisationList = AdvisorPrefManager.getInstance().getArrayList(this, "KEY_ORGANISATION_LIST");

        if (organisationList == null) {
            organisationList = new ArrayList<>();
            organisationList.add(organization);

            AdvisorPrefManager.getInstance().saveArrayList(this, organisationList, "KEY_ORGANISATION_LIST");
        }

        return organisationList;
    }

    /**
     * Stores a fresh AppSettings JSON and works out which spinner index it belongs to. A new
     * organisation name is appended and becomes current, so with ["A","B"] a response for "C"
     * selects index 2. For a known name, a pending spinner pick wins. Without one, as with a
     * server typed by hand, the first name that matches while ignoring case is used.
     */
    private void reinitialiseData(String response) {

        AdvisorPrefManager.getInstance().saveValue(this, "KEY_APPSETTINGS", response.toString());
        appSettings = getLoginSettings();

        if (appSettings != null) {
            if (!organisationList.contains(appSettings.getData().getOrganizationName())) {
                organisationList.add(appSettings.getData().getOrganizationName());
                currentSpinnerPosition = organisationList.size() - 1;
            } else {
                if (tempSpinnerPosition == -1) {

                    int index = -1;
                    for (String org : organisationList) {
                        index++;
                        if (org.equalsIgnoreCase(appSettings.getData().getOrganizationName())) {
                            currentSpinnerPosition = index;
                            break;
                        }
                    }
                } else {
                    currentSpinnerPosition = tempSpinnerPosition;
                    tempSpinnerPosition = -1;
                }
            }

            String serverType = "";

            if (!serverAddressEdit.getText().toString().trim().isEmpty()) {
                serverType = serverAddressEdit.getText().toString().trim();


                if (!serverType.contains("https://")) {
                    serverType = "https://" + serverType;
                }
            }

            // put replaces any URL already stored for this organisation name. BASE_URL switches to
            // it at once, so the requests that follow go to this server.
            HashMap<String, String> map = AdvisorPrefManager.getInstance().getMap("KEY_ORGANISATION_MAP", LoginActivity.this);
            map.put(appSettings.getData().getOrganizationName(), serverType);
            Constants.BASE_URL = serverType;
            AdvisorPrefManager.getInstance().saveMap(this, "KEY_ORGANISATION_MAP", map);

            AdvisorPrefManager.getInstance().saveArrayList(this, organisationList, "KEY_ORGANISATION_LIST");
            AdvisorPrefManager.getInstance().saveValue(this, "KEY_SELECTED_LAST_INDEX", currentSpinnerPosition);
            // The list and index were saved just above, so this reads back the stored list.
            // initialise() then rebuilds the spinner and selects currentSpinnerPosition.
            organisationList = getOrganisationList(appSettings.getData().getOrganizationName());
            initialise();
            // Returns to the spinner view and clears the field, so the next reinitialiseData does
            // not read an old address.
            spinnerlayout.setVisibility(View.VISIBLE);
            edittextlayout.setVisibility(View.GONE);
            serverAddressEdit.setText("");
        }
    }


    /**
     * Needs a non-empty username and password. If a device id is stored for this exact username,
     * login goes ahead with it. Otherwise getUniqueID makes a new one and setUIDToMap stores it
     * and starts the login.
     */
    private void validateFields() {
        if (!userNameEdit.getText().toString().isEmpty()) {
            if (!passwordEdit.getText().toString().isEmpty()) {
                if (getUIDFromMap(userNameEdit.getText().toString())) {
                    if (!uidvalue.equals(null) && !uidvalue.equals("")) {
                        requestLogin(uidvalue);
                    }
                } else {
                    String uniqueId = getUniqueID();
                    if (!uniqueId.equals(null) && !uniqueId.equals("")) {
                        setUIDToMap(userNameEdit.getText().toString(), uniqueId);
                    }
                }
            } else {
                Utility.getInstance().showAlertPopUp(getString(R.string.enter_password_msg), this);
            }
        } else {
            Utility.getInstance().showAlertPopUp(getString(R.string.enter_username_msg), this);

        }
    }

    /**
     * The reset button closes this prompt and asks the server for a temporary password. The
     * REQUEST_TEMP_PASSWORD response then opens the reset dialog.
     */
    private void showForgotPasswordPopup() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(getString(R.string.app_name));

        adb.setMessage(getString(R.string.lbl_clickonresetpasswordtogetatemporary));

        adb.setPositiveButton(R.string.btn_lbl_resetpassword, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestTempPassword();
            }
        });

        adb.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = adb.create();
        alert.show();
    }

    /**
     * Builds a dialog that cannot be cancelled, so only Cancel or a successful change closes it.
     * Submitting needs all three fields non-empty and an exact match between new and confirm; the
     * first check that fails sets the alert shown. The temporary password is sent as OldPassword.
     */
    private void showResetPasswordDialog() {
        resetPasswordDialog = new Dialog(this);
        resetPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resetPasswordDialog.setContentView(R.layout.dialog_resetpassword);
        Utility.getInstance().setDialogWidth90(this, resetPasswordDialog);

        EditText editTempPassword = (EditText) resetPasswordDialog.findViewById(R.id.temp_password_edittext);
        EditText editNewPassword = (EditText) resetPasswordDialog.findViewById(R.id.new_password_edittext);
        EditText editCnfrmPassword = (EditText) resetPasswordDialog.findViewById(R.id.cnfrm_password_edittext);

        Button cancel = (Button) resetPasswordDialog.findViewById(R.id.cancel);
        Button resetPassword = (Button) resetPasswordDialog.findViewById(R.id.send);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPasswordDialog.dismiss();
            }
        });

        resetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!editTempPassword.getText().toString().isEmpty()) {
                    if (!editNewPassword.getText().toString().isEmpty()) {
                        if (!editCnfrmPassword.getText().toString().isEmpty()) {
                            if (editNewPassword.getText().toString().equals(editCnfrmPassword.getText().toString())) {
                                Utility.getInstance().hideKeyboard(LoginActivity.this, editCnfrmPassword);
                                requestChangePassword(editTempPassword.getText().toString(), editNewPassword.getText().toString());
                            } else {
                                Utility.getInstance().showAlertPopUp(getString(R.string.differ_both_password), LoginActivity.this);
                            }
                        } else {
                            Utility.getInstance().showAlertPopUp(getString(R.string.enter_cnfrm_password_msg), LoginActivity.this);
                        }
                    } else {
                        Utility.getInstance().showAlertPopUp(getString(R.string.enter_new_password_msg), LoginActivity.this);
                    }
                } else {
                    Utility.getInstance().showAlertPopUp(getString(R.string.enter_temp_password_msg), LoginActivity.this);
                }
            }
        });

        resetPasswordDialog.setCancelable(false);
        resetPasswordDialog.show();
    }

    /**
     * The popup is given this activity as its callback. Its proceed button then reaches onClick
     * here, with the entered OTP stored as the view tag.
     */
    private void otpWindow(View parentLayout) {
        Utility.getInstance().hideKeyboard(LoginActivity.this);
        OtpPopUpFragment otpPopupWindow = new OtpPopUpFragment(LoginActivity.this);
        otpPopupWindow.show(parentLayout);
        otpPopupWindow.setCallback(LoginActivity.this);
    }

    /**
     * Builds a dialog that cannot be cancelled. The entered code is trimmed before it is sent to
     * verifyOTP, and an empty entry shows an alert instead.
     */
    private void showOTPDialog() {

        verifyOTPDialog = new Dialog(this);
        verifyOTPDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        verifyOTPDialog.setContentView(R.layout.dialog_otp);
        Utility.getInstance().setDialogWidth90(this, verifyOTPDialog);

        EditText editOTP = (EditText) verifyOTPDialog.findViewById(R.id.enter_otp);

        Button verifyButton = (Button) verifyOTPDialog.findViewById(R.id.verifybtn);

        Button cancel = (Button) verifyOTPDialog.findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyOTPDialog.dismiss();
            }
        });


        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!editOTP.getText().toString().isEmpty()) {
                    verifyOTP(editOTP.getText().toString().trim());
                } else {
                    Utility.getInstance().showAlertPopUp(getString(R.string.enter_otp_msg), LoginActivity.this);
                }
            }
        });

        verifyOTPDialog.setCancelable(false);
        verifyOTPDialog.show();
    }

    /**
     * Every response first closes any progress indicator and then branches on the code the request
     * was sent with. Codes that do not match a branch are ignored.
     */
    @Override
    public void onResponse(JSONObject response, Integer requestTYpe) {
        dismisIosDialog();
        try {
            if (progessDialogFragment != null) {
                progessDialogFragment.dismiss();
                progessDialogFragment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (requestTYpe == REQUEST_SETTINGS) {
            reinitialiseData(response.toString());
        } else if(requestTYpe== ORG_SETTINGS){

            mOrgSettingReporting = Utility.getInstance().getGsonObject().fromJson(response.toString(),OrgSettingReporting.class);

            AdvisorPrefManager.getInstance().saveValue(LoginActivity.this, "KEY_ORGSETTING_PREF", response.toString());

            Intent intnt = new Intent(this, HomeActivity.class);
            // pass value to Home Activity from login
             intnt.putExtra("KEY_USER_DETAILS", loginModel.getData());
            startActivity(intnt);
            finish();
        } else if (requestTYpe == REQUEST_LOGIN) {

            // Saves the username, token and device id used for this login. It also stores the
            // user's language code, mapped from the language id, for later screens.
            loginModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), LoginModel.class);
            AdvisorPrefManager.getInstance().saveValue(LoginActivity.this, "USER_USERNAME", loginModel.getData().getUserName());
            GlobalClass.temp_PASS =passwordEdit.getText().toString();
            AdvisorPrefManager.getInstance().saveValue(LoginActivity.this, "TOKEN", loginModel.getData().getToken());
            AdvisorPrefManager.getInstance().saveValue(LoginActivity.this, "UNIQUE_ID", uidvalue);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The language code is saved for onCreate to apply next time, and applied now for the
            // screens that follow; the views this screen has already inflated are not re-localised.
            editor.putString("language", Utility.getInstance().getLangCodeFromId(loginModel.getData().getLanguageId()));
            editor.apply();
            Utility.getInstance().setLocale(this, sharedPreferences.getString("language", "en"));

            authToken = loginModel.getData().getToken();

            // With two-factor auth on, the flow waits for an OTP from the popup. Without it, the
            // org settings request starts at once and its response opens HomeActivity.
            if (loginModel.getData().getTwoFactorAuth()) {
                otpWindow(loginBtn);
            } else {
                getOrgSettings();
            }
        } else if (requestTYpe == REQUEST_TEMP_PASSWORD) {
            showResetPasswordDialog();
            Toast.makeText(this, getString(R.string.lbl_temporarypasswordhasbeensentonyouremail), Toast.LENGTH_SHORT).show();
        } else if (requestTYpe == REQUEST_PASSWORD_CHANGE) {
            if (resetPasswordDialog != null) {
                resetPasswordDialog.dismiss();
            }
        } else if (requestTYpe == REQUEST_GENERATE_OTP) {
            ResultData resultData = Utility.getInstance().getGsonObject().fromJson(response.toString(), ResultData.class);
            // The popup is shown only when the parsed result reports success. A null result or a
            // false status shows the generation error.
            if (resultData != null && resultData.getServerResponseData().getSuccessStatus()) {
                otpWindow(loginBtn);
            } else {
                Utility.getInstance().showAlertPopUp(getString(R.string.unable_gen_otp), this);
            }
        } else if (requestTYpe == REQUEST_VERIFY_OTP) {
            ResultData resultData = Utility.getInstance().getGsonObject().fromJson(response.toString(), ResultData.class);
            // Only a verified OTP moves on to the org settings. A failure leaves the user on the
            // OTP step with an alert.
            if (resultData != null && resultData.getServerResponseData().getSuccessStatus()) {
                getOrgSettings();
            } else {
                Utility.getInstance().showAlertPopUp(getString(R.string.invalid_otp), this);
            }
        }
    }

    /**
     * For a failed settings request the spinner goes back to the organisation in use. A pick made
     * before the failure would otherwise stay shown while BASE_URL still points to the old server.
     */
    @Override
    public void onVolleyError(VolleyError error, Integer requestTYpe) {
        dismisIosDialog();
        try {
            if (progessDialogFragment != null) {
                progessDialogFragment.dismiss();
                progessDialogFragment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (requestTYpe == REQUEST_SETTINGS) {
            organisationSpinner.setSelection(currentSpinnerPosition);
        }

        Utility.getInstance().handleVolleyError(error, this);

    }

    /**
     * Does the same cleanup as onVolleyError, but shows the error text it receives instead of
     * handing a VolleyError on.
     */
    @Override
    public void onError(String error, Integer requestTYpe) {
        dismisIosDialog();
        try {
            if (progessDialogFragment != null) {
                progessDialogFragment.dismiss();
                progessDialogFragment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (requestTYpe == REQUEST_SETTINGS) {
            organisationSpinner.setSelection(currentSpinnerPosition);
        }

        Utility.getInstance().showAlertPopUp(error, this);

    }

    /**
     * Trims the given base URL and appends "/api/AppSettings". The response is routed to
     * reinitialiseData through REQUEST_SETTINGS.
     */
    private void requestAppSettings(String baseURL) {
        REQUEST_TYPE = REQUEST_SETTINGS;
        showIosDialog();

        Utility.getInstance().hideKeyboard(LoginActivity.this, serverAddressEdit);

        ServerCommunication.getInstance().makeServiceGetRequestWithReference(this, baseURL.trim() + "/api/AppSettings", authToken, REQUEST_SETTINGS, this);
    }

    /**
     * Posts the organisation id from the cached settings, the trimmed credentials, a DeviceId made
     * of a fixed prefix plus the per-user id, and the current push token.
     */
    private void requestLogin(String uniqueId) {

        REQUEST_TYPE = REQUEST_LOGIN;
        try {

            Utility.getInstance().logging("UniqueID",uniqueId);

            JSONObject loginObj = new JSONObject();
            loginObj.put("OrgId", appSettings.getData().getOrganizationId());
            // The organisation id is also put in GlobalClass before the request, whatever the
            // outcome of the login.
            GlobalClass.orgId = appSettings.getData().getOrganizationId();
            loginObj.put("UserName", userNameEdit.getText().toString().trim());
            loginObj.put("Password", passwordEdit.getText().toString().trim());
            loginObj.put("DeviceId", "AdvisorMobileAndroid-" + uniqueId);
            loginObj.put("NotificationDeviceToken", firebaseToken);
            makePostRequest(Constants.BASE_URL + "/api/Auth/Authenticate", loginObj, getString(R.string.authenticating), authToken, REQUEST_LOGIN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the trimmed username. Success opens the reset password dialog.
     */
    private void requestTempPassword() {
        REQUEST_TYPE = REQUEST_TEMP_PASSWORD;

        try {
            JSONObject username = new JSONObject();
            username.put("UserName", userNameEdit.getText().toString().trim());
            makePostRequest(Constants.BASE_URL + "/api/Auth/ForgotPassword", username, getString(R.string.please_wait), authToken, REQUEST_TEMP_PASSWORD);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * LoginId is taken from the username field of the main screen, so it must still hold the user
     * who asked for the temporary password.
     */
    private void requestChangePassword(String oldPassword, String newPassword) {
        REQUEST_TYPE = REQUEST_PASSWORD_CHANGE;

        try {
            JSONObject changePasswordObj = new JSONObject();
            changePasswordObj.put("OrgId", appSettings.getData().getOrganizationId());
            changePasswordObj.put("LoginId", userNameEdit.getText().toString().trim());
            changePasswordObj.put("OldPassword", oldPassword);
            changePasswordObj.put("NewPassword", newPassword);
            makePostRequest(Constants.BASE_URL + "/api/Auth/ResetPassword", changePasswordObj, getString(R.string.please_wait), authToken, REQUEST_PASSWORD_CHANGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void generateOTP(int userId) {
        REQUEST_TYPE = REQUEST_GENERATE_OTP;
        showIosDialog();
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(this, Constants.BASE_URL + "/api/Auth/GenerateOTP?userId=" + userId, authToken, REQUEST_GENERATE_OTP, this);
    }

    /**
     * The OTP and the user id from the login response go in the query string, so this must run
     * after a successful login.
     */
    private void verifyOTP(String otp) {
        REQUEST_TYPE = REQUEST_VERIFY_OTP;
        showIosDialog();
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(this, Constants.BASE_URL + "/api/Auth/ValidateOTP?otp=" + otp + "&UserId=" + loginModel.getData().getUserId(), authToken, REQUEST_VERIFY_OTP, this);
    }

    /**
     * Shows the progress HUD, then posts the JSON body with the given token. The result comes back
     * through the callbacks tagged with requestType.
     */
    private void makePostRequest(String url, JSONObject jsonObject, String msg, String authToken, Integer requestType) {

        showIosDialog();

        ServerCommunication.getInstance().makeServicePostRequestwithRefrence(this, url, jsonObject, authToken, requestType, this);
    }

    /**
     * Joins ANDROID_ID with the current Unix time in whole seconds, so each call gives a different
     * value. That is why validateFields stores the first one per username and reuses it. It
     * returns "" if the lookup throws before the assignment.
     */
    private String getUniqueID() {
        String android_id = "";
        String dateString = "";
        try {
            long timestamp = System.currentTimeMillis()/1000;
            dateString = Long.valueOf(timestamp).toString();
            Utility.getInstance().logging("timestamp",dateString);

            android_id = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID)+dateString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return android_id;
    }

    /**
     * Saves a map that holds only this username's entry under "KEY_UID_MAP", sets uidvalue, and
     * starts the login with it.
     */
    private void setUIDToMap(String username, String uniqueId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(username, uniqueId);
        UniqueIdPrefManager.getInstance().saveMap(this, "KEY_UID_MAP", (HashMap<String, String>) map);
        uidvalue = uniqueId;

        requestLogin(uidvalue);
    }

    /**
     * Looks for an exact match on the username, so case matters. It returns false when no map is
     * stored or the read throws, and uidvalue is changed only when a match is found.
     */
    private boolean getUIDFromMap(String username) {

        boolean isPresent = false;
        try {
            HashMap<String, String> map = UniqueIdPrefManager.getInstance().getMap("KEY_UID_MAP", this);
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    Utility.getInstance().logging("KEY:",entry.getKey());
                    Utility.getInstance().logging("VALUE:",entry.getValue());

                    if (entry.getKey().equals(username)) {
                        uidvalue = entry.getValue();
                        isPresent = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return isPresent;
    }

    /**
     * Uses the token from loginModel, which is the value that the login response also copied into
     * authToken.
     */
    private void getOrgSettings() {
            REQUEST_TYPE = ORG_SETTINGS;
            ServerCommunication.getInstance().makeServiceGetRequestWithReference(LoginActivity.this, Constants.BASE_URL + "/api/AppSettings/OrgSettings/Reporting", loginModel.getData().getToken(), ORG_SETTINGS, this);
    }

    /**
     * Fetches the FCM registration token asynchronously and stores it in firebaseToken on success.
     * On failure it only logs, so the field keeps its earlier value.
     */
    private void getFirebaseToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("FIREBASE_TOKEN", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String firebase_token = task.getResult();
                        firebaseToken = firebase_token;

                        // Log
                        String msg = "msg_token_fmt";
                        Log.d("FIREBASE_TOKEN", msg + firebase_token);

                    }
                });
    }

    /**
     * Handles only the OTP popup's proceed button. The tag is cast to String and sent to verifyOTP
     * as it is, without trimming.
     */
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.proceed_button){

            String otpString = (String)view.getTag();
            Log.d("otpString",otpString+"");
            verifyOTP(otpString);
        }
    }
}
