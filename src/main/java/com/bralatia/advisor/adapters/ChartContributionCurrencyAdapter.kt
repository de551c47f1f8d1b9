/*
 * Lists currency rows, each showing its currency code, its percent of portfolio and its total,
 * both percentages formatted through Utility.changePercentageDouble. The data and the
 * showPercentage flag are supplied together through setData, which triggers a full refresh. A tap
 * anywhere on a row's main container calls the click callback that the adapter handed to that
 * holder when the holder was created.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.CHartContributionDataList
import com.bralatia.advisor.utils.Utility

class ChartContributionCurrencyAdapter(
    val contex: Context?
) :
    RecyclerView.Adapter<ChartContributionCurrencyAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.tv_heading)
        /**
         * These views are nullable and updated with safe calls, so a layout without them still
         * binds the heading.
         */
        val tv_percentage: TextView? = view.findViewById(R.id.tv_percentage)
        val total_tv: TextView? = view.findViewById(R.id.total_tv)

        val item_main_container = view.findViewById<ConstraintLayout>(R.id.item_main_container)
        /**
         * Set by onCreateViewHolder from the adapter's callback; a tap invokes it with the tapped
         * view.
         */
        var onClicked: ((view: View) -> Any)? = null
        var notifyDataSetInternal: ((position: Int) -> Unit)? = null
        fun bindData(
            displayData: CHartContributionDataList,
            position: Int,
            showPercentage: Boolean
        ) {
            name.text = displayData.currencycode
            tv_percentage?.text =
                Utility.getInstance()!!.changePercentageDouble(displayData.percofportfolio) + "%"
            total_tv?.text =
                Utility.getInstance()!!.changePercentageDouble(displayData.total) + "%"
            item_main_container.setOnClickListener {
                onClicked?.invoke(it)
            }
        }

    }

    var dataList: ArrayList<CHartContributionDataList>? = null
    /**
     * Copied into each holder at creation only, so it must be set before holders are created to
     * reach every row.
     */
    var onClicked: ((view: View) -> Any)? = null
    /**
     * JvmName avoids a JVM signature clash with the setter generated for the onClicked property.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (view: View) -> Any) { onClicked = f }
    var showPercentage: Boolean = false
    val currencyType = Utility.getInstance()!!.currencyShort

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(contex)
            .inflate(R.layout.chart_contribution_asset_adapter, parent, false)
        val holder = ViewHolder(view)
        holder.onClicked = onClicked
        return holder
    }

    override fun getItemCount(): Int {
        return if (dataList?.size ?: 0 > 0) {
            dataList?.size!!
        } else
            0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Entries that are null are skipped, leaving the holder's previous content in place.
        val displayData = dataList?.get(position)
        if (displayData != null) {
            holder.bindData(displayData, position, showPercentage)
        }
    }


    /**
     * Replaces the list reference instead of copying it, then redraws all rows.
     */
    fun setData(showpercantage: Boolean, dataList: ArrayList<CHartContributionDataList>?) {
        this.dataList = dataList
        this.showPercentage = showpercantage
        this.notifyDataSetChanged()
    }
}
