/*
 * Lets the user pick an app language from a list the server supplies, then saves it locally and
 * reports it to the server. onCreate starts the language lookup. Its reply fills the shared
 * GlobalClass.languageList and a RecyclerView adapter whose row clicks come back to onClick with a
 * LanguageModel.Datum tag. Tapping done stores the code in the default SharedPreferences under
 * "language" and sends the chosen id to the ChangeLanguage endpoint. Both requests report to the
 * same onResponse, so the REQUEST_TYPE field tells it which reply it is handling.
 */
package com.bralatia.advisor.ui.activties

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.MyLanguageAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.LanguageModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.utils.ApplicationLanguageHelper
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import java.util.Locale
import org.json.JSONObject

class ChangeLanguageActivity : AppCompatActivity(), View.OnClickListener, APIResponseListener {

    /**
     * Read from the KEY_USER_DETAILS extra; its token goes with both requests, and it is null when
     * the extra is absent.
     */
    private var loginData: LoginModel.Data? = null
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Code of the current language, read from preferences in onCreate and handed to the adapter;
     * row clicks overwrite it with the row's language2.
     */
    private var selectedLangIdApp: String? = "en"
    /**
     * Kind of request last started, -1 before any; onResponse acts only when it equals
     * REQUEST_LOOKUP_LANGUAGE.
     */
    private var REQUEST_TYPE = -1
    /**
     * Server id of the chosen language; replaced by the lookup's primary language and by row
     * clicks, and sent when done is tapped.
     */
    var selectedLangId = 105
    var languages: HashMap<String, String> = HashMap()

    private val REQUEST_LOOKUP_LANGUAGE = 129
    private val REQUEST_GET_ACCOUNT_LANGUAGE = 130


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_change_language)

        loginData = intent.getParcelableExtra("KEY_USER_DETAILS")
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        selectedLangIdApp = sharedPreferences.getString("language", "en")

        //brand colors
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && GlobalClass.bgColor != 0) {
            findViewById<LinearLayout>(R.id.app_bar)
                .setBackgroundColor(GlobalClass.bgColor)
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = GlobalClass.bgColor
        }

        // Started before the click listeners are set; the list stays empty until the reply
        // arrives.
        makeLookupLanguageAPICall()

        val done = findViewById(R.id.done) as TextView
        done.setOnClickListener(this)
        findViewById<ImageView>(R.id.back).setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> finish()
            R.id.radio_btn -> {
                // Rows carry their Datum in the view tag; a null languageId throws at the !!
                // below.
                val item = v?.tag as LanguageModel.Datum
                Log.d("TAG", "onClick: " + item.language2)
                selectedLangId = item.languageId!!
                selectedLangIdApp = item.language2
            }

            R.id.done -> {
                val editor = sharedPreferences.edit()
                // The stored code is derived from the numeric id through Utility, not taken from
                // selectedLangIdApp.
                editor?.putString("language", Utility.instance.getLangCodeFromId(selectedLangId))
                editor?.apply()


                ApplicationLanguageHelper.wrap(this, sharedPreferences.getString("language", "en")!!)
                Log.d("TAG", "onClick: " + sharedPreferences.getString("language", "en"))

                Log.d("TAG", "onClick: " + Locale.getDefault().displayLanguage)
                // This reply arrives with REQUEST_TYPE set to the account-language value, so
                // onResponse only logs it.
                makeApiChangeLanguageCall(selectedLangId)
            }
        }
    }

    private fun makeLookupLanguageAPICall() {
        REQUEST_TYPE = REQUEST_LOOKUP_LANGUAGE
        ServerCommunication.getInstance().makeServiceGetRequest(
            this,
            Constants.BASE_URL + "/api/Lookups/Languages?isLocalizedOnUi=true",
            loginData?.token,
            object : APIResponseListener {
                override fun onError(error: String?) {
                    this@ChangeLanguageActivity.onError(error)
                }

                override fun onResponse(response: JSONObject?) {
                    // If done was tapped before this reply arrived, REQUEST_TYPE holds the
                    // account-language value. It is swapped for the lookup value so onResponse
                    // parses the list, then restored.
                    val pendingType = REQUEST_TYPE
                    REQUEST_TYPE = REQUEST_LOOKUP_LANGUAGE
                    this@ChangeLanguageActivity.onResponse(response)
                    REQUEST_TYPE = pendingType
                }

                override fun onVolleyError(error: VolleyError?) {
                    this@ChangeLanguageActivity.onVolleyError(error)
                }
            }
        )
    }

    private fun makeApiChangeLanguageCall(languageId: Int) {
        REQUEST_TYPE = REQUEST_GET_ACCOUNT_LANGUAGE
        ServerCommunication.getInstance().makeServiceGetRequest(
            this,
            Constants.BASE_URL + "/api/Auth/ChangeLanguage?languageId=$languageId",
            loginData?.token, this
        )
    }

    override fun onError(error: String?) {

    }

    override fun onResponse(response: JSONObject?) {
        Log.d("TAG", "onResponse: " + response)

        if (REQUEST_TYPE == REQUEST_LOOKUP_LANGUAGE) {
            val languageModel = Utility.instance.getGsonObject()
                .fromJson(response.toString(), LanguageModel::class.java)

            val list = GlobalClass.languageList
            // Clearing first keeps a repeated lookup from duplicating entries in the shared list.
            list.clear()

            if (languageModel.data != null) {
                for (res in languageModel.data) {
                    list.add(res)

                    if (res.primaryLanguageOnUi) {
                        // If several entries are marked primary, the last one wins; a null id
                        // throws.
                        selectedLangId = res.languageId!!
                    }
                }
            }
            // The adapter highlights by code (selectedLangIdApp), while selectedLangId holds the
            // numeric id.
            val myLanguageAdapter = MyLanguageAdapter(this, list, selectedLangIdApp)
            myLanguageAdapter.setOnClicked(this::onClick)
            findViewById<RecyclerView>(R.id.change_language_rv).adapter = myLanguageAdapter
        }
    }

    private fun setLocale(activity: AppCompatActivity, languageCode: String?) {
        languageCode?.let {
            val locale = Locale(languageCode)
            Locale.setDefault(locale)
            val config = resources.configuration
            config.setLocale(locale)
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }

    override fun onVolleyError(error: VolleyError?) {}
}
