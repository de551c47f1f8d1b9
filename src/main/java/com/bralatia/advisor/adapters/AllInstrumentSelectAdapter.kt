/*
 * Lists instruments in a RecyclerView, shows a tick or a grey circle on each row, lets the user
 * toggle each instrument's id in a subscription set, and narrows the rows with a text filter.
 * setData must run before the list is shown, because it fills both the full list and the shown
 * list. The three-argument form also supplies the id set that binding and clicks read and change
 * in place. The filter searches the full list and replaces the shown list, so row positions always
 * index the filtered rows. Each click reports the whole current set to onClicked as a joined
 * string carried on a new view.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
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
import java.util.Locale

class AllInstrumentSelectAdapter(var mContext : Context? ) :
    RecyclerView.Adapter<AllInstrumentSelectAdapter.MyViewHolder>(), Filterable {
    /**
     * Full list that the filter searches; publishing filter results never replaces it.
     */
    private lateinit var data: List<InstrumentData>
    /**
     * Rows currently shown; every position in binding and clicks indexes this list, which
     * publishResults swaps for each new filter result.
     */
    private lateinit var mFilterList: MutableList<InstrumentData>
    /**
     * Ids of ticked instruments. It is the same set object the caller passed to setData, so
     * toggling a row here also changes the caller's set.
     */
    private var currentSubscribedList: HashSet<Int>? = null

    //  all vars
    var onClicked: ((View) -> Any)? = null
    /**
     * The JvmName keeps this function's JVM signature apart from the setter that the onClicked
     * property already generates, which has the same name and parameter type.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }

    //==============================================================================================
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    //==============================================================================================
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.my_instruments_for_select_item, parent, false)
        val holder = MyViewHolder(view)

        return MyViewHolder(holder.itemView)
    }

    //==============================================================================================
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // This local shadows the full-list field; the row's values come from the filtered list.
        val data = mFilterList[position]
        holder.itemView.findViewById<TextView>(R.id.title).text = data.instrumentName
        holder.itemView.findViewById<TextView>(R.id.isin_nr_tv).text = data.isinNr
        holder.itemView.findViewById<TextView>(R.id.quote_short).text = data.quoteShort
        holder.itemView.findViewById<TextView>(R.id.type).text = data.instrumentTypeDesc
        // The tick drawable is loaded on each bind and tinted below only when a theme colour is
        // set (non-zero); otherwise it keeps its own colour.
        val check_mark = holder.itemView.context!!.resources.getDrawable(R.drawable.check_mark)
        if (GlobalClass.bgColor != 0) {
            holder.itemView.findViewById<RelativeLayout>(R.id.comp_logo_rl)
                .setBackgroundColor(GlobalClass.bgColor)
            check_mark.setTint(GlobalClass.bgColor)
        }
        // The icon reflects set membership at bind time; later clicks swap it directly without
        // rebinding.
        if (mFilterList[position].instrumentId in currentSubscribedList!!) {
            holder.itemView.findViewById<ImageView>(R.id.subscribed_radio)
                .setImageDrawable(check_mark)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.subscribed_radio)
                .setImageResource(R.drawable.circle_grey_bg)
        }
        // The separator shows only when both the ISIN and the short quote are non-empty; for
        // example, a present ISIN with an empty quote hides it.
        if (data!!.isinNr!!.isNotEmpty() && data!!.quoteShort!!.isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.seperator).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.seperator).visibility = View.GONE
        }
        // The type text also serves as the fallback logo label, which the Glide listener shows on
        // failure and hides once a logo loads.
        holder.itemView.findViewById<TextView>(R.id.comp_title).text = data.instrumentTypeDesc
        try {
            // The logo URL is built from the base URL and the row's ISIN. Exceptions thrown while
            // starting the load are swallowed, so the row still binds without a logo.
            Glide.with(mContext!!)
                .load("${Constants.BASE_URL}/api/Files/OrganizationFile?filePath=Images/Instruments/${mFilterList[position].isinNr}.png")
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // no logo available, show the type title instead
                        holder.itemView?.findViewById<TextView>(R.id.comp_title)!!.visibility =
                            View.VISIBLE
                        // Returning true tells Glide the failure is handled, so Glide does not
                        // apply its own error handling to the target.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable?, model: Any?,
                        target: Target<Drawable>?, dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // logo ready, hide the fallback title now
                        holder.itemView?.findViewById<TextView>(R.id.comp_title)!!.visibility =
                            View.GONE
                        holder.itemView?.findViewById<ImageView>(R.id.comp_logo)!!.setImageDrawable(
                            resource
                        )
                        // Returning true stops Glide from setting the resource on the target
                        // itself, so the setImageDrawable call above is what actually shows the
                        // logo.
                        return true
                    }
                })
                .into(holder.itemView!!.findViewById<ImageView>(R.id.comp_logo)!!);
        } catch (ex: Exception) {

        }
        // The click toggles membership for the position captured when this row was bound.
        holder.itemView.findViewById<RelativeLayout>(R.id.item_layout).setOnClickListener {
            if (mFilterList[position].instrumentId in currentSubscribedList!!) {
                currentSubscribedList!!.remove(mFilterList[position].instrumentId)
                it.findViewById<ImageView>(R.id.subscribed_radio)
                    .setImageResource(R.drawable.circle_grey_bg)
            } else {
                // An instrument with a null id is recorded as 0.
                currentSubscribedList!!.add(mFilterList[position].instrumentId ?: 0)
                it.findViewById<ImageView>(R.id.subscribed_radio).setImageDrawable(check_mark)
            }

            // joinToString uses ", " between ids, so a set holding 4 and 9 gives "4, 9" in the
            // set's iteration order.
            it?.findViewById<TextView>(R.id.title)?.tag = (currentSubscribedList!!.joinToString())

            // A new view with the title id carries the joined string, so onClicked receives the id
            // and the tag rather than the row view.
            val view = View(it.context)
            view.id = R.id.title
            view.tag = it.findViewById<TextView>(R.id.title)?.tag
            onClicked?.invoke(view)
        }
    }

    //==============================================================================================
    override fun getItemCount(): Int {
        // Counts the filtered rows, not the full list.
        return mFilterList.size
    }

    //==============================================================================================
    fun setData(
        allInstrumentData: List<InstrumentData>,
        livePriceData: List<InstrumentData>,
        currentSubscribedList: HashSet<Int>
    ) {
        this.data = allInstrumentData
        // Until the first filter result is published, the shown list and the full list are the
        // same object.
        this.mFilterList = allInstrumentData as MutableList<InstrumentData>
        this.currentSubscribedList = currentSubscribedList
    }

    //==============================================================================================
    fun setData(allInstrumentData: List<InstrumentData>, livePriceData: List<InstrumentData>) {
        this.data = allInstrumentData
        this.mFilterList = allInstrumentData as MutableList<InstrumentData>
    }

    //==============================================================================================
    override fun getFilter(): Filter {
        return object : Filter() {

            /**
             * Keeps items whose name, short quote or ISIN contains the query, ignoring case in the
             * default locale, so "ab" matches the name "ABC Ltd". An empty query returns the full
             * list. If an exception occurs, the results stay empty and publishResults leaves the
             * shown list unchanged, because its cast throws and is caught.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val filterResults = FilterResults()
                try {
                    val query = charSequence.toString()
                    if (query.isNotEmpty()) {
                        val filteredList: MutableList<InstrumentData> = ArrayList()
                        for (item in data) {
                            if (item.instrumentName?.lowercase(Locale.getDefault())
                                    ?.contains(query.lowercase(Locale.getDefault())) == true
                                || item.quoteShort?.lowercase(Locale.getDefault())
                                    ?.contains(query.lowercase(Locale.getDefault())) == true
                                || item.isinNr?.lowercase(Locale.getDefault())
                                    ?.contains(query.lowercase(Locale.getDefault())) == true
                            ) {
                                filteredList.add(item)
                            }
                        }
                        filterResults.count = filteredList.size
                        filterResults.values = filteredList
                    } else {
                        filterResults.count = data.size
                        filterResults.values = data
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                try {
                    // The results are copied, so after filtering the shown list never shares an
                    // object with the full list.
                    mFilterList = (filterResults.values as List<InstrumentData>).toMutableList()
                    // notifying the data change on adapter
                    notifyDataSetChanged()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }


}
