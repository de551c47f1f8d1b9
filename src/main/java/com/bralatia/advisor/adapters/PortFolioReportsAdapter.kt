/*
 * Shows a list of report entries in one of two row layouts, chosen for the whole list rather than
 * per row. setData stores the list together with one layout code and redraws. getItemViewType then
 * returns that single code for every position, so onCreateViewHolder builds either the standard
 * row (code 1 or any other value) or the thumbnail row (code 2). Each holder fills in the
 * description and loads an image with Glide from the server's organization-file endpoint. Row taps
 * go to the ItemClickListener given at construction.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bralatia.advisor.R
import com.bralatia.advisor.models.ReportOverviewModel
import com.bralatia.advisor.utils.Constants

/**
 * The RecyclerView is kept so the row click handlers can check its scroll and layout state before
 * reporting a tap.
 */
class PortFolioReportsAdapter(
    val context: Context?,
    recyclerview: RecyclerView?,
    val itemClickListener: ItemClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setData is called, and the adapter reports zero rows while it is.
     */
    var dataList: List<ReportOverviewModel.Datum>? = null
    /**
     * One layout code shared by every row; setData overwrites it.
     */
    var viewType: Int? = 0
    var recyclerView: RecyclerView? = recyclerview


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Code 2 gives Type2ViewHolder with the analysis_report_pdf layout, while 1 and any other
        // value give ViewHolder with the portfolio_reports_item layout.
        when (viewType) {
            1 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.portfolio_reports_item, parent, false)
                return ViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.analysis_report_pdf, parent, false)
                return Type2ViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.portfolio_reports_item, parent, false)
                return ViewHolder(view)
            }
        }

    }

    override fun getItemCount(): Int {
        // Yields the list size, or 0 when the list is null or empty.
        return if ((dataList?.size ?: 0) > 0) dataList?.size ?: 0 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Returns the same value for every position, because only one layout code is stored per
        // list.
        return viewType!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder's class rather than the stored code, so each row is bound by
        // whichever holder onCreateViewHolder built.
        dataList?.get(position)?.let {
            when (holder) {
                is Type2ViewHolder -> holder.bindData(it, position, recyclerView, itemClickListener)
                else -> (holder as ViewHolder).bindData(it, position, recyclerView, itemClickListener)
            }
        }
    }

    fun setData(
        dataList: List<ReportOverviewModel.Datum>?,
        viewType: Int,
    ) {
        this.dataList = dataList
        this.viewType = viewType
        // Every row is redrawn, because a new layout code can make every existing holder the wrong
        // kind.
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val ivImage: ImageView = view.findViewById(R.id.ivImage)
        private val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        private val llItemView: LinearLayout = view.findViewById(R.id.llItemView)

        fun bindData(
            displayData: ReportOverviewModel.Datum?,
            position: Int,
            recyclerView: RecyclerView?,
            itemClickListener: ItemClickListener,
        ) {
            tvTitle.text = displayData?.reportDesc
            // The image is chosen with fallbacks. A null icon, the literal text "null" in any
            // letter case, or an empty string all load default_list.jpg from Images/Lists. Any
            // other value is appended as the file name, so icon "a.png" loads
            // .../Images/Lists/a.png.
            if (displayData?.iconImage != null) {
                if (!displayData.iconImage.equals("null", ignoreCase = true)) {
                    if (displayData.iconImage!!.isNotEmpty()) {
                        Glide.with(itemView.context).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/Lists/" + displayData.iconImage)
                            .into(ivImage)
                    } else {
                        Glide.with(itemView.context).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/Lists/default_list.jpg")
                            .into(ivImage)
                    }
                } else {
                    Glide.with(itemView.context).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/Lists/default_list.jpg")
                        .into(ivImage)
                }
            } else {
                Glide.with(itemView.context).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/Lists/default_list.jpg")
                    .into(ivImage)
            }
            // The bound entry is stored on the title view's tag.
            tvTitle.tag = displayData
            llItemView.setOnClickListener {
                // A tap is ignored when no RecyclerView was passed, while the list is scrolling or
                // computing layout, or when the entry is null.
                if (recyclerView != null && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE && (!recyclerView.isComputingLayout) && displayData != null) {
                    itemClickListener.onItemClick(displayData)
                }
            }
        }
    }

    class Type2ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val ivImage: ImageView = view.findViewById(R.id.ivImage)
        private val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        private val llItemView: RelativeLayout = view.findViewById(R.id.llItemView)

        fun bindData(
            displayData: ReportOverviewModel.Datum?,
            position: Int,
            recyclerView: RecyclerView?,
            itemClickListener: ItemClickListener,
        ) {
            tvTitle.text = displayData?.reportDesc
            // Uses the same fallback rules as the standard row, but images come from the
            // Images/ReportThumbnails folder.
            if (displayData?.iconImage != null) {
                if (!displayData.iconImage.equals("null", ignoreCase = true)) {
                    if (displayData.iconImage!!.isNotEmpty()) {
                        Glide.with(itemView.context).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/ReportThumbnails/" + displayData.iconImage)
                            .into(ivImage)
                    } else {
                        Glide.with(itemView.context).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/ReportThumbnails/default_list.jpg")
                            .into(ivImage)
                    }
                } else {
                    Glide.with(itemView.context).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/ReportThumbnails/default_list.jpg")
                        .into(ivImage)
                }
            } else {
                Glide.with(itemView.context).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/ReportThumbnails/default_list.jpg")
                    .into(ivImage)
            }
            tvTitle.tag = displayData
            llItemView.setOnClickListener {
                if (recyclerView != null && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE && (!recyclerView.isComputingLayout) && displayData != null) {
                    itemClickListener.onItemClick(displayData)
                }
            }
        }
    }


    /**
     * Receives the entry of the tapped row.
     */
    interface ItemClickListener {
        fun onItemClick(reportData: ReportOverviewModel.Datum)
    }
}
