/*
 * Renders overview rows, each with a heading, a second value and either a local icon or a company
 * logo loaded with Glide, and forwards row taps to the caller. setData replaces the list and
 * redraws all rows. onCreateViewHolder copies onClicked into each new holder, so setOnClicked has
 * to run before rows are first created. When a logo cannot be loaded, a title block shown in its
 * place carries the company name.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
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
import com.bralatia.advisor.models.OverViewDetailList
import com.bralatia.advisor.utils.Utility

class InstrumentOverViewAdapter(val contex: Context?) :
    RecyclerView.Adapter<InstrumentOverViewAdapter.ViewHolder>() {

    var dataList: ArrayList<OverViewDetailList>? = null
    var onClicked: ((View) -> Any)? = null
    /**
     * The JvmName keeps this setter from clashing on the JVM with the setter Kotlin generates for
     * the onClicked property, since both would otherwise be setOnClicked taking a function.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }

    val currencyType = Utility.getInstance().currencyShort

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(contex).inflate(R.layout.instrument_overview_adapter, parent, false)
        val vh = ViewHolder(v)
        vh.onClicked = onClicked
        return vh
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val displayData = dataList?.get(position)
        displayData?.let { holder.bindData(it, position, contex) }
    }

    fun setData(dataList: ArrayList<OverViewDetailList>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val name = view.findViewById<TextView>(R.id.tv_heading)
        val image = view.findViewById<ImageView>(R.id.image)
        val displayPrice = view.findViewById<TextView>(R.id.displayPrice)
        val item_main_container = view.findViewById<ConstraintLayout>(R.id.item_main_container)
        val comp_logo_rl = view.findViewById<RelativeLayout>(R.id.comp_logo_rl)
        val comp_title = view.findViewById<TextView>(R.id.comp_title)
        var onClicked: ((View) -> Any)? = null
        var notifyDataSetInternal: ((position: Int) -> Unit)? = null

        fun bindData(displayData: OverViewDetailList, position: Int, mContext: Context?) {
            name.text = displayData.rowFirstName
            displayPrice?.text = displayData.rowSecondName
            // Recycled holders keep their last typeface, so both branches are needed: row 0
            // becomes bold and every other row is reset to normal, otherwise a holder that once
            // showed row 0 would stay bold.
            if (position == 0) {
                name.setTypeface(name.typeface, Typeface.BOLD)
            } else {
                name.setTypeface(Typeface.create(name.typeface, Typeface.NORMAL))
            }
            // With no image source the local drawable is shown, so icon must be non-null for such
            // rows or the !! throws.
            if (TextUtils.isEmpty(displayData.imgSource)) {
                image?.setImageResource(displayData.icon!!)
                image?.visibility = View.VISIBLE
            } else {
                // imgSource holds "<logo url>-<company title>"
                val strData = displayData?.imgSource?.let { if (it.contains("-")) listOf(it.substringBeforeLast("-"), it.substringAfterLast("-")) else listOf(it) }
                try {
                    // strData comes from splitting at the last hyphen, so hyphens inside the URL
                    // stay with it: "a-b-Acme" yields ["a-b", "Acme"] and sets the title, while a
                    // value without a hyphen yields one element and leaves the title from the
                    // previous binding.
                    if (strData?.size ?: 0 > 1) {
                        comp_title?.text = strData?.get(1)
                    }
                    Glide.with(mContext!!).load(strData?.get(0)).listener(object : RequestListener<Drawable> {
                        // On failure the title block stands in for the logo; returning true tells
                        // Glide the failure is handled, so it does not put an error drawable on
                        // the target.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            comp_logo_rl.visibility = View.VISIBLE
                            image?.visibility = View.GONE
                            return true
                        }

                        // Returning true stops Glide from setting the drawable on the target
                        // itself, which is why the drawable is set here by hand before the title
                        // block is hidden.
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            image.setImageDrawable(resource)
                            comp_logo_rl.visibility = View.GONE
                            image?.visibility = View.VISIBLE
                            return true
                        }
                    }).into(image)
                } catch (e: Exception) {
                }
            }
            // The tapped container itself is passed on; no item is set as its tag here, so the
            // caller receives only the view.
            item_main_container.setOnClickListener {
                onClicked?.invoke(it)
            }
        }
    }
}
