/*
 * Loads one lookup list from the server, chosen by the "KEY_REQUEST_TYPE" extra (1 contact address
 * types, 2 countries, 3 contact mediums), and returns the item the user taps. onCreate stores the
 * request type and login data, then getData shows a spinner and starts a GET request with this
 * activity as the listener. onResponse uses the same request type to choose which Gson model to
 * parse and which adapter to show. The two switches must therefore stay in step. A tap returns the
 * item as a Serializable "RESULT" with RESULT_OK. A Volley error cancels and closes the screen,
 * while onError only hides the spinner.
 */
package com.bralatia.advisor.ui.activties

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ContactAddressTypeAdapter
import com.bralatia.advisor.adapters.ContactMediumAdapter
import com.bralatia.advisor.adapters.CountryListAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ContactAddressType
import com.bralatia.advisor.models.ContactAddressTypeModel
import com.bralatia.advisor.models.ContactMedium
import com.bralatia.advisor.models.ContactMediumModel
import com.bralatia.advisor.models.CountryListData
import com.bralatia.advisor.models.CountryModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import java.io.Serializable

import org.json.JSONObject

class SelectionListActivity : AppCompatActivity(), View.OnClickListener, APIResponseListener {

    /**
     * Set once in onCreate and read by both getData and onResponse; it is -1 when the extra is
     * missing, which matches no branch in either switch.
     */
    private var requestType: Int? = null
    /**
     * Supplies the token sent with the lookup request; it is null if "KEY_USER_DETAILS" was not
     * passed.
     */
    private var loginData: LoginModel.Data? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selection_list)

        //Set app color
        if (GlobalClass.bgColor != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = GlobalClass.bgColor
                findViewById<RelativeLayout>(R.id.titleBar)?.setBackgroundColor(GlobalClass.bgColor)
            }
        }
        loginData = intent?.getParcelableExtra("KEY_USER_DETAILS")
        findViewById<TextView>(R.id.tvTitle)?.text = intent.getStringExtra("KEY_TITLE")
        requestType = intent.getIntExtra("KEY_REQUEST_TYPE", -1)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)

        getData()
    }

    private fun getData() {
        // The list stays hidden behind the spinner until onResponse swaps their visibility.
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        // 2 = countries, 1 = contact address types, 3 = contact mediums
        val url = when (requestType) {
            2 -> Constants.BASE_URL + "/api/Lookups/Countries"
            1 -> Constants.BASE_URL + "/api/Lookups/ContactAddressTypes"
            3 -> Constants.BASE_URL + "/api/Lookups/ContactMediums"
            else -> null
        }
        // This activity is passed both as context and as the APIResponseListener, so the outcome
        // arrives at onResponse, onVolleyError or onError.
        ServerCommunication.getInstance().makeServiceGetRequest(this, url, loginData?.token, this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCancel -> {
                onBackPressed()
            }
        }
    }

    //On Back Button click
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
        super.onBackPressed()
    }

    // On destroy
    override fun onDestroy() {
        super.onDestroy()
    }

    // Handle server response here
    override fun onResponse(response: JSONObject?) {
        Log.d("TAG", "onResponse: $response")
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        when (requestType) {
            2 -> {
                // Gson parses the JSON text of the response into the model for the current request
                // type, and its data list feeds the matching adapter.
                val countryListModal = Utility.getInstance().gsonObject.fromJson(response.toString(), CountryModel::class.java)
                setDataForCountryList(countryListModal.data)
            }
            1 -> {
                val contactAddressTypeModel = Utility.getInstance().gsonObject.fromJson(response.toString(), ContactAddressTypeModel::class.java)
                setDataForContactAddressType(contactAddressTypeModel.data)
            }
            3 -> {
                val medium = Utility.getInstance().gsonObject.fromJson(response.toString(), ContactMediumModel::class.java)
                // Unlike the other two branches, this one asserts non-null here, so a response
                // without data throws before the list is built.
                setDataForContactMedium(medium.data!!)
            }
        }
        //Show Search view by default
        findViewById<SearchView>(R.id.searchView)?.isIconified = false
        findViewById<SearchView>(R.id.searchView)?.clearFocus()
        // Neither callback filters the list; both return false, so the SearchView keeps its
        // default behavior and the rows stay as loaded.
        findViewById<SearchView>(R.id.searchView)?.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(query: String): Boolean {
                    return false
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }

            })
    }

    // Set Country list data
    private fun setDataForCountryList(data: ArrayList<CountryListData>?) {
        // Each of the three setters configures the same RecyclerView; only one of them runs for a
        // given response, so only one divider decoration is added.
        findViewById<RecyclerView>(R.id.recyclerView)?.setHasFixedSize(true)
        // use a linear layout manager
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = layoutManager
       //set divider
        val itemDecoration =
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(itemDecoration)

        val countryListAdapter = CountryListAdapter(
            this,
            data!!,
            object : CountryListAdapter.OnClickListener {
                override fun onItemClick(countryListData: CountryListData?) {
                    val returnIntent = Intent()
                    // The Serializable cast selects the Serializable overload of putExtra, so the
                    // caller must read "RESULT" as a Serializable.
                    returnIntent.putExtra("RESULT", countryListData as Serializable)
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                }
            })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = countryListAdapter
    }

    // Set Contact Address Type list data
    private fun setDataForContactAddressType(data: ArrayList<ContactAddressType>?) {
        findViewById<RecyclerView>(R.id.recyclerView)?.setHasFixedSize(true)
        // use a linear layout manager
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = layoutManager

        //set divider
        val itemDecoration =
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(itemDecoration)

        val contactAddressTypeAdapter = ContactAddressTypeAdapter(
            this,
            data!!,
            object : ContactAddressTypeAdapter.OnClickListener {
                override fun onItemClick(contactAddressType: ContactAddressType?) {
                    val returnIntent = Intent()
                    // As with countries, the item goes back as a Serializable under "RESULT" with
                    // RESULT_OK.
                    returnIntent.putExtra("RESULT", contactAddressType as Serializable)
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                }
            })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = contactAddressTypeAdapter
    }

    // Set Contact Medium list data
    private fun setDataForContactMedium(data: ArrayList<ContactMedium>) {
        findViewById<RecyclerView>(R.id.recyclerView)?.setHasFixedSize(true)
        // use a linear layout manager
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = layoutManager

        //set divider
        val itemDecoration =
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(itemDecoration)

        val contactMediumAdapter = ContactMediumAdapter(
            this,
            data,
            object : ContactMediumAdapter.OnClickListener {

                override fun onItemClick(contactMedium: ContactMedium?) {
                    val returnIntent = Intent()
                    // The Serializable cast again picks that putExtra overload; the activity then
                    // closes.
                    returnIntent.putExtra("RESULT", contactMedium as Serializable)
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                }
            })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = contactMediumAdapter
    }

    // Handle server error
    override fun onVolleyError(error: VolleyError?) {
        // The spinner is hidden and the caller receives RESULT_CANCELED, as on Cancel.
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    // Handle server error
    override fun onError(error: String?) {
        // Only the spinner is hidden here; the list stays GONE and the activity stays open until
        // the user cancels.
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }
}
