/*
 * Shows one period's performance figures from a PerformanceOverviewData passed in the fragment
 * arguments. onCreateView inflates the layout. onActivityCreated then reads "KEY_DATA" and
 * "position" from the arguments and calls setData, which writes formatted values into views bound
 * through the synthetic layout import. Arguments must be set and must hold KEY_DATA, because both
 * are unwrapped with !!.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bralatia.advisor.R
import com.bralatia.advisor.models.PerformanceOverviewData
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import kotlinx.android.synthetic.main.fragment_current_year.*

class CurrentYearFragment : Fragment()
{
    @JvmField
    var data : PerformanceOverviewData? = null
    // Starts at 1 and has the "position" argument added to it, so labels are one-based.
    private var position: Int = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
    : View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_current_year, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        data = arguments?.getParcelable<PerformanceOverviewData>("KEY_DATA")!!
        // getInt returns 0 when "position" is absent, which leaves position at 1.
        position +=  arguments?.getInt("position")!!

        setData(data!!)
    }

    private fun setData(objectModel:PerformanceOverviewData) {

        // Only quarterly periods get the position appended; a position argument of 2 gives "Q3",
        // while other period types show their type alone.
        if (objectModel.periodType == "Q") {

            key_figures_value.text =  objectModel.periodType + "${position}"

        } else {

            key_figures_value.text =  objectModel.periodType.toString()

        }

        objectModel.currencyShort?:GlobalClass.portfolioCurrency

        value_at_beginning_value.text =  Utility.getInstance().addCommasRoundOff(objectModel.valuationStart)
        // The end value and the result use addCommaWithoutZero, while the other amounts use
        // addCommasRoundOff.
        value_at_end_value.text =  Utility.getInstance().addCommaWithoutZero(objectModel.valuationEnd)
        cash_inflows_value.text =  Utility.getInstance().addCommasRoundOff(objectModel.cashInflows)
        // Outflows and fees are shown as negatives by putting "-" in front of the formatted
        // amount.
        cash_outflows_value.text =  "-"+Utility.getInstance().addCommasRoundOff(objectModel.cashOutflows)
        sec_in_flows_value.text =  Utility.getInstance().addCommasRoundOff(objectModel.secInflows)
        sec_out_flows_value.text =  Utility.getInstance().addCommasRoundOff(objectModel.secOutflows)

        // A fee row is written only when its formatted amount is non-empty; otherwise the view
        // keeps its layout text.
        if (Utility.getInstance().addCommasRoundOff(objectModel.bankInternalFees)?.isNotEmpty()!!) {

            bank_fee_value.text =  "-"+Utility.getInstance().addCommasRoundOff(objectModel.bankInternalFees)

        }

        if (Utility.getInstance().addCommasRoundOff(objectModel.managementFees)?.isNotEmpty()!!) {

            management_fee_value.text =  "-"+Utility.getInstance().addCommasRoundOff(objectModel.managementFees)

        }

        average_capital_value.text =  Utility.getInstance().addCommasRoundOff(objectModel.averageCapital)
        result_value.text =  Utility.getInstance().addCommaWithoutZero(objectModel.changeInValueGross)
        // Net TWR is rounded by roundTwoDecimals and shown with a "%" suffix.
        performance_twr_net_value.text =  Utility.getInstance().roundTwoDecimals(objectModel.performanceTwrNet.toDouble()).toString()+"%"


    }
}
