/*
 * Asks for a server address, turns it into an https address, fetches the app settings from it and,
 * when they parse, stores them and opens the login screen. OnNextClick and OnEditorAction check
 * the trimmed field and call requestAppSettings, which shows a progress dialog and sends a GET
 * with this activity as listener. Each of onResponse, onVolleyError and onError dismisses that
 * dialog through the shared progessDialogFragment field. onResponse reads the field again rather
 * than receiving the requested address, so the text present when the response arrives is what gets
 * saved.
 */
package com.bralatia.advisor.ui.activties;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.bralatia.advisor.R;
import com.bralatia.advisor.communication.APIResponseListener;
import com.bralatia.advisor.communication.ServerCommunication;
import com.bralatia.advisor.models.AppSettings;
import com.bralatia.advisor.ui.fragments.ProgressDialogFragment;
import com.bralatia.advisor.utils.AdvisorPrefManager;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.Utility;

import java.util.HashMap;

import org.json.JSONObject;

public class InputServerDetailActivity extends AppCompatActivity implements APIResponseListener {
    /**
     * Set by requestAppSettings and set back to null by each callback after dismissing, so a later
     * callback does not dismiss the same dialog again.
     */
    private ProgressDialogFragment progessDialogFragment;

    /**
     * Comes from ButterKnife.bind in onCreate; unbind in onDestroy removes the listeners and sets
     * serverAddEdiText to null.
     */
    private Unbinder unBinderButterKnife;

    @BindView(R.id.edit_server_address)
    protected EditText serverAddEdiText;

    /**
     * Runs through the debounced listener set in InputServerDetailActivity_ViewBinding, so a quick
     * double tap does not send two requests.
     */
    @OnClick(R.id.img_next)
    protected void OnNextClick(View view) {
        String serverUrl = serverAddEdiText.getText().toString().trim();

        if (!serverUrl.isEmpty()) {
            if (serverUrl.contains("https://")) {
                if (Utility.getInstance().validateServerUrl(serverUrl)) {
                    requestAppSettings(serverUrl);
                } else {
                    Utility.getInstance().showAlertPopUp(getString(R.string.enter_server_msg), this);
                }
            } else {
                String newUrl = "https://" + serverUrl;
                if (Utility.getInstance().validateServerUrl(newUrl)) {
                    requestAppSettings(newUrl);
                } else {
                    Utility.getInstance().showAlertPopUp(getString(R.string.enter_server_msg), this);
                }
            }
        } else {
            Utility.getInstance().showAlertPopUp(getString(R.string.enter_server_msg), this);
        }
    }

    /**
     * Uses the same rules as OnNextClick. It runs for every actionId and key-down event, so any
     * editor action on the field starts a request; the key-up half of a key press is only consumed.
     */
    @OnEditorAction(R.id.edit_server_address)
    protected boolean OnEditorAction(TextView view, int actionId, KeyEvent event) {
        // IME actions such as Done arrive with a null event and so fall through to the request
        // below.
        if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
            return true;
        }


        String serverUrl = serverAddEdiText.getText().toString().trim();

        if (!serverUrl.isEmpty()) {
            if (serverUrl.contains("https://")) {
                if (Utility.getInstance().validateServerUrl(serverUrl)) {
                    requestAppSettings(serverUrl);
                } else {
                    Utility.getInstance().showAlertPopUp(getString(R.string.enter_server_msg), this);
                }
            } else {
                String newUrl = "https://" + serverUrl;
                if (Utility.getInstance().validateServerUrl(newUrl)) {
                    requestAppSettings(newUrl);
                } else {
                    Utility.getInstance().showAlertPopUp(getString(R.string.enter_server_msg), this);
                }
            }
        } else {
            Utility.getInstance().showAlertPopUp(getString(R.string.enter_server_msg), this);
        }
        // Returning true marks the action handled, so the keyboard's default behaviour for it does
        // not run.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_server_detail);

        // Binding must follow setContentView, because the binding looks the views up in the decor
        // view that the layout fills.
        unBinderButterKnife = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the dialog reference makes a callback that arrives after destruction skip
        // dismiss.
        unBinderButterKnife.unbind();
        progessDialogFragment = null;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A parse failure, a null data section or a failed save all land in the catch block and
        // show the same alert as an invalid address.
        try {

            if (progessDialogFragment != null) {
                progessDialogFragment.dismiss();
                progessDialogFragment = null;
            }

            // The settings are parsed before any preference is written, so a response that does
            // not parse or has no data section leaves nothing saved and shows an error instead.
            AppSettings appSettings = Utility.getInstance().getGsonObject().fromJson(response.toString(), AppSettings.class);
            String organizationName = appSettings.getData().getOrganizationName();

            AdvisorPrefManager.getInstance().saveValue(this, "KEY_APPSETTINGS", response.toString());
            AdvisorPrefManager.getInstance().saveValue(this, "KEY_ISSERVER_CONFIGURED", true);
            AdvisorPrefManager.getInstance().saveValue(this, "KEY_SELECTED_LAST_INDEX", 0);

            // Applies the same https rule as OnNextClick; an empty field is saved as "".
            String serverUrl = serverAddEdiText.getText().toString().trim();

            if (!serverUrl.isEmpty()) {
                if (!serverUrl.contains("https://")) {

                    serverUrl = "https://" + serverUrl;
                }
            } else {
                serverUrl = "";
            }
            AdvisorPrefManager.getInstance().saveValue(this, "KEY_SERVER_URL", serverUrl);

            // Maps organization name to server URL; when none is stored yet a new map is used, and
            // put replaces the URL of an organization that is already present.
            HashMap<String, String> orgnanizationmap = AdvisorPrefManager.getInstance().getMap("KEY_ORGANISATION_MAP", this);
            if (orgnanizationmap == null) {
                orgnanizationmap = new HashMap<>();
            }

            orgnanizationmap.put(organizationName, serverUrl);

            // Static, so requests made after this point use the newly saved server.
            Constants.BASE_URL = serverUrl;

            AdvisorPrefManager.getInstance().saveMap(this, "KEY_ORGANISATION_MAP", orgnanizationmap);

            Intent intent = new Intent(InputServerDetailActivity.this, LoginActivity.class);

            startActivity(intent);
            // Finishing removes this screen, so Back from the login screen does not return here.
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
            Utility.getInstance().showAlertPopUp(getString(R.string.enter_server_msg), this);
        }
    }

    @Override
    public void onVolleyError(VolleyError error) {
        try {

            if (progessDialogFragment != null) {
                progessDialogFragment.dismiss();
                progessDialogFragment = null;
            }

            // Error reporting is left to Utility; this method only closes the dialog first.
            Utility.getInstance().handleVolleyError(error, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        try {
            if (progessDialogFragment != null) {
                progessDialogFragment.dismiss();
                progessDialogFragment = null;
            }
            // Shows the error text as received, unlike onResponse, which uses a fixed message.
            Utility.getInstance().showAlertPopUp(error, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the dialog before hiding the keyboard and sending the GET. On an exception it
     * dismisses the dialog and prints the stack trace without showing an alert.
     */
    private void requestAppSettings(String serverAddress) {
        try {
            progessDialogFragment = ProgressDialogFragment.newInstance(getString(R.string.please_wait));
            progessDialogFragment.show(getSupportFragmentManager(), "FRAGMENT_CUSTOM_DIALOG");

            Utility.getInstance().hideKeyboard(this, serverAddEdiText);

            ServerCommunication.getInstance().makeServiceGetRequest(this, serverAddress + "/api/AppSettings", "", this);

        } catch (Exception ex) {
            if (progessDialogFragment != null) {
                progessDialogFragment.dismiss();
            }
            ex.printStackTrace();
        }
    }
}
