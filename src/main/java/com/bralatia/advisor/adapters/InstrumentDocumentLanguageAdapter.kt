/*
 * Lists document languages as upper-cased labels and reports a tap by passing the caller a fresh
 * View whose id is doc_lang_paramView and whose tag is the tapped item. setData swaps the whole
 * list and redraws every row. Each holder takes the adapter's onClicked once, when it is created,
 * so the callback must be set before the list first lays out its rows; setting it later does not
 * reach holders that already exist.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.InstrumentDocumetDataItem
import com.bralatia.advisor.utils.Utility
import java.util.Locale

class InstrumentDocumentLanguageAdapter(val mContext: Context?) : RecyclerView.Adapter<InstrumentDocumentLanguageAdapter.ViewHolder>() {

    var dataList: ArrayList<InstrumentDocumetDataItem>? = null
    var onClicked: ((View) -> Any)? = null

    val currencyType = Utility.getInstance().currencyShort

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(mContext).inflate(R.layout.instrument_doc_lang_adapter, parent, false)
        val vh = ViewHolder(v)
        vh.onClicked = onClicked
        return vh
    }

    /**
     * A null list counts as empty, so no rows are requested until setData supplies one.
     */
    override fun getItemCount() = dataList?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val displayData = dataList?.get(position)
        dataList?.let { holder.bindData(displayData, position, mContext) }
    }

    fun setData(dataList: ArrayList<InstrumentDocumetDataItem>?){
        this.dataList = dataList
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val name = view.findViewById<TextView>(R.id.tv_doc_type_language)
        val item_main_container = view.findViewById<ConstraintLayout>(R.id.lang_item_main_container)
        var onClicked: ((View) -> Any)? = null
        var notifyDataSetInternal: ((position: Int) -> Unit)? = null

        fun bindData(displayData: InstrumentDocumetDataItem?, position: Int, mContext: Context?) {
            // Upper-casing uses the device's default locale, so the same language code can be
            // shown differently on devices set to different languages.
            name.text = displayData?.documentLanguage?.language2?.uppercase(Locale.getDefault())
            // The item is kept on the label's tag so the click listener reads whatever this holder
            // was bound to most recently, even after the holder is recycled.
            name?.tag = displayData
            item_main_container.setOnClickListener {
                // Hand the caller a detached view that carries the selected item as its tag
                val view = View(itemView.context)
                view.id = R.id.doc_lang_paramView
                view.tag = name?.tag
                onClicked?.invoke(view)
            }
        }
    }
}
