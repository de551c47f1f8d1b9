/*
 * Shows one row per bank summary item with its total in the portfolio's reference currency, the
 * portfolio name and number, a country flag and a booking-center logo. setData swaps the whole
 * list and redraws every row, and onBindViewHolder passes each non-null item to the holder's
 * bindData. onCreateViewHolder copies the adapter's current onClicked into each new holder, so the
 * callback must be set before rows are created. A row reports clicks two ways: the whole row
 * passes its own view, while the inner container passes a fresh View whose id is detail_tv and
 * whose tag is the bound item.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bralatia.advisor.R
import com.bralatia.advisor.models.BankSummaryItemsModelData
import com.bralatia.advisor.models.CurrencyModel
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

class ConsolidationBankSummaryAdapter(val contex: Context) :
    RecyclerView.Adapter<ConsolidationBankSummaryAdapter.ViewHolder>() {

    var onClicked: ((View) -> Any)? = null
    /**
     * A property setter and a plain function both named setOnClicked would have the same JVM
     * signature, so the function gets a different JVM name.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }
    /**
     * A null list gives zero rows, and null entries are skipped when binding.
     */
    var dataList: ArrayList<BankSummaryItemsModelData?>? = null
    val currencyType = Utility.getInstance().getCurrencyShort()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(
            LayoutInflater.from(contex)
                .inflate(R.layout.consolidation_bank_summary_adapter, parent, false)
        )
        // The callback is copied once here, so assigning onClicked later reaches only holders
        // created after that.
        holder.onClicked = onClicked
        return holder
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        dataList?.get(position)?.let { holder?.bindData(it, position, contex) }
    }

    fun setData(dataList: ArrayList<BankSummaryItemsModelData?>?) {
        this.dataList = dataList
        // Every visible row is rebound, because the new list may differ in size and order.
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var onClicked: ((View) -> Any)? = null
        var notifyDataSetInternal: ((position: Int) -> Unit)? = null
        val name = view.findViewById<TextView>(R.id.tv_heading)
        val image = view.findViewById<ImageView>(R.id.image)
        val imageLinear = view.findViewById<LinearLayout>(R.id.image_linear)
        val imgview_icon = view.findViewById<CircleImageView>(R.id.imgview_icon)
        val portfolioNameTv = view.findViewById<TextView>(R.id.portfolioname_tv)
        val mainContainer = view.findViewById<ConstraintLayout>(R.id.main_container)
        val portfolioNrTv = view.findViewById<TextView>(R.id.portfolionr_tv)
        fun bindData(
            displayData: BankSummaryItemsModelData,
            position: Int,
            contex: Context?,
        ) {
            // A null total clears the heading's text.
            if (displayData.totalAssetInRefCurrency != null) {
                // The text is the formatted total, then a space, then the reference currency code.
                name.text =
                    Utility.getInstance().addCommasRoundOff(displayData.totalAssetInRefCurrency!!)+" "+displayData.portfolioRefCcyCode
            } else {
                name.text = ""
            }
            portfolioNameTv.text = displayData.pPortfolioName
            portfolioNrTv.text = displayData.portfolioNr

            // A whole-row click hands the row view itself to the callback.
            itemView.setOnClickListener { onClicked?.invoke(it) }
            // Only the first currency whose short code matches the portfolio's reference currency
            // loads a flag; with no match the icon shows the layout's placeholder.
            Glide.with(itemView).clear(imgview_icon)
            // Clearing the pending load and resetting to the placeholder keeps a recycled row from
            // showing the previous item's flag or receiving its late load.
            imgview_icon.setImageResource(R.drawable.img_placeholder)
            for (currency in GlobalClass.currencyList) {


                if (currency.currencyShort == displayData.portfolioRefCcyCode) {
                    // The cast throws if country is null or of another type.
                    val country = currency.country as CurrencyModel.Datum
                    // The file name is countryIsoText2 plus ".png", so a value "CH" gives
                    // "CH.png".
                    var imageName = country.countryIsoText2 + ".png"


                    Glide.with(contex!!)
                        .load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/${imageName}")
                        .into(imgview_icon)
                    // Stopping here means only the first matching currency is used.
                    break
                }


            }

            // At 0 the background is left alone, so a recycled row keeps whatever color it had
            // before.
            if (GlobalClass.bgColor != 0) {
                imageLinear.setBackgroundColor(GlobalClass.bgColor)
            }


            // Both a real null and the literal text "null" in any case count as having no logo.
            if (displayData.bookingCenterLogo != null &&
                !displayData.bookingCenterLogo.equals("null", ignoreCase = true)
            ) {
                Utility.getInstance().loadImageThumbnail(
                    contex,
                    Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/BookingCenters/" + displayData.bookingCenterLogo,
                    image,
                    R.drawable.add_blue,

                    )

            } else {
                // Without a logo the row shows the briefcase drawable.
                image.setImageResource(R.drawable.briefcase)
            }
            // The tag holds the bound item, so the click handler reads whatever item the row shows
            // at click time.
            mainContainer.tag = displayData
            // Pass a stand-in view carrying the item's tag to the click callback
            mainContainer.setOnClickListener {
                val view = View(itemView.context)
                // The detail_tv id lets the callback tell container clicks apart from whole-row
                // clicks, which carry the row's own id.
                view.id = R.id.detail_tv
                view.tag = mainContainer.tag
                onClicked?.invoke(view)
            }
        }
    }
}
