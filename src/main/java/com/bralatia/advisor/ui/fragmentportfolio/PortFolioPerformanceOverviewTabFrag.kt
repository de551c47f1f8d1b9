/*
 * Shows the performance of one account or portfolio, fetched as periodic rows (quarters,
 * quarter-to-date, years, year-to-date) from the server, as a column or line chart with a panel of
 * valuation figures underneath. onViewCreated reads the arguments, styles the mode toggles and
 * builds the colour list; every onResume sends the GET request, and onResponse groups the rows
 * into one entry per year with that year's quarter rows attached. In quarter mode (isYear false),
 * setDataOnQuaterlyList fills the five period slots and redraws the chart for the year in `year`;
 * in year mode it charts every year at once. Clicks on slots, years, toggles and the flip icon all
 * come through onClick, and they share the fields year, qYear, year_selected, isYear,
 * isFliptoLineChart and finalportFolioOverviewListData. setColorList must have filled mColors
 * before any line chart is drawn.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.QuaterlyAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.models.PODataList
import com.bralatia.advisor.models.PortFolioOverviewChartData
import com.bralatia.advisor.models.PortFolioOverviewData
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.PortfolioOverviewViewModel
import com.shinobicontrols.charts.Axis
import com.shinobicontrols.charts.CategoryAxis
import com.shinobicontrols.charts.ChartView
import com.shinobicontrols.charts.ColumnSeries
import com.shinobicontrols.charts.ColumnSeriesStyle
import com.shinobicontrols.charts.Data
import com.shinobicontrols.charts.DataAdapter
import com.shinobicontrols.charts.DataPoint
import com.shinobicontrols.charts.LineSeries
import com.shinobicontrols.charts.LineSeriesStyle
import com.shinobicontrols.charts.NumberAxis
import com.shinobicontrols.charts.NumberRange
import com.shinobicontrols.charts.Series
import com.shinobicontrols.charts.SeriesStyle
import com.shinobicontrols.charts.ShinobiChart
import com.shinobicontrols.charts.SimpleDataAdapter
import com.shinobicontrols.charts.TickMark

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList
import java.util.HashMap

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import org.json.JSONObject

/**
 * Acts as the click listener for every clickable view it registers and as the listener for its own
 * server request, so one onClick and one onResponse handle every event.
 */
class PortFolioPerformanceOverviewTabFrag : MasterMDFragment(), View.OnClickListener,
    APIResponseListener {
    /**
     * Set just before a request is sent; onResponse switches on it to decide how to parse the
     * JSON, so it must be assigned before makeServiceGetRequest is called.
     */
    private var REQUEST_TYPE: Int = 0
    /**
     * Created and attached to the horizontal quaterly_recycler in initRecyclerView.
     */
    private var adapter: QuaterlyAdapter? = null
    /**
     * Only one of these two is filled in onViewCreated, depending on GlobalClass.accountType;
     * callApiList reads the ID from the same one to build the request path.
     */
    private var consolidationData: ConsolidationListModel.Datum? = null
    private var portFolioData: PortfolioListModel.Datum? = null

    /**
     * Replaced with a new instance on every initialiseChartView call; onStop clears its child
     * views.
     */
    protected var chartView: ChartView? = null
    private var shinobiChart: ShinobiChart? = null

    /**
     * false draws column charts, true draws cumulative line charts; the flip icon toggles it, and
     * a null value is read as false.
     */
    private var isFliptoLineChart: Boolean? = false
    private val parentJob = Job()
    /**
     * Runs on the main dispatcher under parentJob, so cancelling parentJob cancels every coroutine
     * started in this scope.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main + parentJob)
    /**
     * Raw rows exactly as the server sent them; onResponse reads them to build the grouped list
     * and each year's quarterlyData.
     */
    var portFolioOverviewListData: PortFolioOverviewData? = null
    /**
     * Parsed from the same response, then its mdataList is replaced by one entry per year, newest
     * first, each holding that year's Q, QTD and YTD rows in quarterlyData. The charts, the popup
     * and the bottom panel all read this list.
     */
    var finalportFolioOverviewListData: PortFolioOverviewData? = null
    /**
     * Filled only by the REQUEST_CHART_ITEMS branch of onResponse.
     */
    var portFolioOverviewChartData: PortFolioOverviewChartData? = null
    /**
     * true while the yearly view is shown (after swapbtn_two), false in the quarter view;
     * drawChart, drawChartLineChart and onResponse branch on it.
     */
    var isYear = false
    private val REQUEST_LIST_ITEMS = 101
    private val REQUEST_CHART_ITEMS = 102
    var mPortfolioOverviewViewModel: PortfolioOverviewViewModel? = null
    /**
     * Holds the login token that callApiList sends with the request; when it is null the request
     * goes out without a token.
     */
    var mloginData: LoginModel.Data? = null
    /**
     * Organisation reporting settings read from preferences in onViewCreated; setColorList takes
     * the chart colours from them.
     */
    var orgSettings: OrgSettingReporting? = null


    /**
     * Records the last value passed to setUserVisibleHint.
     */
    var isVisibleFragment: Boolean? = false
    /**
     * Year whose quarter rows the quarter charts plot. initialiseChartView overwrites it with
     * qYear after each draw, so qYear is the copy that survives redraws. Both keep their starting
     * value only until the first response replaces them with the newest year.
     */
    private var year:Int?=2020
    private var qYear:Int?=2020
    /**
     * The per-year entry whose quarterlyData feeds the slot clicks and the bottom panel;
     * onResponse sets it to the newest year and a pick from the year popup replaces it.
     */
    private var year_selected: PODataList? = null

    companion object {
        /**
         * Returns a fragment with no arguments; onViewCreated reads "KEY_USER_DETAILS" and
         * "KEY_DATA", so the caller must set them before the fragment is attached.
         */
        fun getNewInstance(): PortFolioPerformanceOverviewTabFrag {
            return PortFolioPerformanceOverviewTabFrag()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false so the container, not the inflater, attaches the view.
        return inflater.inflate(R.layout.fragment_portfolio_performance_overview, container, false)
    }


    /**
     * Hides year_layout once more after onViewCreated, so the fragment always starts in the
     * quarter view; getView()!! throws if the view has already been destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val layout = getView()!!.findViewById(R.id.year_layout) as RelativeLayout
        layout.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The parcel under "KEY_USER_DETAILS" supplies the token that callApiList sends with the
        // request.
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        Utility.getInstance()
            .setImageBgColor(getView()?.findViewById<ImageView>(R.id.flip_imgview), context!!)

        // Must run before setColorList at the end of this method, which reads
        // orgSettings.mdataList with !! and throws when no settings were stored.
        orgSettings = getorgSettings()

        // The year selector and its divider stay hidden until swapbtn_two switches to the yearly
        // view.
        getView()?.findViewById<View>(R.id.year_layout_divider)?.setVisibility(View.GONE)
        getView()?.findViewById<RelativeLayout>(R.id.year_layout)?.setVisibility(View.GONE)
        // Every clickable view sends its clicks to this fragment, and onClick dispatches them by
        // view ID.
        getView()?.findViewById<LinearLayout>(R.id.year_linear_1)?.setOnClickListener(this)
        getView()?.findViewById<LinearLayout>(R.id.year_linear_2)?.setOnClickListener(this)
        getView()?.findViewById<LinearLayout>(R.id.year_linear_3)?.setOnClickListener(this)
        getView()?.findViewById<LinearLayout>(R.id.year_linear_4)?.setOnClickListener(this)
        getView()?.findViewById<LinearLayout>(R.id.year_linear_5)?.setOnClickListener(this)
        getView()?.findViewById<TextView>(R.id.swapbutton_one)?.setOnClickListener(this)
        getView()?.findViewById<TextView>(R.id.swapbtn_two)?.setOnClickListener(this)
        getView()!!.findViewById<View>(R.id.flip_imgview).setOnClickListener(this)
        getView()!!.findViewById<View>(R.id.year_selection).setOnClickListener(this)

        // Shows swapbutton_one (quarter view) as the active toggle and swapbtn_two as inactive. A
        // GlobalClass.bgColor of 0 means no brand colour is set, so colorPrimary is used instead.
        getView()?.findViewById<TextView>(R.id.swapbtn_two)?.setBackground(
            activity!!.getResources().getDrawable(R.drawable.rounded_corner_999999)
        )
        getView()?.findViewById<TextView>(R.id.swapbutton_one)?.setTextColor(Color.WHITE)
        if (GlobalClass.bgColor != 0) {
            getView()?.findViewById<TextView>(R.id.swapbutton_one)?.setBackgroundColor(GlobalClass.bgColor)
            getView()?.findViewById<TextView>(R.id.swapbtn_two)?.setTextColor(GlobalClass.bgColor)
        } else {
            getView()?.findViewById<TextView>(R.id.swapbutton_one)
                ?.setBackgroundColor(activity!!.getResources().getColor(R.color.colorPrimary))
            getView()?.findViewById<TextView>(R.id.swapbtn_two)
                ?.setTextColor(activity!!.getResources().getColor(R.color.colorPrimary))
        }
        // KEY_DATA holds one list item as JSON. When accountType is "account" it is read as a
        // ConsolidationListModel.Datum; for any other value it is read as a
        // PortfolioListModel.Datum.
        val dataString = arguments?.getString("KEY_DATA")
        if (GlobalClass.accountType.equals("account")) {
            consolidationData = Gson().fromJson(dataString, ConsolidationListModel.Datum::class.java)
        } else {
            portFolioData = Gson().fromJson(dataString, PortfolioListModel.Datum::class.java)
        }
        // Highlights slot 4 and applies the configured button colours; year_selected is still null
        // here, so the bottom panel is not filled.
        selectedForth()
        setColorList()
        initRecyclerView()
    }

    fun initRecyclerView() {

        // The list scrolls horizontally and, with setHasFixedSize, its own size does not change
        // when the adapter contents change.
        getView()?.findViewById<RecyclerView>(R.id.quaterly_recycler)?.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        getView()?.findViewById<RecyclerView>(R.id.quaterly_recycler)?.layoutManager = layoutManager

        adapter = QuaterlyAdapter(requireActivity())
        getView()?.findViewById<RecyclerView>(R.id.quaterly_recycler)?.adapter = adapter
    }

    /**
     * Stores the visibility and calls onResume when the fragment becomes visible, so each time it
     * is shown it fetches the data again through callApiList.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleFragment = isVisibleToUser
        if (isVisibleToUser) {
            onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume sends the performance request again and rebuilds the slots and chart from
        // the new response.
        callApiList()
    }

    override fun onStop() {
        super.onStop()

        // Removes the chart's child views when the fragment stops; the next initialiseChartView
        // builds a new ChartView anyway.
        if(chartView != null ){
            chartView!!.removeAllViews()
        }

    }

    /**
     * Builds the performance URL for the current account or portfolio and sends a GET request; the
     * result comes back through onResponse, onError or onVolleyError.
     */
    fun callApiList() {

        // The loader is dismissed in each of the three callbacks, including when parsing fails.
        showLoader()
        val currentDate: String
        // Uses SettingModel.ValuationDate unless it equals "", and otherwise
        // GlobalClass.valuationDate, both converted by the same Utility method.
        if(SettingModel.ValuationDate == "") {
            currentDate = Utility.getInstance().getConvertedStringDateMonthFormat(GlobalClass.valuationDate)
        }
        else
        {
            currentDate = Utility.getInstance().getConvertedStringDateMonthFormat(SettingModel.ValuationDate)
        }

        // Set before the request so that onResponse treats the reply as the performance list.
        REQUEST_TYPE = REQUEST_LIST_ITEMS
        // Takes the text before the first dash as the valuation year, e.g. "2024-03-31" gives
        // 2024; toInt throws if that part is not a number. This local value shadows the field
        // `year`.
        val year = currentDate.split("-")[0].toInt()
        val accounturl: String
        // A null ID is concatenated as the text "null" into the path.
        if (GlobalClass.accountType.equals("account")) {
            accounturl = Constants.BASE_URL + "/api/Accounts/" + consolidationData?.accountId
        } else {
            accounturl = Constants.BASE_URL + "/api/Portfolios/" + portFolioData?.portfolioId
        }

        // Asks for Q, QTD, Y and YTD rows over five years, from 31 December five years before the
        // valuation year up to the valuation date, in the configured valuation currency. For a
        // valuation date of 2024-03-31 the range is 2019-12-31 to 2024-03-31.
        val url = accounturl + "/Performance?periodType=Q,QTD,Y,YTD&numberOfYear=5&startDate="+(year-5)+"-12-31&endDate="+currentDate+"&valuationCurrencyId="+ SettingModel.ValuationCurrency
        val urldubai = Constants.BASE_URL+"/api/Portfolios/"+ portFolioData?.portfolioId +"/Performance?periodType=Q,QTD,Y,YTD&startDate=2016-12-31&endDate=2021-07-09&valuationCurrencyId=1"
        // The token is sent only when login data is present, and this fragment receives the
        // callback.
        ServerCommunication.getInstance().makeServiceGetRequest( getActivity(),  url, if(mloginData!=null)mloginData?.token else null, this)

    }

    protected fun showLoader() {
        showIosDialog(activity)
    }

    protected fun hideLoader() {
        dismisIosDialog(activity)
    }

    /**
     * Marks slot 1 as selected: blue background and white text for slot 1, grey background and
     * black text for slots 2 to 5.
     */
    private fun selectedFirst() {
        getView()?.findViewById<LinearLayout>(R.id.year_linear_1)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_blue
            )
        )
        getView()?.findViewById<LinearLayout>(R.id.year_linear_2)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_grey_bg_new
            )
        )
        getView()?.findViewById<LinearLayout>(R.id.year_linear_3)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_grey_bg_new
            )
        )
        getView()?.findViewById<LinearLayout>(R.id.year_linear_4)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_grey_bg_new
            )
        )
        getView()?.findViewById<LinearLayout>(R.id.year_linear_5)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_grey_bg_new
            )
        )

        getView()?.findViewById<TextView>(R.id.year_tv_1)
            ?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
        getView()?.findViewById<TextView>(R.id.year_tv_2)?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_black_color))
        getView()?.findViewById<TextView>(R.id.year_tv_3)?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_black_color))
        getView()?.findViewById<TextView>(R.id.year_tv_4)
            ?.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.bg_black_color
                )
            )
        getView()?.findViewById<TextView>(R.id.year_tv_5)
            ?.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.bg_black_color
                )
            )

        // Fills the bottom panel from the first quarter row with periodNo 1; if there is none, the
        // panel keeps its current text.
        year_selected?.quarterlyData?.firstOrNull { it?.periodNo == 1 }?.let { updateBottomView(it) }

    }

    /**
     * Same highlighting as selectedFirst, but for slot 2.
     */
    private fun selectedSecond() {
        getView()?.findViewById<LinearLayout>(R.id.year_linear_2)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_blue
            )
        )
        getView()?.findViewById<LinearLayout>(R.id.year_linear_1)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_grey_bg_new
            )
        )
        getView()?.findViewById<LinearLayout>(R.id.year_linear_3)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_grey_bg_new
            )
        )
        getView()?.findViewById<LinearLayout>(R.id.year_linear_4)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_grey_bg_new
            )
        )
        getView()?.findViewById<LinearLayout>(R.id.year_linear_5)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_grey_bg_new
            )
        )

        getView()?.findViewById<TextView>(R.id.year_tv_2)
            ?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
        getView()?.findViewById<TextView>(R.id.year_tv_1)
            ?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_black_color))
        getView()?.findViewById<TextView>(R.id.year_tv_3)?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_black_color))
        getView()?.findViewById<TextView>(R.id.year_tv_4)
            ?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_black_color))
        getView()?.findViewById<TextView>(R.id.year_tv_5)
            ?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_black_color))

        // Looks up periodNo 2 normally, but periodNo 13 when the selected year's own row has
        // periodType "YTD"; onClick uses the same rule for slot 2.
        var target = 2
        if(year_selected?.periodType == "YTD") target = 13
        year_selected?.quarterlyData?.firstOrNull { it?.periodNo == target }?.let { updateBottomView(it) }

    }

    /**
     * Same highlighting as selectedFirst, for slot 3, and fills the bottom panel from the periodNo
     * 3 row.
     */
    private fun selectedThird() {
        getView()?.findViewById<LinearLayout>(R.id.year_linear_3)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_blue
            )
        )
        getView()?.findViewById<LinearLayout>(R.id.year_linear_1)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_grey_bg_new
            )
        )
        getView()?.findViewById<LinearLayout>(R.id.year_linear_2)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_grey_bg_new
            )
        )
        getView()?.findViewById<LinearLayout>(R.id.year_linear_4)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_grey_bg_new
            )
        )
        getView()?.findViewById<LinearLayout>(R.id.year_linear_5)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_grey_bg_new
            )
        )

        getView()?.findViewById<TextView>(R.id.year_tv_3)?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
        getView()?.findViewById<TextView>(R.id.year_tv_2)
            ?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_black_color))
        getView()?.findViewById<TextView>(R.id.year_tv_1)
            ?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_black_color))
        getView()?.findViewById<TextView>(R.id.year_tv_4)
            ?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_black_color))
        getView()?.findViewById<TextView>(R.id.year_tv_5)
            ?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_black_color))


        year_selected?.quarterlyData?.firstOrNull { it?.periodNo == 3 }?.let { updateBottomView(it) }
    }
    /**
     * Before highlighting slot 4, passes the rounded_corner_blue and rounded_corner_grey_bg_new
     * drawables to Utility together with the configured selected and unselected button colours.
     * Each call is skipped when its colour is 0, and then the plain resource is used.
     */
    private fun selectedForth() {
        if (GlobalClass.button_selected_backgroundcolor != 0) {
            val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.rounded_corner_blue)
            Utility.getInstance()
                .setImageBgColorDrawableWithColor(
                    drawable!!,
                    requireActivity(),
                    GlobalClass.button_selected_backgroundcolor
                )
        }
        if (GlobalClass.button_unselected_backgroundcolor != 0) {
            val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.rounded_corner_grey_bg_new)
            Utility.getInstance()
                .setImageBgColorDrawableWithColor(
                    drawable!!,
                    requireActivity(),
                    GlobalClass.button_unselected_backgroundcolor
                )
        }

        getView()?.findViewById<LinearLayout>(R.id.year_linear_4)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_blue
            )
        )
        getView()?.findViewById<LinearLayout>(R.id.year_linear_1)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_grey_bg_new
            )
        )
        getView()?.findViewById<LinearLayout>(R.id.year_linear_2)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_grey_bg_new
            )
        )
        getView()?.findViewById<LinearLayout>(R.id.year_linear_3)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_grey_bg_new
            )
        )
        getView()?.findViewById<LinearLayout>(R.id.year_linear_5)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_grey_bg_new
            )
        )
        getView()?.findViewById<TextView>(R.id.year_tv_1)
            ?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_black_color))
        getView()?.findViewById<TextView>(R.id.year_tv_2)
            ?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_black_color))
        getView()?.findViewById<TextView>(R.id.year_tv_3)
            ?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_black_color))
        getView()?.findViewById<TextView>(R.id.year_tv_5)?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_black_color))
        getView()?.findViewById<TextView>(R.id.year_tv_4)
            ?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))

        // Fills the bottom panel from the periodNo 4 row, if the selected year has one.
        year_selected?.quarterlyData?.firstOrNull { it?.periodNo == 4 }?.let { updateBottomView(it) }

    }

    /**
     * Highlights slot 5 with the same colour step as selectedForth.
     */
    private fun selectedFifth() {

        if (GlobalClass.button_selected_backgroundcolor != 0) {
            val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.rounded_corner_blue)
            Utility.getInstance()
                .setImageBgColorDrawableWithColor(
                    drawable!!,
                    requireActivity(),
                    GlobalClass.button_selected_backgroundcolor
                )
        }
        if (GlobalClass.button_unselected_backgroundcolor != 0) {
            val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.rounded_corner_grey_bg_new)
            Utility.getInstance()
                .setImageBgColorDrawableWithColor(
                    drawable!!,
                    requireActivity(),
                    GlobalClass.button_unselected_backgroundcolor
                )
        }

        getView()?.findViewById<LinearLayout>(R.id.year_linear_5)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_blue
            )
        )
        getView()?.findViewById<LinearLayout>(R.id.year_linear_4)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_grey_bg_new
            )
        )
        getView()?.findViewById<LinearLayout>(R.id.year_linear_1)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_grey_bg_new
            )
        )
        getView()?.findViewById<LinearLayout>(R.id.year_linear_2)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_grey_bg_new
            )
        )
        getView()?.findViewById<LinearLayout>(R.id.year_linear_3)?.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corner_grey_bg_new
            )
        )
        getView()?.findViewById<TextView>(R.id.year_tv_1)
            ?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_black_color))
        getView()?.findViewById<TextView>(R.id.year_tv_2)
            ?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_black_color))
        getView()?.findViewById<TextView>(R.id.year_tv_3)
            ?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_black_color))
        getView()?.findViewById<TextView>(R.id.year_tv_4)?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_black_color))
        getView()?.findViewById<TextView>(R.id.year_tv_5)?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))

        // Slot 5 shows the selected year's own figures, not a quarter row.
        year_selected?.let { updateBottomView(it) }

    }


    /**
     * Shows one slot per row in yearData.quarterlyData and writes the labels in reverse order, so the
     * last row goes in slot 1. A size of 0 or more than 4 matches no branch, and the slots keep
     * their previous visibility and labels.
     */
    private fun setDataOnQuaterlyList(yearData: PODataList?) {

        var list = ArrayList<PODataList>()


        // Each visible slot gets weight 1, and the weightSum set per case shares the flow_layout
        // width between them.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.weight = 1.0f

        // Shown even when the size matches no case below.
        getView()!!.findViewById<LinearLayout>(R.id.flow_layout).setVisibility(View.VISIBLE)

        val size = yearData?.quarterlyData?.size ?: 0
        when (size) {
            // A single row: only slot 1 and no dividers (v1 to v4) are shown.
            1 -> {
                getView()!!.findViewById<LinearLayout>(R.id.flow_layout).setWeightSum(1.0f)
                getView()?.findViewById<LinearLayout>(R.id.year_linear_1)?.setLayoutParams(params);
                getView()?.findViewById<LinearLayout>(R.id.year_linear_1)?.setVisibility(View.VISIBLE)
                getView()?.findViewById<LinearLayout>(R.id.year_linear_2)?.setVisibility(View.GONE)
                getView()?.findViewById<LinearLayout>(R.id.year_linear_3)?.setVisibility(View.GONE)
                getView()?.findViewById<LinearLayout>(R.id.year_linear_4)?.setVisibility(View.GONE)
                getView()?.findViewById<LinearLayout>(R.id.year_linear_5)?.setVisibility(View.GONE)
                getView()!!.findViewById<View>(R.id.v1).setVisibility(View.GONE)
                getView()!!.findViewById<View>(R.id.v2).setVisibility(View.GONE)
                getView()!!.findViewById<View>(R.id.v3).setVisibility(View.GONE)
                getView()!!.findViewById<View>(R.id.v4).setVisibility(View.GONE)

                // The label is only written when the year entry's periodType is QTD or YTD, or
                // null as in entries that onResponse creates for years with no Y or YTD row. For a
                // "Y" entry, slot 1 keeps its earlier text, which is "Q1" after a popup pick.
                if(yearData?.periodType == "QTD" || yearData?.periodType == "YTD" || yearData?.periodType == null){
                    val q = yearData?.quarterlyData!![0]
                    getView()!!.findViewById<TextView>(R.id.year_tv_1).setText(q?.periodType)
                }

            }
            // Two rows: slots 1 and 2 with one divider.
            2 -> {
                getView()!!.findViewById<LinearLayout>(R.id.flow_layout).setWeightSum(2.0f)
                getView()?.findViewById<LinearLayout>(R.id.year_linear_1)?.setLayoutParams(params);
                getView()?.findViewById<LinearLayout>(R.id.year_linear_2)?.setLayoutParams(params);
                getView()?.findViewById<LinearLayout>(R.id.year_linear_1)?.setVisibility(View.VISIBLE)
                getView()?.findViewById<LinearLayout>(R.id.year_linear_2)?.setVisibility(View.VISIBLE)
                getView()?.findViewById<LinearLayout>(R.id.year_linear_3)?.setVisibility(View.GONE)
                getView()?.findViewById<LinearLayout>(R.id.year_linear_4)?.setVisibility(View.GONE)
                getView()?.findViewById<LinearLayout>(R.id.year_linear_5)?.setVisibility(View.GONE)
                getView()!!.findViewById<View>(R.id.v1).setVisibility(View.VISIBLE)
                getView()!!.findViewById<View>(R.id.v2).setVisibility(View.GONE)
                getView()!!.findViewById<View>(R.id.v3).setVisibility(View.GONE)
                getView()!!.findViewById<View>(R.id.v4).setVisibility(View.GONE)

                // For entries with a null periodType the first row goes to slot 1, and "1" is
                // added when its periodType is "Q" (giving "Q1"). For QTD and YTD entries the
                // order is reversed, so q[1] labels slot 1. A "Y" entry leaves both labels as they
                // were.
                if(yearData?.periodType == null){
                    val q = yearData?.quarterlyData!!
                    if(q[0]?.periodType == "Q"){
                        getView()!!.findViewById<TextView>(R.id.year_tv_1).setText(q[0]?.periodType+"1")
                    }else{
                        getView()!!.findViewById<TextView>(R.id.year_tv_1).setText(q[0]?.periodType)
                    }
                    getView()!!.findViewById<TextView>(R.id.year_tv_2).setText(q[1]?.periodType)
                }else{
                    if(yearData?.periodType == "QTD" || yearData?.periodType == "YTD"){
                        val q = yearData?.quarterlyData!!
                        getView()!!.findViewById<TextView>(R.id.year_tv_1).setText(q[1]?.periodType)
                        getView()!!.findViewById<TextView>(R.id.year_tv_2).setText(q[0]?.periodType)
                    }
                }


            }
            // Three rows fill slots 1 to 3, labelled newest row last (q[2] in slot 1).
            3 -> {
                getView()!!.findViewById<LinearLayout>(R.id.flow_layout).setWeightSum(3.0f)
                getView()?.findViewById<LinearLayout>(R.id.year_linear_1)?.setLayoutParams(params);
                getView()?.findViewById<LinearLayout>(R.id.year_linear_2)?.setLayoutParams(params);
                getView()?.findViewById<LinearLayout>(R.id.year_linear_3)?.setLayoutParams(params);
                getView()?.findViewById<LinearLayout>(R.id.year_linear_1)?.setVisibility(View.VISIBLE)
                getView()?.findViewById<LinearLayout>(R.id.year_linear_2)?.setVisibility(View.VISIBLE)
                getView()?.findViewById<LinearLayout>(R.id.year_linear_3)?.setVisibility(View.VISIBLE)
                getView()?.findViewById<LinearLayout>(R.id.year_linear_4)?.setVisibility(View.GONE)
                getView()?.findViewById<LinearLayout>(R.id.year_linear_5)?.setVisibility(View.GONE)
                getView()!!.findViewById<View>(R.id.v1).setVisibility(View.VISIBLE)
                getView()!!.findViewById<View>(R.id.v2).setVisibility(View.VISIBLE)
                getView()!!.findViewById<View>(R.id.v3).setVisibility(View.GONE)
                getView()!!.findViewById<View>(R.id.v4).setVisibility(View.GONE)

                if(yearData?.periodType == "QTD" || yearData?.periodType == "YTD" || yearData?.periodType == null){
                    val q = yearData?.quarterlyData!!
                    getView()!!.findViewById<TextView>(R.id.year_tv_1).setText(q[2]?.periodType)
                    getView()!!.findViewById<TextView>(R.id.year_tv_2).setText(q[1]?.periodType)
                    getView()!!.findViewById<TextView>(R.id.year_tv_3).setText(q[0]?.periodType)
                }
            }

            // Four rows show all five slots with weightSum 5; tv_1 to tv_4 take q[3] down to q[0],
            // and tv_5 keeps its earlier text, which is "Y" after a popup pick.
            4 -> {
                getView()!!.findViewById<LinearLayout>(R.id.flow_layout).setWeightSum(5.0f)
                getView()?.findViewById<LinearLayout>(R.id.year_linear_1)?.setLayoutParams(params);
                getView()?.findViewById<LinearLayout>(R.id.year_linear_2)?.setLayoutParams(params);
                getView()?.findViewById<LinearLayout>(R.id.year_linear_3)?.setLayoutParams(params);
                getView()?.findViewById<LinearLayout>(R.id.year_linear_4)?.setLayoutParams(params);
                getView()?.findViewById<LinearLayout>(R.id.year_linear_5)?.setLayoutParams(params);
                getView()?.findViewById<LinearLayout>(R.id.year_linear_1)?.setVisibility(View.VISIBLE)
                getView()?.findViewById<LinearLayout>(R.id.year_linear_2)?.setVisibility(View.VISIBLE)
                getView()?.findViewById<LinearLayout>(R.id.year_linear_3)?.setVisibility(View.VISIBLE)
                getView()?.findViewById<LinearLayout>(R.id.year_linear_4)?.setVisibility(View.VISIBLE)
                getView()?.findViewById<LinearLayout>(R.id.year_linear_5)?.setVisibility(View.VISIBLE)
                getView()!!.findViewById<View>(R.id.v1).setVisibility(View.VISIBLE)
                getView()!!.findViewById<View>(R.id.v2).setVisibility(View.VISIBLE)
                getView()!!.findViewById<View>(R.id.v3).setVisibility(View.VISIBLE)
                getView()!!.findViewById<View>(R.id.v4).setVisibility(View.VISIBLE)

                if(yearData?.periodType == "QTD" || yearData?.periodType == "YTD" || yearData?.periodType == null){
                    // Labels follow the current order of quarterlyData. drawChart and
                    // drawChartLineChart sort that list in place by periodType, so once a year has
                    // been charted, later calls for that year see the sorted order.
                    val q = yearData?.quarterlyData!!
                    getView()!!.findViewById<TextView>(R.id.year_tv_1).setText(q[3]?.periodType)
                    getView()!!.findViewById<TextView>(R.id.year_tv_2).setText(q[2]?.periodType)
                    getView()!!.findViewById<TextView>(R.id.year_tv_3).setText(q[1]?.periodType)
                    getView()!!.findViewById<TextView>(R.id.year_tv_4).setText(q[0]?.periodType)
                }

            }
        }

        // Always selects slot 1 after a rebuild and shows the periodNo 1 row, whatever was
        // selected before.
        selectedFirst()


        // Redraws the chart for the current `year`, so year and qYear must already hold the chosen
        // year when this method runs.
        initialiseChartView()
    }

    /**
     * Filled by setColorList with "#"-prefixed colour strings in the order the settings list them;
     * the line charts read index 1, so they need at least two colour entries.
     */
    var mColors = ArrayList<String>()
    /**
     * Drops trailing zeros and keeps at most two decimals, so 7.5 prints as "7.5" and 3.0 as "3".
     */
    val decimalFormat = DecimalFormat("#.##")



    override fun onClick(v: View?) {
        when (v?.id) {
            // Only sets the mode flag and opens the year popup. The toggle is restyled and the
            // slots rebuilt when a year is then picked (the main_container branch with isYear
            // false).
            R.id.swapbutton_one -> {
                isYear = false
                val view = getView()?.findViewById<View>(R.id.popup_layout)
                showPopUpFragment(view)
            }
            // Switches to the yearly view: hides the quarter slots, shows the newest year,
            // restyles the toggles, redraws the chart with every year, and fills the bottom panel.
            R.id.swapbtn_two -> {

                val layout = getView()?.findViewById<LinearLayout>(R.id.flow_layout)
                layout!!.visibility = View.GONE

                // Index 0 is the newest year because onResponse sorts the list by periodYear in
                // descending order; before a response arrives this is null, and an empty list
                // throws.
                year = finalportFolioOverviewListData?.mdataList?.get(0)?.periodYear
                getView()?.findViewById<TextView>(R.id.year_selection)?.text = "${year}"

                isYear = true

                // The year selector and its divider appear only for the column chart; in line mode
                // they stay hidden.
                if (isFliptoLineChart == false) {
                    getView()!!.findViewById<View>(R.id.year_layout_divider).setVisibility(View.VISIBLE)
                    val layout = getView()?.findViewById<RelativeLayout>(R.id.year_layout)
                    layout!!.visibility = View.VISIBLE
                }


                getView()?.findViewById<TextView>(R.id.swapbtn_two)?.setTextColor(Color.WHITE)
                if (GlobalClass.bgColor != 0) {
                    getView()?.findViewById<TextView>(R.id.swapbtn_two)
                        ?.setBackgroundColor(GlobalClass.bgColor)
                    getView()?.findViewById<TextView>(R.id.swapbutton_one)
                        ?.setTextColor(GlobalClass.bgColor)
                } else {
                    getView()?.findViewById<TextView>(R.id.swapbtn_two)
                        ?.setBackgroundColor(activity!!.getResources().getColor(R.color.colorPrimary))
                }
                getView()?.findViewById<TextView>(R.id.swapbutton_one)
                    ?.setBackground(activity!!.getResources().getDrawable(R.drawable.rounded_corner_999999))

                // isYear is already true here, so the chart draws one point per year.
                initialiseChartView()


                // noYearData marks an entry that onResponse created for a year with quarter rows
                // but no Y or YTD row. With null the panel shows only the labels with converted
                // empty dates and no figures.
                val noyeardata  = finalportFolioOverviewListData?.mdataList?.get(0)?.noYearData ?: false
                if (noyeardata == false) {
                    val data = finalportFolioOverviewListData?.mdataList?.get(0)
                    updateBottomView(data)
                } else {
                    updateBottomView(null)

                }

            }

            R.id.year_linear_1 -> {
                // Copies the year into qYear, because initialiseChartView sets year from qYear and
                // the chart must stay on this year.
                qYear = year
                getView()?.findViewById<TextView>(R.id.year_selection)?.text = "${year}"
                selectedFirst()

                val data =year_selected?.quarterlyData?.firstOrNull { it?.periodNo == 1 }
                updateBottomView(data)
            }
            R.id.year_linear_2 -> {
                qYear = year
                getView()?.findViewById<TextView>(R.id.year_selection)?.text = "${year}"
                selectedSecond()

                // Uses periodNo 13 instead of 2 when the selected year's row is a YTD row, the
                // same rule as selectedSecond.
                var target = 2
                if(year_selected?.periodType == "YTD") target = 13
                val data = year_selected?.quarterlyData?.firstOrNull { it?.periodNo == target }

                // The slot clicks update only the highlight and the bottom panel; the chart is not
                // redrawn.
                updateBottomView(data)

            }
            R.id.year_linear_3 -> {
                qYear = year
                getView()?.findViewById<TextView>(R.id.year_selection)?.text = "${year}"
                selectedThird()
                val data =year_selected?.quarterlyData?.firstOrNull { it?.periodNo == 3 }

                updateBottomView(data)
            }
            R.id.year_linear_4 -> {
                qYear = year
                selectedForth()
                getView()?.findViewById<TextView>(R.id.year_selection)?.text = "${year}"
                val data =year_selected?.quarterlyData?.firstOrNull { it?.periodNo == 4 }

                updateBottomView(data)
            }
            R.id.year_linear_5 -> {
                qYear = year
                selectedFifth()
                getView()?.findViewById<TextView>(R.id.year_selection)?.text = "${year}"
                // Slot 5 passes the year entry itself, which may be a synthetic noYearData entry
                // without figures.
                updateBottomView(year_selected)
            }
            // a year picked in the year pop-up list; the view carries its PODataList as tag
            R.id.main_container ->{
                // Resets all five labels to the defaults before setDataOnQuaterlyList overwrites
                // only the slots it fills.
                getView()!!.findViewById<TextView>(R.id.year_tv_1).setText("Q1")
                getView()!!.findViewById<TextView>(R.id.year_tv_2).setText("Q2")
                getView()!!.findViewById<TextView>(R.id.year_tv_3).setText("Q3")
                getView()!!.findViewById<TextView>(R.id.year_tv_4).setText("Q4")
                getView()!!.findViewById<TextView>(R.id.year_tv_5).setText("Y")

                // A tag that is not a PODataList throws ClassCastException here, while a null tag
                // gives a null pickedYear.
                val pickedYear = v?.getTag() as PODataList?

                if (isYear == false) {
                    val layout = getView()?.findViewById<LinearLayout>(R.id.flow_layout)
                    layout!!.visibility = View.VISIBLE
                }


                if(isYear == false){

                    isYear = false
                    // In the quarter view the year selector is hidden and swapbutton_one is
                    // restyled as the active toggle.
                    getView()?.findViewById<View>(R.id.year_layout_divider)?.setVisibility(View.GONE)
                    val layout = getView()?.findViewById<RelativeLayout>(R.id.year_layout)
                    layout?.visibility = View.GONE


                    year = qYear
                    getView()?.findViewById<TextView>(R.id.swapbutton_one)?.setTextColor(Color.WHITE)
                    if (GlobalClass.bgColor != 0) {
                        getView()?.findViewById<TextView>(R.id.swapbutton_one)
                            ?.setBackgroundColor(GlobalClass.bgColor)
                        getView()?.findViewById<TextView>(R.id.swapbtn_two)
                            ?.setTextColor(GlobalClass.bgColor)
                    } else {
                        getView()?.findViewById<TextView>(R.id.swapbutton_one)
                            ?.setBackgroundColor(activity!!.getResources().getColor(R.color.colorPrimary))
                        getView()?.findViewById<TextView>(R.id.swapbtn_two)
                            ?.setTextColor(activity!!.getResources().getColor(R.color.colorPrimary))
                    }
                    getView()?.findViewById<TextView>(R.id.swapbtn_two)
                        ?.setBackground(activity!!.getResources().getDrawable(R.drawable.rounded_corner_999999))


                    // Stores the picked year and sets year and qYear to its periodYear before
                    // rebuilding the slots, because setDataOnQuaterlyList redraws the chart for
                    // `year`.
                    year_selected = pickedYear;
                    getView()?.findViewById<TextView>(R.id.year_selection)?.text = "${year_selected?.periodYear.toString()}"
                    val qyear= year_selected?.periodYear
                    year = qyear
                    qYear = qyear
                    setDataOnQuaterlyList(year_selected)
                } else {
                    // In the yearly view the chart already shows every year, so a pick only
                    // changes the label and the bottom panel.
                    year_selected = pickedYear
                    getView()?.findViewById<TextView>(R.id.year_selection)?.text = "${year_selected?.periodYear.toString()}"
                    val qyear= year_selected?.periodYear
                    year = qyear
                    qYear = qyear
                    // A synthetic noYearData entry clears the bottom figures instead of showing
                    // empty values for the year.
                    val noyeardata = year_selected?.noYearData ?: false
                    if (noyeardata == true) {
                        updateBottomView(null)

                    } else {

                        updateBottomView(year_selected)
                    }

                }

            }
            R.id.flip_imgview ->{
                // Flips between column and line chart and redraws with the current mode and year.
                isFliptoLineChart = !(isFliptoLineChart ?: false)
                initialiseChartView()
            }
            R.id.year_selection ->{
                val view = getView()?.findViewById<View>(R.id.year_selection)
                // Anchors the year popup on the year label itself.
                showPopUpFragment(view)
            }
        }
    }

    /**
     * Copies the grouped year list, sorts the copy newest first and shows it in the popup with
     * this fragment as the callback. An empty list is shown when no response has arrived.
     */
    private fun showPopUpFragment(view: View?) {
        val yearList = ArrayList<PODataList>()

        yearList.addAll(finalportFolioOverviewListData?.mdataList ?: arrayListOf())

        view?.let { v ->
            activity?.let {
                val datePickerFragment = PopUpYearPerformanceFragment(it)
                // sortByDescending treats null years as smallest, so entries without a periodYear
                // go to the end.
                yearList.sortByDescending { item -> item?.periodYear }

                datePickerFragment.show(v, yearList)
                datePickerFragment.setCallback(this)
            }
        }
    }



    /**
     * Shows the overview type names from R.array.portfolio_overview_type_array in a popup anchored
     * at top_view, with this fragment as the callback; nothing happens when the fragment has no
     * view.
     */
    private fun showPopUpPerformance() {
        val dataList = ArrayList<String>()
        dataList.addAll(resources.getStringArray(R.array.portfolio_overview_type_array))

        view?.let { v ->
            activity?.let {
                val datePickerFragment = PortFolioOverViewPerformancePopUpFragment(it)
                datePickerFragment.show(getView()?.findViewById(R.id.top_view), dataList)
                datePickerFragment.setCallback(this)
            }
        }
    }


    private fun setBottomData() {

        val data = portFolioOverviewListData ?: return
        val list = portFolioOverviewListData!!.mdataList
        for (item in list!!) {
            if (item?.periodYear == year) {
                break
            }
        }
    }

    /**
     * Rebuilds the chart from scratch: removes the old ChartView, adds a new one with white
     * backgrounds, and draws the column or line variant. Any exception is printed and leaves the
     * chart area empty or half drawn.
     */
    private fun initialiseChartView() {
        try {
            // Only one ChartView should be inside the chart frame; without this step each redraw
            // would stack a new chart over the old one.
            if ((getView()?.findViewById<FrameLayout>(R.id.chart)?.childCount ?: 0) > 0) {
                getView()!!.findViewById<FrameLayout>(R.id.chart).removeAllViews()
            }
            chartView = ChartView(getActivity())
            getView()?.findViewById<FrameLayout>(R.id.chart)
                ?.addView(chartView as View?)

            shinobiChart = chartView?.shinobiChart
            shinobiChart?.setTrialKey("2131755067")
            shinobiChart?.style
                ?.plotAreaBackgroundColor = requireActivity().getResources().getColor(R.color.white)
            shinobiChart?.style?.backgroundColor = requireActivity().getResources().getColor(R.color.white)

            // Both draw methods read isYear and year, so those must be set before this call.
            if (isFliptoLineChart == true) {
                drawChartLineChart()
            } else {
                drawChart()
            }

            // Runs after drawing, so the year used for the draw is the previous value of `year`;
            // callers that change the year set both year and qYear first.
            year = qYear
            setBottomData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Builds a column chart: one column per year in the yearly view, or one column per quarter row
     * of `year` in the quarter view, with the y range padded by addPadding.
     */
    private fun drawChart() {

        if (isYear) {

            val data = finalportFolioOverviewListData ?: return
            val list = data.mdataList
            val dataAdapter: DataAdapter<String, Double> = SimpleDataAdapter()
            // Both bounds start at the first row's performanceTwrNet (0.0 for an empty list),
            // whichever metric is plotted, and then widen to cover every plotted value.
            var maxTwrValue = 0.0
            var minTwrValue = 0.0
            if (list != null) {
                if (list.size > 0) {
                    maxTwrValue = list[0]?.performanceTwrNet ?: 0.0
                    minTwrValue = list[0]?.performanceTwrNet ?: 0.0
                }
            }

            if (list != null) {
                for (data_day in list) {
                    // Years flagged noYearData get no column.
                    if (!(data_day?.noYearData ?: false)) {
                        try {
                            var performanceTwrNet = 0.0

                            // TWR with NET plots performanceTwrNet and TWR with GROSS plots
                            // performanceTwrGross. Any other method with GROSS plots
                            // performanceMwrGross, and every remaining combination, including TWR
                            // with an unknown calculation, plots performanceMwrNet. A null value
                            // is plotted as 0.0.
                            performanceTwrNet = if(GlobalClass.PerformanceMethod == "TWR" && GlobalClass.PerformanceCalculation == "NET"){
                                data_day?.performanceTwrNet ?: 0.0
                            } else if(GlobalClass.PerformanceMethod == "TWR" && GlobalClass.PerformanceCalculation == "GROSS"){
                                data_day?.performanceTwrGross ?: 0.0
                            } else if(GlobalClass.PerformanceCalculation == "GROSS"){
                                data_day?.performanceMwrGross ?: 0.0
                            } else{
                                data_day?.performanceMwrNet ?: 0.0
                            }

                            if (maxTwrValue < performanceTwrNet) {
                                maxTwrValue = performanceTwrNet ?: 0.0
                            }
                            if (minTwrValue > performanceTwrNet) {
                                minTwrValue = performanceTwrNet ?: 0.0
                            }
                            // Each column is labelled with its year as text; a null year is
                            // labelled "null".
                            dataAdapter.add(DataPoint(data_day?.periodYear.toString(), performanceTwrNet))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            val yAxis = NumberAxis()
            yAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST)
            yAxis.style.tickStyle.majorTicksShown = true
            yAxis.style.tickStyle.tickGap = 10F


            yAxis.style.tickStyle.lineColor = Color.parseColor("#FFFFFF")
            yAxis.style.tickStyle.labelColor = Color.parseColor("#505050")
            yAxis.style.tickStyle.labelsShown = true
            yAxis.style.gridlineStyle.isGridlinesShown = false
            yAxis.style.lineColor = Color.parseColor("#CDCDCD")

            // Prints each tick as a whole number followed by " %"; the values are plotted as
            // given, not multiplied by 100.
            yAxis.labelFormat = DecimalFormat("## '%'")


            yAxis.style.tickStyle.labelTextSize = 10f
            // REVERSE puts the value axis on the opposite side from its default position.
            yAxis.setPosition(Axis.Position.REVERSE)

            val padding = 10.0
            val paddingRight = 15.0

            // The minimum is padded only when it is not exactly 0.0, so the axis starts at 0 when
            // no value falls below the seed. With values -8 and 12: min -8 × 110 / 100 = -8.8, max
            // 12 × 115 / 100 = 13.8, range -8.8 to 13.8.
            var minTwrValueTemp = 0.0
            if (minTwrValue != 0.0) {
                minTwrValueTemp = addPadding(minTwrValue, padding, true) ?: 0.0
            }
            val maxTwrValueTemp = addPadding(maxTwrValue, paddingRight, false)



            // addPadding never returns null, so the !! cannot throw here.
            yAxis.setDefaultRange(NumberRange(minTwrValueTemp, maxTwrValueTemp!!))


            // A category axis whose categories are the year labels in the order they were added.
            val xAxis = createXAxis()


            shinobiChart?.xAxis = xAxis
            shinobiChart?.yAxis = yAxis
            shinobiChart?.legend?.visibility = View.GONE


            val columnSeries = ColumnSeries()
            val style = columnSeries.style as ColumnSeriesStyle
            style.isLineShown = false

            // Positive columns use the brand colour and a 70 %-alpha gradient of it; without a
            // brand colour (0) both use colorPrimary.
            if (GlobalClass.bgColorPrimary != 0) {
                style.areaColor = GlobalClass.bgColorPrimary

                style.areaColorGradient =  adjustAlpha(GlobalClass.bgColorPrimary, 0.7.toFloat())
            } else {
                style.areaColor = activity?.resources?.getColor(R.color.colorPrimary)!!
                style.areaColorGradient = activity?.resources?.getColor(R.color.colorPrimary)!!
            }
            // Columns below the baseline, that is negative returns, are drawn red with a 70
            // %-alpha red gradient.
            style.setAreaColorBelowBaseline(Color.parseColor("#FF0000"))

            style.setAreaColorGradientBelowBaseline( adjustAlpha(Color.parseColor("#FF0000"),0.7.toFloat()))


            columnSeries.dataAdapter = dataAdapter
            columnSeries.stackId = 1
            shinobiChart?.addSeries(columnSeries)


        } else {
            // Quarter view: takes the first entry whose periodYear equals `year` and plots its
            // quarter rows. With no match, no columns are drawn, but the axes are still set.
            val data = finalportFolioOverviewListData ?: return
            val list = data.mdataList

            var maxTwrValue = 0.0
            var minTwrValue = 0.0

            if (list != null) {
                if (list.size > 0) {
                    maxTwrValue = list[0]?.performanceTwrNet ?: 0.0
                    minTwrValue = list[0]?.performanceTwrNet ?: 0.0
                }
            }

            val dataAdapter: DataAdapter<String, Double> = SimpleDataAdapter()


            var item: PODataList?=null
            if (list != null) {
                item = list.firstOrNull {
                    it?.periodYear == year
                }
            }

            item?.let {
                try {
                    if(item!!.quarterlyData != null){
                        // Sorts the list in place, so the order of year_selected's quarter rows
                        // changes too. Text order puts "Q" before "QTD" before "YTD", a null
                        // periodType sorts first, and rows with the same type keep their order.
                        item!!.quarterlyData!!.sortBy { it?.periodType }
                    }

                    // A null quarterlyData throws here; the catch below prints it and the chart is
                    // drawn with the points added so far.
                    for (quaterlyItemData in item.quarterlyData!!) {
                        var performanceNetTWR = 0.0

                        // Same metric choice as the yearly columns.
                        if(GlobalClass.PerformanceMethod == "TWR" && GlobalClass.PerformanceCalculation == "NET"){
                            performanceNetTWR = quaterlyItemData?.performanceTwrNet ?: 0.0
                        } else if(GlobalClass.PerformanceMethod == "TWR" && GlobalClass.PerformanceCalculation == "GROSS"){
                            performanceNetTWR = quaterlyItemData?.performanceTwrGross ?: 0.0
                        } else if(GlobalClass.PerformanceCalculation == "GROSS"){
                            performanceNetTWR = quaterlyItemData?.performanceMwrGross ?: 0.0
                        } else{
                            performanceNetTWR = quaterlyItemData?.performanceMwrNet ?: 0.0
                        }

                        // YTD rows are left out of the columns, but the code below still widens
                        // the range with their values.
                        if (quaterlyItemData?.periodType != "YTD") {
                            val sy = "${quaterlyItemData?.periodYear}"
                            // Keeps the last two digits of the year, so 2023 becomes "23"; strings
                            // shorter than two characters are kept whole because of the max with
                            // 0.
                            val NewString = sy.substring(Math.max(sy.length - 2, 0))
                            // Labels have two lines, type plus period number and then the short
                            // year, e.g. "Q3\n23".
                            dataAdapter.add(DataPoint(quaterlyItemData?.periodType + "" + quaterlyItemData?.periodNo + "\n" + NewString, performanceNetTWR))
                        }


                        if (maxTwrValue < performanceNetTWR) {
                            maxTwrValue = performanceNetTWR ?: 0.0
                        }
                        if (minTwrValue > performanceNetTWR) {
                            minTwrValue = performanceNetTWR ?: 0.0
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Built here instead of through createXAxis, so this axis has no range padding at
            // either end.
            val xAxis = CategoryAxis()
            xAxis.style.interSeriesPadding = 1.0f
            xAxis.style.tickStyle.labelTextSize = 10f

            xAxis.style.tickStyle.tickGap = 10F
            xAxis.style.tickStyle.labelOrientation = TickMark.Orientation.HORIZONTAL
            xAxis.style.tickStyle.majorTicksShown = false
            xAxis.style.tickStyle.lineColor = Color.parseColor("#CDCDCD")
            xAxis.style.tickStyle.labelsShown = true
            xAxis.style.gridlineStyle.isGridlinesShown = false
            xAxis.style.lineColor = Color.parseColor("#CDCDCD")



            val yAxis = NumberAxis()
            yAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST)
            yAxis.style.tickStyle.majorTicksShown = true
            yAxis.style.tickStyle.tickGap = 10f

            yAxis.style.tickStyle.lineColor = Color.parseColor("#FFFFFF")
            yAxis.style.tickStyle.labelColor = Color.parseColor("#505050")
            yAxis.style.tickStyle.labelsShown = true
            yAxis.style.gridlineStyle.isGridlinesShown = false
            yAxis.style.lineColor = Color.parseColor("#CDCDCD")

            yAxis.labelFormat = DecimalFormat("## '%'")

            yAxis.style.tickStyle.labelTextSize = 10f
            yAxis.setPosition(Axis.Position.REVERSE)

            val padding = 10.0
            val paddingRight = 15.0

            var minTwrValueTemp = 0.0
            if (minTwrValue != 0.0) {
                minTwrValueTemp = addPadding(minTwrValue, padding, true) ?: 0.0
            }
            val maxTwrValueTemp = addPadding(maxTwrValue, paddingRight, false)



            yAxis.setDefaultRange(NumberRange(minTwrValueTemp, maxTwrValueTemp!!))

            shinobiChart?.xAxis = xAxis
            shinobiChart?.yAxis = yAxis
            shinobiChart?.legend?.visibility = View.GONE

            val columnSeries = ColumnSeries()
            val style = columnSeries.style as ColumnSeriesStyle
            style.isLineShown = false

            if (GlobalClass.bgColorPrimary != 0) {
                style.areaColor = GlobalClass.bgColorPrimary

                style.areaColorGradient =  adjustAlpha(GlobalClass.bgColorPrimary, 0.7.toFloat())
            } else {
                style.areaColor = activity?.resources?.getColor(R.color.colorPrimary)!!
                style.areaColorGradient = activity?.resources?.getColor(R.color.colorPrimary)!!
            }
            style.setAreaColorBelowBaseline(Color.parseColor("#FF0000"))

            style.setAreaColorGradientBelowBaseline( adjustAlpha(Color.parseColor("#FF0000"),0.7.toFloat()))

            // stackId 1 on the only series adds nothing to stack it with.
            columnSeries.dataAdapter = dataAdapter
            columnSeries.stackId = 1
            shinobiChart?.addSeries(columnSeries)

        }

    }

    /**
     * Scales only the alpha channel and keeps the colour: opaque (255) × 0.7 = 178.5, which
     * roundToInt turns into 179.
     */
    fun adjustAlpha(color: Int, factor: Float): Int {
        val alpha: Int = (Color.alpha(color) * factor).roundToInt()
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)

        return Color.argb(alpha, red, green, blue)
    }

    /**
     * Builds the cumulative-performance line chart, per year or per quarter row of `year`. It does
     * nothing when no response has been grouped yet.
     */
    private fun drawChartLineChart() {
        val data = finalportFolioOverviewListData ?: return
        // Unlike the column chart, both bounds start at 0.0, so the y range always includes zero.
        var maxTwrValue = 0.0
        var minTwrValue = 0.0
        if(isYear){
            val list =data.mdataList
            val dataAdapter: DataAdapter<String, Double> = SimpleDataAdapter()

            if (list != null) {
                if (list.size > 0) {
                    // Years flagged noYearData are not skipped here, so they are plotted with
                    // whatever their cumulative field holds, or 0.0 when it is null.
                    for (data_day in list) {
                        try {
                            var cumulativePerformanceNetTWR = 0.0

                            // Same four-way choice as the columns, but using the cumulative
                            // fields.
                            if(GlobalClass.PerformanceMethod == "TWR" && GlobalClass.PerformanceCalculation == "NET"){
                                cumulativePerformanceNetTWR = data_day?.cumulativePerformanceTwrNet ?: 0.0
                            } else if(GlobalClass.PerformanceMethod == "TWR" && GlobalClass.PerformanceCalculation == "GROSS"){
                                cumulativePerformanceNetTWR = data_day?.cumulativePerformanceTwrGross ?: 0.0
                            } else if(GlobalClass.PerformanceCalculation == "GROSS"){
                                cumulativePerformanceNetTWR = data_day?.cumulativePerformanceMwrGross ?: 0.0
                            } else{
                                cumulativePerformanceNetTWR = data_day?.cumulativePerformanceMwrNet ?: 0.0
                            }
                            dataAdapter.add(DataPoint(data_day?.periodYear.toString(), cumulativePerformanceNetTWR))
                            if (maxTwrValue < cumulativePerformanceNetTWR) {
                                maxTwrValue = cumulativePerformanceNetTWR ?: 0.0
                            }
                            if (minTwrValue > cumulativePerformanceNetTWR) {
                                minTwrValue = cumulativePerformanceNetTWR ?: 0.0
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            val columnSeries = LineSeries()
            val style = columnSeries.style as LineSeriesStyle
            // Uses the second configured colour for the line and points. Fewer than two entries in
            // mColors, or a string Color.parseColor rejects, throws, and initialiseChartView
            // catches it.
            style.lineColor = Color.parseColor(mColors[1])
            style.isLineShown = true
            style.pointStyle.color = Color.parseColor(mColors[1])
            style.pointStyle.innerColor = Color.parseColor(mColors[1])
            style.fillStyle = SeriesStyle.FillStyle.FLAT
            // The area under the line is filled only when a brand primary colour is set: 60 %
            // alpha above the baseline and 20 % below.
            if(GlobalClass.bgColorPrimary != 0){
                style.areaLineColor = Color.parseColor(mColors[1])
                style.areaColor = adjustAlpha(Color.parseColor(mColors[1]), 0.6.toFloat())
                style.areaColorGradientBelowBaseline = adjustAlpha(Color.parseColor(mColors[1]), 0.2.toFloat())
            }

            style.pointStyle.setPointsShown(true)
            style.pointStyle.setPointsShown(true)
            columnSeries.dataAdapter = dataAdapter

            val xAxis = createXAxis()
            val yAxis = createYAxis()

            val padding = 10.0
            val paddingRight = 15.0

            var minTwrValueTemp = 0.0
            if (minTwrValue != 0.0) {
                minTwrValueTemp = addPadding(minTwrValue, padding, true) ?: 0.0
            }
            val maxTwrValueTemp = addPadding(maxTwrValue, paddingRight, false)



            // Same padding rule as the columns, applied to bounds that started at zero. With
            // values 4 and 9 the minimum stays 0 and the maximum becomes 9 × 1.15 = 10.35.
            yAxis.setDefaultRange(NumberRange(minTwrValueTemp, maxTwrValueTemp!!))


            // The !! throws when no chart exists; initialiseChartView catches it.
            shinobiChart!!.xAxis = xAxis
            shinobiChart!!.yAxis = yAxis
            shinobiChart?.addSeries(columnSeries)

        }else{



            val list = finalportFolioOverviewListData?.mdataList
            val dataAdapter: DataAdapter<String, Double> = SimpleDataAdapter()

            if (list != null) {
                if (list.size > 0) {

                    // Plots the quarter rows of the year whose periodYear equals `year`.
                    var item = list.firstOrNull { it?.periodYear == year }
                    if (item != null) {
                        try {
                            // Same in-place sort by periodType as the column chart, which changes
                            // the shared list.
                            item.quarterlyData?.sortBy { it?.periodType }
                            for (quaterlyItemData in item.quarterlyData!!) {
                                var cumulativePerformanceNetTWR = 0.0

                                if(GlobalClass.PerformanceMethod == "TWR" && GlobalClass.PerformanceCalculation == "NET"){
                                    cumulativePerformanceNetTWR = quaterlyItemData?.cumulativePerformanceTwrNet ?: 0.0
                                } else if(GlobalClass.PerformanceMethod == "TWR" && GlobalClass.PerformanceCalculation == "GROSS"){
                                    cumulativePerformanceNetTWR = quaterlyItemData?.cumulativePerformanceTwrGross ?: 0.0
                                } else if(GlobalClass.PerformanceCalculation == "GROSS"){
                                    cumulativePerformanceNetTWR = quaterlyItemData?.cumulativePerformanceMwrGross ?: 0.0
                                } else{
                                    cumulativePerformanceNetTWR = quaterlyItemData?.cumulativePerformanceMwrNet ?: 0.0
                                }


                                if (maxTwrValue < cumulativePerformanceNetTWR) {
                                    maxTwrValue = cumulativePerformanceNetTWR ?: 0.0
                                }
                                if (minTwrValue > cumulativePerformanceNetTWR) {
                                    minTwrValue = cumulativePerformanceNetTWR ?: 0.0
                                }
                                val sy = "${quaterlyItemData?.periodYear}"
                                val NewString = sy.substring(Math.max(sy.length - 2, 0))
                                // As in the column chart, YTD rows add no point but still widen
                                // the range above.
                                if (quaterlyItemData?.periodType != "YTD") {
                                    dataAdapter.add(DataPoint(quaterlyItemData?.periodType + "" + quaterlyItemData?.periodNo + "\n" + NewString, cumulativePerformanceNetTWR))
                                }

                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            val columnSeries = LineSeries()
            val style = columnSeries.style as LineSeriesStyle
            style.lineColor = Color.parseColor(mColors[1])
            style.isLineShown = true
            style.pointStyle.setPointsShown(true)
            style.pointStyle.color = Color.parseColor(mColors[1])
            style.pointStyle.innerColor = Color.parseColor(mColors[1])
            style.pointStyle.setPointsShown(true)
            style.fillStyle = SeriesStyle.FillStyle.FLAT
            if(GlobalClass.bgColorPrimary != 0){
                style.areaLineColor = Color.parseColor(mColors[1])
                style.areaColor = adjustAlpha(Color.parseColor(mColors[1]), 0.6.toFloat())
                style.areaColorGradientBelowBaseline = adjustAlpha(Color.parseColor(mColors[1]), 0.2.toFloat())
            }

            columnSeries.dataAdapter = dataAdapter

            val xAxis = createXAxis()
            val yAxis = createYAxis()

            val padding = 10.0
            val paddingRight = 15.0

            var minTwrValueTemp = 0.0
            if (minTwrValue != 0.0) {
                minTwrValueTemp = addPadding(minTwrValue, padding, true) ?: 0.0
            }
            val maxTwrValueTemp = addPadding(maxTwrValue, paddingRight, false)



            yAxis.setDefaultRange(NumberRange(minTwrValueTemp, maxTwrValueTemp!!))


            shinobiChart!!.xAxis = xAxis
            shinobiChart!!.yAxis = yAxis
            shinobiChart?.addSeries(columnSeries)

        }


    }

    /**
     * Category axis shared by the line charts and the yearly column chart, with 0.25 padding at
     * both ends of its range so the first and last points keep a gap from the axis ends.
     */
    private fun createXAxis(): NumberAxis {

        val xAxis = CategoryAxis()
        xAxis.style.interSeriesPadding = 1.0f
        xAxis.style.tickStyle.labelTextSize = 10f

        xAxis.style.tickStyle.tickGap = 10F
        xAxis.style.tickStyle.labelOrientation = TickMark.Orientation.HORIZONTAL

        xAxis.style.tickStyle.majorTicksShown = false
        xAxis.style.tickStyle.lineColor = Color.parseColor("#CDCDCD")

        xAxis.rangePaddingHigh = .25
        xAxis.rangePaddingLow = .25

        xAxis.style.gridlineStyle.isGridlinesShown = false
        xAxis.style.lineColor = Color.parseColor("#CDCDCD")



        return xAxis
    }

    /**
     * Value axis for the line charts, placed on the reverse side, with tick labels as whole
     * numbers followed by " %".
     */
    private fun createYAxis(): NumberAxis {
        val yAxis = NumberAxis()
        yAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST)
        yAxis.style.tickStyle.majorTicksShown = true
        yAxis.style.tickStyle.tickGap = 10f


        yAxis.style.tickStyle.labelTextSize = 10f
        val percentFormat = NumberFormat.getPercentInstance()
        percentFormat.minimumFractionDigits = 2
        yAxis.labelFormat = DecimalFormat("## '%'")

        yAxis.style.tickStyle.lineColor = Color.parseColor("#FFFFFF")
        yAxis.style.tickStyle.labelColor = Color.parseColor("#505050")




        yAxis.style.tickStyle.labelsShown = true
        yAxis.style.gridlineStyle.isGridlinesShown = false
        yAxis.style.lineColor = Color.parseColor("#CDCDCD")

        yAxis.setPosition(Axis.Position.REVERSE)

        return yAxis
    }


    /**
     * Fills the bottom panel for one period row. It clears the panel first, so a figure that is
     * null or zero stays blank, and a null item leaves only the titles with converted empty dates.
     */
    private fun updateBottomView(item: PODataList?) {
        clearBottomView()
        val currency = Utility.getInstance().getCurrencyShort()
        getView()?.findViewById<TextView>(R.id.value_start_date_tv)?.setText(
            getString(R.string.lbl_valueatstartdate) + "(" + Utility.getInstance()
                .getConvertedTimeForOverView(item?.periodStartDate) + ")"
        )
        getView()?.findViewById<TextView>(R.id.value_end_date_title)?.setText(
            getString(R.string.lbl_valueatenddate) + "(" + Utility.getInstance()
                .getConvertedTimeForOverView(item?.periodEndDate) + ")"
        )
        getView()!!.findViewById<TextView>(R.id.value_start_date_tv_value)
            .setText(Utility.getInstance().addCommasRoundOff(item?.valuationStart) + " " + currency)

        // A nonzero outflow is shown with a leading "-" and wins over inflows; inflows appear only
        // when there is no outflow. With outflows 500 and inflows 1200, only "-500" in the
        // formatted style is shown.
        if (item?.outflows != null && item?.outflows != 0.0) {
            getView()!!.findViewById<TextView>(R.id.cash_net_flow)
                .setText("-" + Utility.getInstance().addCommaWithoutZero(item.outflows))
        } else if (item?.inflows != null && item?.inflows != 0.0) {
            getView()!!.findViewById<TextView>(R.id.cash_net_flow)
                .setText(Utility.getInstance().addCommaWithoutZero(item.inflows))
        }

        // Security flows are shown as their sum with a leading "-" whenever the sum is nonzero,
        // e.g. 300 and -100 give "-" plus 200 formatted, then the currency.
        if (((item?.secInflows?:0.0) + (item?.secOutflows?:0.0)) != 0.0) {
            getView()!!.findViewById<TextView>(R.id.security_net_flow_value)
                .setText("-" + Utility.getInstance().addCommasRoundOff((item?.secInflows ?: 0.0) +(item?.secOutflows ?: 0.0)) + " " + currency)
        }

        // Fees are shown as negative amounts and only when nonzero.
        if (item?.bankInternalFees != null && item?.bankInternalFees != 0.0) {
            getView()!!.findViewById<TextView>(R.id.bank_fee_value)
                .setText("-" + Utility.getInstance().addCommasRoundOff(item.bankInternalFees) + " " + currency)
        }
        if (item?.managementFees != null && item?.managementFees != 0.0) {
            getView()!!.findViewById<TextView>(R.id.management_fee_value)
                .setText("-" + Utility.getInstance().addCommasRoundOff(item.managementFees) + " " + currency)
        }
        // A null end value prints as 0 formatted, unlike the other figures, which stay blank.
        getView()!!.findViewById<TextView>(R.id.value_end_date_value).setText(
            Utility.getInstance()
                .addCommaWithoutZero(item?.valuationEnd ?: 0.0) + " " + currency
        )

        // Shows changeInValueNet for NET and changeInValueGross for any other calculation setting.
        if(GlobalClass.PerformanceCalculation == "NET"){
            getView()!!.findViewById<TextView>(R.id.result_value)
                .setText(Utility.getInstance().addCommasRoundOff(item?.changeInValueNet) + " " + currency)
        }else{
            getView()!!.findViewById<TextView>(R.id.result_value)
                .setText(Utility.getInstance().addCommasRoundOff(item?.changeInValueGross) + " " + currency)
        }


        // Same four-way choice of metric as the charts, with period values instead of cumulative
        // ones. The title names the method and calculation, e.g. "Performance TWR NET", and the
        // value uses decimalFormat, so 7.5 becomes "7.5%".
        if(GlobalClass.PerformanceMethod == "TWR" && GlobalClass.PerformanceCalculation == "NET"){
            getView()!!.findViewById<TextView>(R.id.twr_net_title).setText("Performance "+ GlobalClass.PerformanceMethod+" "+GlobalClass.PerformanceCalculation)
            if (item?.performanceTwrNet != null ) {
                getView()!!.findViewById<TextView>(R.id.twr_net_value)
                    .setText(decimalFormat.format(item?.performanceTwrNet) + "%")
            }
        } else if(GlobalClass.PerformanceMethod == "TWR" && GlobalClass.PerformanceCalculation == "GROSS"){
            getView()!!.findViewById<TextView>(R.id.twr_net_title).setText("Performance "+ GlobalClass.PerformanceMethod+" "+GlobalClass.PerformanceCalculation)
            if (item?.performanceTwrGross != null) {
                getView()!!.findViewById<TextView>(R.id.twr_net_value)
                    .setText(decimalFormat.format(item?.performanceTwrGross) + "%")
            }
        } else if(GlobalClass.PerformanceCalculation == "GROSS"){
            getView()!!.findViewById<TextView>(R.id.twr_net_title).setText("Performance "+ GlobalClass.PerformanceMethod+" "+GlobalClass.PerformanceCalculation)
            if (item?.performanceMwrGross != null ) {
                getView()!!.findViewById<TextView>(R.id.twr_net_value)
                    .setText(decimalFormat.format(item?.performanceMwrGross) + "%")
            }
        } else{
            getView()!!.findViewById<TextView>(R.id.twr_net_title).setText("Performance "+ GlobalClass.PerformanceMethod+" "+GlobalClass.PerformanceCalculation)
            if (item?.performanceMwrNet != null ) {
                getView()!!.findViewById<TextView>(R.id.twr_net_value)
                    .setText(decimalFormat.format(item?.performanceMwrNet) + "%")
            }
        }

    }



    /**
     * Hides the loader first so it closes even when parsing throws; any exception is printed and
     * leaves the view as it was.
     */
    override fun onResponse(response: JSONObject?) {
        try {
            hideLoader()
            when (REQUEST_TYPE) {
                REQUEST_LIST_ITEMS -> {
                    val gson = Utility.getInstance().getGsonObject()
                    // The reply is parsed twice. The grouped list placed into
                    // finalportFolioOverviewListData holds the row objects from the first parse,
                    // while the second parse supplies only the wrapper.
                    portFolioOverviewListData =
                        gson.fromJson(response.toString(), PortFolioOverviewData::class.java)
                    finalportFolioOverviewListData =
                        gson.fromJson(response.toString(), PortFolioOverviewData::class.java)
                    Log.e("", "")
                    // Groups rows by periodYear: a Y or YTD row becomes the year's entry and
                    // replaces anything stored before it. A year seen first through a Q or QTD row
                    // gets a new entry holding only its year and noYearData = true, which a later
                    // Y or YTD row of that year replaces. Rows 2023 Q1 to Q4, 2023 Y, 2024 Q1,
                    // 2024 QTD, 2024 YTD give the entries 2023 Y and 2024 YTD; a year with only Q
                    // rows keeps its noYearData entry.
                    val uniqueListMap = HashMap<Int?, PODataList?>()
                    val uniqueList = ArrayList<PODataList?>()
                    // The !! throws when the reply has no list; the catch below prints it.
                    for (item in portFolioOverviewListData?.mdataList!!) {
                        if (uniqueListMap.containsKey(item?.periodYear)) {
                            if (item?.periodType == "Y" || item?.periodType == "YTD") {
                                uniqueListMap[item?.periodYear] = item
                            }
                        } else {
                            if (item?.periodType == "Y" || item?.periodType == "YTD") {
                                uniqueListMap[item?.periodYear] = item
                            } else {
                                var temp = uniqueListMap[item?.periodYear]
                                if (temp == null) {
                                    temp = PODataList()
                                    temp.periodYear = item?.periodYear
                                    temp.noYearData = true
                                    uniqueListMap[item?.periodYear] = temp
                                } else {
                                    temp.noYearData = true
                                    uniqueListMap[item?.periodYear] = temp
                                }
                            }
                        }
                    }
                    // HashMap iteration order is not defined, so the list is sorted by year
                    // further down.
                    for ((_, value) in uniqueListMap) {
                        uniqueList.add(value)
                    }
                    finalportFolioOverviewListData?.mdataList = uniqueList as ArrayList<PODataList>
                    for (outerItem in finalportFolioOverviewListData?.mdataList!!) {
                        if (outerItem == null) continue

                        // Each year gets the raw rows of the same year whose periodType is Q, QTD
                        // or YTD; Y rows are left out. A YTD year entry therefore also appears in
                        // its own quarterlyData, e.g. 2024 gets Q1, QTD and YTD.
                        outerItem.quarterlyData = portFolioOverviewListData?.mdataList
                            ?.filterTo(ArrayList()) { item ->
                                item?.periodYear == outerItem.periodYear && (item?.periodType == "Q" || item?.periodType == "QTD" || item?.periodType == "YTD")
                            }
                    }
                    // Newest year first; the popup, swapbtn_two and the lines below rely on index
                    // 0 being the newest year.
                    finalportFolioOverviewListData?.mdataList?.sortByDescending { it?.periodYear }
                    // Every refresh resets the selection to the newest year; an empty list throws
                    // here, and the catch below prints it.
                    year_selected = finalportFolioOverviewListData?.mdataList?.get(0)
                    year = year_selected?.periodYear
                    qYear=year_selected?.periodYear

                    // In the yearly view the newest year is shown in the selector and bottom panel
                    // and the chart is redrawn; in the quarter view setDataOnQuaterlyList builds
                    // the slots and draws the chart.
                    if(isYear) {

                        getView()!!.findViewById<TextView>(R.id.year_selection).text = "${finalportFolioOverviewListData?.mdataList?.get(0)?.periodYear}"
                        val noyeardata =
                            finalportFolioOverviewListData?.mdataList?.get(0)?.noYearData ?: false
                        if (noyeardata == false) {
                            val data = finalportFolioOverviewListData?.mdataList?.get(0)!!
                            updateBottomView(data)
                        } else {
                            updateBottomView(null)
                        }

                        initialiseChartView()
                    }
                    else{
                        val selectedDataYear= finalportFolioOverviewListData?.mdataList?.get(0)

                        setDataOnQuaterlyList(selectedDataYear)
                    }
                }
                REQUEST_CHART_ITEMS -> {
                    val gson = Utility.getInstance().getGsonObject()
                    portFolioOverviewChartData =
                        gson.fromJson(response.toString(), PortFolioOverviewChartData::class.java)
                    // Redraws only when the reply's message is "Success" and its code is 200; any
                    // other reply leaves the chart as it was.
                    if (portFolioOverviewChartData?.message?.message == "Success") {
                        if (portFolioOverviewChartData?.message?.messageCode == 200) {
                            initialiseChartView()
                        }
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On a failed request only the loader closes; the data and views from the previous response
     * stay on screen.
     */
    override fun onError(error: String?) {
        hideLoader()
    }

    override fun onVolleyError(error: VolleyError?) {
        hideLoader()
    }

    /**
     * Gets the series' default style provider and returns the style it gives for this data point
     * and index, cast to ColumnSeriesStyle; a null series or provider throws.
     */
    fun <S : Series<ColumnSeriesStyle>> provide(
        data: Data<*, *>?,
        index: Int,
        series: S?
    ): ColumnSeriesStyle {
        val provider = series!!.createDefaultSeriesStyleProvider()!!
        return provider.provide(data, index, series) as ColumnSeriesStyle
    }

    /**
     * Resets both date titles to their plain labels without dates and empties every figure, but
     * leaves twr_net_title unchanged.
     */
    fun clearBottomView() {
        getView()?.findViewById<TextView>(R.id.value_start_date_tv)?.setText(getString(R.string.lbl_valueatstartdate))
        getView()?.findViewById<TextView>(R.id.value_end_date_title)
            ?.setText(getString(R.string.lbl_valueatenddate))
        getView()?.findViewById<TextView>(R.id.value_start_date_tv_value)?.setText("")
        getView()?.findViewById<TextView>(R.id.security_net_flow_value)?.setText("")
        getView()?.findViewById<TextView>(R.id.cash_net_flow)?.setText("")
        getView()?.findViewById<TextView>(R.id.bank_fee_value)?.setText("")
        getView()?.findViewById<TextView>(R.id.management_fee_value)?.setText("")
        getView()?.findViewById<TextView>(R.id.value_end_date_value)?.setText("")
        getView()?.findViewById<TextView>(R.id.result_value)?.setText("")
        getView()?.findViewById<TextView>(R.id.twr_net_value)?.setText("")
    }

    private fun addPadding(toValue: Double, padding: Double, forMin: Boolean): Double? {
        val hundred = 100.0
        // widen away from zero: negative minimums and positive maximums grow by the padding percentage,
        // everything else shrinks by it
        val percent = if (if (forMin) toValue < 0.0 else toValue > 0.0) {
            padding + hundred
        } else {
            hundred - padding
        }
        // Examples: -8 as a minimum with padding 10 gives -8 × 110 / 100 = -8.8, and 3 as a
        // minimum gives 3 × 90 / 100 = 2.7. 12 as a maximum with padding 15 gives 13.8, and -2 as
        // a maximum gives -2 × 85 / 100 = -1.7.
        return toValue * percent / hundred
    }


    /**
     * Reads the organisation settings JSON stored under "KEY_ORGSETTING_PREF" and parses it with
     * the shared Gson object; it returns null when nothing is stored.
     */
    private fun getorgSettings(): OrgSettingReporting? {
        var data: OrgSettingReporting? = null
        val pref = AdvisorPrefManager.getInstance()
        val userData = pref.getStringValue(getActivity(), "KEY_ORGSETTING_PREF")
        if (userData != null) {
            data = Utility.getInstance().getGsonObject()
                .fromJson(userData, OrgSettingReporting::class.java)
        }
        return data
    }
    /**
     * Collects the values of the parameters named color1 to color6 into mColors in the order the
     * settings list them, not in name order. A "#" is added when the value contains none, so
     * "1A2B3C" becomes "#1A2B3C". Other parameter names are ignored, and a null value for a colour
     * parameter throws.
     */
    private fun setColorList() {
        mColors = ArrayList()

        for (item in orgSettings?.mdataList!!) {
            when (item?.paramName) {
                "color1" -> {
                    var color = item.paramValue!!
                    if (color.contains("#")) {
                        mColors.add(color)
                    } else {
                        mColors.add("#$color")
                    }
                }
                "color2" -> {
                    var color = item.paramValue!!
                    if (color.contains("#")) {
                        mColors.add(color)
                    } else {
                        mColors.add("#$color")
                    }
                }
                "color3" -> {
                    var color = item.paramValue!!
                    if (color.contains("#")) {
                        mColors.add(color)
                    } else {
                        mColors.add("#$color")
                    }
                }
                "color4" -> {
                    var color = item.paramValue!!
                    if (color.contains("#")) {
                        mColors.add(color)
                    } else {
                        mColors.add("#$color")
                    }
                }
                "color5" -> {
                    var color = item.paramValue!!
                    if (color.contains("#")) {
                        mColors.add(color)
                    } else {
                        mColors.add("#$color")
                    }
                }
                "color6" -> {
                    var color = item.paramValue!!
                    if (color.contains("#")) {
                        mColors.add(color)
                    } else {
                        mColors.add("#$color")
                    }
                }
            }
        }
    }


}
