/*
 * Lists year strings in a RecyclerView and shows each one as text. Each year is also set as the
 * tag of its text view, so a click handler can read the chosen year from the view it receives. The
 * caller supplies the list through setData, which replaces dataList and redraws, and registers the
 * click callback with setOnClicked.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R

class PerformanceYearSelectionAdapter(
    val contex: Context,
) :
    RecyclerView.Adapter<PerformanceYearSelectionAdapter.ViewHolder>() {

    var dataList: ArrayList<String>? = null
    var onClicked: ((view: View) -> Any)? = null
    /**
     * JvmName gives this setter a separate name on the JVM, so it does not clash with the setter
     * Kotlin generates for the public onClicked property.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (view: View) -> Any) { onClicked = f }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var performanceYear: TextView = itemView.findViewById(R.id.performance_years)
        var notifyDataSetInternal: ((position: Int, view: View) -> Unit)? = null
        var onClicked: ((view: View) -> Any)? = null

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mInflater = LayoutInflater.from(contex)
        val itemView = mInflater.inflate(R.layout.year_selection_pop_up_adapter, parent, false)
        val viewHolder = ViewHolder(itemView)
        viewHolder.onClicked = onClicked
        return viewHolder
    }

    override fun getItemCount(): Int {
        return dataList!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList?.get(position)
        holder.performanceYear.text = data
        // The tag holds the same string as the text, for the click callback to read back.
        holder.performanceYear.tag = data!!
        // Calls the adapter's current onClicked at click time, so a callback set after the rows
        // exist still takes effect.
        holder.performanceYear.setOnClickListener { v ->
            onClicked?.invoke(v!!)
        }
    }


    fun setData(
        dataList: ArrayList<String>?

        ) {
        this.dataList = dataList
        notifyDataSetChanged()
    }
}
