/*
 * Shows a list of chart selection groups, one row per model with its group title, and sends row
 * clicks to one shared callback. Each view holder copies the callback when it is created, so
 * setOnClicked has to run before the RecyclerView builds its holders. A click does not pass the
 * row view. It builds a new View whose id is adapter_chart_selection_pop_up and whose tag is that
 * row's model, so the receiver can tell where the click came from and read the chosen model.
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
import com.bralatia.advisor.models.ChartSelectionPopUpModel

class AnalyticsBondEquityAdapter(val contex: Context?) :
    RecyclerView.Adapter<AnalyticsBondEquityAdapter.ViewHolder>() {

    var dataList: ArrayList<ChartSelectionPopUpModel>? = null
    var onClicked: ((View) -> Any)? = null
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }

    // Toggles the default flag of the item at validateCount and clears it on all others
    public fun notifyDataSetChangedInternal(validateCount: Int, view: View){
        // An empty list gives -1, so the loop runs zero times, and a null list throws at the !!.
        // For example, calling with 2 on three items clears items 0 and 1 and flips item 2, so a
        // second call with 2 leaves no item flagged.
        val indexLen = dataList!!.size-1
        for (index in 0..indexLen){
            val model = dataList?.get(index)
            if (validateCount == index){
                model?.default = !(model?.default ?: false)
            }  else {
                model?.default = false
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View =
            LayoutInflater.from(contex).inflate(R.layout.analytics_equity_bond_pop_up_adapter, parent, false)
        val holder = ViewHolder(itemView)
        // The callback is copied here, so a later setOnClicked does not reach holders that already
        // exist.
        holder.onClicked = onClicked
        holder.notifyDataSetInternal = ::notifyDataSetChangedInternal
        return holder
    }

    class ViewHolder(v: View
    ) : RecyclerView.ViewHolder(v) {

        val tv_group_title: TextView = v.findViewById(R.id.tv_group_title)
        val main_container: RelativeLayout = v.findViewById(R.id.main_container)

        var onClicked: ((View) -> Any)? = null
        var notifyDataSetInternal: ((Int, View)->Unit)? = null
        private val adapter = ChartSelectionInnerPopUpRecyclerAdapter(v.context)

        fun bindData(
            model: ChartSelectionPopUpModel,
            position: Int,
            contex: Context?,
        ) {
            tv_group_title.text = model.groupTitle

            adapter?.setOnClicked(onClicked)


            main_container?.setOnClickListener {
                // A fresh view carries the click id and the selected model to the listener
                val view = View(itemView.context)
                view.id = R.id.adapter_chart_selection_pop_up

                view.tag = model

                onClicked?.invoke(view)
            }

        }
    }

    override fun getItemCount(): Int {
        // A null list and an empty list both give 0.
        return if (dataList?.size ?: 0 > 0) dataList?.size ?: 0 else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model: ChartSelectionPopUpModel? = dataList?.get(position)
        if (model != null) {
            holder.bindData(model, position, contex)
        }
    }

    /**
     * Stores the given list reference as it is and redraws every row.
     */
    fun setData(dataList: ArrayList<ChartSelectionPopUpModel>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }
}
