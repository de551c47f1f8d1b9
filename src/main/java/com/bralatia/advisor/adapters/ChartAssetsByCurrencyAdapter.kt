/*
 * Builds a table of valuations broken down by currency, creating every cell in code at bind time.
 * Row 0 is a header with one cell per title. Each later row shows one SummaryDataListFinal entry
 * as a name cell, a valuation cell and one cell for each title from index 2 on. setData must run
 * before the list binds, because both row kinds index into titles. Every cell has the same fixed
 * width, so header and data columns line up. colorLevel 1 or 2 selects the semibold style, and
 * level 1 also turns the row grey.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.SummaryDataListFinal
import com.bralatia.advisor.utils.Utility

class ChartAssetsByCurrencyAdapter(
    val contex: Context,
) : RecyclerView.Adapter<ChartAssetsByCurrencyAdapter.RowViewHolder>() {
    private var mdataList: ArrayList<SummaryDataListFinal>?=null
    private var titles: Array<String>?=null
    var showPercentage: Boolean = false

    var onClicked: ((View) -> Any)? = null
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }

    /**
     * Holds only the click callback; all row content is added to the inflated layout in
     * onBindViewHolder.
     */
    open inner class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var onClicked: ((View) -> Any)? = null
    }

    fun setData(
        showpercantage: Boolean,
        dataList: ArrayList<SummaryDataListFinal>?,
        titles: Array<out String?>
    ) {
        this.mdataList = dataList
        this.showPercentage = showpercantage
        // The titles serve both as header texts and as the keys used to look up each currency
        // column in the row's maps.
        this.titles = titles as Array<String>?
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.table_list_item, parent, false)
        return RowViewHolder(view)
    }
    /**
     * Uses the same drawable as setContentBg, so header cells and data cells share one background.
     */
    private fun setHeaderBg(view: View) {
        view.setBackgroundResource(R.drawable.table_content_cell_bg)
    }

    private fun setContentBg(view: View) {
        view.setBackgroundResource(R.drawable.table_content_cell_bg)
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val getPosition = holder.adapterPosition
        holder.onClicked = onClicked
        // Cells are added in code on every bind, so the container is cleared first; otherwise a
        // recycled row would keep the cells from its previous item as well.
        holder.itemView.findViewById<LinearLayout>(R.id.main_item_container).removeAllViews()

        // Row 0 is the header built from the titles; the other rows show mdataList[position - 1]
        if(getPosition==0){
            val itemView: View =  holder.itemView
            setHeaderBg(itemView.findViewById<LinearLayout>(R.id.main_item_container))
            // Header cells fill the row height, while data cells below only wrap their content.
            val llp= LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.MATCH_PARENT)
            // setMargins takes pixels, so these gaps vary with screen density.
            llp.setMargins(12,4,12,4)

            var s:String
            for (item in titles!!.withIndex()) {
                s= item.value
                val ItemTextView: TextView = TextView(itemView.context)
                ItemTextView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f
                    , itemView.resources.displayMetrics), 1f)
                ItemTextView.layoutParams = llp
                // Setting the same minimum and maximum width fixes every cell at 250 pixels, which
                // keeps header columns aligned with data columns.
                ItemTextView.minWidth=250
                ItemTextView.maxWidth=250
                ItemTextView.minHeight=80
                ItemTextView.textSize=14F
                ItemTextView.maxHeight=80
                ItemTextView.maxLines=1
                ItemTextView.text = s

                ItemTextView.gravity=Gravity.END or Gravity.CENTER_VERTICAL
                ItemTextView.setTextAppearance(itemView.context, R.style.style_fontsize_14)
                itemView.findViewById<LinearLayout>(R.id.main_item_container).addView(ItemTextView)
            }
        } else {
            // Data rows are offset by one for the header: position 3 shows mdataList[2].
            val sdlf: SummaryDataListFinal = mdataList!![getPosition-1]

            val itemView: View = holder.itemView

            val llp= LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT)
            llp.setMargins(12,4,12,4)
            ResourcesCompat.getFont(
                itemView.context,
                R.font.helvetica_new_light)

            //Heading 1

            var HeadingTextView: TextView = TextView(itemView.context)
            HeadingTextView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f
                , itemView.resources.displayMetrics), 1f)
            HeadingTextView.layoutParams = llp

            // colorLevel 1 and 2 both use the semibold style; any other value, including null,
            // uses the regular style.
            if(sdlf.colorLevel!=null && sdlf.colorLevel == 1){
                HeadingTextView.setTextAppearance(itemView.context, R.style.style_semibold_fontsize_16)
            }else if(sdlf.colorLevel!=null && sdlf.colorLevel == 2){
                HeadingTextView.setTextAppearance(itemView.context, R.style.style_semibold_fontsize_16)
            }else{
                HeadingTextView.setTextAppearance(itemView.context, R.style.style_fontsize_14)
            }

            // Set after the text appearance, so this 14sp size replaces any size that the chosen
            // style sets.
            HeadingTextView.textSize=14F
            HeadingTextView.gravity = Gravity.END or Gravity.CENTER_VERTICAL

            HeadingTextView.minWidth=250
            HeadingTextView.maxWidth=250
            HeadingTextView.minHeight=80
            HeadingTextView.maxHeight=80
            HeadingTextView.maxLines=2
            HeadingTextView.minLines=1
            HeadingTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.bg_black_color))
            HeadingTextView.text = sdlf.level1DisplayName.toString()
            itemView.findViewById<LinearLayout>(R.id.main_item_container).addView(HeadingTextView)

            //Heading 2
            var ItemTextView: TextView = TextView(itemView.context)
            ItemTextView.layoutParams = llp
            ItemTextView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f
                , itemView.resources.displayMetrics), 1f)
            if(sdlf.colorLevel!=null && sdlf.colorLevel == 1){
                ItemTextView.setTextAppearance(itemView.context, R.style.style_semibold_fontsize_16)
            }else if(sdlf.colorLevel!=null && sdlf.colorLevel == 2){
                ItemTextView.setTextAppearance(itemView.context, R.style.style_semibold_fontsize_16)
            }else{
                ItemTextView.setTextAppearance(itemView.context, R.style.style_fontsize_14)
            }
            ItemTextView.minWidth=250
            ItemTextView.maxWidth=250
            ItemTextView.minHeight=80
            ItemTextView.maxHeight=80
            ItemTextView.maxLines=2
            ItemTextView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            ItemTextView.textSize=14F
            ItemTextView.minLines=1

            ItemTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.bg_black_color))
            ItemTextView.text = ""+ Utility.getInstance().addCommasRoundOff(sdlf.valuationValue)
            itemView.findViewById<LinearLayout>(R.id.main_item_container).addView(ItemTextView)

            // Titles 0 and 1 label the name and valuation cells, so the loop covers only the
            // currency columns. With 5 titles, items 2, 3 and 4 make three currency cells, for
            // five cells in all, matching the header. With fewer than 3 titles the range is empty.
            val stop:Int = titles!!.size-1

            for (item in 2..stop) {

                ItemTextView = TextView(itemView.context)
                ItemTextView.layoutParams = llp
                ItemTextView.setPadding(0, 0,0, 2)

                ItemTextView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f
                    , itemView.resources.displayMetrics), 1f)
                if(sdlf.colorLevel!=null && sdlf.colorLevel == 1){
                    ItemTextView.setTextAppearance(itemView.context, R.style.style_semibold_fontsize_16)
                }
                else if(sdlf.colorLevel!=null && sdlf.colorLevel == 2){
                    ItemTextView.setTextAppearance(itemView.context, R.style.style_semibold_fontsize_16)
                }else{
                    ItemTextView.setTextAppearance(itemView.context, R.style.style_fontsize_14)
                }

                ItemTextView.minWidth=250
                ItemTextView.maxWidth=250
                ItemTextView.minHeight=80
                ItemTextView.maxHeight=80
                ItemTextView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                ItemTextView.maxLines=2
                ItemTextView.textSize=14F
                ItemTextView.minLines=1
                ItemTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.bg_black_color))

                // getPosition equals the list size only on the last data row, which shows index
                // size-1; that row is set semibold and bold whatever its colorLevel.
                if(getPosition==mdataList?.size){
                    ItemTextView.setTextAppearance(itemView.context, R.style.style_semibold_fontsize_16)
                    ItemTextView.setTypeface(Typeface.DEFAULT_BOLD)
                }else if(sdlf.colorLevel != 1 && sdlf.colorLevel != 2){
                    ItemTextView.setTextAppearance(itemView.context, R.style.style_fontsize_14)
                }

                // The flag picks between the row's amount map and its percentage map, both keyed
                // by the column's title. A missing key leaves the cell empty rather than showing
                // zero.
                if (!showPercentage) {

                    val ilist =  titles?.get(item)
                    if(sdlf.currencyShortValue?.get(ilist)!=null) {
                        ItemTextView.text = "" + Utility.getInstance()
                            .addCommasRoundOff(sdlf.currencyShortValue?.get(titles?.get(item)))
                    }else{
                        ItemTextView.text = ""
                    }


                } else {
                    val ilist =  titles?.get(item)
                    if(sdlf.currencyShortPercentage?.get(ilist)!=null) {
                        ItemTextView.text = "" + Utility.getInstance()
                            .changePercentageDouble(sdlf.currencyShortPercentage?.get(titles?.get(item)))
                    }else{
                        ItemTextView.text = ""
                    }

                }

                // The row background depends only on colorLevel, so setting it once per column
                // gives the same result each time: grey for level 1, the standard cell background
                // otherwise.
                if(sdlf.colorLevel!=null && sdlf.colorLevel == 1){
                    itemView.findViewById<LinearLayout>(R.id.main_item_container).setBackgroundResource(R.drawable.table_content_cell_bg_grey)
                }else if(sdlf.colorLevel!=null && sdlf.colorLevel == 2){
                    itemView.findViewById<LinearLayout>(R.id.main_item_container).setBackgroundResource(R.drawable.table_content_cell_bg)
                }else{
                    itemView.findViewById<LinearLayout>(R.id.main_item_container).setBackgroundResource(R.drawable.table_content_cell_bg)
                }


                itemView.findViewById<LinearLayout>(R.id.main_item_container).addView(ItemTextView)


            }
        }



        // The tapped row view itself is passed to the callback, and the header row triggers it
        // too.
        holder.itemView.setOnClickListener {
            onClicked?.invoke(it)
        }
    }


    override fun getItemCount(): Int {
        // One extra row for the header. A null list gives 0, so no header is shown before setData,
        // while an empty list still shows the header.
        return if(mdataList==null) 0 else mdataList!!.size+1
    }
}
