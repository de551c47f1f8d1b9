/*
 * Shows a searchable multi-select list of keywords. Rows come from mFilterList, which starts as
 * the full dataArray and is replaced by each filter result. The filter always searches the full
 * dataArray, so a new query does not build on earlier results. Taps add entries to or remove them
 * from selectedModel, which is the same list object the caller passed in, so the caller reads the
 * chosen keywords from that list.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.TypeModel
import com.bralatia.advisor.utils.GlobalClass

import java.util.ArrayList
import java.util.LinkedList
import java.util.Locale

class PortfolioActivityKeywordAdapter(
    private val mContext: Context,
    private val dataArray: ArrayList<TypeModel>,
    selectedModel: LinkedList<TypeModel>,
) :
    RecyclerView.Adapter<PortfolioActivityKeywordAdapter.ViewHolder>(),
    Filterable {
    /**
     * Holds the same reference as dataArray until the first filter result replaces it.
     */
    var mFilterList: ArrayList<TypeModel> = dataArray

    // Selection starts as the passed-in list, so a reopened picker shows the keywords already chosen
    var selectedModel: LinkedList<TypeModel> = selectedModel

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvLabel: TextView? = itemView.findViewById(R.id.tvLabel)
        var ivSelected: ImageView? = itemView.findViewById(R.id.ivSelected)
        var rowLayout: RelativeLayout? = itemView.findViewById(R.id.rowLayout)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.multi_select_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Tints the tick icon with the app-wide color from GlobalClass.
        val drawable = holder.ivSelected?.drawable
        if (drawable != null) {
            DrawableCompat.setTint(drawable, GlobalClass.bgColor)
        }



        holder.tvLabel!!.text = mFilterList[position].name
        // Here selection is matched by name. The click toggle below uses contains, which relies on
        // TypeModel equality instead. The tick is hidden first, so a reused row does not keep an old one.
        holder.ivSelected?.visibility = View.GONE
        for (models in selectedModel) {
            if ((mFilterList[position].name) == models.name) {
                holder.ivSelected?.visibility = View.VISIBLE
            }
        }
        // The position is captured when the row is bound. The notify calls below rebind the rows,
        // which installs a fresh listener after each change.
        holder.rowLayout?.setOnClickListener {
            if (!selectedModel.contains(mFilterList[position])) {
                selectedModel.add(mFilterList[position])

                holder.ivSelected?.visibility = View.VISIBLE
            } else {
                selectedModel.remove(mFilterList[position])
                holder.ivSelected?.visibility = View.GONE
            }
            // Both notify calls trigger a rebind, which recomputes the tick from selectedModel by
            // name.
            notifyItemChanged(position)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return mFilterList.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            //run on a background thread
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                // An empty query returns the unfiltered dataArray itself. Otherwise the name is
                // tested for a case-insensitive substring, so the query "gro" matches "Growth".
                val resultList = if (charString.isEmpty()) {
                    dataArray
                } else {
                    val filteredList = ArrayList<TypeModel>()
                    for (models: TypeModel in dataArray) {
                        if (models.name!!.lowercase(Locale.getDefault())
                                .contains(charString.lowercase(Locale.getDefault()))
                        ) {
                            filteredList.add(models)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            //runs on a ui thread
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // The cast holds because performFiltering always stores an ArrayList of TypeModel.
                mFilterList = filterResults.values as ArrayList<TypeModel>



                notifyDataSetChanged()
            }
        }
    }


}
