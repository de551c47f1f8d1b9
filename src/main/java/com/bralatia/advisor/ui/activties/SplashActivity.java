/*
 * Shows a splash layout, stores the screen size in dp in preferences, and after a 4-second delay
 * opens LoginActivity when the server-configured flag is set, or InputServerDetailActivity
 * otherwise. It then finishes itself. The handler and runnable are shared by onCreate, onStop and
 * onRestart, so the delay is cancelled when the activity stops and restarts from a full 4 seconds
 * when it returns. As an APIResponseListener it handles an app-settings response by saving the
 * settings, marking the server as configured, setting the base URL and going to login.
 */
package com.bralatia.advisor.ui.activties;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.bralatia.advisor.R;
import com.bralatia.advisor.communication.APIResponseListener;
import com.bralatia.advisor.communication.ServerCommunication;
import com.bralatia.advisor.models.AppSettings;
import com.bralatia.advisor.utils.AdvisorPrefManager;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.Utility;

import java.util.HashMap;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements APIResponseListener {

    /**
     * Read once in onCreate from preferences and used later by onResponse to build the base URL.
     */
    private String KEYSERVERURL = "";

    private Handler handler;
    private Runnable splashRunnable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Pixels divided by density give dp; for example, 1920 px at density 3.0 gives 640 dp.
        float heightDp = displayMetrics.heightPixels / displayMetrics.density;
        float widthDp = displayMetrics.widthPixels / displayMetrics.density;
        AdvisorPrefManager.setDisplayHeight(getApplicationContext(), Float.toString(heightDp));
        AdvisorPrefManager.setDisplayWidth(getApplicationContext(), Float.toString(widthDp));
        KEYSERVERURL = AdvisorPrefManager.getInstance().getStringValue(SplashActivity.this, "KEY_SERVER_URL");
        initHandler();
    }

    private void initHandler() {
        handler = new Handler();
        // The runnable is kept in a field so removeCallbacks can match this exact instance.
        handler.postDelayed(splashRunnable = new Runnable() {
            @Override
            public void run() {

                if (AdvisorPrefManager.getInstance().getBoolValue(SplashActivity.this, "KEY_ISSERVER_CONFIGURED")) {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SplashActivity.this, InputServerDetailActivity.class);
                    startActivity(intent);
                }
                // Finishing removes the splash screen from the back stack, so Back does not return
                // to it.
                finish();

            }
        }, 4000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending navigation so the next screen is not launched while this activity is
        // hidden.
        handler.removeCallbacks(splashRunnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Removing before posting again leaves only one pending run, which restarts the full 4000
        // ms wait.
        handler.removeCallbacks(splashRunnable);
        handler.postDelayed(splashRunnable, 4000);
    }

    private void requestAppSettings(String serverurl) {
        try {
            ServerCommunication.getInstance().makeServiceGetRequest(SplashActivity.this, serverurl + "/api/AppSettings", "", this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            AdvisorPrefManager.getInstance().saveValue(this, "KEY_APPSETTINGS", jsonObject.toString());
            // Sets the same flag the splash timer checks, so later launches go straight to
            // LoginActivity.
            AdvisorPrefManager.getInstance().saveValue(this, "KEY_ISSERVER_CONFIGURED", true);

            AdvisorPrefManager.getInstance().saveValue(this, "KEY_SELECTED_LAST_INDEX", 0);

            String baseUrl = KEYSERVERURL;
            if (!baseUrl.isEmpty()){
                if(!baseUrl.contains("https://")){
                    baseUrl = "https://"+baseUrl;
                }
            }else {
                baseUrl = "";
            }
            AppSettings appSettings = Utility.getInstance().getGsonObject().fromJson(jsonObject.toString(), AppSettings.class);
            HashMap<String, String> mapList = new HashMap<>();
            // Builds a one-entry map from the organisation name to the base URL.
            mapList.put(appSettings.getData().getOrganizationName(), baseUrl);
            // Sets the static base URL that other code reads, before the next screen opens.
            Constants.BASE_URL = baseUrl;
            AdvisorPrefManager.getInstance().saveMap(this, "KEY_ORGANISATION_MAP", mapList);
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            finish();
        } catch (Exception e) {
            // Any failure, such as a parse error or missing data in the response, is only printed,
            // and the activity stays open without navigating.
            e.printStackTrace();
        }
    }

    @Override
    public void onVolleyError(VolleyError error) {
        try {
            // Hands the error to the shared Utility helper along with this activity.
            Utility.getInstance().handleVolleyError(error, SplashActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        try {
            // Shows the error text in an alert attached to this activity.
            Utility.getInstance().showAlertPopUp(error, SplashActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
