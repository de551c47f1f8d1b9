/*
 * Shows the client-holding list layout for the logged-in user and hands navigation on to the
 * portfolio list. InstantiateFragment stores the login data in arguments, and onCreateView reads
 * it back before inflating, so the fragment must be created through that factory. loadNextFragment
 * asks the hosting HomeActivity to load a PortfolioListDataFragment for the chosen list id,
 * passing the same login data along.
 */
package com.bralatia.advisor.ui.fragmentclientholding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioListDataFragment
import org.json.JSONObject

class ClientsHoldingListFragment : Fragment(), APIResponseListener {

    private var loginData: LoginModel.Data? = null
    private var authToken: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Throws if the fragment was created without arguments.
        loginData = arguments!!.getParcelable<LoginModel.Data>("KEY_USER_DETAILS")
        authToken = loginData?.token

        return inflater.inflate(R.layout.fragment_client_holding_list, container, false)
    }

    override fun onResponse(response: JSONObject?) {

    }

    override fun onVolleyError(error: VolleyError?) {

    }

    override fun onError(error: String?) {

    }

    companion object {

        /**
         * The login data may be null here, and that null is passed on unchanged to the portfolio
         * fragment.
         */
        fun InstantiateFragment(loginData: LoginModel.Data?): ClientsHoldingListFragment {
            val clientsHoldingListFragment = ClientsHoldingListFragment()
            val data = Bundle()
            data.putParcelable("KEY_USER_DETAILS", loginData)
            clientsHoldingListFragment.arguments = data
            return clientsHoldingListFragment
        }
    }

    /**
     * The cast requires a HomeActivity host and throws ClassCastException under any other
     * activity.
     */
    fun loadNextFragment(listId:Int){
        (activity as HomeActivity).OnLoadChildFragment(
            getString(R.string.lbl_portfolios),
            "FRAGMENT_PORTFOLIO_LIST",
            "FRAGMENT_PORTFOLIO_NAVIGATION",
            PortfolioListDataFragment.InstantiateFragment(loginData,listId)
        )
    }
}
