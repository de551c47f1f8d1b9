/*
 * Edits one client contact. onCreate reads the logged-in user, the client and the contact from the
 * launching intent, themes the screen, wires the controls and fills the form through
 * setDataInView. Address type, country and preferred contact medium are picked in
 * SelectionListActivity. onActivityResult stores each pick in a selected field, and saveContact
 * prefers that field over the loaded contact's ids, while the cleared flags make it drop a stored
 * id instead. saveContact turns the form into a one-element JSON array and posts it with the
 * user's token. This activity is its own listener: onResponse returns RESULT_OK and closes, and
 * the error callbacks show a message and keep the form open.
 */
package com.bralatia.advisor.ui.fragment_client

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.VolleyError
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.kaopiz.kprogresshud.KProgressHUD
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ClientContactModel
import com.bralatia.advisor.models.ClientListModel
import com.bralatia.advisor.models.ContactAddressType
import com.bralatia.advisor.models.ContactMedium
import com.bralatia.advisor.models.CountryListData
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.ui.activties.SelectionListActivity
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import org.json.JSONArray
import org.json.JSONObject

class ClientEditContactActivity : AppCompatActivity() , View.OnClickListener,
    APIResponseListener{

    /**
     * Progress overlay created by showIosDialog while the update request runs; it stays null until
     * the first save.
     */
    private var hud: KProgressHUD? = null
    private var loginData: LoginModel.Data? = null
    private var clientData: ClientListModel.Datum? = null
    /**
     * Contact being edited. setDataInView fills the form from it, and saveContact copies its ids
     * and record fields such as RecordId, CreateUser and CreateTime back into the request.
     */
    private var clientContactData: ClientContactModel.Data? = null
    /**
     * These three hold the picks returned by SelectionListActivity. Null means no new pick, so
     * saveContact falls back to the loaded contact's value.
     */
    private var selectedContactMedium: ContactMedium? = null
    private var selectedCountryData: CountryListData? = null
    private var selectedContactAddressType: ContactAddressType? = null
    /**
     * Set by the clear icons and not reset afterwards. They stop saveContact from resending the
     * loaded country or medium id once the user has emptied that field. For example, a contact
     * loaded with a country, then cleared, then saved sends no CountryId.
     */
    private var countryCleared = false
    private var contactMediumCleared = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_client_edit_contact)

        // Both the user details and the contact are required. The cast below throws when
        // CLIENT_CONTACT_DATA is absent, and saveContact dereferences loginData with !!.
        loginData = intent?.getParcelableExtra("KEY_USER_DETAILS")
        // toString turns a missing extra into the text "null" before it reaches Gson.
        val json = intent?.getStringExtra("KEY_DATA").toString()
        clientData = Gson().fromJson(json, ClientListModel.Datum::class.java)
        clientContactData = intent?.getSerializableExtra("CLIENT_CONTACT_DATA")
                    as ClientContactModel.Data


        // Tinting runs only when a theme colour is set and the device has statusBarColor, which
        // needs Lollipop or later. Otherwise the layout's own colours stay, and the radio
        // listeners below still paint the chosen button with the zero colour.
        if(GlobalClass.bgColor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            val window: Window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = GlobalClass.bgColor

            val toolbar = findViewById<RelativeLayout>(R.id.titleBar)
            toolbar?.setBackgroundColor(GlobalClass.bgColor)

            findViewById<ImageView>(R.id.ivContactAddressType).setColorFilter(GlobalClass.bgColor)
            findViewById<ImageView>(R.id.ivCountrySelection).setColorFilter(GlobalClass.bgColor)
            findViewById<ImageView>(R.id.ivPreferredContactMedium).setColorFilter(GlobalClass.bgColor)
            findViewById<ImageView>(R.id.ivClearCountrySelection).setColorFilter(GlobalClass.bgColor)
            findViewById<ImageView>(R.id.ivClearPreferredContactMedium).setColorFilter(GlobalClass.bgColor)
            findViewById<ImageView>(R.id.ivClearContactAddressType).setColorFilter(GlobalClass.bgColor)
        }

        findViewById<TextView>(R.id.tvTitle).text = "Add Contact"

        // Every tap on these views goes to onClick, which dispatches on the view id.
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tvDone).setOnClickListener(this)

        findViewById<ImageView>(R.id.ivContactAddressType).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivCountrySelection).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivPreferredContactMedium).setOnClickListener(this)

        findViewById<ImageView>(R.id.ivClearContactAddressType).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivClearCountrySelection).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivClearPreferredContactMedium).setOnClickListener(this)
        // Each Select / Clear word shares a row with its icon: a tap on the row clicks the icon.
        for (id in listOf(R.id.ivContactAddressType, R.id.ivCountrySelection, R.id.ivPreferredContactMedium, R.id.ivClearContactAddressType, R.id.ivClearCountrySelection, R.id.ivClearPreferredContactMedium))
            findViewById<ImageView>(id).let { icon -> (icon.parent as View).setOnClickListener { icon.performClick() } }


        // Each radio group paints its checked option as white text on the theme colour and the
        // other option as subtitle-colour text on white. The pair therefore always shows which
        // answer is chosen.
        findViewById<RadioGroup>(R.id.rgPrimaryContact).setOnCheckedChangeListener{ _, checkId ->
            when(checkId)
            {
                R.id.rbPCNo ->
                {
                    findViewById<RadioButton>(R.id.rbPCYes).setTextColor(
                        resources.getColor(
                            R.color.common_subtitle_color))
                    findViewById<RadioButton>(R.id.rbPCNo).setTextColor(resources.getColor(
                        R.color.white))

                    findViewById<RadioButton>(R.id.rbPCNo).setBackgroundColor(GlobalClass.bgColor)
                    findViewById<RadioButton>(R.id.rbPCYes).setBackgroundColor(resources.getColor(R.color.white))
                    // A non-primary contact hides the preferred medium row. Any medium already
                    // chosen stays in the fields and is still sent by saveContact.
                    findViewById<RelativeLayout>(R.id.rlPreferredContactMedium).visibility = View.GONE
                }

                R.id.rbPCYes ->
                {
                    findViewById<RadioButton>(R.id.rbPCYes).setTextColor(resources.getColor(
                        R.color.white))
                    findViewById<RadioButton>(R.id.rbPCNo).setTextColor(
                        resources.getColor(
                            R.color.common_subtitle_color))

                    findViewById<RadioButton>(R.id.rbPCYes).setBackgroundColor(GlobalClass.bgColor)
                    findViewById<RadioButton>(R.id.rbPCNo).setBackgroundColor(resources.getColor(R.color.white))
                    findViewById<RelativeLayout>(R.id.rlPreferredContactMedium).visibility = View.VISIBLE
                }
            }
        }

        // Same two-button styling as the primary contact group, with no row to show or hide.
        findViewById<RadioGroup>(R.id.rgLegal).setOnCheckedChangeListener{ _, checkId ->
            when(checkId)
            {
                R.id.rbLegalAddressesNo ->
                {
                    findViewById<RadioButton>(R.id.rbLegalAddressesYes).setTextColor(
                        resources.getColor(
                            R.color.common_subtitle_color))
                    findViewById<RadioButton>(R.id.rbLegalAddressesYes).setBackgroundColor(resources.getColor(
                        R.color.white))

                    findViewById<RadioButton>(R.id.rbLegalAddressesNo).setTextColor(resources.getColor(
                        R.color.white))
                    findViewById<RadioButton>(R.id.rbLegalAddressesNo).setBackgroundColor(GlobalClass.bgColor)

                }

                R.id.rbLegalAddressesYes ->
                {
                    findViewById<RadioButton>(R.id.rbLegalAddressesYes).setTextColor(resources.getColor(
                        R.color.white))
                    findViewById<RadioButton>(R.id.rbLegalAddressesYes).setBackgroundColor(GlobalClass.bgColor)

                    findViewById<RadioButton>(R.id.rbLegalAddressesNo).setTextColor(resources.getColor(
                        R.color.common_subtitle_color
                    )
                    )
                    findViewById<RadioButton>(R.id.rbLegalAddressesNo).setBackgroundColor(resources.getColor(R.color.white))
                }
            }
        }

        // Same styling again, for whether the address is active.
        findViewById<RadioGroup>(R.id.rgContactActive).setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.rbContactActiveNo -> {
                    findViewById<RadioButton>(R.id.rbContactActiveYes).setTextColor(
                        resources.getColor(
                            R.color.common_subtitle_color))
                    findViewById<RadioButton>(R.id.rbContactActiveYes).setBackgroundColor(resources.getColor(
                        R.color.white))

                    findViewById<RadioButton>(R.id.rbContactActiveNo).setTextColor(resources.getColor(
                        R.color.white))
                    findViewById<RadioButton>(R.id.rbContactActiveNo).setBackgroundColor(GlobalClass.bgColor)

                }

                R.id.rbContactActiveYes -> {
                    findViewById<RadioButton>(R.id.rbContactActiveYes).setTextColor(resources.getColor(
                        R.color.white))
                    findViewById<RadioButton>(R.id.rbContactActiveYes).setBackgroundColor(GlobalClass.bgColor)

                    findViewById<RadioButton>(R.id.rbContactActiveNo).setTextColor(resources.getColor(
                        R.color.common_subtitle_color
                    )
                    )
                    findViewById<RadioButton>(R.id.rbContactActiveNo).setBackgroundColor(resources.getColor(R.color.white))
                }
            }
        }

        // Runs after the listeners above are attached, so any check() in setDataInView that
        // changes the selection goes through them and colours the buttons.
        setDataInView()
    }

    /**
     * Copies the loaded contact into the form. Null fields leave their inputs empty, and null or
     * false booleans select No. Selection state is not touched here: the selected fields stay null
     * until the user picks something.
     */
    private fun setDataInView() {

        findViewById<TextInputEditText>(R.id.etContactAddressType)
            .setText(clientContactData?.contactAddressTypeList?.contactAddressTypeDesc)
        findViewById<TextInputEditText>(R.id.etSalutation).setText(clientContactData?.salutation)
        findViewById<TextInputEditText>(R.id.etContactName).setText(clientContactData?.contactName)
        findViewById<TextInputEditText>(R.id.etStreetOne).setText(clientContactData?.street1)
        findViewById<TextInputEditText>(R.id.etStreetTwo).setText(clientContactData?.street2)
        findViewById<TextInputEditText>(R.id.etCity).setText(clientContactData?.city)
        val countryDesc = clientContactData?.countryList?.countryDesc
        findViewById<TextInputEditText>(R.id.etCountry).setText(countryDesc)
        // The country clear icon is shown only when there is a country description to clear.
        if(countryDesc.isNullOrEmpty())
        {
            findViewById<ImageView>(R.id.ivClearCountrySelection).visibility = View.INVISIBLE
        } else {
            findViewById<ImageView>(R.id.ivClearCountrySelection).visibility = View.VISIBLE
        }

        findViewById<TextInputEditText>(R.id.etZipCode).setText(clientContactData?.zipCode)
        findViewById<TextInputEditText>(R.id.etTelephoneNumber).setText(clientContactData?.telNr)
        findViewById<TextInputEditText>(R.id.etEmail).setText(clientContactData?.email)
        findViewById<TextInputEditText>(R.id.etMobileNumber).setText(clientContactData?.mobileNr)
        findViewById<TextInputEditText>(R.id.etAlternateNumber).setText(clientContactData?.alternateNumber)
        findViewById<TextInputEditText>(R.id.etFaxNumber).setText(clientContactData?.faxNumber)

        // Only an explicit true selects Yes and shows the medium row. A null flag is treated like
        // false.
        if(clientContactData?.primaryContact == true)
        {
            findViewById<RadioGroup>(R.id.rgPrimaryContact).check(R.id.rbPCYes)
            findViewById<RelativeLayout>(R.id.rlPreferredContactMedium).visibility = View.VISIBLE

            // With no stored medium, the field stays as the layout has it and the clear icon is
            // hidden.
            if(clientContactData?.contactMedium != null) {
                findViewById<TextInputEditText>(R.id.etPreferredContactMedium)
                    .setText(clientContactData?.contactMedium?.contactMedium)
                findViewById<ImageView>(R.id.ivClearPreferredContactMedium).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.ivClearPreferredContactMedium).visibility = View.INVISIBLE
            }
        } else {
            findViewById<RadioGroup>(R.id.rgPrimaryContact).check(R.id.rbPCNo)
            findViewById<RelativeLayout>(R.id.rlPreferredContactMedium).visibility = View.GONE
        }


        if(clientContactData?.legalAddress == true)
        {
            findViewById<RadioGroup>(R.id.rgLegal).check(R.id.rbLegalAddressesYes)
        } else {
            findViewById<RadioGroup>(R.id.rgLegal).check(R.id.rbLegalAddressesNo)
        }

        if(clientContactData?.addressActive == true)
        {
            findViewById<RadioGroup>(R.id.rgContactActive).check(R.id.rbContactActiveYes)
        } else {
            findViewById<RadioGroup>(R.id.rgContactActive).check(R.id.rbContactActiveNo)
        }

    }

    /**
     * Cancelling reports RESULT_CANCELED with an empty intent, so the caller can tell it apart
     * from a saved update.
     */
    override fun onBackPressed() {
        val intent = Intent()
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Dispatches the toolbar actions, the three pickers and their clear icons. Taps on the icon
     * rows arrive here through performClick.
     */
    override fun onClick(p0: View?) {

        when(p0?.id)
        {
            R.id.tvCancel -> {
                onBackPressed()
            }

            R.id.tvDone -> {
                saveContact()
            }

            R.id.ivContactAddressType -> {
                val intent = Intent(this, SelectionListActivity::class.java)
                intent.putExtra("KEY_TITLE", "Contact Address Type")
                intent.putExtra("KEY_USER_DETAILS", loginData)
                // The request type tells SelectionListActivity which list to load. The same number
                // is the request code that onActivityResult switches on: 1 is address type, 2 is
                // country, 3 is contact medium.
                intent.putExtra("KEY_REQUEST_TYPE", 1)
                startActivityForResult(intent, 1)
            }

            // Unlike country and medium, no cleared flag is set here. saveContact then refuses to
            // send until a new address type is picked, because its check reads the emptied text
            // field.
            R.id.ivClearContactAddressType -> {
                findViewById<TextInputEditText>(R.id.etContactAddressType).setText("")
                selectedContactAddressType = null
                findViewById<ImageView>(R.id.ivClearContactAddressType).visibility = View.INVISIBLE
            }

            R.id.ivCountrySelection -> {
                val intent = Intent(this, SelectionListActivity::class.java)
                intent.putExtra("KEY_TITLE", "Select Country")
                intent.putExtra("KEY_USER_DETAILS", loginData)
                intent.putExtra("KEY_REQUEST_TYPE", 2)
                startActivityForResult(intent, 2)
            }

            R.id.ivClearCountrySelection -> {
                findViewById<TextInputEditText>(R.id.etCountry).setText("")
                selectedCountryData = null
                // Marks the country as cleared, so saveContact sends no CountryId even though the
                // loaded contact still has one.
                countryCleared = true
                findViewById<ImageView>(R.id.ivClearCountrySelection).visibility = View.INVISIBLE
            }

            R.id.ivPreferredContactMedium -> {
                val intent = Intent(this, SelectionListActivity::class.java)
                intent.putExtra("KEY_TITLE", "Preferred Contact Medium")
                intent.putExtra("KEY_USER_DETAILS", loginData)
                intent.putExtra("KEY_REQUEST_TYPE", 3)
                startActivityForResult(intent, 3)
            }

            R.id.ivClearPreferredContactMedium -> {
                findViewById<TextInputEditText>(R.id.etPreferredContactMedium).setText("")
                selectedContactMedium = null
                // Marks the medium as cleared, so saveContact omits the stored preferred medium
                // id.
                contactMediumCleared = true
                findViewById<ImageView>(R.id.ivClearPreferredContactMedium).visibility = View.INVISIBLE
            }

        }
    }

    /**
     * Builds the update body from the form, the loaded contact and the current picks, shows the
     * progress overlay and posts it. The address type is the only field checked before sending.
     */
    private fun saveContact() {
        // The check reads the text field, not the selection, so a loaded description passes
        // without a new pick. Its id then comes from the loaded contact.
        if(findViewById<TextInputEditText>(R.id.etContactAddressType).text.isNullOrEmpty()) {
            Toast.makeText(this,"Please select contact address type", Toast.LENGTH_LONG).show()
            return
        }
        val jsonObject = JSONObject()
        // Text fields are put as their current editor contents. Empty inputs are sent as empty
        // text rather than left out.
        jsonObject.put("ZipCode",findViewById<TextInputEditText>(R.id.etZipCode).text)
        // Android's JSONObject.put removes the key when the value is null, so loaded ids that are
        // null are left out of the body.
        jsonObject.put("RecordId",clientContactData?.recordId)
        jsonObject.put("ClientId",clientContactData?.clientId)
        jsonObject.put("ContactId",clientContactData?.contactId)
        jsonObject.put("CreateUser",clientContactData?.createUser)
        jsonObject.put("CreateTime",clientContactData?.createTime)
        jsonObject.put("City",findViewById<TextInputEditText>(R.id.etCity).text)
        jsonObject.put("ActiveFlag",clientContactData?.activeFlag)
        jsonObject.put("ContactName",findViewById<TextInputEditText>(R.id.etContactName).text)
        jsonObject.put("Salutation",findViewById<TextInputEditText>(R.id.etSalutation).text)
        jsonObject.put("TelNr",findViewById<TextInputEditText>(R.id.etTelephoneNumber).text)
        jsonObject.put("Street1",findViewById<TextInputEditText>(R.id.etStreetOne).text)
        jsonObject.put("Street2",findViewById<TextInputEditText>(R.id.etStreetTwo).text)
        jsonObject.put("Email",findViewById<TextInputEditText>(R.id.etEmail).text)
        jsonObject.put("MobileNr",findViewById<TextInputEditText>(R.id.etMobileNumber).text)

        // With no new pick and no clear, the country id stored on the loaded contact is sent again;
        // a cleared field is left out. The same applies to the contact medium, and the address
        // type below always falls back.
        if(selectedCountryData?.countryId == null) {
            // Example: a loaded contact with country id 7. No pick sends 7, a clear sends nothing,
            // and a new pick sends the picked id whatever the cleared flag says.
            val countryId = if (countryCleared) null else clientContactData?.countryList?.countryId
            jsonObject.put("CountryId",countryId)
        } else {
            jsonObject.put("CountryId",selectedCountryData?.countryId)
        }

        if(selectedContactMedium?.contactMediumId == null) {
            jsonObject.put("PreferredContactMediumId",
                if (contactMediumCleared) null else clientContactData?.preferredContactMediumId)
        } else {
            jsonObject.put("PreferredContactMediumId",selectedContactMedium?.contactMediumId)
        }

        if(selectedContactAddressType?.contactAddressTypeId == null) {
            jsonObject.put("ContactAddressTypeId",clientContactData?.contactAddressTypeId)
        } else {
            jsonObject.put("ContactAddressTypeId",selectedContactAddressType?.contactAddressTypeId)
        }

        // The three yes/no answers are sent as the strings "True" and "False", not JSON booleans,
        // and are read from the radio buttons' checked state.
        if (findViewById<RadioButton>(R.id.rbLegalAddressesYes).isChecked) {
            jsonObject.put("IsLegalAddress","True")
        } else {
            jsonObject.put("IsLegalAddress","False")
        }

        if (findViewById<RadioButton>(R.id.rbPCYes).isChecked) {
            jsonObject.put("IsPrimaryContact","True")
        } else {
            jsonObject.put("IsPrimaryContact","False")
        }

        if (findViewById<RadioButton>(R.id.rbContactActiveYes).isChecked) {
            jsonObject.put("IsAddressActive","True")
        } else {
            jsonObject.put("IsAddressActive","False")
        }

        // The endpoint takes an array, so the single contact is wrapped as its only element.
        val jsonArray = JSONArray()
        jsonArray.put(jsonObject)

        // The overlay stays up until one of the three listener callbacks dismisses it.
        showIosDialog()
        val serverCommunication = ServerCommunication.getInstance()
        val apiName = Constants.BASE_URL + "/api/Clients/UpdateContactInfo"
        // The token from the launching intent authorises the call. Passing this routes the outcome
        // to onResponse, onError or onVolleyError below.
        serverCommunication.makeServiceArrayPostRequest(
            this, apiName, jsonArray,
            loginData!!.token, this as APIResponseListener
        )
    }

    /**
     * The form stays open with its values, so the user can correct them and press Done again.
     */
    override fun onError(error: String?) {
        dismissIosDialog()
        Utility.getInstance().showAlertPopUp(error, this)
    }

    /**
     * The response body is only logged. Any response that reaches here counts as success: the
     * caller gets RESULT_OK and the screen closes.
     */
    override fun onResponse(response: JSONObject?) {
        dismissIosDialog()
        Log.d("TAG", "onResponse: $response")
        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The Volley error is handed to the shared handler, and the screen stays open.
     */
    override fun onVolleyError(error: VolleyError?) {
        dismissIosDialog()
        Utility.getInstance().handleVolleyError(error!!, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled picker leaves the earlier selection and field text as they were.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // The picker must return a RESULT extra of the matching type for each request
                    // code; the cast throws otherwise. A new pick also shows the clear icon again.
                    selectedContactAddressType = data?.getSerializableExtra("RESULT")
                            as ContactAddressType
                    findViewById<TextInputEditText>(R.id.etContactAddressType)
                        .setText(selectedContactAddressType?.contactAddressTypeDesc)
                    findViewById<ImageView>(R.id.ivClearContactAddressType).visibility = View.VISIBLE
                }

                2 -> {
                    // A country pick wins over countryCleared in saveContact, because the selected
                    // id is checked first.
                    selectedCountryData = data?.getSerializableExtra("RESULT")
                            as CountryListData
                    findViewById<TextInputEditText>(R.id.etCountry)
                        .setText(selectedCountryData?.countryDesc)
                    findViewById<ImageView>(R.id.ivClearCountrySelection).visibility = View.VISIBLE
                }

                3 -> {
                    // A new medium likewise wins over contactMediumCleared when saving.
                    selectedContactMedium = data?.getSerializableExtra("RESULT")
                            as ContactMedium
                    findViewById<TextInputEditText>(R.id.etPreferredContactMedium)
                        .setText(selectedContactMedium?.contactMedium)
                    findViewById<ImageView>(R.id.ivClearPreferredContactMedium).visibility = View.VISIBLE
                }

            }
        }
    }

    /**
     * Each call dismisses the HUD shown before and replaces the stored reference.
     */
    fun showIosDialog() {
        hud?.dismiss()
        hud = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setAnimationSpeed(2)
        hud?.show()
    }

    /**
     * The overlay is dismissed but the reference is kept. The next showIosDialog dismisses it
     * again before creating a new one.
     */
    private fun dismissIosDialog() {
        if (hud != null)
            hud?.dismiss()
    }

}
