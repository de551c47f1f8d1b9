/*
 * Shows a list of countries, each row with its description and a flag image, and passes taps to a
 * callback set by the caller. setData swaps in a new list and redraws every row. onBindViewHolder
 * hands each CountryData to its ViewHolder, which fills the text, loads the flag or a fallback
 * drawable, and puts the CountryData on the row container as its tag. The callback is copied into
 * each holder when that holder is created, so it must be set before rows are first created.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.CountryData
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.Utility

import java.util.ArrayList

class MarketCountriListAdapter(val contex: Context?) : RecyclerView.Adapter<MarketCountriListAdapter.ViewHolder>() {

    val currencyType = Utility.getInstance().currencyShort
    var dataList: ArrayList<CountryData>? = null
    var onClicked: ((View) -> Any)? = null
    /**
     * The JvmName avoids a clash with the setter generated for onClicked, which has the same JVM
     * signature; Java callers use setOnClickedFn.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(contex).inflate(R.layout.market_coutry_list_adapter, parent, false)
        return ViewHolder(view).apply {
            onClicked = this@MarketCountriListAdapter.onClicked
        }
    }

    /**
     * Returns 0 when dataList is null or empty, otherwise its size.
     */
    override fun getItemCount(): Int = if ((dataList?.size ?: 0) > 0) dataList!!.size else 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList?.get(position)
        data?.let {
            holder.bindData(it, position)
        }
    }

    fun setData(dataList: ArrayList<CountryData>?) {
        // The list is kept by reference, and null is accepted and shows no rows.
        this.dataList = dataList
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var onClicked: ((View) -> Any)? = null
        val name = view.findViewById<TextView>(R.id.instrument_name)
        val icon_imageview = view.findViewById<ImageView>(R.id.icon_imageview)
        val container = view.findViewById<ConstraintLayout>(R.id.container)
        var notifyDataSetInternal: ((position: Int, data: View) -> Unit)? = null


        fun bindData(displayData: CountryData, position: Int) {


            if (displayData.countryDesc == null) {
                name.text = ""
            } else {
                name.text = displayData.countryDesc
            }

            // The flag loads only for a non-null, non-empty code that is not the text "null" in
            // any letter case, so "NULL" also falls back to add_blue, which is passed to
            // loadImageThumbnail too.
            if (displayData.countryIsoText2 != null && !displayData.countryIsoText2.equals("null", true) && displayData.countryIsoText2.isNotEmpty()) {
                Utility.getInstance().loadImageThumbnail(icon_imageview.context, (Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + displayData.countryIsoText2 + ".png"), icon_imageview, R.drawable.add_blue)
            } else {
                icon_imageview.setImageResource(R.drawable.add_blue)
            }

            // The tag lets the click callback read the CountryData back from the view it receives.
            container?.tag = displayData
            container.setOnClickListener {
                onClicked?.invoke(it)
            }


        }


    }
}
