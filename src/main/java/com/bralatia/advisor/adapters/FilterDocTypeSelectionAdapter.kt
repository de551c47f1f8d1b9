/*
 * Shows a searchable, collapsible list of document types in which tapping a row expands it and
 * collapses every other row, and an expanded row shows its subtypes in a nested list. setData
 * points both the full list and the displayed list at the same object, and getFilter later swaps
 * only the displayed list. onCreateViewHolder copies onClicked into each holder once, so
 * setOnClicked has to run before holders are created. A row click first toggles selection through
 * notifyDataSetChangedInternal and then calls the outside callback.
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

import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.models.DocumentSubType
import com.bralatia.advisor.models.DocumentTypeDatum
import com.bralatia.advisor.utils.DividerItemDecorator
import com.bralatia.advisor.utils.GlobalClass

class FilterDocTypeSelectionAdapter(val contex: Context?) : RecyclerView.Adapter<FilterDocTypeSelectionAdapter.ViewHolder>() ,
    Filterable {
    /**
     * dataList is the full source and filterList is what is shown and indexed by adapter position;
     * the two are the same object until a non-empty filter is published.
     */
    var dataList : ArrayList<DocumentTypeDatum>? = null
    var filterList : ArrayList<DocumentTypeDatum>? = null
     var onClicked:((View)-> Any)? = null
    /**
     * The JvmName keeps this function from clashing on the JVM with the setter the onClicked
     * property already generates under the same name and parameter type.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View)-> Any) { onClicked = f }

     /**
      * validateCount is a position in filterList, and the loop matches by identity across
      * dataList: with dataList [A, B, C] filtered to [B], position 0 toggles B while A and C are
      * set to false.
      */
     fun notifyDataSetChangedInternal(validateCount : Int, view: View) {
         // toggle the clicked group and collapse all others
         val clicked = filterList?.get(validateCount)
         for (documentType in dataList.orEmpty()) {
             if(documentType === clicked){
                 // A null selected counts as collapsed, so the first tap expands the row.
                 documentType?.selected = !(documentType?.selected ?: false)
             }else{
                 documentType?.selected = false
             }
         }
         // A full refresh is used because the tap can change the expanded state of any row.
         notifyDataSetChanged()
     }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(contex).inflate(R.layout.chart_selection_pop_up_adapter, parent, false)
        val viewholder = ViewHolder(view)
        viewholder.onClicked = onClicked
        // Each holder calls back into this adapter's toggle through a bound function reference.
        viewholder.notifyDataSetInternal = ::notifyDataSetChangedInternal
        return viewholder
    }

    override fun getItemCount(): Int {
        // This returns zero before setData runs or when the data is null.
        return filterList?.size ?: 0
    }

    override fun onBindViewHolder(holder : ViewHolder, position :Int) {
        filterList?.get(position)?.let { holder.bindData(it,position,contex) }
    }
    fun setData(datalist : ArrayList<DocumentTypeDatum>?){
        this.dataList = datalist
        this.filterList = datalist
        notifyDataSetChanged()
    }
    class ViewHolder(view : View): RecyclerView.ViewHolder(view) {
        val tv_group_title = view.findViewById<TextView>(R.id.tv_group_title)
        val tv_group_sub_title = view.findViewById<TextView>(R.id.tv_group_sub_title)
        val recyclerview = view.findViewById<RecyclerView>(R.id.recyclerview)
        /**
         * In the initializers that follow, view still means the constructor parameter, but inside
         * bindData it means this divider child.
         */
        val view = view.findViewById<View>(R.id.view)
        val dropDownImg = view.findViewById<ImageView>(R.id.drop_down_icon)
        /**
         * Each holder owns one nested adapter and reuses it each time the holder is bound.
         */
        private val adapter : FilterDocumentSubtypePopUpRecyclerAdapter = FilterDocumentSubtypePopUpRecyclerAdapter(view.context)
        var notifyDataSetInternal:((Int,View)-> Unit)? = null
        var onClicked:((View)-> Any)? = null
        fun  bindData(model: DocumentTypeDatum, position : Int, contex : Context?){
            tv_group_title.text = model.documentDescription
            adapter.onClicked = onClicked
            // A row opens only when it is selected and has at least one subtype; otherwise the
            // nested list and divider are hidden and the arrow points right.
            if(model.selected == true && model.documentSubTypes != null && model.documentSubTypes?.size!! >0) {
                recyclerview.visibility = View.VISIBLE
                view.visibility = View.VISIBLE
                recyclerview?.layoutManager =
                    LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
                val dividerItemDecoration: DividerItemDecorator?
                val icon = itemView.context.resources.getDrawable(R.drawable.abc_list_divider_material)
                dividerItemDecoration = DividerItemDecorator(icon)
                // Holders are recycled, so this guard stops a second divider decoration from
                // stacking on every rebind.
                if (recyclerview.itemDecorationCount == 0) recyclerview?.addItemDecoration(dividerItemDecoration)
                recyclerview?.adapter = adapter
                adapter.setData(model.documentSubTypes as ArrayList<DocumentSubType>)
                dropDownImg.setImageResource(R.drawable.ic_arrow_down_black)
            }else{
                recyclerview.visibility = View.GONE
                view.visibility = View.GONE
                dropDownImg.setImageResource(R.drawable.ic_arrow_right_black)
            }
            // The tint follows setImageResource because that call replaces the drawable being
            // tinted.
            DrawableCompat.setTint(dropDownImg.drawable, GlobalClass.bgColor);

            // Listeners read the clicked model back from the view's tag.
            itemView.tag = model
            itemView.setOnClickListener {
                // The toggle runs before the outside callback, so the callback already sees the
                // updated selected flags.
                notifyDataSetInternal?.invoke(position,it)
                onClicked?.invoke(it)
            }

        }
    }



    /**
     * Android runs performFiltering off the main thread and publishResults on it; an empty query
     * restores the full list.
     */
    override fun getFilter(): Filter {

        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val resultList: ArrayList<DocumentTypeDatum>?
                if (charString.isEmpty()) {
                    resultList = dataList
                } else {
                    val filteredList = ArrayList<DocumentTypeDatum>()
                    // The match is a case-insensitive substring test, and the subtype JSON
                    // includes field names as well as values.
                    for (row in dataList!!) {
                        // match on the description or on the serialized subtypes
                        if (row.documentDescription!!.toLowerCase()
                                .contains(charString.toLowerCase()) || Gson().toJson(row.documentSubTypes).toLowerCase().contains(charString.toLowerCase())
                        ) {
                            filteredList.add(row)
                        }
                    }

                    resultList = filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults

            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                // Only the displayed list is swapped, so selection flags kept on shared objects in
                // dataList survive filtering.
                filterList = filterResults.values as ArrayList<DocumentTypeDatum>?
                // refresh the list with filtered data
                notifyDataSetChanged()
            }
        }

    }
}
