/*
 * Shows PODataList entries as rows on a market-list layout. Each row displays only the entry's
 * periodYear and hides the row image. Each itemView is tagged with its model, so the callback
 * given to setOnClicked receives the view and can recover the chosen entry from its tag. The
 * callback is copied into each ViewHolder when it is created, so it has to be set before the
 * RecyclerView creates its holders. setData swaps the list and redraws.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.PODataList

class PopUpYearPerformanceAdapeter(
    val contex: Context?,
) :
    RecyclerView.Adapter<PopUpYearPerformanceAdapeter.ViewHolder>() {

    var dataList: ArrayList<PODataList>? = null
    var onClicked: ((view: View) -> Any)? = null
    @JvmName("setOnClickedFn") fun setOnClicked(f: (view: View) -> Any) { onClicked = f }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.tv_heading)
        val image = view.findViewById<ImageView>(R.id.image)
        val displayPrice = view.findViewById<TextView>(R.id.displayPrice)
        val real_time_details = view.findViewById<TextView>(R.id.real_time_details)
        val rButton: CheckBox = view.findViewById<View>(R.id.check_box_item) as CheckBox
        var onClicked: ((view: View) -> Any)? = null

        fun bindData( model : PODataList, position: Int) {
            name.text = "${model.periodYear}"
            image?.visibility= View.GONE
            // The tag carries the whole model so a click handler can read it back from the clicked
            // view.
            itemView?.tag = model
            // Uses the holder's own copy of onClicked, taken in onCreateViewHolder, so a callback
            // set later reaches only holders created afterwards.
            itemView.setOnClickListener { v->
                onClicked?.invoke(v)

            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mInflater = LayoutInflater.from(contex)
        val itemView = mInflater.inflate(R.layout.addmarketlist_view_holder_layout, parent, false)
        val viewHolder = ViewHolder(itemView)
        viewHolder.onClicked = onClicked
        return viewHolder
    }

    override fun getItemCount(): Int {
        // A null list and an empty list both give 0, so no row is bound until setData supplies
        // entries.
        return if ((dataList?.size ?: 0) > 0) {
            dataList?.size ?: 0
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = dataList?.get(position)
        // A null model, which happens when there is no list, binds nothing.
        model?.let { holder.bindData(it, position) }
    }




    fun setData(dataList: ArrayList<PODataList>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }
}
