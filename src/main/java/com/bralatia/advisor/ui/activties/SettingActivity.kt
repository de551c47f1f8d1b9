/*
 * Edits portfolio report settings on one screen: valuation currency, valuation date, performance
 * start date, language, and four two-way toggles (price feed, performance method, gross/net
 * calculation, fund splitting). onCreate fills the fields from intent extras, SettingModel statics
 * and GlobalClass lists, routes taps to onClick, and finally calls setDataToView to paint each
 * toggle pair from GlobalClass. Toggle taps go through the initialise* methods, which write a
 * local int code and a GlobalClass value at the same moment. Date pickers and the currency and
 * language pop-ups feed values back into the text fields, and pop-up picks return through
 * onItemClicked. Done runs settingWork, which gathers the picks, sets GlobalClass.datafrom and
 * finishes, while Cancel only goes back.
 */
package com.bralatia.advisor.ui.activties

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.interfaces.Callbacks
import com.bralatia.advisor.models.CurrencyModel
import com.bralatia.advisor.models.LanguageModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.fragments.ProgressDialogFragment
import com.bralatia.advisor.ui.fragments.SettingCurrencyPopUpFragment
import com.bralatia.advisor.ui.fragments.SettingLanguagePopUpFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.Utility

import de.hdodenhof.circleimageview.CircleImageView

import org.json.JSONObject

/**
 * Serves as its own API response listener, pop-up callback and click listener, so every pop-up
 * pick, network reply and tap lands in a method of this class.
 */
class SettingActivity : AppCompatActivity(), APIResponseListener, Callbacks, View.OnClickListener {

    /**
     * Id of the chosen valuation currency, placed in the model on Done. It starts from the intent
     * extra (0 when that extra is absent) and is replaced whenever a currency whose short code
     * matches the shown code is found. onCreate takes the id from data.country.currencyId, while
     * the pick paths take currencyId from the currency entry itself.
     */
    private var ValuationCurrencyId: Int = 0
    private var currencyList: List<CurrencyModel.Datum>? = null
    /**
     * Id of the shown language. onCreate sets it from the entry matching
     * GlobalClass.portfolioLanguageId, and picks set it by matching languageLong; it stays 0 if
     * nothing matches.
     */
    private var languageId: Int = 0
    /**
     * Start date in dd.MM.yyyy. It is seeded from a new SettingModel, replaced by each start-date
     * pick, and used by settingWork whenever the field is empty.
     */
    private var Startdate = ""
    /**
     * Last valuation date text, seeded from the field in onCreate and replaced by each pick.
     * settingWork uses it only when the field is blank, for example after the clear button has
     * emptied the field.
     */
    private var valuationdate = ""
    /**
     * The four toggle codes are set only by the initialise* methods: price feed is 1 for "BNK" and
     * 0 for "FIS"; method is 1 for TWR and 2 for MWR; calculation is 1 for GROSS and 2 for NET;
     * fund splitting is 1 for true and 2 for false. Each starts from the current SettingModel value.
     */
    private var perfmethodValue: Int = SettingModel.PerformanceMethod
    private var feedvalue: Int = SettingModel.PriceFeed
    private var perfCalcvalue: Int = SettingModel.PerformanceCalculation
    private var fundSplitValue: Int = SettingModel.FundSplitting
    /**
     * Handle returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private var mUnbinder: Unbinder? = null
    /**
     * Each of the three response callbacks dismisses this dialog and then sets it to null, so a
     * second callback finds nothing left to close.
     */
    private var progessDialogFragment: ProgressDialogFragment? = null
    /**
     * When non-null, onItemClicked dismisses it after each currency or language pick.
     */
    var popupWindow: PopupWindow? = null

    /**
     * Set to this activity at the start of onCreate.
     */
    var mCallbacks: Callbacks? = null
    private var mSettingChangeListener: SettingChangeListener? = null

    /**
     * Tinted with GlobalClass.bgColor in onCreate. The !! used there throws if binding found no
     * view.
     */
    @BindView(R.id.titlebar)
    @JvmField var titlebar: RelativeLayout? = null

    @BindView(R.id.valuation_currency)
    @JvmField var valuation_currency: TextView? = null

    @BindView(R.id.valuation_currency_code)
    @JvmField var valuation_currency_code: TextView? = null

    /**
     * Anchor view for the currency pop-up. onClick dereferences it with !!, so it must be bound.
     */
    @BindView(R.id.currency_view)
    @JvmField var currencyView: View? = null

    @BindView(R.id.languagetxt)
    @JvmField var languagetxt: TextView? = null

    @BindView(R.id.language)
    @JvmField var language: TextView? = null

    @BindView(R.id.language_clearbtn)
    @JvmField var language_clearbtn: ImageView? = null

    /**
     * Anchor view for the language pop-up, also dereferenced with !! in onClick.
     */
    @BindView(R.id.language_view)
    @JvmField var languageView: View? = null

    @BindView(R.id.valuation_date)
    @JvmField var valuation_date: TextView? = null

    /**
     * Holds the valuation date as dd.MM.yyyy text, which showdateDialog parses and settingWork
     * reads.
     */
    @BindView(R.id.valuation_date_value)
    @JvmField var tv_valuation_date: TextView? = null

    @BindView(R.id.performance)
    @JvmField var performance: TextView? = null

    /**
     * Shows the start date and also acts as the tap target that opens the start-date picker.
     */
    @BindView(R.id.performance_start_date)
    @JvmField var performance_start_date: TextView? = null

    /**
     * BNK side of the price-feed pair. Its tap calls initialisePricefeed(2), which sets code 1.
     */
    @BindView(R.id.feed_swapbtn_one)
    @JvmField var feed_swapbtn_one: TextView? = null

    @BindView(R.id.feed_swapbtn_two)
    @JvmField var feed_swapbtn_two: TextView? = null      //FIS

    @BindView(R.id.split_swapbtn_one)
    @JvmField var split_swapbtn_one: TextView? = null     //Fund Splitting with
    @BindView(R.id.split_swapbtn_two)
    @JvmField var split_swapbtn_two: TextView? = null     //Fund Splitting without

    @BindView(R.id.perfmethod_swapbtn_one)
    @JvmField var perfmethod_swapbtn_one: TextView? = null     //TWR

    @BindView(R.id.perfmethod_swapbtn_two)
    @JvmField var perfmethod_swapbtn_two: TextView? = null      //MWR

    @BindView(R.id.perfCalc_swapbtn_one)
    @JvmField var perfCalc_swapbtn_one: TextView? = null      //gross

    @BindView(R.id.perfCalc_swapbtn_two)
    @JvmField var perfCalc_swapbtn_two: TextView? = null

    @BindView(R.id.valuationdate_clearbtn)
    @JvmField var valuationdate_clearbtn: ImageView? = null

    @BindView(R.id.startdate_clearbtn)
    @JvmField var startdate_clearbtn: ImageView? = null

    /**
     * The argument numbering runs opposite to the buttons: 2 selects button one (BNK) and 1
     * selects button two (FIS). The same inversion holds for all four pairs below.
     */
    @OnClick(R.id.feed_swapbtn_one)
    fun Onfeed_SwapOneClick() {
        initialisePricefeed(2)
    }

    /**
     * Selects FIS, setting feedvalue to 0 and GlobalClass.PriceFeedFilter to "FIS".
     */
    @OnClick(R.id.feed_swapbtn_two)
    fun Onfeed_SwapTwoClick() {
        initialisePricefeed(1)
    }

    /**
     * Selects TWR, giving perfmethodValue 1.
     */
    @OnClick(R.id.perfmethod_swapbtn_one)
    fun OnperfmethodSwapOneClick() {
        initialisePerfmethod(2)
    }

    /**
     * Selects MWR, giving perfmethodValue 2.
     */
    @OnClick(R.id.perfmethod_swapbtn_two)
    fun OnperfmethodSwapTwoClick() {
        initialisePerfmethod(1)
    }

    /**
     * Selects GROSS, giving perfCalcvalue 1.
     */
    @OnClick(R.id.perfCalc_swapbtn_one)
    fun OnperfCalcSwapOneClick() {
        initialisePerfCalc(2)
    }

    /**
     * Selects NET, giving perfCalcvalue 2.
     */
    @OnClick(R.id.perfCalc_swapbtn_two)
    fun OnperfCalcSwapTwoClick() {
        initialisePerfCalc(1)
    }

    /**
     * Selects "with" splitting: GlobalClass.FundSplitting becomes true and fundSplitValue becomes
     * 1.
     */
    @OnClick(R.id.split_swapbtn_one)
    fun OnsplitSwapOneClick() {
        initialisesplit(2)
    }

    /**
     * Selects "without" splitting: GlobalClass.FundSplitting becomes false and fundSplitValue
     * becomes 2.
     */
    @OnClick(R.id.split_swapbtn_two)
    fun OnsplitSwapTwoClick() {
        initialisesplit(1)
    }

    fun OnvaluationDateShow() {
        showdateDialog()
    }

    /**
     * A View keeps only one click listener, so the setOnClickListener(this) call later in onCreate
     * replaces this binding. onClick then opens the same start-date picker, so the visible result
     * does not change.
     */
    @OnClick(R.id.performance_start_date)
    fun OnStartDateShow() {
        showStartdateDialog()
    }

    /**
     * Hides the clear icon and empties the code text. ValuationCurrencyId keeps its last value, so
     * Done still saves the previously chosen currency id.
     */
    fun onCurrencyClearbtnClick() {
        val currencyclearbtn = findViewById<View>(R.id.currency_clearbtn) as ImageView?
        if (currencyclearbtn != null)
            currencyclearbtn.visibility = View.GONE
        if (valuation_currency_code != null)
            valuation_currency_code!!.setText("")
    }

    /**
     * Empties only the field. valuationdate keeps the old text, so settingWork, which sees a blank
     * field, stores that old date.
     */
    @OnClick(R.id.valuationdate_clearbtn)
    fun OnvaluationdateClearbtnlick() {
        if (valuationdate_clearbtn != null)
            valuationdate_clearbtn!!.visibility = View.GONE
        if (tv_valuation_date != null)
            tv_valuation_date!!.setText("")
    }

    /**
     * Empties only the field. Startdate keeps the last picked or seeded date, and settingWork uses
     * it when the field is empty.
     */
    @OnClick(R.id.startdate_clearbtn)
    fun OnStartdateClearbtnClick() {
        if (startdate_clearbtn != null)
            startdate_clearbtn!!.visibility = View.GONE
        if (performance_start_date != null)
            performance_start_date!!.setText("")
    }

    /**
     * Empties the language text, but languageId keeps its value and is still saved on Done.
     */
    @OnClick(R.id.language_clearbtn)
    fun OnLanguageClearbtnClick() {
        if (language_clearbtn != null)
            language_clearbtn!!.visibility = View.GONE
        if (language != null)
            language!!.setText("")
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCallbacks = this

        setContentView(R.layout.activity_setting)
        // From this call onward the @BindView fields point at the layout views. The !!
        // dereferences just below throw if any of them is missing.
        mUnbinder = ButterKnife.bind(this)
        // Tints each icon with the theme color through Utility. currency_clearbtn and the three
        // icons have no bound field, so they are looked up by id.
        Utility.instance.setImageBgColor(findViewById<View>(R.id.currency_clearbtn) as ImageView, this)
        Utility.instance.setImageBgColor(language_clearbtn!!, this)
        Utility.instance.setImageBgColor(valuationdate_clearbtn!!, this)
        Utility.instance.setImageBgColor(startdate_clearbtn!!, this)
        Utility.instance.setImageBgColor(findViewById(R.id.valuation_icon), this)
        Utility.instance.setImageBgColor(findViewById(R.id.performance_icon), this)
        Utility.instance.setImageBgColor(findViewById(R.id.language_icon), this)

        //valuation currency
        val currencyselectedCODE = intent.getStringExtra("Key_ValuationCurrencyCode")
        // Becomes 0 when the extra is absent. It may be overwritten by the flag lookup just below.
        ValuationCurrencyId = intent.getIntExtra("Key_ValuationCurrencyId", 0)
        // When SettingModel.ValuationCurrency is -1, the code from the intent is shown; any other
        // value shows Utility's current short code.
        if (SettingModel.ValuationCurrency == -1) {
            if (valuation_currency_code != null)
                valuation_currency_code!!.text = currencyselectedCODE
        } else {
            if (valuation_currency_code != null)
                valuation_currency_code!!.text = Utility.instance.getCurrencyShort()
        }

        // show the flag of the first currency matching the selected code
        for (data in com.bralatia.advisor.utils.GlobalClass.currencyList) {
            if (data.currencyShort == valuation_currency_code?.text) {
                ValuationCurrencyId = data.country.currencyId
                // Builds the flag path from the country's two-letter ISO code; for example, code
                // CH gives .../CountryFlags/CH.png, which Glide loads into the circular flag view.
                val url = Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + data.country.countryIsoText2 + ".png"
                Glide.with(this).load(url).into(findViewById<View>(R.id.currency_flag) as CircleImageView)
                break
            }
        }

        // An empty saved date falls back to GlobalClass.valuationDate. Otherwise the saved
        // SettingModel date is shown.
        if (SettingModel.ValuationDate == "") {
            if (tv_valuation_date != null)
                tv_valuation_date!!.setText(com.bralatia.advisor.utils.GlobalClass.valuationDate)
        } else {
            if (tv_valuation_date != null)
                tv_valuation_date!!.setText(SettingModel.ValuationDate)
        }

        // A new SettingModel supplies the start date shown in the field. This instance is local to
        // onCreate.
        val mymodel = SettingModel()
        Startdate = mymodel.performanceStartDate
        mymodel.valuationDate = tv_valuation_date?.text.toString()

          // Seeds valuationdate so that settingWork still has a value if the field is cleared
          // before Done.
          valuationdate  = tv_valuation_date?.text.toString()

        if (performance_start_date != null)
            performance_start_date!!.setText(Startdate)

        // The whole list is scanned without a break, so if several entries share
        // portfolioLanguageId, the last one sets the text and the id. With no match, the field
        // keeps its layout text and languageId stays 0.
        if (com.bralatia.advisor.utils.GlobalClass.languageList.size > 0) {
            Log.e("portflioLangId:oncreate", "" + com.bralatia.advisor.utils.GlobalClass.portfolioLanguageId)
            for (i in com.bralatia.advisor.utils.GlobalClass.languageList.indices) {
                Log.e("Langid:oncreate", "" + com.bralatia.advisor.utils.GlobalClass.languageList[i].languageId)
                if (com.bralatia.advisor.utils.GlobalClass.languageList[i].languageId == com.bralatia.advisor.utils.GlobalClass.portfolioLanguageId) {
                    if (language != null)
                        language!!.text = com.bralatia.advisor.utils.GlobalClass.languageList[i].languageLong
                    languageId = com.bralatia.advisor.utils.GlobalClass.languageList[i].languageId
                }
            }
        }
        // A bgColor of 0 means no theme color is set, so the status bar and title bar keep their
        // defaults.
        if (com.bralatia.advisor.utils.GlobalClass.bgColor != 0) {
            val mColor = com.bralatia.advisor.utils.GlobalClass.bgColor
            com.bralatia.advisor.utils.GlobalClass.bgColor = mColor
            // setStatusBarColor needs API 21. The title bar tint sits inside the same check, so
            // below API 21 it is skipped as well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = getWindow()
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.setStatusBarColor(mColor)
                titlebar!!.setBackgroundColor(mColor)
            }


        }
        // Routes taps on these views to onClick. For performance_start_date this replaces the
        // @OnClick binding.
        if (valuation_currency_code != null)
            valuation_currency_code!!.setOnClickListener(this)
        if (valuation_currency != null)
            valuation_currency!!.setOnClickListener(this)
        if (languagetxt != null)
            languagetxt!!.setOnClickListener(this)
        if (language != null)
            language!!.setOnClickListener(this)
        if (performance != null)
            performance!!.setOnClickListener(this)
        if (performance_start_date != null)
            performance_start_date!!.setOnClickListener(this)
        if (languagetxt != null)
            languagetxt!!.setOnClickListener(this)
        if (language != null)
            language!!.setOnClickListener(this)
        if (valuation_date != null)
            valuation_date!!.setOnClickListener(this)
        if (tv_valuation_date != null)
            tv_valuation_date!!.setOnClickListener(this)
        // These views have no @BindView field, so they are found by id. A null result is skipped
        // and the view simply gets no listener.
        val valuationDatebtn = findViewById<ImageView>(R.id.valuationDatebtn)
        if (valuationDatebtn != null)
            valuationDatebtn.setOnClickListener(this)
        val currencyclearbtn = findViewById<View>(R.id.currency_clearbtn) as ImageView?
        if (currencyclearbtn != null)
            currencyclearbtn.setOnClickListener(this)
        val cancelbtn = findViewById<TextView>(R.id.cancelbtn)
        if (cancelbtn != null)
            cancelbtn.setOnClickListener(this)
        val donebtn = findViewById<TextView>(R.id.donebtn)
        if (donebtn != null)
            donebtn.setOnClickListener(this)
        // Shows the language clear icon only when a language name is present, for example after
        // the lookup above matched.
        if (language?.text.toString() != "" && language?.text.toString() != "") {
            if (language_clearbtn != null)
                language_clearbtn!!.visibility = View.VISIBLE
        } else {
            if (language_clearbtn != null)
                language_clearbtn!!.visibility = View.GONE
        }
        // Runs after every listener is set, so the toggle pairs are painted from GlobalClass
        // before the first draw.
        setDataToView()
    }

    /**
     * After unbind, the bound fields are null. The null checks throughout keep late callbacks from
     * throwing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mUnbinder != null) {
            mUnbinder!!.unbind()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The chosen button gets white text on the theme color (GlobalClass.bgColor, or colorPrimary
     * when that is 0). The other button gets theme-colored text on fragments_bg. Only the other
     * button stays clickable, so the chosen side cannot be re-selected. Values other than 1 or 2
     * change nothing.
     */
    private fun initialisePricefeed(feed: Int) {
        when (feed) {
            1 -> {

                // Case 1 selects button two: code 0 and filter "FIS". GlobalClass changes
                // immediately, before Done.
                feedvalue = 0

                com.bralatia.advisor.utils.GlobalClass.PriceFeedFilter = "FIS"
                if (feed_swapbtn_two != null)
                    feed_swapbtn_two!!.setTextColor(Color.WHITE)

                if (com.bralatia.advisor.utils.GlobalClass.bgColor != 0) {
                    if (feed_swapbtn_two != null)
                        feed_swapbtn_two!!.setBackgroundColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                    if (feed_swapbtn_one != null)
                        feed_swapbtn_one!!.setTextColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                } else {
                    if (feed_swapbtn_two != null)
                        feed_swapbtn_two!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    if (feed_swapbtn_one != null)
                        feed_swapbtn_one!!.setTextColor(resources.getColor(R.color.colorPrimary))
                }
                if (feed_swapbtn_one != null)
                    feed_swapbtn_one!!.setBackgroundColor(resources.getColor(R.color.fragments_bg))

                if (feed_swapbtn_two != null)
                    // Disabling the selected button means repeat taps on it do nothing until the
                    // other side is picked.
                    feed_swapbtn_two!!.isClickable = false
                if (feed_swapbtn_one != null)
                    feed_swapbtn_one!!.isClickable = true
            }
            2 -> {
                // Case 2 selects button one: code 1 and filter "BNK".
                feedvalue = 1

                com.bralatia.advisor.utils.GlobalClass.PriceFeedFilter = "BNK"
                if (feed_swapbtn_one != null)
                    feed_swapbtn_one!!.setTextColor(Color.WHITE)

                if (com.bralatia.advisor.utils.GlobalClass.bgColor != 0) {
                    if (feed_swapbtn_one != null)
                        feed_swapbtn_one!!.setBackgroundColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                    if (feed_swapbtn_two != null)
                        feed_swapbtn_two!!.setTextColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                } else {
                    if (feed_swapbtn_one != null)
                        feed_swapbtn_one!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    if (feed_swapbtn_two != null)
                        feed_swapbtn_two!!.setTextColor(resources.getColor(R.color.colorPrimary))
                }
                if (feed_swapbtn_two != null)
                    feed_swapbtn_two!!.setBackgroundColor(resources.getColor(R.color.fragments_bg))

                if (feed_swapbtn_one != null)
                    feed_swapbtn_one!!.isClickable = false
                if (feed_swapbtn_two != null)
                    feed_swapbtn_two!!.isClickable = true
            }
        }
    }

    /**
     * Uses the same painting and clickability scheme as initialisePricefeed. 1 picks button two
     * (MWR, code 2), 2 picks button one (TWR, code 1), and any other value does nothing.
     */
    private fun initialisePerfmethod(perfmethod: Int) {
        when (perfmethod) {
            1 -> {
                perfmethodValue = 2

                // GlobalClass.PerformanceMethod changes at once, so the change stays in place even
                // if the user then cancels.
                com.bralatia.advisor.utils.GlobalClass.PerformanceMethod = "MWR"
                if (perfmethod_swapbtn_two != null)
                    perfmethod_swapbtn_two!!.setTextColor(Color.WHITE)


                if (com.bralatia.advisor.utils.GlobalClass.bgColor != 0) {
                    if (perfmethod_swapbtn_two != null)
                        perfmethod_swapbtn_two!!.setBackgroundColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                    if (perfmethod_swapbtn_one != null)
                        perfmethod_swapbtn_one!!.setTextColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                } else {
                    if (perfmethod_swapbtn_two != null)
                        perfmethod_swapbtn_two!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    if (perfmethod_swapbtn_one != null)
                        perfmethod_swapbtn_one!!.setTextColor(resources.getColor(R.color.colorPrimary))
                }
                if (perfmethod_swapbtn_one != null)
                    perfmethod_swapbtn_one!!.setBackgroundColor(resources.getColor(R.color.fragments_bg))

                if (perfmethod_swapbtn_two != null)
                    perfmethod_swapbtn_two!!.isClickable = false
                if (perfmethod_swapbtn_one != null)
                    perfmethod_swapbtn_one!!.isClickable = true
            }
            2 -> {
                perfmethodValue = 1

                com.bralatia.advisor.utils.GlobalClass.PerformanceMethod = "TWR"
                if (perfmethod_swapbtn_one != null)
                    perfmethod_swapbtn_one!!.setTextColor(Color.WHITE)

                if (com.bralatia.advisor.utils.GlobalClass.bgColor != 0) {
                    if (perfmethod_swapbtn_one != null)
                        perfmethod_swapbtn_one!!.setBackgroundColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                    if (perfmethod_swapbtn_two != null)
                        perfmethod_swapbtn_two!!.setTextColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                } else {
                    if (perfmethod_swapbtn_one != null)
                        perfmethod_swapbtn_one!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    if (perfmethod_swapbtn_two != null)
                        perfmethod_swapbtn_two!!.setTextColor(resources.getColor(R.color.colorPrimary))
                }
                if (perfmethod_swapbtn_two != null)
                    perfmethod_swapbtn_two!!.setBackgroundColor(resources.getColor(R.color.fragments_bg))

                if (perfmethod_swapbtn_one != null)
                    perfmethod_swapbtn_one!!.isClickable = false
                if (perfmethod_swapbtn_two != null)
                    perfmethod_swapbtn_two!!.isClickable = true
            }
        }
    }

    /**
     * Uses the same scheme as initialisePricefeed. 1 picks button two (NET, code 2), 2 picks
     * button one (GROSS, code 1), and any other value does nothing.
     */
    private fun initialisePerfCalc(perfCalc: Int) {
        when (perfCalc) {
            1 -> {
                perfCalcvalue = 2

                com.bralatia.advisor.utils.GlobalClass.PerformanceCalculation = "NET"
                if (perfCalc_swapbtn_two != null)
                    perfCalc_swapbtn_two!!.setTextColor(Color.WHITE)



                if (com.bralatia.advisor.utils.GlobalClass.bgColor != 0) {
                    if (perfCalc_swapbtn_two != null)
                        perfCalc_swapbtn_two!!.setBackgroundColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                    if (perfCalc_swapbtn_one != null)
                        perfCalc_swapbtn_one!!.setTextColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                } else {
                    if (perfCalc_swapbtn_two != null)
                        perfCalc_swapbtn_two!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    if (perfCalc_swapbtn_one != null)
                        perfCalc_swapbtn_one!!.setTextColor(resources.getColor(R.color.colorPrimary))
                }
                if (perfCalc_swapbtn_one != null)
                    perfCalc_swapbtn_one!!.setBackgroundColor(resources.getColor(R.color.fragments_bg))
                if (perfCalc_swapbtn_two != null)
                    perfCalc_swapbtn_two!!.isClickable = false
                if (perfCalc_swapbtn_one != null)
                    perfCalc_swapbtn_one!!.isClickable = true
            }
            2 -> {
                perfCalcvalue = 1

                com.bralatia.advisor.utils.GlobalClass.PerformanceCalculation = "GROSS"
                if (perfCalc_swapbtn_one != null)
                    perfCalc_swapbtn_one!!.setTextColor(Color.WHITE)
                if (com.bralatia.advisor.utils.GlobalClass.bgColor != 0) {
                    if (perfCalc_swapbtn_one != null)
                        perfCalc_swapbtn_one!!.setBackgroundColor(com.bralatia.advisor.utils.GlobalClass.bgColor)

                    if (perfCalc_swapbtn_two != null)
                        perfCalc_swapbtn_two!!.setTextColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                } else {
                    if (perfCalc_swapbtn_one != null)
                        perfCalc_swapbtn_one!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))

                    if (perfCalc_swapbtn_two != null)
                        perfCalc_swapbtn_two!!.setTextColor(resources.getColor(R.color.colorPrimary))
                }
                if (perfCalc_swapbtn_two != null)
                    perfCalc_swapbtn_two!!.setBackgroundColor(resources.getColor(R.color.fragments_bg))

                if (perfCalc_swapbtn_one != null)
                    perfCalc_swapbtn_one!!.isClickable = false
                if (perfCalc_swapbtn_two != null)
                    perfCalc_swapbtn_two!!.isClickable = true
            }
        }
    }

    /**
     * Uses the same scheme as initialisePricefeed. 1 picks button two (no splitting, code 2), 2
     * picks button one (splitting, code 1), and any other value does nothing.
     */
    private fun initialisesplit(split: Int) {
        when (split) {
            1 -> {
                fundSplitValue = 2
                // GlobalClass stores this setting as a Boolean, while fundSplitValue encodes false
                // as 2.
                com.bralatia.advisor.utils.GlobalClass.FundSplitting = false
                if (split_swapbtn_two != null) {
                    split_swapbtn_two!!.setTextColor(Color.WHITE)
                }

                if (com.bralatia.advisor.utils.GlobalClass.bgColor != 0) {
                    if (split_swapbtn_two != null)
                        split_swapbtn_two!!.setBackgroundColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                    if (split_swapbtn_one != null)
                        split_swapbtn_one!!.setTextColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                } else {
                    if (split_swapbtn_two != null)
                        split_swapbtn_two!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    if (split_swapbtn_one != null)
                        split_swapbtn_one!!.setTextColor(resources.getColor(R.color.colorPrimary))
                }
                if (split_swapbtn_one != null)
                    split_swapbtn_one!!.setBackgroundColor(resources.getColor(R.color.fragments_bg))

                if (split_swapbtn_two != null)
                    split_swapbtn_two!!.isClickable = false
                if (split_swapbtn_one != null)
                    split_swapbtn_one!!.isClickable = true
            }
            2 -> {
                fundSplitValue = 1
                com.bralatia.advisor.utils.GlobalClass.FundSplitting = true
                if (split_swapbtn_one != null) {
                    split_swapbtn_one!!.setTextColor(Color.WHITE)
                }

                if (com.bralatia.advisor.utils.GlobalClass.bgColor != 0) {
                    if (split_swapbtn_one != null)
                        split_swapbtn_one!!.setBackgroundColor(com.bralatia.advisor.utils.GlobalClass.bgColor)


                    if (split_swapbtn_two != null)
                        split_swapbtn_two!!.setTextColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                } else {
                    if (split_swapbtn_one != null)
                        split_swapbtn_one!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    if (split_swapbtn_two != null)
                        split_swapbtn_two!!.setTextColor(resources.getColor(R.color.colorPrimary))
                }
                if (split_swapbtn_two != null)
                    split_swapbtn_two!!.setBackgroundColor(resources.getColor(R.color.fragments_bg))

                if (split_swapbtn_one != null)
                    split_swapbtn_one!!.isClickable = false
                if (split_swapbtn_two != null)
                    split_swapbtn_two!!.isClickable = true
            }
        }
    }

    /**
     * Closes any open progress dialog and does nothing further with the JSON.
     */
    override fun onResponse(response: JSONObject) {
        try {
            // An exception from dismiss is printed and swallowed, so the callback always returns
            // normally.
            if (progessDialogFragment != null) {
                progessDialogFragment!!.dismiss()
                progessDialogFragment = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Closes the dialog first. Utility.handleVolleyError still runs even if that dismiss threw.
     */
    override fun onVolleyError(error: VolleyError) {

        try {
            if (progessDialogFragment != null) {
                progessDialogFragment!!.dismiss()
                progessDialogFragment = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Utility.instance.handleVolleyError(error, this)
    }

    /**
     * After closing the dialog, shows the error text in an alert owned by this activity.
     */
    override fun onError(error: String) {
        try {
            if (progessDialogFragment != null) {
                progessDialogFragment!!.dismiss()
                progessDialogFragment = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Utility.instance.showAlertPopUp(error, this@SettingActivity)
    }

    /**
     * Paints each toggle pair from the GlobalClass values, not from the SettingModel codes that
     * seed the int fields. Unlike the initialise* methods, it leaves clickability alone, so both
     * buttons stay tappable until the first tap. Any value other than the tested one paints the
     * opposite side; for example, a null PriceFeedFilter shows FIS as chosen.
     */
    private fun setDataToView() {
        // If painting throws, the exception is printed and the remaining pairs stay unpainted.
        try {
            if (com.bralatia.advisor.utils.GlobalClass.PriceFeedFilter == "BNK") {
                if (feed_swapbtn_one != null)
                    feed_swapbtn_one!!.setTextColor(Color.WHITE)

                if (com.bralatia.advisor.utils.GlobalClass.bgColor != 0) {
                    if (feed_swapbtn_one != null)
                        feed_swapbtn_one!!.setBackgroundColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                    if (feed_swapbtn_two != null)
                        feed_swapbtn_two!!.setTextColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                } else {
                    if (feed_swapbtn_one != null)
                        feed_swapbtn_one!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    if (feed_swapbtn_two != null)
                        feed_swapbtn_two!!.setTextColor(resources.getColor(R.color.colorPrimary))
                }
                if (feed_swapbtn_two != null)
                    feed_swapbtn_two!!.setBackgroundColor(resources.getColor(R.color.fragments_bg))
            } else {
                if (com.bralatia.advisor.utils.GlobalClass.bgColor != 0) {
                    if (feed_swapbtn_two != null)
                        feed_swapbtn_two!!.setBackgroundColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                    if (feed_swapbtn_one != null)
                        feed_swapbtn_one!!.setTextColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                } else {
                    if (feed_swapbtn_two != null)
                        feed_swapbtn_two!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    if (feed_swapbtn_one != null)
                        feed_swapbtn_one!!.setTextColor(resources.getColor(R.color.colorPrimary))
                }
                if (feed_swapbtn_two != null)
                    feed_swapbtn_two!!.setTextColor(Color.WHITE)
                if (feed_swapbtn_one != null)
                    feed_swapbtn_one!!.setBackgroundColor(resources.getColor(R.color.fragments_bg))
            }


            // "TWR" highlights button one. Every other value highlights MWR.
            if (com.bralatia.advisor.utils.GlobalClass.PerformanceMethod == "TWR") {
                if (com.bralatia.advisor.utils.GlobalClass.bgColor == 0) {
                    if (perfmethod_swapbtn_one != null)
                        perfmethod_swapbtn_one!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    if (perfmethod_swapbtn_two != null)
                        perfmethod_swapbtn_two!!.setTextColor(resources.getColor(R.color.colorPrimary))
                } else {
                    if (perfmethod_swapbtn_one != null)
                        perfmethod_swapbtn_one!!.setBackgroundColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                    if (perfmethod_swapbtn_two != null)
                        perfmethod_swapbtn_two!!.setTextColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                }
                if (perfmethod_swapbtn_one != null)
                    perfmethod_swapbtn_one!!.setTextColor(Color.WHITE)
                if (perfmethod_swapbtn_two != null)
                    perfmethod_swapbtn_two!!.setBackgroundColor(resources.getColor(R.color.fragments_bg))
            } else {
                if (com.bralatia.advisor.utils.GlobalClass.bgColor == 0) {
                    if (perfmethod_swapbtn_two != null)
                        perfmethod_swapbtn_two!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    if (perfmethod_swapbtn_one != null)
                        perfmethod_swapbtn_one!!.setTextColor(resources.getColor(R.color.colorPrimary))
                } else {
                    if (perfmethod_swapbtn_two != null)
                        perfmethod_swapbtn_two!!.setBackgroundColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                    if (perfmethod_swapbtn_one != null)
                        perfmethod_swapbtn_one!!.setTextColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                }
                if (perfmethod_swapbtn_two != null)
                    perfmethod_swapbtn_two!!.setTextColor(Color.WHITE)
                if (perfmethod_swapbtn_one != null)
                    perfmethod_swapbtn_one!!.setBackgroundColor(resources.getColor(R.color.fragments_bg))
            }


            // "NET" highlights button two. Every other value highlights GROSS.
            if (com.bralatia.advisor.utils.GlobalClass.PerformanceCalculation == "NET") {
                if (com.bralatia.advisor.utils.GlobalClass.bgColor == 0) {
                    if (perfCalc_swapbtn_two != null)
                        perfCalc_swapbtn_two!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    if (perfCalc_swapbtn_one != null)
                        perfCalc_swapbtn_one!!.setTextColor(resources.getColor(R.color.colorPrimary))
                } else {
                    if (perfCalc_swapbtn_two != null)
                        perfCalc_swapbtn_two!!.setBackgroundColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                    if (perfCalc_swapbtn_one != null)
                        perfCalc_swapbtn_one!!.setTextColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                }
                if (perfCalc_swapbtn_two != null)
                    perfCalc_swapbtn_two!!.setTextColor(Color.WHITE)
                if (perfCalc_swapbtn_one != null)
                    perfCalc_swapbtn_one!!.setBackgroundColor(resources.getColor(R.color.fragments_bg))
            } else {
                if (com.bralatia.advisor.utils.GlobalClass.bgColor == 0) {
                    if (perfCalc_swapbtn_one != null)
                        perfCalc_swapbtn_one!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    if (perfCalc_swapbtn_two != null)
                        perfCalc_swapbtn_two!!.setTextColor(resources.getColor(R.color.colorPrimary))
                } else {
                    if (perfCalc_swapbtn_one != null)
                        perfCalc_swapbtn_one!!.setBackgroundColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                    if (perfCalc_swapbtn_two != null)
                        perfCalc_swapbtn_two!!.setTextColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                }
                if (perfCalc_swapbtn_one != null)
                    perfCalc_swapbtn_one!!.setTextColor(Color.WHITE)
                if (perfCalc_swapbtn_two != null)
                    perfCalc_swapbtn_two!!.setBackgroundColor(resources.getColor(R.color.fragments_bg))
            }


            // true highlights "with" splitting, and false highlights "without".
            if (com.bralatia.advisor.utils.GlobalClass.FundSplitting) {
                if (com.bralatia.advisor.utils.GlobalClass.bgColor == 0) {
                    if (split_swapbtn_one != null)
                        split_swapbtn_one!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    if (split_swapbtn_two != null)
                        split_swapbtn_two!!.setTextColor(resources.getColor(R.color.colorPrimary))
                } else {
                    if (split_swapbtn_one != null)
                        split_swapbtn_one!!.setBackgroundColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                    if (split_swapbtn_two != null)
                        split_swapbtn_two!!.setTextColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                }
                if (split_swapbtn_one != null)
                    split_swapbtn_one!!.setTextColor(Color.WHITE)
                if (split_swapbtn_two != null)
                    split_swapbtn_two!!.setBackgroundColor(resources.getColor(R.color.fragments_bg))
            } else {
                if (com.bralatia.advisor.utils.GlobalClass.bgColor == 0) {
                    if (split_swapbtn_two != null)
                        split_swapbtn_two!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    if (split_swapbtn_one != null)
                        split_swapbtn_one!!.setTextColor(resources.getColor(R.color.colorPrimary))
                } else {
                    if (split_swapbtn_two != null)
                        split_swapbtn_two!!.setBackgroundColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                    if (split_swapbtn_one != null)
                        split_swapbtn_one!!.setTextColor(com.bralatia.advisor.utils.GlobalClass.bgColor)
                }
                if (split_swapbtn_two != null)
                    split_swapbtn_two!!.setTextColor(Color.WHITE)
                if (split_swapbtn_one != null)
                    split_swapbtn_one!!.setBackgroundColor(resources.getColor(R.color.fragments_bg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Seeds the picker from the field text, or from SettingModel.ValuationDate when the field is
     * empty. The text is split on '.'; for example, parts 05, 03 and a year give day 5, month
     * index 2 and that year. A missing part defaults to day 1, month 1 or Utility's current year,
     * and a non-numeric part makes toInt throw NumberFormatException.
     */
    private fun showdateDialog() {
        var sYear: String? = "0"
        var sMonth: String? = "0"
        var sDay: String? = "0"
        // dates are stored as dd.MM.yyyy
        if (!TextUtils.isEmpty(tv_valuation_date?.text.toString())) {
            val mValuatDate = tv_valuation_date?.text.toString()
            Log.e("valuatdateInDialog:", "" + mValuatDate)
            // Empty parts are kept in this branch, so an empty part reaches toInt and throws.
            val strvalutdate = mValuatDate.split("\\.".toRegex()).toTypedArray()
            sDay = if (strvalutdate.size > 0) strvalutdate[0] else "1"
            sMonth = if (strvalutdate.size > 1) strvalutdate[1] else "1"
            sYear = if (strvalutdate.size > 2) strvalutdate[2] else Utility.instance.getCurrentYear()
        } else {
            val mValuatDate = SettingModel.ValuationDate
            // Empty parts are dropped here, so an empty saved date gives size 0 and every part
            // falls back to its default.
            val strvalutdate = mValuatDate.split("\\.".toRegex()).filter { it.isNotEmpty() }.toTypedArray()
            sDay = if (strvalutdate.size > 0) strvalutdate[0] else "1"
            sMonth = if (strvalutdate.size > 1) strvalutdate[1] else "1"
            sYear = if (strvalutdate.size > 2) strvalutdate[2] else Utility.instance.getCurrentYear()
        }

        // The listener runs only when a date is picked. Cancelling leaves both the field and
        // valuationdate unchanged. The month passed in is reduced by 1 because DatePicker months
        // are 0-based.
        val datePickerDialog = DatePickerDialog(this, R.style.DialogTheme, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

            val valusaveday = String.format("%02d", dayOfMonth);
            // Adds 1 back to the 0-based month and pads with %02d; for example, day 7 with month
            // index 2 gives "07.03." followed by the unpadded year.
            val valusavemonth = String.format("%02d", monthOfYear + 1);
            valuationdate = ""

            valuationdate = valusaveday + "." + valusavemonth + "." + year

            if (tv_valuation_date != null)
                tv_valuation_date!!.setText(valuationdate)

            if (valuationdate_clearbtn != null)
                valuationdate_clearbtn!!.visibility = View.VISIBLE

            Log.e("AfterSelectvaluatdate:", "" + valuationdate)
        }, sYear!!.toInt(), (sMonth!!.toInt() - 1), sDay!!.toInt())

        datePickerDialog.show()
    }

    /**
     * Parses the date the same way as the valuation picker, with empty parts dropped. It falls
     * back to Startdate when the field is empty. A pick updates both the field and Startdate, so
     * settingWork still has the date if the field is later cleared.
     */
    private fun showStartdateDialog() {

        var mStartDate = performance_start_date?.text.toString()
        if (TextUtils.isEmpty(mStartDate))
            mStartDate = Startdate
        Log.e("StartDateInDialog:", "" + mStartDate)

        // An unparsable part such as letters makes toInt throw NumberFormatException before the
        // dialog opens.
        val strstartdate = mStartDate.split("\\.".toRegex()).filter { it.isNotEmpty() }.toTypedArray()
        val sDay = if (strstartdate.size > 0) strstartdate[0] else "1"
        val sMonth = if (strstartdate.size > 1) strstartdate[1] else "1"
        val sYear = if (strstartdate.size > 2) strstartdate[2] else Utility.instance.getCurrentYear()

        val datePickerDialog = DatePickerDialog(this, R.style.DialogTheme, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

            val valusaveday = String.format("%02d", dayOfMonth);
            val valusavemonth = String.format("%02d", monthOfYear + 1);
            Startdate = "";

            Startdate = valusaveday + "." + valusavemonth + "." + year

            if (performance_start_date != null)
                performance_start_date!!.setText(Startdate)

            if (startdate_clearbtn != null)
                startdate_clearbtn!!.visibility = View.VISIBLE

        }, sYear.toInt(), (sMonth.toInt() - 1), sDay.toInt())

        datePickerDialog.show()
    }

    /**
     * Shows the currency pop-up at the given anchor with the global list. This activity is
     * registered as its callback, and onItemClicked handles listName "curr".
     */
    private fun currencyWindow(view: View) {

        val mpopUp = SettingCurrencyPopUpFragment(this)
        mpopUp.show(view, com.bralatia.advisor.utils.GlobalClass.currencyList)
        mpopUp.setCallback(this)
    }

    /**
     * Shows the language pop-up with the global list. The activity is registered as its callback,
     * and onItemClicked handles listName "lang".
     */
    fun languageWindow(view: View) {
        val msettingLanguagePopUpFragment = SettingLanguagePopUpFragment(this)
        msettingLanguagePopUpFragment.show(view, com.bralatia.advisor.utils.GlobalClass.languageList)
        msettingLanguagePopUpFragment.setCallback(this)
    }

    /**
     * Dispatches on listName: "curr" updates the currency, "lang" updates the language, and any
     * other name does nothing.
     */
    override fun onItemClicked(titleKey: String, listName: String) {

        if (listName == "curr") {

            if (com.bralatia.advisor.utils.GlobalClass.currencyList.size > 0) {
                // The loop has no break, so the last currency with the same short code sets the id
                // and the flag. With no match, both keep their previous values, but the shown code
                // still changes to titleKey.
                for (i in com.bralatia.advisor.utils.GlobalClass.currencyList.indices) {

                    if (titleKey == com.bralatia.advisor.utils.GlobalClass.currencyList[i].currencyShort) {
                        // Here the id comes from currencyId of the entry itself, not from its
                        // country as in onCreate.
                        ValuationCurrencyId = com.bralatia.advisor.utils.GlobalClass.currencyList[i].currencyId

                        val url = Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + com.bralatia.advisor.utils.GlobalClass.currencyList[i].country.countryIsoText2 + ".png"
                        Glide.with(this).load(url).into(findViewById<View>(R.id.currency_flag) as CircleImageView)
                    }
                }
            }

            if (valuation_currency_code != null)
                valuation_currency_code!!.text = titleKey

            val currencyclearbtn = findViewById<View>(R.id.currency_clearbtn) as ImageView?
            if (currencyclearbtn != null)
                currencyclearbtn.visibility = View.VISIBLE

            if (popupWindow != null)
                popupWindow!!.dismiss()
        } else if (listName == "lang") {

            if (com.bralatia.advisor.utils.GlobalClass.languageList.size > 0) {
                for (i in com.bralatia.advisor.utils.GlobalClass.languageList.indices) {

                    // Matches on the long display name. If several entries share a name, the last
                    // one sets languageId, and with no match the old id stays.
                    if (titleKey == com.bralatia.advisor.utils.GlobalClass.languageList[i].languageLong) {
                        languageId = com.bralatia.advisor.utils.GlobalClass.languageList[i].languageId
                    }
                }
            }
            if (language != null)
                language!!.text = titleKey

            if (language_clearbtn != null)
                language_clearbtn!!.visibility = View.VISIBLE

            if (popupWindow != null)
                popupWindow!!.dismiss()
        }
    }

    /**
     * Gathers the current picks on Done. The valuation date is written to the SettingModel static.
     * The currency, dates, four toggle codes and language go into a new SettingModel instance with
     * benchmark set to empty. Then GlobalClass.datafrom is set and the activity finishes.
     */
    private fun settingWork() {
        val mymodel = SettingModel()
        mymodel.valuationCurrency = ValuationCurrencyId
        // isNullOrBlank also treats whitespace-only text as empty, unlike the TextUtils.isEmpty
        // check on the start date below.
        if (tv_valuation_date?.text.isNullOrBlank()) {
            SettingModel.ValuationDate = valuationdate
        } else {
            SettingModel.ValuationDate = tv_valuation_date?.text.toString()
        }
        // Reads back the static just written, so the instance and the static hold the same date
        // text.
        mymodel.valuationDate = SettingModel.ValuationDate
        if (TextUtils.isEmpty(performance_start_date?.text))
            mymodel.performanceStartDate = Startdate
        else
            mymodel.performanceStartDate = performance_start_date?.text.toString()

        mymodel.benchmark = ""
        mymodel.priceFeed = feedvalue
        mymodel.fundSplitting = fundSplitValue
        mymodel.performanceMethod = perfmethodValue
        mymodel.performanceCalculation = perfCalcvalue
        mymodel.language = languageId

        // Leaves a marker in GlobalClass naming this screen as the last source before closing.
        com.bralatia.advisor.utils.GlobalClass.datafrom = "settng"

        finish()
    }

    fun setmSettingChangeListener(msettingChangeListener: SettingChangeListener) {
        mSettingChangeListener = msettingChangeListener
    }

    interface SettingChangeListener {
        fun onLocationChanged()
    }

    /**
     * Central handler for the listeners set in onCreate. currencyView and languageView are
     * dereferenced with !!, so they must be bound. Ids with no branch are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.valuation_currency, R.id.valuation_currency_code -> currencyWindow(currencyView!!)
            R.id.valuation_date, R.id.valuation_date_value -> showdateDialog()
            R.id.valuationDatebtn -> OnvaluationDateShow()
            // Cancel skips settingWork, so nothing is written to SettingModel. Toggle taps have
            // already changed GlobalClass, though, and those changes remain.
            R.id.cancelbtn -> onBackPressed()
            R.id.donebtn -> settingWork()
            R.id.currency_clearbtn -> onCurrencyClearbtnClick()
            R.id.action_setting_currency -> {
                // The tag must be a CurrencyModel.Datum, or the cast throws ClassCastException.
                // The field then shows currencyShort.
                val searchRes = view.tag as CurrencyModel.Datum
                // Applies the same matching as the "curr" branch of onItemClicked, with no break,
                // so the last match wins. It does not dismiss popupWindow.
                if (com.bralatia.advisor.utils.GlobalClass.currencyList.size > 0) {
                    for (i in com.bralatia.advisor.utils.GlobalClass.currencyList.indices) {
                        if (searchRes.currencyShort == com.bralatia.advisor.utils.GlobalClass.currencyList[i].currencyShort) {
                            ValuationCurrencyId = com.bralatia.advisor.utils.GlobalClass.currencyList[i].currencyId

                            val url = Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + com.bralatia.advisor.utils.GlobalClass.currencyList[i].country.countryIsoText2 + ".png"
                            Glide.with(this).load(url).into(findViewById<View>(R.id.currency_flag) as CircleImageView)
                        }
                    }
                }
                if (valuation_currency_code != null)
                    valuation_currency_code!!.text = searchRes.currencyShort

                val currencyclearbtn = findViewById<View>(R.id.currency_clearbtn) as ImageView?
                if (currencyclearbtn != null)
                    currencyclearbtn.visibility = View.VISIBLE
            }
            R.id.languagetxt, R.id.language -> languageWindow(languageView!!)

            // The tag must be a LanguageModel.Datum, or the cast throws ClassCastException. Unlike
            // the "lang" branch, this path does not show the language clear icon.
            R.id.action_noty -> {
                val searchLang = view.tag as LanguageModel.Datum
                if (com.bralatia.advisor.utils.GlobalClass.languageList.size > 0) {
                    for (i in com.bralatia.advisor.utils.GlobalClass.languageList.indices) {

                        if (searchLang.languageLong == com.bralatia.advisor.utils.GlobalClass.languageList[i].languageLong) {
                            languageId = com.bralatia.advisor.utils.GlobalClass.languageList[i].languageId
                        }
                    }
                }
                if (language != null)
                    language!!.text = searchLang.languageLong
            }
            // Both the label and the date field open the start-date picker.
            R.id.performance, R.id.performance_start_date -> showStartdateDialog()
        }
    }

}
