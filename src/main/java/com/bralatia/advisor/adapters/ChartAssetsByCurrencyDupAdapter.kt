/*
 * Renders a two-column table in a RecyclerView. Position 0 is a header built from the first two
 * titles, and each later position shows one SummaryDataListFinal entry as a name cell and a value
 * cell. setData stores the list, the value mode and the titles together and then refreshes every
 * row, and until it runs getItemCount reports zero rows. onBindViewHolder builds every cell in
 * code, after clearing the row's container, and picks fonts and the background from the entry's
 * colorLevel and from whether it is the last entry. Taps on any row go to the shared onClicked
 * callback.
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
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.SummaryDataListFinal
import com.bralatia.advisor.utils.Utility

import java.util.ArrayList

class ChartAssetsByCurrencyDupAdapter(val contex: Context) :
    RecyclerView.Adapter<ChartAssetsByCurrencyDupAdapter.RowViewHolder>() {
    /**
     * Backing rows for data positions; adapter position p reads index p - 1 because the header
     * takes position 0.
     */
    private var mdataList: ArrayList<SummaryDataListFinal>? = null
    /**
     * When true the value column shows valuePercent, otherwise valuationValue with grouped digits.
     */
    var showPercentage: Boolean = false
    /**
     * Header texts; only indexes 0 and 1 are read, so an array shorter than two fails when the
     * header binds, while a null array leaves both header cells blank.
     */
    private var titles: Array<String>? = null

    var onClicked: ((View) -> Any)? = null
    /**
     * The explicit JVM name is needed because the var onClicked already generates a setter named
     * setOnClicked that takes the same function type, which would clash on the JVM.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }


    /**
     * Replaces all three inputs at once and rebinds every row; passing null for dataList empties
     * the table, header included.
     */
    fun setData(
        showpercantage: Boolean,
        dataList: ArrayList<SummaryDataListFinal>?,
        titles: Array<String>
    ) {
        this.mdataList = dataList
        this.showPercentage = showpercantage
        this.titles = titles
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        return RowViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.table_list_item_dup,parent,false
            )
        )
    }

    private fun setHeaderBg(view: View) {
        view.setBackgroundResource(R.drawable.table_content_cell_bg)
    }

    private fun setContentBg(view: View) {
        view.setBackgroundResource(R.drawable.table_content_cell_bg)
    }

    override fun onBindViewHolder(holder: RowViewHolder, pos: Int) {
        val position = holder.adapterPosition;
        holder.onClicked = onClicked
        // Recycled rows keep the cells added by an earlier bind, so the container is emptied
        // before new TextViews go in; without this the cells would pile up.
        holder.itemView.findViewById<LinearLayout>(R.id.main_container).removeAllViews()
        // Row 0 is the header with the column titles; data rows follow it
        if (position == 0) {
            val itemView = holder.itemView
            setHeaderBg(itemView.findViewById<LinearLayout>(R.id.main_container))
            // Header cells fill the row height and get a wider left margin (20) than data cells
            // (12).
            val flagImageLayoutParam = LinearLayout.LayoutParams(
                (LinearLayout.LayoutParams.WRAP_CONTENT),
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            flagImageLayoutParam.setMargins(20, 4, 12, 4)

            // Exactly two header cells: the first is aligned to the start and the second to the
            // end, matching the name and value columns below.
            for (i in 0..1) {
                val nameView = TextView(itemView.context)
                nameView.setLineSpacing(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        5f,
                        itemView.resources.displayMetrics
                    ), 1.0f
                )

                nameView.layoutParams = flagImageLayoutParam
                // Width is fixed at 250 pixels so header and data cells line up column by column.
                nameView.minWidth = 250
                nameView.maxWidth = 250
                nameView.minHeight = 80
                nameView.maxHeight = 80
                nameView.maxLines = 1
                nameView.textSize = 14.0f
                if (i == 0) {
                    nameView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                } else {
                    nameView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                }
                nameView.setTextAppearance(itemView.context, R.style.style_fontsize_14)

                nameView.text = titles?.get(i)
                itemView.findViewById<LinearLayout>(R.id.main_container).addView(nameView)
            }
        } else {
            // Shifts by one for the header: with three entries, positions 1, 2 and 3 read indexes
            // 0, 1 and 2. The non-null assertion holds because getItemCount reports no rows while
            // the list is null.
            val item = mdataList!![position - 1]
            val itemView = holder.itemView
            // One LayoutParams object is shared by both cells of this row, giving each the same
            // wrap-content size and 12/4 margins.
            val flagImageLayoutParam = LinearLayout.LayoutParams(
                (LinearLayout.LayoutParams.WRAP_CONTENT),
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            flagImageLayoutParam.setMargins(12, 4, 12, 4)

            val nameView = TextView(itemView.context)
            nameView.layoutParams = flagImageLayoutParam
            nameView.setLineSpacing(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5f,
                    itemView.resources.displayMetrics
                ), 1.0f
            )
            when {
                item.colorLevel == 1 -> nameView.setTextAppearance(
                    itemView.context,
                    R.style.style_semibold_fontsize_16
                )
                item.colorLevel == 2 -> nameView.setTextAppearance(
                    itemView.context,
                    R.style.style_semibold_fontsize_16
                )
                else -> nameView.setTextAppearance(
                    itemView.context,
                    R.style.style_fontsize_14
                )
            }

            nameView.minWidth = 250
            nameView.maxWidth = 250
            nameView.minHeight = 80
            nameView.textSize = 14.0f

            nameView.maxHeight = 80
            nameView.maxLines = 2
            nameView.minLines = 1
            nameView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.bg_black_color
                )
            )
            nameView.gravity = Gravity.CENTER_VERTICAL // Vertically centered
            nameView.text = item.level1DisplayName.toString()
            // The last row is the total row
            if (position == mdataList!!.size) {
                nameView.setTextAppearance(
                    itemView.context,
                    R.style.style_semibold_fontsize_16
                )
                nameView.isAllCaps = true
                nameView.typeface = Typeface.DEFAULT_BOLD
            } else {
                nameView.setTextAppearance(
                    itemView.context,
                    R.style.style_fontsize_14
                )

            }



            itemView.findViewById<LinearLayout>(R.id.main_container).addView(nameView)

            val nameView1 = TextView(itemView.context)
            nameView1.layoutParams = flagImageLayoutParam
            nameView1.setLineSpacing(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5f,
                    itemView.resources.displayMetrics
                ), 1.0f
            )

            when {
                item.colorLevel == 1 -> nameView1.setTextAppearance(
                    itemView.context,
                    R.style.style_semibold_fontsize_16
                )
                item.colorLevel == 2 -> nameView1.setTextAppearance(
                    itemView.context,
                    R.style.style_semibold_fontsize_16
                )
                else -> nameView1.setTextAppearance(
                    itemView.context,
                    R.style.style_fontsize_14
                )
            }
            nameView1.minWidth = 250
            nameView1.maxWidth = 250
            nameView1.minHeight = 80
            nameView1.maxHeight = 80
            nameView1.maxLines = 2
            nameView1.textSize = 14.0f
            nameView1.minLines = 1

            nameView1.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.bg_black_color
                )
            )



            if (position == mdataList!!.size) {
                nameView1.setTextAppearance(itemView.context, R.style.style_semibold_fontsize_16)
                nameView1.typeface = Typeface.DEFAULT_BOLD
            } else {
                nameView1.setTextAppearance(itemView.context, R.style.style_fontsize_14)

            }
            nameView1.gravity = Gravity.CENTER_VERTICAL or Gravity.END
            // Concatenation with an empty string yields a String whatever type the Utility
            // formatter returns.
            if (!showPercentage) {
                nameView1.text = "" + Utility.getInstance()
                    .addCommasRoundOff(item.valuationValue)
            } else {
                nameView1.text = "" + Utility.getInstance()
                    .changePercentageDouble(item.valuePercent)
            }
            when {
                // colorLevel 1 gives the whole row the grey background; level 2 and any other
                // level use the plain cell background.
                item.colorLevel == 1 -> itemView.findViewById<LinearLayout>(R.id.main_container)
                    .setBackgroundResource(R.drawable.table_content_cell_bg_grey)
                item.colorLevel == 2 -> itemView.findViewById<LinearLayout>(R.id.main_container)
                    .setBackgroundResource(R.drawable.table_content_cell_bg)
                else -> itemView.findViewById<LinearLayout>(R.id.main_container)
                    .setBackgroundResource(R.drawable.table_content_cell_bg)
            }

            itemView.findViewById<LinearLayout>(R.id.main_container).addView(nameView1)
        }
        // The listener is set on every bind and forwards the tapped row view to the adapter's
        // current onClicked, so a callback assigned after binding still applies.
        holder.itemView.setOnClickListener {
            onClicked?.invoke(it)
        }
    }

    // One extra row for the header
    override fun getItemCount(): Int {
        // Empty until setData supplies a list; otherwise there is one header row plus one row per
        // entry, so three entries give four rows.
        return if (mdataList == null) {
            0
        } else {
            mdataList!!.size + 1
        }
    }

    inner class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var onClicked: ((View) -> Any)? = null
    }
}
