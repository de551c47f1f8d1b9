package com.bralatia.advisor.ui.fragment_instruments.keyData

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.models.EquityProfileLayout
import com.bralatia.advisor.models.FundSalesRegistrationData
import com.bralatia.advisor.models.InstrumentDataModel
import com.bralatia.advisor.models.InvestmentRationalLayoutModel
import com.bralatia.advisor.models.KeyDataNameValueModel
import com.bralatia.advisor.models.MyRatingLayoutData
import com.bralatia.advisor.models.ProfileHighlights
import com.bralatia.advisor.models.Tags
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Utility

/**
 * Shows one section of an instrument's key data at a time, picked by a label string, in a single
 * list whose adapter is given one section's data per call.
 */
class KeyDataFragment : MasterMDFragment(), View.OnClickListener, ApiResponseListenerWIthRefrence {
    private var adapter: KeyDataFragmentAdapter? = null

    private var instrumentdata: InstrumentDataModel? = null

    private var landing: ArrayList<KeyDataNameValueModel>? = null
    private var keyFigure: ArrayList<KeyDataNameValueModel>? = null
    private var devidents: ArrayList<KeyDataNameValueModel>? = null
    private var classificationArray: ArrayList<KeyDataNameValueModel>? = null
    private var balanceFilter: ArrayList<String>? = null
    private var profile: EquityProfileLayout? = null
    private var riskFigure: ArrayList<KeyDataNameValueModel>? = null
    private var couponArray: ArrayList<KeyDataNameValueModel>? = null
    private var tax: ArrayList<KeyDataNameValueModel>? = null
    private var terms: ArrayList<KeyDataNameValueModel>? = null
    private var rating: ArrayList<MyRatingLayoutData>? = null
    private var correlation: ArrayList<KeyDataNameValueModel>? = null
    private var investmentRationalLayoutModel: InvestmentRationalLayoutModel? = null
    private var salesRegistrationData: ArrayList<FundSalesRegistrationData>? = null
    private var tags: List<Tags>? = null

    private var highlights:ArrayList<ProfileHighlights>?  = null

    /**
     * type is compared with localized string resources, so callers must pass the same resource
     * text. A type that matches no label leaves the title and adapter unchanged.
     */
    private fun setDataOnList(type: String?) {
        // Requires the fragment to be attached; activity!! throws otherwise.
        Utility.getInstance().hideKeyboard(activity!!)

        // The date filter is visible only for the balance sheet, and that section hides it again
        // when there are no filter entries.
        if(type == context?.resources?.getString(R.string.lbl_balanced_sheet) )
        {
            view!!.findViewById<AppCompatTextView>(R.id.filter_date).visibility = View.VISIBLE
        }
        else
        {
            view!!.findViewById<AppCompatTextView>(R.id.filter_date).visibility = View.GONE
        }


        // Equity, bond and fund all show the instrument name as the title and the same landing
        // list.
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
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = type
            adapter?.setData(299,riskFigure,null)
        }
        else if (type == context?.getString(R.string.lbl_tags)) {
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = type
            // tags is a read-only List, so it is copied into a new ArrayList. Null tags stay null.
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
            adapter?.setData(399,rating,null)
        }
        else if (type == context?.resources?.getString(R.string.lbl_correlation)) {
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = type
            adapter?.setData(299,correlation,null)
        }
        else if (type == context?.resources?.getString(R.string.lbl_sales_registration)) {
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = type
            adapter?.setData(499,salesRegistrationData,null)
        }
        else if (type == context?.resources?.getString(R.string.lbl_investment)) {
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = type
            adapter?.setData(599,null,investmentRationalLayoutModel)
        }
        else if (type == context?.resources?.getString(R.string.lbl_balanced_sheet)) {
            view!!.findViewById<AppCompatTextView>(R.id.filter_title).text = type

            // balanceFilter must be non-null here or this throws. The first entry is the period
            // shown.
            if(balanceFilter!!.size > 0)
            view!!.findViewById<AppCompatTextView>(R.id.filter_date).text = balanceFilter!![0]
            else
            view!!.findViewById<AppCompatTextView>(R.id.filter_date).visibility =View.GONE

            // highlights must be non-null here. An empty list clears the section with null.
            if(highlights!!.size > 0){
                // Show the highlights of the period selected in the balance filter
                for ( h in highlights!!){
                    // Matches the period text "<closeMonth> <closeYear>", joined by one space
                    // (e.g. closeMonth "Dec", closeYear "2020" gives "Dec 2020"). The first match
                    // wins, and if none match the adapter keeps its previous data.
                    if(balanceFilter?.get(0) == "${h.closeMonth} ${h.closeYear}")
                    {
                        adapter?.setData(699,null,h)
                        break
                    }}
            }
            else
            {
                adapter?.setData(699,null,null)
            }

            }

    }



}
