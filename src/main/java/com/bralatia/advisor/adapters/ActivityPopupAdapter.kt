/*
 * Shows activity types in a RecyclerView, each row with a logo, a description and a mark telling
 * whether its id is in a selected-id set, and lets a text query narrow the rows. setData must run
 * first, because it supplies the rows, the logo map and that set, and getItemCount and binding
 * dereference them with !!. Tapping a row toggles its id in the set and hands onClicked a new View
 * whose tag holds the joined ids. The filter from getFilter swaps the displayed list and redraws
 * every row.
 */
package com.bralatia.advisor.adapters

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
import com.bralatia.advisor.models.ActivityTypesData
import com.bralatia.advisor.utils.GlobalClass

import java.util.Locale.getDefault

class ActivityPopupAdapter (var mContext: Context): RecyclerView.Adapter<ActivityPopupAdapter.ViewHolder>(), Filterable {
    /**
     * Rows currently displayed; setData sets it to the full list and publishResults replaces it.
     */
    private var mFilterList: List<ActivityTypesData>? = null
    var dataList: List<ActivityTypesData>? = null
    /**
     * Published unchanged when the query is empty.
     */
    var dataListId: List<ActivityTypesData>? = null
    /**
     * Maps a logo string to a drawable resource id.
     */
    private var imageMap: HashMap<String,Int> = HashMap()
    /**
     * Holds the same set object given to setData, so toggles made here also change the caller's
     * set.
     */
    private var currentSubscribedList: HashSet<String>? = null
    var onClicked : ((View) -> Any)? = null
    /**
     * The JvmName keeps this function's JVM signature apart from the setter generated for the
     * onClicked property, which has the same parameter type.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.row_activity_filter, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mFilterList!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.name_tv).text = mFilterList!![position].activityType.activityTypeDesc
        val checkMark = holder.itemView.context.resources.getDrawable(R.drawable.check_mark)
        // A bgColor of 0 leaves the checkmark in its own drawable color.
        if (GlobalClass.bgColor != 0) {
            checkMark.setTint(GlobalClass.bgColor)
        }
        // If the logo has no entry in imageMap, the image view shows the layout's placeholder.
        if (imageMap[mFilterList!![position].activityType.logo] != null) {
            itemView.findViewById<ImageView>(R.id.comp_logo)
                .setImageResource(imageMap[mFilterList!![position].activityType.logo.toString()]!!)
        } else {
            itemView.findViewById<ImageView>(R.id.comp_logo).setImageResource(R.drawable.img_placeholder)
        }
        // Subscription is detected by looking the id up in the set
        if (currentSubscribedList!!.contains(mFilterList!![position].activityType.activityTypeId.toString())) {
            itemView.findViewById<ImageView>(R.id.subscribed_radio).setImageDrawable(checkMark)
        } else {
            itemView.findViewById<ImageView>(R.id.subscribed_radio)
                .setImageResource(R.drawable.circle_grey_bg)
        }
        // A tap removes the id if present or adds its trimmed form otherwise, then swaps the mark
        // in place without rebinding the row.
        itemView.findViewById<LinearLayout>(R.id.main_container).setOnClickListener {
            if (currentSubscribedList!!.contains(mFilterList!!.get(position).activityType.activityTypeId.toString())){
                currentSubscribedList!!.remove(mFilterList!!.get(position).activityType.activityTypeId.toString())
                itemView.findViewById<ImageView>(R.id.subscribed_radio).setImageResource(R.drawable.circle_grey_bg)
            } else {
                currentSubscribedList!!.add(mFilterList!!.get(position).activityType.activityTypeId.toString().trim())
                itemView.findViewById<ImageView>(R.id.subscribed_radio).setImageDrawable(checkMark)
            }

            // joinToString separates with ", ", so selected ids 3 and 7 give "3, 7" or "7, 3"
            // depending on HashSet order.
            itemView.findViewById<TextView>(R.id.name_tv)?.tag = currentSubscribedList!!.joinToString()
            // Synthetic view carrying the joined selection ids to the click callback
            val view = View(it.context)
            // The callback sees select_all as the view id and the joined id string as the tag.
            view.id = R.id.select_all
            view.tag = itemView.findViewById<TextView>(R.id.name_tv)?.tag
            onClicked?.invoke(view)

        }
    }

    /**
     * Resets the displayed list to the full list, which drops any active filter; this method does
     * not call notifyDataSetChanged itself.
     */
    fun setData(mdatalist: List<ActivityTypesData>, selecteedSubListId: HashSet<String>, imageMap: HashMap<String, Int>){
        dataList = mdatalist
        mFilterList = mdatalist
        this.imageMap = imageMap
        currentSubscribedList = selecteedSubListId

    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Android's Filter calls this on a worker thread. Matching is a case-insensitive
             * substring test in the default locale, so "RUN" matches "Trail running".
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val resultList: List<ActivityTypesData>?
                if (charString.isEmpty()) {
                    resultList = dataListId
                } else {
                    val filteredList = ArrayList<ActivityTypesData>()
                    // Filtering starts from the full list, so each new query is matched
                    // against every row rather than the previous result.
                    for (row in dataList!!) {
                        if (row.activityType.activityTypeDesc.lowercase(getDefault()).contains(charString.lowercase(getDefault()))) {
                            filteredList.add(row)
                        }
                    }
                    resultList = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Runs on the UI thread with the list built above; the next query is still matched
                // against dataList, not this result.
                mFilterList = filterResults.values as MutableList<ActivityTypesData>?
                notifyDataSetChanged()
            }
        }
    }

}
