/*
 * Shows a fixed, nullable list of contribution entries, one row per entry, with the asset name and
 * two percentage columns. The list comes in through the constructor and is never replaced, and the
 * row count is its size, or zero when it is null. Each bind reads the entry at the row's position
 * and formats both numbers through Utility with a trailing percent sign.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.CHartContributionDataList
import com.bralatia.advisor.utils.Utility

import java.util.ArrayList

class ChartContributionAdapter(
    private val context: Context,
    private val dataList: ArrayList<CHartContributionDataList?>?
) :
    RecyclerView.Adapter<ChartContributionAdapter.ViewHolder>() {
    var mColors: ArrayList<Int>? = null
    val currencyType = Utility.getInstance().currencyShort

    var showPercentage: Boolean = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.chart_contribution_adapter, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {

        // Entries may be null; for a null entry none of the three texts is set.
        val list = dataList?.get(pos)
        if (list != null) {
            holder.name.text = list.assetname
        }
        if (list != null) {
            // A null or exactly 0.0 ratio clears the text, so a reused view never keeps
            // the text of an earlier row.
            if (list.contributionRatio != null && list.contributionRatio != 0.0)
                holder.tvPercentage.text = Utility.getInstance()
                    .changePercentageDouble(list.contributionRatio) + "%"
            else
                holder.tvPercentage.text = ""
        }
        if (list != null) {
            // Same rule as the ratio: null or 0.0 clears the total text.
            if (list.perfContribution != null && list.perfContribution != 0.0)
                holder.tvTotal.text = Utility.getInstance()
                    .changePercentageDouble(list.perfContribution) + "%"
            else
                holder.tvTotal.text = ""
        }

    }


    /**
     * Looks up the three text views once per inflated row, so binding does not search the view
     * tree again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_heading)
        val tvPercentage: TextView = itemView.findViewById(R.id.tv_percentage)
        val tvTotal: TextView = itemView.findViewById(R.id.total_tv)
    }
}
