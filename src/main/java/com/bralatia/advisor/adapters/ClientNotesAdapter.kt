/*
 * Shows note cards with edit and delete buttons and filters them by title. The Filter from
 * getFilter rebuilds filterList and redraws every row. Before a tap reaches the ItemClickListener,
 * its position in the shown subset is turned back into the note's index in the full list, so the
 * caller can work on its own list.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.NotesModel

import java.util.Locale

/**
 * Shows note cards. notesDataList is the full set, and filterList is the subset currently shown.
 * Row positions in this adapter index filterList; the positions handed to the listener index
 * notesDataList.
 */
class ClientNotesAdapter(
    private var context: Context,
    private var notesDataList: ArrayList<NotesModel.Datum>,
    private val itemClickListener: ItemClickListener,
) : RecyclerView.Adapter<ClientNotesAdapter.ViewHolder>(), Filterable {

    private val mItemClickListener = itemClickListener
    var filterList = ArrayList<NotesModel.Datum>()

    /**
     * filterList starts as the very same list object as notesDataList, so before any filtering a
     * row position and a full-list index coincide.
     */
    init {
        filterList = notesDataList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.client_notes_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.tvTitle.text = filterList[position].noteTitle
        holder.tvValue.text = filterList[position].noteContent

        // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything else, so every note needs a parsable color.
        holder.ivEditCircle.setColorFilter(Color.parseColor(filterList[position].color))
        holder.rlTitleBar.setBackgroundColor(Color.parseColor(filterList[position].color))
        holder.tvValue.setBackgroundColor(Color.parseColor(filterList[position].color))
        // The title bar alpha fades the whole bar including its children, while the content view
        // only fades its background drawable, keeping the note text opaque; 85 of 255 is about one
        // third opacity.
        holder.rlTitleBar.alpha = .7f
        holder.tvValue.background.setAlpha(85)

        holder.llEdit.setOnClickListener {
            // The position is the one captured when this row was bound, and it refers to
            // filterList. The listener gets the note's index in notesDataList.
            mItemClickListener.onEdit(notesDataList.indexOf(filterList[position]), holder.llEdit)
        }

        // indexOf returns the first element equal to the shown note, so notes that compare equal
        // all map to the index of the first one.
        holder.llDelete.setOnClickListener {
            mItemClickListener.onDelete(notesDataList.indexOf(filterList[position]))
        }
    }

    override fun getItemCount(): Int {
        return filterList.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Filter runs this step on a worker thread, and it only reads notesDataList;
             * filterList is replaced afterwards in publishResults on the main thread.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val charString: String = charSequence.toString()
                // An empty query returns the full list object itself, so filterList becomes
                // notesDataList again and positions line up with it.
                val result = if (charString.isEmpty()) {
                    notesDataList
                } else {
                    val filteredList = ArrayList<NotesModel.Datum>()
                    for (row in notesDataList) {
                        // This is a case-insensitive substring test on the title only; the query
                        // "tax" keeps a note titled "Annual Tax Review" but not one that mentions
                        // tax only in its content.
                        if (row.noteTitle.lowercase(Locale.ROOT).contains(charString.lowercase(
                                Locale.ROOT))) {
                            filteredList.add(row)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence?,
                results: FilterResults?
            ) {
                filterList = results?.values as ArrayList<NotesModel.Datum>
                notifyDataSetChanged()
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvValue: TextView = itemView.findViewById(R.id.tvValue)
        val llDelete: LinearLayout = itemView.findViewById(R.id.llDelete)
        val llEdit: LinearLayout = itemView.findViewById(R.id.llEdit)
        val rlTitleBar: RelativeLayout = itemView.findViewById(R.id.rlTitleBar)
        val llContentView: LinearLayout = itemView.findViewById(R.id.llContentView)
        val ivEditCircle: ImageView = itemView.findViewById(R.id.ivEditCircle)
    }


    interface ItemClickListener {
        fun onEdit(position: Int, view: View)
        fun onDelete(position: Int)
    }
}
