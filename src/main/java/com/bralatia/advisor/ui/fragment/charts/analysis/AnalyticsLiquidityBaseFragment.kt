/*
 * Hosts a liquidity chart area that shows either a short-term or a long-term child fragment and
 * can download a liquidity report. On activity creation it reads the login data and a JSON record
 * from its arguments, deserializes that record as an account or a portfolio depending on
 * GlobalClass.accountType, and then loads the short-term child. Tapping the subtitle opens a
 * selection popup, and the popup's item clicks come back through onClick, where the chosen group
 * title decides which child replaces the current one. replaceFragment and makeReportCall both
 * serialize the same stored record, so every child and the report viewer receive the data this
 * fragment was given.
 */
package com.bralatia.advisor.ui.fragment.charts.analysis

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIStringResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ChartSelectionPopUpModel
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.AnalyticsViewModel

class AnalyticsLiquidityBaseFragment : MDBaseFragment(), View.OnClickListener {

    private var isChartShown: Boolean? = true
    private var mLoginData: LoginModel.Data? = null
    private var REQUEST_TYPE = 0
    /**
     * Each report callback dismisses the dialog and then clears it, so a later callback finds it
     * null and does not dismiss it again.
     */
    private var dialog: ProgressDialog? = null
    /**
     * Only one of these two records is set, chosen by accountType; the other stays null for the
     * fragment's lifetime.
     */
    private var portFolioData: PortfolioListModel.Datum? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    private lateinit var mActivity: FragmentActivity
    private var analyticsViewModel: AnalyticsViewModel? = null
    private val REQUEST_LIST_ITEMS = 101

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.analytics_liquidity_base_frag, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mActivity = requireActivity()
        // These argument keys are the same ones replaceFragment writes for each child, so the
        // children read their data the way this fragment does.
        mLoginData = arguments?.getParcelable("KEY_USER_DETAILS")
        val data = arguments?.getString("KEY_DATA")
        // replaceFragment and makeReportCall check the same accountType value, so they serialize
        // the record that was deserialized here.
        if (GlobalClass.accountType == "account")
            consolidationData = Gson().fromJson(data,ConsolidationListModel.Datum::class.java)
        else
            portFolioData = Gson().fromJson(data,PortfolioListModel.Datum::class.java)
        view?.findViewById<TextView>(R.id.sub_title_tv_2)?.setOnClickListener(this)
        view?.findViewById<RelativeLayout>(R.id.pfd_rl_new)?.setOnClickListener(this)
        // The subtitle starts with the short-term label to match the child that loadbaseFragment
        // shows first.
        view?.findViewById<TextView>(R.id.sub_title_tv_2)
            ?.let { it.text = context?.resources?.getString(R.string.lbl_shortterm) }

        // A bgColor of 0 means no theme color is applied, and the default title color and icon
        // background are kept.
        if (GlobalClass.bgColor != 0) {
            view?.findViewById<TextView>(R.id.constituents_title)!!
                .setTextColor(GlobalClass.bgColor)
            Utility.getInstance().setImageBgColor(
                view?.findViewById<ImageView>(R.id.pdf_imgview_new),
                activity
            )
        }
        // This runs last because replaceFragment serializes the records that are set just above.
        loadbaseFragment()
    }

    /**
     * Adds the shared keys to the fragment's existing arguments bundle and then hands the fragment
     * to addandReplace with the child fragment manager. If the fragment has no arguments, the
     * bundle is null and nothing is added, which is why callers attach an empty Bundle first.
     */
    private fun replaceFragment(fragment: MDBaseFragment?) {
        val bundle: Bundle? = fragment?.arguments
        bundle?.putParcelable("KEY_USER_DETAILS", mLoginData)
        arguments?.getString("KEY_DATA")
        if (GlobalClass.accountType == "account")
            bundle?.putString("KEY_DATA", Utility.getInstance().gsonObject.toJson(consolidationData))
        else
            bundle?.putString("KEY_DATA", Utility.getInstance().gsonObject.toJson(portFolioData))
        fragment?.arguments = bundle

        addandReplace(
            childFragmentManager,
            fragment
        )
    }

    private fun loadbaseFragment() {
        // The short-term child is the default view when the screen opens.
        val fragment = AnalyticsLiquidityShortTermFrag()
        fragment.arguments = Bundle()
        replaceFragment(fragment)
    }

    /**
     * The anchor must be non-null, because the popup is shown against it with the "liqd" key.
     */
    private fun showPopUpDialog(anchor: View?) {
        val context = requireContext()
        val popup = AnalyticsBondEquityPopUpFragment(context)
        popup.show(anchor!!, "liqd")
        // The popup reports item clicks back through this fragment's onClick as
        // R.id.adapter_chart_selection_pop_up.
        popup.callback = this
    }

    fun makeReportCall() {
        if (SettingModel.ValuationDate == "")
            Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        else
            Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)

        // The query string is built from the record that matches accountType. If that record is
        // null, the id is written into the URL as "null".
        var URL = ""
        if (GlobalClass.accountType == "account")
            URL = "?AccountId=${consolidationData?.accountId}"
        else
            URL = "?PortfolioId=${portFolioData?.portfolioId}"
        // With accountType "account" and accountId 42, the path ends "/Download?AccountId=42",
        // because the query fragment already starts with "?".
        URL = Constants.BASE_URL + "/api/Reports/" + Constants.ReportName.LiquidityProjections + "/Download" + URL + ""

        // The indeterminate dialog stays visible until one of the three callbacks below dismisses
        // it.
        dialog = ProgressDialog.show(activity, "", "Please wait...", true)
        Log.d("&&&&&&", "URL::$URL")
        ServerCommunication.getInstance().makeRequestGetReport(
            context,
            URL,
            object : APIStringResponseListener {
                // The raw report bytes are attached to the ViewDocuments intent through putReport,
                // together with the login token and the serialized record.
                override fun onResponse(response: ByteArray?) {
                    Utility.getInstance().logging("API res-->", response.toString())
                    if (dialog != null) {
                        dialog?.dismiss()
                        dialog = null
                    }
                    val intent = Intent(activity, ViewDocuments::class.java)
                    intent.putExtra("token", mLoginData?.token)
                    if (GlobalClass.accountType == "account")
                        intent.putExtra("KEY_DATA", Utility.getInstance().gsonObject.toJson(consolidationData))
                    else
                        intent.putExtra("KEY_DATA", Utility.getInstance().gsonObject.toJson(portFolioData))
                    ViewDocuments.putReport(intent, activity, response)
                    activity?.startActivity(intent)
                }

                override fun onVolleyError(error: VolleyError?) {
                    Utility.getInstance().logging("API ERROR-->", error.toString())
                    if (dialog != null) {
                        dialog?.dismiss()
                        dialog = null
                    }
                    Utility.getInstance().handleVolleyError(error!!, activity!!)
                }

                override fun onError(error: String?) {
                    if (dialog != null) {
                        dialog?.dismiss()
                        dialog = null
                    }
                    Utility.getInstance().showAlertPopUp(error, activity!!)
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.pfd_rl_new -> {
            }
            R.id.sub_title_tv_2 ->
                showPopUpDialog(view?.findViewById<TextView>(R.id.sub_title_tv_2))
            R.id.adapter_chart_selection_pop_up -> {
                // The popup puts the selected ChartSelectionPopUpModel in the clicked view's tag,
                // and the group title read from it selects the child to show.
                val mPopUpModel = v?.tag as ChartSelectionPopUpModel
                mPopUpModel.groupTitle
                Log.d("mPopUpModel", "" + mPopUpModel)
                // The heading is updated for any group title. A title that matches neither label
                // below changes only the heading and keeps the current child.
                view?.findViewById<TextView>(R.id.constituents_title)?.text =
                    mPopUpModel.groupTitle
                val group = mPopUpModel.groupTitle
                // Titles are compared with the localized string resources, so the popup must send
                // exactly those label texts.
                if (group == context?.resources?.getString(R.string.lbl_shortterm)) {
                    val fragment = AnalyticsLiquidityShortTermFrag()
                    view?.findViewById<TextView>(R.id.sub_title_tv_2)!!.text = group
                    // A new Bundle is attached here so that replaceFragment has a bundle to add
                    // KEY_DATA to.
                    val bundle = Bundle()
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    fragment.arguments = bundle
                    replaceFragment(fragment)
                } else if (group == context?.resources?.getString(R.string.lbl_longTerm)) {
                    val fragment = AnalyticsLiquidityLongTermFrag()
                    view?.findViewById<TextView>(R.id.sub_title_tv_2)!!.text = group
                    val bundle = Bundle()
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    fragment.arguments = bundle
                    replaceFragment(fragment)
                }
            }
        }
    }
}
