/*
 * Shows up to five PODataList periods in a RecyclerView, each labelled with its period type
 * followed by its period number. setData swaps in a new list and redraws every row.
 * onCreateViewHolder copies onClicked into each holder when the holder is created, so the callback
 * must be assigned before rows exist; holders created earlier keep the old value. Tapping a label
 * hands the tapped view to that callback.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.PODataList
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

class QuaterlyAdapter constructor(val contex: Context?) : RecyclerView.Adapter<QuaterlyAdapter.ViewHolder>() {
    var context: Context ?= null
    var dataList: ArrayList<PODataList>? = null
    var onClicked: ((view: View) -> Any)? = null
    var showPercentage = false
    val currencyType = Utility.getInstance().getCurrencyShort()

    init {
        context = contex
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(contex)
            .inflate(R.layout.quaterly_adapter, parent, false)
        val viewHolder = ViewHolder(view)
        viewHolder.onClicked = onClicked
        return viewHolder
    }

    // Shows at most five periods
    override fun getItemCount(): Int {
        var size = dataList?.size ?: 0
        // With eight periods this yields 5, so only indices 0 to 4 are bound; a null list yields
        // 0.
        size = if (size > 5) 5 else size
        return size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position is always below getItemCount, which never exceeds the list size.
        val profile: PODataList? = dataList?.get(position)
        if (profile != null) holder.bindData(profile, position)
    }

    fun setData(dataList: ArrayList<PODataList>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    class ViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val view: View = view.findViewById(R.id.view)
        val quaterly_main_layout: RelativeLayout = view.findViewById(R.id.quaterly_main_layout)
        val year_linear_3: LinearLayout = view.findViewById(R.id.year_linear_3)
        var notifyDataSetInternal: ((position: Int) -> Unit)? = null
        var onClicked: ((view: View) -> Any)? = null

        fun bindData(displayData: PODataList, position: Int) {
            // A null period number is dropped, so type Q with number 3 reads Q3 and with no number
            // reads Q.
            name.text = displayData.periodType + (displayData.periodNo ?: "")
            // The tapped label itself reaches the callback; if no callback was set, the tap does
            // nothing.
            name.setOnClickListener {
                val view = View(itemView.context)
                view.id = R.id.linear_year
                view.tag = name.tag

                onClicked?.invoke(it)
            }

            // Runs only once a global background colour is non-zero, passing the rounded grey
            // drawable and the unselected button colour to Utility.
            if (GlobalClass.bgColor != 0) {
                Utility.getInstance().setImageBgColorDrawableWithColor(ContextCompat.getDrawable(itemView.context, R.drawable.rounded_corner_grey_bg_new)!!,
                    itemView.context, GlobalClass.button_unselected_backgroundcolor)
            }
        }
    }

}
