/*
 * Lets the user view and edit a client's general notes. Each time the fragment resumes, it
 * re-reads the client and login data from its arguments, asks the server for the client detail,
 * and fills the notes field from the reply. The save button posts the field's text. Both requests
 * report back through this class as APIResponseListener, and onResponse tells them apart by
 * REQUEST_TYPE, which is set just before each request. A single progress dialog field is shared by
 * both requests and closed by whichever callback arrives.
 */
package com.bralatia.advisor.ui.fragment_client

import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ClientListModel
import com.bralatia.advisor.models.ClientOverviewModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import kotlinx.android.synthetic.main.fragment_client_general_comment.*

import org.json.JSONException
import org.json.JSONObject

class ClientGeneralCommentFragment : MasterMDFragment() , APIResponseListener{
    private var loginData: LoginModel.Data? = null
    private var clientData: ClientListModel.Datum? = null
    /**
     * Request codes stored in REQUEST_TYPE; onResponse handles a reply according to the code of
     * the most recently started request.
     */
    private val REQUEST_CLIENT_DETAIL = 101
    private val REQUEST_CLIENT_DETAIL_UPDATE = 102
    private var REQUEST_TYPE: Int = 0
    /**
     * Closed and set to null in every callback, so a later callback does not dismiss it again.
     */
    private var dialog: ProgressDialog? = null
    private var clientOverviewModel : ClientOverviewModel?=null

    companion object {
        @JvmStatic
        fun instantiateFragment() = ClientGeneralCommentFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_client_general_comment, container, false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onResume() {
        super.onResume()
        // "KEY_DATA" holds a ClientListModel.Datum serialized as JSON. It is parsed again on every
        // resume, so any change made to clientData lasts only until the next resume.
        val data = arguments!!.getString("KEY_DATA")
        clientData = Utility.getInstance().gsonObject.fromJson(data, ClientListModel.Datum::class.java)
        loginData = arguments!!.getParcelable("KEY_USER_DETAILS")
        init()
    }

    private fun init() {
        // A bgColor of 0 is treated as unset, and the button keeps its layout colour.
        if (GlobalClass.bgColor!=0) {
            view?.findViewById<TextView>(R.id.btSave)!!.setBackgroundColor(GlobalClass.bgColor)
        }
        getClientDetail()
        // Calling setOnClickListener again on each resume replaces the listener rather than adding
        // a second one.
        btSave.setOnClickListener {
            updateGeneralNotes()
        }
    }

    private fun getClientDetail() {
        val clientId = clientData!!.clientId
        try {
            REQUEST_TYPE = REQUEST_CLIENT_DETAIL
            // Any dialog still showing from an earlier request is closed first, so only one is
            // ever visible.
            dialog?.dismiss()
            dialog = ProgressDialog.show(activity, "", "Please wait...", true)
            ServerCommunication.getInstance().makeServiceGetRequest(
                activity,
                Constants.BASE_URL + "/api/Clients/" + clientId + "/Detail",
                loginData!!.token,
                this
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun updateGeneralNotes() {
        REQUEST_TYPE = REQUEST_CLIENT_DETAIL_UPDATE
        val text = view?.findViewById<EditText>(R.id.etGeneralNotes)!!.text
        // Only the length is checked, so text made only of whitespace is still sent.
        if (text.length==0) {
            Toast.makeText(activity,"General notes can not be empty",Toast.LENGTH_LONG).show()
            return
        }

        val jsonObject = JSONObject()
        try {
            jsonObject.put("ClientId", clientData?.clientId.toString())
            jsonObject.put("GeneralComments",view?.findViewById<EditText>(R.id.etGeneralNotes)!!.text)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        dialog = ProgressDialog.show(activity, "", "Please wait...", true)
        ServerCommunication.getInstance().makeServicePostRequest(activity,Constants.BASE_URL+"/api/Clients/UpdateGeneralComments", jsonObject, loginData!!.token, this)
    }

    override fun onResponse(response: JSONObject) {
        if (dialog != null) {
            dialog?.dismiss()
            dialog = null
        }

        if (REQUEST_TYPE== REQUEST_CLIENT_DETAIL) {
            clientOverviewModel = Utility.getInstance().getGsonObject().fromJson<ClientOverviewModel>(response.toString(), ClientOverviewModel::class.java)
            val generalComment = clientOverviewModel?.data?.generalComments?.toString()
            // If the reply has no general comments, the chained toString gives null,
            // TextUtils.isEmpty is true, and the field keeps whatever it already holds.
            if (!TextUtils.isEmpty(generalComment)) {
                view?.findViewById<EditText>(R.id.etGeneralNotes)?.setText(Editable.Factory.getInstance().newEditable(clientOverviewModel?.data?.generalComments.toString()))
            }
        } else if (REQUEST_TYPE== REQUEST_CLIENT_DETAIL_UPDATE) {
            Utility.getInstance().getGsonObject();
            Utility.getInstance().logging("General Notes",response.toString())
            // The reply is expected to hold a "Message" object with a "Message" string; a
            // missing one gives no match. Any value other than "Success"
            // shows no feedback.
            val optString = response.optJSONObject("Message")?.optString("Message")
            if (optString == "Success") {
                Toast.makeText(activity,"General notes saved successfully",Toast.LENGTH_LONG).show()
                // Copies the saved text into clientData.generalComments. That copy is replaced
                // when onResume parses the arguments again.
                view?.findViewById<EditText>(R.id.etGeneralNotes)?.let { clientData?.generalComments = it.text }
            }
         }
    }

    /**
     * Volley and server errors only close the progress dialog; the user sees no message.
     */
    override fun onVolleyError(error: VolleyError?) {
        try {
            if (dialog != null) {
                dialog?.dismiss()
                dialog=null
            }
        }catch (e:Exception) {
            e.printStackTrace()
        }

    }

    override fun onError(error: String?) {
        try {
            if (dialog != null) {
                dialog?.dismiss()
                dialog=null
            }
        }catch (e:Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears the menu entries left by other screens before inflating menu_main, then hides the
        // settings and file-share items on this screen.
        menu.clear()
        inflater.inflate(R.menu.menu_main, menu)
        menu.findItem(R.id.settingBtn).setVisible(false)
        menu.findItem(R.id.fileshareBtn).setVisible(false)
        super.onCreateOptionsMenu(menu, inflater)
    }
}
