/*
 * Shows a list of strings in a popup and reports taps on either the title text or the row's
 * foreground layout through one onClicked callback. setData points both lists at the given data
 * and redraws; until then the count is zero. The callback is copied into each holder when the
 * holder is created, so it must be set before rows are created; earlier holders keep the value
 * they got.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R

class FundBreakDownPopupAdapter(private val mContext: Context?) : RecyclerView.Adapter<FundBreakDownPopupAdapter.ViewHolder>()
{
    /**
     * Drives both the item count and binding; setData sets it and dataList to the same list.
     */
    private var mFilterList: ArrayList<String>? = null
    var dataList: ArrayList<String>? = null
    var onClicked: ((View) -> Any?)? = null
    /**
     * A distinct JVM name is needed because the property's own setter already has the signature
     * setOnClicked(Function1).
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any?) { onClicked = f }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val currencyll: LinearLayout?
        val titleTvName: TextView?

        init {
            currencyll = view.findViewById(R.id.currency_foreground_view)
            titleTvName = view.findViewById(R.id.title_tv_name)


        }

        var notifyDataSetInternal: (((Int) -> Unit?))? = null
        var onClicked: (((View) -> Any?))? = null

        fun bindData(
            displayData: String,
            position: Int,
            context: Context?



        ) {
            // The tag holds the item string, and both click handlers read it, so a tap on the
            // layout also reports this row's item.
            titleTvName!!.setText(displayData)
            titleTvName?.setTag(displayData)
            // Clicks are forwarded as a proxy view whose id tells the source and whose tag carries the item
            titleTvName?.setOnClickListener { v ->
                val view2 = View(itemView.context)
                view2.id = R.id.currency_title
                view2.tag = titleTvName?.tag
                onClicked?.invoke(view2)

            }

            // Reports the whole row under the currency_foreground id, so the receiver can tell it
            // apart from a title tap.
            currencyll?.setOnClickListener { v ->
                val view1 = View(itemView.context)
                view1.id = R.id.currency_foreground
                view1.tag = titleTvName?.tag
                onClicked?.invoke(view1)

            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(mContext)
            .inflate(R.layout.funds_breakup_pop_up, parent, false)

        val viewHolder = ViewHolder(itemView)
        // Copies the adapter's current callback; changing onClicked later does not reach this
        // holder.
        viewHolder.onClicked = onClicked
        return viewHolder
    }

    override fun getItemCount(): Int {
        // A null list gives 0; a list of three strings gives 3.
        return if (mFilterList?.size ?: 0 > 0) mFilterList?.size ?: 0 else 0

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // A null element is skipped, so that row keeps whatever the holder showed last.
        mFilterList?.get(position)?.let { holder.bindData(it, position, mContext) }

    }


    fun setData(data: ArrayList<String>?) {
        dataList = data
        this.mFilterList = data
        notifyDataSetChanged()
    }
}
