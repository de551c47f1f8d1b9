/*
 * Shows one row per booking-centre portfolio summary, with quantity, amount plus currency,
 * portfolio count, and a logo that falls back to a text title. The outer adapter owns the list and
 * hands each item to ViewHolder.bindData, which fills the views and starts the logo download.
 * Clicks flow back through a single callback that receives the row view, whose tag carries the
 * clicked item. The callback must be set before holders are created, because each holder copies it
 * once.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralatia.advisor.R
import com.bralatia.advisor.models.ClientRelatedPortfolioSummaryModelData
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

class ClientRelatedPortfolioSummaryAdapter(val contex: Context) :
    RecyclerView.Adapter<ClientRelatedPortfolioSummaryAdapter.ViewHolder>() {
    /**
     * Null means no data; setData replaces the whole list rather than merging into it.
     */
    var dataList: ArrayList<ClientRelatedPortfolioSummaryModelData>? = null
    var onClicked: ((View) -> Any)? = null
    /**
     * Only holders built after this call see the new function, since onCreateViewHolder copies the
     * value into each holder.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }
    val currencyType = Utility.instance.currencyShort


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(contex)
            .inflate(R.layout.client_holding_related_summary_adapter, parent, false)
        val viewHolder = ViewHolder(v)
        viewHolder.onClicked = onClicked
        return viewHolder
    }

    override fun getItemCount(): Int {
        // Yields 0 for a null or empty list and the size otherwise; Kotlin's elvis binds tighter
        // than the comparison, so the test reads (size ?: 0) > 0.
        return if (dataList?.size ?: 0 > 0) dataList?.size ?: 0 else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val displayData = dataList?.get(position)
        if (displayData != null)
            holder.bindData(displayData, position)
    }

    fun setData(dataList: ArrayList<ClientRelatedPortfolioSummaryModelData>?) {
        this.dataList = dataList
        // Redraws every row, because the adapter keeps no record of which items changed.
        notifyDataSetChanged()
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var notifyDataSetInternal: ((Int) -> Unit)? = null

        var onClicked: ((View) -> Any)? = null

        val displayQuantity: TextView? = v.findViewById(R.id.display_quantity)
        val compLogo: ImageView = v.findViewById(R.id.comp_logo)
        val compTitle: TextView? = v.findViewById(R.id.comp_title)
        val comp_logo_rl: RelativeLayout? = v.findViewById(R.id.comp_logo_rl)

        val displayPortfolio: TextView? = v.findViewById(R.id.display_portfolio)
        val displayAmount: TextView? = v.findViewById(R.id.display_amount)
        val item_main_container: ConstraintLayout = v.findViewById(R.id.item_main_container)

        fun bindData(displayData: ClientRelatedPortfolioSummaryModelData, position: Int) {
            displayQuantity?.apply {
                // toInt truncates toward zero, so a quantity of 12.7 shows as "12".
                text = "" + displayData.totalQuantity?.toInt()
            }
            displayAmount?.apply {
                // The currency comes from the item itself, not from the adapter's currencyType
                // field.
                text = Utility.instance.addCommas(displayData?.totalAmount) + " " + displayData.currencyShort
            }
            displayPortfolio?.apply {

                text = "" + displayData.portfolioCount
            }
            // The tag is written at click time, so the callback can read the bound item from the
            // view it receives.
            item_main_container.setOnClickListener {
                item_main_container.tag = displayData
                onClicked?.invoke(it)
            }
            // Zero means no colour is set, and the row keeps the layout's own background.
            if (GlobalClass.bgColor != 0) {
                comp_logo_rl?.setBackgroundColor(GlobalClass.bgColor)

            }

            compTitle?.apply {
                text = displayData.bcShort
            }

            // The title is set first so it can show whenever the logo fails; the listener switches
            // between logo and title.
            try {
                Glide.with(itemView.context)
                    .load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/BookingCenters/" + displayData.bcLogo)
                    .listener(object : RequestListener<Drawable>{

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide go on with its normal failure handling
                            // for the target.
                            compTitle?.visibility = View.VISIBLE
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The drawable is set here and is also delivered to compLogo by Glide,
                            // since returning false does not consume the event.
                            compTitle?.visibility = View.GONE
                            compLogo?.setImageDrawable(resource)
                            return false
                        }

                    })
                    .into(compLogo)
            }catch (e:Exception){

            }
        }
    }
}
