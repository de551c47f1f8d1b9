/*
 * Shows a list of MAHoldingModel rows, each with a name and a tick checkbox whose checked state
 * mirrors the model's default flag. onCreateViewHolder gives each holder the adapter's current
 * click callback and a reference to notifyDataSetChangedInternal. A checkbox click first writes
 * the new checked state back into the model at that position and refreshes the list, then passes a
 * new View tagged with the model to the outside callback. Call setOnClicked before holders are
 * created, because each holder copies the callback when it is made.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.MAHoldingModel

class TransactionFilterFragmentAdapter(val contex: Context) :
    RecyclerView.Adapter<TransactionFilterFragmentAdapter.ViewHolder>() {


    /**
     * Null until setData is called; while null, getItemCount reports 0 and onBindViewHolder binds
     * nothing.
     */
    var dataList: ArrayList<MAHoldingModel>? = null;
    var onClicked: ((view: View) -> Any)? = null
    /**
     * JvmName keeps this from clashing with the JVM setter generated for the onClicked property,
     * which has the same signature.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (view: View) -> Any) { onClicked = f }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView
        val rButton: CheckBox
        var onClicked: ((view: View) -> Any)? = null
        var notifyDataSetInternal: ((validateData: Int, view: View) -> Unit)? = null
        fun bindData(displayData: MAHoldingModel, position: Int) {

            name.text = displayData.name
            rButton.visibility = View.VISIBLE
            rButton.setButtonDrawable(R.drawable.rb_selector_blue_tick)
            rButton.id = position
            // A null default shows as unchecked.
            rButton.isChecked = displayData.default ?: false
            rButton.tag = displayData
            rButton.setOnClickListener {
                notifyDataSetInternal?.invoke(position, it)

                // Forward a stand-in view carrying the bound model as its tag
                val virtualView = View(itemView.context)
                virtualView.id = R.id.check_box_item
                virtualView.tag = rButton?.tag
                onClicked?.invoke(virtualView)
            }
        }

        init {
            name = view.findViewById(R.id.name_tv)
            rButton = view.findViewById(R.id.check_box_item)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(contex).inflate(R.layout.consolidation_row_with_checkbox, parent, false);
        val holder = ViewHolder(view)
        // Copied once per holder, so a callback set later reaches only holders created afterwards.
        holder.onClicked = onClicked
        holder.notifyDataSetInternal = ::notifyDataSetChangedInternal
        return holder
    }


    fun notifyDataSetChangedInternal(validateCount: Int, view: View) {
        // Walks the whole list for the entry whose index equals validateCount; a click on row 2
        // sets only dataList[2].default to the checkbox's new checked state.
        for ((index, obj) in dataList!!.withIndex()) {
            if (validateCount == index) {
                if ((view as CheckBox).isChecked) {
                    obj.default = true
                } else {
                    obj.default = false
                }
            }
        }
        // A full refresh rebinds every row, so each checkbox redraws from its model's flag.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        dataList?.let {
            return it.size
        } ?: run {
            return 0
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        dataList?.get(position)?.let {
            holder.bindData(it, position)
        }
    }

    fun setData(dataList: ArrayList<MAHoldingModel>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }


    fun onCheckboxClick(view: View, position: Int) {

    }

}
