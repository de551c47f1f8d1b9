/*
 * Lists ContactMedium items in a RecyclerView and filters them by their contactMedium text. It
 * works the same way as the address-type adapter: mObjectList keeps the full list, and mFilterList
 * is the list that binding, counting and clicks read. publishResults replaces mFilterList and
 * calls notifyDataSetChanged. The rows show only the title.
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
import com.bralatia.advisor.models.ContactMedium

class ContactMediumAdapter(
    private val mContext: Context,
    objectList: ArrayList<ContactMedium>?,
    private var onClickListener: OnClickListener
) : RecyclerView.Adapter<ContactMediumAdapter.ViewHolder>(), Filterable {

    private var mFilterList: List<ContactMedium>
    /**
     * Full list searched by every filter pass. Filtering never changes it.
     */
    private var mObjectList: List<ContactMedium>?
    private var mOnClickListener: OnClickListener

    /**
     * objectList is typed as nullable, but the !! makes a null list throw NullPointerException
     * while the adapter is being built.
     */
    init {
        mObjectList = objectList
        mFilterList = objectList!!
        mOnClickListener = this.onClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View =
            LayoutInflater.from(parent.context).inflate(R.layout.country_list_item, parent, false)
        return ViewHolder(v)
    }

    /**
     * Exceptions are printed and swallowed, so the list keeps running if binding one row fails.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val contactMedium: ContactMedium = mFilterList[position]
            if (contactMedium.contactMedium != "") {
                holder.tvTitle.setText(contactMedium.contactMedium)
            } else {
                holder.tvTitle.setText("")
            }
            // The icon view of the shared country_list_item layout is hidden on every row.
            holder.ivIcon.visibility = View.GONE
            // position is captured at bind time and looked up in mFilterList on tap, so the
            // listener receives the currently shown entry.
            holder.itemView.setOnClickListener {
                mOnClickListener.onItemClick(mFilterList[position])
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return mFilterList.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * An empty query returns all of mObjectList. Otherwise an item is kept when its
             * lower-cased contactMedium contains the lower-cased query: "MAIL" keeps "Email".
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults? {
                var filterResults: FilterResults? = null
                try {
                    filterResults = FilterResults()
                    val strCriteria = charSequence.toString()
                    if (mObjectList == null) {
                        mObjectList = ArrayList<ContactMedium>(mFilterList)
                    }
                    if (strCriteria.length == 0) {
                        filterResults.count = mObjectList!!.size
                        filterResults.values = mObjectList
                    } else {
                        val mList = ArrayList<ContactMedium>()
                        for (data in mObjectList!!) {
                            // Null or empty mediums are skipped, so they match only the empty
                            // query.
                            if (data.contactMedium != null && data.contactMedium != "") {
                                if (data.contactMedium!!.toLowerCase()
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
             * Both branches of performFiltering store an ArrayList, so this cast holds for results
             * from this Filter.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                try {
                    mFilterList = filterResults.values as ArrayList<ContactMedium>
                    notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById<View>(R.id.tvTitle) as TextView
        val ivIcon: ImageView = itemView.findViewById<View>(R.id.ivIcon) as ImageView
    }

    interface OnClickListener {
        fun onItemClick(contactMedium: ContactMedium?)
    }
}
