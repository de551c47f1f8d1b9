/*
 * Shows a tabbed detail screen for one instrument inside HomeActivity. The factory methods pack
 * login data, the tab list, the instrument and a list name into the fragment's arguments.
 * onActivityCreated reads them back, sizes and shows the tab strip, and starts a GET for the
 * instrument's details. onResponse parses the reply into an InstrumentDataModel, adds it to that
 * same arguments bundle and only then builds the pager adapter, so tab pages can reach the parsed
 * model. onResume sets the toolbar for the instrument, and onStop restores it according to the
 * caller's flags.
 */
package com.bralatia.advisor.ui.fragment_instruments

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.lifecycle.ViewModelProviders

import com.android.volley.VolleyError
import com.google.android.material.tabs.TabLayout
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.InstrumentDetailMasterViewpager
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.InstrumentData
import com.bralatia.advisor.models.InstrumentDataModel
import com.bralatia.advisor.models.InstrumentDetailsMenuItemsData
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.CustomViewPager
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.MarketViewModel

import java.util.ArrayList

import org.json.JSONObject

class InstrumentDetailMasterFragment: MasterMDFragment(),
    ApiResponseListenerWIthRefrence {

    private var dialog: ProgressDialog? = null
    var instrumentData: InstrumentData? = null
    var mMarketViewModel: MarketViewModel? = null
    var mloginData: LoginModel.Data? = null
    private var selectedTabName: String? = null
    var tabArrayList: ArrayList<InstrumentDetailsMenuItemsData>? = null

    /**
     * Toolbar title that onStop restores; a missing key gives null, which onStop turns into an
     * empty string.
     */
    private var listName: String? = ""
    /**
     * Request code sent with the detail request and compared in onResponse, so only that reply
     * builds the pager.
     */
    private var REQUEST_DETAIL = 121
    var isTabShown: Boolean? = false

    companion object {

        /**
         * These flags live in the companion, so every instance shares them; each getNewInstance
         * call overwrites both and also stores them in the fragment's own arguments, which onStop
         * reads.
         */
        private var isInstrumentListCalled: Boolean? = false
        private var isClientHoldingCalled: Boolean? = false


        /**
         * Both flags are false here, so onStop takes the plain branch and restores only the
         * list-name title.
         */
        fun getNewInstance(
            loginData: LoginModel.Data,
            mListData: ArrayList<InstrumentDetailsMenuItemsData>,
            data: InstrumentData, listName: String
        ): InstrumentDetailMasterFragment {
            val fragment = InstrumentDetailMasterFragment()
            val args = Bundle()
            isInstrumentListCalled = false
            isClientHoldingCalled = false
            args.putBoolean("KEY_IS_INSTRUMENT_LIST_CALLED", false)
            args.putBoolean("KEY_IS_CLIENT_HOLDING_CALLED", false)
            args.putParcelable("KEY_USER_DETAILS", loginData)
            args.putSerializable("KEY_TAB_ARRAYLIST", mListData)
            args.putParcelable("KEY_INSTRUMENT_DATA", data)
            args.putString("KEY_LIST_NAME", listName)
            fragment.setArguments(args)
            return fragment
        }

        /**
         * The caller sets only the instrument-list flag; the client-holding flag is always false.
         */
        fun getNewInstance(
            loginData: LoginModel.Data,
            mListData: ArrayList<InstrumentDetailsMenuItemsData>,
            data: InstrumentData, listName: String, isInstrumentListCall: Boolean
        ): InstrumentDetailMasterFragment {
            val fragment = InstrumentDetailMasterFragment()
            val args = Bundle()
            isInstrumentListCalled = isInstrumentListCall
            isClientHoldingCalled = false
            args.putBoolean("KEY_IS_INSTRUMENT_LIST_CALLED", isInstrumentListCall)
            args.putBoolean("KEY_IS_CLIENT_HOLDING_CALLED", false)
            args.putParcelable("KEY_USER_DETAILS", loginData)
            args.putSerializable("KEY_TAB_ARRAYLIST", mListData)
            args.putParcelable("KEY_INSTRUMENT_DATA", data)
            args.putString("KEY_LIST_NAME", listName)
            fragment.setArguments(args)
            return fragment
        }

        /**
         * If both flags are true, onStop takes the instrument-list branch because that check comes
         * first.
         */
        fun getNewInstance(
            loginData: LoginModel.Data,
            mListData: ArrayList<InstrumentDetailsMenuItemsData>,
            data: InstrumentData, listName: String, isInstrumentListCall: Boolean,
            isClientHoldingCall: Boolean
        ): InstrumentDetailMasterFragment {
            val fragment = InstrumentDetailMasterFragment()
            val args = Bundle()
            isInstrumentListCalled = isInstrumentListCall
            isClientHoldingCalled = isClientHoldingCall
            args.putBoolean("KEY_IS_INSTRUMENT_LIST_CALLED", isInstrumentListCall)
            args.putBoolean("KEY_IS_CLIENT_HOLDING_CALLED", isClientHoldingCall)
            args.putParcelable("KEY_USER_DETAILS", loginData)
            args.putSerializable("KEY_TAB_ARRAYLIST", mListData)
            args.putParcelable("KEY_INSTRUMENT_DATA", data)
            args.putString("KEY_LIST_NAME", listName)
            fragment.setArguments(args)
            return fragment
        }
    }

    var TAG: String = "InstrumentDetailMasterFragment"


override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Hides the create-list icon and shows the instrument name as the title; onStop undoes this
     * for the flows its flags select.
     */
    override fun onResume() {
        super.onResume()
        (activity as HomeActivity)!!.findViewById<ImageView>(R.id.create_new_list).visibility =
            View.GONE
        (activity as HomeActivity)!!.changeToolBarText(instrumentData?.instrumentName);
    }

    /**
     * Runs after onCreateView, so the view lookups below find the inflated layout; the arguments
     * must hold the tab list and instrument data.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        // A null value here fails the cast to a non-null ArrayList, so the tab list must be in the
        // arguments.
        tabArrayList =
            arguments?.getSerializable("KEY_TAB_ARRAYLIST") as ArrayList<InstrumentDetailsMenuItemsData>
        instrumentData = arguments?.getParcelable("KEY_INSTRUMENT_DATA")
        listName = arguments?.getString("KEY_LIST_NAME")

        Log.d(TAG, "tabArrayList:::::" + tabArrayList)
        Log.d(TAG, "tabArrayList:::::" + instrumentData!!.instrumentId)

        val instrumentName = instrumentData?.instrumentName

        val metrics = DisplayMetrics()
        activity!!.getWindowManager().getDefaultDisplay().getMetrics(metrics)
        // The tab strip is widened to the full display width in pixels; the changed params are
        // applied further down.
        val params = view!!.findViewById<TabLayout>(R.id.home_master_tabs)!!.getLayoutParams()
        params.width = metrics.widthPixels
        if (activity != null) {
            // Scoped to the activity, so fragments of the same activity share this instance;
            // onStop uses it to update the header title.
            mMarketViewModel = ViewModelProviders.of(
                activity!!).get(MarketViewModel::class.java)   // for sharing viewmodel b/w fragments
        }

        view!!.findViewById<TabLayout>(R.id.home_master_tabs)!!.setLayoutParams(params)
        // Switches the screen to tab mode by showing the pager and tab strip and hiding the
        // single-fragment container.
        view!!.findViewById<CustomViewPager>(R.id.home_viewpager)!!.visibility = View.VISIBLE
        view!!.findViewById<TabLayout>(R.id.home_master_tabs)!!.visibility = View.VISIBLE
        view!!.findViewById<FrameLayout>(R.id.fragment_container)!!.visibility = View.GONE
        // The pager has no adapter yet; it gets one in setupViewPager after the detail response
        // arrives.
        view!!.findViewById<TabLayout>(R.id.home_master_tabs)!!
            .setupWithViewPager(view!!.findViewById(R.id.home_viewpager))

        // A value of 0 counts as no custom colour, so the layout's own background stays.
        if (GlobalClass.bgColor != 0) {
            view!!.findViewById<TabLayout>(R.id.home_master_tabs)!!
                .setBackgroundColor(GlobalClass.bgColor)
        }

        val id = instrumentData?.instrumentId
        // The dialog shown here is dismissed in each of the three response callbacks. The token is
        // sent only when login data is present.
        showIosDialog(activity)
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity as Context?, Constants.BASE_URL +
                    "//api/Instruments/" + id + "/Detail", if (mloginData != null) mloginData!!.token else null,
            REQUEST_DETAIL, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_instrument_deatil_master, container, false)
    }

    /**
     * Called only from onResponse, after the parsed model is in the arguments. The adapter
     * receives that bundle, and the offscreen limit equals the tab count (3 tabs gives a limit of
     * 3), so all tab pages stay alive once created.
     */
    private fun setupViewPager() {
        val adapter = InstrumentDetailMasterViewpager(
            childFragmentManager, tabArrayList!!,
            arguments!!, context!!)
        (view?.findViewById<CustomViewPager>(R.id.home_viewpager))?.setAdapter(adapter)
        (view?.findViewById<CustomViewPager>(R.id.home_viewpager))?.setOffscreenPageLimit(
            tabArrayList?.size ?: 0)
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        dismisIosDialog(activity)
        dialog?.dismiss()
        // The reply can arrive after the fragment is detached. The isAdded check keeps the context
        // and child fragment manager lookups from running then.
        if (requestType == REQUEST_DETAIL && isAdded) {
            val dataModel: InstrumentDataModel = Utility.getInstance().getGsonObject()
                .fromJson(response.toString(), InstrumentDataModel::class.java)
            // The bundle is changed after creation so that the adapter and its pages can read the
            // model under this key.
            arguments?.putParcelable("KEY_INSTRUMENT_DATA_MODEL", dataModel)
            setupViewPager()
        }
    }

    /**
     * The pager is never built on failure, so the tabs stay empty. A null error or a missing
     * activity throws inside the try and is only printed.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        dismisIosDialog(activity)
        try {
            if (dialog != null) {
                dialog?.dismiss()
                dialog = null
            }
            Utility.getInstance().handleVolleyError(error!!, activity!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works like onVolleyError, but shows the error text in an alert instead of passing it to the
     * volley handler.
     */
    override fun onError(error: String?, requestType: Int?) {
        dismisIosDialog(activity)
        try {
            if (dialog != null) {
                dialog?.dismiss()
                dialog = null
            }
            Utility.getInstance().showAlertPopUp(error, activity!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The flags are read from this instance's arguments, not the shared companion fields. With the
     * instrument-list flag set, the title and icon are both restored. With the client-holding flag
     * set, nothing changes. With neither flag set, only the title is restored.
     */
    override fun onStop() {
        super.onStop()

        if (arguments?.getBoolean("KEY_IS_INSTRUMENT_LIST_CALLED") == true) {

            // Re-shows the create-list icon that onResume hid, which only this flow does.
            mMarketViewModel?.updateActionBarHeaderTitle(listName ?: "")

            (activity as HomeActivity)!!.findViewById<ImageView>(R.id.create_new_list).visibility =
                View.VISIBLE
        } else if (arguments?.getBoolean("KEY_IS_CLIENT_HOLDING_CALLED") != true) {
            mMarketViewModel?.updateActionBarHeaderTitle(listName ?: "")
        }
    }

}
