/*
 * Shows a popup under an anchor view that dims the whole screen, loads the report list from the
 * server and lets the user download one report. show() inflates the layout, dims the root view and
 * starts getReports(). onResponse keeps only the reports meant for the current tab. On tab 0 it
 * then chains getReportsPackage() and appends the packages before building the horizontal list;
 * other tabs build the list at once. A tap calls downloadReports(), which builds the download URL
 * from settings and globals and opens the returned bytes in ViewDocuments. dismiss() relies on the
 * root view saved by show(), so show() must run first.
 */
package com.bralatia.advisor.ui.fragment.charts.analysis

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PortFolioReportsAdapter
import com.bralatia.advisor.communication.APIStringResponseListener
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.ReportOverviewModel
import com.bralatia.advisor.models.ReportPackageOverviewModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import org.json.JSONObject

/**
 * Serves as the popup window and as the callback for both list requests; responses are told apart
 * by the request code passed back.
 */
class AnalysisReportsPopUpFragment(val mContext: Context) : PopupWindow(mContext),
    ApiResponseListenerWIthRefrence {
    /**
     * Must be non-null once show() runs, since both list requests dereference its token.
     */
    var loginData: LoginModel.Data? = null
    private val REPORT_REQUEST = 100
    private val REPORT_PACKAGE_REQUEST = 101
    private val DOWNLOAD_REPORT_REQUEST = 102
    private val DOWNLOAD_REPORT_PACKAGE_REQUEST = 102
    /**
     * Recorded on each request, but onResponse dispatches on the requestType argument instead.
     */
    private var REQUEST_TYPE = 0
    private var portfolioId = 0
    /**
     * The root view of the anchor, kept so dismiss() can remove the dim overlay added in show().
     */
    private var viewGroup: ViewGroup? = null
    private var tabPosition = 0
    private var tvHeader: TextView? = null
    private var progressBar: ProgressBar? = null
    private var recyclerView: RecyclerView? = null
    private var portFolioReportsAdapter: PortFolioReportsAdapter? = null
    /**
     * Collects filtered reports first and packages after them; the adapter is handed this same
     * list.
     */
    private var reportsList = ArrayList<ReportOverviewModel.Datum>()
    fun show(
        v: View,
        loginData: LoginModel.Data?,
        portfolioId: Int,
        tabPosition: Int
    ) {
        this.loginData = loginData
        this.portfolioId = portfolioId
        this.tabPosition = tabPosition
        val inflater = LayoutInflater.from(mContext)
        val popupLayout: View = inflater.inflate(R.layout.analysis_report_popup_frag, null)
        // Dims the root view rather than the anchor, so the overlay covers the whole window behind
        // the popup.
        viewGroup = v.rootView as ViewGroup
        applyDim(viewGroup!!, 0.4f)
        tvHeader = popupLayout.findViewById<View>(R.id.tvHeader) as TextView
        progressBar = popupLayout.findViewById<View>(R.id.progressBar) as ProgressBar
        recyclerView = popupLayout.findViewById<View>(R.id.recyclerView) as RecyclerView
        if (GlobalClass.bgColor != 0) tvHeader?.setBackgroundColor(GlobalClass.bgColor)
        // Started before the popup is shown; the spinner stays visible until a callback hides it.
        getReports()
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Focusable, so touches outside and the back key dismiss the popup, which in turn clears
        // the dim.
        isFocusable = true
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        val screenWidth: Float = AdvisorPrefManager.getDisplayWidth(v.context).toFloat()
        // The stored display width is reduced by 50 and passed to dpToPx, so a stored width of 400
        // gives dpToPx(350).
        width = AppUtils.dpToPx(screenWidth.toInt() - 50)
        contentView = popupLayout
        // From KitKat on, the popup is aligned by Gravity.BOTTOM; older versions shift it right by
        // the anchor width minus 20.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            showAsDropDown(v, 0, 0, Gravity.BOTTOM)
        } else {
            showAsDropDown(v, v.width - 20, 0)
        }
    }

    /**
     * Builds the adapter only after every request for the current tab has answered, so the list is
     * filled once.
     */
    private fun setReportAndReportsPackageDataInList() {
        val layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        recyclerView?.layoutManager = layoutManager
        portFolioReportsAdapter = PortFolioReportsAdapter(mContext, recyclerView,
            object : PortFolioReportsAdapter.ItemClickListener {
                override fun onItemClick(rData: ReportOverviewModel.Datum) {
                    // Each tapped item starts its own download request.
                    downloadReports(rData)
                }
            })
        portFolioReportsAdapter?.setData(reportsList, 2)
        recyclerView?.adapter = portFolioReportsAdapter
    }

    private fun getReports() {
        REQUEST_TYPE = REPORT_REQUEST
        progressBar?.visibility = View.VISIBLE
        // Requests up to 1000 reports in one page with the user's token; the answer arrives in
        // onResponse under REPORT_REQUEST.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            mContext,
            Constants.BASE_URL + "api/Reports?pageSize=1000",
            loginData!!.token,
            REPORT_REQUEST, this
        )
    }

    private fun getReportsPackage() {
        REQUEST_TYPE = REPORT_PACKAGE_REQUEST
        progressBar?.visibility = View.VISIBLE
        // Only reached from the tab 0 path in onResponse, after the reports have been added to
        // reportsList.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            mContext,
            Constants.BASE_URL + "api/Reports/ReportPackages?objectType=12",
            loginData!!.token,
            REPORT_PACKAGE_REQUEST, this
        )
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        // Both response kinds stop the spinner first, even when the body yields no items.
        progressBar?.visibility = View.GONE
        if (requestType == REPORT_REQUEST) {
            val model = Utility.getInstance().gsonObject
                .fromJson(response.toString(), ReportOverviewModel::class.java)
            // Parsed with the shared Gson instance into ReportOverviewModel.
            val listAdata: List<ReportOverviewModel.Datum>? = model.data
            if (listAdata!!.size > 0) {
                for (x in listAdata.indices) {
                    // Tab 1 keeps only report ids 5 and 117. Every other tab keeps only ids 6 and
                    // 116, so a report with id 5 is dropped on tab 0.
                    if (tabPosition == 1) {
                        if (listAdata[x].reportId == 5 || listAdata[x].reportId == 117) {
                            // Only the id, description and icon are copied into a fresh Datum, so
                            // reportType from the server item is not carried over.
                            val rData = ReportOverviewModel().Datum()
                            rData.reportId = listAdata[x].reportId
                            rData.reportDesc = listAdata[x].reportDesc
                            rData.iconImage = listAdata[x].iconImage
                            reportsList.add(rData)
                        }
                    } else {
                        if (listAdata[x].reportId == 6 || listAdata[x].reportId == 116) {
                            val rData = ReportOverviewModel().Datum()
                            rData.reportId = listAdata[x].reportId
                            rData.reportDesc = listAdata[x].reportDesc
                            rData.iconImage = listAdata[x].iconImage
                            reportsList.add(rData)
                        }
                    }
                }
            }
            // Tab 0 waits for the packages before building the list, so its reports come before
            // its packages; any other tab shows its reports right away.
            if (tabPosition == 0) getReportsPackage() else setReportAndReportsPackageDataInList()
        } else if (requestType == REPORT_PACKAGE_REQUEST) {
            val model = Utility.getInstance().gsonObject
                .fromJson(response.toString(), ReportPackageOverviewModel::class.java)
            // A package goes in with its id as reportId and reportType "package", so
            // downloadReports builds the package download URL for it.
            model?.data?.forEach { p ->
                val rData = ReportOverviewModel().Datum()
                rData.reportId = p.reportPackageId
                rData.reportDesc = p.reportPackageDesc
                rData.iconImage = p.iconImage
                rData.reportType = "package"
                reportsList.add(rData)
            }
            // Builds the list here even when model or its data is null, in which case only the
            // reports are shown.
            setReportAndReportsPackageDataInList()
        }
    }

    /**
     * Only stops the spinner; no adapter is attached for the failed request, so the list stays
     * empty.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        progressBar?.visibility = View.GONE
    }

    /**
     * Same handling as a Volley failure: the spinner stops and no list is built.
     */
    override fun onError(error: String?, requestType: Int?) {
        progressBar?.visibility = View.GONE
    }

    /**
     * Draws a black layer over the parent's overlay; with 0.4 the alpha is (255 * 0.4).toInt() =
     * 102. The bounds use the parent's size at this moment.
     */
    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim = ColorDrawable(Color.BLACK)
        dim.setBounds(0, 0, parent.width, parent.height)
        dim.alpha = (255 * dimAmount).toInt()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
        val overlay = parent.overlay
        overlay?.add(dim)
    }

    /**
     * Clears the entire overlay of the parent, not only the dim layer that applyDim added.
     */
    fun clearDim(parent: ViewGroup) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
        val overlay = parent.overlay
        overlay.clear()
    }

    override fun dismiss() {
        super.dismiss()
        // Called after the window closes and needs viewGroup from show().
        clearDim(viewGroup!!)
    }

    fun downloadReports(rData: ReportOverviewModel.Datum) {
        // The indeterminate dialog is held in a var so each callback can dismiss it and set it to
        // null.
        var dialog: ProgressDialog? =
            ProgressDialog.show(mContext, "", "Please wait...", true)
        val valuationDate: String
        // Uses the valuation date from the settings when it is set and otherwise falls back to the
        // global one, formatting both the same way.
        valuationDate = if (TextUtils.isEmpty(SettingModel.ValuationDate)) {
            Utility.getInstance().getStandardFormat(GlobalClass.valuationDate)
        } else {
            Utility.getInstance().getStandardFormat(SettingModel.ValuationDate)
        }
        val accountId =
            if (GlobalClass.accountType == "account") "AccountId=$portfolioId" else "PortfolioId=$portfolioId"
        val REPORT_URL: String
        // Items tagged "package" by onResponse use the package download path with
        // PerformanceHistory=3. Plain reports use the report path with PerformanceHistory=5, plus
        // an empty TreeId and Anonymization=0.
        REPORT_URL = if (rData.reportType != null && rData.reportType == "package") {
            (Constants.BASE_URL + "api/Reports/ReportPackages/" + rData.reportId +
                    "/Download?ReportingDate=" + valuationDate + "&ReportingCurrencyId=" + SettingModel.ValuationCurrency +
                    "&PriceFeed=" + SettingModel.PriceFeed + "&" + accountId + "&PerformanceMethod=" + SettingModel.PerformanceMethod +
                    "&PerformanceHistory=3&PerformanceCalculation=" + SettingModel.PerformanceCalculation +
                    "&LanguageId=" + GlobalClass.portfolioLanguageId + "&Fundsplitting=" + SettingModel.FundSplitting +
                    "&BenchMark=")
        } else {
            (Constants.BASE_URL + "api/Reports/" + rData.reportId +
                    "/Download?ReportingDate=" + valuationDate + "&ReportingCurrencyId=" + SettingModel.ValuationCurrency +
                    "&PriceFeed=" + SettingModel.PriceFeed + "&TreeId=&PerformanceHistory=5&" + accountId +
                    "&PerformanceMethod=" + SettingModel.PerformanceMethod +
                    "&PerformanceCalculation=" + SettingModel.PerformanceCalculation +
                    "&LanguageId=" + GlobalClass.portfolioLanguageId + "&Fundsplitting=" + SettingModel.FundSplitting +
                    "&BenchMark=&Anonymization=0")
        }
        Log.e("URL", "" + REPORT_URL)
        // Fetches the file as raw bytes; exactly one of the three callbacks below handles the
        // result.
        ServerCommunication.getInstance().makeRequestGetReport(
            mContext,
            REPORT_URL,
            object : APIStringResponseListener {
                override fun onResponse(response: ByteArray?) {
                    // The null check lets the dialog be dismissed at most once.
                    if (dialog != null) {
                        dialog!!.dismiss()
                        dialog = null
                    }
                    val i = Intent(mContext, ViewDocuments::class.java)
                    // The token is read with a safe call, so a null loginData passes a null extra
                    // instead of throwing.
                    i.putExtra("token", loginData?.token)
                    i.putExtra("DOCUMENT_TYPE", rData.reportDesc)
                    // ViewDocuments receives the raw response bytes in a cache file, with the token
                    // and the report description as its type.
                    ViewDocuments.putReport(i, mContext, response)
                    // Starts the viewer from the popup's context, and the popup stays open behind
                    // it.
                    mContext.startActivity(i)
                }

                override fun onVolleyError(error: VolleyError?) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                        dialog = null
                    }
                    // Passes the Volley error to the shared handler, which reports it in mContext.
                    Utility.getInstance().handleVolleyError(error!!, mContext)
                }

                override fun onError(error: String?) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                        dialog = null
                    }
                    // Shows the server's error text in an alert after the dialog closes.
                    Utility.getInstance().showAlertPopUp(error!!, mContext)
                }
            })
    }
}
