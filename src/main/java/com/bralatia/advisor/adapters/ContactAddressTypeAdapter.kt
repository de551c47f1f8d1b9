/*
 * Shows ContactAddressType items in a RecyclerView and narrows them with a text filter.
 * mObjectList keeps the full list and mFilterList holds the rows on screen. getItemCount, binding
 * and clicks all read mFilterList. The Filter builds a new list from mObjectList, and
 * publishResults swaps it into mFilterList and calls notifyDataSetChanged so the rows are bound
 * again.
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
import com.bralatia.advisor.models.ContactAddressType

class ContactAddressTypeAdapter(
    private val mContext: Context,
    objectList: ArrayList<ContactAddressType>,
    private var onClickListener: OnClickListener
) : RecyclerView.Adapter<ContactAddressTypeAdapter.ViewHolder>(), Filterable {

    /**
     * Rows on screen. It starts as the same list instance as mObjectList and is replaced by each
     * published filter result.
     */
    private var mFilterList: List<ContactAddressType>
    /**
     * Full list that every filter pass searches, so an empty query brings all items back.
     */
    private var mObjectList: List<ContactAddressType>?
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
     * Any exception here is printed and swallowed, so the list keeps running if binding one item
     * throws.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val contactAddressType: ContactAddressType = mFilterList[position]
            if (contactAddressType.contactAddressTypeDesc != "") {
                holder.tvTitle.setText(contactAddressType.contactAddressTypeDesc)
            } else {
                holder.tvTitle.setText("")
            }
            // add_blue is shown when icon is null, empty, or the text "null" in any letter case.
            // Any other value shows img_placeholder, so the icon text itself is never loaded.
            if (contactAddressType.icon == null || (contactAddressType.icon!!.equals(
                    "null",
                    true
                ) || contactAddressType.icon!!.length == 0)
            ) {
                holder.ivIcon.setImageResource(R.drawable.add_blue)
            } else {
                holder.ivIcon.setImageResource(R.drawable.img_placeholder)
            }
            // The lambda captures position and reads mFilterList only when tapped, so the listener
            // gets the entry from the list shown at that moment.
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
             * An empty query returns the whole mObjectList. Any other query keeps items whose
             * description holds it, ignoring case: query "HO" keeps "Home" because "home" contains
             * "ho".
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
                        val mList = ArrayList<ContactAddressType>()
                        for (data in mObjectList!!) {
                            // Items with a null or empty description never match a non-empty
                            // query.
                            if (data.contactAddressTypeDesc != null && data.contactAddressTypeDesc != "") {
                                if (data.contactAddressTypeDesc!!.toLowerCase()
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
             * The cast holds because both branches of performFiltering store an ArrayList in
             * values.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                try {
                    mFilterList = filterResults.values as ArrayList<ContactAddressType>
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
        fun onItemClick(contactAddressType: ContactAddressType?)
    }
}
