/*
 * Lists a group's subgroup entries as flat rows, shading the row whose default flag is true in
 * grey and the others in white. A tap on a row's inner_parent_layout tags that view with the bound
 * model and passes it to onClicked. Each holder copies onClicked when it is created, so the
 * callback must be set before rows are made. The divider view shows under every row except the
 * last.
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

class ChartSelectionInnerPopUpRecyclerAdapter(val context: Context?) : RecyclerView.Adapter<ChartSelectionInnerPopUpRecyclerAdapter.ViewHolder>() {
    var dataList: ArrayList<ChartSelectionPopUpModel>? = null
    var onClicked: ((View) -> Any)? = null
    /**
     * Renamed on the JVM so it does not clash with the generated setter of onClicked; unlike the
     * outer adapter's version, it accepts null to clear the callback.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: ((View) -> Any)?) { onClicked = f }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.chart_selection_inner_pop_up_adapter, parent, false)
        val holder = ViewHolder(view)
        holder.onClicked = onClicked
        return holder
    }

    override fun getItemCount(): Int = dataList?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        dataList?.get(position)?.let {
            // The list size lets the holder recognise the last row, e.g. position 2 of size 3.
            holder.bindData(it, position, dataList!!.size)
        }
    }

    fun setData(dataList: ArrayList<ChartSelectionPopUpModel>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var onClicked: ((View) -> Any)? = null
        val tv_group_sub_title: TextView = view.findViewById(R.id.tv_group_sub_title)
        val inner_item_layout: RelativeLayout = view.findViewById(R.id.inner_item_layout)
        val view: View = view.findViewById(R.id.view)

        fun bindData(model: ChartSelectionPopUpModel, position: Int, size: Int) {
            tv_group_sub_title.text = model.groupTitle

            if (model.default == true) {
                inner_item_layout.setBackgroundColor(itemView.context.getColor(R.color.common_text_bg_grey_color))
            } else {
                inner_item_layout.setBackgroundColor(itemView.context.getColor(R.color.white))
            }

            // If the layout has no inner_parent_layout, no listener is attached.
            itemView.findViewById<View>(R.id.inner_parent_layout)?.setOnClickListener {
                // The tag is set at click time from the listener created in the latest bind, so it
                // holds that bind's model.
                it.tag = model
                onClicked?.let { clicked ->
                    clicked(it)
                }
            }

            // Hide the divider below the last item
            if (position == size - 1)
                this.view.visibility = View.GONE
            else
                this.view.visibility = View.VISIBLE

        }
    }
}
