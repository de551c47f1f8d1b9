/*
 * Lists one document type's subtypes, shading selected entries grey and hiding the separator below
 * the last row. The parent holder sets onClicked and then calls setData; onCreateViewHolder copies
 * the callback into each holder once, so later changes reach only holders created afterwards. A
 * click tags the root view with its subtype before invoking the callback.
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
import com.bralatia.advisor.models.DocumentSubType

class FilterDocumentSubtypePopUpRecyclerAdapter(val context: Context?) : RecyclerView.Adapter<FilterDocumentSubtypePopUpRecyclerAdapter.ViewHolder>() {
    var dataList : ArrayList<DocumentSubType>? = null
    var onClicked: ((View) -> Any)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.chart_selection_inner_pop_up_adapter, parent, false)
        val viewHolder = ViewHolder(view)
        viewHolder.onClicked = onClicked
        return viewHolder
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position : Int) {
        // The list size is passed along so the holder can tell whether it is the last row.
        dataList?.get(position)?.let { holder.bindData(it,position,dataList?.size!!) }
    }
    fun setData(datalist : ArrayList<DocumentSubType>?){
        this.dataList = datalist
        notifyDataSetChanged()
    }
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val tv_group_sub_title = view.findViewById<TextView>(R.id.tv_group_sub_title)
        val inner_item_layout = view.findViewById<RelativeLayout>(R.id.inner_item_layout)
        val view = view.findViewById<View>(R.id.view)
        var onClicked: ((View) -> Any)? = null

        fun  bindData(model: DocumentSubType, position : Int,size:Int){
            tv_group_sub_title.text = model.documentSubtype.toString()
            // Both colour branches are set because recycled holders keep the previous item's
            // background.
            if(model.selected == true){
                inner_item_layout.setBackgroundColor(itemView.context.getColor(R.color.common_text_bg_grey_color))
            }else{
                inner_item_layout.setBackgroundColor(itemView.context.getColor(R.color.white))
            }
            // The click target is looked up by id on each bind, so nothing is wired if that view
            // is missing, and the tag is written at click time with the model from the latest
            // bind.
            itemView.findViewById<View?>(R.id.rootLayout)?.setOnClickListener{
                it.tag = model
                onClicked?.invoke(it)
            }

            // hide the divider below the last item
            if(position == size-1){
                // With size 3, positions 0 and 1 keep their divider and position 2 hides it.
                view.visibility = View.GONE
            }else{
                view.visibility = View.VISIBLE
            }


        }
    }
}
