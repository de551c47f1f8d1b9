/*
 * Shows a list of strings in which one row is highlighted as selected. The selected index lives in
 * GlobalClass.selectedPosition, so it is shared with any other code reading that field and
 * outlives this adapter. A row click first calls onClicked with the row view, then
 * notifyDataSetChangedInternal with the row's position, which stores the index and redraws every
 * row so only that one is grey.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.utils.GlobalClass

import java.util.ArrayList

class ConsolidationFilterBaseAdapter(val contex: Context) :
    RecyclerView.Adapter<ConsolidationFilterBaseAdapter.ViewHolder>() {

    var onClicked: ((View) -> Any)? = null
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }
    var dataList: ArrayList<String>? = null
    /**
     * Set once from the global selection at construction; binding reads
     * GlobalClass.selectedPosition directly rather than this field.
     */
    var selectedPosition: Int?= GlobalClass.selectedPosition

    /**
     * The argument is the clicked row's position, which becomes the new global selection.
     */
    fun notifyDataSetChangedInternal(validateCount: Int) {
        Log.d("@@@@@", "" + validateCount)
        GlobalClass.selectedPosition = validateCount
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(
            LayoutInflater.from(contex).inflate(R.layout.addmarketlist_view_holder_layout, parent, false)
        )
        holder.onClicked = onClicked
        // The function reference is bound to this adapter, so the holder's click redraws this
        // list.
        holder.notifyDataSetInternal = ::notifyDataSetChangedInternal
        return holder
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        dataList?.get(position)?.let { holder?.bindData(it,position,
            GlobalClass.selectedPosition
        ) }
    }

    fun setData(dataList: ArrayList<String>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var onClicked: ((View) -> Any)? = null
        var notifyDataSetInternal: ((position:Int) -> Unit)? = null
        val name = view.findViewById<TextView>(R.id.tv_heading)
        val image = view.findViewById<ImageView>(R.id.image)
        val displayPrice = view.findViewById<TextView>(R.id.displayPrice)
        val real_time_details = view.findViewById<TextView>(R.id.real_time_details)
        /**
         * The cast throws if check_box_item is missing or is not a CheckBox.
         */
        val rButton = view.findViewById<View>(R.id.check_box_item) as CheckBox
        val main_container = view.findViewById<View>(R.id.main_container) as ConstraintLayout
        fun bindData(
            model: String,
            position: Int,
            selectedPosition: Int?,
        ) {
            // A null selection matches no position, so every row is white; for example, with
            // selection 2, row 2 is grey #E0E0E0 and the others white.
            if(selectedPosition != position) {
                main_container.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }
            else {
                main_container.setBackgroundColor(Color.parseColor("#E0E0E0"))
            }
            name.text = model
            // The image is hidden on every row.
            image?.visibility = View.GONE
            // The tag carries the row's text so the click callback can read the label from the
            // view.
            itemView?.tag = model
            // onClicked runs before the selection is updated, so the callback still sees the
            // previous GlobalClass.selectedPosition.
            itemView.setOnClickListener { onClicked?.invoke(it) ; notifyDataSetInternal?.invoke(position) }
        }
    }
}
