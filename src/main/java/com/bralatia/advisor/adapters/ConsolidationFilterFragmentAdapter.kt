/*
 * Lists MAHoldingModel rows with a name and a checkbox, and a tap on either toggles that row's
 * default flag. Each new ViewHolder gets the outer onClicked callback and a lambda back into
 * notifyDataSetChangedInternal. A tap first flips default on the model at that position and
 * redraws all rows. It then passes onClicked a new View whose id tells which widget was tapped and
 * whose tag is the model. setData must supply the list before any tap.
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
import com.bralatia.advisor.models.MAHoldingModel
import com.bralatia.advisor.utils.Utility

class ConsolidationFilterFragmentAdapter(val contex: Context) : RecyclerView.Adapter<ConsolidationFilterFragmentAdapter.ViewHolder>() {

    /**
     * Copied into each holder when the holder is created, so assign it before rows are first laid
     * out; later assignments do not reach holders that already exist.
     */
    var onClicked: ((View) -> Any)? = null
    /**
     * JvmName keeps this function from clashing on the JVM with the setter generated for
     * onClicked.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }

    var dataList: ArrayList<MAHoldingModel>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(contex).inflate(R.layout.consolidation_row_with_checkbox, parent, false)
        val viewholder = ViewHolder(view)
        viewholder.onClicked = onClicked
        viewholder.notifyDataSetInternal = { i, v ->
            notifyDataSetChangedInternal(i, v)
        }
        return viewholder
    }

    /**
     * Flips only the model at index validateCount (false or null becomes true, true becomes
     * false). An index outside the list changes nothing but still redraws every row, and the view
     * argument is not read.
     */
    fun notifyDataSetChangedInternal(validateCount: Int, view: View) {
        for (i in 0..dataList!!.size - 1) {
            var dataOnly = dataList?.get(i)
            if (validateCount == i) {
                if (dataOnly != null)
                    dataOnly.default = !(dataOnly.default ?: false)
            }
        }
        notifyDataSetChanged()
    }

    class ViewHolder
        (view: View) : RecyclerView.ViewHolder(view) {

        var notifyDataSetInternal: ((Int, View) ->  Unit)? = null
        var onClicked: ((View) -> Any)? = null
        val name = view.findViewById<TextView>(R.id.name_tv)
        val dummy_img = view.findViewById<ImageView>(R.id.dummy_img)
        val rButton: CheckBox = view.findViewById(R.id.check_box_item)

        fun bindData(displayData: MAHoldingModel, position: Int) {
            name.text = displayData.name
            rButton.visibility = View.VISIBLE
            Utility.getInstance().setImageBgColor(dummy_img, itemView.context)

            rButton.setButtonDrawable(R.drawable.rb_selector_blue_tick)
            rButton.id = position
            rButton.isChecked = displayData.default ?: false
            rButton.tag = displayData
            name?.tag = displayData
            // The toggle runs before onClicked, so the model in the callback's tag already holds
            // the new default value.
            rButton.setOnClickListener {
                this.notifyDataSetInternal?.invoke(position, it)
                val view = View(itemView.context)
                view.id = R.id.check_box_item
                view.tag = rButton.tag
                onClicked?.invoke(view)
            }

            name?.setOnClickListener {
                this.notifyDataSetInternal?.invoke(position, it)
                val view = View(itemView.context)
                view.id = R.id.name_tv
                view.tag = name?.tag
                onClicked?.invoke(view)
            }
        }
    }

    fun onCheckboxClick(view: View, position: Int) {

    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = dataList?.get(position)
        model?.let {
            holder.bindData(it, position)
        }
    }

    fun setData(dataList: ArrayList<MAHoldingModel>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

}
