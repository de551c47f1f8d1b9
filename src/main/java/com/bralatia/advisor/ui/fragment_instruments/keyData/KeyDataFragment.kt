/*
 * Shows the key data of one financial instrument, passed in through fragment arguments, as
 * labelled sections in a RecyclerView. On creation, setData turns the instrument model into
 * name/value lists per section, chosen by its type id, and initAdaptor shows the landing section.
 * For equity instruments a profile request runs at the same time, and onResponse later fills the
 * company profile, the balance-sheet periods and their highlights. The filter icon opens a popup
 * of section names, title_textview clicks reach onClick with a section name as the view's tag, and
 * setDataOnList hands the matching cached data and a view-type number to KeyDataFragmentAdapter.
 * Every section is read from mutable fields at the moment it is chosen, so profile and
 * balance-sheet sections depend on whether the reply has arrived.
 */
package com.bralatia.advisor.ui.fragment_instruments.keyData

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.EquityProfileLayout
import com.bralatia.advisor.models.FundSalesRegistrationData
import com.bralatia.advisor.models.InstrumentData
import com.bralatia.advisor.models.InstrumentDataModel
import com.bralatia.advisor.models.InvestmentRationalLayoutModel
import com.bralatia.advisor.models.KeyDataNameValueModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.MyRatingLayoutData
import com.bralatia.advisor.models.ProfileHighlights
import com.bralatia.advisor.models.ProfileKeyDataModel
import com.bralatia.advisor.models.Tags
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.google.gson.internal.LinkedTreeMap
import org.json.JSONObject
import kotlinx.android.synthetic.main.fragment_keydata.*
import java.util.ArrayList

/**
 * Implements View.OnClickListener for the filter icon, the date text and title_textview rows, and
 * ApiResponseListenerWIthRefrence, so network replies arrive tagged with the request code that was
 * sent.
 */
class KeyDataFragment : MasterMDFragment(), View.OnClickListener, ApiResponseListenerWIthRefrence {

    companion object {
        /**
         * Stores the bundle as the fragment's arguments; onActivityCreated reads the parcelables
         * under KEY_INSTRUMENT_DATA_MODEL, KEY_USER_DETAILS and KEY_INSTRUMENT_DATA from it, and a
         * missing key leaves the matching field null instead of failing.
         */
        fun getNewInstance(arg: Bundle): KeyDataFragment {
            val fragment = KeyDataFragment()
            fragment.arguments = arg
            return fragment
        }
    }

    private var dialog: ProgressDialog? = null
    var adapter: KeyDataFragmentAdapter? = null
    /**
     * Read from the arguments; only its isinNr is used, as the first part of the profile's assets
     * text in onResponse.
     */
    var listInstument: InstrumentData? = null
    /**
     * Main model of the screen: its type id picks the branch in setData, initAdaptor and onClick,
     * and its instrument name becomes the title of the landing sections.
     */
    var instrumentdata: InstrumentDataModel? = null
    /**
     * Rebuilt on every filter tap from the string array for the instrument type and handed to the
     * section popup.
     */
    var popupMenulist: ArrayList<String>? = null
    /**
     * Holds the most recent period popup; showDateFilter replaces it on each tap.
     */
    var menu: PopupMenu? = null
    /**
     * Supplies the token sent with the profile request.
     */
    var mloginData: LoginModel.Data? = null
    /**
     * Balance-sheet highlights from the profile reply; null until a reply arrives, replaced on
     * each reply, and searched by their month and year text.
     */
    var highlights: ArrayList<ProfileHighlights>? = null
    var tags: List<Tags>? = null
    /**
     * Each ArrayList field here backs one section. setData assigns a fresh list only in the
     * branches that build it, so a section an instrument type never builds stays null and reaches
     * the adapter as null.
     */
    var terms: ArrayList<KeyDataNameValueModel>? = null
    var devidents: ArrayList<KeyDataNameValueModel>? = null
    var rating: ArrayList<MyRatingLayoutData>? = null
    var keyFigure: ArrayList<KeyDataNameValueModel>? = null
    var riskFigure: ArrayList<KeyDataNameValueModel>? = null
    var couponArray: ArrayList<KeyDataNameValueModel>? = null
    var correlation: ArrayList<KeyDataNameValueModel>? = null
    var tax: ArrayList<KeyDataNameValueModel>? = null
    var classificationArray: ArrayList<KeyDataNameValueModel>? = null
    var landing: ArrayList<KeyDataNameValueModel>? = null
    /**
     * Built only in onResponse, so it stays null until the equity profile reply has been parsed.
     */
    var profile: EquityProfileLayout? = null
    var salesRegistrationData: ArrayList<FundSalesRegistrationData>? = null
    /**
     * Built only in the fund branch of setData, and only when both fund and fundShare are present.
     */
    var investmentRationalLayoutModel: InvestmentRationalLayoutModel? = null
    var viewType: String? = null

    /**
     * Request code sent with the profile GET and compared in onResponse to recognise that reply.
     */
    private var REQUEST_KEYDATA_PROFILE = 131
    /**
     * Period labels of the form month, space, year, one per highlight in the order the reply lists
     * them. The first one is the default period of the balance-sheet section, and each one becomes
     * an item of the date popup.
     */
    var balanceFilter: ArrayList<String>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the view without attaching it (attachToRoot false). The synthetic accessors such
        // as filter_img and keyData_recyclerView look up views in this layout, so they work only
        // after it has been inflated.
        return inflater.inflate(R.layout.fragment_keydata, container, false)
    }

    /**
     * Runs after onCreateView, so every findViewById and synthetic view access here works on the
     * inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A fragment built without these arguments leaves the three models null; with
        // instrumentdata null, setData is skipped and only the listeners and the empty adapter are
        // set up.
        instrumentdata =
            this.arguments?.getParcelable("KEY_INSTRUMENT_DATA_MODEL")
        mloginData = this.arguments?.getParcelable("KEY_USER_DETAILS")
        listInstument = this.arguments?.getParcelable("KEY_INSTRUMENT_DATA")

        requireView().findViewById<AppCompatImageView>(R.id.filter_img).setOnClickListener(this)
        (filter_img.parent as View).setOnClickListener { filter_img.performClick() }
        requireView().findViewById<AppCompatTextView>(R.id.filter_title).text =
            instrumentdata?.data?.instrumentName
        requireView().findViewById<AppCompatTextView>(R.id.filter_date).setOnClickListener(this)
        // The date text takes the app-wide colour held in GlobalClass.bgColor.
        requireView().findViewById<AppCompatTextView>(R.id.filter_date)
            .setTextColor(GlobalClass.bgColor)

        // The icon is tinted only when a global colour is set (nonzero) and an activity is
        // attached, because setImageBgColor is given that activity.
        if (GlobalClass.bgColor != 0 && activity != null) {
            Utility.getInstance().setImageBgColor(filter_img, activity)
        }

        // Only instruments of type 1 load their profile from the server
        if (instrumentdata?.data?.instrumentTypeId == Constants.InstrumentType.Equity) {

            // Asynchronous GET whose reply comes back to onResponse with REQUEST_KEYDATA_PROFILE
            // as requestType. The URL is BASE_URL followed by //api/Instruments/, the instrument
            // id and /Profile; a null id is concatenated as the text null.
            ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                activity, Constants.BASE_URL + "//api/Instruments/" + instrumentdata?.data?.instrumentId + "/Profile",
                mloginData?.token,
                REQUEST_KEYDATA_PROFILE,
                this
            )
        }

        // setData must run before initAdaptor, because initAdaptor immediately shows the landing
        // list that setData fills; in the other order the first section would be built from a null
        // list.
        instrumentdata?.let { setData(it) }
        initAdaptor()
    }

    /**
     * Sets up the RecyclerView with a LinearLayoutManager, a vertical divider and a new
     * KeyDataFragmentAdapter, then shows the landing section. context!! throws if the fragment has
     * no context.
     */
    private fun initAdaptor() {
        val linearLayoutManager = LinearLayoutManager(context)
        keyData_recyclerView?.layoutManager = linearLayoutManager
        adapter = KeyDataFragmentAdapter(context!!)
        val dividerItemDecoration = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
        keyData_recyclerView?.addItemDecoration(dividerItemDecoration)
        keyData_recyclerView?.adapter = adapter
        // Bond instruments pass the equity label. In setDataOnList the equity, bond and fund
        // labels all set the instrument name as title and show the same landing list, so the label
        // only selects that branch. Any other type id makes no initial setDataOnList call.
        if (instrumentdata?.data?.instrumentTypeId == Constants.InstrumentType.Equity || instrumentdata?.data?.instrumentTypeId == Constants.InstrumentType.Bond) {
            setDataOnList(context?.resources?.getString(R.string.lbl_equity))
        } else if (instrumentdata?.data?.instrumentTypeId == Constants.InstrumentType.Fund) {
            setDataOnList(context?.resources?.getString(R.string.lbl_fund))
        }
    }

    /**
     * Fills popupMenulist from the string array that matches the key and shows
     * KeyDataPopUpFragment with it. An unknown key leaves the list empty, and the popup is still
     * shown, because the list itself is non-null.
     */
    private fun showFragment(listof: String) {
        popupMenulist = ArrayList()
        when (listof) {
            "KEY_DATA_EQUITY" -> {
                context?.resources?.getStringArray(R.array.key_data_list_for_equity)
                    ?.let {
                        for (item in it)
                            popupMenulist?.add(item)
                    }
            }
            "KEY_DATA_FUNDS" -> {
                context?.resources?.getStringArray(R.array.key_data_list_for_Funds)
                    ?.let {
                        for (item in it)
                            popupMenulist?.add(item)
                    }
            }
            "KEY_DATA_BOND" -> {
                context?.resources?.getStringArray(R.array.key_data_list_for_bonds)
                    ?.let {
                        for (item in it)
                            popupMenulist?.add(item)
                    }
            }
        }

        // The popup is anchored at top_layout when the layout contains it; otherwise view stays
        // null and null is passed to show.
        var view: View? = null
        if (popupMenulist != null && activity != null && getView() != null) {
            val keyDataPopUpFragment =
                KeyDataPopUpFragment(
                    activity!!
                )
            if (requireView().findViewById<View>(R.id.top_layout) != null) {
                view = requireView().findViewById(R.id.top_layout)
            }
            keyDataPopUpFragment.show(view, popupMenulist!!)
            // The callback is this fragment. It is set after show, and the title_textview branch
            // of onClick reads the chosen section name from the clicked view's tag.
            keyDataPopUpFragment.setCallback(this)
        }
    }

    /**
     * Three ids are handled. The filter icon opens the section list for the instrument type,
     * title_textview shows the section named by the view's tag, and the date text opens the period
     * popup. Any other id, or a null view, does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.filter_img -> {
                if (instrumentdata?.data?.instrumentTypeId == Constants.InstrumentType.Equity) {
                    // Each instrument type gets its own popup list. A type id that matches none of
                    // the three opens nothing.
                    showFragment("KEY_DATA_EQUITY")
                } else if (instrumentdata?.data?.instrumentTypeId == Constants.InstrumentType.Bond) {
                    showFragment("KEY_DATA_BOND")
                } else if (instrumentdata?.data?.instrumentTypeId == Constants.InstrumentType.Fund) {
                    showFragment("KEY_DATA_FUNDS")
                }
            }
            R.id.title_textview -> {
                // The tag must be a String that holds a section label; a null or non-String tag
                // makes this cast throw.
                setDataOnList((v.tag as String))
            }
            R.id.filter_date -> {
                showDateFilter()
            }

        }
    }

    /**
     * Finds the section whose localized label equals type and passes its cached data to the
     * adapter with a view-type number. List sections go in the second argument, and single-object
     * sections (company profile, investment, a balance-sheet highlight) go in the third. Labels
     * are compared as whole strings, so text that matches no label changes only the date
     * visibility.
     */
    private fun setDataOnList(type: String?) {
        // activity!! throws when the fragment is detached. The keyboard is hidden before the list
        // content changes.
        Utility.getInstance().hideKeyboard(activity!!)

        // The date text is visible only for the balance-sheet section; every other label, null
        // included, hides it.
        if(type == context?.resources?.getString(R.string.lbl_balanced_sheet) )
        {
            view!!.findViewById<AppCompatTextView>(R.id.filter_date).visibility = View.VISIBLE
        }
        else
        {
            view!!.findViewById<AppCompatTextView>(R.id.filter_date).visibility = View.GONE
        }


        // The three landing labels set the title back to the instrument name and share one list,
        // because setData stores the landing rows of every type in the same field.
        if(type == context?.resources?.getString(R.string.lbl_equity)){

            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = instrumentdata?.data?.instrumentName
            adapter?.setData(299,landing,null)
        }
        else if(type == context?.resources?.getString(R.string.lbl_bond))
        {
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = instrumentdata?.data?.instrumentName
            adapter?.setData(299,landing,null)
        }
        else if(type == context?.resources?.getString(R.string.lbl_fund))
        {
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = instrumentdata?.data?.instrumentName
            adapter?.setData(299,landing,null)
        }
        else if (type == context?.getString(R.string.lbl_risk_figures)) {
            // Non-landing sections use the section label itself as the title.
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = type
            adapter?.setData(299,riskFigure,null)
        }
        else if (type == context?.getString(R.string.lbl_tags)) {
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = type
            // tags is a read-only List, so it is copied into an ArrayList before it is passed; a
            // null tags field passes null.
            adapter?.setData(99,tags?.let { ArrayList(it) },null)
        }

        else if (type == context?.getString(R.string.lbl_key_figure)) {
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = type
            adapter?.setData(299,keyFigure,null)
        }
        else if (type == context?.getString(R.string.lbl_dividents)) {
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = type
            adapter?.setData(299,devidents,null)
        }
        else if (type == context?.getString(R.string.lbl_classification)) {
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = type
            adapter?.setData(299,classificationArray,null)
        }
        else if (type == context?.resources?.getString(R.string.lbl_company_profile)) {
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = type
            // profile is null until the equity profile reply has been parsed, so choosing this
            // section earlier passes null as the object.
            adapter?.setData(199, null, profile)
        }
        else if (type == context?.resources?.getString(R.string.lbl_terms)) {
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = type
            adapter?.setData(299,terms,null)
        }
        else if (type == context?.resources?.getString(R.string.lbl_coupon)) {
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = type
            adapter?.setData(299,couponArray,null)
        }
        else if (type == context?.resources?.getString(R.string.lbl_tax)) {
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = type
            adapter?.setData(299,tax,null)
        }
        else if (type == context?.resources?.getString(R.string.lbl_rating)) {
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = type
            // rating is built only for bonds and then holds a single MyRatingLayoutData; it is
            // sent with its own view-type number.
            adapter?.setData(399,rating,null)
        }
        else if (type == context?.resources?.getString(R.string.lbl_correlation)) {
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = type
            adapter?.setData(299,correlation,null)
        }
        else if (type == context?.resources?.getString(R.string.lbl_sales_registration)) {
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = type
            // salesRegistrationData is set only for funds and is an empty list when the fund has
            // no registrations.
            adapter?.setData(499,salesRegistrationData,null)
        }
        else if (type == context?.resources?.getString(R.string.lbl_investment)) {
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = type
            // investmentRationalLayoutModel exists only for funds whose fund and fundShare were
            // both present; otherwise null is passed.
            adapter?.setData(599,null,investmentRationalLayoutModel)
        }
        else if (type == context?.resources?.getString(R.string.lbl_balanced_sheet)) {
            // The title changes first. The date text and the adapter data below depend on whether
            // the profile reply has filled balanceFilter and highlights.
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = type

            // A null or empty balanceFilter hides the date. The first entry is the period
            // shown.
            if((balanceFilter?.size ?: 0) > 0)
            view!!.findViewById<AppCompatTextView>(R.id.filter_date).text = balanceFilter!![0]
            else
            view!!.findViewById<AppCompatTextView>(R.id.filter_date).visibility =View.GONE

            // A null or empty highlights list clears the section with null.
            if((highlights?.size ?: 0) > 0){
                // Show the highlights of the period selected in the balance filter
                for ( h in highlights!!){
                    // The first highlight whose month and year text equals the default period is
                    // passed as the object argument. If no highlight matches, setData is not
                    // called and the adapter keeps what it showed before.
                    if(balanceFilter?.get(0) == "${h.closeMonth} ${h.closeYear}")
                    {
                        adapter?.setData(699,null,h)
                        break
                    }}
            }
            else
            {
                // An empty or null highlights list passes null as the object, so the highlight
                // view gets no period.
                adapter?.setData(699,null,null)
            }

            }

    }



    // Builds the key-data row lists for the instrument, depending on its type id.
    private fun setData(instrumentDataModel: InstrumentDataModel) {
        // Each branch assigns only the fields its type uses, and fields it does not touch keep
        // earlier values; a null or unknown type id builds nothing. Labels come from
        // context?.resources, so without a context they become null rather than throwing, while
        // the fund branch's Fragment.getString calls need an attached context.
        when (instrumentDataModel.data?.instrumentTypeId) {
            Constants.InstrumentType.Equity -> {
                // Six rows: ISIN, exchange, quote symbol, country, currency and average volume.
                // Average volume is truncated to Long before Utility groups it with commas.
                landing = ArrayList()
                landing?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_isin),
                        instrumentDataModel.data?.isinNr
                    )
                )
                landing?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_Exchange),
                        instrumentDataModel.data?.exchange?.exchangeLong
                    )
                )
                landing?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_sungard_symbol),
                        instrumentDataModel.data?.quoteShort
                    )
                )
                landing?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_country),
                        instrumentDataModel.data?.country?.countryDesc
                    )
                )
                landing?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_currency),
                        instrumentDataModel.data?.currency?.currencyShort
                    )
                )
                landing?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_avg_volume),
                        Utility.getInstance()
                            .addCommasLongvalue(instrumentDataModel.data?.instrumentReturn?.avgVolume?.toLong())
                    )
                )

                // Ratios go through changesDoubleinTwoDigit, while standard deviation and both VaR
                // values are printed with toString and a % appended, so a null one reads null%.
                riskFigure = ArrayList()
                riskFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_alpha),
                        Utility.getInstance()
                            .changesDoubleinTwoDigit(instrumentDataModel.data?.instrumentReturn?.alpha)
                    )
                )
                riskFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_beta),
                        Utility.getInstance()
                            .changesDoubleinTwoDigit(instrumentDataModel.data?.instrumentReturn?.beta)
                    )
                )
                riskFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_standard_deviation),
                        instrumentDataModel.data?.instrumentReturn?.standardDeviation.toString() + "%"
                    )
                )
                riskFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_sharp_ratio),
                        Utility.getInstance()
                            .changesDoubleinTwoDigit(instrumentDataModel.data?.instrumentReturn?.sharpeRatio)
                    )
                )
                riskFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_treynor_ratio),
                        Utility.getInstance()
                            .changesDoubleinTwoDigit(instrumentDataModel.data?.instrumentReturn?.treynorRatio)
                    )
                )
                riskFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_var95),
                        instrumentDataModel.data?.instrumentReturn?.varNinetyfive.toString() + "%"
                    )
                )
                riskFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_var99),
                        instrumentDataModel.data?.instrumentReturn?.varNinetynine.toString() + "%"
                    )
                )

                // Share count and market cap are truncated to Long and formatted by
                // Utility.changeCurrencyFormat. The four price ratios use toString, so they appear
                // unrounded and a null one reads null.
                keyFigure = ArrayList()
                keyFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_share_outstanding),
                        Utility.getInstance()
                            .changeCurrencyFormat(instrumentDataModel.data?.equityValuation?.sharesOutstanding?.toLong())
                    )
                )
                keyFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_market_cap),
                        Utility.getInstance()
                            .changeCurrencyFormat(instrumentDataModel.data?.equityValuation?.marketCap?.toLong())
                    )
                )
                keyFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_price_earning),
                        instrumentDataModel.data?.equityValuation?.trailingPe.toString()
                    )
                )
                keyFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_price_earning_to_growth),
                        instrumentDataModel.data?.equityValuation?.pegRatio5.toString()
                    )
                )
                keyFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_price_book),
                        instrumentDataModel.data?.equityValuation?.priceBook.toString()
                    )
                )
                keyFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_price_sales),
                        instrumentDataModel.data?.equityValuation?.priceSales.toString()
                    )
                )

                // The rate is followed by a space and the instrument's currency code, and the
                // yield by a space and %. Both dates go through getConvertedTime, and the payout
                // ratio is rounded to two digits before % is added.
                devidents = ArrayList()
                devidents?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_devidend_rate),
                        "${instrumentDataModel.data?.equityDividend?.forwardAnnualDividendRate} ${instrumentDataModel.data?.currency?.currencyShort}"
                    )
                )
                devidents?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_devidend_yield),
                        "${instrumentDataModel.data?.equityDividend?.forwardAnnualDividendYield} %"
                    )
                )
                devidents?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_devidend_date),
                        Utility.getInstance()
                            .getConvertedTime(instrumentDataModel.data?.equityDividend?.dividendDate)
                    )
                )
                devidents?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_ex_devidend_date),
                        Utility.getInstance()
                            .getConvertedTime(instrumentDataModel.data?.equityDividend?.exDividendDate)
                    )
                )
                devidents?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_devidend_frequency),
                        instrumentDataModel.data?.equityDividend?.frequency?.frequencyText
                    )
                )
                devidents?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_devidend_payout_ratio),
                        Utility.getInstance()
                            .changesDoubleinTwoDigit(instrumentDataModel.data?.equityValuation?.divPayoutRatio) + "%"
                    )
                )

                // Category and sub-category come from the first two levels of the tree structure.
                // Product risk is always an empty value, and industry plus the two sector rows
                // come from sector.
                classificationArray = ArrayList()
                classificationArray?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_catagory),
                        instrumentDataModel.data?.instrumentTreeStructure?.lvl1TreeRuleDisplayName
                    )
                )
                classificationArray?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_sub_catagory),
                        instrumentDataModel.data?.instrumentTreeStructure?.lvl2TreeRuleDisplayName
                    )
                )
                classificationArray?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_product_risk), ""
                    )
                )
                classificationArray?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_industry),
                        instrumentDataModel.data?.sector?.supersectorDesc
                    )
                )
                classificationArray?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_sector_catagory),
                        instrumentDataModel.data?.sector?.sectorDesc
                    )
                )
                classificationArray?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_sector_sub_catagory),
                        instrumentDataModel.data?.sector?.subsectorDesc
                    )
                )

                // Stores the model's list reference; setDataOnList copies it only when the tags
                // section is shown.
                tags = instrumentDataModel.data?.tags
            }
            Constants.InstrumentType.Bond -> {//Bond
                // Eight rows. The coupon here goes to changesDoubleinTwoDigit with no null or zero
                // check and gets % appended, unlike the coupon section; nominal is blank when it
                // is null or 0.0.
                landing = ArrayList()
                landing?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_isin),
                        instrumentDataModel.data?.isinNr
                    )
                )
                landing?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_country),
                        instrumentDataModel.data?.country?.countryDesc
                    )
                )
                landing?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_sungard_symbol),
                        instrumentDataModel.data?.quoteShort
                    )
                )
                landing?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_currency),
                        instrumentDataModel.data?.currency?.currencyShort
                    )
                )
                landing?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_coupon),
                        Utility.getInstance()
                            .changesDoubleinTwoDigit(instrumentDataModel.data?.bondTerm?.coupon) + "%"
                    )
                )
                landing?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_Exchange),
                        instrumentDataModel.data?.exchange?.exchangeLong
                    )
                )
                landing?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_maturity),
                        Utility.getInstance()
                            .getConvertedTime(instrumentDataModel.data?.bondTerm?.maturityDate)
                    )
                )
                landing?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_nominal),
                        if (instrumentDataModel.data?.bondTerm?.nominal != null && instrumentDataModel.data?.bondTerm?.nominal != 0.0)
                            Utility.getInstance()
                                .changesDoubleinTwoDigit(instrumentDataModel.data?.bondTerm?.nominal)
                        else ""
                    )
                )

                // YTM and modified duration are blank only when null. VaR 95 and 99 are also blank
                // at 0.0. Accrued interest days and convexity use toString with no check, so a
                // null one reads null.
                keyFigure = ArrayList()
                keyFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_yieldtomaturity),
                        if (instrumentDataModel.data?.bondAnalytic?.ytm != null)
                            Utility.getInstance()
                                .changesDoubleinTwoDigit(instrumentDataModel.data?.bondAnalytic?.ytm) + "%"
                        else ""
                    )
                )
                keyFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_modifiedduration),
                        if (instrumentDataModel.data?.bondAnalytic?.modifiedDuration != null)
                            Utility.getInstance()
                                .changesDoubleinTwoDigit(instrumentDataModel.data?.bondAnalytic?.modifiedDuration)
                        else ""
                    )
                )
                keyFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_duration),
                        if (instrumentDataModel.data?.bondAnalytic?.duration != null)
                            instrumentDataModel.data?.bondAnalytic?.duration.toString()
                        else ""
                    )
                )
                keyFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_accruedinterestdays),
                        instrumentDataModel.data?.bondAnalytic?.accruedInterestDays.toString()
                    )
                )
                keyFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_convexity),
                        instrumentDataModel.data?.bondAnalytic?.convexity.toString()
                    )
                )
                keyFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_standard_deviation),
                        Utility.getInstance()
                            .changesDoubleinTwoDigit(instrumentDataModel.data?.instrumentReturn?.standardDeviation)
                    )
                )
                keyFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_var95),
                        if (instrumentDataModel.data?.instrumentReturn?.varNinetyfive != null && instrumentDataModel.data?.instrumentReturn?.varNinetyfive != 0.0)
                            Utility.getInstance()
                                .changesDoubleinTwoDigit(instrumentDataModel.data?.instrumentReturn?.varNinetyfive) + "%"
                        else ""
                    )
                )
                keyFigure?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_var99),
                        if (instrumentDataModel.data?.instrumentReturn?.varNinetynine != null && instrumentDataModel.data?.instrumentReturn?.varNinetynine != 0.0)
                            Utility.getInstance()
                                .changesDoubleinTwoDigit(instrumentDataModel.data?.instrumentReturn?.varNinetynine) + "%"
                        else ""
                    )
                )

                // Issue price and redemption price are shown as the model gives them; amount
                // issued goes through Utility.changeCurrencyFormat.
                terms = ArrayList()
                terms?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_issuer),
                        instrumentDataModel.data?.issuer?.issuerName
                    )
                )
                terms?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_issueprice),
                        instrumentDataModel.data?.bondTerm?.issuePrice
                    )
                )
                terms?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_issuedate),
                        Utility.getInstance().getConvertedTime(instrumentDataModel.data?.bondTerm?.issueDate)
                    )
                )
                terms?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_redemptionprice),
                        instrumentDataModel.data?.bondTerm?.redemptionPrice
                    )
                )
                terms?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_amountissued),
                        Utility.getInstance().changeCurrencyFormat(instrumentDataModel.data?.bondTerm?.amountIssue)
                    )
                )

                // callable and putable are text flags: exactly "true" gives Yes, any other
                // non-null text gives No, and null gives empty text. If both are empty the row
                // value is blank; otherwise they are joined, so "true" and "false" give "Yes |
                // No", and null with "true" gives " | Yes".
                val callable = if (instrumentDataModel.data?.bondTerm?.callable != null) {
                    if (instrumentDataModel.data?.bondTerm?.callable == "true") "Yes" else "No"
                } else ""
                val putable = if (instrumentDataModel.data?.bondTerm?.putable != null) {
                    if (instrumentDataModel.data?.bondTerm?.putable == "true") "Yes" else "No"
                } else ""
                if (callable == "" && putable == "") {
                    terms?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_callable_putable), ""
                        )
                    )
                } else {
                    terms?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_callable_putable),
                            "$callable | $putable"
                        )
                    )
                }
                // The text "0" is blanked; any other value, null included, passes through
                // unchanged.
                terms?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_amountoutstanding),
                        if (instrumentDataModel.data?.bondTerm?.amountOutstanding == "0") ""
                        else instrumentDataModel.data?.bondTerm?.amountOutstanding
                    )
                )
                terms?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_redemptiondate),
                        Utility.getInstance().getConvertedTime(instrumentDataModel.data?.bondTerm?.maturityDate)
                    )
                )

                // The coupon is blank when null or 0.0; otherwise it is rounded to two digits with
                // % added.
                couponArray = ArrayList()
                couponArray?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_coupon),
                        if (instrumentDataModel.data?.bondTerm?.coupon != null && instrumentDataModel.data?.bondTerm?.coupon != 0.0)
                            Utility.getInstance()
                                .changesDoubleinTwoDigit(instrumentDataModel.data?.bondTerm?.coupon) + "%"
                        else ""
                    )
                )
                couponArray?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_couponfrequency),
                        instrumentDataModel.data?.bondTerm?.frequency?.frequencyText
                    )
                )
                couponArray?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_couponcurrency),
                        instrumentDataModel.data?.currency?.currencyShort
                    )
                )
                couponArray?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_coupontype),
                        instrumentDataModel.data?.bondTerm?.bondCouponType?.couponTypeDesc
                    )
                )
                couponArray?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_couponmethod),
                        instrumentDataModel.data?.bondTerm?.bondCouponMethod?.methodDesc
                    )
                )
                couponArray?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_lastinterestdate),
                        Utility.getInstance()
                            .getConvertedTime(instrumentDataModel.data?.bondTerm?.lastInterestDate)
                    )
                )

                // The first row's label is the tax type description itself, with an empty value.
                // euSavings shows Yes only when it is exactly true, so null and false both show
                // No.
                tax = ArrayList()
                tax?.add(
                    KeyDataNameValueModel(
                        instrumentDataModel.data?.taxType?.taxTypeDesc, ""
                    )
                )
                tax?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_eusavings),
                        if (instrumentDataModel.data?.bondTerm?.euSavings == true) "Yes" else "No"
                    )
                )

                classificationArray = ArrayList()
                classificationArray?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_catagory),
                        instrumentDataModel.data?.instrumentTreeStructure?.lvl1TreeRuleDisplayName
                    )
                )
                classificationArray?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_sub_catagory),
                        instrumentDataModel.data?.instrumentTreeStructure?.lvl2TreeRuleDisplayName
                    )
                )
                classificationArray?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_product_risk), ""
                    )
                )
                classificationArray?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_industrygroup),
                        instrumentDataModel.data?.sector?.industryDesc
                    )
                )
                classificationArray?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_bondtype),
                        instrumentDataModel.data?.bondTerm?.bondType
                    )
                )
                // A debtType of "0" or empty text becomes empty text; null passes both tests and
                // is shown as null.
                classificationArray?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_dfebttype),
                        if (instrumentDataModel.data?.bondTerm?.debtType != "0" && instrumentDataModel.data?.bondTerm?.debtType != "")
                            instrumentDataModel.data?.bondTerm?.debtType
                        else ""
                    )
                )

                // spRatingValue wins when it is non-null, with agency key "sp". Otherwise
                // moodyRatingValue is used with agency key "moody", even when that value is null
                // too.
                rating = ArrayList()
                val ratingValue: String?
                val ratingAgency: String
                if (instrumentDataModel.data?.instrumentRating?.spRatingValue != null) {
                    ratingValue = instrumentDataModel.data?.instrumentRating?.spRatingValue
                    ratingAgency = "sp"
                } else {
                    ratingValue = instrumentDataModel.data?.instrumentRating?.moodyRatingValue
                    ratingAgency = "moody"
                }
                rating?.add(
                    MyRatingLayoutData(
                        ratingAgency,
                        ratingValue,
                        context?.resources?.getString(R.string.lbl_rating)
                    )
                )

                tags = instrumentDataModel.data?.tags
            }
            Constants.InstrumentType.Fund -> {//Fund
                // fund holds the raw JSON object as a Gson LinkedTreeMap, so values are read by
                // JSON key. A missing key interpolates as null, giving a row that reads null%.
                if (instrumentDataModel.data != null && instrumentDataModel.data?.fund != null) {
                    var fundData =
                        instrumentDataModel.data?.fund as LinkedTreeMap<*, *>

                    correlation = ArrayList()
                    correlation?.add(
                        KeyDataNameValueModel(
                            getString(R.string.lbl_correlation1y),
                            "${fundData["Correlation1y"]}%"
                        )
                    )
                    correlation?.add(
                        KeyDataNameValueModel(
                            getString(R.string.lbl_trackingerror1y),
                            "${fundData["TrackingError_1y"]}%"
                        )
                    )

                    correlation?.add(
                        KeyDataNameValueModel(
                            getString(R.string.lbl_correlation3y),
                            "${fundData["Correlation3y"]}%"
                        )
                    )
                    correlation?.add(
                        KeyDataNameValueModel(
                            getString(R.string.lbl_trackingerror3y),
                            "${fundData["TrackingError_3y"]}%"
                        )
                    )
                    correlation?.add(
                        KeyDataNameValueModel(
                            getString(R.string.lbl_correlation5y),
                            "${fundData["Correlation5y"]}%"
                        )
                    )
                    correlation?.add(
                        KeyDataNameValueModel(
                            getString(R.string.lbl_trackingerror5y),
                            "${fundData["TrackingError_5y"]}%"
                        )
                    )

                }
                // Reset on every fund load and filled only from a non-empty registration list, so
                // a fund without registrations shows an empty list.
                salesRegistrationData = ArrayList()
                if (instrumentDataModel.data?.fundSalesRegistrations != null) {
                    if (instrumentDataModel.data?.fundSalesRegistrations!!.size > 0) {
                        salesRegistrationData!!.addAll(instrumentDataModel.data?.fundSalesRegistrations!!)
                    }
                }
                // The same first five landing rows as equity, without average volume.
                landing = ArrayList()
                landing?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_isin),
                        instrumentDataModel.data?.isinNr
                    )
                )
                landing?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_Exchange),
                        instrumentDataModel.data?.exchange?.exchangeLong
                    )
                )
                landing?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_sungard_symbol),
                        instrumentDataModel.data?.quoteShort
                    )
                )
                landing?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_country),
                        instrumentDataModel.data?.country?.countryDesc
                    )
                )
                landing?.add(
                    KeyDataNameValueModel(
                        context?.resources?.getString(R.string.lbl_currency),
                        instrumentDataModel.data?.currency?.currencyShort
                    )
                )

                // terms is always reset to an empty list, but it and the classification, risk, tax
                // and investment data are rebuilt only when both fundShare and fund are present.
                // Otherwise classification, risk, tax and investment keep whatever values they
                // held before.
                terms = ArrayList()
                if (instrumentDataModel.data?.fundShare != null && instrumentDataModel.data?.fund != null) {
                    // Defaults used when fundShare is not a map: rows then show empty text, the
                    // fees are 0.0 and so blank, and morningstarRating stays 0.
                    var initialsalescharge = 0.0
                    var totalnetassetShareclassfund = 0.0
                    var totalnetassetfund = 0.0
                    var freq = ""
                    var launchDate = ""
                    var distribution = ""
                    var domileCountry = ""
                    var legalstructurefund = ""
                    var fundmanager = ""
                    var fundagent = ""
                    var etypicalinvestmentoutline = ""
                    var hedgefund = ""
                    var fundoffund = ""
                    var exchnagetradedfund = ""
                    var instrumentSubTypeDesc = ""
                    var totalexpenseratio = 0.0
                    var performanceFee = 0.0
                    var managementFee = 0.0
                    var switchFee = 0.0
                    var exitFee = 0.0
                    var morningstarRating = 0
                    // Gson maps untyped JSON objects to LinkedTreeMap and JSON numbers to Double,
                    // which the Double? casts depend on; a missing numeric key gives 0.0 through
                    // the elvis. The String and Boolean casts have no fallback and throw when
                    // their key is missing or null.
                    if (instrumentDataModel.data?.fundShare != null && instrumentDataModel.data?.fundShare is LinkedTreeMap<*, *>) {
                        var shareData =
                            instrumentDataModel.data?.fundShare as LinkedTreeMap<String, Any>
                        var fundData =
                            instrumentDataModel.data?.fund as LinkedTreeMap<String, Any>

                        launchDate = shareData["LaunchDate"] as String
                        totalnetassetShareclassfund = shareData["TotalNetAssets"] as Double? ?: 0.0
                        totalnetassetfund = fundData["TotalAssets"] as Double? ?: 0.0
                        distribution =
                            if ((shareData["Distribution"] as Boolean)) "Yes" else "No"
                        // Frequency and DomicileCountry are nested maps, and their description
                        // texts are read from inside them.
                        freq =
                            (shareData["Frequency"] as LinkedTreeMap<String, Any>)["TypeCodeDesc"] as String
                        domileCountry =
                            (fundData["DomicileCountry"] as LinkedTreeMap<String, Any>)["CountryDesc"] as String

                        hedgefund = if ((fundData["IsHedgeFund"] as Boolean)) "Yes" else "No"
                        fundoffund = if ((fundData["FundOfFund"] as Boolean)) "Yes" else "No"
                        exchnagetradedfund =
                            if ((fundData["ExchangeTradedFund"] as Boolean)) "Yes" else "No"
                        // The let receives the cast Boolean but reads the Uscits key again; the
                        // result is Yes or No.
                        instrumentSubTypeDesc = (shareData["Uscits"] as Boolean).let {
                            if ((shareData["Uscits"] as Boolean)) "Yes" else "No"
                        }

                        totalexpenseratio = shareData["FeeTer"] as Double? ?: 0.0
                        initialsalescharge = shareData["FeePurchase"] as Double? ?: 0.0
                        managementFee = shareData["FeeManagement"] as Double? ?: 0.0
                        // The three optional fees check the key first, so a null or missing fee
                        // becomes 0.0, which the tax rows later show as empty.
                        performanceFee =
                            if (shareData["FeePerformance"] != null) shareData["FeePerformance"] as Double? ?: 0.0 else 0.0
                        switchFee =
                            if (shareData["FeeSwitch"] != null) shareData["FeeSwitch"] as Double? ?: 0.0 else 0.0
                        exitFee =
                            if (shareData["FeeRedemption"] != null) shareData["FeeRedemption"] as Double? ?: 0.0 else 0.0

                        // LegalStructure and FundProvider are nested maps read with !!, so a
                        // missing nested object throws before its description is read.
                        legalstructurefund =
                            (fundData["LegalStructure"] as LinkedTreeMap<*, *>?)!!["LegalStructureDesc"] as String
                        // Manager and investment objective are optional: a null key gives empty
                        // text instead of a failed cast.
                        fundmanager =
                            if (fundData["FundManager"] != null) fundData["FundManager"] as String else ""
                        fundagent =
                            (fundData["FundProvider"] as LinkedTreeMap<*, *>?)!!["AgentName"] as String
                        etypicalinvestmentoutline =
                            if (fundData["FundInvestmentObjective"] != null) fundData["FundInvestmentObjective"] as String else ""
                        // Reads the rating from the instrumentdata field rather than the
                        // parameter. onActivityCreated calls setData with that same field, so both
                        // refer to the same model on that path.
                        morningstarRating =
                            if (instrumentdata?.data?.instrumentRating?.morningstarRating != null)
                                instrumentdata?.data?.instrumentRating?.morningstarRating!!
                            else 0
                    } else if (instrumentDataModel.data?.fundShare != null && instrumentDataModel.data?.fundShare is String) {
                        var shareData: String = instrumentDataModel.data?.fundShare as String
                    }

                    // launchDate is raw text converted by getConvertedStandardDatewithDOT; the
                    // empty default is passed to it unchanged.
                    terms?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_launchdate),
                            Utility.getInstance().getConvertedStandardDatewithDOT(launchDate)
                        )
                    )
                    // Both totals are truncated to Long, formatted, and joined with a bar:
                    // share-class total first, then the fund total.
                    terms?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_totalassetsshareclassfund),
                            "${Utility.getInstance()
                                .changeCurrencyFormat(totalnetassetShareclassfund.toLong())} | ${Utility.getInstance()
                                .changeCurrencyFormat(totalnetassetfund.toLong())}"
                        )
                    )

                    terms?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_benchmarks),
                            instrumentDataModel.data?.benchmarkInstrumentName
                        )
                    )
                    // Joins the distribution flag and the frequency description, so a distributing
                    // share class with frequency text Annual gives "Yes | Annual".
                    terms?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_distributionfrequency),
                            "$distribution | $freq"
                        )
                    )
                    terms?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_domicile),
                            domileCountry
                        )
                    )

                    terms?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_legalstructure),
                            legalstructurefund
                        )
                    )


                    // Fund flags come first, then the sub type, the two tree levels, an
                    // always-empty product risk row and the Uscits flag.
                    classificationArray = ArrayList()
                    classificationArray?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_hedgefund),
                            hedgefund
                        )
                    )
                    classificationArray?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_fundoffund),
                            fundoffund
                        )
                    )
                    classificationArray?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_exchangetradedfund),
                            exchnagetradedfund
                        )
                    )
                    classificationArray?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_instrumenttype),
                            instrumentDataModel.data?.instrumentSubType?.instrumentSubTypeDesc
                        )
                    )
                    classificationArray?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_fundcategory),
                            instrumentDataModel.data?.instrumentTreeStructure?.lvl1TreeRuleDisplayName
                        )
                    )

                    classificationArray?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_sub_catagory),
                            instrumentDataModel.data?.instrumentTreeStructure?.lvl2TreeRuleDisplayName
                        )
                    )
                    classificationArray?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_product_risk), ""
                        )
                    )

                    classificationArray?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_uscitsiii),
                            instrumentSubTypeDesc
                        )
                    )
                    // The same metrics as the equity risk rows, plus max drawdown, which is
                    // printed with toString and no %.
                    riskFigure = ArrayList()
                    riskFigure?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_alpha),
                            Utility.getInstance()
                                .changesDoubleinTwoDigit(instrumentDataModel.data?.instrumentReturn?.alpha)
                        )
                    )

                    riskFigure?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_beta),
                            Utility.getInstance()
                                .changesDoubleinTwoDigit(instrumentDataModel.data?.instrumentReturn?.beta)
                        )
                    )
                    riskFigure?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_standard_deviation),
                            instrumentDataModel.data?.instrumentReturn?.standardDeviation.toString() + "%"
                        )
                    )

                    riskFigure?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_sharp_ratio),
                            Utility.getInstance()
                                .changesDoubleinTwoDigit(instrumentDataModel.data?.instrumentReturn?.sharpeRatio)
                        )
                    )
                    riskFigure?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_treynor_ratio),
                            Utility.getInstance()
                                .changesDoubleinTwoDigit(instrumentDataModel.data?.instrumentReturn?.treynorRatio)
                        )
                    )
                    riskFigure?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_maxdraw_down),
                            instrumentDataModel.data?.instrumentReturn?.maxDrawdown.toString()
                        )
                    )

                    riskFigure?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_var95),
                            instrumentDataModel.data?.instrumentReturn?.varNinetyfive.toString() + "%"
                        )
                    )

                    riskFigure?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_var99),
                            instrumentDataModel.data?.instrumentReturn?.varNinetynine.toString() + "%"
                        )
                    )

                    // Fee rows show empty text for 0.0, which also covers missing fees; any other
                    // value is shown as the raw Double with %, so 1.5 gives 1.5%.
                    tax = ArrayList()
                    tax?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_totalexpenseratio),
                            if (totalexpenseratio == 0.0) "" else totalexpenseratio.toString() + "%"
                        )
                    )
                    tax?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_subscriptionfee),
                            if (initialsalescharge == 0.0) "" else initialsalescharge.toString() + "%"
                        )
                    )
                    tax?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_managementfee),
                            if (managementFee == 0.0) "" else managementFee.toString() + "%"
                        )
                    )
                    tax?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_performancefee),
                            if (performanceFee == 0.0) "" else performanceFee.toString() + "%"
                        )
                    )

                    tax?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_switchfee),
                            if (switchFee == 0.0) "" else switchFee.toString() + "%"
                        )
                    )


                    tax?.add(
                        KeyDataNameValueModel(
                            context?.resources?.getString(R.string.lbl_exitfee),
                            if (exitFee == 0.0) "" else exitFee.toString() + "%"
                        )
                    )

                    // Collects manager, rating, provider and objective for the investment section;
                    // manager and objective are empty text when their keys were null.
                    investmentRationalLayoutModel =
                        InvestmentRationalLayoutModel(
                            fundmanager,
                            morningstarRating,
                            fundagent,
                            etypicalinvestmentoutline
                        )
                }

                tags = instrumentDataModel.data?.tags

            }
        }

    }

    // Converts the raw value to millions, then formats it with a T/B/M suffix.
    private fun changeCurrencyFormat(value: Long?): String? {
        // Null input returns empty text. Integer division by 1000000 truncates first, so 1500000
        // gives amt 1 and prints 1.00M, and anything below one million prints 0.00M. 2500000000
        // gives amt 2500, which is at least 1000, so 2.50B; 3000000000000 gives amt 3000000, so
        // 3.00T. String.format uses the default locale, so the decimal separator may be a comma.
        value?.let {
            var amt = it/1000000
            if (amt != null) {
                return when {
                    amt >= 1000000 -> String.format("%.2fT", amt / 1000000.0)
                    amt >= 1000 ->  String.format("%.2fB", amt / 1000.0)
                    else -> String.format("%.2fM", amt / 1.0)
                }
            }
        }
        return ""
    }

    /**
     * Handles only the profile reply; other request codes are ignored. The parsed data fills
     * profile, balanceFilter and highlights, but the adapter is not refreshed here, so the results
     * appear the next time the profile or balance-sheet section is chosen.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        if (requestType != null && requestType == REQUEST_KEYDATA_PROFILE) {

            // Parses the JSONObject's text with the shared Gson instance from Utility into
            // ProfileKeyDataModel.
            var fetchedProfiledata = Utility.getInstance().gsonObject.fromJson(response.toString(), ProfileKeyDataModel::class.java)
            // Both lists are replaced before data is checked, so a reply without data leaves them
            // empty; the balance-sheet section then hides the date and passes null to the adapter.
            balanceFilter = ArrayList()
            highlights = ArrayList()
            if (fetchedProfiledata.data != null) {

                // assets joins the ISIN from listInstument and the instrument type logo with a
                // comma; a null part is written as the text null.
                var assets = listInstument?.isinNr + "," + instrumentdata?.data?.instrumentType?.instrumentTypeLogo
                // City and country are always appended, after address2 when it is present.
                var address = fetchedProfiledata.data.companyName + " " + fetchedProfiledata.data.address1 + " " + (if (fetchedProfiledata.data.address2 != null) fetchedProfiledata.data.address2 + " " else " ") + fetchedProfiledata.data.cityPc + " " + fetchedProfiledata.data.country
                var sector = instrumentdata?.data?.sector?.sectorDesc
                // Employee count, net income and revenue are kept as their toString text.
                var employee_count = fetchedProfiledata.data.employees.toString()
                var netprofit = fetchedProfiledata.data.netIncome.toString()
                var sales = fetchedProfiledata.data.revenue.toString()
                var company_desc = fetchedProfiledata.data.businessSummary
                var currency = instrumentdata?.data?.currency?.currencyShort

                profile = EquityProfileLayout(assets, address, sector, employee_count, netprofit, sales, company_desc, currency)
                balanceFilter = ArrayList()
                // One label per highlight, in reply order, with the year passed through toInt
                // before joining. showDateFilter builds the same text to find the highlight the
                // user picked.
                fetchedProfiledata.data.highlights.forEach {
                    balanceFilter?.add(it.closeMonth + " " + it.closeYear.toInt())
                }
                // Keeps the reply's own list, so its order matches balanceFilter index for index.
                highlights = fetchedProfiledata.data.highlights
            } else {
                // Without data the profile is a placeholder: assets uses instrumentdata's ISIN,
                // the address is four spaces, and the other text fields are empty.
                var assets = instrumentdata?.data?.isinNr+ "," + instrumentdata?.data?.instrumentType?.instrumentTypeLogo
                var sector = if (instrumentdata != null) instrumentdata?.data?.sector?.sectorDesc else null
                profile = EquityProfileLayout(assets, "    ", sector, "", "", "", "", "")
            }
        }
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        // Forwards the error to Utility's Volley handler; the !! on error and activity throws if
        // either is null, for example when the fragment is detached.
        Utility.getInstance().handleVolleyError(error!!, this.activity!!)
    }

    override fun onError(error: String?, requestType: Int?) {
        // Shows the error text in an alert. activity!! throws if the fragment is detached when the
        // error arrives.
        Utility.getInstance().showAlertPopUp(error, this.activity!!)
    }


    /**
     * Creates a new PopupMenu anchored at filter_date on each tap, with one item per period label,
     * and shows nothing when balanceFilter is null or empty. The activity cast throws if the
     * fragment has no activity.
     */
    private fun showDateFilter() {
        menu = PopupMenu(activity as Context, view!!.findViewById<View>(R.id.filter_date))
        if (balanceFilter != null && balanceFilter!!.size != 0) {
            balanceFilter!!.forEach {
                menu?.menu?.add(it)
            }
            // Selecting an item looks for the highlight with the same month and year text, writes
            // the title into filter_date and passes that highlight to the adapter. A title that
            // matches no highlight returns true without changing anything.
            menu?.setOnMenuItemClickListener { item ->
                highlights!!.forEach {
                    if (item.title == (it.closeMonth + " " + it.closeYear.toInt())) {
                        (view?.findViewById<View>(R.id.filter_date) as AppCompatTextView).text = item.title
                        adapter?.setData(699, null, it)
                        return@setOnMenuItemClickListener true
                    }
                }
                true
            }
            menu?.show()
        }
    }

}
