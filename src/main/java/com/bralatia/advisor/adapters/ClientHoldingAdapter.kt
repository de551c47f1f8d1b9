/*
 * RecyclerView adapter that lists a client's instrument holdings and lets a text query narrow the
 * list. Each row shows name, ISIN, quote short, type, price and a logo fetched from the server.
 * setData must run before the list is laid out or filtered, because both lateinit lists are read
 * by getItemCount, onBindViewHolder and the filter. The full list lives in data and the visible
 * rows in mFilterList; the filter builds its result from data, and publishResults swaps that
 * result into mFilterList and redraws. Row taps reach onClicked through a throwaway View that
 * carries the tapped item as its tag.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.RelativeLayout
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
import kotlinx.android.synthetic.main.client_holding_adapter.view.*
import java.util.Locale

class ClientHoldingAdapter(var mContext: Context?) : RecyclerView.Adapter<ClientHoldingAdapter.MyViewHolder>(), Filterable {

    /**
     * data is the unfiltered list every search starts from, while mFilterList holds the rows
     * actually drawn.
     */
    private lateinit var data: List<InstrumentData>
    private lateinit var mFilterList: MutableList<InstrumentData>
    private var isLiveDataCall: Boolean = false
    var onClicked: ((View) -> Any)? = null
    /**
     * Renamed on the JVM because the property onClicked already generates a setter with the
     * signature setOnClicked(Function1).
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }

    class MyViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val parentView = LayoutInflater.from(parent.context).inflate(R.layout.client_holding_adapter, parent, false)
        return MyViewHolder(MyViewHolder(parentView).itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Positions index the filtered list, so after a search a row's position no longer matches
        // its index in data.
        val holdingItem: InstrumentData = mFilterList[position]

        holder.itemView.title.text = holdingItem.instrumentName
        holder.itemView.isin_nr_tv.text = holdingItem.isinNr
        holder.itemView.quote_short.text = holdingItem.quoteShort
        holder.itemView.type.text = holdingItem.instrumentTypeDesc

        // A price is shown only when priceRealtime has non-empty text and currencyShort is
        // non-empty, as addCommas output plus a space and the currency. Otherwise the text is
        // cleared so a recycled row drops its old price.
        if (holdingItem.priceRealtime != null && holdingItem.priceRealtime.toString() != "" && holdingItem.currencyShort != null && holdingItem.currencyShort!!.isNotEmpty())
            holder.itemView.displayPrice.text = Utility.getInstance().addCommas(holdingItem.priceRealtime) + " " + holdingItem.currencyShort
        else
            holder.itemView.displayPrice.text = ""

        // setting background color of logo layout
        if (GlobalClass.bgColor != 0)
            // When bgColor is 0 the background is left alone, so a recycled row keeps whatever
            // color it had.
            holder.itemView.comp_logo_rl.setBackgroundColor(GlobalClass.bgColor)

        // The separator is shown only when both ISIN and quote short are non-empty. A null in
        // either field hides it.
        if (!holdingItem.isinNr.isNullOrEmpty() && !holdingItem.quoteShort.isNullOrEmpty())
            holder.itemView.seperator.visibility = View.VISIBLE
        else
            holder.itemView.seperator.visibility = View.GONE

        // setting text for comp logo
        var logoText: String? = ""
       // Every listed type shows instrumentTypeDesc as logo text except UnKnown, which shows
       // nothing. A type id matching no branch also leaves logoText empty.
       when (holdingItem.instrumentTypeId) {
            Constants.InstrumentType.Equity -> logoText = holdingItem.instrumentTypeDesc
            Constants.InstrumentType.Index -> logoText = holdingItem.instrumentTypeDesc
            Constants.InstrumentType.Bond -> logoText = holdingItem.instrumentTypeDesc
            Constants.InstrumentType.Fund -> logoText = holdingItem.instrumentTypeDesc
            Constants.InstrumentType.Currency -> logoText = holdingItem.instrumentTypeDesc
            Constants.InstrumentType.StructuredProduct -> logoText = holdingItem.instrumentTypeDesc
            Constants.InstrumentType.Futures -> logoText = holdingItem.instrumentTypeDesc
            Constants.InstrumentType.Options -> logoText = holdingItem.instrumentTypeDesc
            Constants.InstrumentType.BenchMark -> logoText = holdingItem.instrumentTypeDesc
            Constants.InstrumentType.UnKnown -> logoText = ""
            Constants.InstrumentType.PreciousMetal -> logoText = holdingItem.instrumentTypeDesc
        }


        // binding data to views on screen
        holder.itemView.comp_title.text = logoText
        try {
            // The logo URL is keyed by the item's ISIN. The listener shows the comp_title text
            // fallback when loading fails and hides it once an image arrives. Any exception while
            // setting up the load, such as mContext being null at the !!, is caught, so the row
            // still binds without a logo.
            Glide.with(mContext!!)
                .load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/Instruments/" + mFilterList[position].isinNr + ".png")
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        holder.itemView.comp_title.visibility = View.VISIBLE
                        // Returning false leaves Glide's own handling of the failed target in
                        // place.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any,
                        target: Target<Drawable?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        holder.itemView.comp_title.visibility = View.GONE
                        holder.itemView.comp_logo.setImageDrawable(resource)
                        return false
                    }
                })
                .into(holder.itemView.comp_logo)

        }
        catch (ex : Exception){}

        // The listener is attached only if the row contains item_layout. It captures holdingItem
        // from this bind, so each rebind installs one for the new item.
        val relLayout: RelativeLayout? = holder.itemView.findViewById<RelativeLayout>((R.id.item_layout))
        if(relLayout != null) {
            relLayout.setOnClickListener { view ->
                    val dummyView = View(view?.context)
                    // The receiver gets a new View whose id is butterknife's title id and whose
                    // tag is the item, letting it recognise the tap by id and read the item from
                    // the tag.
                    dummyView.id = butterknife.R.id.title
                    dummyView.tag = holdingItem

                    onClicked?.invoke(dummyView)
            }
        }
    }

    override fun getItemCount(): Int {
        // The count follows the filtered list, so a search shrinks it.
        return mFilterList.size
    }

    fun isLiveDataCall(isLiveCall: Boolean) {
        isLiveDataCall = isLiveCall
    }

    fun setData(
        allInstrumentData: List<InstrumentData>,
        livePriceData: List<InstrumentData>
    ) {
            this.data = allInstrumentData
        // Both fields refer to the passed list until the first filter result replaces mFilterList
        // with a copy.
        this.mFilterList = allInstrumentData as MutableList<InstrumentData>
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * The query matches case-insensitively as a substring of name, quote short or ISIN,
             * using the default locale; for example "de" matches ISIN "DE0001" and name "Adecco".
             * If anything throws, the results keep null values; the cast in publishResults then
             * fails and is caught, so the visible list stays unchanged.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults? {
                val filterResults = FilterResults()

                try {
                    val charString = charSequence.toString()

                    // pass the list in case of field is empty because
                    // all data should be shown
                    if (charString.isNotEmpty()) {

                        val allFilteredList: MutableList<InstrumentData> = java.util.ArrayList()

                        // Since the three field tests are joined by ||, an item is added at most
                        // once even when several fields match.
                        for (item in data) {
                            // change the item into lowercase
                            if ((item!!.instrumentName != null && item!!.instrumentName!!.lowercase(Locale.getDefault()).contains(charString.lowercase(Locale.getDefault()))) ||
                                    (item!!.quoteShort != null && item!!.quoteShort!!.lowercase(Locale.getDefault()).contains(charString.lowercase(Locale.getDefault()))) ||
                                    (item!!.isinNr != null && item!!.isinNr!!.lowercase(Locale.getDefault()).contains(charString.lowercase(Locale.getDefault()))))
                                allFilteredList.add(item)
                        }
                        filterResults.count = allFilteredList.size
                        filterResults.values = allFilteredList
                    } else {
                        // An empty query yields the whole data list, which restores every row.
                        filterResults.count = data.size
                        filterResults.values = data
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {

                try {
                    // toMutableList copies the result, so later changes to mFilterList don't touch
                    // data. notifyDataSetChanged redraws all rows because no per-item difference
                    // is computed.
                    mFilterList = (filterResults.values as List<InstrumentData>).toMutableList()
                    notifyDataSetChanged()


                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
