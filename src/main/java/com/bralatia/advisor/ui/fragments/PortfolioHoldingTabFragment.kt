/*
 * Shows the detail screen for one portfolio holding, with an overview tab and a transactions tab,
 * filled from the HoldingModelItemData passed in the fragment arguments. onCreateView binds the
 * views and writes the fields common to every position type. It then uses positionTypeId to pick
 * which layout group is visible: the cash, forward, "others" or mortgage block. Only the "others"
 * group also requests five years of historical prices for a line chart. The transactions tab
 * fetches its list on first open, caches it in transactionDataList and hands it to
 * PortfolioHoldingTransactionAdapter, while search text and an activity-scoped
 * TransactionViewModel drive filtering. Both network requests report back to this fragment, and
 * onResponse reads REQUEST_TYPE to choose a parser, so the request started last decides how any
 * reply is read.
 */
package com.bralatia.advisor.ui.fragments

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PortfolioHoldingTransactionAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ChartRenderingModel
import com.bralatia.advisor.models.HoldingModelItemData
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.models.PortfolioHoldingsTransactionChatModel
import com.bralatia.advisor.models.PortfolioHoldingsTransactionModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.activties.TransactionDeatilActivity
import com.bralatia.advisor.ui.fragment_consolidation.HoldingTransactionFilterFragment
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.TransactionViewModel
import com.shinobicontrols.charts.ChartView
import com.shinobicontrols.charts.DataPoint
import com.shinobicontrols.charts.DateFrequency
import com.shinobicontrols.charts.DateTimeAxis
import com.shinobicontrols.charts.LineSeries
import com.shinobicontrols.charts.LineSeriesStyle
import com.shinobicontrols.charts.NumberAxis
import com.shinobicontrols.charts.NumberRange
import com.shinobicontrols.charts.SeriesStyle
import com.shinobicontrols.charts.ShinobiChart
import com.shinobicontrols.charts.SimpleDataAdapter
import com.shinobicontrols.charts.TickMark

import de.hdodenhof.circleimageview.CircleImageView

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONObject

class PortfolioHoldingTabFragment : MasterMDFragment(), APIResponseListener {

    @JvmField
    @BindView(R.id.cost_fx_value)
    protected var cost_fx_value: TextView? = null

    @JvmField
    @BindView(R.id.current_fx_tv_value)
    protected var currentFxTvValue: TextView? = null


    @JvmField
    @BindView(R.id.icon_linear)
    protected var icon_linear: LinearLayout? = null

    @JvmField
    @BindView(R.id.main_icon_img)
    protected var main_icon_img: ImageView? = null


    @JvmField
    @BindView(R.id.instrument_imgview)
    protected var instrumentImgview: CircleImageView? = null

    @JvmField
    @BindView(R.id.instrumentname_imageview)
    protected var instrumentnameImageview: ImageView? = null

    @JvmField
    @BindView(R.id.iv_sortby)
    protected var iv_sortby: ImageView? = null

    @JvmField
    @BindView(R.id.mortgage_imgview)
    protected var mortgageImgview: CircleImageView? = null

    @JvmField
    @BindView(R.id.imgview_cash)
    protected var imgviewCash: CircleImageView? = null

    @JvmField
    @BindView(R.id.transaction_amount_img)
    protected var transactionAmountImg: ImageView? = null

    @JvmField
    @BindView(R.id.transaction_instrument_img)
    protected var transactionInstrumentImg: ImageView? = null

    @JvmField
    @BindView(R.id.transaction_searchview)
    protected var transactionSearchview: androidx.appcompat.widget.SearchView? = null

    @JvmField
    @BindView(R.id.transaction_instrument_cardview)
    protected var transaction_instrument_cardview: androidx.cardview.widget.CardView? = null

    @JvmField
    @BindView(R.id.transaction_amount)
    protected var transaction_amount: TextView? = null

    @JvmField
    @BindView(R.id.transaction_amount_tv)
    protected var transaction_amount_tv: TextView? = null

    @JvmField
    @BindView(R.id.amount_tv)
    protected var amountTv: TextView? = null

    @JvmField
    @BindView(R.id.transaction_instrument_quantity_cardview)
    protected var transaction_instrument_quantity_cardview: androidx.cardview.widget.CardView? = null

    @JvmField
    @BindView(R.id.transaction_instrument_quantity)
    protected var transaction_instrument_quantity: TextView? = null

    @JvmField
    @BindView(R.id.transaction_instrument_quantity_tv)
    protected var transaction_instrument_quantity_tv: TextView? = null

    @JvmField
    @BindView(R.id.transaction_isinr)
    protected var transaction_isinr: TextView? = null

    @JvmField
    @BindView(R.id.transaction_instrument_name)
    protected var transaction_instrument_name: TextView? = null

    @JvmField
    @BindView(R.id.value_reference_tv_value)
    protected var valueReferenceTvValue: TextView? = null


    @JvmField
    @BindView(R.id.pl_mkt_tv)
    protected var pl_mkt_tv: TextView? = null

    @JvmField
    @BindView(R.id.pl_ccy_tv)
    protected var pl_ccy_tv: TextView? = null


    @JvmField
    @BindView(R.id.cash_account_linear)
    protected var cashAccountLinear: LinearLayout? = null

    @JvmField
    @BindView(R.id.others_layout_linear)
    protected var othersLayoutLinear: LinearLayout? = null


    @JvmField
    @BindView(R.id.mortgage_account_linear)
    protected var mortgageAccountLinear: LinearLayout? = null

    @JvmField
    @BindView(R.id.forward_layout_linear)
    protected var forwardLayoutLinear: LinearLayout? = null


    @JvmField
    @BindView(R.id.percentage_portfolio_value)
    protected var percentagePortfolioValue: TextView? = null

    @JvmField
    @BindView(R.id.current_price_tv)
    protected var current_price_tv: TextView? = null


    @JvmField
    @BindView(R.id.purchase_price_tv)
    protected var purchase_price_tv: TextView? = null


    @JvmField
    @BindView(R.id.pl_total_tv)
    protected var pl_total_tv: TextView? = null

    @JvmField
    @BindView(R.id.pl_total_tv_others)
    protected var pl_total_tv_others: TextView? = null


    @JvmField
    @BindView(R.id.maturity_date_tv)
    protected var maturity_date_tv: TextView? = null

    @JvmField
    @BindView(R.id.deal_date_tv)
    protected var deal_date_tv: TextView? = null

    @JvmField
    @BindView(R.id.instrumentname_tv)
    protected var instrumentname_tv: TextView? = null


    @JvmField
    @BindView(R.id.isin_nr_tv)
    protected var isin_nr_tv: TextView? = null

    @JvmField
    @BindView(R.id.cash_amount_one)
    protected var cashAmountOne: TextView? = null

    @JvmField
    @BindView(R.id.cash_amount_two)
    protected var cashAmountTwo: TextView? = null




    @JvmField
    @BindView(R.id.mortgage_amount_tv)
    protected var mortgageAmountTv: TextView? = null

    @JvmField
    @BindView(R.id.mortgage_amount_one)
    protected var mortgageAmountOne: TextView? = null

    @JvmField
    @BindView(R.id.mortgage_amount_two)
    protected var mortgageAmountTwo: TextView? = null

    @JvmField
    @BindView(R.id.mortgage_assets_tv)
    protected var mortgageAssetsTv: TextView? = null

    @JvmField
    @BindView(R.id.mortgage_percentage_value)
    protected var mortgagePercentageValue: TextView? = null

    @JvmField
    @BindView(R.id.mortgage_expiry_value)
    protected var mortgageExpiryValue: TextView? = null

    @JvmField
    @BindView(R.id.mortgage_interest_tv_value)
    protected var mortgageInterestTvValue: TextView? = null

    @JvmField
    @BindView(R.id.mortgage_current_fx_tv_value)
    protected var mortgageCurrentFxTvValue: TextView? = null

    @JvmField
    @BindView(R.id.mortgage_reference_tv_value)
    protected var mortgageReferenceTvValue: TextView? = null


    @JvmField
    @BindView(R.id.mortgage_accrued_tv_value)
    protected var mortgageAccruedTvValue: TextView? = null

    @JvmField
    @BindView(R.id.mortgage_accrued_reference_tv_value)
    protected var mortgageAccruedReferenceTvValue: TextView? = null

    @JvmField
    @BindView(R.id.forward_account_number)
    protected var forward_account_number: TextView? = null

    @JvmField
    @BindView(R.id.sell_name)
    protected var sell_name: TextView? = null

    @JvmField
    @BindView(R.id.forward_current_fx_tv)
    protected var forward_current_fx_tv: TextView? = null

    @JvmField
    @BindView(R.id.forward_current_value_tv)
    protected var forward_current_value_tv: TextView? = null


    @JvmField
    @BindView(R.id.forward_current_value_eur_tv)
    protected var forward_current_value_eur_tv: TextView? = null

    /**
     * overviewView and transactionView are the two tab bodies; each tab button handler shows one
     * and hides the other.
     */
    @JvmField
    @BindView(R.id.overviewLayout)
    var overviewView: ScrollView? = null

    @JvmField
    @BindView(R.id.transactionLayout)
    var transactionView: View? = null

    @JvmField
    @BindView(R.id.overviewbtn)
    var overview_swapbtn: TextView? = null

    @JvmField
    @BindView(R.id.transactionbtn)
    var transaction_swapbtn: TextView? = null

    /**
     * Holds the transaction rows; loadAdapter gives it a brand-new adapter on every server load
     * and every filter result.
     */
    @JvmField
    @BindView(R.id.transaction_recyclerview)
    var mtransactionRecyclerView: RecyclerView? = null

    @JvmField
    @BindView(R.id.quantity)
    var Quantity: TextView? = null

    @JvmField
    @BindView(R.id.percentageofportfolio_tv)
    var percentageOfPortfolioTv: TextView? = null


    @JvmField
    @BindView(R.id.reference_currency)
    var referenceCurrency: TextView? = null

    @JvmField
    @BindView(R.id.market_currency)
    var marketCurrency: TextView? = null


    /**
     * Its background is replaced with GlobalClass.bgColor in onCreateView whenever that value is
     * non-zero.
     */
    @JvmField
    @BindView(R.id.main_tab_container)
    var mainTabContainer: LinearLayout? = null

    @JvmField
    @BindView(R.id.cash_account_name)
    var cashAccountName: TextView? = null


    @JvmField
    @BindView(R.id.cash_account_number)
    var cashAccountNumber: TextView? = null


    /**
     * Tapping this layout opens the transaction filter screen through openFilter.
     */
    @JvmField
    @BindView(R.id.filter_realtive)
    protected var filterRealtive: RelativeLayout? = null


    /**
     * Obtained in onActivityCreated with the host activity as scope, so any fragment of the same
     * activity that asks for TransactionViewModel gets this instance and its LiveData.
     */
    var transactionViewModel: TransactionViewModel? = null

    /**
     * A new one is created for every chart reply by initialiseChartView and placed inside
     * mchart_layout.
     */
    protected var chartView: ChartView? = null


    /**
     * Switches back to the overview only while the transactions tab is active (tabClick 2); a tap
     * on the tab already shown does nothing. overviewWork runs again, so the overview texts are
     * rewritten from holdingModelData.
     */
    @OnClick(R.id.overviewbtn)
    fun OnoverviewBtnClick(){
        if(tabClick==2){
            tabClick = 1
            overviewView?.visibility = View.VISIBLE
            transactionView?.visibility = View.GONE
            initialiseOverviewTransaction(2)
            overviewWork()
        }
    }

    @OnClick(R.id.filter_realtive)
    fun onFilterClick(){
        openFilter()
    }

    /**
     * Acts only from tabClick 1, restyles the buttons and calls transactionWork, which shows the
     * cached list or fetches page 1.
     */
    @OnClick(R.id.transactionbtn)
    fun OntransactionBtnClick(){
        if(tabClick==1){
            tabClick = 2
            overviewView?.visibility = View.GONE
            transactionView?.visibility = View.VISIBLE
            initialiseOverviewTransaction(1)
            transactionWork()
        }
    }



    /**
     * Supplies the token sent with every request and is passed on to the transaction detail
     * activity.
     */
    private var loginData: LoginModel.Data? = null
    private var portfolioTransactionAdapter: PortfolioHoldingTransactionAdapter? = null
    private var portfolioholdingsTransactionModel: PortfolioHoldingsTransactionModel? = null
    val decimalFormat = DecimalFormat("#.##")
    /**
     * Read from the KEY_DATA argument and dereferenced with !! throughout, so the fragment needs
     * that argument to be present.
     */
    private var holdingModelData: HoldingModelItemData? = null
    private var StartDate = ""
    /**
     * Filled by drawChart from the org settings. Index 0 colours the chart line and index 1 the
     * area fill.
     */
    var mColors = ArrayList<Int>()
    private var shinobiChart: ShinobiChart? = null

    /**
     * Shown by makeTransactionAPICall; the response and error callbacks dismiss whatever dialog
     * this field holds.
     */
    private var dialog: ProgressDialog? = null
    private var progessDialogFragment: ProgressDialogFragment? = null
    /**
     * These codes are stored in REQUEST_TYPE before a request is sent, so onResponse knows which
     * model to parse the reply into.
     */
    private val REQUEST_TRANSACTION = 101
    private val REQUEST_REPORT = 102
    private var portfolioHoldingsTransactionChatModel: PortfolioHoldingsTransactionChatModel? = null
    /**
     * The last unfiltered list from the server. transactionWork reuses it when it is non-empty,
     * openFilter posts it to the view model, and filter results never replace it.
     */
    private var transactionDataList: ArrayList<PortfolioHoldingsTransactionModel.Data>? = null
    /**
     * Parsed from the PORTFOLIO_DATA JSON argument; its portfolioId forms the transactions URL.
     */
    private var portFolioData: PortfolioListModel.Datum? = null
    /**
     * Copy of holdingModelData.positionTypeId. It chooses the layout group in onCreateView and is
     * handed to the transaction adapter, with 0 used in its place when it is null.
     */
    private var positionType: Int? = 0
    var orgSettings: OrgSettingReporting? = null
    /**
     * 1 while the overview tab is active and 2 while the transactions tab is; the click handlers
     * use it to ignore taps on the active tab.
     */
    private var tabClick = 1
    private var mUnbinder: Unbinder? = null
    protected var mProgressLayout: View? = null

    /**
     * Builds the whole screen once: it binds views, reads the arguments, fills the shared overview
     * fields, then lets positionType choose which layout block is visible and what it shows. A
     * positionType outside every branch below leaves the visibility of every block as inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_portfolio_holding_child_tab, container, false)
        // Must run before anything touches a bound view, since every @BindView field is null until
        // this call.
        mUnbinder = ButterKnife.bind(this, rootView!!)
        // These argument keys match the ones written by InstantiateFragment; a fragment created
        // without arguments throws at the !!.
        holdingModelData = arguments!!.getParcelable("KEY_DATA")
        loginData = arguments!!.getParcelable("KEY_USER_DETAILS")
        val portDataJsonString = arguments?.getString("PORTFOLIO_DATA")
        // InstantiateFragment stores the portfolio as a JSON string, so it is parsed back into the
        // model class here.
        portFolioData = Gson().fromJson<PortfolioListModel.Datum>(portDataJsonString, PortfolioListModel.Datum::class.java)
        StartDate = arguments?.getString("StartDate") ?: ""
        Utility.getInstance().hideKeyboard(activity!!)
        // The org settings come from preferences and are needed later by drawChart for the chart
        // colours.
        orgSettings = getorgSettings()
        // Fills the fields common to all position types before the branch below picks which layout
        // block is shown.
        overviewWork()
        if (GlobalClass.bgColor != 0) {
            mainTabContainer!!.setBackgroundColor(GlobalClass.bgColor)
        }
        this.positionType = holdingModelData?.positionTypeId

        iv_sortby?.setOnClickListener {
        }

        // Groups of positionTypeId values share a block: 1 shows the cash block, 2 the forward
        // block, the eight ids of the third branch the others block plus a price chart, and 13, 4,
        // 8 and 15 the mortgage block.
        when (this.positionType) {

            1 -> {
                cashAccountLinear?.visibility = View.VISIBLE
                othersLayoutLinear?.visibility = View.GONE
                forwardLayoutLinear?.visibility = View.GONE
                mortgageAccountLinear?.visibility = View.GONE
                transaction_amount?.visibility = View.VISIBLE
                transaction_instrument_quantity?.visibility = View.VISIBLE
                transaction_instrument_quantity_cardview?.visibility = View.VISIBLE
                transaction_instrument_cardview?.visibility = View.VISIBLE
                icon_linear?.visibility = View.GONE
                instrumentImgview?.visibility = View.VISIBLE
                // For cash rows the header cards reuse the instrument fields. The ISIN line shows
                // the literal text Balance, the quantity card the account description and the
                // amount card the account number.
                transaction_isinr?.text = "Balance"
                transaction_instrument_quantity_tv?.text = holdingModelData!!.cashAccountDesc

                transaction_amount_tv?.text = holdingModelData!!.cashAccountNr

                // Amount in account currency. replace strips every .00 substring from the
                // formatted number, so 1,250.00 becomes 1,250, and the currency code from row1Col1
                // is appended.
                transaction_instrument_name?.text = Utility.getInstance().addCommas(holdingModelData!!.row1Col6).replace(".00", "")+" "+holdingModelData!!.row1Col1
                amountTv?.text = Utility.getInstance().addCommas(holdingModelData!!.row1Col6).replace(".00", "") + " " + holdingModelData!!.row1Col1

                cashAmountOne?.text = holdingModelData!!.cashAccountDesc
                cashAmountTwo?.text = holdingModelData!!.cashAccountNr

                // The value in reporting currency comes from row1Col7 and the share of the
                // portfolio from row1Col8.
                valueReferenceTvValue?.text = Utility.getInstance().addCommaWithoutZero(holdingModelData!!.row1Col7) + " " + holdingModelData!!.reportingcyCode
                percentagePortfolioValue?.text = decimalFormat.format(holdingModelData!!.row1Col8).toString() + " %"

                // The FX line is written only when row2Col5 exists; otherwise the text from the
                // layout stays.
                if (holdingModelData!!.row2Col5 != null) {
                    currentFxTvValue?.text = "" + holdingModelData!!.row2Col5 + " " + holdingModelData!!.reportingcyCode
                }

                // country flag of the account currency
                for (`object` in GlobalClass.currencyList) {
                    // The first entry in GlobalClass.currencyList whose short code equals the
                    // account currency supplies the two-letter country code used as the flag file
                    // name. The flag is loaded into both the cash icon and the header icon; with
                    // no match no flag is loaded.
                    if (`object`.currencyShort == holdingModelData!!.row1Col1) {
                        val country = `object`.country
                        val currentCountryISO = country!!.countryIsoText2
                        val file = "$currentCountryISO.png"
                        Glide.with(context!!).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + file).into(imgviewCash!!)
                        Glide.with(context!!).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + file).into(instrumentImgview!!)
                        break
                    }
                }

            }

            // Forward rows carry two amounts, each with its own currency code: row1 values go with
            // row1Col1 and row2 values with row2Col1. The flag in the header belongs to row2Col1.
            2 -> {
                cashAccountLinear?.visibility = View.GONE
                othersLayoutLinear?.visibility = View.GONE
                forwardLayoutLinear?.visibility = View.VISIBLE
                transaction_instrument_quantity_cardview?.visibility = View.GONE
                transaction_instrument_cardview?.visibility = View.GONE
                mortgageAccountLinear?.visibility = View.GONE
                icon_linear?.visibility = View.GONE
                instrumentImgview?.visibility = View.VISIBLE
                val currencyShort = holdingModelData!!.row2Col1
                for (`object` in GlobalClass.currencyList) {
                    if (`object`.currencyShort == currencyShort) {
                        val country = `object`.country
                        val currentCountryISO = country!!.countryIsoText2
                        val file = "$currentCountryISO.png"
                        Glide.with(context!!).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + file).into(instrumentImgview!!)
                        break
                    }
                }


                // The amount in row2Col1's currency; a missing row2Col2 is read as 0.0.
                forward_account_number?.text = Utility.getInstance().addCommas(holdingModelData!!.row2Col2 ?: 0.0).replace(".00", "") + " " + holdingModelData!!.row2Col1
                sell_name?.text = Utility.getInstance().addCommas(holdingModelData!!.row1Col2).replace(".00", "") + " " + holdingModelData!!.row1Col1

                forward_current_fx_tv?.text = Utility.getInstance().addCommas(holdingModelData!!.row1Col6).replace(".00", "") + " " + holdingModelData!!.row1Col1

                forward_current_value_tv?.text = Utility.getInstance().addCommas(holdingModelData!!.row1Col7).replace(".00", "") + " " + holdingModelData!!.reportingcyCode

                forward_current_value_eur_tv?.text = Utility.getInstance().addCommas(holdingModelData!!.row2Col7).replace(".00", "") + " " + holdingModelData!!.reportingcyCode


                maturity_date_tv?.text = Utility.getInstance().getConvertedDateMonth(holdingModelData!!.maturityDate)

                cost_fx_value?.text = "" + holdingModelData!!.row2Col4

                // This replaces the text set on forward_current_fx_tv a few lines above, so the
                // field ends up showing row2Col5 with no currency code.
                forward_current_fx_tv?.text = "" + holdingModelData!!.row2Col5

                // deal date is the second word after the colon
                val dateSplit = holdingModelData?.row2Col3?.split(":".toRegex())!!.toTypedArray()
                // The deal date comes from row2Col3 in two splits. For a value shaped like Label:
                // d1 d2, splitting on the colon gives [Label,  d1 d2]. Splitting the second part
                // on single spaces gives [, d1, d2] because of the leading space, so index 1 is
                // d1. Fewer parts at either step leave deal_date_tv unchanged.
                if (dateSplit.size > 1) {
                    if (dateSplit[1] != null) {
                        val dateSplitFine = dateSplit[1].split(" ".toRegex()).toTypedArray()
                        if (dateSplitFine.size > 1) {
                            if (dateSplitFine[1] != null) {
                                var date = dateSplitFine[1]
                                deal_date_tv?.text = date

                            }
                        }
                    }
                }

                // The P&L total adds both rows. For row1Col7 100 and row2Col7 -40 with percentages
                // 1.5 and -0.5, the text reads the formatted 60, the reporting currency code, then
                // | 1%.
                val df = DecimalFormat("#.##")
                // Either percentage counts as 0 when missing.
                val percentageAmount = (holdingModelData!!.row1Col8 ?: 0.0) + (holdingModelData!!.row2Col8 ?: 0.0)
                val value = Utility.getInstance().addCommasRoundOff((holdingModelData!!.row1Col7 ?: 0.0) + (holdingModelData!!.row2Col7 ?: 0.0)) + " " + holdingModelData!!.reportingcyCode
                pl_total_tv?.text = "$value | ${df.format(percentageAmount)}%"


            }

            // Header shows the instrument name and ISIN, the icon row replaces the flag image, and
            // this is the only branch that requests the price chart.
            3, 5, 7, 9, 10, 11, 12, 14 -> {
                cashAccountLinear?.visibility = View.GONE
                forwardLayoutLinear?.visibility = View.GONE
                mortgageAccountLinear?.visibility = View.GONE
                othersLayoutLinear?.visibility = View.VISIBLE
                transaction_instrument_quantity_cardview?.visibility = View.VISIBLE
                transaction_instrument_cardview?.visibility = View.VISIBLE
                icon_linear?.visibility = View.VISIBLE
                instrumentImgview?.visibility = View.GONE
                transaction_instrument_name?.text = holdingModelData!!.instrumentName

                transaction_isinr?.text = holdingModelData!!.isinNr
                // A missing quantity shows as 0.
                val qty = holdingModelData!!.row1Col2 ?: 0.0


                // Starts the historical price request. That call sets REQUEST_TYPE to
                // REQUEST_REPORT, so the reply is parsed as chart data.
                makechartApiCall(holdingModelData!!)
                val amount = holdingModelData!!.row1Col7
                transaction_amount?.text = Utility.getInstance().addCommas(amount).replace(".00", "") + " " + holdingModelData!!.reportingcyCode
                transaction_instrument_quantity?.text = Utility.getInstance().addCommas(qty).replace(".00", "")

                // Image choice: an ISIN gives Images/Instruments/<ISIN>.png, with the type logo as
                // altFilePath. Without an ISIN but with a type logo, each entry of
                // GlobalClass.instrumentTypeList that matches instrumentTypeId loads its own logo.
                // isSet records that the ISIN path was taken.
                val instrumentTypeModelList = GlobalClass.instrumentTypeList
                var isSet = false
                if (holdingModelData!!.isinNr != null && !TextUtils.isEmpty(holdingModelData!!.isinNr)) {
                    val filename = holdingModelData!!.isinNr + ".png"

                    // fallback image used by the server when the ISIN image is missing
                    var filepath: String? = ""
                    // altFilePath is appended only when the holding has a type logo; otherwise
                    // filepath stays empty and the URL carries filePath alone.
                    if (holdingModelData!!.instrumentTypeLogo != null && !TextUtils.isEmpty(holdingModelData!!.instrumentTypeLogo)) {
                        filepath = "&altFilePath=Images/Instruments/" + holdingModelData!!.instrumentTypeLogo!!
                    }

                    var url = Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/Instruments/" + filename + filepath
                    Glide.with(context!!).load(url).into(instrumentnameImageview!!)
                    Glide.with(context!!).load(url).into(main_icon_img!!)
                    isSet = true
                }
                if (!isSet) {
                    if (holdingModelData!!.instrumentTypeLogo != null && !TextUtils.isEmpty(holdingModelData!!.instrumentTypeLogo)) {
                        // The loop has no break, so if several entries share the type id each one
                        // loads into the same two views, and Glide keeps only the last request for
                        // a target.
                        for (i in instrumentTypeModelList) {
                            if (i.instrumentTypeId == holdingModelData!!.instrumentTypeId) {
                                var filepath: String? = ""
                                if (holdingModelData!!.instrumentTypeLogo != null && !TextUtils.isEmpty(holdingModelData!!.instrumentTypeLogo)) {
                                    filepath = "&altFilePath=Images/Instruments/" + holdingModelData!!.instrumentTypeLogo!!
                                }
                                // Here filePath is the matching list entry's logo and altFilePath
                                // is the holding's own logo.
                                val url = Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/Instruments/" + i.instrumentTypeLogo + filepath

                                Glide.with(context!!).load(url).into(instrumentnameImageview!!)
                                Glide.with(context!!).load(url).into(main_icon_img!!)


                            }

                        }


                    }

                }

            }
            // The mortgage block: the header shows the balance in row1Col1's currency with its
            // flag, and the block adds interest, accrued and reference values.
            13, 4, 8, 15 -> {
                cashAccountLinear?.visibility = View.GONE
                forwardLayoutLinear?.visibility = View.GONE
                othersLayoutLinear?.visibility = View.GONE
                mortgageAccountLinear?.visibility = View.VISIBLE
                icon_linear?.visibility = View.GONE
                instrumentImgview?.visibility = View.VISIBLE
                transaction_amount?.visibility = View.VISIBLE
                transaction_instrument_quantity?.visibility = View.VISIBLE
                transaction_instrument_quantity_cardview?.visibility = View.VISIBLE
                transaction_instrument_cardview?.visibility = View.VISIBLE
                transaction_isinr?.text = "Balance"
                transaction_instrument_quantity_tv?.text = holdingModelData!!.cashAccountDesc

                transaction_amount_tv?.text = holdingModelData!!.cashAccountNr

                transaction_instrument_name?.text = Utility.getInstance().addCommasRoundOff(holdingModelData!!.row1Col6)?.replace(".00", "") + " " + holdingModelData!!.row1Col1

                for (`object` in GlobalClass.currencyList) {
                    if (`object`.currencyShort == holdingModelData!!.row1Col1) {
                        val country = `object`.country
                        val currentCountryISO = country!!.countryIsoText2
                        val file = "$currentCountryISO.png"
                        Glide.with(context!!).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + file).into(mortgageImgview!!)
                        Glide.with(context!!).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + file).into(instrumentImgview!!)
                        break
                    }
                }

                // the interest rate follows the colon
                var array = holdingModelData!!.row2Col3?.split(":")


                mortgageAmountTv?.text = Utility.getInstance().addCommasRoundOff(holdingModelData!!.row1Col6)?.replace(".00", "") + " " + holdingModelData!!.row1Col1

                mortgageAmountOne?.text = holdingModelData!!.cashAccountDesc
                mortgageAmountTwo?.text = holdingModelData!!.cashAccountNr
                // The interest text is the second piece of row2Col3 after splitting on ':', used
                // as it is, including any leading space.
                mortgageInterestTvValue?.text = array?.get(1)

                // Accrued amounts: row2Col6 is shown with the account currency, and row2Col7 below
                // with the reporting currency.
                mortgageAccruedTvValue?.text = Utility.getInstance().roundOff(holdingModelData!!.row2Col6) + " " + holdingModelData!!.row1Col1


                mortgageExpiryValue?.text
                mortgageReferenceTvValue?.text = Utility.getInstance().addCommasRoundOff(holdingModelData!!.row1Col7)?.replace(".00", "") + " " + holdingModelData!!.reportingcyCode

                mortgageAccruedReferenceTvValue?.text = Utility.getInstance().roundOff(holdingModelData!!.row2Col7) + " " +holdingModelData!!.reportingcyCode


                // The mortgage share of the portfolio uses the same row1Col8 percentage and
                // formatter as the cash block.
                mortgagePercentageValue?.text = decimalFormat.format(holdingModelData!!.row1Col8).toString() + " %"



                mortgageCurrentFxTvValue?.text = "" + holdingModelData!!.row2Col5 + " " + holdingModelData!!.reportingcyCode
            }
        }

        // Search text goes to the adapter's filter both on submit and on every keystroke. Before
        // the transactions tab has loaded there is no adapter, so the text is ignored. Returning
        // false keeps SearchView's own handling.
        transactionSearchview?.setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                portfolioTransactionAdapter?.filter?.filter(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                portfolioTransactionAdapter?.filter?.filter(newText)
                return false
            }
        })

        // Returning true consumes the close event, so SearchView skips its default
        // clear-and-collapse.
        transactionSearchview?.setOnCloseListener { true }
        return rootView
    }

    /**
     * Replaces the activity's menu with menu_main and hides its settings and file-share items
     * while this screen is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.menu_main, menu)
        menu.findItem(R.id.settingBtn).isVisible = false
        menu.findItem(R.id.fileshareBtn).isVisible = false

        super.onCreateOptionsMenu(menu, inflater)
    }


    /**
     * Both requests call back here. REQUEST_TYPE is read when the reply arrives, not when the
     * request was sent, so it reflects whichever request was started last.
     */
    override fun onResponse(response: JSONObject) {
        dialog?.dismiss()
        // A transaction reply becomes the cached list and gets a new adapter.
        if (REQUEST_TYPE == REQUEST_TRANSACTION) {
            portfolioholdingsTransactionModel = Utility.getInstance().gsonObject.fromJson<PortfolioHoldingsTransactionModel>(response.toString(), PortfolioHoldingsTransactionModel::class.java)
            transactionDataList = portfolioholdingsTransactionModel?.data
            // A response whose data is null leaves the current adapter in place.
            loadAdapter(transactionDataList)
        } else if (REQUEST_TYPE == REQUEST_REPORT) {
            // A chart reply is kept in portfolioHoldingsTransactionChatModel and drawn at once by
            // initialiseChartView.
            portfolioHoldingsTransactionChatModel = Utility.getInstance().gsonObject.fromJson<PortfolioHoldingsTransactionChatModel>(response.toString(), PortfolioHoldingsTransactionChatModel::class.java)
            initialiseChartView()
        }


    }


    /**
     * A network failure dismisses the progress dialog and leaves reporting to
     * Utility.handleVolleyError.
     */
    override fun onVolleyError(error: VolleyError) {
        dialog?.dismiss()
        Utility.getInstance().handleVolleyError(error, activity!!)
    }


    /**
     * The dialog is dismissed only if one has been shown by makeTransactionAPICall.
     */
    override fun onError(error: String) {
        dialog?.dismiss()
        if (activity != null) {
            Utility.getInstance().showAlertPopUp(error, activity!!)
        }

    }



    /**
     * Each request method sets this just before sending; onResponse reads it to choose the parser.
     */
    private var REQUEST_TYPE: Int = 0


    /**
     * Writes the texts shared by every position type. Any exception, for example from a !! on a
     * view absent from the layout, is caught and printed, and the remaining lines are skipped.
     */
    private fun overviewWork() {
        try {
            // These null checks keep the layout's own text when a value is missing. Further down,
            // cashAccountNumber and the instrument fields are set without such checks.
            if (holdingModelData!!.cashAccountDesc != null) {
                cashAccountName!!.text = holdingModelData!!.cashAccountDesc
            }

            if (holdingModelData!!.row1Col2 != null) {
                val quantity = holdingModelData!!.row1Col2
                Quantity!!.text = Utility.getInstance().addCommasRoundOff(quantity)
            }
            if (holdingModelData!!.row1Col7 != null) {
                val referenceCurrencyAmount = holdingModelData!!.row1Col7
                referenceCurrency!!.text = Utility.getInstance().addCommasRoundOff(referenceCurrencyAmount) + " " + holdingModelData!!.reportingcyCode
            }

            if (holdingModelData!!.row1Col6 != null) {
                val marketCurrencyAmount = holdingModelData!!.row1Col6
                marketCurrency!!.text = Utility.getInstance().addCommasRoundOff(marketCurrencyAmount) + " " + holdingModelData!!.row1Col1
            }
            val percentageofportfolio = holdingModelData!!.row1Col8 ?: 0.0
            percentageOfPortfolioTv?.text = decimalFormat.format(percentageofportfolio).toString() + "%"

            cashAccountNumber!!.text = holdingModelData!!.cashAccountNr


            instrumentname_tv?.text = holdingModelData!!.instrumentName
            isin_nr_tv?.text = holdingModelData!!.isinNr
            current_price_tv?.text = "" + holdingModelData!!.row1Col5 + " " + holdingModelData!!.row1Col1
            purchase_price_tv?.text = "" + holdingModelData!!.row1Col4 + " " + holdingModelData!!.row1Col1
            // This view is looked up by id rather than bound, and gets the same row1Col8
            // percentage as percentageOfPortfolioTv.
            view?.findViewById<TextView>(R.id.percentage_of_portfolio_tv)?.text = decimalFormat.format(holdingModelData!!.row1Col8 ?: 0.0).toString() + "%"

            // Both P&L texts use row1Col9 and are written only when it is non-zero, so a zero or
            // missing value leaves their layout text. A value of 4.256 prints as 4.26%.
            val plTotalValue = holdingModelData!!.row1Col9 ?: 0.0
            if (plTotalValue != 0.0) {
                pl_total_tv_others?.text = decimalFormat.format(plTotalValue).toString() + "%"
            }

            val plMarketValue = holdingModelData!!.row1Col9 ?: 0.0
            if (plMarketValue != 0.0) {
                pl_mkt_tv?.text = decimalFormat.format(plMarketValue).toString() + "%"
            }

            // pl_ccy_tv always gets the row1Col8 share, with 0 for a missing value.
            pl_ccy_tv?.text = decimalFormat.format(holdingModelData!!.row1Col8 ?: 0.0).toString() + "%"

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Prepares the recycler view each time the transactions tab opens. It then shows the cached
     * list, or fetches page 1 when the cache is null or empty. An empty server result therefore
     * causes a new request on every visit.
     */
    private fun transactionWork() {
        try {
            mtransactionRecyclerView?.setHasFixedSize(true)
            val layoutManager = LinearLayoutManager(activity)
            mtransactionRecyclerView?.layoutManager = layoutManager
            val itemDecoration = DividerItemDecoration(activity, LinearLayoutManager.VERTICAL)
            if (transactionDataList != null && transactionDataList!!.size > 0) {
                loadAdapter(transactionDataList)
            } else {
                makeTransactionAPICall(1)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Styles the tab buttons. 1 makes the transactions label white and bold and resets the
     * overview label's typeface; 2 does the reverse. Only the active label's colour is set.
     */
    private fun initialiseOverviewTransaction(init: Int) {
        when (init) {
            1 -> try {
                transaction_swapbtn?.setTextColor(Color.WHITE)
                transaction_swapbtn?.setTypeface(transaction_swapbtn?.typeface, Typeface.BOLD)
                overview_swapbtn?.setTypeface(Typeface.DEFAULT)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            2 -> try {
                overview_swapbtn?.setTextColor(Color.WHITE)
                overview_swapbtn?.setTypeface(overview_swapbtn?.typeface, Typeface.BOLD)
                transaction_swapbtn?.setTypeface(Typeface.DEFAULT)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends the transactions request for the holding and shows a blocking progress dialog until a
     * callback dismisses it. The object id and position type sent depend on which id the holding
     * has.
     */
    private fun makeTransactionAPICall(pageNo: Int) {
        try {
            var objectID: String? = ""
            var POSITION_TYPE: String? = ""
            dialog = ProgressDialog.show(activity, "", "Please wait...", true)
            // An instrument id takes precedence and is sent with positionType 3; otherwise a cash
            // account id is sent with positionType 1. With neither id, both query values go out
            // empty.
            if (holdingModelData!!.instrumentId != null) {
                objectID = Utility.getInstance().convertObjectToString(holdingModelData!!.instrumentId)
                POSITION_TYPE = "3"
            } else if (holdingModelData!!.cashAccountId != null) {
                objectID = holdingModelData!!.cashAccountId.toString()
                POSITION_TYPE = "1"
            }
            // Set after the dialog opens and before sending, so onResponse parses the reply as
            // transactions unless another request changes the value first.
            REQUEST_TYPE = REQUEST_TRANSACTION


            // GlobalClass.isAccont selects the Accounts path instead of Portfolios. The query
            // string is the same in both cases and orders by TradeDate.
            if(GlobalClass.isAccont){
                ServerCommunication.getInstance().makeServiceGetRequest(activity,
                        Constants.BASE_URL + "/api/Accounts/" + portFolioData?.portfolioId + "/Transactions?objectId=$objectID&positionType=$POSITION_TYPE&orderBy=TradeDate&pageIndex=$pageNo",
                        loginData?.token,
                        this)
            }else{
                ServerCommunication.getInstance().makeServiceGetRequest(activity,
                        Constants.BASE_URL + "/api/Portfolios/" + portFolioData?.portfolioId + "/Transactions?objectId=$objectID&positionType=$POSITION_TYPE&orderBy=TradeDate&pageIndex=$pageNo",
                        loginData?.token,
                        this)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Requests the instrument's historical data; the 5y path segment fixes the span. Unlike
     * makeTransactionAPICall it shows no progress dialog.
     */
    private fun makechartApiCall(maHoldingModel: HoldingModelItemData?) {
        REQUEST_TYPE = REQUEST_REPORT
        ServerCommunication.getInstance().makeServiceGetRequest(activity,
                Constants.BASE_URL + "/api/Instruments/" + maHoldingModel?.instrumentId + "/HistoricalData/5y",
                loginData?.token,
                this)
    }

     /**
      * Opens the transaction detail screen for one row. The row is sent as a JSON string, while
      * the user and holding are sent as parcelables under the same keys this fragment reads.
      */
     fun loadTransactionDetail(dataum: PortfolioHoldingsTransactionModel.Data) {

        val intent = Intent(activity, TransactionDeatilActivity::class.java)
        intent.putExtra("KEY_USER_DETAILS", loginData)
        intent.putExtra("KEY_DATA", holdingModelData)
        intent.putExtra("PORTFOLIOHOLDINGSTRANSACTIONMODELDATA", Utility.getInstance().gsonObject.toJson(dataum))
        startActivity(intent)

        // Applies the slide-from-bottom animation to the activity just started.
        activity?.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top)

    }


    /**
     * Builds a new adapter for the given list each time rather than updating the old one. The
     * adapter also receives this fragment and positionType, with 0 used when the type is null.
     */
    private fun loadAdapter(transactionDataList: ArrayList<PortfolioHoldingsTransactionModel.Data>?) {
        try {
            portfolioTransactionAdapter = PortfolioHoldingTransactionAdapter(transactionDataList!!, mtransactionRecyclerView!!, positionType ?: 0, this)
            mtransactionRecyclerView?.adapter = portfolioTransactionAdapter
            portfolioTransactionAdapter?.setLoaded()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Hands the current unfiltered list to the shared view model, then pushes the filter fragment
     * onto the back stack in the activity's framelayot container.
     */
    private fun openFilter() {
        if (transactionViewModel != null) {
            val filterLiveData = transactionViewModel!!.transactionDataList
            // An empty list is posted if the Transactions tab has not loaded yet.
            filterLiveData?.postValue(transactionDataList ?: ArrayList())
        }
        val holdingTransactionFilterFragment = HoldingTransactionFilterFragment.newInstance()
        addToBackStack(activity?.supportFragmentManager, holdingTransactionFilterFragment, R.id.framelayot)
        activity?.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right)

    }

    /**
     * Thin wrapper over MDBaseFragment.addToBackStack that keeps the call site short.
     */
    fun addToBackStack(manager: FragmentManager?, fragment: MDBaseFragment?, target: Int) {
        MDBaseFragment.addToBackStack(manager, fragment, target)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Subscribes to the filtered list once the activity exists. The observer follows this
     * fragment's lifecycle, so a result posted while it is stopped arrives when it starts again,
     * and each result rebuilds the adapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (activity != null)
            transactionViewModel = ViewModelProviders.of(getActivity()!!).get(TransactionViewModel::class.java)

        if(transactionViewModel!=null) {
            val filterLiveData = transactionViewModel!!.transactionfilteredDataList
            filterLiveData?.observe(this, Observer { trasactionDataList ->
                // An empty set (no transaction fits the filter) shows an empty list.
                if (trasactionDataList != null) {
                    // The result is copied into a new ArrayList because loadAdapter takes that
                    // type. transactionDataList is not touched, so the next filter starts from the
                    // full list.
                    val transactiondataLIst: ArrayList<PortfolioHoldingsTransactionModel.Data> = ArrayList()
                    transactiondataLIst.addAll(trasactionDataList)
                    loadAdapter(transactiondataLIst)
                }
            })
        }
    }

    /**
     * Replaces any earlier chart in mchart_layout with a new chart view on a white background,
     * then draws it. Exceptions from drawChart, such as missing org settings or fewer than two
     * chart colours, are caught here and leave the chart area empty or partly set up.
     */
    private fun initialiseChartView() {
        try {
            // Clearing the frame first keeps repeated chart replies from stacking one chart on
            // another.
            if (view?.findViewById<FrameLayout>(R.id.mchart_layout) != null
                    && view!!.findViewById<FrameLayout>(R.id.mchart_layout).childCount > 0) {

                view!!.findViewById<FrameLayout>(R.id.mchart_layout).removeAllViews()
            }
            chartView = ChartView(activity)
            val layout_root = view?.findViewById<FrameLayout>(R.id.mchart_layout)
            layout_root?.addView(chartView)
            shinobiChart = chartView?.getShinobiChart()
            shinobiChart?.setTrialKey("2131755067")
            val style = shinobiChart?.style
            style?.plotAreaBackgroundColor = activity!!.resources.getColor(R.color.white)
            style?.backgroundColor = activity!!.resources.getColor(R.color.white)
            drawChart()


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds axes and one filled line series from the historical data and attaches them to the
     * chart. Colours come from org setting entries named color1 to color6, added in list order.
     */
    private fun drawChart() {
        mColors = java.util.ArrayList()
        // Requires saved org settings; a null list throws here, and initialiseChartView catches
        // it.
        val list = orgSettings?.mdataList!!
        for (data in list) {
            val paramName = data?.paramName

                when (paramName) {
                    "color1", "color2", "color3", "color4", "color5", "color6" -> mColors.add(Color.parseColor(data!!.paramValue))
                    else -> {
                    }
                }
        }

        val dataAdapter = SimpleDataAdapter<Date, Double>()

        // The x axis labels ticks as a three-letter month and a two-digit year and pads six months
        // on either side of the data, without grid lines.
        val xAxis = DateTimeAxis()
        xAxis.setLabelFormat(SimpleDateFormat("MMM yy"))
        xAxis.style.tickStyle.setLabelTextSize(10f)
        xAxis.style.tickStyle.setTickGap(20f)
        xAxis.style.tickStyle.setLabelOrientation(TickMark.Orientation.HORIZONTAL)
        xAxis.style.tickStyle.setMajorTicksShown(true)
        xAxis.style.tickStyle.setLineColor(Color.parseColor("#CDCDCD"))
        xAxis.style.gridlineStyle.isGridlinesShown = false
        xAxis.style.setLineColor(Color.parseColor("#CDCDCD"))
        xAxis.rangePaddingLow = DateFrequency(6, DateFrequency.Denomination.MONTHS)
        xAxis.rangePaddingHigh = DateFrequency(6, DateFrequency.Denomination.MONTHS)
        xAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST)


      // The y axis shows grid lines, unlike the x axis. Its range comes from the padded minimum
      // and maximum computed below.
      val yAxis = NumberAxis()

        yAxis.style.tickStyle.setLabelTextSize(10f)
        yAxis.style.tickStyle.setMajorTicksShown(true)
        yAxis.style.tickStyle.setTickGap(20f)
        yAxis.style.tickStyle.setLineColor(Color.parseColor("#CDCDCD"))
        yAxis.style.gridlineStyle.isGridlinesShown = true
        yAxis.style.setLineColor(Color.parseColor("#CDCDCD"))


        var date: Date
        // Each date string is parsed with the yyyy-MM-dd pattern. SimpleDateFormat.parse reads
        // from the start and ignores trailing text, so a longer timestamp also parses.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        var x = 0.0
        var minimumValue = 0.0
        var maximumValue = 0.0
        val datalist: List<PortfolioHoldingsTransactionChatModel.Data>? = portfolioHoldingsTransactionChatModel?.getData()
        // The minimum and maximum both start from the first high, which must be non-null.
        if (datalist != null && datalist.size > 0) {
            maximumValue = datalist[0].high!!
            minimumValue = datalist[0].high!!
        }
        for (i in datalist!!.indices) {
            date = sdf.parse(datalist[i].getDate()!!)
            // A missing or zero high is skipped.
            x = datalist[i].high ?: 0.0
            if (x != 0.0)
                dataAdapter.add(DataPoint(date, x))
            // Unlike the plotted points, range tracking counts a missing high as 0, so highs of
            // 10, null and 20 give a minimum of 0 and a maximum of 20.
            if (maximumValue < (datalist[i].high ?: 0.0))
                maximumValue = datalist[i].high ?: 0.0
            if (minimumValue > (datalist[i].high ?: 0.0))
                minimumValue = datalist[i].high ?: 0.0
        }

        // The minimum is padded by 10 percent and the maximum not at all. With highs from 80 to
        // 120 the default y range is 72 to 120, since 80 * 90 / 100 = 72 and 120 * 100 / 100 =
        // 120. An empty list leaves both at 0.
        val initialMinValue = addPadding(minimumValue, 10.0, true)
        val initialMaxValue = addPadding(maximumValue, 0.0, false)


        yAxis.defaultRange = NumberRange(initialMinValue, initialMaxValue)

        // The crosshair is off and points are hidden, so only the line and its flat area fill are
        // drawn.
        val series = LineSeries()
        series.isCrosshairEnabled = false

        val seriesStyle = series.style as LineSeriesStyle

        series.setTitle("")
        // Needs at least two colours from the settings; with fewer, this throws
        // IndexOutOfBoundsException, which initialiseChartView catches.
        seriesStyle.areaLineColor = mColors[0]
        seriesStyle.areaColor = mColors[1]
        seriesStyle.isLineShown = true
        seriesStyle.fillStyle = SeriesStyle.FillStyle.FLAT
        seriesStyle.pointStyle.setPointsShown(false)
        seriesStyle.lineWidth = 1f
        seriesStyle.pointStyle.setPointsShown(false)
        // Parts of the line below the baseline are drawn in the same grey as the axes.
        seriesStyle.lineColorBelowBaseline = Color.parseColor("#CDCDCD")
        series.setDataAdapter(dataAdapter)

        // The axes and series go through ChartRenderingModel and are then read back and attached
        // to the chart.
        val chartRenderingModel = ChartRenderingModel()
        chartRenderingModel.setxAxis(xAxis)
        chartRenderingModel.setyAxis(yAxis)
        chartRenderingModel.setShowLegends(false)
        chartRenderingModel.getSeriesList().add(series)

        shinobiChart?.setXAxis(chartRenderingModel.getxAxis())
        shinobiChart?.setYAxis(chartRenderingModel.getyAxis())

        for (seriesss in chartRenderingModel.getSeriesList()) {
            shinobiChart?.addSeries(seriesss)
        }

    }

    // widens the value by the given percentage away from zero, or narrows it towards zero
    private fun addPadding(toValue: Double, padding: Double, forMin: Boolean): Double {
        // For the minimum, a negative value is scaled by 100 + padding (-20 with 10 becomes -22)
        // and any other value by 100 - padding (50 becomes 45). For the maximum, a positive value
        // is scaled by 100 + padding and any other value by 100 - padding. Zero stays zero in
        // every case.
        var padding = padding
        if (forMin) {
            padding = if (toValue < 0.0) 100 + padding else 100 - padding
        } else {
            padding = if (toValue > 0) 100 + padding else 100 - padding
        }
        return toValue * padding / 100
    }


    /**
     * Reads the org settings JSON saved under KEY_ORGSETTING_PREF and parses it with Gson,
     * returning null when nothing is stored.
     */
    private fun getorgSettings(): OrgSettingReporting? {
        val orgSettingPrefJson = AdvisorPrefManager.getInstance().getStringValue(activity, "KEY_ORGSETTING_PREF")
        if (orgSettingPrefJson != null)
            return Utility.getInstance().gsonObject.fromJson<OrgSettingReporting>(orgSettingPrefJson, OrgSettingReporting::class.java)
        else
            return null

    }

    companion object {


        /**
         * Creates the fragment with the arguments onCreateView expects: login and holding as
         * parcelables, the portfolio as JSON and the start date as a string.
         */
        fun InstantiateFragment(loginData: LoginModel.Data?, modelData: HoldingModelItemData?, portFolioData: PortfolioListModel.Datum?, startDate: String?): PortfolioHoldingTabFragment {

            val portfolioHoldingTabFragment = PortfolioHoldingTabFragment()
            val args = Bundle()
            args.putParcelable("KEY_USER_DETAILS", loginData)
            args.putParcelable("KEY_DATA", modelData)
            args.putString("PORTFOLIO_DATA", Utility.getInstance().gsonObject.toJson(portFolioData))
            args.putString("StartDate", startDate)
            portfolioHoldingTabFragment.setArguments(args)
            return portfolioHoldingTabFragment
        }
    }

    /**
     * Makes HomeActivity's settings icon row visible again when this screen stops; with no
     * activity attached nothing changes.
     */
    override fun onStop() {
        super.onStop()
        val ha: HomeActivity? = activity as HomeActivity?
        ha?.settingIconLinear?.visibility = View.VISIBLE
    }


}
