package com.bralatia.advisor.ui.fragment_instruments.keyData

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.models.EquityProfileLayout
import com.bralatia.advisor.models.InstrumentData
import com.bralatia.advisor.models.InstrumentDataModel
import com.bralatia.advisor.models.ProfileHighlights
import com.bralatia.advisor.models.ProfileKeyDataModel
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Utility
import org.json.JSONObject

class KeyDataFragment : MasterMDFragment(), View.OnClickListener, ApiResponseListenerWIthRefrence {

    private var REQUEST_KEYDATA_PROFILE = 131
    private var instrumentdata: InstrumentDataModel? = null
    private var listInstument: InstrumentData? = null
    private var profile: EquityProfileLayout? = null
    var adapter: KeyDataFragmentAdapter? = null
    private var balanceFilter: ArrayList<String>? = null
    var highlights: ArrayList<ProfileHighlights>? = null
    var menu: PopupMenu? = null

    // Converts the raw value to millions, then formats it with a T/B/M suffix.
    private fun changeCurrencyFormat(value: Long?): String? {
        value?.let {
            // Integer division truncates to whole millions before formatting, so 2,500,000,000
            // becomes 2500 and prints "2.50B". Any value under 1,000,000 prints "0.00M".
            var amt = it/1000000
            if (amt != null) {
                return when {
                    // The thresholds are in millions, so 1,000,000 here means a trillion and 1000
                    // means a billion.
                    amt >= 1000000 -> String.format("%.2fT", amt / 1000000.0)
                    amt >= 1000 ->  String.format("%.2fB", amt / 1000.0)
                    else -> String.format("%.2fM", amt / 1.0)
                }
            }
        }
        // A null value gives an empty string.
        return ""
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        if (requestType != null && requestType == REQUEST_KEYDATA_PROFILE) {

            var fetchedProfiledata = Utility.getInstance().gsonObject.fromJson(response.toString(), ProfileKeyDataModel::class.java)
            // Both lists are reset on every response, so filters from an earlier profile do not
            // carry over.
            balanceFilter = ArrayList()
            highlights = ArrayList()
            if (fetchedProfiledata.data != null) {

                // A null operand here is concatenated as the text "null".
                var assets = listInstument?.isinNr + "," + instrumentdata?.data?.instrumentType?.instrumentTypeLogo
                // City and country are only appended when address2 is null, because they sit
                // inside the else branch.
                var address = fetchedProfiledata.data.companyName + " " + fetchedProfiledata.data.address1 + " " + if (fetchedProfiledata.data.address2 != null) fetchedProfiledata.data.address2 else " " + fetchedProfiledata.data.cityPc + " " + fetchedProfiledata.data.country
                var sector = instrumentdata?.data?.sector?.sectorDesc
                var employee_count = fetchedProfiledata.data.employees.toString()
                var netprofit = fetchedProfiledata.data.netIncome.toString()
                var sales = fetchedProfiledata.data.revenue.toString()
                var company_desc = fetchedProfiledata.data.businessSummary
                var currency = instrumentdata?.data?.currency?.currencyShort

                profile = EquityProfileLayout(assets, address, sector, employee_count, netprofit, sales, company_desc, currency)
                balanceFilter = ArrayList()
                fetchedProfiledata.data.highlights.forEach {
                    // This label must match the one rebuilt in showDateFilter, or the click finds
                    // no highlight. toInt() drops any fractional part of the year.
                    balanceFilter?.add(it.closeMonth + " " + it.closeYear.toInt())
                }
                highlights = fetchedProfiledata.data.highlights
            } else {
                var assets = instrumentdata?.data?.isinNr+ "," + instrumentdata?.data?.instrumentType?.instrumentTypeLogo
                var sector = if (instrumentdata != null) instrumentdata?.data?.sector?.sectorDesc else null
                profile = EquityProfileLayout(assets, "    ", sector, "", "", "", "", "")
            }
        }
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        // This throws if the error is null or the fragment is detached.
        Utility.getInstance().handleVolleyError(error!!, this.activity!!)
    }

    override fun onError(error: String?, requestType: Int?) {
        Utility.getInstance().showAlertPopUp(error, this.activity!!)
    }


    companion object {
        fun getNewInstance(arg: Bundle): KeyDataFragment? {
            return KeyDataFragment().apply {
                arguments = arg
            }
        }
    }


    private fun showDateFilter() {
        menu = PopupMenu(activity as Context, view?.findViewById<View>(R.id.filter_date))
        // With no labels, no menu is shown.
        if (balanceFilter != null && balanceFilter!!.size != 0) {
            balanceFilter!!.forEach {
                menu?.menu?.add(it)
            }
            menu?.setOnMenuItemClickListener { item ->
                highlights!!.forEach {
                    if (item.title == (it.closeMonth + " " + it.closeYear.toInt())) {
                        (view?.findViewById<View>(R.id.filter_date) as AppCompatTextView).text = item.title
                        adapter?.setData(699, null, it)
                        // With duplicate labels, the first matching highlight wins.
                        return@setOnMenuItemClickListener true
                    }
                }
                // A click with no matching highlight is still reported as handled.
                true
            }
            menu?.show()
        }
    }

}
