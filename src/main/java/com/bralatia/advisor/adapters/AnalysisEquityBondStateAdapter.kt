/*
 * Shows name and value pairs in a RecyclerView and hands the clicked row's model to a callback.
 * setData replaces the list and redraws; until it is called, the adapter reports zero rows. Each
 * holder receives onClicked when it is created, and on a click it stores the row's model as the
 * container's tag before calling the callback.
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
import com.bralatia.advisor.models.KeyDataNameValueModel
import com.bralatia.advisor.utils.Utility

class AnalysisEquityBondStateAdapter(val contex: Context?) :
    RecyclerView.Adapter<AnalysisEquityBondStateAdapter.ViewHolder>() {
    var dataList: ArrayList<KeyDataNameValueModel>? = null
    var mColors: ArrayList<Int>? = null
    /**
     * The currency is read once, when the adapter is constructed.
     */
    val currencyType: String? = Utility.getInstance().currencyShort
    var onClicked: ((View) -> Any)? = null
    var showPercentage:Boolean = false


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(contex).inflate(R.layout.equity_bond_state_adapter, parent, false)
        val myViewHolder = ViewHolder(view)
        // The callback is copied when the holder is created, so onClicked must be assigned before
        // rows appear; later assignments do not reach existing holders.
        myViewHolder.onClicked = onClicked
        return myViewHolder
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val displayData = dataList?.get(position)
        displayData?.let {
            holder.bindData(
                it,
                position, showPercentage, mColors
            )
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_heading)
        val displayPrice: TextView? = view.findViewById(R.id.displayPrice)
        val item_main_container: ConstraintLayout = view.findViewById(R.id.item_main_container)
        var onClicked: ((View) -> Any)? = null
        var notifyDataSetInternal: ((Int) -> Unit)? = null
        fun bindData(
            displayData: KeyDataNameValueModel, position: Int, showPercentage: Boolean, mColors : ArrayList<Int>?
        ) {
            name.text = displayData.name
            // A null value leaves the text empty.
            displayPrice?.text = null
            displayData.value?.let {
                displayPrice?.text = it
            }
            item_main_container.setOnClickListener {

                // The tag holds the model bound most recently to this holder, so the callback
                // reads the clicked row's data from view.tag.
                item_main_container.tag = displayData
                onClicked?.invoke(it)
            }
        }
    }

    fun setData(dataList: ArrayList<KeyDataNameValueModel>) {
        this.dataList = dataList
        // Redraws every row, because the whole list is replaced.
        notifyDataSetChanged()
    }

}
