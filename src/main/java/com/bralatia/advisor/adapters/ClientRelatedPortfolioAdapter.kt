/*
 * Binds portfolio rows, each showing a number, a name, an amount with currency, a percentage and a
 * booking-center logo that Glide loads over the network. Data arrives through setData, which
 * replaces the list and redraws all rows. Clicks are reported through the onClicked callback,
 * which each ViewHolder copies when it is created. So setOnClicked must be called before the list
 * is first laid out, or holders created earlier keep a null callback.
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
import com.bralatia.advisor.models.ClientRelatedPortfolioModelData
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

class ClientRelatedPortfolioAdapter(val contex: Context) :RecyclerView.Adapter<ClientRelatedPortfolioAdapter.ViewHolder>(){
    var dataList: ArrayList<ClientRelatedPortfolioModelData>? = null
    var mColors: ArrayList<Int>? = null
    var onClicked: ((View) -> Any)? = null
    /**
     * Kotlin already generates a JVM setter named setOnClicked for the onClicked property, so this
     * function is renamed for Java to avoid a clashing signature; both assign the same field.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }
    var showPercentage: Boolean = false
    val currencyType = Utility.getInstance().currencyShort




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView = LayoutInflater.from(contex).inflate(R.layout.client_holding_related_portfolio_adapter, parent, false)
        val viewHolder = ViewHolder(rootView)
        viewHolder.onClicked = onClicked
        return viewHolder
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows are shown until setData supplies data.
        return if (dataList?.size ?: 0 > 0)
            dataList?.size ?: 0
        else
            0
    }

    override fun onBindViewHolder(holder: ClientRelatedPortfolioAdapter.ViewHolder, position: Int) {
        val displayData: ClientRelatedPortfolioModelData? = dataList?.get(position)
        if (displayData != null) {
            holder.bindData(displayData, position)
        }
    }
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var notifyDataSetInternal: ((position: Int) -> Unit)? = null
        var onClicked: ((View) -> Any)? = null
        val displayQuantity: TextView? = view.findViewById(R.id.display_quantity) /*portfolioNr*/
        val portfolioNr_Tv: TextView? = view.findViewById(R.id.quantity_tv)
        val compLogo = view.findViewById<ImageView>(R.id.comp_logo)
        val compTitle: TextView? = view.findViewById(R.id.comp_title)
        val comp_logo_rl: RelativeLayout? = view.findViewById(R.id.comp_logo_rl)
        val displayPortfolio: TextView? = view.findViewById(R.id.display_portfolio)
        val displayAmount: TextView? = view.findViewById(R.id.display_amount)
        val item_main_container = view.findViewById<ConstraintLayout>(R.id.item_main_container)
        fun bindData(displayData: ClientRelatedPortfolioModelData, position: Int) {
            displayQuantity?.text = "" + displayData.portfolioNr
            portfolioNr_Tv?.text = "" + displayData.portfolioName
            displayAmount?.text = Utility.getInstance().addCommas(displayData.amountInOrgCcy)+" ${displayData.currencyShort}"
            displayPortfolio?.text=displayData.pLTotal.toString()+"%"
            // The row's data is put on the clicked view's tag at click time, so the callback can
            // read which portfolio was tapped from view.tag.
            item_main_container.setOnClickListener {
                item_main_container.tag = displayData
                onClicked?.invoke(it)
            }
            // A bgColor of 0 leaves the layout's own background on the logo area.
            if (GlobalClass.bgColor != 0)
                comp_logo_rl?.setBackgroundColor(GlobalClass.bgColor)
            compTitle?.text=displayData.bcShort

            try {
                // Booking center logo; the short title is shown only when the logo fails to load
                Glide.with(itemView.context)
                    .load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/BookingCenters/" + displayData.bcLogo)
                    .listener(object : RequestListener<Drawable> {
                        // Returning false lets Glide continue its default handling, so the target
                        // still applies any configured error drawable after the title is made
                        // visible.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            compTitle?.visibility = View.VISIBLE
                            return false
                        }

                        // Returning false also lets Glide hand the drawable to the ImageView
                        // target, in addition to the explicit setImageDrawable here.
                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            compTitle?.visibility = View.GONE
                            compLogo?.setImageDrawable(resource)
                            return false
                        }
                    }).into(compLogo)
            } catch (e: Exception) {

            }
        }

    }

    /**
     * A null argument empties the list; the whole adapter is refreshed because old and new items
     * are not compared.
     */
    fun setData(dataList: ArrayList<ClientRelatedPortfolioModelData>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }
}
