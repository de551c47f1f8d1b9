/*
 * Displays news headlines and narrows them by search text. mObjectList is the full set that the
 * filter searches, and mFilterList is the list that is counted and bound. Filtering runs
 * performFiltering, then publishResults, which swaps mFilterList and redraws every row. A row tap
 * is reported through onClicked as a new View with id row_layout whose tag is that row's headline.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.IndexNewsModel
import java.util.Locale

class NewsFeedAdapterNew(
    var context: Context, var itemList: ArrayList<IndexNewsModel.HEADLINE>,
    val type: Int,
    val newsCompanyMap: HashMap<String, String>,
    var mFilterList: ArrayList<IndexNewsModel.HEADLINE>,
    var mObjectList: ArrayList<IndexNewsModel.HEADLINE>,
) :
    RecyclerView.Adapter<NewsFeedAdapterNew.MyViewHolder>() {
    var onClicked: ((View) -> Any)? = null
    /**
     * JvmName avoids a clash with the JVM setter setOnClicked that the onClicked property already
     * generates.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_market_newsfeed, parent, false)
        return MyViewHolder(view)

    }

    override fun getItemCount(): Int {
            // The count comes from the filtered list, so after a search only the matching
            // headlines are bound.
            return mFilterList.size

    }

    override fun onBindViewHolder(holderMy: MyViewHolder, position: Int) {


        holderMy.itemView.run {
            findViewById<TextView>(R.id.newspaper_name).text = mFilterList[position].source
            findViewById<TextView>(R.id.news_date).text = mFilterList[position].gmt
            findViewById<TextView>(R.id.news_headlines).text = mFilterList[position].headlinetext


            // The headline is stored as the row's tag on every bind, and the click listener reads
            // it at tap time, so a recycled row reports its current item.
            findViewById<RelativeLayout>(R.id.row_layout).tag = mFilterList[position]
            findViewById<RelativeLayout>(R.id.row_layout)
                .setOnClickListener {
                    val view = View(it.context)
                    view.id = R.id.row_layout
                    view.tag = it?.tag
                    onClicked?.invoke(view)
                }
        }
    }



    // Filters the headlines by the search text
    val filter: Filter
        get() = object : Filter() {
            // Android's Filter delivers results on the main thread. With an empty query this
            // assigns mObjectList itself, so both properties then refer to the same list.
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                mFilterList = filterResults.values as ArrayList<IndexNewsModel.HEADLINE>
                notifyDataSetChanged()
            }

            // Android's Filter runs this on a worker thread. It does a case-insensitive substring
            // match in the default locale, so "rate" matches "Fed Raises Rates".
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                var filterResults: FilterResults? = null
                try {
                    filterResults = FilterResults()
                    val searchString = charSequence.toString()
                    if (searchString.isNotEmpty()) {
                        val newsList: ArrayList<IndexNewsModel.HEADLINE> =
                            java.util.ArrayList<IndexNewsModel.HEADLINE>()
                        // Each search scans the full mObjectList rather than the current results,
                        // so editing the query can also bring back rows that an earlier query
                        // dropped.
                        for (news in mObjectList) {
                            if (news.headlinetext.lowercase(Locale.getDefault())
                                    .contains(searchString.lowercase(Locale.getDefault()))
                            ) {
                                newsList.add(news)
                            }
                        }
                        filterResults.count = newsList.size
                        filterResults.values = newsList
                    } else {
                        filterResults.count = mObjectList.size
                        filterResults.values = mObjectList
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return filterResults!!
            }
        }

}
