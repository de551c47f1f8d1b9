/*
 * Shows investment objective rows with a title and subtitle and forwards taps to the caller with
 * the row's RiskDataModel on the tapped view's tag. setData replaces the list and redraws every
 * row. Each holder copies the adapter's onClicked at creation time, so the callback must be set
 * before rows are first created.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.RiskDataModel
import com.bralatia.advisor.utils.Utility

class InvestmentObjectiveAdapter(val contex: Context?) :
    RecyclerView.Adapter<InvestmentObjectiveAdapter.ViewHolder>() {

    var dataList: ArrayList<RiskDataModel>? = null
    var onClicked: ((View) -> Any)? = null
    /**
     * Named separately for the JVM so it does not clash with the generated setter of the onClicked
     * property.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }

    val currencyType = Utility.getInstance().currencyShort

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(contex).inflate(R.layout.investment_objective_adapter, parent, false)
        val vh = ViewHolder(v)
        vh.onClicked = onClicked
        return vh
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val displayData = dataList?.get(position)
        // A null list reports zero items, so binding only happens once setData has supplied a
        // list.
        displayData?.let { holder.bindData(it, position) }
    }

    fun setData(dataList: ArrayList<RiskDataModel>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val name = view.findViewById<TextView>(R.id.tv_heading)
        val tv_sub_title = view.findViewById<TextView>(R.id.tv_sub_title)

        var onClicked: ((View) -> Any)? = null
        var notifyDataSetInternal: ((position: Int) -> Unit)? = null

        fun bindData(displayData: RiskDataModel, position: Int) {
            name.text = displayData.title
            tv_sub_title.text = displayData.subTitle
            // The model goes on the row's tag because the click hands the caller only the view;
            // the tag is rewritten on every bind, so a recycled row reports its current item.
            itemView.tag = displayData
            itemView.setOnClickListener {
                onClicked?.invoke(it)
            }
        }
    }
}
