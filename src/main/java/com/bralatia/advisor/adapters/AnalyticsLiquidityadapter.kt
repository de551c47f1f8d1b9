/*
 * Lists KeyDataNameValueModel entries in a RecyclerView, each row showing the entry name and its
 * value passed through addCommasRoundOff and followed by the short currency code. setData only
 * replaces the list and rebinds everything, while showPercentage and mColors keep their defaults.
 * The click callback is copied into each holder when it is created, so it must be set before rows
 * exist. A click hands the callback a new View built for that click, with the row's model in its
 * tag.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.KeyDataNameValueModel
import com.bralatia.advisor.utils.Utility

class AnalyticsLiquidityadapter(val contex: Context) : RecyclerView.Adapter<AnalyticsLiquidityadapter.ViewHolder>() {

    val currencyType = Utility.getInstance().currencyShort

    /**
     * Stays null until setData is called, and getItemCount then reports 0, so no row is bound.
     */
    var dataList: ArrayList<KeyDataNameValueModel>? = null
    var showPercentage = false
    var mColors: java.util.ArrayList<Int>? = null

    var onClicked: ((View) -> Any?)? = null
    /**
     * JvmName gives this function its own JVM name, because the onClicked property already
     * generates a setter with the same signature.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any?) { onClicked = f }

    /**
     * Stores the list by reference without copying it, then forces every visible row to rebind.
     */
    fun setData(dataList: ArrayList<KeyDataNameValueModel>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    class ViewHolder(inflate: View) : RecyclerView.ViewHolder(inflate) {

        val name: TextView = inflate.findViewById(R.id.date)
        val total: TextView? = inflate.findViewById(R.id.total)

        val data_layout: RelativeLayout = inflate.findViewById(R.id.data_layout)

        var onClicked: ((View) -> Any?)? = null
        var notifyDataSetInternal: ((Int) -> Unit)? = null
        fun bindData(
            displayData: KeyDataNameValueModel,
            position: Int,
            showPercentage: Boolean,
            mColors: ArrayList<Int>?
        ) {
            name.text = displayData.name
            if (displayData.value != null) {
                // A zero amount shows an empty string instead of a formatted zero. A null value
                // also shows an empty string.
                if (displayData.value.toDouble() != 0.0) {
                    total?.text = "${
                        Utility.getInstance()
                            .addCommasRoundOff(displayData.value.toDouble())
                    } ${Utility.getInstance().currencyShort}"
                } else {
                    total?.text = ""
                }
            } else {
                total?.text = ""
            }


            data_layout.apply {
                setOnClickListener {
                    // Hand the listener a fresh view carrying the item id and the clicked model
                    val v = View(it?.context)
                    v.id = R.id.item_main_container
                    v.tag = displayData
                    onClicked?.invoke(v)
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(contex).inflate(R.layout.fragment_liquidity_adapter, parent, false)
        return ViewHolder(inflate).apply {
            // Copied once here, so changing the adapter's onClicked later does not reach holders
            // that already exist.
            onClicked = this@AnalyticsLiquidityadapter.onClicked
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
