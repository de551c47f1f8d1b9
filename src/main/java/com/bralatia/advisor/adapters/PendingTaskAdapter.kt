/*
 * Shows pending tasks in a RecyclerView and narrows them with a case-insensitive search on the
 * title. Each row shows the title and board description joined by " | ". The full list stays in
 * dataList, and filterList holds what is on screen. getItemCount and onBindViewHolder read only
 * filterList, and the filter's publishResults replaces it and redraws. A tap on a row passes that
 * task to the ItemListener given at construction.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.PendingTaskModel
import java.util.Locale

class PendingTaskAdapter(
    var mContext: Context,
    pendingTaskList: List<PendingTaskModel.Datum>,
    itemListener: ItemListener,
) : RecyclerView.Adapter<PendingTaskAdapter.ViewHolder>(), Filterable {
    private var itemListener: ItemListener = itemListener
    var dataList = pendingTaskList
    /**
     * Starts as the full list, so every task shows before any filter runs; publishResults replaces
     * it afterwards.
     */
    private var filterList: List<PendingTaskModel.Datum> = pendingTaskList
    private var itemClickListener: ItemListener = itemListener


    interface ItemListener {
        fun onItemClick(selectedItem: PendingTaskModel.Datum)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mInflater = LayoutInflater.from(mContext)
        val itemView = mInflater.inflate(R.layout.pending_task_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return filterList.size
    }


     override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Example: title "Review" with board description "Q3" shows as "Review | Q3".
        holder.tvTitle.text = filterList[position].taskTitle + " | "+ filterList[position].taskBoardDesc

        holder.itemView.setOnClickListener {
            // Reports the task from the shown, possibly filtered list, not from dataList.
            itemClickListener.onItemClick(filterList[position])
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                // An empty query returns dataList itself, which restores the whole list.
                val result = if (charString.isEmpty()) dataList else {
                    val filteredList: MutableList<PendingTaskModel.Datum> = ArrayList()
                    for (task in dataList) {

                        // Both sides are lowercased with the default locale and matched as a
                        // substring, so the query "rev" matches "Monthly Review". Only taskTitle
                        // is searched, not taskBoardDesc.
                        if (task.taskTitle
                                .lowercase(Locale.getDefault())
                                .contains(charString.lowercase(Locale.getDefault()))
                        ) {
                            filteredList.add(task)
                        }
                    }
                    filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                filterList = (filterResults.values as MutableList<PendingTaskModel.Datum>?)!!
                notifyDataSetChanged()
            }
        }
    }


     class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
     }

}
