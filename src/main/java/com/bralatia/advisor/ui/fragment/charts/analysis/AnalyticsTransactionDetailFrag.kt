/*
 * Shows the coupon, dividend and repayment totals for one clicked month or year, as a donut chart
 * and a matching list. getNewInstance stores the login data, a type flag, the liquidity model and
 * the clicked entry in the fragment arguments. onViewCreated reads them back and sums
 * amount_ref_ccy by TYPE over the table rows that match the clicked name. It then builds
 * three-entry graphData, sets up the RecyclerView and adds up totalValue. Only after that does it
 * build the chart, because drawChart hands data to mRecyclerAdapter and prints totalValue.
 */
package com.bralatia.advisor.ui.fragment.charts.analysis

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.AnalyticsTransactionDetailAdapter
import com.bralatia.advisor.models.AnalyticsLiquidityDataModel
import com.bralatia.advisor.models.KeyDataNameValueModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.NameDoubleValueModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.MarketViewModel
import com.shinobicontrols.charts.ChartView
import com.shinobicontrols.charts.DataPoint
import com.shinobicontrols.charts.DonutSeries
import com.shinobicontrols.charts.DonutSeriesStyle
import com.shinobicontrols.charts.PieDonutSeries
import com.shinobicontrols.charts.Series
import com.shinobicontrols.charts.ShinobiChart
import com.shinobicontrols.charts.SimpleDataAdapter

class AnalyticsTransactionDetailFrag : MasterMDFragment(), View.OnClickListener {

    /**
     * Type 0 matches rows on the whole month string; any other value matches only the second
     * space-separated token of the month. A missing argument reads back as 0.
     */
    var type : Int? = 0

    var orgSettings: OrgSettingReporting? = null

    var mMarketViewModel: MarketViewModel? = null


    var clickedData :KeyDataNameValueModel? =null

    private var TotalCoupon : Double? = 0.0

    private var TotalMaturingPos : Double? = 0.0

    private var TotalDividends : Double? = 0.0


    private var totalValue : Double? = 0.0

    /**
     * Fixed order of coupons, maturing positions, dividends; the same index order drives the chart
     * slices and the list rows, so colors line up by position.
     */
    private var graphData : ArrayList<NameDoubleValueModel>? =null

    private var mRecyclerAdapter: AnalyticsTransactionDetailAdapter? = null

    var mloginData: LoginModel.Data? = null

    /**
     * Slice colors, rebuilt in drawChart and shared with the adapter so each row matches its
     * slice.
     */
    var mColors: ArrayList<Int> = ArrayList()

    private var analyticsLiquidityDataModel : AnalyticsLiquidityDataModel? = null


    private var shinobiChart: ShinobiChart? = null
    protected var chartView: ChartView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_analytics_liquidity_transationd, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        // These keys must stay identical to the ones written in getNewInstance.
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")

        orgSettings = getorgSettings()

        type = arguments?.getInt("type")

        clickedData = arguments?.getParcelable("KEY_ANALYTICS_LIQUIDITY_CLICKED")

        analyticsLiquidityDataModel = arguments?.getParcelable("KEY_ANALYTICS_LIQUIDITY")


        activity?.let {
            mMarketViewModel = ViewModelProviders.of(it).get(MarketViewModel::class.java)

        }

        // Sum the Coupon, Div and Repayment amounts of the clicked month (type 0) or of the clicked year

        if (type ==0){

            // The !! throws a NullPointerException when the model, its data or its table is null,
            // because each ?. before it yields null.
            analyticsLiquidityDataModel?.data?.table!!.let { datalist ->

                for( list in datalist){


                    // Exact string equality: a row counts only when its month equals the clicked
                    // name.
                    if (list.month==clickedData?.name ){


                        // Rows with any other TYPE are ignored, and a null amount adds 0.0.
                        if (list.TYPE =="Coupon") {

                            TotalCoupon = TotalCoupon?.plus(list.amount_ref_ccy?: 0.0)

                        } else if (list.TYPE =="Div") {

                            TotalDividends = TotalDividends?.plus(list.amount_ref_ccy?: 0.0)

                        } else if (list.TYPE=="Repayment") {

                            TotalMaturingPos = TotalMaturingPos?.plus(list.amount_ref_ccy?: 0.0)
                        }

                    }

                }


            }

        }else{



            analyticsLiquidityDataModel?.data?.table!!.let { datalist ->

                for( list in datalist){


                    // A month of the form "X Y" yields "Y". A month without a space makes get(1)
                    // throw IndexOutOfBoundsException.
                    var date =list.month?.split(" ")?.get(1)


                    if (date==clickedData?.name ){




                        if (list.TYPE =="Coupon") {

                            TotalCoupon = TotalCoupon?.plus(list.amount_ref_ccy?: 0.0)

                        } else if (list.TYPE =="Div") {

                            TotalDividends = TotalDividends?.plus(list.amount_ref_ccy?: 0.0)

                        } else if (list.TYPE=="Repayment") {

                            TotalMaturingPos = TotalMaturingPos?.plus(list.amount_ref_ccy?: 0.0)
                        }

                    }

                }


            }

        }



        // A bgColor of 0 is treated as unset, so the layout's own title color stays.
        if (GlobalClass.bgColor != 0) {
            requireView().findViewById<TextView>(R.id.title_tv).setTextColor(GlobalClass.bgColor)
        }

        requireView().findViewById<TextView>(R.id.title_tv).text =clickedData?.name

        graphData = ArrayList()

        // Labels come from string resources; with no context attached, the label is null.
        graphData?.add(NameDoubleValueModel(context?.resources?.getString(R.string.lbl_totalcoupons),TotalCoupon))
        graphData?.add(NameDoubleValueModel(context?.resources?.getString(R.string.lbl_totalmaturingpositions),TotalMaturingPos))
        graphData?.add(NameDoubleValueModel(context?.resources?.getString(R.string.lbl_totaldividends),TotalDividends))

        initializeRecyclerView()

        // For example, values 100.0, null and 50.0 give a totalValue of 150.0, since null counts
        // as 0.0.
        graphData!!.forEach {
            totalValue = totalValue?.plus(it.value  ?: 0.0);
        }

        initialiseChartView()

    }


    override fun onStop() {
        super.onStop()
    }
    override fun onResume() {
        super.onResume()
    }



    /**
     * Reads the org settings JSON saved in preferences and parses it with Gson; returns null when
     * nothing is stored.
     */
    private fun getorgSettings(): OrgSettingReporting? {

        var orgSettingJson: String? =AdvisorPrefManager.getInstance().getStringValue(activity,"KEY_ORGSETTING_PREF")


        return if (orgSettingJson != null) {
            Utility.getInstance().gsonObject.fromJson(orgSettingJson, OrgSettingReporting::class.java)
        } else {
            null
        }
    }




    /**
     * Wires the list to the adapter with a custom divider and routes adapter clicks to onClick.
     */
    private fun initializeRecyclerView() {
        val mLayoutManager = LinearLayoutManager(context)


        view?.findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = mLayoutManager
        mRecyclerAdapter = AnalyticsTransactionDetailAdapter(context!!)
        val dividerItemDecoration = DividerItemDecoration(view?.findViewById<RecyclerView>(R.id.recyclerview)?.context, DividerItemDecoration.VERTICAL)

        val dividerItemDecoration2 = DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.recyclerview).context, DividerItemDecoration.VERTICAL)

        // The !! operators throw if the fragment has no activity or the drawable cannot be loaded.
        val mDivider = ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)
        dividerItemDecoration2.setDrawable(mDivider!!)

        view?.findViewById<RecyclerView>(R.id.recyclerview)?.addItemDecoration(dividerItemDecoration2)

        view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter = mRecyclerAdapter
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter!!.setOnClicked { this@AnalyticsTransactionDetailFrag.onClick(it) }
        }

    }

    private fun initialiseChartView() {

        try {
            val chartLayout = view?.findViewById<FrameLayout>(R.id.chart)
            // Clears any earlier chart so a second initialisation does not stack two ChartViews in
            // the frame.
            if ((chartLayout?.childCount ?: 0) > 0) {
                requireView().findViewById<FrameLayout>(R.id.chart).removeAllViews()
            }

            //   To create a new ShinobiChart using a ChartView.
            chartView = ChartView(activity)
            val chartLayout1 = view?.findViewById<FrameLayout>(R.id.chart)
            chartLayout1?.addView(chartView)

            // Any exception from here through drawChart is caught and printed, which leaves the
            // chart area empty.
            shinobiChart = chartView?.shinobiChart
            val trialKey ="2131755067"
            shinobiChart?.trialKey = trialKey
            val chartstyle = shinobiChart?.style
            chartstyle?.plotAreaBackgroundColor = activity?.resources!!.getColor(R.color.white)
            shinobiChart?.style?.backgroundColor = activity?.resources!!.getColor(R.color.white)

            // Called only after the chart exists, because drawChart adds its series to
            // shinobiChart.
            drawChart()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun drawChart() {

        // Each point uses the value for both x and y. A null value still adds a 0.0 point, so
        // there are always three points and slice indices stay aligned with graphData.
        val data = SimpleDataAdapter<Double, Double>()



            for (dataItem in graphData!!) {

                if (dataItem.value != null) {
                    data.add(DataPoint<Double, Double>( dataItem.value ?: 0.0,  dataItem.value  ?: 0.0))
                } else {
                    data.add(DataPoint<Double, Double>(0.0, 0.0))
                }
            }


        val series = DonutSeries()
        // The ring spans from 50% to 90% of the available radius.
        series.outerRadius = 0.9f
        series.innerRadius = 0.5f
        series.selectionMode = Series.SelectionMode.NONE
        series.dataAdapter = data
        series.drawDirection = PieDonutSeries.DrawDirection.CLOCKWISE
        shinobiChart?.addSeries(series)


        val seriesStyle = series.style as DonutSeriesStyle
        seriesStyle.radialEffect = PieDonutSeries.RadialEffect.FLAT
        seriesStyle.isCrustShown = false
        seriesStyle.isFlavorShown = true
        seriesStyle.crustThickness = 6f
        seriesStyle.isLabelsShown = false
        seriesStyle.setCrustColors(intArrayOf(R.color.textcolor_gray));

        mColors = ArrayList()
        mColors = ArrayList()

        // Absent org settings or mdataList give no configured colors, so the default colors below
        // are used.
        for (dataitem in orgSettings?.mdataList.orEmpty()) {
            // Only parameters named color1 to color10 are used, in mdataList order. An unparsable
            // value falls back to colorPrimary so the color count still matches the entries found.
            when (dataitem?.paramName) {
                "color1", "color2",
                "color3", "color4",
                "color5", "color6",
                "color7", "color8",
                "color9", "color10" -> try {
                    mColors.add(Color.parseColor(dataitem.paramValue))
                } catch (e: Exception) {
                    mColors.add(resources.getColor(R.color.colorPrimary))
                }
            }
        }

        // With no configured colors, six copies of colorPrimary are used, so every slice gets the
        // same color.
        if (mColors.size <= 0) {
            mColors.add(resources.getColor(R.color.colorPrimary))
            mColors.add(resources.getColor(R.color.colorPrimary))
            mColors.add(resources.getColor(R.color.colorPrimary))
            mColors.add(resources.getColor(R.color.colorPrimary))
            mColors.add(resources.getColor(R.color.colorPrimary))
            mColors.add(resources.getColor(R.color.colorPrimary))
        }

        Log.d("@@@mColors", "" + mColors)

        // Flavor colors are assigned to slices by index, in graphData order.
        seriesStyle.setFlavorColors(mColors.toIntArray())     //for a Donut chart

        if (mRecyclerAdapter != null) {
            // Passes the same graphData and mColors used by the chart, so the list rows show the
            // slice colors.
            mRecyclerAdapter!!.setData(false, graphData, mColors)
        }

        // The total is formatted by Utility with commas and rounding, then suffixed with the short
        // currency code.
        requireView().findViewById<TextView>(R.id.total_amount).text =Utility.getInstance().addCommasRoundOff(totalValue)+" "+Utility.getInstance()?.currencyShort


    }


    /**
     * The cast to NameDoubleValueModel throws ClassCastException when an ll_cardgraphs view's tag
     * holds another type.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.ll_cardgraphs) {
            val model: NameDoubleValueModel = v?.tag as NameDoubleValueModel
        }
    }

    companion object {

        /**
         * Builds the fragment with its arguments bundle; onViewCreated reads back exactly these
         * four keys.
         */
        fun getNewInstance(loginModel: LoginModel.Data?, type : Int, analyticsLiquidityDataModel: AnalyticsLiquidityDataModel?, clickedData : KeyDataNameValueModel): AnalyticsTransactionDetailFrag {
            val args = Bundle()
            val fragment = AnalyticsTransactionDetailFrag()


            args.putParcelable("KEY_USER_DETAILS", loginModel)
            args.putInt("type", type)
            args.putParcelable("KEY_ANALYTICS_LIQUIDITY", analyticsLiquidityDataModel)
            args.putParcelable("KEY_ANALYTICS_LIQUIDITY_CLICKED", clickedData)
            fragment.arguments = args

            return fragment
        }
    }

}
