/*
 * Shows a list of integers as tappable rows and reports which value was tapped. setData replaces
 * the list and redraws. A null list counts as empty. onCreateViewHolder copies onClicked into each
 * holder only when the holder is created, so the callback must be set before the RecyclerView
 * creates its holders, because a later change does not reach holders that already exist.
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

class OpinionYearPopupAdapter(private val mContext: Context?) :
    RecyclerView.Adapter<OpinionYearPopupAdapter.ViewHolder>() {
    private var mFilterList: ArrayList<String>? = null
    var dataList: ArrayList<Int>? = null
    var onClicked: ((View) -> Any)? = null
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.opinion_year_pop_up, parent, false)
        val viewHolder = ViewHolder(view)
        viewHolder.onClicked = onClicked
        return viewHolder

    }


    /**
     * A null list and an empty list both give 0 rows.
     */
    override fun getItemCount() = if ((dataList?.size ?: 0) > 0) dataList?.size ?: 0 else 0


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val displayData = dataList?.get(position)
        displayData?.let { holder.bindData(it, position, mContext) }
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var notifyDataSetInternal: ((Int) -> Unit?)? = null
        val titleTvName = view.findViewById<TextView>(R.id.title_tv_opinion)
        val currencyll = view.findViewById<LinearLayout>(R.id.opionion_foreground_view)
        var onClicked: ((View) -> Any)? = null

        fun bindData(
            displayData: Int,
            position: Int,
            context: Context?
        ) {
            // Concatenating with an empty string turns the Int into text, so 5 is shown as "5".
            titleTvName.text = "" + displayData

            // The tag keeps the Int so that both listeners below send the same value.
            titleTvName?.tag = displayData


            titleTvName?.setOnClickListener {
                val view = View(itemView?.context)
                view.id = R.id.title_tv_opinion
                view.tag = titleTvName?.tag
                onClicked?.invoke(view)
            }
            // The container and the title report different ids with the same tag, so the receiver
            // can tell which of the two was tapped.
            currencyll?.setOnClickListener {
                val view = View(itemView?.context)
                view.id = R.id.opionion_foreground_view
                view.tag = titleTvName?.tag
                onClicked?.invoke(view)
            }

        }
    }

    /**
     * The passed list is kept as given rather than copied, and passing null empties the popup.
     */
    fun setData(dataList: ArrayList<Int>?) {

        this.dataList = dataList
        notifyDataSetChanged()
    }

}
