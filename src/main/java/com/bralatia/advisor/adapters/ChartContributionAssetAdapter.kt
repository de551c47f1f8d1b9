/*
 * Lists contribution entries for assets, one row each, with the name, the percentage of portfolio
 * and the total, both numbers followed by a percent sign. setData swaps the list and the value
 * mode and refreshes every row, and until it runs the list is empty. Binding is handed to the
 * holder's bindData. A tap on a row's container calls the click callback the holder copied when it
 * was created, so setOnClicked needs to run before rows are first created for taps to reach it.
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

import java.util.ArrayList

class ChartContributionAssetAdapter(val contex: Context) :
    RecyclerView.Adapter<ChartContributionAssetAdapter.ViewHolder>() {
    var dataList: ArrayList<CHartContributionDataList>? = null
    var showPercentage: Boolean = false
    val currencyType = Utility.getInstance().currencyShort

    var onClicked: ((View) -> Any)? = null
    /**
     * Given another JVM name because the onClicked property already generates a setter with this
     * name and parameter type.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(
            LayoutInflater.from(contex)
                .inflate(R.layout.chart_contribution_asset_adapter, parent, false)
        )
        holder.onClicked = onClicked
        return holder
    }
    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }
    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        // Null entries are not bound.
        val list = dataList?.get(pos)
        if (list != null) {
            holder.bindData(list, pos, showPercentage)
        }

    }

    fun setData(showpercantage: Boolean, dataList: ArrayList<CHartContributionDataList>?) {
        this.dataList = dataList
        this.showPercentage = showpercantage
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.tv_heading)
        val tv_percentage = view.findViewById<TextView>(R.id.tv_percentage)
        val total_tv = view.findViewById<TextView>(R.id.total_tv)
        val item_main_container =
            view.findViewById<ConstraintLayout>(R.id.item_main_container)
        var notifyDataSetInternal: ((Int) -> Unit)? = null
        var onClicked: ((View) -> Any)? = null
        fun bindData(
            displayData: CHartContributionDataList,
            position: Int,
            showPercentage: Boolean
        ) {
            name.text = displayData.assetname
            tv_percentage?.text = Utility.getInstance()
                .changePercentageDouble(displayData.percofportfolio) + "%"
            total_tv?.text = Utility.getInstance()
                .changePercentageDouble(displayData.total) + "%"
            // Each bind replaces the previous listener; the new one calls the callback stored in
            // this holder.
            item_main_container.setOnClickListener {
                onClicked?.invoke(it)
            }
        }


    }
}
