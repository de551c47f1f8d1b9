/*
 * Feeds a RecyclerView of currencies, each row showing the long name, the short code and a flag
 * image that Glide loads from the server, and narrows the rows by a text query. setData stores one
 * list as both the search source and the displayed list. getFilter builds a filtered list from
 * that source, and publishResults makes it the displayed list. A row tap reaches onClicked as a
 * new View whose id marks a currency choice and whose tag is the tapped Datum.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bralatia.advisor.R
import com.bralatia.advisor.models.CurrencyModel
import com.bralatia.advisor.utils.Constants

import de.hdodenhof.circleimageview.CircleImageView

class SettingCurrencyPopupAdapter(val contex: Context?) : Filterable,
    RecyclerView.Adapter<SettingCurrencyPopupAdapter.ViewHolder>() {

    /**
     * The full, unfiltered list; the filter searches this one whenever it is set.
     */
    var dataList: ArrayList<CurrencyModel.Datum>? = null
    /**
     * The rows actually shown; getItemCount and onBindViewHolder read only this list, so nothing
     * appears until setData or a filter result fills it.
     */
    private var mFilterList: ArrayList<CurrencyModel.Datum>? = null
    var onClicked: ((View) -> Any)? = null
    /**
     * Call this before the list creates its holders, because onCreateViewHolder copies the current
     * callback into each holder and later changes never reach existing ones.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var notifyDataSetInternal: ((Int) -> Unit)? = null
        var onClicked: ((View) -> Any)? = null
        val currencyName: TextView = itemView.findViewById(R.id.currency_name)
        val currencyCode: TextView = itemView.findViewById(R.id.currency_code)
        val currencyFlag: CircleImageView = itemView.findViewById(R.id.currency_flag)

        fun bindData(displayData: CurrencyModel.Datum, position: Int, contex: Context?) {
            val holder = this
            currencyName.text = displayData.currencyLong
            currencyCode.text = displayData.currencyShort
            val countryIsoCode = displayData.country?.countryIsoText2
            // A null ISO code and an empty one both fall through to the placeholder branch.
            if (countryIsoCode != null && !TextUtils.isEmpty(countryIsoCode)) {
                // For example, the code "US" gives "US.png", which is appended to the flag path
                // under BASE_URL.
                val flagName = countryIsoCode + ".png"
                Glide.with(contex!!)
                    .load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + flagName)
                    .into(currencyFlag)
            } else {
                // Cancelling any Glide request still pending on a recycled view keeps an earlier
                // row's flag from landing here after the placeholder is set.
                Glide.with(currencyFlag).clear(currencyFlag)
                currencyFlag.setImageResource(R.drawable.img_placeholder)
            }

            // Tags are reassigned on every bind, so a recycled row reports the currency it now
            // shows rather than its earlier one.
            currencyName.tag = displayData
            currencyCode.tag = displayData
            // The click is reported through a new view whose tag carries the selected currency
            currencyName.setOnClickListener {
                val view = View(holder.itemView.context)
                view.id = R.id.action_setting_currency
                view.tag = holder.currencyName.tag
                holder.onClicked?.invoke(view)
            }

            currencyCode.setOnClickListener {
                val view = View(holder.itemView.context)
                view.id = R.id.action_setting_currency
                view.tag = holder.currencyCode.tag
                holder.onClicked?.invoke(view)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(contex).inflate(R.layout.row_currency, parent, false)
        val viewHolder = ViewHolder(view)
        viewHolder.onClicked = onClicked
        return viewHolder
    }

    override fun getItemCount(): Int {
        return mFilterList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list binds nothing; otherwise the position must lie within the displayed list.
        mFilterList?.get(position)?.let { holder.bindData(it, position, contex) }
    }

    fun setData(dataList: ArrayList<CurrencyModel.Datum>?) {
        this.dataList = dataList
        this.mFilterList = dataList
        notifyDataSetChanged()
    }


    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: ArrayList<CurrencyModel.Datum>?
                if (charString.isEmpty()) {
                    result = dataList
                } else {
                    val filteredList = ArrayList<CurrencyModel.Datum>()
                    // Matching is a case-insensitive substring test on the long name: the query
                    // "dol" keeps "US Dollar" and "Australian Dollar" but drops "Euro".
                    for (currency in dataList ?: mFilterList!!) {
                        if (currency.currencyLong.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(currency)
                        }
                    }
                    result = filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // This runs after filtering has finished, replacing the displayed list and
                // redrawing every row.
                mFilterList = filterResults.values as ArrayList<CurrencyModel.Datum>?
                notifyDataSetChanged()
            }
        }
    }
}
