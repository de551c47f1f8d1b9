/*
 * Fills one list row per forex instrument with its name, realtime price, realtime change percent
 * and one period return, chosen by periodType as either the last month or one year. Each row is
 * inflated from row_market_forex and bound through MyViewHolder, which also paints the title and
 * price dark gray. The change percent's sign colors both the percentage and the period view, red
 * when below zero and green otherwise. All binding runs inside one try block, so an exception
 * stops filling that row, is printed, and leaves later fields of the row as they were.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bralatia.advisor.R
import com.bralatia.advisor.models.ForexOverviewModel
import com.bralatia.advisor.utils.Utility

class ForexOverviewAdapter(private val mContext: Context, private val forexOverviewModelArrayList: List<ForexOverviewModel.Datum>, private var periodType:String) : RecyclerView.Adapter<ForexOverviewAdapter.MyViewHolder>() {


    /**
     * Declared inner so the init block can read the adapter's mContext for colors.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        @BindView(R.id.title)
        var title: TextView? = null

        @JvmField
        @BindView(R.id.price)
        var price: TextView? = null

        @JvmField
        @BindView(R.id.percentage)
        var percentage: TextView? = null

        @JvmField
        @BindView(R.id.period)
        var period: TextView? = null

        /**
         * Binding must come first, because the four fields stay null until ButterKnife fills them;
         * the safe calls skip any view the layout lacks.
         */
        init {
            ButterKnife.bind(this, view)
            title?.setTextColor(mContext.resources.getColor(R.color.common_dark_gray_color))
            price?.setTextColor(mContext.resources.getColor(R.color.common_dark_gray_color))

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_market_forex, parent, false)

        return MyViewHolder(itemView)

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        try {
            val forexOverviewModelData = forexOverviewModelArrayList[position]
            // Only the first 7 characters of the name are shown, so "ABCDEFGHIJ" becomes
            // "ABCDEFG". Names shorter than 7 characters are shown whole.
            if (forexOverviewModelData.instrumentName != null && forexOverviewModelData.instrumentName != "") {
                if (forexOverviewModelData.instrumentName!!.length >= 7) {
                    val resultText = forexOverviewModelData.instrumentName!!.substring(0, 7)
                    holder.title?.let { holder.title!!.text = resultText }
                } else holder.title?.let { holder.title!!.text = forexOverviewModelData.instrumentName }
            }else holder.title?.let {  holder.title!!.text = ""}

            // The price is built by string concatenation, so a non-null value such as 1.25 is
            // shown as "1.25".
            if (forexOverviewModelData.priceRealtime == null) {
                holder.price?.let { holder.price!!.text = "" }
            }else holder.price?.let {  holder.price!!.text = "" + forexOverviewModelData.priceRealtime }

            //====================================   change percent realtime =======================================//

            val percentRealtime = Utility.getInstance().addCommas(forexOverviewModelData.changePercentRealtime).toString()
            if (percentRealtime == "" || percentRealtime == "0")
                holder.percentage!!.text = ""
            else {

                holder.percentage?.let {  holder.percentage!!.text = percentRealtime + "%" }
                if (forexOverviewModelData.changePercentRealtime!!.toDouble() < 0){
                    holder.percentage?.let { holder.percentage!!.setTextColor(mContext.resources.getColor(R.color.common_red_color))}

                    holder.period?.let {holder.period!!.setTextColor(mContext.resources.getColor(R.color.common_red_color) )}

                }

                else
                {
                    holder.percentage?.let {holder.percentage!!.setTextColor(mContext.resources.getColor(R.color.common_green_color) )}

                    holder.period?.let {  holder.period!!.setTextColor(mContext.resources.getColor(R.color.common_green_color) )}


                }
            }

            //====================================   return for Month =======================================//
            if (periodType.equals("month")) {

                // Month and year use the same blank-or-"0" rule as the percentage; any other
                // periodType leaves the period text untouched.
                val one_month = Utility.getInstance().addCommas(forexOverviewModelData.returnLastMonth).toString()
                if (one_month == "" || one_month == "0")
                    holder.period!!.text = ""
                else
                    holder.period?.let {  holder.period!!.text = "$one_month%" }
            }

            //====================================   return for 1 YR =======================================//

            else if (periodType.equals("year")) {
                val one_Year = Utility.getInstance().addCommas(forexOverviewModelData.returnOneYear).toString()
                if (one_Year == "" || one_Year == "0")
                    holder.period!!.text = ""
                else
                    holder.period!!.text = "$one_Year%"
            }



        } catch (e: Exception) {
            // Swallows any failure during binding, so one bad item does not stop the list.
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return forexOverviewModelArrayList.size
    }
    /**
     * Returns the default type, so every row shares one layout.
     */
    override fun getItemViewType(position: Int): Int {


        return super.getItemViewType(position)
    }

}
