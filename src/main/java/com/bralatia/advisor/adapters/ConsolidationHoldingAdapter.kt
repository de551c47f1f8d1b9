/*
 * Shows a holdings tree as one flat RecyclerView list: group rows (MAHoldingModel, level 1 to 3 in
 * colorlevel) and leaf positions (HoldingModelItemData) sit in mFilterList in tree order.
 * getItemViewType maps a group's level to one of three group layouts and every leaf to a fourth,
 * whose bind step picks a card by positionTypeId. Expanding inserts a group's children right after
 * it, and collapsing removes following rows up to one of the same or a higher level. While
 * isfirstLaunch holds, binding a group inserts its children, so the tree unfolds as rows get
 * bound. Leaf taps reach onClicked with the row's data as the view tag.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.models.HoldingModelItemData
import com.bralatia.advisor.models.MAHoldingModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import de.hdodenhof.circleimageview.CircleImageView
import java.text.DecimalFormat

/**
 * The list must hold only MAHoldingModel and HoldingModelItemData objects, because every non-group
 * row is cast to HoldingModelItemData in onBindViewHolder and collapse.
 */
class ConsolidationHoldingAdapter(var mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var orgSettings: OrgSettingReporting? = null
    /**
     * Stays true until the first toggle click. While true, each bound group row with children
     * inserts them through expandAll, which unfolds the whole tree on first display. setData does
     * not reset it.
     */
    var isfirstLaunch: Boolean? = true

    /**
     * Holds the caller's list itself, not a copy, so expand and collapse insert into and remove
     * from that same list.
     */
    var mFilterList: ArrayList<Any>? = ArrayList()

    //lists
    var mColors = ArrayList<Int>()

    //onclick
    var onClicked: ((View) -> Any)? = null
    /**
     * A Kotlin var named onClicked already yields a JVM setter setOnClicked taking the same
     * function type, so this explicit setter needs its own JVM name to avoid a signature clash.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }

    /**
     * Colors are appended in the order the shade params appear in mdataList, not by the digit in
     * their names, so mColors[0] is whichever shade entry comes first. A value Color.parseColor
     * rejects still adds an entry, colorPrimary, which keeps the count equal to the number of
     * shade params present.
     */
    init {
        orgSettings = getorgSettings()
        // Level 3 groups read mColors[2], so at least three shade params must be present before
        // such a row is bound.
        for (data in orgSettings?.mdataList!!) when (data?.paramName) {
            "main_color_shade1" -> try {
                mColors.add(Color.parseColor(data.paramValue))
            } catch (e: Exception) {
                mColors.add(mContext.resources.getColor(R.color.colorPrimary))
            }
            "main_color_shade2" -> try {
                mColors.add(Color.parseColor(data.paramValue))
            } catch (e: Exception) {
                mColors.add(mContext.resources.getColor(R.color.colorPrimary))
            }
            "main_color_shade3" -> try {
                mColors.add(Color.parseColor(data.paramValue))
            } catch (e: Exception) {
                mColors.add(mContext.resources.getColor(R.color.colorPrimary))
            }
            "main_color_shade4" -> try {
                mColors.add(Color.parseColor(data.paramValue))
            } catch (e: Exception) {
                mColors.add(mContext.resources.getColor(R.color.colorPrimary))
            }
        }
    }

    /**
     * Replaces the whole list and rebinds every row. The given list is kept by reference and later
     * mutated by expand and collapse.
     */
    fun setData(dataList: ArrayList<Any>?) {
        mFilterList = dataList
        notifyDataSetChanged()
    }

    /**
     * A group's level (1, 2 or 3) is its view type. Every leaf, and a group whose colorlevel is
     * null, yields 0, which falls to the leaf layout in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        if (mFilterList?.get(position) is MAHoldingModel)
            return (mFilterList?.get(position) as MAHoldingModel).colorlevel ?: 0
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.consolidation_first_row, parent, false)
                return ConsolidationFirstItemViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.consolidation_second_row, parent, false)
                return ConsolidationSecondItemViewHolder(view)
            }
            // Levels 2 and 3 inflate the same layout but use separate holder classes and view
            // types, so a holder whose text level 2 turned white is never reused for a level 3
            // row.
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.consolidation_second_row, parent, false)
                return ConsolidationSecondListItemViewHolder(view)
            }
            else -> {
                // Leaf holder: holds the views of all four leaf card variants, and the bind step
                // shows one and hides the rest.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.consolidation_third_row, parent, false)
                return ConsolidationThirdItemViewHolder(view)
            }
        }
    }


    /**
     * Group rows fill name, total asset with the currency code and shade, set the toggle icon and
     * wire the toggle to expand or collapse. Leaf rows choose one of four cards by positionTypeId.
     * A group with a colorlevel outside 1 to 3 matches no branch and binds nothing.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val isGroupRow: Boolean
        isGroupRow = mFilterList?.get(i) is MAHoldingModel
        if (isGroupRow) {
            val row = mFilterList?.get(i) as MAHoldingModel
            val currencyShort = Utility.getInstance().currencyShort
            if (GlobalClass.bgColor != 0) {
                val wrappedDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(mContext, R.drawable.circle)!!)
                DrawableCompat.setTint(wrappedDrawable, GlobalClass.bgColor)
            }
            // For levels 1 to 3 this matches getItemViewType, so each cast below receives the
            // holder type created for that level.
            when (row.colorlevel) {
                1 -> {
                    val holder = viewHolder as ConsolidationFirstItemViewHolder
                    holder.name_tv.text = row.name
                    if(holder.total_assets_tv != null){
                        holder.total_assets_tv.text = Utility.getInstance().addCommasRoundOff(row.totalAsset) + " " + currencyShort
                    }
                    if(holder.main_container != null){
                        holder.main_container.setBackgroundColor(mColors[0])
                    }
                    // A group with no children shows no toggle. For level 1 the first-launch
                    // expansion below is also skipped.
                    if (row.array == null || row.array!!.size == 0) {
                        holder.toggle_btn.visibility = View.GONE
                    } else {
                        if (holder.toggle_btn.visibility == View.GONE) holder.toggle_btn.visibility = View.VISIBLE
                        if (row.isCollapse) holder.toggle_btn.setImageResource(R.drawable.arrow_right) else holder.toggle_btn.setImageResource(R.drawable.down_arrow_home)
                        // The listener captures the bind position i. That stays correct because
                        // expand and collapse end in notifyDataSetChanged, which rebinds every row
                        // with fresh positions.
                        holder.toggle_btn.setOnClickListener {
                            isfirstLaunch = false
                            if (!actionLock) {
                                actionLock = true
                                if (!row.isCollapse) {
                                    row.isCollapse = true
                                    collapse(i)
                                } else {
                                    row.isCollapse = false
                                    expand(i)
                                }
                            }
                        }
                        // Inserts the children right after this row without notifying the adapter.
                        // Each inserted child group, once bound, does the same, so the tree opens
                        // one level per bind.
                        if (isfirstLaunch ?: false) expandAll(i)
                    }
                }
                2 -> {
                    val holder2 = viewHolder as ConsolidationSecondItemViewHolder
                    if(holder2.main_container != null){
                        holder2.main_container.setBackgroundColor(mColors[1])
                        holder2.name_tv.setTextColor(Color.WHITE) // light on the mid shade; level 3's light shade keeps the dark text
                        holder2.total_assets_tv.setTextColor(Color.WHITE)
                    }
                    holder2.name_tv.text = row.name
                    if(holder2.total_assets_tv != null){
                        holder2.total_assets_tv.text =  Utility.getInstance().addCommasRoundOff(row.totalAsset) + " " + currencyShort
                    }

                    // Unlike level 1, the listener below is attached even when the toggle is
                    // hidden.
                    if (row.array == null || row.array!!.size == 0) {
                        holder2.toggle_btn.visibility = View.GONE
                    } else {
                        if (holder2.toggle_btn.visibility == View.GONE) holder2.toggle_btn.visibility = View.VISIBLE
                        if (row.isCollapse) holder2.toggle_btn.setImageResource(R.drawable.arrow_right) else holder2.toggle_btn.setImageResource(R.drawable.down_arrow_home)
                    }
                    holder2.toggle_btn.setOnClickListener {
                        isfirstLaunch = false
                        if (!actionLock) {
                            actionLock = true
                            if (!row.isCollapse) {
                                row.isCollapse = true
                                collapse(i)
                            } else {
                                row.isCollapse = false
                                expand(i)
                            }
                        }
                    }
                    // Here the child count is checked again because the surrounding check does not
                    // guard this call.
                    if ((isfirstLaunch ?: false) && (row.array?.size ?: 0) > 0) {
                        expandAll(i)
                    }
                }
                3 -> {
                    val holder3 = viewHolder as ConsolidationSecondListItemViewHolder
                    if(holder3.main_container != null){
                        // Level 3 never sets a text color, so its rows keep the layout's text
                        // color.
                        holder3.main_container.setBackgroundColor(mColors[2])
                    }
                    holder3.name_tv.text = row.name
                    if(holder3.total_assets_tv != null){
                        holder3.total_assets_tv.text =  Utility.getInstance().addCommasRoundOff(row.totalAsset) + " " + currencyShort
                    }

                    if (row.array == null || row.array!!.size == 0) {
                        holder3.toggle_btn.visibility = View.GONE
                    } else {
                        if (holder3.toggle_btn.visibility == View.GONE) holder3.toggle_btn.visibility = View.VISIBLE
                        if (row.isCollapse) holder3.toggle_btn.setImageResource(R.drawable.arrow_right) else holder3.toggle_btn.setImageResource(R.drawable.down_arrow_home)
                    }
                    holder3.toggle_btn.setOnClickListener {
                        isfirstLaunch = false
                        if (!actionLock) {
                            actionLock = true
                            if (!row.isCollapse) {
                                row.isCollapse = true
                                collapse(i)
                            } else {
                                row.isCollapse = false
                                expand(i)
                            }
                        }
                    }
                    if ((isfirstLaunch ?: false) && (row.array?.size ?: 0) > 0) {
                        expandAll(i)
                    }
                }
            }
        } else {
            // "#.##" prints at most two decimals and no trailing zeros: 3.456 gives "3.46", 2.0
            // gives "2".
            val df = DecimalFormat("#.##")
            val data_item = mFilterList?.get(i) as HoldingModelItemData
            val colorlevel = data_item.positionTypeId
            var instrumentNameLong = ""
            var maturityDate = ""
            // Items with an instrumentId take the name and date from the named fields. Other items
            // take them from row1Col3 and row3Col3. A null source becomes an empty string.
            if (data_item.instrumentId != null) {
                instrumentNameLong = if (data_item.instrumentNameLong != null) data_item.instrumentNameLong ?: "" else ""
                maturityDate = if (data_item.row2Col3 != null) data_item.row2Col3 ?: "" else ""
            } else {
                instrumentNameLong = if (data_item.row1Col3 != null) data_item.row1Col3 ?: "" else ""
                maturityDate = if (data_item.row3Col3 != null) data_item.row3Col3 ?: "" else ""
            }
            val intrumentTypelist = GlobalClass.instrumentTypeList
            val currencyList = GlobalClass.currencyList
            // Here colorlevel is positionTypeId, not the item's colorlevel field, and it picks one
            // of four cards. Each branch hides the other three because a leaf holder may be reused
            // for a different card. Other ids, including null, match no branch.
            if(colorlevel in listOf(3,5,7,9,10,11,12,14)){
                val holderNEw = viewHolder as ConsolidationThirdItemViewHolder
                holderNEw.card_view_cash.visibility = View.GONE
                holderNEw.card_view_instrument.visibility = View.GONE
                holderNEw.fixed_term_cell.visibility = View.GONE
                holderNEw.card_view_instrument_new.visibility = View.VISIBLE
                // toInt truncates, so a quantity of 12.9 shows as 12.
                holderNEw.quantity_tv.text = "Quantity: ${data_item.row1Col2?.toInt()}"
                // A null or zero percentage leaves whatever text the holder already had.
                data_item.row1Col9?.let {
                    if(it != 0.0){
                        holderNEw.chf_tv_per.text = df.format(data_item.row1Col9) + "%"
                    }
                }
                // Null and zero count as not positive and get the red color: 1.234 shows "1.23%"
                // in green, -0.5 shows "-0.5%" in red.
                if((data_item.row1Col9?:0.0) > 0.0){
                    holderNEw.chf_tv_per.setTextColor(mContext.resources.getColor(R.color.common_green_color))
                }else{
                    holderNEw.chf_tv_per.setTextColor(mContext.resources.getColor(R.color.common_red_color))
                }
                holderNEw.instrument_name.text = data_item.instrumentName
                // Removing ".00" turns "1,250.00" into "1,250" before the currency code from
                // row1Col1 is appended.
                holderNEw.chf_tv.text =  Utility.getInstance().addCommasRoundOff(data_item.row1Col6)?.replace(".00", "")+" "+data_item.row1Col1
                // With an ISIN, the icon is "<ISIN>.png" in the instruments folder, and
                // altFilePath names the instrument type's logo. The loop has no break, so the last
                // matching type sets it.
                if(data_item.isinNr !=null && !TextUtils.isEmpty(data_item.isinNr)){
                    val intrumentUrl = data_item.isinNr + ".png"
                    var filePath = ""
                    for(datum in intrumentTypelist){
                        if (datum.instrumentTypeId == data_item.instrumentTypeId) {
                            if(datum.instrumentTypeLogo != null && !TextUtils.isEmpty(datum.instrumentTypeLogo)){
                                filePath = "&altFilePath=Images/Instruments/"+ datum.instrumentTypeLogo
                            }
                        }
                    }
                    Glide.with(mContext).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/Instruments/" + intrumentUrl+filePath).into(holderNEw.main_icon_img)
                }else if(data_item.instrumentTypeLogo != null && !TextUtils.isEmpty(data_item.instrumentTypeLogo)){
                    var altFilePath:String
                    for(datum in intrumentTypelist){
                        if (datum.instrumentTypeId == data_item.instrumentTypeId) {
                            altFilePath = if (data_item.instrumentTypeLogo != null && !TextUtils.isEmpty(data_item.instrumentTypeLogo)) {
                                "&altFilePath=Images/Instruments/" + data_item.instrumentTypeLogo
                            } else {
                                ""
                            }
                            Glide.with(mContext).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/Instruments/" + datum.instrumentTypeLogo + altFilePath).into(holderNEw.main_icon_img)

                        }
                    }
                }
                // The first currency whose short code equals row1Col1 gives the flag file
                // "<countryIsoText2>.png". A match without a country throws here.
                for (datum in currencyList) {
                    if (datum.currencyShort == data_item.row1Col1) {
                        val countryImgUrl = datum.country!!.countryIsoText2 + ".png"
                        Glide.with(mContext).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + countryImgUrl).into(holderNEw.chf_icon)
                        break
                    }
                }
                // Only leaf rows carry a tag and a click listener, so onClicked callers can read
                // the HoldingModelItemData from the view's tag.
                holderNEw.itemView.setTag(data_item)
                holderNEw.itemView.setOnClickListener { v -> onClicked?.invoke(v) }
            }else if (colorlevel == 1) {
                val holder1 = viewHolder as ConsolidationThirdItemViewHolder
                holder1.card_view_cash.visibility = View.VISIBLE
                holder1.card_view_instrument.visibility = View.GONE
                holder1.fixed_term_cell.visibility = View.GONE
                holder1.card_view_instrument_new.visibility = View.GONE
                // Cash card: the amount with ".00" removed, followed by its currency code.
                holder1.name_tv.text =  Utility.getInstance().addCommasRoundOff(data_item.row1Col2)?.replace(".00", "") + " " + data_item.row1Col1
                holder1.total_assets_tv.text = instrumentNameLong
                // A non-empty maturity date takes the place of the long instrument name.
                if (!TextUtils.isEmpty(maturityDate)) {
                    holder1.total_assets_tv.text = maturityDate
                }
                for (datum in currencyList) {
                    if (datum.currencyShort == data_item.row1Col1) {
                        // Unlike the other branches, a matching currency without a country is
                        // skipped and the search goes on to later entries.
                        if (datum.country == null) continue
                        val country = datum.country
                        val countryImgUrl = country!!.countryIsoText2 + ".png"
                        Glide.with(mContext).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + countryImgUrl).into(holder1.imgviewCash)
                        break
                    }
                }
                viewHolder.itemView.tag = data_item
                viewHolder.itemView.setOnClickListener { v -> onClicked?.invoke(v) }
            } else if (colorlevel == 2) {
                val holder2 = viewHolder as ConsolidationThirdItemViewHolder
                holder2.card_view_cash.visibility = View.GONE
                holder2.card_view_instrument_new.visibility = View.GONE
                holder2.fixed_term_cell.visibility = View.GONE
                holder2.card_view_instrument.visibility = View.VISIBLE
                // Removing "0.00" makes a zero amount show as just the currency code.
                holder2.total_tv.text = "" + Utility.getInstance().addCommasRoundOff(data_item.row2Col2)?.replace("0.00", "") + " " + data_item.row2Col1
                holder2.ins_date.text = Utility.getInstance().getConvertedStringTime(data_item.maturityDate)
                // The sum exists only when row1Col8 is non-null, and a missing row2Col8 counts as
                // 0: 1.5 with null gives 1.5. A null sum leaves the text as it was and colors it
                // red.
                val temp: Double? = data_item.row1Col8?.let { it + (data_item.row2Col8 ?: 0.0) }
                holder2.instotal_tv.text = "" + Utility.getInstance().addCommasRoundOff(data_item.row1Col2)?.replace("0.00", "") + " " + data_item.row1Col1
                temp?.let {
                    holder2.per_tv.text = df.format(it) + "%"
                }
                if((temp?:0.0) > 0.0){
                    holder2.per_tv.setTextColor(mContext.resources.getColor(R.color.common_green_color))
                }else{
                    holder2.per_tv.setTextColor(mContext.resources.getColor(R.color.common_red_color))
                }

                // Two flags: icon_imageview2 for the row2Col1 currency and icon_imageview for the
                // row1Col1 currency. Each uses the first match and throws if that match has no
                // country.
                for (datum in currencyList) {
                    if (datum.currencyShort == data_item.row2Col1) {
                        val country = datum.country
                        val countryImgUrl = country!!.countryIsoText2 + ".png"
                        Glide.with(mContext).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + countryImgUrl).into(holder2.icon_imageview2)
                        break
                    }
                }
                for (datum in currencyList) {
                    if (datum.currencyShort == data_item.row1Col1) {
                        val country = datum.country
                        val countryImgUrl = country!!.countryIsoText2 + ".png"
                        Glide.with(mContext).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + countryImgUrl).into(holder2.icon_imageview)
                        break
                    }
                }
                viewHolder.itemView.tag = data_item
                viewHolder.itemView.setOnClickListener { v -> onClicked?.invoke(v) }
            } else if (colorlevel == 4 || colorlevel == 8 || colorlevel == 13 || colorlevel == 15) {
                val holder4 = viewHolder as ConsolidationThirdItemViewHolder
                holder4.card_view_cash.visibility = View.GONE
                holder4.card_view_instrument_new.visibility = View.GONE
                holder4.fixed_term_cell.visibility = View.VISIBLE
                holder4.card_view_instrument.visibility = View.GONE
                // An empty rate leaves the holder's previous text in place.
                if (!TextUtils.isEmpty(data_item.row2Col3)) holder4.interest_tv.text = data_item.row2Col3
                // No ".00" removal here, so the amount keeps its decimals.
                var tv = Utility.getInstance().addCommasRoundOff(data_item.row1Col6)
                tv = "$tv ${data_item.row1Col1}"
                holder4.fixed_term_name.text = tv
                viewHolder.itemView.tag = data_item
                viewHolder.itemView.setOnClickListener { v -> onClicked?.invoke(v) }
                val row1Col1 = data_item.row1Col1
                var countryImgUrl: String
                for (datum in currencyList) {
                    if (datum.currencyShort == row1Col1) {
                        countryImgUrl = datum.country!!.countryIsoText2 + ".png"
                        Glide.with(mContext).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + countryImgUrl).into(holder4.fixed_term_cell_icon_img)
                        break
                    }
                }
            }
        }
        // Rows inserted while binding are unknown to the layout pass under way, so ask for another
        // pass, which binds them (in a list that lays out every row, each row is bound once).
        if (isfirstLaunch == true) viewHolder.itemView.post { viewHolder.itemView.requestLayout() }
    }

    /**
     * Set by a toggle click and cleared at the end of expand, or of collapse when that position
     * holds a group. A click that arrives while it is set does nothing.
     */
    private var actionLock: Boolean = false
    /**
     * Inserts rows after the group at position using a pre-incremented cursor, which keeps tree
     * order. For a group at 4 with children A (holding a1, a2) and B, A goes to 5, a1 to 6, a2 to
     * 7 and B to 8. Every expanded child group is marked not collapsed. The group's array must be
     * non-null.
     */
    fun expand(position: Int) {
        var currentPos = position
        if (mFilterList?.get(currentPos) is MAHoldingModel) {
            val model = mFilterList?.get(currentPos) as MAHoldingModel
            when (model.colorlevel) {
                // Level 1 opens its whole subtree, down to the children of its grandchild groups,
                // in one step.
                1 -> {
                    for (model2 in model.array!!) {
                        if (model2 is MAHoldingModel) {
                            val models2 = model2
                            models2.isCollapse = false
                            // Grandchildren are inserted whatever their type, and leaf
                            // grandchildren keep their colorlevel.
                            mFilterList?.add(++currentPos, model2)
                            if (models2.array?.size ?: 0 > 0)
                                for (model3 in models2.array!!) {
                                    mFilterList?.add(++currentPos, model3)
                                    if (model3 is MAHoldingModel) {
                                        val models3 = model3
                                        models3.isCollapse = false
                                        if (models3.array?.size ?: 0 > 0) {
                                            for (model4 in models3.array!!) {
                                                mFilterList?.add(++currentPos, model4)
                                            }
                                        }
                                    }
                                }
                        } else if (model2 is HoldingModelItemData) {
                            // Logs the leaf as JSON through Gson at debug level.
                            Log.d("TAG", "expand: " + Gson().toJson(model2))
                            // A leaf's colorlevel of 0 never matches collapse's stop levels 1 to
                            // 3, so the leaf is removed together with its parent.
                            model2.colorlevel = 0
                            mFilterList?.add(++currentPos, model2)
                        }
                    }
                    notifyDataSetChanged()
                }
                // Level 2 opens its child groups together with their direct children.
                2 -> {
                    for (model2 in model.array!!) {
                        if (model2 is MAHoldingModel) {
                            val models2 = model2
                            models2.isCollapse = false
                            mFilterList?.add(++currentPos, models2)
                            if (models2.array?.size ?: 0 > 0) {
                                for (model3 in models2.array!!) {
                                    mFilterList?.add(++currentPos, model3)
                                }
                            }
                        } else {
                            val data = model2 as HoldingModelItemData
                            data.colorlevel = 0
                            mFilterList?.add(++currentPos, data)
                        }
                    }
                    notifyDataSetChanged()
                }
                // A level 3 group is expected to hold only leaves, because each child is cast to
                // HoldingModelItemData.
                3 -> {
                    for (model2 in model.array!!) {
                        val data = model2 as HoldingModelItemData
                        data.colorlevel = 0
                        mFilterList?.add(++currentPos, data)
                    }
                    notifyDataSetChanged()
                }
            }
        }
        actionLock = false
    }

    /**
     * Removes rows after position until the list ends or it reaches a row at the same level as the
     * collapsed group or a higher one (a smaller colorlevel). Take A(1), B(2), leaf, C(2), leaf,
     * D(1). Collapsing B removes one leaf and stops at C, and collapsing A removes four rows and
     * stops at D.
     */
    fun collapse(position: Int) {
        // This index stays fixed because each removal shifts the next row into it.
        val currentPos = position + 1
        if (mFilterList?.get(position) is MAHoldingModel) {
            when ((mFilterList?.get(position) as MAHoldingModel).colorlevel) {
                1 -> {
                    while (true) {
                        // Leaf rows are compared by their colorlevel field, which expand sets to 0
                        // so they are always removed.
                        if (currentPos == mFilterList?.size
                                || mFilterList?.get(currentPos) is MAHoldingModel && (mFilterList?.get(currentPos) as MAHoldingModel).colorlevel == 1
                                || mFilterList?.get(currentPos) !is MAHoldingModel && (mFilterList?.get(currentPos) as HoldingModelItemData).colorlevel == 1) {
                            break
                        }
                        mFilterList?.removeAt(currentPos)
                    }
                    notifyDataSetChanged()
                }
                // Level 2 stops at any level 1 or 2 row.
                2 -> {
                    while (true) {
                        if (currentPos == mFilterList?.size
                                || mFilterList?.get(currentPos) is MAHoldingModel && (mFilterList?.get(currentPos) as MAHoldingModel).colorlevel == 1
                                || mFilterList?.get(currentPos) is MAHoldingModel && (mFilterList?.get(currentPos) as MAHoldingModel).colorlevel == 2
                                || mFilterList?.get(currentPos) !is MAHoldingModel && (mFilterList?.get(currentPos) as HoldingModelItemData).colorlevel == 1
                                || mFilterList?.get(currentPos) !is MAHoldingModel && (mFilterList?.get(currentPos) as HoldingModelItemData).colorlevel == 2) {
                            break
                        }
                        mFilterList?.removeAt(currentPos)
                    }
                    notifyDataSetChanged()
                }
                // Level 3 stops at any level 1, 2 or 3 row.
                3 -> {
                    while (true) {
                        if (currentPos == mFilterList?.size
                                || mFilterList?.get(currentPos) is MAHoldingModel && (mFilterList?.get(currentPos) as MAHoldingModel).colorlevel == 1
                                || mFilterList?.get(currentPos) is MAHoldingModel && (mFilterList?.get(currentPos) as MAHoldingModel).colorlevel == 2
                                || mFilterList?.get(currentPos) is MAHoldingModel && (mFilterList?.get(currentPos) as MAHoldingModel).colorlevel == 3
                                || mFilterList?.get(currentPos) !is MAHoldingModel && (mFilterList?.get(currentPos) as HoldingModelItemData).colorlevel == 1
                                || mFilterList?.get(currentPos) !is MAHoldingModel && (mFilterList?.get(currentPos) as HoldingModelItemData).colorlevel == 2
                                || mFilterList?.get(currentPos) !is MAHoldingModel && (mFilterList?.get(currentPos) as HoldingModelItemData).colorlevel == 3) {
                            break
                        }
                        mFilterList?.removeAt(currentPos)
                    }
                    notifyDataSetChanged()
                }
            }
            actionLock = false
        }
    }

    /**
     * A null list counts as empty.
     */
    override fun getItemCount(): Int {
        return mFilterList?.size ?: 0
    }

    /**
     * Level 1 group holder over consolidation_first_row.
     */
    class ConsolidationFirstItemViewHolder( itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var name_tv: TextView
        internal var total_assets_tv: TextView
        internal var toggle_btn: ImageView
        internal var main_container: LinearLayout

        init {
            name_tv = itemView.findViewById<View>(R.id.name_tv) as TextView
            total_assets_tv = itemView.findViewById<View>(R.id.total_assets_tv) as TextView
            toggle_btn = itemView.findViewById<View>(R.id.toggle_btn) as ImageView
            main_container = itemView.findViewById<View>(R.id.main_container) as LinearLayout
        }
    }

    /**
     * Level 2 group holder. Its text turns white when its container exists.
     */
    class ConsolidationSecondItemViewHolder( itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var name_tv: TextView
        internal var total_assets_tv: TextView
        internal var toggle_btn: ImageView
        internal var main_container: LinearLayout

        init {
            name_tv = itemView.findViewById<View>(R.id.name_tv) as TextView
            total_assets_tv = itemView.findViewById<View>(R.id.total_assets_tv) as TextView
            toggle_btn = itemView.findViewById<View>(R.id.toggle_btn) as ImageView
            main_container = itemView.findViewById<View>(R.id.main_container) as LinearLayout
        }
    }

    /**
     * Level 3 group holder over the same layout as level 2, kept separate for its own view type.
     */
    class ConsolidationSecondListItemViewHolder( itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var name_tv: TextView
        internal var total_assets_tv: TextView
        internal var toggle_btn: ImageView
        internal var main_container: LinearLayout

        init {
            name_tv =  itemView.findViewById<View>(R.id.name_tv) as TextView
            total_assets_tv = itemView.findViewById<View>(R.id.total_assets_tv) as TextView
            toggle_btn =  itemView.findViewById<View>(R.id.toggle_btn) as ImageView
            main_container =  itemView.findViewById<View>(R.id.main_container) as LinearLayout
        }
    }

    /**
     * Leaf holder. The layout must contain every view looked up here, since each lookup is cast to
     * a non-null view type.
     */
    class ConsolidationThirdItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var onClicked: ((View) -> Any)? = null
        internal var name_tv: TextView
        internal var total_assets_tv: TextView
        internal var instotal_tv: TextView
        internal var per_tv: TextView
        internal var total_tv: TextView
        internal var icon_imageview: CircleImageView
        internal var imgviewCash: CircleImageView
        internal var icon_imageview2: CircleImageView
        internal var ins_date: TextView
        internal var card_view_cash: CardView
        internal var card_view_instrument: CardView
        internal var card_view_instrument_new: CardView
        internal var fixed_term_cell: CardView
        internal var main_icon_img: CircleImageView
        internal var chf_icon: CircleImageView
        internal var fixed_term_cell_icon_img: CircleImageView
        internal var icon_quantity: ImageView
        internal var instrument_name: TextView
        internal var quantity_tv: TextView
        internal var chf_tv: TextView
        internal var chf_tv_per: TextView
        internal var fixed_term_name: TextView
        internal var interest_tv: TextView
        internal var icon_linear: LinearLayout
        internal var icon_n: RelativeLayout


        init {
            name_tv = itemView.findViewById(R.id.name_tv) as TextView
            total_assets_tv = itemView.findViewById(R.id.total_assets_tv) as TextView
            instotal_tv = itemView.findViewById(R.id.instotal_tv) as TextView
            per_tv = itemView.findViewById(R.id.per_tv) as TextView
            total_tv = itemView.findViewById(R.id.total_tv) as TextView
            icon_imageview = itemView.findViewById(R.id.icon_imageview) as CircleImageView
            imgviewCash = itemView.findViewById(R.id.imgviewCash) as CircleImageView
            icon_imageview2 = itemView.findViewById(R.id.icon_imageview2) as CircleImageView
            ins_date = itemView.findViewById(R.id.ins_date) as TextView
            card_view_cash = itemView.findViewById(R.id.card_view_cash) as CardView
            card_view_instrument = itemView.findViewById(R.id.card_view_instrument) as CardView
            card_view_instrument_new = itemView.findViewById(R.id.card_view_instrument_new) as CardView
            fixed_term_cell = itemView.findViewById(R.id.fixed_term_cell) as CardView
            main_icon_img = itemView.findViewById(R.id.main_icon_img) as CircleImageView
            chf_icon = itemView.findViewById(R.id.chf_icon) as CircleImageView
            fixed_term_cell_icon_img = itemView.findViewById(R.id.fixed_term_cell_icon_img) as CircleImageView
            icon_quantity = itemView.findViewById(R.id.icon_quantity) as ImageView
            instrument_name = itemView.findViewById(R.id.instrument_name) as TextView
            quantity_tv = itemView.findViewById(R.id.quantity_tv) as TextView
            chf_tv = itemView.findViewById(R.id.chf_tv) as TextView
            chf_tv_per = itemView.findViewById(R.id.chf_tv_per) as TextView
            fixed_term_name = itemView.findViewById(R.id.fixed_term_name) as TextView
            interest_tv = itemView.findViewById(R.id.interest_tv) as TextView
            icon_linear = itemView.findViewById(R.id.icon_linear) as LinearLayout
            icon_n = itemView.findViewById(R.id.icon_n) as RelativeLayout
        }
    }

    /**
     * Reads the organization settings JSON stored under KEY_ORGSETTING_PREF and parses it with the
     * app's Gson instance. Returns null when nothing is stored.
     */
    private fun getorgSettings(): OrgSettingReporting? {
        val prefval = AdvisorPrefManager.getInstance().getStringValue(mContext, "KEY_ORGSETTING_PREF")
        return if (prefval != null) Utility.getInstance().getGsonObject().fromJson(prefval, OrgSettingReporting::class.java) else null
    }

    /**
     * First-launch expansion. It inserts only direct children and does not notify the adapter,
     * relying on the requestLayout posted at the end of onBindViewHolder. Child groups open when
     * they are bound in turn. It inserts again each time the group is bound while isfirstLaunch
     * holds, and it leaves isCollapse unchanged.
     */
    fun expandAll(position: Int) {
        var currentPos = position
        if (mFilterList?.get(currentPos) is MAHoldingModel) {
            val model = mFilterList?.get(currentPos) as MAHoldingModel
            when (model.colorlevel) {
                // Level 1 children are inserted as they are, so their colorlevel is left
                // unchanged.
                1 -> {
                    for (model2 in model.array!!) {
                        mFilterList?.add(++currentPos, model2)
                    }
                }
                // Leaf children get colorlevel 0 so that a later collapse removes them.
                2 -> {
                    for (model2 in model.array!!) {
                        if (model2 is MAHoldingModel) {
                            mFilterList?.add(++currentPos, model2)
                        } else {
                            val data = model2 as HoldingModelItemData
                            data.colorlevel = 0
                            mFilterList?.add(++currentPos, data)
                        }
                    }
                }
                // Level 3 children must all be leaves, because of the cast.
                3 -> {
                    for (model2 in model.array!!) {
                        val data = model2 as HoldingModelItemData
                        data.colorlevel = 0
                        mFilterList?.add(++currentPos, data)
                    }
                }
            }
        }
    }
}
