/*
 * A RecyclerView adapter lists source names with a check mark on those found in a selection set,
 * toggles membership on tap, and filters rows by text. setData must run before any binding,
 * because item count and binding dereference the displayed list and the set. Rows show
 * mFilterList, and the filter searches dataListId. A tap changes the caller's set in place and
 * then passes onClicked a newly built View with id search_clear_btn, whose tag holds the joined
 * selection.
 */
package com.bralatia.advisor.ui.fragment_instruments

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.utils.GlobalClass

class SourcePopupAdapter(var mContext: Context) :
    RecyclerView.Adapter<SourcePopupAdapter.ViewHolder>(), Filterable {

    var dataList: ArrayList<String>? = null
    /**
     * The full list that filtering searches; mFilterList is the subset currently displayed.
     */
    var dataListId: ArrayList<String>? = null
    private var mFilterList: ArrayList<String>? = null

    /**
     * This is the caller's own set object, so each toggle is visible to the caller.
     */
    private var currentSubscribedList: HashSet<String>? = null

    var onClicked: ((view: View) -> Any)? = null
    /**
     * The JvmName keeps this function from clashing on the JVM with the setter generated for the
     * onClicked property, which has the same signature.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (view: View) -> Any) { onClicked = f }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.row_instrument_source, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mFilterList!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.apply {
            findViewById<TextView>(R.id.name_tv).text = mFilterList!![position]

            // Fetched on every bind and tinted only when GlobalClass.bgColor is non-zero, so zero
            // leaves the untinted check mark.
            val drawable =
                holder.itemView.context!!.resources.getDrawable(R.drawable.check_mark) as Drawable

            if (GlobalClass.bgColor != 0) {
                drawable.setTint(
                    GlobalClass.bgColor
                )
            }

            // Names are trimmed before the lookup, so the row " A " counts as selected when the
            // set holds "A".
            if (currentSubscribedList!!.contains(mFilterList!![position].trim())) {
                findViewById<ImageView>(R.id.subscribed_radio).setImageDrawable(
                    drawable
                )
            } else {
                findViewById<ImageView>(R.id.subscribed_radio).setImageResource(R.drawable.circle_grey_bg)
            }

            // The listener captures the position from bind time and uses it for every lookup in
            // the click.
            findViewById<LinearLayout>(R.id.item_layout).setOnClickListener {

                if (currentSubscribedList!!.contains(mFilterList!![position].trim())) {
                    currentSubscribedList!!.remove(mFilterList!![position].trim())
                    findViewById<ImageView>(R.id.subscribed_radio).setImageResource(R.drawable.circle_grey_bg)
                } else {
                    currentSubscribedList!!.add(mFilterList!![position].trim())
                    findViewById<ImageView>(R.id.subscribed_radio).setImageDrawable(
                        drawable
                    )
                }
                // joinToString uses ", " as the separator, so {A, B} becomes "A, B"; the order
                // follows HashSet iteration and is not fixed.
                findViewById<TextView>(R.id.name_tv)?.tag =
                    currentSubscribedList!!.joinToString()

                // A fresh View is sent instead of the row, so listeners should read its id and tag
                // rather than its parent or position.
                onClicked?.invoke(View(it.context).apply {
                    id = R.id.search_clear_btn
                    tag = holder.itemView.findViewById<TextView>(R.id.name_tv)?.tag
                })
            }
        }
    }

    fun setData(
        mdatalist: ArrayList<String>,
        tempSubListId: ArrayList<String>,
        selecteedSubListId: HashSet<String>
    ) {
        dataList = mdatalist
        dataListId = tempSubListId
        // The displayed list and dataListId are the same list object, so all entries show until a
        // filter runs.
        mFilterList = tempSubListId
        currentSubscribedList = selecteedSubListId
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Matching is a case-insensitive substring test: "ab" matches "Alabama", and an empty
             * query returns the whole dataListId.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: ArrayList<String>?
                if (charString.isEmpty()) {
                    result = dataListId
                } else {
                    val filteredList = java.util.ArrayList<String>()
                    for (name in dataListId!!) {
                        if (name.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(name)
                        }
                    }
                    result = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                // Replaces the displayed list with the filter result and rebinds every row.
                mFilterList =
                    filterResults.values as java.util.ArrayList<String>?
                notifyDataSetChanged()
            }
        }
    }
}
