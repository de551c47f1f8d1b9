/*
 * Lets a logged-in user change the password. The save button validates three fields, shows a
 * spinner and posts the old and new password with the user name and token from the
 * KEY_USER_DETAILS extra. The reply is parsed into a ProfilePicResponse, and its
 * data.successStatus picks a success or a failure popup. Every reply path (response, error, Volley
 * error) closes the spinner that makeChangePassword opened.
 */
package com.bralatia.advisor.ui.activties

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.VolleyError
import com.kaopiz.kprogresshud.KProgressHUD
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.ProfilePicResponse
import com.bralatia.advisor.ui.fragments.ErrorPopUpFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import org.json.JSONObject

class ChangePasswordActivity : AppCompatActivity(), View.OnClickListener, APIResponseListener {
    private var hud: KProgressHUD? = null
    /**
     * Taken from the launching intent; if the extra is absent, LoginId and the token are sent as
     * null.
     */
    private var mloginData : LoginModel.Data? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mloginData = intent.getParcelableExtra("KEY_USER_DETAILS")
        setContentView(R.layout.activity_change_password)

        //brand colors
        if (GlobalClass.bgColor != 0) {
            findViewById<Button>(R.id.savebtn).setBackgroundColor(GlobalClass.bgColor)
        }

        //brand colors
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && GlobalClass.bgColor != 0) {
            findViewById<LinearLayout>(R.id.app_bar)
                .setBackgroundColor(GlobalClass.bgColor)
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = GlobalClass.bgColor
        }
        findViewById<Button>(R.id.savebtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
    }


    fun showIosDialog() {
        // Each call dismisses the HUD shown before and creates a new one in the field, so
        // dismisIosDialog closes the only one left.
        hud?.dismiss()
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setAnimationSpeed(2)
        hud?.show()
    }

    /**
     * The field still points at the dismissed HUD; showIosDialog replaces it on its next call.
     */
    fun dismisIosDialog() {
        hud?.let { it.dismiss() }
    }


    private fun makeChangePassword() {
        showIosDialog()
        val jsonObject = JSONObject()
        jsonObject.put("LoginId", mloginData?.userName)
        // The texts are sent as typed; CheckAllFields only tests for emptiness and for the confirm
        // match.
        jsonObject.put("OldPassword", findViewById<EditText>(R.id.current_pwd_edittext).text)
        jsonObject.put("NewPassword", findViewById<EditText>(R.id.new_pwd_edittext).text)

        ServerCommunication.getInstance().makeServicePostRequest(this, Constants.BASE_URL + "/api/Auth/ChangePassword", jsonObject, mloginData?.token, this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The request starts only when every field check passes.
            R.id.savebtn -> if (CheckAllFields()) {
                makeChangePassword()
            }
            R.id.back -> finish()


        }
    }


    /**
     * Checks stop at the first failure, so only one field shows an error at a time. For example,
     * with the current password empty and the confirm field mismatching, only the current password
     * field is flagged.
     */
    private fun CheckAllFields(): Boolean {
        if (findViewById<EditText>(R.id.current_pwd_edittext).text.isEmpty()) {
            findViewById<EditText>(R.id.current_pwd_edittext).error = "Current password is required"
            return false
        } else if (findViewById<EditText>(R.id.new_pwd_edittext).text.isEmpty()) {
            findViewById<EditText>(R.id.new_pwd_edittext).error = "New password is required"
            return false
        } else if (findViewById<EditText>(R.id.confirm_pwd_edittext).text.isEmpty()) {
            findViewById<EditText>(R.id.confirm_pwd_edittext).error = "Confirm password is required"
            return false
        }

        // The comparison is exact on the strings, so case and spaces count; it is reached only
        // when all three fields are non-empty.
        if (!(findViewById<EditText>(R.id.new_pwd_edittext).text.toString() == findViewById<EditText>(R.id.confirm_pwd_edittext).text.toString())) {

            findViewById<EditText>(R.id.confirm_pwd_edittext).error = "Confirm password and new password do not match"

            return false
        }
        return true
    }

    override fun onResponse(response: JSONObject?) {
        dismisIosDialog()

        // A null response becomes the text "null", which Gson parses to null, so only the spinner
        // closes and no popup appears.
        val profilePicResponse = Utility.instance.getGsonObject().fromJson(response.toString(), ProfilePicResponse::class.java)

        if (profilePicResponse != null) {
            // A missing data object or a missing status counts as failure.
            if (profilePicResponse.data?.successStatus == true) {
                openAlertWindow(true)
            } else {
                openAlertWindow(false)
            }
        }
    }

    override fun onError(error: String?) {
        // Errors close the spinner without showing any popup.
        dismisIosDialog()
    }

    override fun onVolleyError(error: VolleyError?) {
        dismisIosDialog()
    }

    private fun openAlertWindow(success: Boolean) {
        val errorPopUpFragment = ErrorPopUpFragment(this)
        if(success){
            // Both popups are anchored to edit_button and pass the OK label with retry and cancel
            // hidden; only the message string differs.
            errorPopUpFragment.show(findViewById<Button>(R.id.edit_button),
                resources.getString(R.string.app_name),
                    getString(R.string.lbl_password_changed_msg),
                    getString(R.string.btn_lbl_ok),
                    hideRetry = true, hideCancel = true)
        }else{
            errorPopUpFragment.show(findViewById<Button>(R.id.edit_button),
                    resources.getString(R.string.app_name),
                    getString(R.string.lbl_error),
                    getString(R.string.btn_lbl_ok),
                    hideRetry = true, hideCancel = true)
        }

        // The callback is attached after show has been called.
        errorPopUpFragment.setCallback(this)

    }
}
