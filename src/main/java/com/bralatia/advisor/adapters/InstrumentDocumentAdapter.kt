/*
 * Shows one row per document type, taken from the keys of a LinkedHashMap, and lists that key's
 * language entries in a horizontal nested list. A row's position picks its key by the map's
 * insertion order. On each bind, the key's list feeds a new InstrumentDocumentLanguageAdapter. The
 * click callback passes from this adapter to each holder when the holder is created, and from the
 * holder to its inner adapter, so taps on rows and on language items reach one handler.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralatia.advisor.R
import com.bralatia.advisor.models.InstrumentDocumetDataItem
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

class InstrumentDocumentAdapter(val mContext: Context?) : RecyclerView.Adapter<InstrumentDocumentAdapter.ViewHolder>() {
    /**
     * Keys are document types and values are their language entries; setData replaces the whole
     * map and redraws every row.
     */
    var dataList: LinkedHashMap<InstrumentDocumetDataItem, ArrayList<InstrumentDocumetDataItem>>? = null
    var onClicked: ((View) -> Any)? = null
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }
    /**
     * Read once when the adapter is built; the !! throws if no short currency is set at that
     * moment.
     */
    val currencyType: String = Utility.getInstance().currencyShort!!
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.instrument_doc_adapter, parent, false)
        val holder = ViewHolder(view)
        // The callback is copied at creation, so setOnClicked must run before rows are inflated or
        // those holders keep the earlier callback.
        holder.onClicked = onClicked
        return holder
    }

    override fun getItemCount(): Int {
        return if ((dataList?.size ?: 0) > 0) {
            dataList?.size ?: 0
        } else 0
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        dataList?.let { holder.bindData(it,position,mContext) }
    }

    fun setData(dataList: LinkedHashMap<InstrumentDocumetDataItem, ArrayList<InstrumentDocumetDataItem>>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.tv_heading)
        val image = view.findViewById<ImageView>(R.id.image)
        val item_main_container = view.findViewById<ConstraintLayout>(R.id.item_main_container)
        val imageLinear = view.findViewById<LinearLayout>(R.id.image_linear)
        val recyclerview: RecyclerView? = view.findViewById(R.id.recyclerview)
        var onClicked: ((View) -> Any)? = null


        var notifyDataSetInternal: ((Int) -> Unit)? = null
        fun bindData(dataList: LinkedHashMap<InstrumentDocumetDataItem, ArrayList<InstrumentDocumetDataItem>>?,position: Int,context : Context?){
            // The key array is rebuilt on each bind; position 2 selects the third key inserted
            // into the map.
            val data = dataList?.keys!!.toTypedArray()[position]
            val childData = dataList?.get(data)
            name.text = data.documentType?.documentDesc

            // Zero stands for no colour set, so the layout's own background stays.
            if(GlobalClass.bgColor != 0){
                imageLinear.setBackgroundColor(GlobalClass.bgColor)
            }

            item_main_container.setOnClickListener {
                onClicked?.invoke(it)
            }

            // Only a non-empty logo name loads an image, appended to the organization file path
            // under the document type images folder.
            if (data.documentType?.logo != null && !TextUtils.isEmpty(data.documentType?.logo)) {
                val url = "/api/Files/OrganizationFile?filePath=Images/InstrumentDocumentTypes/" + data.documentType?.logo
                Glide.with(context!!).load(Constants.BASE_URL + url).into(image)
            }

            val manager = LinearLayoutManager(context)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerview?.layoutManager = manager
            // A new inner adapter is made on every bind and gets this holder's callback, so
            // language taps go to the same handler as row taps.
            val innerAdapter = InstrumentDocumentLanguageAdapter(context)
            recyclerview?.adapter = innerAdapter
            innerAdapter.onClicked = onClicked

            // Language entries of this document type, ordered by language
            innerAdapter.setData(ArrayList(childData?.sortedBy { it.documentLanguage?.language2 }!!))
        }
    }


}
