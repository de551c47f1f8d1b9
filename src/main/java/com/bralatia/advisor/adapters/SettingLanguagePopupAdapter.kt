/*
 * Feeds a RecyclerView of languages, one text row per language, and narrows the rows by a text
 * query. setData puts the same list in place as both the search source and the displayed list. The
 * Filter searches the source, and publishResults makes its result the displayed list. Tapping a
 * name hands onClicked a new View with the id action_noty whose tag is the tapped Datum, so the
 * receiver reads the choice from that tag.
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
import com.bralatia.advisor.models.LanguageModel

class SettingLanguagePopupAdapter(val contex: Context?) : Filterable,
    RecyclerView.Adapter<SettingLanguagePopupAdapter.ViewHolder>() {

    var dataList: ArrayList<LanguageModel.Datum>? = null
    /**
     * The rows actually shown; getItemCount and onBindViewHolder read only this list, so nothing
     * appears until setData or a filter result sets it.
     */
    private var mFilterList: ArrayList<LanguageModel.Datum>? = null
    var onClicked: ((View) -> Any)? = null
    /**
     * Set this before holders are created, because onCreateViewHolder copies the callback into
     * each new holder and existing holders keep the one they got.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var notifyDataSetInternal: ((Int) -> Unit)? = null
        var onClicked: ((View) -> Any)? = null
        val languageName: TextView = itemView.findViewById(R.id.language_name)

        fun bindData(displayData: LanguageModel.Datum, position: Int, contex: Context?) {
            languageName.text = displayData.languageLong

            val holder = this

            // The tag is reassigned on each bind, so a recycled row reports the language it now
            // shows rather than its earlier one.
            languageName.tag = displayData
            // The click is reported through a new view whose tag carries the selected language
            languageName.setOnClickListener {
                val view = View(holder.itemView.context)
                view.id = R.id.action_noty
                view.tag = holder.languageName.tag
                holder.onClicked?.invoke(view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(contex).inflate(R.layout.row_language, parent, false)
        val viewHolder = ViewHolder(view)
        viewHolder.onClicked = onClicked
        return viewHolder
    }

    override fun getItemCount(): Int {
        return mFilterList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list binds nothing; otherwise the position must lie within the displayed list.
        mFilterList?.get(position)?.let { holder.bindData(it, position, contex) }
    }

    fun setData(dataList: ArrayList<LanguageModel.Datum>?) {
        this.dataList = dataList
        this.mFilterList = dataList
        notifyDataSetChanged()
    }


    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                var result: ArrayList<LanguageModel.Datum>?
                if (charString.isEmpty()) {
                    // An empty query shows the full source list again, as the same list and not a
                    // copy.
                    result = dataList
                } else {
                    val filteredList = ArrayList<LanguageModel.Datum>()
                    // Names that contain the query in any letter case are kept, so "eng" matches
                    // "English" but not "French".
                    for (language in dataList ?: mFilterList!!) {
                        if (language.languageLong.toLowerCase()
                                .contains(charString.toLowerCase())
                        ) {
                            filteredList.add(language)
                        }
                    }
                    result = filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // This swaps in the filter result and redraws all rows.
                mFilterList = filterResults.values as ArrayList<LanguageModel.Datum>
                notifyDataSetChanged()
            }
        }
    }
}
