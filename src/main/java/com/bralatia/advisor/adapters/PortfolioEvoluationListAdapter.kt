/*
 * Feeds an ExpandableListView from a list of PEItemData, where each entry is a group row and its
 * assetsMonthlyDataList supplies that group's child rows. Group and child rows inflate the same
 * item layout and fill the same two TextViews, reusing convertView when the list passes one back.
 * Groups show the final date and final value; children show a month name and that month's asset
 * value. Every amount goes through Utility's addCommasRoundOff with the short currency code
 * appended.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.PEItemData
import com.bralatia.advisor.utils.Utility

class PortfolioEvoluationListAdapter(
    private val context: Context,
    private val titleList: ArrayList<PEItemData>) : BaseExpandableListAdapter() {

    /**
     * Read once when the adapter is built, so every row of this adapter shows the same currency
     * code.
     */
    val currencyType = Utility.getInstance().getCurrencyShort()

    /**
     * A group's children are the entries of its own monthly list; the result is null when that
     * list is null.
     */
    override fun getChild(listPosition: Int, expandedListPosition: Int): PEItemData? {
        return this.titleList[listPosition].assetsMonthlyDataList?.get(expandedListPosition)
    }

    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        // Ids are plain positions, which matches hasStableIds returning false.
        return expandedListPosition.toLong()
    }

    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup): View {

        val data = getChild(listPosition, expandedListPosition) as PEItemData
        var view = convertView
        if (view == null) {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = layoutInflater.inflate(R.layout.portfolio_evoluation_list_item, null)
        }
        //regular data
        val title = view!!.findViewById<TextView>(R.id.listView)
        // Concatenating with an empty string turns the value into text, so a null month name shows
        // as the word null.
        title.text = "" + data.assetsMonthName
        //amt
        val value = view.findViewById<TextView>(R.id.listView_value)
        value?.text = Utility.getInstance().addCommasRoundOff(data.assetValue) + " " + currencyType

        return view
    }

    override fun getChildrenCount(listPosition: Int): Int {
        // A group without a monthly list reports zero children, so expanding it shows nothing.
        return titleList[listPosition].assetsMonthlyDataList?.size ?: 0
    }

    override fun getGroup(listPosition: Int): Any {
        return this.titleList[listPosition]
    }

    override fun getGroupCount(): Int {
        return this.titleList.size
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun getGroupView(
        listPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup): View {

        // The group is cast as nullable, so the field reads below use safe calls.
        val data = getGroup(listPosition) as PEItemData?
        var view = convertView

        if (view == null) {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = layoutInflater.inflate(R.layout.portfolio_evoluation_list_item, null)
        }
        //regular data
        val title = view?.findViewById<TextView>(R.id.listView)
        // Group rows put the final date where child rows put the month name, and the final value
        // where children put the monthly value.
        title?.text = "" + data?.assetsFinalDate
        //amt
        val value = view?.findViewById<TextView>(R.id.listView_value)
        value?.text = "${Utility.getInstance().addCommasRoundOff(data?.assetsFinalValue)} $currencyType"

        return view!!
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }
}
