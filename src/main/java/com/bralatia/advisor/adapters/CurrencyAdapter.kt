/*
 * Lists CurrencyModel.Datum entries with their long name, short code and country flag, narrows
 * them with a text filter, and reports the tapped currency's short code to a Callbacks listener.
 * The list passed in stays the source. mFilterList holds what the rows show: performFiltering
 * builds a new list from the source, and publishResults swaps it in and redraws. Clicks are wired
 * by ButterKnife in each holder and look up the item in mFilterList by adapter position, so they
 * match the filtered rows on screen.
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
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.bralatia.advisor.R
import com.bralatia.advisor.interfaces.Callbacks
import com.bralatia.advisor.models.CurrencyModel
import com.bralatia.advisor.utils.Constants
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Locale

class CurrencyAdapter(
    private val mContext: Context,
    private val mObjectList: List<CurrencyModel.Datum>,
    var mCallbacks: Callbacks
) : RecyclerView.Adapter<CurrencyAdapter.MyViewHolder>(), Filterable {

    /**
     * This starts as the same list as the source, so every currency shows until a filter runs.
     */
    private var mFilterList: List<CurrencyModel.Datum> = mObjectList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val mInflater = LayoutInflater.from(parent.context)
        val view: View = mInflater.inflate(R.layout.row_currency, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val dataModel: CurrencyModel.Datum = mFilterList[position]
        holder.currencyName!!.text = dataModel.currencyLong
        holder.currencyCode!!.text = dataModel.currencyShort

        // A flag load starts only when an ISO code is present; otherwise the row shows the
        // layout's placeholder.
        if (dataModel.country != null && dataModel.country.countryIsoText2 != null && !TextUtils.isEmpty(
                dataModel.country.countryIsoText2
            )
        ) {
            // For an ISO code of "DE", the request ends in Images/CountryFlags/DE.png under
            // Constants.BASE_URL.
            val path = dataModel.country.countryIsoText2 + ".png"
            Glide.with(mContext).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + path)
                .into(holder.currencyFlag!!)
        } else {
            // Clearing the pending Glide request stops a recycled row from later showing a flag
            // that was loaded for an earlier currency.
            Glide.with(mContext).clear(holder.currencyFlag!!)
            holder.currencyFlag!!.setImageResource(R.drawable.img_placeholder)
        }
    }

    override fun getItemCount(): Int {
        return mFilterList.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val resultList = if (charString.isEmpty()) {
                    mObjectList
                } else {
                    val filteredList = java.util.ArrayList<CurrencyModel.Datum>()
                    // Both sides are lowercased with the default locale before the substring
                    // check, so a query of "dol" keeps "US Dollar".
                    for (row in mObjectList) {
                        // name match condition
                        if (row.currencyLong.lowercase(Locale.getDefault())
                                .contains(charString.lowercase(Locale.getDefault()))
                        ) {
                            filteredList.add(row)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Filter runs performFiltering off the main thread and publishResults on it, so
                // the list swap and the redraw happen on the UI thread.
                mFilterList = filterResults.values as java.util.ArrayList<CurrencyModel.Datum>
                notifyDataSetChanged()
            }
        }
    }

    inner class MyViewHolder(view: View?) : RecyclerView.ViewHolder(
        view!!
    ) {
        @JvmField
        @BindView(R.id.currency_name)
        var currencyName: TextView? = null

        @JvmField
        @BindView(R.id.currency_code)
        var currencyCode: TextView? = null

        @JvmField
        @BindView(R.id.currency_flag)
        var currencyFlag: CircleImageView? = null

        /**
         * ButterKnife fills the three nullable fields and registers the currency_row click handler
         * here. The fields stay null until this runs, which is why onBindViewHolder uses !! on
         * them.
         */
        init {
            ButterKnife.bind(this, view!!)
        }

        @OnClick(R.id.currency_row)
        fun OnRecyclerItemClick(view: View?) {
            val currencyShort = mFilterList[adapterPosition].currencyShort
            mCallbacks.onItemClicked(currencyShort, "curr")

        }
    }
}
