/*
 * Shows a list of instruments in a RecyclerView and narrows it by a text query. setData stores the
 * full list in data and the same list object as mFilterList, which binding and counting read, so
 * it must run before the adapter is used or those lateinit reads throw. The Filter searches data
 * and publishes a fresh copy into mFilterList, after which the two no longer share one list. Each
 * row gets text, a coloured price change and a logo loaded by Glide, and a tap hands the row's
 * InstrumentData to onClicked through a tagged View.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralatia.advisor.R
import com.bralatia.advisor.models.InstrumentData
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import kotlinx.android.synthetic.main.my_instruments_data_item.view.*
import java.util.Locale

class AllInstrumentAdapter(var mContext: Context?) :
    RecyclerView.Adapter<AllInstrumentAdapter.MyViewHolder>(), Filterable {
    /**
     * Full, unfiltered list; the filter always searches this one, never the shown subset.
     */
    private lateinit var data: List<InstrumentData>
    /**
     * Rows currently shown; the positions given to onBindViewHolder and the count from
     * getItemCount both refer to this list.
     */
    private lateinit var mFilterList: MutableList<InstrumentData>
    private var isLiveDataCall = false
    var onClicked: ((View) -> Any)? = null
    /**
     * The property onClicked already has a generated JVM setter named setOnClicked with the same
     * signature, so this function is given another JVM name to avoid the clash.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }
    // Called when the RecyclerView needs a new view holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        var layoutRes = R.layout.my_instruments_data_item

        val v = LayoutInflater.from(parent.context)
            .inflate(layoutRes, parent, false)
        return MyViewHolder(MyViewHolder(v).itemView)
    }

    // Called when the RecyclerView.Adapter is ready to display a new data on the recycler view.
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val instrumentData = mFilterList[position]
        holder.itemView.title.text = instrumentData.instrumentName
        holder.itemView.isin_nr_tv.text = instrumentData.isinNr
        holder.itemView.quote_short.text = instrumentData.quoteShort
        holder.itemView.type.text = instrumentData.instrumentTypeDesc

        // The price text is set only when both price and currency are present. Otherwise the view
        // is cleared.
        if (instrumentData.priceRealtime != null && instrumentData.priceRealtime.toString()
                .isNotEmpty() && instrumentData.currencyShort != null && instrumentData.currencyShort!!
                .isNotEmpty()
        ) {
            // Shows the comma-formatted price, a space, then the currency code.
            holder.itemView.displayPrice.text =
                "${Utility.getInstance().addCommas(
                    instrumentData.priceRealtime
                )} ${instrumentData.currencyShort}"
        } else {
            holder.itemView.displayPrice.text = ""
        }
        // A zero colour leaves the logo area's background as the layout or an earlier bind left
        // it.
        if (GlobalClass.bgColor != 0) {
            holder.itemView.comp_logo_rl.setBackgroundColor(GlobalClass.bgColor)
        }
        // A null isinNr or quoteShort hides the separator. The separator shows only when both
        // have text.
        if (!instrumentData.isinNr.isNullOrEmpty() && !instrumentData.quoteShort.isNullOrEmpty()) {
            holder.itemView.seperator.visibility = View.VISIBLE
        } else {
            holder.itemView.seperator.visibility = View.GONE
        }
        // changePercentRealtime must be non-null, since the !! throws otherwise. A value of -0.5
        // paints both change texts red; 0 or any positive value paints them green.
        if (instrumentData.changePercentRealtime!! < 0) {
            holder.itemView.changePercentRealtime.setTextColor(mContext!!.resources.getColor(R.color.red_color_down))
            holder.itemView.change_Realtime.setTextColor(mContext!!.resources.getColor(R.color.red_color_down))

        } else {
            holder.itemView.changePercentRealtime.setTextColor(mContext!!.resources.getColor(R.color.green_color_up))
            holder.itemView.change_Realtime.setTextColor(mContext!!.resources.getColor(R.color.green_color_up))
        }

        // For a change of -0.5 this shows " | -0.5%", appended after the absolute change text.
        holder.itemView.changePercentRealtime.text =
            " | ${instrumentData.changePercentRealtime}%"
        holder.itemView.change_Realtime.text =
            Utility.getInstance().addCommas(instrumentData.changeRealtime)
        holder.itemView.comp_title.text = instrumentData.instrumentTypeDesc
        try {
            // The logo path is built from this row's isinNr. Any exception thrown while starting
            // the load is swallowed, and the row keeps its text.
            Glide.with(mContext!!).load(Constants.BASE_URL + "/api/Files/OrganizationFile?" +
                    "filePath=Images/Instruments/" + mFilterList[position].isinNr + ".png").listener(
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // When no logo loads, the type description in comp_title stands in for it.
                        holder.itemView.comp_title.visibility = View.VISIBLE
                        // Returning false lets Glide go on with its own failure handling for the
                        // target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        holder.itemView.comp_title.visibility = View.GONE
                        // The drawable is set here by hand, and returning false below also lets
                        // Glide deliver it to comp_logo.
                        holder.itemView.comp_logo.setImageDrawable(resource)
                        return false
                    }

                }
            ).into(holder.itemView.comp_logo)
        } catch (e: Exception) {
        }

        holder.itemView.item_layout?.setOnClickListener() {
            // Callers get a new, detached View rather than the row itself: its id marks it as a
            // title click and its tag carries the tapped InstrumentData.
            onClicked?.invoke(View(it?.context).apply {
                id = R.id.title
                tag = instrumentData
            })
        }
    }

    // This method returns the number of items we have added in the ArrayList
    override fun getItemCount(): Int {
        // Counts the filtered list, so after a query only matching rows are laid out.
        return mFilterList.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    }

    fun isLiveDataCall(isLiveCall: Boolean) {
        isLiveDataCall = isLiveCall
    }

    fun setData(
        allInstrumentData: List<InstrumentData>,
        livePriceData: List<InstrumentData>
    ) {
        this.data = allInstrumentData
        // Both fields now point at the same list object until the filter publishes its own copy.
        this.mFilterList = allInstrumentData as MutableList<InstrumentData>

    }


    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Matching is a case-insensitive substring test on instrumentName, quoteShort and
             * isinNr, with null fields skipped. For example, the query "AB" becomes "ab" and keeps
             * a row whose quoteShort is "XABC".
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val filterResults = FilterResults()
                try {
                    val charString = charSequence.toString()
                    if (charString.isNotEmpty()) {
                        val filtertext = charString.lowercase(Locale.getDefault())
                        val filteredList: MutableList<InstrumentData> = java.util.ArrayList()
                        for (instrumentData in data) {
                            if ((instrumentData.instrumentName != null && instrumentData.instrumentName!!.lowercase(Locale.getDefault())
                                    .contains(filtertext))
                                || (instrumentData.quoteShort != null && instrumentData.quoteShort!!.lowercase(Locale.getDefault())
                                    .contains(filtertext)) || (instrumentData.isinNr != null && instrumentData.isinNr!!.lowercase(Locale.getDefault())
                                    .contains(
                                        filtertext)))
                            filteredList.add(instrumentData)
                        }
                        filterResults.count = filteredList.size
                        filterResults.values = filteredList
                        return filterResults
                    }
                    // An empty query restores every row from data.
                    filterResults.count = data.size
                    filterResults.values = data
                    return filterResults
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Reached only after an exception; the results then have no values, and
                // publishResults leaves the list unchanged.
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                try {

                    // Copies the results into a new list, so later filtering never changes data.
                    // Null values make the cast throw, the catch below takes it, and the shown
                    // rows stay as they were.
                    mFilterList = (filterResults.values as List<InstrumentData>).toMutableList()
                    notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
