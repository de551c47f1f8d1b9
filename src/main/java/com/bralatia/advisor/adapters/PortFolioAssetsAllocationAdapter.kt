/*
 * Lists portfolio asset-allocation rows. Each row has a display name, a value and a colour swatch,
 * and the value is shown either as a percentage or as a comma-formatted rounded amount with the
 * short currency code. setData sets the list, the display mode and the colour list together, then
 * redraws. onBindViewHolder passes all three to the holder's bindData for each position, and
 * colours are matched by index, so colour i goes to row i. The click callback is copied into each
 * holder when it is created, so it must be set before rows are created.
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
import com.bralatia.advisor.models.SummaryDataListFinal
import com.bralatia.advisor.utils.Utility

class PortFolioAssetsAllocationAdapter(
    val contex: Context?,
) :
    RecyclerView.Adapter<PortFolioAssetsAllocationAdapter.ViewHolder>() {

    var dataList: ArrayList<SummaryDataListFinal>? = null
    var onClicked: ((view: View) -> Any)? = null
    @JvmName("setOnClickedFn") fun setOnClicked(f: (view: View) -> Any) { onClicked = f }
    val currencyType = Utility.getInstance().currencyShort


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.tv_heading)
        val image = view.findViewById<ImageView>(R.id.image)
        val displayPrice = view.findViewById<TextView>(R.id.displayPrice)
        val item_main_container = view.findViewById<ConstraintLayout>(R.id.item_main_container)

        var notifyDataSetInternal: ((positio: Int) -> Unit)? = null
        var onClicked: ((view: View) -> Any)? = null

        /**
         * In percentage mode, valuePercent is formatted by changePercentageDouble with "%"
         * appended, or shown as "0%" when it is null. Otherwise, valuationValue goes through
         * addCommasRoundOff followed by a space and the currency code, or shows as "0 " plus the
         * code when it is null.
         */
        fun bindData( displayData : SummaryDataListFinal, position: Int, showPercentage :Boolean, mColors: ArrayList<Int>?) {
            name.text = displayData.level1DisplayName
            if(showPercentage){
                //Percentage
                if (displayData.valuePercent!=null) {
                    displayPrice?.text=
                        Utility.getInstance().changePercentageDouble(displayData.valuePercent) + "%"
                }else{
                    displayPrice?.text =  "0%"
                }
            }else{
                if(displayData.valuationValue!=null) {
                    displayPrice?.text =  Utility.getInstance().addCommasRoundOff(displayData.valuationValue)+" "+Utility.getInstance().currencyShort
                }else{
                    displayPrice?.text =  "0 "+Utility.getInstance().currencyShort
                }
            }
            // Rows past the end of the colour list keep the layout's own swatch background. For
            // example, with 3 colours, positions 0 to 2 are recoloured and position 3 is not.
            if(mColors!!.size > position) {
                image.setBackgroundColor(mColors!![position])
            }
            // The listener is on the inner container rather than itemView, and the callback
            // receives that container view.
            item_main_container.setOnClickListener {
                onClicked?.invoke(it)
            }
        }
    }

    /**
     * Set by setData together with showPercentage; both apply to every row on the next bind.
     */
    var mColors: ArrayList<Int>? = null
    var showPercentage: Boolean = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(contex).inflate(R.layout.portfolio_assets_allocation, parent, false)
        val viewHolder = ViewHolder(itemView)
        viewHolder.onClicked = onClicked
        return viewHolder
    }



    override fun getItemCount(): Int {
        // A null list and an empty list both give 0 rows.
        return if ((dataList?.size ?: 0) > 0) {
            dataList?.size ?: 0
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = dataList?.get(position)
        model?.let {
            holder.bindData(model,position,showPercentage,mColors)

        }

    }



    fun setData(showpercantage : Boolean, dataList: ArrayList<SummaryDataListFinal>?, mColors: ArrayList<Int>) {
        this.dataList = dataList
        showPercentage   = showpercantage
        this.mColors=mColors
        notifyDataSetChanged()
    }
}
