/*
 * Shows a list of chart groups in which each row can expand into a nested list of its subgroups.
 * That nested list is driven by a ChartSelectionInnerPopUpRecyclerAdapter owned by the row's
 * holder. The model's default flag records which group is open. A row click toggles that flag
 * through notifyDataSetChangedInternal, rebinds every row, and then forwards the clicked view to
 * onClicked. Each holder copies onClicked when it is created, so setOnClicked must run before the
 * list is first laid out.
 */
package com.bralatia.advisor.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.ChartSelectionPopUpModel
import com.bralatia.advisor.utils.DividerItemDecorator
import com.bralatia.advisor.utils.GlobalClass

class ChartSelectionAdapter(val contex: Context?) : RecyclerView.Adapter<ChartSelectionAdapter.ViewHolder>() {
    var dataList: ArrayList<ChartSelectionPopUpModel>? = null
    var onClicked: ((View) -> Any)? = null
    /**
     * A distinct JVM name keeps this function from clashing with the setter generated for the
     * onClicked property.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }

    // Toggles the clicked group and collapses all others
    fun notifyDataSetChangedInternal(validateCount: Int, view: View) {
        // Requires dataList to be set. For example, with flags [true, false, false] and
        // validateCount 1 the result is [false, true, false]; calling again with 1 gives all
        // false, so a second click closes the open group.
        for (i in 0..dataList!!.size - 1) {
            val model: ChartSelectionPopUpModel? = dataList?.get(i)
            if (validateCount != i) {
                model?.default = false
            } else {
                model?.default = !(model?.default ?: false)
            }
        }
        // A full refresh is used because both the previously open row and the newly toggled row
        // change.
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var notifyDataSetInternal: ((Int, View) -> Unit)? = null
        var onClicked: ((View) -> Any)? = null
        /**
         * Each holder owns one inner adapter, reused every time that holder is rebound.
         */
        private val adapter: ChartSelectionInnerPopUpRecyclerAdapter = ChartSelectionInnerPopUpRecyclerAdapter(view.context)
        val tv_group_title: TextView = view.findViewById(R.id.tv_group_title)
        val tv_group_sub_title: TextView = view.findViewById(R.id.tv_group_sub_title)
        val recyclerview: RecyclerView = view.findViewById(R.id.recyclerview)
        val view: View = view.findViewById(R.id.view)
        val dropDownImg: ImageView = view.findViewById(R.id.drop_down_icon)

        @SuppressLint("UseCompatLoadingForDrawables")
        fun bindData(model: ChartSelectionPopUpModel, position: Int, contex: Context?) {
            tv_group_title.text = model.groupTitle
            tv_group_sub_title.text = model.groupSubTitle
            adapter.onClicked = onClicked

            if (model.default == true) {
                recyclerview.visibility = View.VISIBLE
                view.visibility = View.VISIBLE
                val linearLayoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
                recyclerview.layoutManager = linearLayoutManager
                val dividerItemDecorator = DividerItemDecorator(itemView.context.resources.getDrawable(R.drawable.abc_list_divider_material));
                // Holders are recycled and rebound, so the divider is added only once to avoid
                // stacking several decorations.
                if (recyclerview.itemDecorationCount == 0) recyclerview.addItemDecoration(dividerItemDecorator)
                recyclerview.adapter = adapter
                adapter.setData(model.subGroupList as ArrayList<ChartSelectionPopUpModel>?)
                dropDownImg.setImageResource(R.drawable.ic_arrow_down_black)
            } else {
                recyclerview.visibility = View.GONE
                view.visibility = View.GONE
                dropDownImg.setImageResource(R.drawable.ic_arrow_right_black)
            }
            // Tint after setting the image, because setImageResource swaps in a fresh drawable.
            DrawableCompat.setTint(dropDownImg.drawable, GlobalClass.bgColor);
            // The tag lets the click callback read the row's model from the clicked view.
            itemView.tag = model
            itemView.setOnClickListener {
                // Toggle and rebind first so the outer callback sees the updated default flags;
                // position is the value captured at bind time.
                notifyDataSetInternal?.let { it1 -> it1(position, it) }
                onClicked?.let { clicked ->
                    clicked(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(contex).inflate(R.layout.chart_selection_pop_up_adapter, parent, false)
        val holder = ViewHolder(view)
        holder.onClicked = onClicked
        holder.notifyDataSetInternal = this::notifyDataSetChangedInternal
        return holder
    }

    override fun getItemCount(): Int = dataList?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        dataList?.get(position)?.let { holder.bindData(it, position, contex) }
    }

    fun setData(dataList: ArrayList<ChartSelectionPopUpModel>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }
}
