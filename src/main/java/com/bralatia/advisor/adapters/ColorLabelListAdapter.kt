/*
 * Shows color labels in a list that a text search can narrow. `colorDataList` holds every item and
 * `filterList` holds what is currently shown. `getFilter` rebuilds `filterList` by
 * case-insensitive substring match on `colorLabel` and redraws the list. Taps on a row or its
 * delete view report the adapter position, which indexes `filterList`, not `colorDataList`.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.ColorLabelModel.Datum

import java.util.Locale

class ColorLabelListAdapter(private var context: Context, private val colorDataList: ArrayList<Datum>, private val itemClickListener: ItemClickListener) : RecyclerView.Adapter<ColorLabelListAdapter.ViewHolder>(), Filterable {

    private var mItemClickListener: ItemClickListener = itemClickListener
    /**
     * The list being displayed. It is replaced wholesale by `publishResults`.
     */
    private var filterList : ArrayList<Datum> = ArrayList()

    init {
        // Starts as the same list object as `colorDataList`, so before any filtering, caller
        // changes to that list show here after a notify.
        filterList = colorDataList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.color_label_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return filterList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.tvTitle.text = filterList[position].colorLabel
        // `Color.parseColor` throws `IllegalArgumentException` if the stored `color` string is not
        // a valid color.
        holder.ivColor.setColorFilter(Color.parseColor(filterList[position].color))

        // `position` is captured at bind time, so it is an index into the filtered list as it
        // stood then.
        holder.foregroundView.setOnClickListener { mItemClickListener.onItemClick(position) }

        holder.tvDelete.setOnClickListener {
            mItemClickListener.onDelete(position)
        }
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
        fun onDelete(position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val ivColor: ImageView = itemView.findViewById(R.id.ivColor)
        val tvDelete: TextView = itemView.findViewById(R.id.tvDelete)
        val foregroundView: FrameLayout = itemView.findViewById(R.id.foregroundView)
    }

    override fun getFilter(): Filter {
        return object : Filter() {

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // An empty query returns the full list object itself, which restores every item.
                val newList = if (constraint.toString().isEmpty()) {
                    colorDataList
                } else {
                    val resultList = ArrayList<Datum>()
                    colorDataList.forEach {
                        // Both sides are lowercased with `Locale.ROOT`. For example, the query
                        // "RE" keeps "Red" and "Urgent Review" and drops "Blue".
                        if (it.colorLabel.lowercase(Locale.ROOT).contains(constraint.toString().lowercase(Locale.ROOT)))
                            resultList.add(it)
                    }
                    resultList
                }
                val filterResults = FilterResults()
                filterResults.values = newList
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // The unchecked cast relies on `performFiltering` always storing an
                // `ArrayList<Datum>` in `values`.
                filterList = results?.values as ArrayList<Datum>
                notifyDataSetChanged()
            }
        }
    }
}
