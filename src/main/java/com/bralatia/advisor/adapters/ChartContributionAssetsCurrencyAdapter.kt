/*
 * Renders a contribution table in a RecyclerView where null entries in dataList act as row
 * markers: a null at position 0 becomes a header row of fixed column labels, a null at any other
 * position becomes a totals row, and non-null entries become data rows. The type flag chooses
 * which of two containers in the item layout is visible. The totals row sums every non-null entry
 * in dataList into instance fields each time it is bound, so it always reflects the list's current
 * contents. Each holder keeps its inflated text colors so a recycled row can drop the header/total
 * tint.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.CHartContributionDataList
import com.bralatia.advisor.utils.Utility
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * A type of 1 shows viewOne and hides viewTwo; any other value does the reverse.
 */
class ChartContributionAssetsCurrencyAdapter(
    private val context: Context?,
    private val dataList: ArrayList<CHartContributionDataList?>?,
    private val type: Int
) :
    RecyclerView.Adapter<ChartContributionAssetsCurrencyAdapter.ViewHolder>() {

    /**
     * Running sums, recomputed over every data row in dataList each time the total row is
     * bound.
     */
    private var total: Double = 0.0
    private var totalPercofPortfolio: Double = 0.0
    private var totalMarket: Double = 0.0
    private var totalCurrency: Double = 0.0
    private var totalOther: Double = 0.0
    private var totalTotal: Double = 0.0
    private var totalContribution: Double = 0.0
    private var totalPnl: Double = 0.0
    val currencyType = Utility.getInstance()!!.currencyShort

    /**
     * textViews and defaultColors are index-aligned, and the colors are read at inflation, before
     * any bind has tinted the views.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewOne: LinearLayout = itemView.findViewById(R.id.viewOne)
        val viewTwo: HorizontalScrollView = itemView.findViewById(R.id.viewTwo)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvValue: TextView = itemView.findViewById(R.id.tvValue)
        val tvPtf: TextView = itemView.findViewById(R.id.tvPtf)
        val tvMarket: TextView = itemView.findViewById(R.id.tvMarket)
        val tvCurrency: TextView = itemView.findViewById(R.id.tvCurrency)
        val tvOthers: TextView = itemView.findViewById(R.id.tvOthers)
        val tvTotal: TextView = itemView.findViewById(R.id.tvTotal)
        val tvContribution: TextView = itemView.findViewById(R.id.tvContribution)
        val tvPlTotal: TextView = itemView.findViewById(R.id.tvPlTotal)
        val textViews = listOf(tvTitle, tvValue, tvPtf, tvMarket, tvCurrency, tvOthers, tvTotal, tvContribution, tvPlTotal)
        val defaultColors = textViews.map { it.textColors }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.chart_contribution_assets_currency_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Yields the list size, or 0 when dataList is null or empty.
        return if (dataList?.size ?: 0 > 0) {
            dataList?.size!!
        } else
            0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // A null entry is not an error here; it marks a header or totals row.
        val data = dataList?.get(position)
        if (type == 1) {
            holder.viewOne.visibility = View.VISIBLE
            holder.viewTwo.visibility = View.GONE
        } else {
            holder.viewOne.visibility = View.GONE
            holder.viewTwo.visibility = View.VISIBLE
        }

        if (data != null) {
            // The title falls back to currencycode when assetname is null, so currency rows and
            // asset rows share this layout.
            if (data.assetname == null) {
                holder.tvTitle.text = data.currencycode
            } else {
                holder.tvTitle.text = data.assetname
            }
            // The value is rounded up to two decimals via roundOffDecimal; a null value throws
            // here.
            holder.tvValue.text = roundOffDecimal(data.value!!).toString()
            // Restores the inflated colors, because a recycled holder may still carry the bg_color
            // tint from a header or totals bind.
            holder.textViews.forEachIndexed { i, tv -> tv.setTextColor(holder.defaultColors[i]) }


            holder.tvPtf.text =
                Utility.getInstance()!!.roundTwoDecimals(data.percofportfolio!!).toString() + "%"
            holder.tvMarket.text =
                Utility.getInstance()!!.roundTwoDecimals(data.market!!).toString() + "%"
            holder.tvCurrency.text =
                Utility.getInstance()!!.roundTwoDecimals(data.currency!!).toString() + "%"
            holder.tvOthers.text =
                Utility.getInstance()!!.roundTwoDecimals(data.other!!).toString() + "%"
            holder.tvTotal.text =
                Utility.getInstance()!!.roundTwoDecimals(data.total!!).toString() + "%"
            // Unlike the columns above, contribution and totalpnl are shown without rounding.
            holder.tvContribution.text = data.contribution.toString() + "%"
            holder.tvPlTotal.text = data.totalpnl.toString()

        } else {
            // Only position 0 is treated as the header; a null anywhere else is rendered as
            // totals.
            if (position == 0) {
                holder.tvTitle.text = "Assets"
                holder.tvValue.text = "Value"
                holder.tvPtf.text = "% of Ptf"
                holder.tvMarket.text = "Market"
                holder.tvCurrency.text = "Currency"
                holder.tvOthers.text = "Others"
                holder.tvTotal.text = "Total"
                holder.tvContribution.text = "Contribution"
                holder.tvPlTotal.text = "PL Total"

                // The bg_color tint is what sets header and totals rows apart from data rows; a
                // null context throws here.
                holder.tvTitle.setTextColor(context?.getColor(R.color.bg_color)!!)
                holder.tvValue.setTextColor(context.getColor(R.color.bg_color))
                holder.tvPtf.setTextColor(context.getColor(R.color.bg_color))
                holder.tvMarket.setTextColor(context.getColor(R.color.bg_color))
                holder.tvCurrency.setTextColor(context.getColor(R.color.bg_color))
                holder.tvOthers.setTextColor(context.getColor(R.color.bg_color))
                holder.tvTotal.setTextColor(context.getColor(R.color.bg_color))
                holder.tvContribution.setTextColor(context.getColor(R.color.bg_color))
                holder.tvPlTotal.setTextColor(context.getColor(R.color.bg_color))

            } else {
                holder.tvTitle.text = "Total"
                // The sums live in fields that persist across binds, so they must be zeroed first
                // or each rebind would add onto the previous totals.
                total = 0.0
                totalPercofPortfolio = 0.0
                totalMarket = 0.0
                totalCurrency = 0.0
                totalOther = 0.0
                totalTotal = 0.0
                totalContribution = 0.0
                totalPnl = 0.0
                // filterNotNull skips the header and totals markers; rows with values 10.5 and
                // 4.25 give a total of 14.75, and any data row with a null field throws.
                dataList?.filterNotNull()?.forEach { row ->
                    total += row.value!!
                    totalPercofPortfolio += row.percofportfolio!!
                    totalMarket += row.market!!
                    totalCurrency += row.currency!!
                    totalOther += row.other!!
                    totalTotal += row.total!!
                    totalContribution += row.contribution!!
                    totalPnl += row.totalpnl!!
                }
                // The value sum is shown as its raw Double, while the other sums go through
                // roundOffDecimal.
                holder.tvValue.text = total.toString()
                holder.tvPtf.text =
                    roundOffDecimal(totalPercofPortfolio).toString() + "%"
                holder.tvMarket.text = roundOffDecimal(totalMarket).toString() + "%"
                holder.tvCurrency.text =
                    roundOffDecimal(totalCurrency).toString() + "%"
                holder.tvOthers.text = roundOffDecimal(totalOther).toString() + "%"
                holder.tvTotal.text = roundOffDecimal(totalTotal).toString() + "%"
                holder.tvContribution.text =
                    roundOffDecimal(totalContribution).toString() + "%"
                holder.tvPlTotal.text = roundOffDecimal(totalPnl).toString()

                holder.tvTitle.setTextColor(context?.getColor(R.color.bg_color)!!)
                holder.tvValue.setTextColor(context.getColor(R.color.bg_color))
                holder.tvPtf.setTextColor(context.getColor(R.color.bg_color))
                holder.tvMarket.setTextColor(context.getColor(R.color.bg_color))
                holder.tvCurrency.setTextColor(context.getColor(R.color.bg_color))
                holder.tvOthers.setTextColor(context.getColor(R.color.bg_color))
                holder.tvTotal.setTextColor(context.getColor(R.color.bg_color))
                holder.tvContribution.setTextColor(context.getColor(R.color.bg_color))
                holder.tvPlTotal.setTextColor(context.getColor(R.color.bg_color))

            }

        }

    }

    fun roundOffDecimal(number: Double): Double {
        val df = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
        // CEILING rounds toward positive infinity, not to nearest: 2.341 becomes 2.35 and -2.349
        // becomes -2.34.
        df.roundingMode = RoundingMode.CEILING
        return df.format(number).toDouble()
    }
}
