/*
 * Shows a list of named amounts, each row with a color swatch taken from a parallel color list,
 * and reports row taps through a callback. setData stores the rows and colors, then refreshes the
 * whole list. onCreateViewHolder hands the current click callback to each new holder, and
 * onBindViewHolder passes each non-null row to bindData with its position and the color list.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.NameDoubleValueModel
import com.bralatia.advisor.utils.Utility

class AnalyticsTransactionDetailAdapter(val context: Context
                                                             ) :
    RecyclerView.Adapter<AnalyticsTransactionDetailAdapter.ViewHolder>() {
    var showPercentage: Boolean = false
    var dataList: ArrayList<NameDoubleValueModel>? = null
    var onClicked: ((View) -> Any)? = null
    /**
     * JvmName is needed because the onClicked property already generates a JVM setter named
     * setOnClicked with the same signature; Kotlin callers can use either.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }
    var mColors: ArrayList<Int>? = null
    val currencyType = Utility.getInstance().currencyShort
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.tv_heading)
        val image = view.findViewById<ImageView>(R.id.image)
        val displayPrice = view.findViewById<TextView>(R.id.displayPrice)
        val displayPercentage = view.findViewById<TextView>(R.id.display_percentage)
        val item_main_container = view.findViewById<ConstraintLayout>(R.id.item_main_container)
        var notifyDataSetInternal: ((position: Int) -> Unit)? = null
        var onClicked: ((View) -> Any)? = null
        fun bindData(displayData: NameDoubleValueModel, position: Int,
                     showPercentage: Boolean,mColors: ArrayList<Int>?) {
            name.text = displayData.name

            // A null amount and an amount of exactly 0.0 both show the not-available label, so a
            // zero never appears as a number.
            if(displayData.value != null && displayData.value!=0.0) {
                displayPrice?.setText(
                    "" + Utility.getInstance()
                        .addCommasRoundOff(displayData.value) +
                            " " + Utility.getInstance().currencyShort
                )
            }else{
                displayPrice?.setText(displayPrice?.context?.getString(R.string.lbl_na))
            }

            // Colors are matched to rows by index, so a non-null mColors must have an entry for
            // every row position or get throws.
            if(mColors?.get(position) != null) {
                image.setBackgroundColor(mColors?.get(position)!!)
            }

            // The callback gets a new View rather than the tapped one; its id names the source
            // container and its tag carries the bound row, so the receiver can tell which item was
            // chosen.
            item_main_container.setOnClickListener({
                val view = View(it?.context)
                view.id = R.id.item_main_container
                view.tag = displayData
                onClicked?.invoke(view)
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.adapter_liquidity_fragment,
            parent, false)
        val holder = ViewHolder(view)
        // The callback is copied once, when the holder is created, so holders made before
        // setOnClicked keep the earlier, possibly null, callback.
        holder.onClicked = onClicked
        return holder
    }

    override fun getItemCount(): Int {
        // A null list and an empty list both give a count of 0.
        return if (dataList?.size ?: 0 > 0) dataList?.size ?: 0 else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val displayData = dataList?.get(position)
        if (displayData != null) {
            holder.bindData(displayData, position,this.showPercentage,mColors)
        }
    }

    fun setData(
        showpercantage: Boolean,
        dataList: ArrayList<NameDoubleValueModel>?,
        mColors: ArrayList<Int>
    ) {
        this.dataList = dataList
        this.showPercentage = showpercantage
        this.mColors = mColors
        notifyDataSetChanged()
    }

}
