/*
 * Shows a single-choice list of RiskAbilityDataModel titles, each with a radio button checked from
 * the model's isSelected flag. Tapping a button first runs notifyDataSetChangedInternal on the
 * shared dataList, which updates every model's flag and redraws the list. The outer onClicked
 * callback then gets a new View carrying the radio_list_item id and the tapped model as its tag.
 * onCreateViewHolder copies both callbacks into each holder, so onClicked must be set before rows
 * are created.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.RiskAbilityDataModel
import com.bralatia.advisor.utils.Utility

class RiskAbilityAdapter constructor(val contex: Context?) : RecyclerView.Adapter<RiskAbilityAdapter.ViewHolder>() {
    var dataList: ArrayList<RiskAbilityDataModel>? = null
    var onClicked: ((view: View) -> Any)? = null
    /**
     * The JVM name keeps this setter from clashing with the setter generated for the onClicked
     * property, which has the same signature.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (view: View) -> Any) { onClicked = f }
    val currencyType = Utility.getInstance().getCurrencyShort()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(contex)
            .inflate(R.layout.risk_ability_adapter, parent, false)
        val viewHolder = ViewHolder(view)
        viewHolder.onClicked = onClicked
        viewHolder.notifyDataSetInternal = { position, view -> notifyDataSetChangedInternal(position, view) }
        return viewHolder
    }

    // Toggles the tapped item and clears every other selection
    fun notifyDataSetChangedInternal(validateCount: Int, view: View) {
        // Requires dataList to be set. With three items, tapping unselected item 1 leaves only
        // item 1 true, while tapping item 1 when it is already selected leaves all three false, so
        // a checked item can be unchecked.
        for (i in 0..dataList!!.size - 1) {
            val rModel = dataList?.get(i)
            when (validateCount) {
                i -> rModel?.isSelected = !(rModel?.isSelected ?: false)
                else -> rModel?.isSelected = false
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Zero for a null or empty list, otherwise the list size.
        return if ((dataList?.size ?: 0) > 0) dataList?.size ?: 0 else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val profile: RiskAbilityDataModel? = dataList?.get(position)
        if (profile != null) holder.bindData(profile, position)
    }

    fun setData(dataList: ArrayList<RiskAbilityDataModel>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    class ViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val rButton: RadioButton = view.findViewById<View>(R.id.radio_list_item) as RadioButton
        val name: TextView = view.findViewById(R.id.tv_heading)
        var notifyDataSetInternal: ((position: Int, view: View) -> Unit)? = null
        var onClicked: ((view: View) -> Any)? = null

        fun bindData(displayData: RiskAbilityDataModel, position: Int) {
            name.text = displayData.title
            rButton?.visibility = View.VISIBLE
            rButton?.setButtonDrawable(R.drawable.rb_selector_blue_tick)
            // Each bind sets the button's view id to the row position.
            rButton.id = position
            rButton?.isChecked = displayData.isSelected
            // The same model object is the tag on the button and on the row, and the click handler
            // copies the button tag onto the View it passes on.
            rButton?.tag = displayData
            itemView?.tag = displayData
            rButton?.setOnClickListener {
                // The selection update runs before the outer callback, so the tagged model already
                // holds its new isSelected value when onClicked fires; position is the one
                // captured at bind time.
                notifyDataSetInternal?.invoke(position, it)

                val view = View(itemView?.context)
                view.id = R.id.radio_list_item
                view.tag = rButton?.tag
                onClicked?.invoke(view)
            }
        }
    }

}
