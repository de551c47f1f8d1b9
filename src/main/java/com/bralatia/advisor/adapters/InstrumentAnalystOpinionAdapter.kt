/*
 * Shows a list of TrendsData rows and forwards row taps to one click callback. Each row has the
 * recommendation description, the currentMonth value and an optional colour swatch. Callers hand
 * in rows and colours together through setData, which redraws the whole list. onClicked must be
 * assigned before holders are created, because each holder copies the callback only once, in
 * onCreateViewHolder.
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
import com.bralatia.advisor.models.TrendsData
import com.bralatia.advisor.utils.Utility
import java.util.ArrayList

class InstrumentAnalystOpinionAdapter(val contex: Context) : RecyclerView.Adapter<InstrumentAnalystOpinionAdapter.ViewHolder>(){

    val currencyType = Utility.getInstance().currencyShort
    var dataList: ArrayList<TrendsData>? = null
    var mColors:ArrayList<Int>? = null
    var onClicked: ((View) -> Any)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(contex).inflate(R.layout.portfolio_assets_allocation,parent,false)
        val vh = ViewHolder(v)
        vh.onClicked = onClicked
        return vh
    }

    /**
     * With no data set yet, the list is simply empty rather than failing.
     */
    override fun getItemCount(): Int = dataList?.size?:0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        dataList?.get(position)?.let {
            holder.bindData(it,position,mColors)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val name = view.findViewById<TextView>(R.id.tv_heading)
        val image = view.findViewById<ImageView>(R.id.image)
        val displayPrice = view.findViewById<TextView>(R.id.displayPrice)
        val item_main_container = view.findViewById<ConstraintLayout>(R.id.item_main_container)
        var onClicked: ((View) -> Any)? = null
        var notifyDataSetInternal : ((Int) -> Unit)? = null

        /**
         * The colour is picked by the row's position, so mColors must line up with dataList index
         * by index. A missing, short or null-holding colour list leaves the image background as it
         * already was.
         */
        fun bindData(displayData: TrendsData, position:Int, mColors: ArrayList<Int>?){
            name.text = displayData.recommendation?.recommendationDesc
            displayPrice?.text = "${displayData.currentMonth}"
            if (mColors?.getOrNull(position) != null) {
                image.setBackgroundColor(mColors[position])
            }
            item_main_container.setOnClickListener {
                onClicked?.invoke(it)
            }
        }
    }

    /**
     * Replaces both lists at once and rebinds every visible row.
     */
    fun setData(dataList: ArrayList<TrendsData>?, mColors:ArrayList<Int>){
        this.dataList = dataList
        this.mColors = mColors
        notifyDataSetChanged()
    }
}
