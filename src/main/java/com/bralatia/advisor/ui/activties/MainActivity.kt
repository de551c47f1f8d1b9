/*
 * Hosts the home screen. It reads the logged-in user's data from the intent, adds
 * HomeMasterFragment as the first fragment, and requests chart colours from the server with that
 * user's token, storing the returned strings on the Utility singleton. On back, the current
 * fragment gets the first chance to consume the press, then extra back-stack entries are popped.
 * Only at the root does a second press within one second exit.
 */
package com.bralatia.advisor.ui.activties

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.android.volley.VolleyError
import com.google.gson.reflect.TypeToken
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.ui.activties.master.BralatiaBaseActivity
import com.bralatia.advisor.ui.fragments.HomeMasterFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.Utility

import java.lang.reflect.Type

import org.json.JSONObject

class MainActivity : BralatiaBaseActivity(), APIResponseListener {
    private var shouldFinish: Boolean = false
    private var loginData: LoginModel.Data? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // loginData must arrive under "KEY_USER_DETAILS". If it is missing, the !! on the next
        // line throws before any fragment is added.
        loginData = intent.getParcelableExtra("KEY_USER_DETAILS")
        val fragment = HomeMasterFragment.getNewInstance(loginData!!)
        MasterMDFragment.addToBackStack(this.getFragmentsManager(), fragment, false)
        getAppColorCode()
    }


    override fun onBackPressed() {

        // On the first press at the root, shouldFinish is set, cancelFinish is scheduled for 1000
        // ms later, and a toast is shown. A second press before the reset runs removes the pending
        // callback and finishes.
        if (!onPopBackStack()) {
            if (shouldFinish) {
                mHandler?.removeCallbacks(cancelFinish)
                finish()
            } else {
                shouldFinish = true
                mHandler?.postDelayed(cancelFinish, 1000L)
                Toast.makeText(this, "Press again to exit.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Returns true when the back press was consumed. Executing pending transactions counts as
     * consumed. Otherwise the current MasterMDFragment is asked first. If it declines and more
     * than one entry exists, the stack is popped and the fragment removed. With a single entry,
     * the fragment's answer is returned.
     */
    protected fun onPopBackStack(): Boolean {
        if (supportFragmentManager.executePendingTransactions()) {
            return true
        }
        val currentFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_base_container) as MasterMDFragment?
        var handled = false
        if (currentFragment?.onPopBackStack() == true) {
            handled = true
        }

        if (supportFragmentManager.backStackEntryCount > 1) {
            if (!handled) {


                supportFragmentManager.popBackStack()
                val ft = supportFragmentManager.beginTransaction()
                ft.remove(currentFragment!!).commit()
                return true

            }
        }

        return handled

    }

    /**
     * The handler uses the main looper, so cancelFinish resets shouldFinish on the same thread
     * where onBackPressed reads it.
     */
    private var mHandler: Handler? = Handler(Looper.getMainLooper())
    private val cancelFinish = Runnable { shouldFinish = false }


    private fun getAppColorCode() {
        val api: String = Constants.BASE_URL + "/api/AppSettings/UIChartColors"

        ServerCommunication.getInstance()
            .makeServiceGetRequest(this, api, loginData?.token, this)
    }

    override fun onResponse(response: JSONObject?) {
        // Expects a "Data" array of strings and replaces Utility's charColor list with it. An
        // error response reaches only onError or onVolleyError, which leave charColor unchanged.
        val data = response!!.optJSONArray("Data")
        val sType: Type = object : TypeToken<ArrayList<String>?>() {}.type
        Utility.getInstance().charColor = Utility.getInstance().getGsonObject()
            .fromJson<ArrayList<String>>(data.toString(), sType)

    }

    override fun onError(error: String?) {
    }

    override fun onVolleyError(error: VolleyError?) {
    }

}
