/*
 * Lists countries in a popup with name, flag and, when visibleISD is set, the ISD code, and
 * narrows the list by a text query. The full list and the shown list start as the same list from
 * setData. The filter builds a new shown list, which publishResults swaps in before redrawing.
 * Every tap is reported to one callback as a new View whose id names the tapped element and whose
 * tag holds the row's ValidityCountryData, so the handler reads the country from the tag.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralatia.advisor.R
import com.bralatia.advisor.models.ValidityCountryData
import com.bralatia.advisor.utils.Constants
import java.util.Locale

class InstrumentDocumentCountryPopupAdapter(private val mContext: Context?, private val visibleISD: Boolean) : RecyclerView.Adapter<InstrumentDocumentCountryPopupAdapter.ViewHolder>(), Filterable {
    var dataList: ArrayList<ValidityCountryData>? = null
    /**
     * The rows currently shown; getItemCount and onBindViewHolder read this list, not dataList.
     */
    private var mFilterList: ArrayList<ValidityCountryData>? = null
    var onClicked: ((View) -> Any)? = null
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.row_currency_new, parent, false)
        val holder = ViewHolder(view)
        // Passed in at creation, so the callback must be set before the list inflates its rows.
        holder.onClicked = onClicked
        return holder
    }

    override fun getItemCount(): Int {
        return if ((mFilterList?.size ?: 0) > 0) {
            mFilterList?.size ?: 0
        } else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mFilterList?.get(position)?.let { holder.bindData(it, position, mContext,visibleISD) }
        // Must come after bindData, which hides the code view; with visibleISD true the code is
        // shown again.
        if (visibleISD){
            holder.currencyCode.visibility=View.VISIBLE
        }

    }

    fun setData(dataList: ArrayList<ValidityCountryData>?) {
        this.dataList = dataList
        // Both fields refer to one list until a filter result replaces mFilterList.
        this.mFilterList = dataList
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on the filter's worker thread; an empty query returns the full list itself, so
             * clearing the search restores every country.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val resultList: ArrayList<ValidityCountryData>?
                if (charString.isEmpty()) {
                    resultList = dataList
                } else {
                    // Case-insensitive match on the country description
                    val filteredList = ArrayList<ValidityCountryData>()
                    for (data in dataList!!) {
                        // Both sides are lowercased with the default locale and a null description
                        // never matches; the query "ind" keeps "India" and "Indonesia".
                        if (data.countryDesc?.lowercase(Locale.getDefault())?.contains(charString.lowercase(Locale.getDefault())) == true) filteredList.add(data)
                    }
                    resultList = filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Runs on the main thread; besides setData, this is the only place the shown list
                // changes.
                mFilterList = filterResults.values as ArrayList<ValidityCountryData>?
                notifyDataSetChanged()
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val currencyll = view.findViewById<LinearLayout>(R.id.currency_foreground_view)
        val currencyName = view.findViewById<TextView>(R.id.currency_name)
        val currencyCode = view.findViewById<TextView>(R.id.currency_code)
        val currencyFlag = view.findViewById<ImageView>(R.id.currency_flag)
        var onClicked: ((View) -> Any)? = null


        var notifyDataSetInternal: ((Int) -> Unit)? = null
        fun bindData(displayData: ValidityCountryData, position: Int, context: Context?, visibleISD: Boolean) {
            currencyName.text = displayData.countryDesc
            // Without visibleISD or a code the text is cleared, so a recycled row shows no stale
            // code.
            if (visibleISD && displayData.countryIsdCode !=null){
                currencyCode.text = displayData.countryIsdCode!!.toString()
            } else {
                currencyCode.text = ""
            }


            if (displayData.countryIsoText2 != null) {
                if (!TextUtils.isEmpty(displayData.countryIsoText2)) {
                    // The two-letter ISO code is lowercased to form the flag file name, so "FR"
                    // becomes "fr.png".
                    val filePath =
                        displayData.countryIsoText2!!.lowercase(Locale.getDefault()) + ".png"
                    Glide.with(context!!).load( Constants.BASE_URL+ "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + filePath).into(currencyFlag)
                }
            }

            // The tags carry the row data that each click handler copies onto the view it reports.
            if (currencyName != null) currencyName.tag = displayData
            if (currencyCode != null) currencyCode.tag = displayData
            if (currencyCode != null) currencyCode.visibility = View.GONE

            // Clicks are reported as a fresh view carrying the clicked element's id and the row data as tag
            currencyName?.setOnClickListener {
                val view = View(itemView.context)
                view.id = R.id.currency_name
                view.tag = currencyName?.tag
                onClicked?.invoke(view)
            }
            // A tap anywhere on the row reports the name's tag, which holds the same row data.
            currencyll?.setOnClickListener {
                val view = View(itemView.context)
                view.id = R.id.currency_foreground_view
                view.tag = currencyName?.tag
                onClicked?.invoke(view)
            }
            // Reports the code view's tag, set to the same row data as the name's tag.
            currencyCode?.setOnClickListener {
                val view = View(itemView.context)
                view.id = R.id.currency_code
                view.tag = currencyCode?.tag
                onClicked?.invoke(view)
            }
        }


    }
}
