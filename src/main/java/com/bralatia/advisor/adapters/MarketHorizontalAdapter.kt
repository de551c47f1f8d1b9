/*
 * Shows a list of market instruments with name, realtime price, absolute change and percent
 * change, coloured red or green by sign. As in the country list, setData replaces the list and
 * redraws it, and onBindViewHolder passes each Content to ViewHolder.bindData. The click callback
 * is copied into each holder when it is created, so it must be set before rows exist. Rows are
 * recycled, so both colour branches set every affected view again on each bind.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.Content
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

class MarketHorizontalAdapter(val contex: Context?) : RecyclerView.Adapter<MarketHorizontalAdapter.ViewHolder>() {

    val currencyType = Utility.getInstance().currencyShort
    var dataList: List<Content>? = null
    var onClicked: ((View) -> Any)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(contex).inflate(R.layout.market_horizontal_adapter, parent, false)
        return ViewHolder(view).apply {
            onClicked = this@MarketHorizontalAdapter.onClicked
        }
    }

    /**
     * Returns 0 when dataList is null or empty, otherwise its size.
     */
    override fun getItemCount(): Int = if ((dataList?.size ?: 0) > 0) dataList!!.size else 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList?.get(position)
        data?.let {
            holder.bindData(it, position)
        }
    }

    fun setData(dataList: List<Content>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var onClicked: ((View) -> Any)? = null
        val name = view.findViewById<TextView>(R.id.instrument_name)
        val changeRealtime = view.findViewById<TextView>(R.id.change_Realtime)
        val changePercentRealtime = view.findViewById<TextView>(R.id.changePercentRealtime)
        val displayPrice = view.findViewById<TextView>(R.id.priceRealtime)
        val arrow_img = view.findViewById<ImageView>(R.id.arrow_img)
        var notifyDataSetInternal: ((position: Int) -> Unit)? = null


        fun bindData(displayData: Content, position: Int) {

            if (displayData.name == "") {
                name.text = ""
            } else {
                name.text = displayData.name
            }

            // When bgColor is 0 the name colour is not set, so it keeps whatever the layout or an
            // earlier bind of this recycled row left.
            if (GlobalClass.bgColor != 0) {
                name.setTextColor(GlobalClass.bgColor)
            }


            // Zero counts as up, and only strictly negative values go red: -0.5 gives red text and
            // a red ic_down, while 0.0 gives green text and ic_up.
            if (displayData.changePercentRealTime < 0) {
                changePercentRealtime.setTextColor(displayPrice.context.resources.getColor(R.color.red_color_down))
                displayPrice.setTextColor(displayPrice.context.resources.getColor(R.color.red_color_down))
                arrow_img.setImageResource(R.drawable.ic_down)
                // The tint is applied after setImageResource so that it acts on the drawable just
                // set.
                DrawableCompat.setTint(arrow_img.drawable, arrow_img.context.resources.getColor(R.color.red_color_down))
            } else {
                changePercentRealtime.setTextColor(displayPrice.context.resources.getColor(R.color.green_color_up))
                displayPrice.setTextColor(displayPrice.context.resources.getColor(R.color.green_color_up))
                arrow_img.setImageResource(R.drawable.ic_up)
                DrawableCompat.setTint(arrow_img.drawable, arrow_img.context.resources.getColor(R.color.green_color_up))
            }

            // The absolute change is coloured by its own sign, apart from the percentage, so the
            // two values can show different colours.
            if (displayData.changeRealTime < 0) {
                changeRealtime.setTextColor(displayPrice.context.resources.getColor(R.color.red_color_down))
            } else {
                changeRealtime.setTextColor(displayPrice.context.resources.getColor(R.color.green_color_up))
            }

            displayPrice?.text = Utility.getInstance().convertDoubleToString(displayData.priceRealTime)
            // The Double is joined to the text as is, so -1.25 shows as "(-1.25%)" with no
            // rounding or commas.
            changePercentRealtime.text = "(" + displayData.changePercentRealTime + "%)"
            changeRealtime.text = Utility.getInstance().addCommas(displayData.changeRealTime)

            // The listener goes on the whole row and no tag is set, so the callback receives
            // itemView and must identify the row by other means.
            itemView.setOnClickListener {
                onClicked?.invoke(it)
            }
        }


    }
}
