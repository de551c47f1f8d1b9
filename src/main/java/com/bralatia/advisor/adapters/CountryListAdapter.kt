/*
 * Lists CountryListData items in a RecyclerView, showing each country's name and a flag loaded
 * from the server. mObjectList keeps the full list and mFilterList holds the rows on screen. The
 * Filter searches mObjectList by countryDesc, and publishResults swaps the result into mFilterList
 * and calls notifyDataSetChanged. A tap passes the shown item to the OnClickListener.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.CountryListData
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.Utility

class CountryListAdapter(
    private val mContext: Context,
    objectList: ArrayList<CountryListData>,
    private var onClickListener: OnClickListener
) : RecyclerView.Adapter<CountryListAdapter.ViewHolder>(), Filterable {

    /**
     * Rows on screen, first the same instance as mObjectList, then each filter result.
     */
    private var mFilterList: List<CountryListData>
    /**
     * Full list that filtering reads and never changes.
     */
    private var mObjectList: List<CountryListData>?
    private var mOnClickListener: OnClickListener

    init {
        mFilterList = objectList
        mObjectList = objectList
        mOnClickListener = onClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View =
            LayoutInflater.from(parent.context).inflate(R.layout.country_list_item, parent, false)
        return ViewHolder(v)
    }

    /**
     * Any exception is printed and swallowed, so the list keeps running when binding one row
     * fails.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val countryListData: CountryListData = mFilterList[position]
            if (countryListData.countryDesc != "") {
                holder.tvTitle.setText(countryListData.countryDesc)
            } else {
                holder.tvTitle.setText("")
            }
            // A null or empty code, or the text "null" in any letter case, shows the add_blue
            // drawable and skips the network load.
            if (countryListData.countryIsoText2 == null || (countryListData.countryIsoText2!!.equals(
                    "null",
                    true
                ) || countryListData.countryIsoText2!!.length == 0)
            ) {
                holder.ivIcon.setImageResource(R.drawable.add_blue)
            } else {
                // The flag URL is Constants.BASE_URL plus a fixed path plus the code and ".png",
                // so code "FR" requests ".../CountryFlags/FR.png". add_blue is passed as the last
                // argument.
                Utility.getInstance().loadImageThumbnail(
                    mContext,
                    Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + countryListData.countryIsoText2 + ".png",
                    holder.ivIcon,
                    R.drawable.add_blue
                )
            }
            // Reads mFilterList[position] on tap, so the item comes from the filtered list.
            holder.itemView.setOnClickListener {
                mOnClickListener.onItemClick(mFilterList[position])
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return mFilterList.size;
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * An empty query returns all of mObjectList. Otherwise a case-insensitive substring
             * test on countryDesc decides: "GER" keeps "Germany", and blank names are dropped.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults? {
                var filterResults: FilterResults? = null
                try {
                    filterResults = FilterResults()
                    val strCriteria = charSequence.toString()
                    if (mObjectList == null) {
                        mObjectList = ArrayList(mFilterList)
                    }
                    if (strCriteria.length == 0) {
                        filterResults.count = mObjectList!!.size
                        filterResults.values = mObjectList
                    } else {
                        val mList = ArrayList<CountryListData>()
                        for (data in mObjectList!!) {
                            if (data.countryDesc != null && data.countryDesc != "") {
                                if (data.countryDesc!!.toLowerCase()
                                        .contains(strCriteria.toLowerCase())
                                ) {
                                    mList.add(data)
                                }
                            }
                        }
                        filterResults.count = mList.size
                        filterResults.values = mList
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return filterResults!!
            }

            /**
             * The cast holds because performFiltering always stores an ArrayList in values.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                try {
                    mFilterList = filterResults.values as ArrayList<CountryListData>
                    notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Holds the tvTitle and ivIcon views of country_list_item, the layout all three adapters
     * inflate.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById<View>(R.id.tvTitle) as TextView
        val ivIcon: ImageView = itemView.findViewById<View>(R.id.ivIcon) as ImageView
    }

    interface OnClickListener {
        fun onItemClick(countryListData: CountryListData?)
    }
}
