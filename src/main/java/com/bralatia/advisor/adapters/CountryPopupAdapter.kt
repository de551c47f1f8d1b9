/*
 * Shows a list of Indexes as single-line titles in a RecyclerView and reports a tap through a
 * callback the owner supplies. The owner sets the callback with setOnClicked and the rows with
 * setData, which replaces the list and redraws every row. Each view holder copies the callback
 * once, when it is created, so the callback must be set before rows are first created; holders
 * made earlier keep the old value. A tap passes the callback a new, detached View whose id is
 * text1 and whose tag is the tapped Indexes item.
 */
package com.bralatia.advisor.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.Indexes

class CountryPopupAdapter(
    val contex: Context?,
    var recyclerView: RecyclerView?
) :
    RecyclerView.Adapter<CountryPopupAdapter.ViewHolder>() {

    var dataList: List<Indexes>? = null
    var onClicked: ((v: View) -> Any)? = null
    @JvmName("setOnClickedFn") fun setOnClicked(f: (v: View) -> Any) { onClicked = f }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(contex)
            .inflate(R.layout.keydata_popup_adaptor_item, parent, false)

        val viewHolder = ViewHolder(view)
        viewHolder.onClicked = onClicked
        return viewHolder
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so nothing is drawn until setData supplies items.
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList?.get(position)
        if (item != null) {
            holder.bindData(item, position, recyclerView)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var notifyDataSetInternal: ((position: Int) -> Unit)? = null
        private val tvTitle: TextView = view.findViewById(R.id.text1) as TextView
        var onClicked: ((v: View) -> Any)? = null

        @SuppressLint("NotifyDataSetChanged")
        fun bindData(displayData: Indexes, position: Int, recyclerView: RecyclerView?) {
            tvTitle.text = displayData.instrumentName
            tvTitle.tag = displayData
            tvTitle.setOnClickListener {
                // The callback gets this fresh View rather than tvTitle, so it can read the item
                // from the id and tag but cannot reach the row on screen.
                val v: View = View(itemView.context)
                v.id = R.id.text1
                v.tag = tvTitle.tag
                onClicked?.invoke(v)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(dataList: List<Indexes>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }
}
