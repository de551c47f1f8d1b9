/*
 * Shows selectable quarter labels. The caller supplies the list through setData and the click
 * callback through setOnClicked. Each row's TextView stores its label as its tag, so the callback
 * can tell from the clicked view which quarter was chosen.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R

class TransactionFeesQuarterSelectionAdapter(
    val contex: Context
) : RecyclerView.Adapter<TransactionFeesQuarterSelectionAdapter.ViewHolder>() {

    var onClicked: ((View) -> Any)? = null
    /**
     * JvmName is needed because the property setter for onClicked already has the JVM signature
     * setOnClicked(Function1).
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }
    var dataList: ArrayList<String>? = null
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var quarter : TextView = itemView.findViewById(R.id.tvQuarter)

        var onClicked : ((View) -> Any)? = null
        var notifyDataSetInternal :  ((Int, View) -> Unit)? = null

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(contex)
            .inflate(R.layout.quarter_selection_pop_up_item,parent,false)
        val holder = ViewHolder(view)
        // The holder receives the callback as it is when the holder is created.
        holder.onClicked = onClicked
        return holder
    }
    override fun getItemCount(): Int {
        // setData must run before RecyclerView asks for the count, because the !! throws while
        // dataList is null.
        return dataList!!.size
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var data: String? = dataList?.get(position)
        holder.quarter.text = data
        // The tag carries the label, so the listener can read the chosen quarter from the view
        // passed to it.
        holder.quarter.tag = data!!
        holder.quarter.setOnClickListener{
            // The adapter's onClicked is read at click time, so a callback set after the holders
            // were created still takes effect.
            onClicked?.invoke(it)

        }

    }

    public fun setData(dataList: ArrayList<String>){
        this.dataList = dataList
        // The whole list is replaced, so every row is rebound.
        notifyDataSetChanged()


    }


}
