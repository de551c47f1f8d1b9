/*
 * Shows a grid of color swatches from color strings and reports the tapped index through
 * `ItemClickListener.onItemClick`.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R

class ColorPaletteGridAdapter(private var context: Context,
                              private val colorDataList: ArrayList<String>,
                              private val itemClickListener: ItemClickListener)
    : RecyclerView.Adapter<ColorPaletteGridAdapter.ViewHolder>() {

    /**
     * Assigned in `onCreateViewHolder`. Because every bind needs a created holder, it is
     * initialized before any click listener can use it.
     */
    lateinit var mItemClickListener: ItemClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.color_palette_item, parent, false)
        mItemClickListener = itemClickListener
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return colorDataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // `Color.parseColor` accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws on anything
        // it cannot parse.
        holder.llColor.setBackgroundColor(Color.parseColor(colorDataList[position]))
        // The position is fixed when the row is bound and indexes `colorDataList`.
        holder.itemView.setOnClickListener {
            mItemClickListener.onItemClick(position)
        }
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llColor: LinearLayout = itemView.findViewById(R.id.llColor)
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}
