/*
 * Feeds an expandable list from a group list and a map from each group's name to its children;
 * when the group list is null, no groups show. Groups and children share one checkbox row, and
 * ticking it writes straight into that model's default flag, so the caller's objects hold the
 * current selection. Expand and collapse events go to the TotalListener with the group position.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.TextView

import com.bralatia.advisor.R
import com.bralatia.advisor.interfaces.TotalListener
import com.bralatia.advisor.models.MAHoldingModel

/**
 * Category filter: one group per category, its sub-categories as children. A tick flips the
 * model's default flag in place; expanding or collapsing a group is reported to the listener.
 */
class ExpandableFilterListAdapter(
    private val context: Context,
    private val listener: TotalListener,
    private val groupList: ArrayList<MAHoldingModel>?,
    private val childMap: HashMap<String, List<Any>>?
) : BaseExpandableListAdapter() {

    override fun getGroupCount() = groupList?.size ?: 0

    /**
     * Children are found by group name, so a group absent from the map has none, and two groups
     * with the same name share one child list.
     */
    override fun getChildrenCount(groupPosition: Int) = childMap?.get(groupList!![groupPosition].name)?.size ?: 0

    override fun getGroup(groupPosition: Int): Any = groupList!![groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): Any =
        childMap!![groupList!![groupPosition].name]!![childPosition]

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    /**
     * Child ids restart at 0 in every group, so they are unique only within a group.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

    override fun hasStableIds() = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    override fun onGroupExpanded(groupPosition: Int) = listener.expandGroupEvent(groupPosition, true)

    override fun onGroupCollapsed(groupPosition: Int) = listener.expandGroupEvent(groupPosition, false)

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?) =
        rowView(getGroup(groupPosition) as MAHoldingModel, convertView, parent)

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?) =
        rowView(getChild(groupPosition, childPosition) as? MAHoldingModel, convertView, parent)

    private fun rowView(model: MAHoldingModel?, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.consolidation_row_with_checkbox, parent, false)
        view.findViewById<TextView>(R.id.name_tv).text = model?.name
        val checkBox = view.findViewById<CheckBox>(R.id.check_box_item)
        // A focusable checkbox inside a list row would take the row's clicks, so expanding a group
        // or clicking a child would stop working.
        checkBox.isFocusable = false
        checkBox.visibility = if (model == null) View.GONE else View.VISIBLE
        checkBox.isChecked = model?.default ?: false
        // Set on every bind, so a recycled row writes to the model it now shows and not to the one
        // it showed before.
        checkBox.setOnClickListener { model?.default = checkBox.isChecked }
        return view
    }
}
