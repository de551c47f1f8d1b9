/*
 * Shows a modal password prompt for a user whose name arrives in the Intent extra "USER_USERNAME".
 * Neither a touch outside nor the back button closes it. Tapping the login button with a non-blank
 * password calls verify, which shows a progress dialog and builds a JSON body from the username
 * and the trimmed password.
 */
package com.bralatia.advisor.ui.activties

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.ui.fragments.ProgressDialogFragment

import org.json.JSONObject

class AskPasswordActivity : AppCompatActivity(), APIResponseListener, View.OnClickListener {
    var username: String? = null

    private var progessDialogFragment: ProgressDialogFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ask_pwd)
        this.setFinishOnTouchOutside(false);
        // Falls back to an empty string when the extras bundle or the extra is missing.
        username = intent.extras?.getString("USER_USERNAME") ?: ""


        findViewById<Button>(R.id.loginbtn).setOnClickListener(this)
    }

    private fun verify() {
        progessDialogFragment = ProgressDialogFragment.newInstance(this.getString(R.string.authenticating))
        progessDialogFragment?.show(supportFragmentManager, "FRAGMENT_CUSTOM_DIALOG")
        val jsonObject = JSONObject()
        jsonObject.put("UserName", username)
        // The trim predicate drops leading and trailing characters at or below a space, which
        // covers control characters as well as blanks.
        jsonObject.put("Password", findViewById<EditText>(R.id.pwd_edittext).text.toString().trim { it <= ' ' })
    }

    override fun onBackPressed() {
        // Back is swallowed because super is not called, so the activity stays and only a toast
        // appears.
        Toast.makeText(this, "Can't go back", Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(response: JSONObject?) {
    }

    override fun onError(error: String?) {
    }

    override fun onVolleyError(error: VolleyError?) {
    }

    override fun onClick(v: View?) {
        if (v == findViewById<Button>(R.id.loginbtn)) {
            val pwds: String = findViewById<EditText>(R.id.pwd_edittext).text.toString().trim()
            // Input made only of whitespace trims to empty and is ignored.
            if (pwds.trim().length > 0) {
                verify()
            }
        }
    }
}
