/*
 * Lists markets with name, live price and change, and sends row taps to a single callback. setData
 * swaps the whole list and redraws. onCreateViewHolder copies the adapter's current onClicked into
 * each new holder, so the callback must be set before rows are created. bindData fills the text
 * views from the model's instrument and live data. It also stores the whole MarketDataList in the
 * row's tag for the click handler.
 */
package com.bralatia.advisor.ui.fragments.markets.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.MarketDataList

import java.util.ArrayList

class MarketPageRecyclerAdapter(val contex: Context) : RecyclerView.Adapter<MarketPageRecyclerAdapter.ViewHolder>() {

    var dataList: ArrayList<MarketDataList>? = null
    var onClicked: ((View) -> Any)? = null
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(contex).inflate(R.layout.marketlist_view_holder_layout, parent, false)
        val holde = ViewHolder(view)
        holde.onClicked = onClicked
        return holde
    }

    /**
     * Returns the list size, or 0 when the list is null.
     */
    override fun getItemCount() = if ((dataList?.size ?: 0) > 0) (dataList?.size ?: 0) else 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = dataList?.get(position)
        if (model != null) {
            holder.bindData(model, position)
        }
    }

    /**
     * Stores the caller's list reference and redraws all rows.
     */
    fun setData(dataList: ArrayList<MarketDataList>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.tv_heading)
        val image: ImageView? = view.findViewById(R.id.image)


        val displayPrice = view.findViewById<TextView>(R.id.displayPrice)
        val real_time_details = view.findViewById<TextView>(R.id.real_time_details)

        var onClicked: ((View) -> Any)? = null


        fun bindData(model: MarketDataList, position: Int) {

            // A missing instrumentReturn or name passes null to setText, which leaves the heading
            // empty.
            name.text = model.instrumentReturn?.instrumentName

            // Concatenating onto "" turns a null value into the text "null", e.g. a null liveData
            // shows "null" here and "null|null%" below.
            real_time_details.text = ""+model.liveData?.priceRealtime
            // Builds "change|percent%", e.g. 1.5 and 0.8 give "1.5|0.8%".
            displayPrice.text = ""+model.liveData?.changeRealtime+"|"+model.liveData?.changePercentRealtime+"%"


            itemView?.tag = model

            // Replaced on each bind; the callback receives itemView, whose tag holds the bound
            // model.
            itemView.setOnClickListener {
                onClicked?.invoke(it)
            }

        }
    }
}
