/*
 * Shows a settings screen with three tappable rows that open the profile picture, language or
 * password screen. The login data is put into the fragment's arguments under "KEY_USER_DETAILS" by
 * InstantiateFragment. onViewCreated reads it back, and onClick puts it under the same key in
 * whichever Intent it starts. A fragment created without that argument still works, but it passes
 * null on to the screens it opens.
 */
package com.bralatia.advisor.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.bralatia.advisor.R
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.ui.activties.ChangeLanguageActivity
import com.bralatia.advisor.ui.activties.ChangePasswordActivity
import com.bralatia.advisor.ui.activties.ChangeProfilePictureActivity
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment

class ProfileSettingFragment : MDBaseFragment(), View.OnClickListener {

    /**
     * Holds the user data read from the arguments. It stays null when none was supplied, and that
     * null is then passed to each screen this fragment opens.
     */
    var mloginData: LoginModel.Data? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before any row can be tapped, so onClick always sees the value that was read
        // here.
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        // All three rows share this fragment as their listener, and onClick tells them apart by
        // view id.
        requireView().findViewById<LinearLayout>(R.id.profilepic_ll).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.change_languge_ll).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.change_password_ll).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view, or an id not listed here, falls through without starting anything.
        when (v?.id) {
            R.id.profilepic_ll -> {
                val intent = Intent(activity, ChangeProfilePictureActivity::class.java)
                intent.putExtra("KEY_USER_DETAILS", mloginData)
                // activity is null once the fragment is detached, so both calls are then skipped.
                // The transition override applies to the switch just started.
                activity?.startActivity(intent)
                activity?.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right)
            }
            R.id.change_languge_ll -> {
                val intent = Intent(activity, ChangeLanguageActivity::class.java)
                intent.putExtra("KEY_USER_DETAILS", mloginData)
                activity?.startActivity(intent)
                activity?.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right)
            }
            R.id.change_password_ll -> {
                val intent = Intent(activity, ChangePasswordActivity::class.java)
                intent.putExtra("KEY_USER_DETAILS", mloginData)
                activity?.startActivity(intent)
                activity?.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right)
            }
        }
    }

    companion object {
        /**
         * Stores the login data, which may be null, under the key that onViewCreated reads. The
         * two keys must stay identical for the data to arrive.
         */
        fun InstantiateFragment(loginData: LoginModel.Data?): ProfileSettingFragment {
            val profile_detail = ProfileSettingFragment()
            val args = Bundle()
            args.putParcelable("KEY_USER_DETAILS", loginData)
            profile_detail.setArguments(args)
            return profile_detail
        }
    }
}
