/*
 * Shows KeyFiguresModel.Datum items in a RecyclerView, one row per item with its label, a
 * percentage and an amount with the short currency code, and no colour swatch. setData stores the
 * list, flag and colours and forces a full rebind, and onBindViewHolder passes each item to
 * ViewHolder.bindData. The click callback is copied into every holder at creation, so it must be
 * set before the RecyclerView creates rows. A click passes the row container, with the item in its
 * tag, to that callback.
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
import com.bralatia.advisor.models.KeyFiguresModel
import com.bralatia.advisor.utils.Utility

class AnalyticsOnlyEquityAdapter(val contex: Context) : RecyclerView.Adapter<AnalyticsOnlyEquityAdapter.ViewHolder>() {

    val currencyType = Utility.getInstance().currencyShort

    /**
     * Stays null until setData is called, and getItemCount then reports 0, so no row is bound.
     */
    var dataList: ArrayList<KeyFiguresModel.Datum>? = null
    var showPercentage = false
    var mColors: java.util.ArrayList<Int>? = null

    var onClicked: ((View) -> Any?)? = null
    /**
     * JvmName gives this function its own JVM name, because the onClicked property already
     * generates a setter with the same signature.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any?) { onClicked = f }

    /**
     * Keeps the given lists by reference rather than copying them, then rebinds every row.
     */
    fun setData(showpercantage: Boolean, dataList: ArrayList<KeyFiguresModel.Datum>?, mColors: ArrayList<Int>) {
        this.dataList = dataList
        this.showPercentage = showpercantage
        this.mColors = mColors
        notifyDataSetChanged()
    }

    class ViewHolder(inflate: View) : RecyclerView.ViewHolder(inflate) {
        val name: TextView = inflate.findViewById(R.id.tv_heading)
        val displayPrice: TextView? = inflate.findViewById(R.id.displayPrice)
        val displayPercentage: TextView? = inflate.findViewById(R.id.display_percentage)
        val item_main_container: ConstraintLayout = inflate.findViewById(R.id.item_main_container)

        var onClicked: ((View) -> Any?)? = null
        var notifyDataSetInternal: ((Int) -> Unit)? = null
        fun bindData(displayData: KeyFiguresModel.Datum, position: Int, showPercentage: Boolean, mColors: ArrayList<Int>?) {
            name.text = displayData.widgetLabel


            // When widgetPercent or widgetValue is null, the matching text is cleared.
            if (displayData.widgetPercent != null) {
                displayPercentage?.text = Utility.getInstance()
                        .changePercentageDouble(displayData.widgetPercent as Double) + "%"
            } else {
                displayPercentage?.text = ""
            }
            if (displayData.widgetValue != null) {
                displayPrice?.text = "${Utility.getInstance()
                        .addCommasRoundOff(displayData.widgetValue)} ${Utility.getInstance().currencyShort}"
            } else {
                displayPrice?.text = ""
            }


            item_main_container.apply {
                setOnClickListener {

                    // The tag is written at click time from the item captured by the latest bind,
                    // so a recycled row reports its current item.
                    tag = displayData
                    onClicked?.invoke(it)
                }
            }

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(contex).inflate(R.layout.analytics_only_equity_adapter, parent, false)
        return ViewHolder(inflate).apply {
            // Copied once here, so changing the adapter's onClicked later does not reach holders
            // that already exist.
            onClicked = this@AnalyticsOnlyEquityAdapter.onClicked
        }
    }

    override fun getItemCount(): Int {
        // Elvis binds tighter than >, so this yields the list size, or 0 when the list is null.
        return if (dataList?.size ?: 0 > 0) dataList?.size ?: 0 else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val displayData = dataList?.get(position)
        if (displayData != null) holder.bindData(displayData, position, showPercentage, mColors)
    }


}
