/*
 * A popup that lists the reports and report packages available for one portfolio or account and
 * downloads the chosen one for viewing. show() stores its arguments, dims the anchor's root view
 * through its overlay and starts the report request. onResponse filters that reply by tab and, on
 * tab 0 only, chains a package request before filling the RecyclerView. Both requests share this
 * object as listener, so REQUEST_TYPE must be set before each call to tell the replies apart. A
 * row click runs downloadReports, which builds a download URL from SettingModel and hands the
 * returned bytes to ViewDocuments; dismiss() removes the dim.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroupOverlay
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PortFolioReportsAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.APIStringResponseListener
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
 * The popup is its own APIResponseListener, so the replies to both list requests arrive in
 * onResponse, onError and onVolleyError below.
 */
class PortfolioPopUpWindowForPdf(val mContext: Context?) : PopupWindow(mContext),
    APIResponseListener {
    private var tvHeader: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    /**
     * When this is 1, portfolioId is sent as PortfolioId with objectType=12; any other value sends
     * it as AccountId with objectType=2.
     */
    private var viewType = 0
    /**
     * Filled in arrival order: the filtered reports first, then any packages. The adapter is given
     * this list once both steps are done.
     */
    private var reportsList = ArrayList<ReportOverviewModel.Datum>()
    var loginData: LoginModel.Data? = null
    private var portFolioReportsAdapter: PortFolioReportsAdapter? = null
    private var portfolioId = 0
    private var viewGroup: ViewGroup? = null
    /**
     * Tabs 0 and 1 keep one set of report ids and other tabs another; only tab 0 adds report
     * packages.
     */
    private var tabPosition = 0
    private val REPORT_REQUEST = 100
    private val REPORT_PACKAGE_REQUEST = 101
    /**
     * getReports or getReportsPackage sets this before its request, and onResponse reads it to
     * choose the model to parse the reply into.
     */
    private var REQUEST_TYPE = 0
    private val DOWNLOAD_REPORT_REQUEST = 102
    private val DOWNLOAD_REPORT_PACKAGE_REQUEST = 102

    /**
     * Shows the reports popup for the given portfolio or account, dimming the root view behind it.
     */
    fun show(anchor: View?, loginData: LoginModel.Data?, portfolioId: Int, tabPosition: Int, viewType: Int) {
        // Kept in fields because the async callbacks and downloadReports read them after show
        // returns.
        this.loginData = loginData
        this.portfolioId = portfolioId
        this.tabPosition = tabPosition
        this.viewType = viewType
        //Inflate the view from a predefined XML layout
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.portfolio_popup_window_pdf, null)
        // The root view is kept so dismiss() can clear the same overlay later.
        viewGroup = anchor?.rootView as ViewGroup
        // A dim of 0.4 gives an alpha of (255 * 0.4).toInt() = 102 on the black overlay.
        applyDim(viewGroup!!, 0.4f)
        tvHeader = view.findViewById<View>(R.id.tvHeader) as TextView;
        progressBar = view.findViewById<View>(R.id.progressBar) as ProgressBar;
        recyclerView = view.findViewById<View>(R.id.recyclerView) as RecyclerView;

        if (GlobalClass.bgColor != 0) {
            tvHeader?.setBackgroundColor(GlobalClass.bgColor)
        }
        // The request starts before the popup is shown; the progress bar stays visible until a
        // reply or error hides it.
        getReports()

        // Set content width and height
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        height = WindowManager.LayoutParams.WRAP_CONTENT
        val displayWidth: String = AdvisorPrefManager.getDisplayWidth(anchor!!.context)
        // The stored width string is parsed as a float and truncated, then reduced by 50 dp. For
        // example, "392.7" becomes 392, which gives 342 dp, converted to pixels.
        width = AppUtils.dpToPx(displayWidth.toFloat().toInt() - 50)
        // Set content view
        contentView = view

        // Place at the top of the screen where supported, otherwise drop down from the anchor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Centred horizontally at the top of the window, 230 pixels down.
            this.showAtLocation(anchor, Gravity.TOP, 0, 230)
        } else {
            // The x offset is the anchor's width minus 20 pixels, measured from the anchor's left
            // edge.
            this.showAsDropDown(anchor, (anchor.width - 20), 0)
        }
    }

    /**
     * Asks for one page of up to 1000 reports, so the filtering in onResponse sees them all in one
     * reply.
     */
    private fun getReports() {
        REQUEST_TYPE = REPORT_REQUEST
        progressBar?.visibility = View.VISIBLE
        ServerCommunication.getInstance().makeServiceGetRequest(
            mContext,
            Constants.BASE_URL + "api/Reports?pageSize=1000",
            loginData!!.token,
            this
        )
    }

    /**
     * Only called from onResponse once the report reply for tab 0 has been handled.
     */
    private fun getReportsPackage() {
        REQUEST_TYPE = REPORT_PACKAGE_REQUEST
        progressBar?.setVisibility(View.VISIBLE)

        var objectType: String
        if (viewType == 1) {
            objectType = "objectType=" + "12"
        } else objectType = "objectType=" + "2"

        ServerCommunication.getInstance().makeServiceGetRequest(
            mContext,
            Constants.BASE_URL + "api/Reports/ReportPackages?" + objectType,
            loginData!!.token,
            this
        )
    }

    /**
     * Puts a black drawable the size of the parent on the parent's overlay, which draws over every
     * child without changing layout.
     */
    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim: Drawable = ColorDrawable(Color.BLACK)
        // The bounds use the parent's size at call time; the drawable does not follow later
        // resizes.
        dim.setBounds(0, 0, parent.width, parent.height)
        dim.alpha = (255 * dimAmount).toInt()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
        val overlay: ViewGroupOverlay? = parent.overlay
        overlay?.add(dim)
    }

    /**
     * Clears the whole overlay, so anything else placed on this root overlay is removed along with
     * the dim.
     */
    fun clearDim(parent: ViewGroup) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
        parent.overlay.clear()
    }

    /**
     * The popup closes first and then the dim is removed; viewGroup is the root saved by show().
     */
    override fun dismiss() {
        super.dismiss()
        clearDim(viewGroup!!)
    }

    /**
     * Hides the progress bar in every case, but shows an alert only when both a message and a
     * context exist.
     */
    override fun onError(error: String?) {
        progressBar?.visibility = View.GONE
        if (error != null && mContext != null) {
            Utility.getInstance().showAlertPopUp(error, mContext)
        }
    }

    override fun onVolleyError(error: VolleyError?) {
        progressBar?.visibility = View.GONE
        if (error != null && mContext != null) {
            Utility.getInstance().handleVolleyError(error, mContext)
        }
    }

    override fun onResponse(response: JSONObject?) {
        progressBar?.visibility = View.GONE
        if (REQUEST_TYPE == REPORT_REQUEST) {
            // The reply is converted back to a string and parsed with the shared Gson instance
            // into ReportOverviewModel.
            var data: ArrayList<ReportOverviewModel.Datum>? =
                Utility.getInstance().gsonObject.fromJson(
                    response.toString(),
                    ReportOverviewModel::class.java
                ).data as ArrayList<ReportOverviewModel.Datum>?

            for (i in 0 until data!!.size) {
                // Tabs 0 and 1 keep only report ids 10, 35 and 22, and other tabs keep only 4 and
                // 86. A matching report is copied as id, description and icon only.
                if (tabPosition == 0 || tabPosition == 1) {
                    if (data[i].reportId == 10 || data[i].reportId == 35 || data[i].reportId == 22) {
                        var datum = ReportOverviewModel().Datum()
                        datum.reportId = data[i].reportId
                        datum.reportDesc = data[i].reportDesc
                        datum.iconImage = data[i].iconImage
                        reportsList.add(datum)
                    }
                } else {
                    if (data[i].reportId == 4 || data[i].reportId ==86) {
                        var datum = ReportOverviewModel().Datum()
                        datum.reportId = data[i].reportId
                        datum.reportDesc = data[i].reportDesc
                        datum.iconImage = data[i].iconImage
                        reportsList.add(datum)
                    }
                }
            }
            // Tab 0 waits for the package reply before it builds the list, so reports and packages
            // show together; other tabs show the reports at once.
            if (tabPosition == 0) {
                getReportsPackage()
            } else {
                setReportAndReportsPackageDataInList()
            }
        } else if (REQUEST_TYPE == REPORT_PACKAGE_REQUEST) {
            var reportsPackageOverviewModel = Utility.getInstance().gsonObject.fromJson(
                response.toString(),
                ReportPackageOverviewModel::class.java
            )
            // Each package is mapped onto a report Datum, with its package id in reportId and
            // reportType "package", so downloadReports picks the package URL.
            for (i in 0 until reportsPackageOverviewModel.data.size) {
                var datum = ReportOverviewModel().Datum()
                datum.reportId = reportsPackageOverviewModel.data[i].reportPackageId
                datum.reportDesc = reportsPackageOverviewModel.data[i].reportPackageDesc
                datum.iconImage = reportsPackageOverviewModel.data[i].iconImage
                datum.reportType = "package"
                reportsList.add(datum)
            }
            setReportAndReportsPackageDataInList()
        }
    }

    /**
     * Builds the adapter over reportsList with a vertical layout and row dividers; a row click
     * passes that row's Datum to downloadReports.
     */
    private fun setReportAndReportsPackageDataInList() {
        val layoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(mContext)
        recyclerView?.layoutManager = layoutManager
        portFolioReportsAdapter = PortFolioReportsAdapter(
            mContext,
            recyclerView,
            object : PortFolioReportsAdapter.ItemClickListener {
                override fun onItemClick(reportData: ReportOverviewModel.Datum) {
                    downloadReports(reportData)
                }
            })
        val dividerItemDecoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        recyclerView?.addItemDecoration(dividerItemDecoration)
        portFolioReportsAdapter?.setData(
            reportsList,
            1
        )
        recyclerView?.adapter = portFolioReportsAdapter
    }

    /**
     * A modal progress dialog stays up until the byte request succeeds or fails.
     */
    fun downloadReports(reportData: ReportOverviewModel.Datum) {
        var pd: ProgressDialog? =
            ProgressDialog.show(mContext, "", "Please wait...", true)

        var reportingDate: String
        // SettingModel.ValuationDate is used when it is non-empty, otherwise
        // GlobalClass.valuationDate; both go through getStandardFormat.
        if (TextUtils.isEmpty(SettingModel.ValuationDate)) reportingDate =
            Utility.getInstance().getStandardFormat(GlobalClass.valuationDate)
        else reportingDate =
            Utility.getInstance().getStandardFormat(SettingModel.ValuationDate)

        var portfolioOrAccountId: String
        // For example, viewType 1 with portfolioId 57 appends "&PortfolioId=57"; with viewType 0
        // it appends "&AccountId=57".
        if (viewType == 1) portfolioOrAccountId = "&PortfolioId=" + portfolioId
        else portfolioOrAccountId = "&AccountId=" + portfolioId
        var url = ""
        // Both URLs carry the same settings. The package form adds PerformanceHistory=3 and an
        // empty BenchMark, and the report form ends with Anonymization=0.
        if (reportData.reportType == "package") {
            url =
                Constants.BASE_URL + "api/Reports/ReportPackages/" + reportData.reportId + "/Download?ReportingDate=" + reportingDate + "&ReportingCurrencyId=" + SettingModel.ValuationCurrency + "&PriceFeed=" + SettingModel.PriceFeed + portfolioOrAccountId + "&PerformanceMethod=" + SettingModel.PerformanceMethod + "&PerformanceHistory=3" + "&PerformanceCalculation=" + SettingModel.PerformanceCalculation + "&LanguageId=" + SettingModel.Language + "&Fundsplitting=" + SettingModel.FundSplitting + "&BenchMark="
        } else {
            url =
                Constants.BASE_URL + "api/Reports/" + reportData.reportId + "/Download?ReportingDate=" + reportingDate + "&ReportingCurrencyId=" + SettingModel.ValuationCurrency + "&PriceFeed=" + SettingModel.PriceFeed + portfolioOrAccountId + "&PerformanceMethod=" + SettingModel.PerformanceMethod + "&PerformanceCalculation=" + SettingModel.PerformanceCalculation + "&LanguageId=" + SettingModel.Language + "&Fundsplitting=" + SettingModel.FundSplitting + "&Anonymization=0"
        }
        Log.e("URL", url)

        // Unlike the list requests, this call uses a byte-array listener, with three callbacks
        // that each dismiss the dialog first.
        ServerCommunication.getInstance().makeRequestGetReport(
            mContext,
            url,
            object : APIStringResponseListener {
                override fun onResponse(response: ByteArray?) {
                    pd?.dismiss()
                    // Cleared so the dialog reference is not kept once the callback has run.
                    pd = null
                    // The viewer gets the session token and uses the report description as its
                    // document type.
                    var showDocuments = Intent(mContext, ViewDocuments::class.java)
                    showDocuments.putExtra("token", loginData?.token)
                    showDocuments.putExtra("DOCUMENT_TYPE", reportData.reportDesc)
                    // The downloaded bytes are passed to ViewDocuments in a cache file, with
                    // reportDesc as the document type.
                    ViewDocuments.putReport(showDocuments, mContext, response)
                    mContext?.startActivity(showDocuments)
                }

                override fun onVolleyError(error: VolleyError?) {
                    pd?.dismiss()
                    pd = null
                    // Volley failures go to the shared Utility handler with the popup's context.
                    Utility.getInstance().handleVolleyError(error!!, mContext!!)
                }

                override fun onError(error: String?) {
                    pd?.dismiss()
                    pd = null
                    // Server error messages are shown in the shared alert popup.
                    Utility.getInstance().showAlertPopUp(error!!, mContext!!)
                }

            })
    }

}
