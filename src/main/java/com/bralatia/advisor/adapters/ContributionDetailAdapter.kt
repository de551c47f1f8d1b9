/*
 * Shows a collapsible tree of contribution rows in a RecyclerView by keeping the tree flattened
 * into the single list mFilterList, which holds ContributionDetailModel rows at levels 1 to 3 and
 * CHartContributionDataList leaf rows. A model's colorlevel is its view type, so levels 1, 2 and 3
 * get their own holders, and everything else is bound as a leaf with value, ratio and performance
 * columns. While isfirstLaunch is true, each bound level row inserts its children below itself and
 * asks for another layout, so the tree unfolds one level per pass; the first toggle click ends
 * that phase. After that, expand inserts a row's descendants after it and collapse deletes the
 * following rows up to the next row whose level number is equal or lower, each ending with
 * notifyDataSetChanged and releasing actionLock. Row background colours come from shade entries in
 * the organisation settings, which are stored as JSON in preferences.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.CHartContributionDataList
import com.bralatia.advisor.models.ContributionDetailModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import java.text.DecimalFormat

/**
 * Needs a Context at construction because init reads preferences and colour resources through it
 * before any data is set.
 */
class ContributionDetailAdapter(var mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Parsed once in init; when no settings are stored it is null, mColors stays empty and every
     * level row falls back to colorPrimary.
     */
    var orgSettings: OrgSettingReporting? = null
    /**
     * Filled in the order the shade entries appear in the settings list, not by the number in
     * their names; levels 1, 2 and 3 read indices 0, 1 and 2. For example, entries shade2 then
     * shade1 make shade2 the level 1 background.
     */
    var mColors: ArrayList<Int> = ArrayList()
    /**
     * True until the first toggle click. While true, binding a level row also inserts its
     * children; once false, the rebinds after a collapse no longer put the removed rows back.
     */
    var isfirstLaunch: Boolean? = true
    /**
     * Flat, ordered form of the tree: each row's children sit directly after it, which is the
     * layout expand and collapse rely on.
     */
    var mFilterList: ArrayList<Any>? = ArrayList()
    /**
     * Set when a toggle click starts an edit and cleared at the end of expand or collapse; while
     * it is set, toggle clicks do nothing.
     */
    private var actionLock: Boolean = false
    /**
     * Receives the clicked leaf row view; the view's tag holds that row's
     * CHartContributionDataList.
     */
    var onClicked: ((View) -> Any?)? = null
    /**
     * Renamed on the JVM because the property onClicked already generates a setter named
     * setOnClicked with the same parameter type.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any?) { onClicked = f }
    init {
        // Reads the stored settings JSON; see getorgSettings.
        orgSettings = getorgSettings()
        // Entries other than the four shade names are ignored, and a null list adds no colours.
        for (data in orgSettings?.mdataList.orEmpty()) {
            when (data?.paramName) {
                "main_color_shade1" -> {
                    // A value Color.parseColor rejects falls back to colorPrimary, so each shade
                    // entry still adds exactly one colour and later indices keep their place.
                    try {
                        mColors.add(Color.parseColor(data.paramValue))
                    } catch (e: Exception) {
                        mColors.add(mContext.resources.getColor(R.color.colorPrimary))
                    }
                }
                "main_color_shade2" -> {
                    try {
                        mColors.add(Color.parseColor(data.paramValue))
                    } catch (e: Exception) {
                        mColors.add(mContext.resources.getColor(R.color.colorPrimary))
                    }
                }
                "main_color_shade3" -> {
                    try {
                        mColors.add(Color.parseColor(data.paramValue))
                    } catch (e: Exception) {
                        mColors.add(mContext.resources.getColor(R.color.colorPrimary))
                    }
                }
                "main_color_shade4" -> {
                    try {
                        mColors.add(Color.parseColor(data.paramValue))
                    } catch (e: Exception) {
                        mColors.add(mContext.resources.getColor(R.color.colorPrimary))

                    }
                }

            }
        }
    }

    /**
     * Stores the given list itself rather than a copy, so later expand and collapse calls change
     * the caller's list; isfirstLaunch is not reset here.
     */
    fun setData(dataList: ArrayList<Any>?) {
        this.mFilterList = dataList
        notifyDataSetChanged()

    }

    /**
     * A model row's type is its colorlevel, with null giving 0; any other item is type 0, the leaf
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = mFilterList?.get(position)
        if (item is ContributionDetailModel) {
            return item.colorlevel ?: 0
        } else
            return  0
    }

    /**
     * Types 2 and 3 share one layout but use separate holder classes, which onBindViewHolder casts
     * to by level. A model whose level is outside 1 to 3 gets the leaf holder, and the level
     * switch in onBindViewHolder binds nothing into it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val itemView1 =
                    LayoutInflater.from(parent.context).inflate(R.layout.consolidation_first_row, parent, false)
                ConsolidationFirstItemViewHolder(itemView1)
            }
            2 -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.consolidation_second_row, parent, false)
                ConsolidationSecondItemViewHolder(itemView)
            }
            3 -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.consolidation_second_row, parent, false)
                ConsolidationSecondListItemViewHolder(itemView)
            }
            else -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.contribution_row, parent, false)
                ConsolidationThirdItemViewHolder(itemView)
            }
        }

    }

    /**
     * Each branch casts the holder to the class onCreateViewHolder made for the same level,
     * because getItemViewType returned that level for this position.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = mFilterList?.get(position)

        if (item is ContributionDetailModel) {
            val row = item
            // Read once per bind and appended after a space to each level total.
            val currencyShort = Utility.getInstance().currencyShort
            if (GlobalClass.bgColor != 0) {

                val unwrappedDrawable = AppCompatResources.getDrawable(mContext, R.drawable.circle)

                val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable!!)

                DrawableCompat.setTint(wrappedDrawable, GlobalClass.bgColor)
            }

            when (row.colorlevel) {

                1 -> {
                    val holder = viewHolder as ConsolidationFirstItemViewHolder
                    holder.name_tv.text = row.name
                    // A null total is shown as 0.0 run through addCommas.
                    holder.total_assets_tv.text = Utility.getInstance().addCommas(row.totalAsset?:0.0) + " " + currencyShort
                    holder.main_container?. setBackgroundColor(mColors.getOrElse(0) { mContext.resources.getColor(R.color.colorPrimary) })
                    // The toggle shows only when the row has at least one child; null and empty
                    // arrays both hide it.
                    if (row.array != null) {
                        if (row.array!!.size == 0) {
                            holder.toggle_btn.visibility = View.GONE
                        } else {

                            if (holder.toggle_btn.visibility == View.GONE)
                                holder.toggle_btn.visibility = View.VISIBLE
                            // A right arrow marks a collapsed row and a down arrow an expanded
                            // one.
                            if (row.isCollapse)
                                holder.toggle_btn.setImageResource(R.drawable.ic_arrow_right_black_24dp)
                            else
                                holder.toggle_btn.setImageResource(R.drawable.ic_arrow_down_black)

                            // The position captured here stays current because every expand and
                            // collapse ends with notifyDataSetChanged, which rebinds the visible
                            // rows and sets new listeners.
                            holder.toggle_btn.setOnClickListener {
                                isfirstLaunch = false
                                if (!actionLock) {
                                    actionLock = true
                                    if (!row.isCollapse) {
                                        // The flag flips before the list edit, so the rebind that
                                        // follows shows the new arrow.
                                        row.isCollapse = true
                                        collapse(position)
                                    } else {
                                        row.isCollapse = false
                                        expand(position)
                                    }
                                }
                            }
                            // For a level 1 row this runs only when the array is non-empty, while
                            // levels 2 and 3 only check that the array is non-null.
                            if (isfirstLaunch == true)
                                expandAll(position)
                        }
                    } else {
                        holder.toggle_btn.visibility = View.GONE
                    }
                }
                2 -> {
                    val holder = viewHolder as ConsolidationSecondItemViewHolder
                    holder.main_container?. setBackgroundColor(mColors.getOrElse(1) { mContext.resources.getColor(R.color.colorPrimary) })
                    holder.name_tv.setTextColor(Color.WHITE) // light on the mid shade; level 3's light shade keeps the dark text
                    holder.total_assets_tv.setTextColor(Color.WHITE)
                    holder.name_tv.text = row.name
                    holder.total_assets_tv?.text =
                        Utility.getInstance().addCommas(row.totalAsset?:0.0) + " " + currencyShort

                    if (row.array != null) {
                        if (row.array!!.size == 0) {
                            holder.toggle_btn.visibility = View.GONE
                        } else {

                            if (holder.toggle_btn.visibility == View.GONE)
                                holder.toggle_btn.visibility = View.VISIBLE

                            if (row.isCollapse)
                                holder.toggle_btn.setImageResource(R.drawable.ic_arrow_right_black_24dp)
                            else
                                holder.toggle_btn.setImageResource(R.drawable.ic_arrow_down_black)
                        }
                    } else {
                        holder.toggle_btn.visibility = View.GONE
                    }
                    // Unlike level 1, this listener is set even when the toggle is hidden, where
                    // it cannot be clicked.
                    holder.toggle_btn.setOnClickListener {
                        isfirstLaunch = false
                        if (!actionLock) {
                            actionLock = true
                            if (!row.isCollapse) {
                                row.isCollapse = true
                                collapse(position)
                            } else {
                                row.isCollapse = false
                                expand(position)
                            }
                        }
                    }
                    if (isfirstLaunch == true && row.array != null)
                        expandAll(position)
                }
                3 -> {
                    val holder = viewHolder as ConsolidationSecondListItemViewHolder
                    holder.main_container?. setBackgroundColor(mColors.getOrElse(2) { mContext.resources.getColor(R.color.colorPrimary) })
                    holder.name_tv.text = row.name
                    holder.total_assets_tv?.text =
                        Utility.getInstance().addCommasRoundOff(row.totalAsset) + " " + currencyShort

                    if (row.array != null) {
                        if (row.array!!.size == 0) {
                            holder.toggle_btn.visibility = View.GONE
                        } else {
                            if (holder.toggle_btn.visibility == View.GONE)
                                holder.toggle_btn.visibility = View.VISIBLE

                            if (row.isCollapse)
                                holder.toggle_btn.setImageResource(R.drawable.ic_arrow_right_black_24dp)
                            else
                                holder.toggle_btn.setImageResource(R.drawable.ic_arrow_down_black)
                        }
                    } else {
                        holder.toggle_btn.visibility = View.GONE
                    }
                    holder.toggle_btn.setOnClickListener {
                        isfirstLaunch = false
                        if (!actionLock) {
                            actionLock = true
                            if (!row.isCollapse) {
                                row.isCollapse = true
                                collapse(position)
                            } else {
                                row.isCollapse = false
                                expand(position)
                            }
                        }
                    }
                    if (isfirstLaunch == true && row.array != null)
                        expandAll(position)
                }

            }
        } else {
            val dec = DecimalFormat("#.##")

             // Any item that is not a ContributionDetailModel is treated as a leaf; an item of
             // another type fails this cast.
             val componentList = item as CHartContributionDataList
             val assetname = componentList.assetname
             val totalValue = (componentList.valueInRefCcy ?: "").toString()

             val instrumentTypeModels = GlobalClass.instrumentTypeList
             val currencyModelList = GlobalClass.currencyList

            val holder = viewHolder as ConsolidationThirdItemViewHolder
            holder.name_tv.text = componentList.assetname
            // A null or zero value clears this text view; the same holds for the ratio
            // and the performance contribution below.
            if(componentList.valueInRefCcy!=null&&componentList.valueInRefCcy!=0.0)
                holder.value_textview.text = Utility.getInstance().addCommas(componentList.valueInRefCcy)!!
            else holder.value_textview.text = ""
            if(componentList.contributionRatio!=null&&componentList.contributionRatio!=0.0)
                holder.contribution_textview.text = Utility.getInstance().addCommas(componentList.contributionRatio)!!+"%"
            else holder.contribution_textview.text = ""
            if(componentList.perfContribution!=null&&componentList.perfContribution!=0.0)
                holder.total_pref_textview.text = Utility.getInstance().addCommas(componentList.perfContribution)!!+"%"
            else holder.total_pref_textview.text = ""
             // The tag lets the onClicked handler read the row's data from the view it is given.
             holder?.itemView?.tag = componentList
            holder.itemView.setOnClickListener {
                onClicked?.invoke(it)
           }

        }
        // Rows inserted while binding are unknown to the layout pass under way, so ask for another
        // pass, which binds them (in a list that lays out every row, each row is bound once).
        if (isfirstLaunch == true) viewHolder.itemView.post { viewHolder.itemView.requestLayout() }
    }

    /**
     * Inserts the descendants of the model at position right after it, going deeper for higher
     * rows: level 1 adds children, grandchildren and their children; level 2 adds children and
     * grandchildren; level 3 adds only its leaves. Example: a level 1 row at 0 with children A
     * (leaves a1, a2) and B gives A at 1, a1 at 2, a2 at 3 and B at 4. It ends with
     * notifyDataSetChanged and releases actionLock whatever the item was.
     */
    fun expand(position: Int) {
        val item = mFilterList?.get(position)
        if (item is ContributionDetailModel) {
            val model = item
            // children are inserted one after another right below the expanded row
            var index = position
            when (model.colorlevel) {

                1 -> {
                    // Each child of a level 1 row must be a ContributionDetailModel, or this cast
                    // fails.
                    for (nod in model.array!!) {
                        val row = nod as ContributionDetailModel
                        // Descendants are marked expanded because they are inserted with their own
                        // children showing, so their arrows must point down.
                        row.isCollapse = false
                        mFilterList?.apply {
                            add(++index, row)
                        }
                        // A node whose array is null adds nothing below it.
                        if ((row.array?.size ?: 0) > 0) {
                            for (nod1 in row.array!!) {
                                mFilterList?.apply {
                                    add(++index, nod1)
                                }
                                if (nod1 is ContributionDetailModel) {
                                    val row1 = nod1
                                    row1.isCollapse = false
                                    // A grandchild model's array is dereferenced without a null
                                    // check, so it must be non-null here.
                                    if (row1.array!!.size > 0) {

                                        for (nod2 in row1.array!!) {
                                            mFilterList?.apply {
                                                add(++index, nod2)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    notifyDataSetChanged()
                }
                2 -> {

                    for (nod in model.array!!) {
                        if (nod is ContributionDetailModel) {
                            val node = nod
                            node.isCollapse = false
                            mFilterList?.apply {
                                add(++index, node)
                            }
                            // Level 2 child models likewise need a non-null array.
                            if (node.array!!.size > 0) {
                                for (data in node.array!!) {
                                    mFilterList?.apply {
                                        add(++index, data)
                                    }
                                }
                            }
                        } else {
                            val componentList = nod as CHartContributionDataList
                            // Level 0 lets collapse, which stops only at rows of level 1 to 3,
                            // remove these leaves along with their parent's other rows.
                            componentList.colorlevel = 0
                            mFilterList?.apply {
                                add(++index, componentList)
                            }
                        }
                    }
                    notifyDataSetChanged()
                }
                3 -> {
                    for (nod in model.array!!) {
                        val componentList = nod as CHartContributionDataList
                        componentList.colorlevel = 0
                        mFilterList?.apply {
                            add(++index, componentList)
                        }
                    }
                    notifyDataSetChanged()
                }

            }
        }
        actionLock = false
    }

    /**
     * Removes the rows after position until the list ends or a row's level number is equal or
     * lower, which in the flat list marks a sibling or an ancestor's sibling. Example: with [L1,
     * L2 Y, L3, leaf, leaf, L2 W], collapse(1) removes the L3 and both leaves and stops at W.
     * Leaves carry level 0, so they never stop the loop.
     */
    fun collapse(position: Int) {
        // pos stays fixed, because each removal shifts the next row into it.
        val pos = position + 1
        val item = mFilterList?.get(position)
        if (item is ContributionDetailModel) {
            when (item.colorlevel) {

                1 -> {
                    //remove the following items until the end of the list or the next level 1 row
                    while (true) {
                        // Checked first so that collapsing the last row, or a run that reaches the
                        // end, does not read past the list.
                        if (mFilterList!!.size == pos)
                            break
                        if (mFilterList?.get(pos) is ContributionDetailModel) {
                            val model= mFilterList?.get(pos) as ContributionDetailModel
                            if ((mFilterList!!.size == pos || model.colorlevel == 1)) break
                        } else {
                            // Rows that are not models are read as leaves, and their colorlevel
                            // can end the scan as well.
                            val model= mFilterList?.get(pos) as CHartContributionDataList
                            if ((mFilterList!!.size == pos || model.colorlevel == 1)) break
                        }

                        mFilterList?.removeAt(pos)
                    }
                    notifyDataSetChanged()
                }

                2 -> {

                    //remove the following items until the end of the list or the next row of level 1 or 2
                    while (true) {
                        if (mFilterList!!.size == pos) break
                        if (mFilterList?.get(pos) is ContributionDetailModel) {
                            val model= mFilterList?.get(pos) as ContributionDetailModel
                            if ((mFilterList!!.size == pos ||
                                        model.colorlevel == 1 ||
                                        model.colorlevel == 2)
                            )
                                break
                        } else {
                            val model= mFilterList?.get(pos) as CHartContributionDataList
                            if ((mFilterList!!.size == pos || model.colorlevel == 1 || model.colorlevel == 2))
                                break
                        }

                        mFilterList?.removeAt(pos)
                    }
                    notifyDataSetChanged()
                }
                3 -> {
                    //remove the following items until the end of the list or the next row of level 1, 2 or 3
                    while (true) {
                        if (mFilterList!!.size == pos) break
                        if (mFilterList?.get(pos) is ContributionDetailModel) {
                            val model= mFilterList?.get(pos) as ContributionDetailModel
                            if ((mFilterList!!.size === pos ||
                                        model.colorlevel === 1 ||
                                        model.colorlevel === 2 || model.colorlevel === 3)
                            )
                                break
                        } else {
                            val model= mFilterList?.get(pos) as CHartContributionDataList
                            if ((mFilterList!!.size === pos ||
                                        model.colorlevel === 1 ||
                                        model.colorlevel === 2 || model.colorlevel === 3)
                            )
                                break
                        }

                        mFilterList?.removeAt(pos)
                    }
                    notifyDataSetChanged()
                }

            }
            // Clears the lock that the toggle click set before calling this.
            actionLock = false
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as empty.
        return mFilterList?.size ?: 0
    }

    /**
     * Returns null when nothing is stored under the key; otherwise it returns the stored JSON
     * decoded with the Gson object from Utility.
     */
    private fun getorgSettings(): OrgSettingReporting? {

        var orgSettings: OrgSettingReporting? = null
        val mOrgSetting1 = AdvisorPrefManager.getInstance().getStringValue(mContext, "KEY_ORGSETTING_PREF")
        if (mOrgSetting1 != null) {
            orgSettings = Utility.getInstance().getGsonObject().fromJson(mOrgSetting1, OrgSettingReporting::class.java)
        }
        return orgSettings
    }


    /**
     * Inserts only the direct children of the row at position and sends no notify call. During
     * first launch, the post in onBindViewHolder makes the next layout pass bind them, and each of
     * those rows then adds its own children. Unlike expand, it does not set isCollapse on the
     * inserted models.
     */
    fun expandAll(position: Int) {
        val item = mFilterList?.get(position)
        if(item is ContributionDetailModel){
            val model = item
            // children are inserted one after another right below the row
            var index = position
            when (model.colorlevel) {

                1 -> {
                    // Level 1 children are inserted as they are, without a cast.
                    for (nod in model.array!!) {
                        mFilterList?.apply {
                            add(++index, nod)
                        }
                    }
                }


                2 -> {

                    for (nod in model.array!!) {
                        if (nod is ContributionDetailModel)
                            mFilterList?.apply {
                                add(++index, nod)
                            }
                        else {
                            // Leaves again get level 0 so that a later collapse removes them.
                            val componentList = nod as CHartContributionDataList
                            componentList.colorlevel = 0
                            mFilterList?.apply {
                                add(++index, componentList)
                            }
                        }

                    }
                }
                3 -> {
                    for (nod in model.array!!) {

                        val componentList = nod as CHartContributionDataList
                        componentList.colorlevel = 0
                        mFilterList?.apply {
                            add(++index, componentList)
                        }
                    }
                }

            }
        }
    }
   /**
    * Holder for level 1 rows. The next two holders have the same fields and view ids but are bound
    * for levels 2 and 3, both from consolidation_second_row.
    */
   class ConsolidationFirstItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var name_tv: TextView = itemView.findViewById(R.id.name_tv)
        internal var total_assets_tv: TextView = itemView.findViewById(R.id.total_assets_tv)
        internal var toggle_btn: ImageView = itemView.findViewById(R.id.toggle_btn)
        internal var main_container: LinearLayout = itemView.findViewById(R.id.main_container)
    }

   class ConsolidationSecondItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var name_tv: TextView = itemView.findViewById(R.id.name_tv)
        internal var total_assets_tv: TextView = itemView.findViewById(R.id.total_assets_tv)
        internal var toggle_btn: ImageView = itemView.findViewById(R.id.toggle_btn)
        internal var main_container: LinearLayout = itemView.findViewById(R.id.main_container)
    }

   class ConsolidationSecondListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var name_tv: TextView = itemView.findViewById(R.id.name_tv)
        internal var total_assets_tv: TextView = itemView.findViewById(R.id.total_assets_tv)
        internal var toggle_btn: ImageView = itemView.findViewById(R.id.toggle_btn)
        internal var main_container: LinearLayout = itemView.findViewById(R.id.main_container)
    }

    /**
     * Holder for leaf rows from contribution_row; the name goes into the view with id
     * assetName_tv.
     */
    class ConsolidationThirdItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var name_tv: TextView = itemView.findViewById(R.id.assetName_tv)
        internal var value_textview: TextView=itemView.findViewById(R.id.value_textview)
        internal var contribution_textview: TextView= itemView.findViewById(R.id.contribution_textview)
        internal var total_pref_textview: TextView= itemView.findViewById(R.id.total_pref_textview)
        var onClicked: ((View) -> Any?)? = null

    }
}
