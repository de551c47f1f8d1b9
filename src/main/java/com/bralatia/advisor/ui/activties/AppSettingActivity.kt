/*
 * Shows the app settings screen, coloured from settings that are cached as JSON, and refreshes
 * that cache from the server. onCreate parses the cached "KEY_APPSETTINGS" string through
 * getAppSettings. If the settings hold a login button colour, it applies that colour to the status
 * bar and title bar and stores it in GlobalClass.bgColor for other screens to reuse. It then
 * requests /api/AppSettings from the stored server URL, and onResponse writes the reply back into
 * the cache and marks the server as configured. Done and back both just close the screen.
 */
package com.bralatia.advisor.ui.activties

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.AppSettings
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import org.json.JSONObject

class AppSettingActivity : AppCompatActivity(), View.OnClickListener, APIResponseListener {

    private var appSettings: AppSettings? = null
    /**
     * Filled in onCreate from preferences and read again in onResponse, so the request and its
     * handler use the same base address.
     */
    private var KEYSERVERURL: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView((R.layout.activity_app_setting))

        appSettings = getAppSettings() ?: null
        // Each link of the chain is checked, so missing settings, a missing data block or a
        // missing login screen section all leave colorCode null.
        var colorCode: String? = if (appSettings != null && appSettings!!.data != null && appSettings!!.data.loginScreenSetting != null ) appSettings!!.data.loginScreenSetting.loginButtonColor else null
        if (colorCode != null && !TextUtils.isEmpty(appSettings!!.data.loginScreenSetting.loginButtonColor)) {
            // parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
            // text it cannot parse.
            val color = Color.parseColor(appSettings!!.data.loginScreenSetting.loginButtonColor)
            // Stored globally so that screens such as ActivityKeywordRecycler can colour their own
            // bars. Those screens test this value for being non-zero.
            GlobalClass.bgColor = color
            // Setting the status bar colour needs API 21. On older devices the colour is still
            // saved to GlobalClass but not applied on this screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = getWindow()
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.setStatusBarColor(color)
                // The null check lets this code run even when the layout has no
                // title_constraintlayout.
                if (findViewById<ConstraintLayout>(R.id.title_constraintlayout) != null) {
                    findViewById<ConstraintLayout>(R.id.title_constraintlayout).setBackgroundColor(color)
                }
            }
        }


        KEYSERVERURL = AdvisorPrefManager.getInstance().getStringValue(this, "KEY_SERVER_URL")
        // With no saved server URL, no request is made and the cached settings stay as they are.
        if (!TextUtils.isEmpty(KEYSERVERURL))
            requestAppSettings(KEYSERVERURL);
        findViewById<TextView>(R.id.done_textview).setOnClickListener(this);
        findViewById<RelativeLayout>(R.id.back_buttons_layout).setOnClickListener(this);
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.done_textview -> {
                this.finish()
                overridePendingTransition(R.anim.in_from_top,R.anim.out_from_bottom)
            }
            R.id.back_buttons_layout -> {
                this.finish()
                overridePendingTransition(R.anim.in_from_top,R.anim.out_from_bottom)
            }
        }
    }


    /**
     * Returns null when nothing is cached. Otherwise it parses the cached string into AppSettings
     * with the shared Gson instance.
     */
    private fun getAppSettings(): AppSettings? {
        var appSettings: AppSettings? = null
        val appsettingstring = AdvisorPrefManager.getInstance().getStringValue(this, "KEY_APPSETTINGS")
        if(appsettingstring!=null)
            appSettings = Utility.getInstance().getGsonObject().fromJson(appsettingstring, AppSettings::class.java)
        return appSettings
    }

    override fun onResponse(response: JSONObject?) {
        // Any exception while saving or parsing is printed and ignored, and whatever was already
        // saved stays in place.
        try {
            // This overwrites the cache that getAppSettings reads. The new colour is therefore
            // applied the next time this screen is created, not on the current one.
            AdvisorPrefManager.getInstance().saveValue(this, "KEY_APPSETTINGS", response.toString())
            AdvisorPrefManager.getInstance().saveValue(this@AppSettingActivity, "KEY_ISSERVER_CONFIGURED", true)
            // The last selected index is reset to 0 each time fresh settings are saved.
            AdvisorPrefManager.getInstance().saveValue(this@AppSettingActivity, "KEY_SELECTED_LAST_INDEX", 0)
            var url: String? = KEYSERVERURL
            if(url!!.isNotEmpty()) {
                if (!url!!.contains("https://")) {
                    url = "https://" + KEYSERVERURL;
                }
            }
            var appSettings = Utility.getInstance().getGsonObject().fromJson(response.toString(), AppSettings::class.java)
            val map = HashMap<String, Any>()






        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onError(error: String?) {
    }

    override fun onVolleyError(error: VolleyError?) {
    }

    private fun requestAppSettings(serverUrl: String) {
        try {
            val serviceURL = "/api/AppSettings"
            // The path is appended directly to the stored base URL. The reply reaches this
            // activity through its listener methods.
            ServerCommunication.getInstance().makeServiceGetRequest(this,serverUrl + serviceURL, "", this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
}
