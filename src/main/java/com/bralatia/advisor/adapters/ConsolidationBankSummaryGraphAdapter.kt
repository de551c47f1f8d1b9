/*
 * Builds the legend beside a chart: each row shows a bank name, its share as a percentage and a
 * colored swatch. setData must receive both the data list and the colors, which are matched to
 * rows by position, so color n belongs to item n. Clicks pass the row view to the callback that
 * was set before the holder was created.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.BankSummaryModelData
import com.bralatia.advisor.utils.Utility

import java.util.ArrayList

class ConsolidationBankSummaryGraphAdapter(val contex: Context ) :
    RecyclerView.Adapter<ConsolidationBankSummaryGraphAdapter.ViewHolder>() {

    var onClicked: ((View) -> Any)? = null
    var dataList: ArrayList<BankSummaryModelData?>? = null
    var showPercentage = false
    val currencyType = Utility.getInstance().getCurrencyShort()
    var mColors: ArrayList<Int>?=null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(
            LayoutInflater.from(contex).inflate(R.layout.portfolio_assets_allocation, parent, false)
        )
        holder.onClicked = onClicked
        return holder
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The color list is passed along whole and indexed inside bindData.
        dataList?.get(position)?.let { holder?.bindData(it, position,mColors) }
    }

    /**
     * Colors are stored with the data and redrawn together, keeping each swatch in step with its
     * row.
     */
    fun setData(dataList: ArrayList<BankSummaryModelData?>?, mColors: ArrayList<Int>) {
        this.dataList = dataList
        this.mColors=mColors
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var onClicked: ((View) -> Any)? = null
        var notifyDataSetInternal: ((position:Int) -> Unit)? = null
        val name = view.findViewById<TextView>(R.id.tv_heading)
        val image = view.findViewById<ImageView>(R.id.image)
        val displayPrice = view.findViewById<TextView>(R.id.displayPrice)
        fun bindData(
            displayData: BankSummaryModelData,
            position: Int,
            mColors: ArrayList<Int>?,
        ) {
            name.text = displayData.bankName
            // The formatted portfolioTotalPercent gets a "%" sign appended.
            displayPrice?.text = Utility.getInstance()
                .changePercentageDouble(displayData.portfolioTotalPercent) + "%"
            // A null color list skips the swatch, but an index past its end throws, so it needs at
            // least as many entries as dataList.
            if (mColors?.get(position) != null)
            // With no color the swatch keeps the background it had from an earlier bind.
            image.setBackgroundColor(mColors?.get(position)!!)
            itemView.setOnClickListener { onClicked?.invoke(it) }
        }
    }
}
