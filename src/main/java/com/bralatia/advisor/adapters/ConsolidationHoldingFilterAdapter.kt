/*
 * Shows a flat list of holding entries as checkbox rows, where level-1 and level-2 entries act as
 * headers over the rows beneath them. Each row's view type equals its entry's colorlevel, so the
 * holder built in onCreateViewHolder matches the cast made in onBindViewHolder. A checkbox click
 * passes from the holder's notifyDataSetInternal callback through notifyDataSetChangedInternal to
 * expand or collapse. Those set the default flag on the header and its section, then rebind every
 * row with notifyDataSetChanged so each checkbox shows its entry's flag. The list passed in is the
 * same object that this adapter and expandAll edit in place.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.MAHoldingModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.Utility

/**
 * mListDataHeader may hold items that are not MAHoldingModel; they get view type 0 and are never
 * bound.
 */
class ConsolidationHoldingFilterAdapter(
    var mContext: Context,
    var mListDataHeader: ArrayList<Any>?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var orgSettings: OrgSettingReporting? = null

    private var actionLock = false
    var mColors = ArrayList<Int>()


    /**
     * Org settings are read once, at construction, and the params named color1 to color4 are added
     * to mColors in the order they appear in mdataList, not in name order; Color.parseColor throws
     * IllegalArgumentException on a value it cannot parse.
     */
    init {
        orgSettings = loadOrgSettings()
        for (data in orgSettings?.mdataList!!){
            when(data?.paramName){
                "color1" -> mColors.add(Color.parseColor(data.paramValue))
                "color2" -> mColors.add(Color.parseColor(data.paramValue))
                "color3" -> mColors.add(Color.parseColor(data.paramValue))
                "color4" -> mColors.add(Color.parseColor(data.paramValue))
            }
        }

    }



    // Expands or collapses the row at validateCount depending on the clicked checkbox state
    fun notifyDataSetChangedInternal(validateCount: Int, view: View) {
        // Only the index equal to validateCount acts, so an index outside the list does nothing
        // and an in-range one triggers exactly one expand or collapse.
        for (i in 0..mListDataHeader!!.size - 1) {
            if (validateCount == i) {
                // The cast matches because this callback is only invoked from check_box_item click
                // listeners, and by the time the click listener runs the CheckBox has already
                // toggled, so isChecked is the new state.
                if ((view as CheckBox).isChecked == true)
                    expand(i)
                else collapse(i)
            }
        }
    }


    /**
     * Levels 1 and 2 get their own holders; any other level, a null level or a non-MAHoldingModel
     * item falls to the else branch of onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val dataModel = mListDataHeader?.get(position)
        if (dataModel is MAHoldingModel) {
            return dataModel.colorlevel ?: 0
        }
        return 0
    }




    /**
     * All holder types inflate the same layout; only types 1 and 2 get the callback, so clicks on
     * other rows' checkboxes expand or collapse nothing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.consolidation_first_row_with_checkbox,
                parent,
                false
            )
        return when (viewType) {
            1 -> {
                val h = ConsolidationFirstItemViewHolder(layout)
                h.notifyDataSetInternal = { validateCount: Int, v: View ->
                    notifyDataSetChangedInternal(
                        validateCount,
                        v
                    )
                }
                h
            }

            2 -> {
                val h = ConsolidationSecondItemViewHolder(layout)
                h.notifyDataSetInternal = { validateCount: Int, v: View ->
                    notifyDataSetChangedInternal(
                        validateCount,
                        v
                    )
                }
                h
            }
            else ->
                ConsolidationSecondListItemViewHolder(layout)

        }
    }

    /**
     * Rows whose level is not 1 or 2 keep the inflated layout with no text or listener. The
     * position captured by each listener stays current because expand and collapse end in
     * notifyDataSetChanged, which rebinds every row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val maHoldingModel = mListDataHeader?.get(position) as? MAHoldingModel

        maHoldingModel?.let {
            when (it.colorlevel) {
                1 -> {
                    // getItemViewType returned 1 for this same entry, so this holder was built as
                    // ConsolidationFirstItemViewHolder.
                    val h = (holder as ConsolidationFirstItemViewHolder)
                    h.name_tv.text = it.name
                    h.check_box_item.setButtonDrawable(R.drawable.rb_selector_blue_tick)
                    // A null default shows the box unchecked.
                    h.check_box_item.isChecked = it.default ?: false
                    h.check_box_item.id = position
                    h.check_box_item.setOnClickListener { v -> h.notifyDataSetInternal?.invoke(position, v) }


                }

                2 -> {
                    val h = (holder as ConsolidationSecondItemViewHolder)
                    h.name_tv.text = it.name
                    h.check_box_item.setButtonDrawable(R.drawable.rb_selector_blue_tick)
                    h.check_box_item.isChecked = it.default ?: false
                    h.check_box_item.id = position
                    h.check_box_item.setOnClickListener { v -> h.notifyDataSetInternal?.invoke(position, v) }
                }
            }
        }


    }

    /**
     * For the list [A(1), B(2), c(3), d(3), E(2), F(1)], expanding A at 0 marks A through E and
     * stops at F; expanding B at 1 marks B, c and d and stops at E. Items that are not
     * MAHoldingModel are skipped but do not end the walk.
     */
    fun expand(position: Int) {
        val maHoldingModel = mListDataHeader?.get(position) as? MAHoldingModel

        maHoldingModel?.let {
            when (it.colorlevel) {
                1 -> {
                    // The clicked row and its rows below are marked, up to the next level-1
                    // header, which keeps its state (as in collapse).
                    var next = position
                    while (next != mListDataHeader?.size) {
                        if (mListDataHeader?.get(next) is MAHoldingModel) {
                            val it1 = mListDataHeader?.get(next) as MAHoldingModel
                            if (next != position && it1.colorlevel == 1) {
                                break
                            }
                            it1.default = true
                        }
                        next++
                    }
                    notifyDataSetChanged()
                }

                2 -> {
                    // The clicked row and its rows below are marked, up to the next level-1 or
                    // level-2 header.
                    var next = position
                    while (next != mListDataHeader?.size) {
                        if (mListDataHeader?.get(next) is MAHoldingModel) {
                            val it1 = mListDataHeader?.get(next) as MAHoldingModel
                            if (next != position && (it1.colorlevel == 1 || it1.colorlevel == 2)) {
                                break
                            }
                            it1.default = true
                        }
                        next++
                    }
                    notifyDataSetChanged()
                }
            }
        }
        actionLock = false
    }

    /**
     * Walks from the row after the header to the next header of the same or a higher level,
     * clearing default on the way. In the list [A(1), B(2), c(3), d(3), E(2), F(1)], collapsing B
     * at 1 clears B, c and d and stops at E, while collapsing A clears A through E.
     */
    fun collapse(position: Int) {
        val maHoldingModel = mListDataHeader?.get(position) as? MAHoldingModel

        maHoldingModel?.let {
            // The unchecked header itself is unmarked too, or the rebind below checks it again.
            it.default = false
            when (it.colorlevel) {
                1 -> {
                    var next = position + 1
                    while (next != mListDataHeader?.size) {
                        if (mListDataHeader?.get(next) is MAHoldingModel) {
                            val it1 = mListDataHeader?.get(next) as MAHoldingModel
                            // The stop test runs before the row is unchecked, so a following
                            // level-1 header keeps its state.
                            if (next == mListDataHeader?.size || it1.colorlevel == 1) {
                                break
                            }
                            it1.default = false
                            // Removing and reinserting at the same index leaves the element where
                            // it was, so next++ still moves on to the following row.
                            mListDataHeader?.removeAt(next)
                            mListDataHeader?.add(next, it1)
                        }
                        next++
                    }
                    notifyDataSetChanged()
                }

                2 -> {
                    var next = position + 1
                    while (next != mListDataHeader?.size) {
                        if (mListDataHeader?.get(next) is MAHoldingModel) {
                            val it1 = mListDataHeader?.get(next) as MAHoldingModel
                            if (next == mListDataHeader?.size || it1.colorlevel == 1 || it1.colorlevel == 2) {
                                break
                            }
                            it1.default = false
                            mListDataHeader?.removeAt(next)
                            mListDataHeader?.add(next, it1)
                        }
                        next++
                    }
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * A null list shows no rows.
     */
    override fun getItemCount(): Int {
        return mListDataHeader?.size?: 0
    }

    /**
     * notifyDataSetInternal is assigned in onCreateViewHolder and invoked by the checkbox click
     * listener set in onBindViewHolder.
     */
    class ConsolidationSecondItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var name_tv: TextView = itemView.findViewById(R.id.clTextView)
        internal var check_box_item: CheckBox = itemView.findViewById(R.id.check_box_item)
        var notifyDataSetInternal: ((Int, View) -> Unit)? = null
    }

    class ConsolidationFirstItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var notifyDataSetInternal: ((Int, View) -> Unit)? = null
        internal var name_tv: TextView = itemView.findViewById(R.id.clTextView)
        internal var check_box_item: CheckBox = itemView.findViewById(R.id.check_box_item)
    }

    /**
     * Built for every view type other than 1 and 2; it gets no callback and onBindViewHolder
     * writes nothing into it.
     */
    class ConsolidationSecondListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var name_tv: TextView = itemView.findViewById(R.id.clTextView)
        internal var check_box_item: CheckBox = itemView.findViewById(R.id.check_box_item)
    }

    /**
     * Returns null when no settings string is stored under KEY_ORGSETTING_PREF; a stored string is
     * parsed with Gson into OrgSettingReporting.
     */
    private fun loadOrgSettings(): OrgSettingReporting? {
        var orgSettingsStr: String? = null
        var orgSettings: OrgSettingReporting? = null
        orgSettingsStr = AdvisorPrefManager.getInstance()
            .getStringValue(mContext, "KEY_ORGSETTING_PREF")

        orgSettingsStr?.let {
            orgSettings = Utility.getInstance().gsonObject.fromJson(
                orgSettingsStr,
                OrgSettingReporting::class.java
            )
        }

        return orgSettings
    }

    private fun notifySingleItemChanged(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Inserts the entry's children directly after it in array order: a header at 4 with children x
     * and y puts x at 5 and y at 6, pushing later rows down by two.
     */
    fun expandAll(position: Int) {
        // A position holding anything other than MAHoldingModel leaves the list unchanged.
        val maHoldingModel = mListDataHeader?.get(position) as? MAHoldingModel ?: return
        when (maHoldingModel.colorlevel) {
            1 -> {
                var index = position

                // At level 1 every child is cast to MAHoldingModel, while the level-2 branch below
                // skips children of other types.
                for (objs in maHoldingModel.array!!) {
                    mListDataHeader?.add(++index, objs as MAHoldingModel)
                }

            }
            2 -> {
                var index = position

                for (objs in maHoldingModel.array!!) {
                    if(objs is MAHoldingModel){
                        mListDataHeader?.add(++index,objs)
                    }

                }

            }

        }

        actionLock = false
    }




}
