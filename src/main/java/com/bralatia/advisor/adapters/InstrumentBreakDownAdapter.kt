/*
 * Draws one horizontal bar per FundChartsItem, with a title, a percentage label and a
 * CustomProgressBar. The bar has a coloured segment for the item's share and a grey segment for
 * what remains up to a shared maximum. setData supplies the rows, the maximum and the per-row
 * colours. onBindViewHolder then picks each row's colour, and ViewHolder.bindData builds the
 * segments. The click callback is copied into each holder when it is created, so it must be set
 * before the list first draws.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.FundChartsItem
import com.bralatia.advisor.models.ProgressItem
import com.bralatia.advisor.utils.CustomProgressBar
import com.bralatia.advisor.utils.Utility
import java.util.ArrayList

class InstrumentBreakDownAdapter(val contex: Context) : RecyclerView.Adapter<InstrumentBreakDownAdapter.ViewHolder>(){
    val currencyType = Utility.getInstance().currencyShort
    var dataList: ArrayList<FundChartsItem>? = null
    var maxProgress:Int? = null
    var mColors:ArrayList<Int>? = null
    var onClicked: ((View) -> Any)? = null
    /**
     * The JVM name keeps this function from clashing with the setter generated for the onClicked
     * property, which has the same parameter type. Java callers therefore use setOnClickedFn.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(contex).inflate(R.layout.instrument_break_down_adapter,parent,false)
        val vh = ViewHolder(v)
        vh.onClicked = onClicked
        return vh
    }

    override fun getItemCount(): Int = dataList?.size?:0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        dataList?.get(position)?.let {
            var color = 0
            // A colour of 0 marks a row with no colour given, as with a null or short mColors
            // list. An explicit 0 entry is treated the same way, and bindData then falls back to
            // colorPrimary.
            if (mColors?.size?:0 > position){
                color = mColors?.get(position) ?:0
            }
            holder.bindData(it,position,maxProgress,color)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val progressBar = view.findViewById<CustomProgressBar>(R.id.progress_bar)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val displayPercentage = view.findViewById<TextView>(R.id.display_percentage)
        val item_main_container = view.findViewById<ConstraintLayout>(R.id.item_main_container)
        var onClicked: ((View) -> Any)? = null
        var notifyDataSetInternal : ((Int) -> Unit)? = null

        /**
         * The title prefers description over holdingTitle, and the label prefers percentage over
         * holdingSize. When neither source is present, the view keeps the text it already had.
         */
        fun bindData(displayData: FundChartsItem, position:Int, maxProgress: Int?, color: Int){
            if (displayData.description != null && !TextUtils.isEmpty(displayData.description)){
                tvTitle.text = displayData.description
            }else if (displayData.holdingTitle != null && !TextUtils.isEmpty(displayData.holdingTitle)){
                tvTitle.text = displayData.holdingTitle
            }
            if (displayData.percentage != null) {
                displayPercentage?.text = "${displayData.percentage}%"
            }else if(displayData.holdingSize != null){
                displayPercentage?.text = "${displayData.holdingSize}%"
            }

            val progressData:ProgressItem?
            val progressItemList = ArrayList<ProgressItem>()

            progressData = ProgressItem()
            if (color != 0) {
                progressData.color = color
            }else{
                progressData.color = itemView.context.resources.getColor(R.color.colorPrimary)
            }
            if (displayData.percentage != null) {
                progressData.progressItemPercentage = displayData.percentage!!.toFloat()
            }else if (displayData.holdingSize != null){
                progressData.progressItemPercentage = displayData.holdingSize!!.toFloat()
            }
            progressItemList.add(progressData)

            // Grey remainder segment up to the maximum
            if (progressData.progressItemPercentage!! < maxProgress ?:0){
                // This grey segment is the gap to the maximum: percentage 30 with maxProgress 100
                // gives a 30 coloured segment and a grey one of 100 minus 30 = 70. A null maximum
                // counts as 0, so an item with a non-negative value gets no grey segment.
                val progressData1 = ProgressItem()
                progressData1.color = itemView.context.resources.getColor(R.color.textcolor_gray)
                if (displayData.percentage != null) {
                    progressData1.progressItemPercentage = maxProgress?.minus(displayData.percentage?.toFloat()!!)!!
                }else if (displayData.holdingSize != null){
                    progressData1.progressItemPercentage = maxProgress?.minus(displayData.holdingSize?.toFloat()!!)!!
                }
                progressItemList.add(progressData1)
            }

            // The thumb is made invisible and the bar disabled so it acts as a read-only display.
            // mutate keeps the alpha change from reaching other bars that share the same thumb
            // drawable.
            progressBar.thumb.mutate().alpha = 0
            progressBar?.initData(progressItemList, maxProgress ?:0)
            progressBar?.invalidate()
            progressBar.setEnabled(false)
            progressBar?.max = maxProgress?:0

            item_main_container.setOnClickListener {
                onClicked?.invoke(it)
            }
        }
    }

    /**
     * maxProgress may be null and is then treated as 0 everywhere a row is bound.
     */
    fun setData(dataList: ArrayList<FundChartsItem>?, maxProgress:Int?, mColors:ArrayList<Int>){
        this.dataList = dataList
        this.maxProgress = maxProgress
        this.mColors = mColors
        notifyDataSetChanged()
    }

}
