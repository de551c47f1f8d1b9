/*
 * Shows one section of an instrument's key data in a RecyclerView, picked by a numeric code that
 * the caller passes to setData. setData stores the code and its payload, then calls
 * notifyDataSetChanged. getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder all
 * switch on that same stored field, so they agree on the layout, the holder class and the row
 * count. Codes 99, 299, 399 and 499 read dataList, while 199, 599 and 699 read a single object
 * held in its own field. The holders format amounts with Utility.changeCurrencyFormat and load
 * images with Glide from paths under Constants.BASE_URL.
 */
package com.bralatia.advisor.ui.fragment_instruments.keyData

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralatia.advisor.R
import com.bralatia.advisor.chipview.ChipView
import com.bralatia.advisor.chipview.MainChipViewAdapter
import com.bralatia.advisor.chipview.Tag
import com.bralatia.advisor.models.EquityProfileLayout
import com.bralatia.advisor.models.FundSalesRegistrationData
import com.bralatia.advisor.models.InvestmentRationalLayoutModel
import com.bralatia.advisor.models.KeyDataNameValueModel
import com.bralatia.advisor.models.MyRatingLayoutData
import com.bralatia.advisor.models.ProfileHighlights
import com.bralatia.advisor.models.Tags
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

/**
 * The context is used to inflate every row layout and to build the chip adapter.
 */
class KeyDataFragmentAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The element type depends on the code: Tags for 99, MyRatingLayoutData for 399 (only element
     * 0 is read), KeyDataNameValueModel for 299 and FundSalesRegistrationData for 499. Only
     * setData changes it, and only for those four codes, so object codes leave the previous list
     * in place.
     */
    var dataList: ArrayList<*>? = null
    // The adapter shows a single kind of item at a time, chosen by this code
    var viewType: Int? = 0
    var adapter: MainChipViewAdapter = MainChipViewAdapter(context)
    /**
     * The three single-object payloads are kept across setData calls, so switching to another code
     * does not clear them.
     */
    var profile:EquityProfileLayout?=null
    var highlights: ProfileHighlights?=null
var investmentRationalLayoutModel:InvestmentRationalLayoutModel?=null
    /**
     * The vType parameter is ignored and the stored viewType decides instead, which matches
     * because getItemViewType returns that same field. For example, after setData(499, list, null)
     * every holder created is a SalesViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, vType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            99 -> {
                val view = LayoutInflater.from(context)
                        .inflate( R.layout.keydata_tagview_item, parent, false)

                TagViewHolder(view)
            }
            199 -> {
                val view = LayoutInflater.from(context)
                        .inflate( R.layout.keydata_profileview_adapter_item, parent, false)

                ProfileViewHolder(view)
            }
            499 -> {
                val view = LayoutInflater.from(context)
                        .inflate( R.layout.keydata_sales_registration_item, parent, false)

                SalesViewHolder(view)
            }
            699 -> {
                val view = LayoutInflater.from(context)
                    .inflate( R.layout.keydata_balancesheetview_item, parent, false)

                BalancedsheetViewHolder(view)
            }
            599 -> {
                val view = LayoutInflater.from(context)
                    .inflate( R.layout.keydata_investment_rational, parent, false)

                InvestMent_RationalViewHolder(view)
            }
            399 -> {
                val view = LayoutInflater.from(context)
                    .inflate( R.layout.keydata_ratingview_item, parent, false)

                RatingViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context)
                        .inflate( R.layout.keydata_fragment_adaptor, parent, false)

                ViewHolder(view)
            }

        }

    }

    /**
     * Each cast assumes the holder was built under the same code. That holds because setData
     * stores the new code before notifyDataSetChanged rebinds everything. Codes with no branch
     * here, such as the initial 0, bind nothing, but getItemCount returns 0 rows for them anyway.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            99 -> {
                (holder as TagViewHolder).bindData(dataList, position)
            }
            399 -> {
                (holder as RatingViewHolder).bindData(dataList, position)
            }
            199 -> {
                (holder as ProfileViewHolder).bindData(profile, position)
            }
             599 -> {
                (holder as InvestMent_RationalViewHolder).bindData(investmentRationalLayoutModel, position)
            }
            699 -> {
                 (holder as BalancedsheetViewHolder).bindData(highlights, position)
            }
            499 -> {
                // A null element is skipped, so a recycled holder keeps its old text. Any element
                // that is not FundSalesRegistrationData makes the cast throw ClassCastException.
                val list=dataList?.get(position)
                if (list != null){
                    (holder as SalesViewHolder).bindData(list as FundSalesRegistrationData, position)
                }
            }
// Only non-null elements are bound. The element must be a KeyDataNameValueModel or the cast
// throws.
299 -> {
    when {
        dataList?.get(position)!=null -> {
            val list=dataList?.get(position)
            if (list != null){
                (holder as ViewHolder).bindData(list as KeyDataNameValueModel, position)
            }
        }
    }
}

        }
    }

    /**
     * The list codes 299 and 499 give one row per element, or 0 when dataList is null. The
     * single-section codes always give exactly one row. Any other code gives no rows. For example,
     * setData(299, five items, null) shows 5 rows, while setData(399, five items, null) shows 1
     * row built from the first item.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            299 -> dataList?.size ?: 0
            99 -> 1
            399 -> 1
             499 -> dataList?.size ?: 0
             199 -> 1
             599 -> 1
             699 -> 1

             else-> 0
        }

    }

    /**
     * Every position reports the stored code, so the pool never mixes holder classes under one
     * type. The !! throws only if viewType has been set to null from outside, because setData
     * always assigns an Int.
     */
    override fun getItemViewType(position: Int): Int {
        return this.viewType!!
    }

    /**
     * viewType is written first so that the notify call already sees the new count and type. List
     * codes replace dataList and ignore data, and object codes do the reverse. For 199 a null data
     * keeps the previous profile. For 699 null is stored as is, and for 599 the non-null cast
     * throws on null. For any other code only viewType changes and no notify call is made.
     */
    fun setData(vwType: Int, dataList: ArrayList<*>?,data: Any?) {
        this.viewType = vwType
        when (vwType) {
            99 -> {
                this.dataList = dataList
                notifyDataSetChanged()
            }
            399 -> {
                this.dataList = dataList
                notifyDataSetChanged()
            }
            299 -> {
                this.dataList = dataList
                notifyDataSetChanged()
            }
             499 -> {
                this.dataList = dataList
                notifyDataSetChanged()
            }
             199 -> {
                if (data!=null){
                    profile= data as EquityProfileLayout?
                }
                notifyDataSetChanged()
            }
            699 -> {
                highlights=data as ProfileHighlights?
                notifyDataSetChanged()
            }
             599 -> {
                investmentRationalLayoutModel=data as InvestmentRationalLayoutModel
                notifyDataSetChanged()
            }

        }
    }

    /**
     * Holds one name/value row for code 299.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var title_textview: AppCompatTextView = view.findViewById(R.id.list_title_tv)
        var list_title_data: AppCompatTextView = view.findViewById(R.id.list_title_data)

        fun bindData(list: KeyDataNameValueModel, position: Int) {

            title_textview.text=list.name
            list_title_data.text=list.value
            // Visibility is set in both branches because holders are recycled, and an earlier bind
            // may have hidden the view. A null value is not equal to "", so it stays visible with
            // empty text.
            if (list.value==""){
                list_title_data.visibility=View.GONE
            }else{
                list_title_data.visibility=View.VISIBLE
            }

        }

    }

    /**
     * Holds the single chip row for code 99.
     */
    class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
var chipsView: ChipView = view.findViewById(R.id.text_chip_attrs)

        fun bindData(list:ArrayList<*>?, position: Int) {
            val tagList: MutableList<Tag> = mutableListOf()
            // The list must be non-null for code 99, because casting null to a non-null ArrayList
            // throws. Element types are only checked as each item is read in the loop, where a
            // non-Tags item throws ClassCastException.
            val groupList=list as ArrayList<Tags>

            for (item in groupList){
           // Each tag is prefixed with a hash, so a tagText of growth shows as #growth.
           tagList.add(Tag("#${item.tagText}"))
            }
            // The chip colour comes from the shared GlobalClass.bgColor and is applied before the
            // chips are built from the list.
            chipsView.setChipBackgroundColor(GlobalClass.bgColor)
            chipsView.setChipList(tagList.toList())
        }

    }
    /**
     * Holds the single company profile card for code 199, bound from the profile field.
     */
    class ProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var company_img: ImageView = view.findViewById(R.id.company_img)
        var address: AppCompatTextView = view.findViewById(R.id.c_address)
        var sector_data: AppCompatTextView = view.findViewById(R.id.sector_data)
        var employee_data: AppCompatTextView = view.findViewById(R.id.employee_data)
        var netincome_data: AppCompatTextView = view.findViewById(R.id.netincome_data)
        var revenue_data: AppCompatTextView = view.findViewById(R.id.revenue_data)
        var businesssummery: AppCompatTextView = view.findViewById(R.id.businesssummery)


        fun bindData(list:EquityProfileLayout?, position: Int) {
            address.text=list?.address
            sector_data.text=list?.sectorCat
            // A count of "0" or null shows as blank, while a count of "120" is shown unchanged.
            employee_data.text=if (list?.employees!="0" && list?.employees!=null){
                list.employees
            }else{
                ""
            }
            // Null or empty shows as blank. Any other value must be an integer string, since
            // toLong throws NumberFormatException on text like 12.5. The currency code follows the
            // formatted amount after a space, for example the formatted 1500000 followed by "
            // USD".
            if (list?.netIncome!=null){
                if (list.netIncome==""){
                    netincome_data.text=""

                }else{
                    netincome_data.text="${Utility.getInstance().changeCurrencyFormat(list?.netIncome?.toLong())} ${list?.currency}"

                }
            }else{
                netincome_data.text=""
            }

            // Revenue follows the same null, empty and integer-string rules as net income.
            if (list?.revenue!=null){
                if (list.revenue==""){
                    revenue_data.text=""
                }else{
                    revenue_data.text="${Utility.getInstance().changeCurrencyFormat(list?.revenue?.toLong())} ${list?.currency}"

                }
            }else{
                revenue_data.text=""

            }

            businesssummery.text=list?.businessSummery
            company_img.setBackgroundColor(GlobalClass.bgColor)
            // split always yields at least one element, so index 0 exists whenever logo is
            // non-null. If the first segment is empty, the second segment is used unchanged with
            // no extension. For example, "abc,x.jpg" loads Instruments/abc.png, while ",x.jpg"
            // loads Instruments/x.jpg.
            val logoImages=list?.logo?.split(",")
            val _imgUrl = if (logoImages?.get(0)==null ||
                logoImages?.get(0) == "") {
                "${Constants.BASE_URL}/api/Files/OrganizationFile?filePath=Images/Instruments/${logoImages?.getOrNull(1)}"

            } else {
                "${Constants.BASE_URL}/api/Files/OrganizationFile?filePath=Images/Instruments/${logoImages?.get(0)}.png"

            }



            // Both listener callbacks return true, which tells Glide the event is handled and
            // stops it from updating the target itself. That is why onResourceReady must set the
            // drawable by hand, and why a failed load leaves the view showing only its background
            // colour.
            Glide.with(itemView.context)
                .load(_imgUrl)
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        isFirstResource: Boolean
                    ): Boolean {

                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable?>,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {

                        company_img.setImageDrawable(resource)
                        return true
                    }
                })
                .into(company_img)

        }

    }
    /**
     * Holds one row per registration country for code 499, showing the country name and its flag
     * image.
     */
    class SalesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var company_img: ImageView = view.findViewById(R.id.image_url)
        var title: AppCompatTextView = view.findViewById(R.id.list_title_data)

        fun bindData(list: FundSalesRegistrationData?, position: Int) {
            // The bound item and its country must both be non-null, because !! throws otherwise.
            // The flag URL is built from countryIsoText2 plus ".png".
            title.text=list?.country!!.countryDesc
            Glide.with(itemView.context)
                .load("${Constants.BASE_URL}/api/Files/OrganizationFile?filePath=Images/CountryFlags/${list?.country?.countryIsoText2}.png")
                .into(company_img)

        }

    }
    /**
     * Holds the single balance-sheet and ratio card for code 699. It has one text view per figure
     * of ProfileHighlights.
     */
    class BalancedsheetViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var salesturnover_data: AppCompatTextView = view.findViewById(R.id.salesturnover_data)
        var depreciation_data: AppCompatTextView = view.findViewById(R.id.depreciation_data)
        var oprating_income_data: AppCompatTextView = view.findViewById(R.id.oprating_income_data)
        var int_expenses_data: AppCompatTextView = view.findViewById(R.id.int_expenses_data)
        var pretax_income_data: AppCompatTextView = view.findViewById(R.id.pretax_income_data)
        var taxes_data: AppCompatTextView = view.findViewById(R.id.taxes_data)
        var net_income_data: AppCompatTextView = view.findViewById(R.id.net_income_data)
        var minority_int_data: AppCompatTextView = view.findViewById(R.id.minority_int_data)
        var extraordinary_data: AppCompatTextView = view.findViewById(R.id.extraordinary_data)
        var eps_data: AppCompatTextView = view.findViewById(R.id.eps_data)

        var fixed_assets_data: AppCompatTextView = view.findViewById(R.id.fixed_assets_data)
        var eps_including_data: AppCompatTextView = view.findViewById(R.id.eps_including_data)
        var intangible_data: AppCompatTextView = view.findViewById(R.id.intangible_data)
        var investmentsasscoss_data: AppCompatTextView = view.findViewById(R.id.investmentsasscoss_data)
        var other_lt_investment_data: AppCompatTextView = view.findViewById(R.id.other_lt_investment_data)
        var other_lt_assets_data: AppCompatTextView = view.findViewById(R.id.other_lt_assets_data)
        var current_assets_data: AppCompatTextView = view.findViewById(R.id.current_assets_data)
        var receivable_data: AppCompatTextView = view.findViewById(R.id.receivable_data)
        var inventry_data: AppCompatTextView = view.findViewById(R.id.inventry_data)
        var cashandequiv_data: AppCompatTextView = view.findViewById(R.id.cashandequiv_data)
        var other_current_assets_data: AppCompatTextView = view.findViewById(R.id.other_current_assets_data)
        var deferred_tax_data: AppCompatTextView = view.findViewById(R.id.deferred_tax_data)
        var current_liablities_data: AppCompatTextView = view.findViewById(R.id.current_liablities_data)
        var short_term_debt_data: AppCompatTextView = view.findViewById(R.id.short_term_debt_data)
        var trade_payble_data: AppCompatTextView = view.findViewById(R.id.trade_payble_data)
        var other_curent_liablities_data: AppCompatTextView = view.findViewById(R.id.other_curent_liablities_data)
        var lt_debt_data: AppCompatTextView = view.findViewById(R.id.lt_debt_data)
        var other_lt_liabsv_data: AppCompatTextView = view.findViewById(R.id.other_lt_liabsv_data)
        var minority_intbs_data: AppCompatTextView = view.findViewById(R.id.minority_intbs_data)
        var preferred_capital_data: AppCompatTextView = view.findViewById(R.id.preferred_capital_data)
        var ordinary_capital_data: AppCompatTextView = view.findViewById(R.id.ordinary_capital_data)
        var other_capital_stock_data: AppCompatTextView = view.findViewById(R.id.other_capital_stock_data)
        var reserves_data: AppCompatTextView = view.findViewById(R.id.reserves_data)
        var stockholders_data: AppCompatTextView = view.findViewById(R.id.stockholders_data)
        var netoprating_cash_flow_data: AppCompatTextView = view.findViewById(R.id.netoprating_cash_flow_data)
        var netoprating_margin_data: AppCompatTextView = view.findViewById(R.id.netoprating_margin_data)

        var pretax_profit_margin: AppCompatTextView = view.findViewById(R.id.pretax_profit_margin_data)
        var return_on_assets_data: AppCompatTextView = view.findViewById(R.id.return_on_assets_data)
        var return_on_ord_equity_data: AppCompatTextView = view.findViewById(R.id.return_on_ord_equity_data)

        var return_on_invested_cap_data: AppCompatTextView = view.findViewById(R.id.return_on_invested_cap_data)
        var pretax_int_covrage_data: AppCompatTextView = view.findViewById(R.id.pretax_int_covrage_data)
        var current_ration_data: AppCompatTextView = view.findViewById(R.id.current_ration_data)

        var quick_ratio_data: AppCompatTextView = view.findViewById(R.id.quick_ratio_data)
        var debt_shareolder_equity_data: AppCompatTextView = view.findViewById(R.id.debt_shareolder_equity_data)
        var debt_invested_captal_data: AppCompatTextView = view.findViewById(R.id.debt_invested_captal_data)

        var debt_total_asset_data: AppCompatTextView = view.findViewById(R.id.debt_total_asset_data)
        var lt_financial_ratio_data: AppCompatTextView = view.findViewById(R.id.lt_financial_ratio_data)
        var capitalisation_ratio_data: AppCompatTextView = view.findViewById(R.id.capitalisation_ratio_data)
        var ltdebt_total_liab_data: AppCompatTextView = view.findViewById(R.id.ltdebt_total_liab_data)


        /**
         * A null payload leaves every view with whatever text a previous bind set. Fields compared
         * with 0.00 show blank when exactly zero, and the rest are always formatted, even at zero.
         * Amounts go through changeCurrencyFormat, while ratios and margins use their plain Double
         * text, with "%" appended where shown. For example, a netOperatingMargin of 12.5 shows
         * 12.5% and 0.0 shows blank.
         */
        fun bindData(list: ProfileHighlights?, position: Int) {
            if (list!=null){
                salesturnover_data.text=Utility.getInstance().changeCurrencyFormat(list.salesTurnover)
                depreciation_data.text=Utility.getInstance().changeCurrencyFormat(list.depreciationAmortisation)
                oprating_income_data.text=if (list.operatingIncome==0.00){
                    ""
                }else{
                    Utility.getInstance().changeCurrencyFormat(list.operatingIncome)
                }

                int_expenses_data.text=Utility.getInstance().changeCurrencyFormat(list.intExpense)
                pretax_income_data.text=Utility.getInstance().changeCurrencyFormat(list.pretaxIncome)
                taxes_data.text=Utility.getInstance().changeCurrencyFormat(list.taxes)
                net_income_data.text=Utility.getInstance().changeCurrencyFormat(list.netIncome)
                minority_int_data.text=if (list.minorityInt==0.00){
                    ""
                }else{
                    Utility.getInstance().changeCurrencyFormat(list.minorityInt)
                }
                extraordinary_data.text=if (list.extraordinaryItems==0.00){
                    ""
                }else{
                    Utility.getInstance().changeCurrencyFormat(list.extraordinaryItems)
                }

                eps_including_data.text=if (list.epsIncludingExords==0.00){
                    ""
                }else{
                    Utility.getInstance().changeCurrencyFormat(list.epsIncludingExords)
                }
                // EPS skips the currency formatter and shows the raw Double, so 3.25 shows as
                // 3.25.
                eps_data.text=if (list.eps==0.00){
                    ""
                }else{
                    "${list.eps}"
                }
                fixed_assets_data.text=Utility.getInstance().changeCurrencyFormat(list.fixedAssets)
                intangible_data.text=Utility.getInstance().changeCurrencyFormat(list.intangibles)
                investmentsasscoss_data.text=if (list.investmentsAssocCos==0.00){
                    ""
                }else{
                    Utility.getInstance().changeCurrencyFormat(list.investmentsAssocCos)
                }
                other_lt_investment_data.text=if (list.otherLtInvestments==0.00){
                    ""
                }else{
                    Utility.getInstance().changeCurrencyFormat(list.otherLtInvestments)
                }
                other_lt_assets_data.text=if (list.otherLtAssets==0.00){
                    ""
                }else{
                    Utility.getInstance().changeCurrencyFormat(list.otherLtAssets)
                }
                current_assets_data.text=if (list.currentAssets==0.00){
                    ""
                }else{
                    Utility.getInstance().changeCurrencyFormat(list.currentAssets)
                }
                receivable_data.text=Utility.getInstance().changeCurrencyFormat(list.receivables)
                inventry_data.text=if (list.inventory==0.00){
                    ""
                }else{
                    Utility.getInstance().changeCurrencyFormat(list.inventory)
                }
                cashandequiv_data.text=if (list.cashEquiv==0.00){
                    ""
                }else{
                    Utility.getInstance().changeCurrencyFormat(list.cashEquiv)
                }
                other_current_assets_data.text=if (list.otherCurrentAssets==0.00){
                    ""
                }else{
                    Utility.getInstance().changeCurrencyFormat(list.otherCurrentAssets)
                }
                current_liablities_data.text=if (list.currentLiabilities==0.00){
                    ""
                }else{
                    Utility.getInstance().changeCurrencyFormat(list.currentLiabilities)
                }
                short_term_debt_data.text=if (list.shortTermDebt==0.00){
                    ""
                }else{
                    Utility.getInstance().changeCurrencyFormat(list.shortTermDebt)
                }
                trade_payble_data.text=Utility.getInstance().changeCurrencyFormat(list.tradePayables)
                other_curent_liablities_data.text=if (list.otherCurrentLiabilities==0.00){
                    ""
                }else{
                    Utility.getInstance().changeCurrencyFormat(list.otherCurrentLiabilities)
                }
                deferred_tax_data.text=if (list.deferredTax==0.00){
                    ""
                }else{
                    Utility.getInstance().changeCurrencyFormat(list.deferredTax)
                }
                lt_debt_data.text=if (list.ltDebt==0.00){
                    ""
                }else{
                    Utility.getInstance().changeCurrencyFormat(list.ltDebt)
                }

                other_lt_liabsv_data.text=if (list.otherLtLiabsv==0.00){
                    ""
                }else{
                    Utility.getInstance().changeCurrencyFormat(list.otherLtLiabsv)
                }
                minority_intbs_data.text=Utility.getInstance().changeCurrencyFormat(list.minorityIntBS)
                preferred_capital_data.text=if (list.preferredCapital==0.00){
                    ""
                }else{
                    Utility.getInstance().changeCurrencyFormat(list.preferredCapital)
                }
                ordinary_capital_data.text=Utility.getInstance().changeCurrencyFormat(list.ordinaryCapital)
                other_capital_stock_data.text=if (list.otherCapitalStock==0.00){
                    ""
                }else{
                    Utility.getInstance().changeCurrencyFormat(list.otherCapitalStock)
                }
                reserves_data.text=Utility.getInstance().changeCurrencyFormat(list.reserves)
                stockholders_data.text=Utility.getInstance().changeCurrencyFormat(list.stockholdersEquity)
                netoprating_cash_flow_data.text=Utility.getInstance().changeCurrencyFormat(list.netOperatingCashFlow)
                netoprating_margin_data.text=if (list.netOperatingMargin==0.00){
                    ""
                }else{
                    "${list.netOperatingMargin}%"

                }

                // These three have no zero check, so 0.0 shows as 0.0%.
                pretax_profit_margin.text="${list.pretaxProfitMargin}%"
                return_on_assets_data.text="${list.returnOnAssets}%"
                return_on_ord_equity_data.text="${list.returnOnOrdEquity}%"
                return_on_invested_cap_data.text=if (list.returnOnInvestedCap==0.00){
                    ""
                }else{
                    "${list.returnOnInvestedCap}%"

                }

                // Unlike the ratios below it, this value goes through the currency formatter and
                // is not shown as plain text.
                pretax_int_covrage_data.text=if (list.pretaxIntCoverage==0.00){
                    ""
                }else{
                    Utility.getInstance().changeCurrencyFormat(list.pretaxIntCoverage)
                }
                current_ration_data.text=if (list.currentRatio==0.00){
                    ""
                }else{
                    "${list.currentRatio}"

                }

                quick_ratio_data.text=if (list.quickRatio==0.00){
                    ""
                }else{
                    "${list.quickRatio}"

                }
                debt_shareolder_equity_data.text="${list.debtShareholdersEquity}%"
                debt_invested_captal_data.text=if (list.debtInvestedCapital==0.00){
                    ""
                }else{
                    "${list.debtInvestedCapital}%"
                }
                debt_total_asset_data.text="${list.debtTotalAssets}%"
                // These two have no zero check and no suffix, so 0.0 shows as 0.0.
                lt_financial_ratio_data.text="${list.ltFinancingRatio}"
                capitalisation_ratio_data.text="${list.capitalisationRatio}"
                ltdebt_total_liab_data.text=if (list.ltDebtTotalLiabilities==0.00){
                    ""
                }else{
                    "${list.ltDebtTotalLiabilities}"
                }


            }

        }

    }

    /**
     * Holds the single fund card for code 599, bound from investmentRationalLayoutModel.
     */
    class InvestMent_RationalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var fund_manager_data: AppCompatTextView = view.findViewById(R.id.fund_manager_data)
        var morning_start_ratingBar: AppCompatRatingBar = view.findViewById(R.id.morning_start_ratingBar)
        var provider_data: AppCompatTextView = view.findViewById(R.id.provider_data)
        var description_data: AppCompatTextView = view.findViewById(R.id.description_data)
        fun bindData(list: InvestmentRationalLayoutModel?, position: Int) {
            fund_manager_data.text=list?.fundManger
            // The model and its rating must both be non-null, because !! throws otherwise. After
            // this line Kotlin treats the model as non-null, which is why the later reads drop the
            // safe calls.
            morning_start_ratingBar.rating=list?.morningStartRating!!.toFloat()
            val progress = morning_start_ratingBar.progressDrawable
            // Only the filled-star layer takes the theme colour, so empty stars stay distinct.
            morning_start_ratingBar.setLayerColor(2, GlobalClass.bgColor)
            provider_data.text=list.provider
            description_data.text=list.fundPolicy
        }
        /**
         * Assumes the rating bar's progress drawable is a LayerDrawable that has the requested
         * layer, otherwise the cast or getDrawable throws. API 21 and above tint through
         * DrawableCompat. Older versions use an SRC_IN colour filter, which keeps the star's shape
         * and replaces its colour.
         */
        fun RatingBar.setLayerColor(layerIndex: Int, color: Int) {
            (this.progressDrawable as LayerDrawable).getDrawable(layerIndex).also { drawable ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    DrawableCompat.setTint(drawable, color)
                } else {
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                }
            }
        }
    }

    /**
     * Holds the single rating card for code 399 and reads only the first list element. An empty
     * list makes get(0) throw, while a null list leaves both texts empty. A logo of exactly "sp"
     * selects R.drawable.sp, and any other value, including null, selects R.drawable.moody.
     */
    class RatingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ratingval: AppCompatTextView = view.findViewById(R.id.ratingVal)
        var ratingTitle: AppCompatTextView = view.findViewById(R.id.ratingTitle)
        var logo: ImageView = view.findViewById(R.id.logo)


        fun bindData(list: ArrayList<*>?, position: Int) {
            ratingval.text=(list?.get(0) as MyRatingLayoutData?)?.ratingValue
            ratingTitle.text=(list?.get(0) as MyRatingLayoutData?)?.ratingTitle
            if ((list?.get(0) as MyRatingLayoutData?)?.logo == "sp"){
                logo.setImageResource(R.drawable.sp)
            }else{
                logo.setImageResource(R.drawable.moody)

            }

        }

    }

}
