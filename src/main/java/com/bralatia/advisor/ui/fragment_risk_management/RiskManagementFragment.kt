/*
 * Hosts a two-step risk questionnaire inside a child container. When the activity is created, it
 * reads the login data that getNewInstance packed and gets a MarketViewModel shared with the host
 * activity. It then either shows the tab and pager views or, by default, hides them and places an
 * InvestmentObjectiveFragment in fragment_container. The next and previous buttons swap that child
 * between InvestmentObjectiveFragment and RiskAbilityFragment, and isNextClick records which one
 * is showing. Each child gets a fresh Bundle with the same login data under KEY_USER_DETAILS.
 */
package com.bralatia.advisor.ui.fragment_risk_management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.android.volley.VolleyError
import com.google.android.material.tabs.TabLayout
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.viewmodels.MarketViewModel
import org.json.JSONObject

class RiskManagementFragment : MasterMDFragment(), APIResponseListener, View.OnClickListener {

    private var authToken: String? = null
    private var loginData: LoginModel.Data? = null

    /**
     * Read only in onActivityCreated, so it must be set before then to pick the pager layout; null
     * behaves like false there.
     */
    var isTabShown: Boolean? = false
    /**
     * Copies isTabShown's value once at construction (false), so later changes to isTabShown do
     * not reach it.
     */
    var isNextClick: Boolean? = isTabShown
    var mMarketViewModel : MarketViewModel? = null

    companion object {
        /**
         * The key written here must match the one onActivityCreated reads back.
         */
        fun getNewInstance(loginData: LoginModel.Data): RiskManagementFragment {
            val riskManagementFragment = RiskManagementFragment()
            val data = Bundle()
            data.putParcelable("KEY_USER_DETAILS", loginData)
            riskManagementFragment.arguments = data
            return riskManagementFragment
        }
    }

    private fun setupViewPager() {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_risk_management, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Requires arguments, so the fragment must come from getNewInstance; otherwise the
        // non-null assertion throws.
        loginData = arguments!!.getParcelable("KEY_USER_DETAILS")
        authToken = loginData?.token

        if (activity != null)
            // Scoping to the activity means fragments in the same activity get the same
            // MarketViewModel instance.
            mMarketViewModel = ViewModelProviders.of(activity!!).get(MarketViewModel::class.java)

        if (isTabShown == true) {
            (view?.findViewById<View>(R.id.risk_master_tabs) as TabLayout).visibility = View.VISIBLE
            (view?.findViewById<View>(R.id.risk_viewpager) as ViewPager).visibility = View.VISIBLE
            (view?.findViewById<View>(R.id.fragment_container) as FrameLayout).visibility = View.GONE

            setupViewPager()
        } else {
            (view?.findViewById<View>(R.id.risk_master_tabs) as TabLayout).visibility = View.GONE
            (view?.findViewById<View>(R.id.risk_viewpager) as ViewPager).visibility = View.GONE
            (view?.findViewById<View>(R.id.fragment_container) as FrameLayout).visibility = View.VISIBLE

            // Default path: the first questionnaire step goes straight into the child container.
            var fragment = InvestmentObjectiveFragment()
            fragment.arguments = this.arguments
            val bundle = Bundle()
            bundle.putParcelable("KEY_USER_DETAILS", loginData)
            fragment.arguments = bundle

            addToBackStack(childFragmentManager, R.id.fragment_container, fragment, false)

        }

        (view?.findViewById<View>(R.id.next_button) as Button).setOnClickListener(this)
        (view?.findViewById<View>(R.id.prev_button) as Button).setOnClickListener(this)
    }

    override fun onResponse(response: JSONObject?) {
        TODO("Not yet implemented")
    }

    override fun onVolleyError(error: VolleyError?) {
        TODO("Not yet implemented")
    }

    override fun onError(error: String?) {
        TODO("Not yet implemented")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.prev_button -> {
                // Acts only while RiskAbilityFragment is showing; e.g. with false, Next sets true
                // and shows RiskAbility, a second Next is ignored, and Prev sets false and shows
                // InvestmentObjective again.
                if (isNextClick == true) {
                    isNextClick = false
                    var fragment = InvestmentObjectiveFragment()
                    fragment.arguments = this.arguments
                    val bundle = Bundle()
                    bundle.putParcelable("KEY_USER_DETAILS", loginData)
                    fragment.arguments = bundle

                    addToBackStack(childFragmentManager, R.id.fragment_container, fragment, false)
                }
            }

            R.id.next_button -> {
                // Uses strict comparison, so if isNextClick were null neither button would do
                // anything.
                if (isNextClick == false) {
                    isNextClick = true
                    var fragment = RiskAbilityFragment()
                    fragment.arguments = this.arguments
                    val bundle = Bundle()
                    bundle.putParcelable("KEY_USER_DETAILS", loginData)
                    fragment.arguments = bundle

                    addToBackStack(childFragmentManager, R.id.fragment_container, fragment, false)
                }
            }
        }
    }

}
