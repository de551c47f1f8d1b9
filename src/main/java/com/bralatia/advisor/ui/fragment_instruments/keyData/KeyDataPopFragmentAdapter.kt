/*
 * Shows a list of strings as tappable title rows in a RecyclerView and reports taps through
 * onClicked. Each holder copies the adapter's onClicked when it is created, so the listener must
 * be set before the list is attached. A tap delivers a new View whose id is title_textview and
 * whose tag is the row's text. setData replaces the list and redraws every row.
 */
package com.bralatia.advisor.ui.fragment_instruments.keyData

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R

class KeyDataPopFragmentAdapter(val context: Context) : RecyclerView.Adapter<KeyDataPopFragmentAdapter.ViewHolder>() {
    /**
     * setData accepts null, but getItemCount needs a non-null list.
     */
    var dataList : List<String>? = ArrayList<String>()
    var onClicked: ((View) -> Any)? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var title_textview: AppCompatTextView? = null
        var onClicked: ((View) -> Any)? = null

        init {
            title_textview = view.findViewById(R.id.title_textview)
        }

        fun bindData(list :String,position :Int) {
            title_textview!!.text = list
            if(title_textview != null) {
                title_textview!!.setOnClickListener {
                    // Hand the tapped title to the listener as the tag of a view carrying the item id
                    val view = View(itemView?.context)
                    // This id is what the popup's onClick matches on.
                    view.id = R.id.title_textview
                    view.tag = title_textview?.text
                    onClicked?.let { it -> it(view) }
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var itemlist = LayoutInflater.from(context)
                .inflate(R.layout.keydata_popup_adaptor_item, parent, false)

        var holder = ViewHolder(itemlist)
        // Copied only once, here, so changing onClicked later does not reach holders that already
        // exist.
        holder.onClicked = this.onClicked;
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var data = dataList?.get(position)
        data?.let { holder.bindData(data,position) }
    }

    override fun getItemCount(): Int {
        return dataList!!.size
    }

    fun setData(dataList: List<String>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }
}
