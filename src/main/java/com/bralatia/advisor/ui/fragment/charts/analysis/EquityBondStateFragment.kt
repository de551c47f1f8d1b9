/*
 * Shows a vertical list of label and value rows summarising either an equity or a bond portfolio.
 * onViewCreated reads a JSON string, the user details and a type flag from the fragment arguments.
 * It builds the RecyclerView and adapter first, then parses the JSON with Gson and hands the
 * result to setData. setData picks the row set from the flag and passes the finished list to the
 * adapter in one call.
 */
package com.bralatia.advisor.ui.fragment.charts.analysis

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.AnalysisEquityBondStateAdapter
import com.bralatia.advisor.models.AnalysisStateModel
import com.bralatia.advisor.models.KeyDataNameValueModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.Utility

import kotlinx.android.synthetic.main.fragment_equity_bond_state.*

import java.util.ArrayList

class EquityBondStateFragment : MDBaseFragment() {
    /**
     * Read from the arguments, but nothing else in this class uses it.
     */
    var mloginData: LoginModel.Data? = null
    /**
     * Stays null until initializeRecyclerView runs; setData calls it with ?. and so does nothing
     * if the adapter does not exist yet.
     */
    var madapter: AnalysisEquityBondStateAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_equity_bond_state, container, false)
    }

    /**
     * Bundle.getInt returns 0 when "type" is missing, so type is null only when there are no
     * arguments at all. In that case it falls back to 1; a missing key gives 0 and selects the
     * bond rows.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = arguments?.getString("KEY_DATA")
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        val type: Int? = arguments?.getInt("type")
        // This must run before setData so that madapter exists when the rows are handed over.
        initializeRecyclerView()
        val analysisStateModelGson =
            Gson().fromJson(data, AnalysisStateModel::class.java)
        setData(analysisStateModelGson, type ?: 1)
    }

    /**
     * Sets a vertical linear layout, creates the adapter, and adds one divider decoration drawn
     * with R.drawable.custom_divider.
     */
    private fun initializeRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        recyclerview?.setLayoutManager(layoutManager)
        madapter = AnalysisEquityBondStateAdapter(context)
        val dividerItemDecoration =
            DividerItemDecoration(recyclerview?.getContext(), LinearLayoutManager.VERTICAL)

        val horizontalDecoration = DividerItemDecoration(recyclerview.getContext(), LinearLayoutManager.VERTICAL)
        // activity!! throws if the fragment is not attached, and the !! on the next line throws if
        // the drawable cannot be loaded. This method therefore needs an attached fragment.
        val horizontalDivider: Drawable? = ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)
        horizontalDecoration.setDrawable(horizontalDivider!!)
        recyclerview?.addItemDecoration(horizontalDecoration)
        recyclerview?.setAdapter(madapter)
    }

    /**
     * Every value comes from data[0], so an empty data list throws and only the
     * first entry is ever shown. Rows appear in the order they are added.
     */
    private fun setData(analysisStateModel: AnalysisStateModel, type: Int) {
        val data = ArrayList<KeyDataNameValueModel>()
        // A type of 1 gives five equity rows; every other value gives ten bond rows. Money totals
        // are formatted with addCommasRoundOff, and the ratio and average fields with
        // changePercentageDouble.
        if (type == 1) {
            data.add(
                KeyDataNameValueModel(
                    context?.resources?.getString(R.string.lbl_equities_port_value),
                    Utility.getInstance().addCommasRoundOff(analysisStateModel.data[0].total_amount)
                )
            )
            data.add(
                KeyDataNameValueModel(
                    context?.resources?.getString(R.string.lbl_cashflow),
                    Utility.getInstance()
                        .changePercentageDouble(analysisStateModel.data[0].total_dividend_current_year)
                )
            )
            data.add(
                KeyDataNameValueModel(
                    context?.resources?.getString(R.string.lbl_dividend_est),
                    Utility.getInstance()
                        .changePercentageDouble(analysisStateModel.data[0].average_weighted_yield)
                )
            )
            data.add(
                KeyDataNameValueModel(
                    context?.resources?.getString(R.string.lbl_pe),
                    Utility.getInstance()
                        .changePercentageDouble(analysisStateModel.data[0].average_weighted_pe)
                )
            )
            data.add(
                KeyDataNameValueModel(
                    context?.resources?.getString(R.string.lbl_beta_star),
                    Utility.getInstance()
                        .changePercentageDouble(analysisStateModel.data[0].average_weighted_beta)
                )
            )
            // The adapter receives the whole list at once, so the rows appear in exactly the order
            // of the add calls above.
            madapter?.setData(data)
        } else {
            data.add(
                KeyDataNameValueModel(
                    context?.resources?.getString(R.string.lbl_market_value),
                    Utility.getInstance().addCommasRoundOff(analysisStateModel.data[0].total_ref_amount)
                )
            )
            data.add(
                KeyDataNameValueModel(
                    context?.resources?.getString(R.string.lbl_accurate_intrst),
                    Utility.getInstance().addCommasRoundOff(analysisStateModel.data[0].total_accrued_interest)
                )
            )
            data.add(
                KeyDataNameValueModel(
                    context?.resources?.getString(R.string.lbl_Bond_Portfolio_Value),
                    Utility.getInstance().addCommasRoundOff(analysisStateModel.data[0].total_amount)
                )
            )
            data.add(
                KeyDataNameValueModel(
                    context?.resources?.getString(R.string.lbl_cashflow),
                    Utility.getInstance()
                        .changePercentageDouble(analysisStateModel.data[0].total_coupon_current_year)
                )
            )
            data.add(
                KeyDataNameValueModel(
                    context?.resources?.getString(R.string.lbl_duration_start),
                    Utility.getInstance()
                        .changePercentageDouble(analysisStateModel.data[0].average_weighted_duration)
                )
            )
            data.add(
                KeyDataNameValueModel(
                    context?.resources?.getString(R.string.lbl_life_of_maturity),
                    Utility.getInstance()
                        .changePercentageDouble(analysisStateModel.data[0].average_weighted_expiration_years)
                )
            )
            data.add(
                KeyDataNameValueModel(
                    context?.resources?.getString(R.string.lbl_counpon_star),
                    Utility.getInstance()
                        .changePercentageDouble(analysisStateModel.data[0].average_weighted_coupon)
                )
            )
            data.add(
                KeyDataNameValueModel(
                    context?.resources?.getString(R.string.lbl_yield_to_maturity_star),
                    Utility.getInstance()
                        .changePercentageDouble(analysisStateModel.data[0].average_weighted_ytm)
                )
            )
            // The OAS spread and rating rows carry an empty value string, so only their labels
            // show.
            data.add(
                KeyDataNameValueModel(
                    context?.resources?.getString(R.string.lbl_OAS_Spread),
                    ""
                )
            )
            data.add(
                KeyDataNameValueModel(
                    context?.resources?.getString(R.string.lbl_rating_start),
                    ""
                )
            )
            madapter?.setData(data)
        }
    }
}
