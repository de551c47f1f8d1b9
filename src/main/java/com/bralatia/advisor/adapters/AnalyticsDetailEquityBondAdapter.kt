/*
 * Shows one row per HoldingModelItemData with its quantity, value and currency, percentage,
 * instrument logo and currency flag. onBindViewHolder passes each non-null item and the adapter's
 * context to ViewHolder.bindData, which fills the views and loads images with Glide from file
 * paths under Constants.BASE_URL. The logo and flag are chosen from GlobalClass.instrumentTypeList
 * and currencyList, so those lists must be filled before rows bind. A click passes the row view
 * itself to onClicked, and each holder copies that callback when it is created.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bralatia.advisor.R
import com.bralatia.advisor.models.CurrencyModel
import com.bralatia.advisor.models.HoldingModelItemData
import com.bralatia.advisor.models.InstrumentTypeModel
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import de.hdodenhof.circleimageview.CircleImageView

import java.text.DecimalFormat

class AnalyticsDetailEquityBondAdapter(
    val context: Context?,
) : RecyclerView.Adapter<AnalyticsDetailEquityBondAdapter.ViewHolder>() {

    var dataList: ArrayList<HoldingModelItemData>? = null
    var onClicked: ((View) -> Any)? = null
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }
    val currencyType = Utility.getInstance().currencyShort
    var mContext: Context? = context


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View =
            LayoutInflater.from(mContext)
                .inflate(R.layout.analytics_detail_equity_bond_adapter, parent, false)
        val holder = ViewHolder(itemView)
        // The callback is copied at creation, so setOnClicked must be called before any holders
        // exist.
        holder.onClicked = onClicked
        return holder
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Both global lists are read once, when the holder is built.
         */
        val instrumentList = GlobalClass.instrumentTypeList

        var onClicked: ((View) -> Any)? = null
        var notifyDataSetInternal: ((Int) -> Unit)? = null
        val currencyArr = GlobalClass.currencyList
        val instrument_name: TextView = v.findViewById(R.id.instrument_name)
        val quantity_tv: TextView = v.findViewById(R.id.quantity_tv)
        val chf_tv: TextView = v.findViewById(R.id.chf_tv)
        val chf_tv_per: TextView = v.findViewById(R.id.chf_tv_per)
        val main_icon_img: CircleImageView = v.findViewById(R.id.main_icon_img)
        val decimalFormat = DecimalFormat("#.##")
        val chf_icon: CircleImageView = v.findViewById(R.id.chf_icon_img)

        fun bindData(
            rowHoldingModelItemData: HoldingModelItemData,
            mContext: Context?,
        ) {
            // toInt drops the fraction, so 12.9 shows as 12.
            quantity_tv.text = "${mContext?.getString(R.string.quantity)}: ${
                rowHoldingModelItemData.row1Col2?.toInt()
            }"

            // DecimalFormat("#.##") keeps at most two decimals, so 3.456 gives "3.46%" and 2.0
            // gives "2%". A null or zero value clears the text.
            if (rowHoldingModelItemData.row1Col9 != null && rowHoldingModelItemData.row1Col9 != 0.0) {
                chf_tv_per.text =
                    decimalFormat.format(rowHoldingModelItemData.row1Col9)
                        .toString() + "%"
            } else {
                chf_tv_per.text = ""
            }

            // Only a value above zero is green. Zero, null and negative values are red, and zero
            // and null also show no text. mContext must not be null here, because the !! throws.
            if ((rowHoldingModelItemData.row1Col9 ?: 0.0) > 0.0) {
                chf_tv_per.setTextColor(mContext?.resources?.getColor(R.color.common_green_color)!!)
            } else {
                chf_tv_per.setTextColor(mContext?.resources?.getColor(R.color.common_red_color)!!)
            }

            instrument_name.text = rowHoldingModelItemData.instrumentName?.trim()
            // Every ".00" in the formatted amount is removed, so 1,234.00 shows as 1,234, followed
            // by a space and the currency code from row1Col1.
            chf_tv.text =
                "${
                    Utility.getInstance()
                        .addCommasRoundOff(rowHoldingModelItemData.row1Col6)!!.replace(
                            ".00",
                            ""
                        )
                } ${rowHoldingModelItemData.row1Col1}"

            // When the row has an ISIN, the logo file is named after it, and the matching
            // instrument type's logo, if there is one, is added as the altFilePath parameter.
            if (rowHoldingModelItemData.isinNr != null && !TextUtils.isEmpty(rowHoldingModelItemData.isinNr)) {
                var logoPath =
                    "${rowHoldingModelItemData.isinNr}" + ".png"
                var altFilePath = ""
                // The loop has no break, so if several types match, the last one with a logo sets
                // altFilePath.
                for (item in instrumentList) {
                    if (item.instrumentTypeId == rowHoldingModelItemData.instrumentTypeId &&
                        item?.instrumentTypeLogo != null && !TextUtils.isEmpty(item?.instrumentTypeLogo) ) {
                        altFilePath = "&altFilePath=Images/Instruments/${item?.instrumentTypeLogo}"
                    }
                }
                Glide.with(mContext!!).load(
                    "${Constants.BASE_URL}/api/Files/OrganizationFile?filePath=Images/Instruments/$logoPath${altFilePath}"

                ).into(main_icon_img)

            } else if (rowHoldingModelItemData.instrumentTypeLogo != null && !TextUtils.isEmpty(rowHoldingModelItemData.instrumentTypeLogo) ) {
                // Without an ISIN, the matching type's logo becomes the main file and the row's
                // own instrumentTypeLogo becomes altFilePath. Each matching type starts a new load
                // into the same view, so the last one is what shows.
                for (item in instrumentList) {
                    if (item.instrumentTypeId == rowHoldingModelItemData.instrumentTypeId) {
                        val altFilePath =if (rowHoldingModelItemData.instrumentTypeLogo != null && !TextUtils.isEmpty(rowHoldingModelItemData.instrumentTypeLogo))"&altFilePath=Images/Instruments/${rowHoldingModelItemData.instrumentTypeLogo}" else ""
                        Glide.with(mContext!!).load(
                            "${Constants.BASE_URL}/api/Files/OrganizationFile?filePath=Images/Instruments/${item?.instrumentTypeLogo}$altFilePath"

                        ).into(main_icon_img)
                    }
                }


            } else {
                // Clearing first stops an earlier Glide request for this recycled view from
                // overwriting the placeholder.
                Glide.with(mContext!!).clear(main_icon_img)
                main_icon_img.setImageResource(R.drawable.img_placeholder)
            }

            val currencyShort = rowHoldingModelItemData.row1Col1

            // The flag comes from the first currency whose short code matches row1Col1. If no
            // currency matches, chf_icon is left as it was.
            for (currencyModelItem in currencyArr) {
                if (currencyModelItem.currencyShort == currencyShort) {
                    val logoPath = currencyModelItem.country!!.countryIsoText2 + ".png"
                    Glide.with(mContext!!).load(
                        "${Constants.BASE_URL}/api/Files/OrganizationFile?filePath=Images/CountryFlags/$logoPath"
                    ).into(chf_icon)
                    break
                }
            }

            // The click passes this same itemView, so the receiver reads the holding from its tag.
            itemView.tag = rowHoldingModelItemData

            itemView.setOnClickListener {
                // The id is set on the row view so that onClicked can tell which kind of row sent
                // the click.
                it.id = R.id.rl_detail_adapter_evaluation_container

                onClicked?.invoke(it)
            }

        }
    }

    override fun getItemCount(): Int {
        return if (dataList?.size ?: 0 > 0) dataList?.size ?: 0 else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null entry is skipped, so its holder keeps whatever it showed before.
        val model: HoldingModelItemData? = dataList?.get(position)
        if (model != null) {
            holder.bindData(model, mContext)
        }
    }

    fun setData(dataList: ArrayList<HoldingModelItemData>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }
}
