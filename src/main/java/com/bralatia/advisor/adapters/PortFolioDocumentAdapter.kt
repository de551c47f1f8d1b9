/*
 * Shows documents in a RecyclerView list, one row per PortFolioDocumentData, and asks for the next
 * page when the user scrolls near the end. Construction attaches a scroll listener to the passed
 * RecyclerView, which calls the OnLoadMoreListener and then sets loading, so no further calls
 * happen until setLoaded runs. setData swaps the whole list and redraws, and onBindViewHolder
 * hands each item, with the adapter's document type, to the row holder's bind. Row clicks reach
 * the onClicked callback, which is copied into each holder when the holder is created, so it must
 * be set before rows are made.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bralatia.advisor.R
import com.bralatia.advisor.interfaces.OnLoadMoreListener
import com.bralatia.advisor.models.PortFolioDocumentData
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

class PortFolioDocumentAdapter(
    private val mContext: Context,
    private val recyclerView: RecyclerView,
    private val DOCUMENT_TYPE: Int?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setData is called; getItemCount then reports 0.
     */
    var datalist: ArrayList<PortFolioDocumentData>? = null
    /**
     * Number of rows before the end at which the next page is requested.
     */
    private var visibleThreshold = 5
    private var lastVisibleItem: Int = 0
    private var totalItemCount: Int = 0
    /**
     * Set once more data has been requested; setLoaded clears it so that the next request can
     * happen.
     */
    private var loading: Boolean = false
    private var onLoadMoreListener: OnLoadMoreListener? = null
    /**
     * Copied into holders in onCreateViewHolder, so assigning it later leaves holders that already
     * exist with the old value.
     */
    var onClicked: ((View) -> Any)? = null
    /**
     * JvmName keeps this method from clashing on the JVM with the property's generated setter,
     * which has the same signature.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }

    /**
     * Runs during construction, so the RecyclerView must already have its layout manager set, or
     * no scroll listener is added.
     */
    init {
        initload()
    }

    /**
     * Holds one row's views and its click callback; bind refills them for each item shown in the
     * reused row.
     */
    class DocumentViewHolderForPortfoilio(view: View) :
        RecyclerView.ViewHolder(view) {

        var icon: RelativeLayout? = view.findViewById(R.id.icon)
        var pdf_icon: ImageView? = view.findViewById(R.id.pdf_icon)
        var document_title: TextView = view.findViewById(R.id.document_title)
        var document_date: TextView = view.findViewById(R.id.document_date)
        var document_expire: TextView = view.findViewById(R.id.document_expire)
        var account_name: TextView = view.findViewById(R.id.account_name)
        var icon_imageview: ImageView = view.findViewById(R.id.icon_imageview)
        var onClicked: ((View) -> Any)? = null

        var doc_row: LinearLayout = view.findViewById(R.id.doc_row)

        fun bind(
            portFolioDocumentData: PortFolioDocumentData?,
            position: Int,
            documentType: Int?
        ) {
            // When bgColor is 0, both the tint and the status colour are skipped, and the row
            // keeps its current colours.
            if (GlobalClass.bgColor != 0) {
                val drawable = pdf_icon?.getDrawable()
                if (drawable != null) {
                    DrawableCompat.setTint(drawable, GlobalClass.bgColor)
                }
                if (documentType == Constants.DOCUMENT_TYPE_PORTFOLIO) {

                    // Kotlin's equals on a nullable String returns false for null, so here a null
                    // documentSigned gets bgColor; only the text "false" gives red.
                    if (portFolioDocumentData?.documentSigned.equals("false")) {
                        icon?.setBackgroundColor(Color.RED)
                    } else {
                        icon?.setBackgroundColor(GlobalClass.bgColor)
                    }
                } else if (documentType == Constants.DOCUMENT_TYPE_ACCOUNT) {
                    if (portFolioDocumentData?.documentSigned.equals("false")) {
                        icon?.setBackgroundColor(Color.RED)
                    } else {
                        icon?.setBackgroundColor(GlobalClass.bgColor)
                    }
                } else if (documentType == Constants.DOCUMENT_TYPE_CLIENT) {
                    // Unlike the two branches above, a client document with no signed value is
                    // also shown red: null gives RED and "true" gives bgColor.
                    if (portFolioDocumentData?.documentSigned == null ||
                        portFolioDocumentData?.documentSigned.equals("false")
                    ) {
                        icon?.setBackgroundColor(Color.RED)
                    } else {
                        icon?.setBackgroundColor(GlobalClass.bgColor)
                    }
                }
            }
            account_name.text = portFolioDocumentData?.documentTitle
            // Client takes priority over account, and account over portfolio; with none of them
            // set, the title keeps the text it had before. For example, last name Doe and first
            // name Jane give "Doe Jane", and a missing name part becomes empty while the space
            // stays.
            if (portFolioDocumentData?.client != null) {
                document_title.text = (portFolioDocumentData?.client?.clientLastName ?: "") +
                    " " + (portFolioDocumentData?.client?.clientFirstName ?: "")
            } else if (portFolioDocumentData?.account != null) {
                document_title.text =
                    portFolioDocumentData?.account?.accountNr + " | " + portFolioDocumentData?.account?.accountName
            } else if (portFolioDocumentData?.portfolio != null) {
                document_title.text =
                    portFolioDocumentData?.portfolio?.portfolioNr + " | " + portFolioDocumentData?.portfolio?.portfolioName
            }

            // Client documents get the client icon; every other document gets the portfolio icon.
            val drawable: Drawable?
            if (portFolioDocumentData?.client != null) {
                drawable = ResourcesCompat.getDrawable(
                    itemView.context.resources,
                    R.drawable.ic_clients,
                    null
                )
            } else {
                drawable = ResourcesCompat.getDrawable(
                    itemView.context.resources,
                    R.drawable.portfolio_port,
                    null
                )
            }

            // Icons are scaled to 70% of the text line height
            val drawableHeight = Math.round(account_name.lineHeight * 0.7).toInt()
            // setCompoundDrawables draws with the bounds already set on the drawable, so the
            // bounds must be set first; a 40 px line height, for example, gives a 28 × 28 px icon.
            drawable!!.setBounds(0, 0, drawableHeight, drawableHeight)
            document_title.setCompoundDrawables(drawable, null, null, null)

            // The date and expiry icons use the same 70% sizing.
            val drawable2: Drawable? = ResourcesCompat.getDrawable(
                itemView.context.resources,
                R.drawable.calendar_port,
                null
            )

            val drawableHeight2 = Math.round(account_name.lineHeight * 0.7).toInt()
            drawable2!!.setBounds(0, 0, drawableHeight2, drawableHeight2)
            document_date.setCompoundDrawables(drawable2, null, null, null)


            val drawable3: Drawable? = ResourcesCompat.getDrawable(
                itemView.context.resources,
                R.drawable.expiry_port,
                null
            )

            val drawableHeight3 = Math.round(account_name.lineHeight * 0.7).toInt()
            drawable3!!.setBounds(0, 0, drawableHeight3, drawableHeight3)
            document_expire.setCompoundDrawables(drawable3, null, null, null)

            // A null creation date clears the date text.
            if (portFolioDocumentData?.documentCreationDate != null) {
                document_date.setText(
                    Utility.getInstance()
                        .getConvertedTimeForOverView(portFolioDocumentData?.documentCreationDate)
                )
            } else {
                document_date.text = ""
            }

            // A null or empty expiry date shows fixed text instead of a converted date.
            if (portFolioDocumentData?.documentExpiryDate.isNullOrEmpty()) {
                document_expire.text = "Never expires"
            } else {
                document_expire.setText(
                    Utility.getInstance()
                        .getConvertedTimeForOverView(portFolioDocumentData?.documentExpiryDate)
                )
            }
            // The PDF icon is shown only when there is a file, which is the same test the click
            // handler uses.
            if (portFolioDocumentData?.fileName != null && portFolioDocumentData?.fileName!!.length > 0) {
                pdf_icon?.setVisibility(View.VISIBLE)
            } else {
                pdf_icon?.setVisibility(View.GONE)
            }

            // The URL asks for the type image under Images/DocumentTypes and names
            // default_image.png as the alternate path. With no icon name, nothing is loaded and
            // the view shows the layout's placeholder.
            if (portFolioDocumentData?.icon != null && !portFolioDocumentData?.icon.equals("")) {
                Glide.with(itemView.context)
                    .load(
                        Constants.BASE_URL
                                + "/api/Files/OrganizationFile?filePath=Images/DocumentTypes/"
                                + portFolioDocumentData?.icon
                                + "&altFilePath=Images/DocumentTypes/default_image.png"
                    )
                    .into(icon_imageview)
            } else {
                // Clearing cancels any Glide load still pending from the row's earlier item, so
                // that load cannot later overwrite the placeholder.
                Glide.with(itemView.context).clear(icon_imageview)
                icon_imageview.setImageResource(R.drawable.img_placeholder)
            }
            // The tag carries the item to the click handler below.
            doc_row?.setTag(portFolioDocumentData)
            // Clicks on rows without a file name do nothing.
            doc_row.setOnClickListener() {
                if (portFolioDocumentData?.fileName != null && portFolioDocumentData?.fileName != "") {
                    // The callback gets a new detached View, not the row itself, carrying
                    // doc_row's id and the item as its tag, so a listener can switch on the id and
                    // read the data from the tag.
                    var view = View(itemView.context)
                    view.id = R.id.doc_row
                    view.tag = doc_row?.tag
                    onClicked?.invoke(view!!)
                }
            }

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.fragment_portfolio_document_adapter,
            parent,
            false
        )
        // The holder keeps the onClicked value that is current at this moment.
        val portfoilio = DocumentViewHolderForPortfoilio(view)
        portfoilio.onClicked = onClicked
        return portfoilio
    }

    override fun getItemCount(): Int {
        return if (datalist == null) {
            0
        } else {
            datalist!!.size
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = datalist?.get(position)
        // Only DocumentViewHolderForPortfoilio holders are bound; any other holder type is left as
        // it is.
        when (holder) {
            is DocumentViewHolderForPortfoilio -> {
                holder.bind(data, position, DOCUMENT_TYPE)
            }
        }
    }

    /**
     * Only a LinearLayoutManager, or a subclass of it, lets the listener find the last visible
     * row; with any other manager no scroll listener is added and no more pages are requested.
     */
    fun initload() {
        var manager: LinearLayoutManager? = null
        if (recyclerView.getLayoutManager() is LinearLayoutManager) {
            manager = recyclerView.getLayoutManager() as LinearLayoutManager?
        }
        val finalManager = manager
        if (finalManager != null) {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (finalManager != null) {
                        totalItemCount = finalManager!!.getItemCount()
                    }
                    lastVisibleItem = finalManager!!.findLastVisibleItemPosition()
                    // With 20 items and a last visible position of 15, 20 <= 15 + 5, so the
                    // request fires; at position 14 it waits.
                    if (!loading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener!!.onLoadMore()
                        }
                        // Set even when there is no listener, so a listener added later is not
                        // called until setLoaded runs.
                        loading = true
                    }
                }
            })
        }
    }

    /**
     * Replaces the list reference with the one passed in and redraws every row.
     */
    fun setData(dataList: ArrayList<PortFolioDocumentData>?) {
        datalist = dataList
        notifyDataSetChanged()
    }

    fun setLoaded() {

        loading = false
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener
    }
}
