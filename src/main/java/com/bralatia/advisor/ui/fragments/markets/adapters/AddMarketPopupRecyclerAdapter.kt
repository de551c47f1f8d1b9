/*
 * Shows a plain list of strings, one row per string, and sends row taps to a single callback.
 * setData swaps in a new list and redraws every row. Each new holder gets a copy of the adapter's
 * onClicked when it is created, so the callback must be set before the rows are first laid out;
 * holders built earlier keep the old one. bindData puts the row's string in the row view's tag, so
 * the callback can read which entry was tapped from the View it receives.
 */
package com.bralatia.advisor.ui.fragments.markets.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R

import java.util.ArrayList

class AddMarketPopupRecyclerAdapter(val contex: Context) : RecyclerView.Adapter<AddMarketPopupRecyclerAdapter.ViewHolder>() {

    var dataList: ArrayList<String>? = null
    var onClicked: ((View) -> Any)? = null
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(contex).inflate(R.layout.addmarketlist_view_holder_layout, parent, false)
        val holde = ViewHolder(view)
        holde.onClicked = onClicked
        return holde
    }

    /**
     * Returns the list size, or 0 when the list is null.
     */
    override fun getItemCount() = if ((dataList?.size ?: 0) > 0) (dataList?.size ?: 0) else 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val model = dataList?.get(position)
        if (model != null)
            holder.bindData(model, position)
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to it show only after another
     * notify.
     */
    fun setData(dataList: ArrayList<String>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.tv_heading)
        val rButton: CheckBox = view.findViewById(R.id.check_box_item)
        val image: ImageView? = view.findViewById(R.id.image)

        val displayPrice = view.findViewById<TextView>(R.id.displayPrice)
        val real_time_details = view.findViewById<TextView>(R.id.real_time_details)

        var onClicked: ((View) -> Any)? = null


        /**
         * Sets the heading and hides the optional image. The string is stored as the tag that the
         * click callback reads back from the view.
         */
        fun bindData(model: String, position: Int) {


            name.text = model
            image?.visibility = View.GONE
            itemView?.tag = model
            // Set on every bind, so a recycled row's old listener is replaced; the callback gets
            // itemView itself.
            itemView.setOnClickListener {
                onClicked?.invoke(it)
            }

        }
    }
}
