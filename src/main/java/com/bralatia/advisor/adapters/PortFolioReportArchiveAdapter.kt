/*
 * Shows portfolio documents in a RecyclerView, one row each with title, type, subtype, an optional
 * transaction block, a document-type image and a file icon. Rows come in through setData. When the
 * adapter is built it attaches a scroll listener to the given RecyclerView, which asks the
 * OnLoadMoreListener for the next page once the last visible row is within five of the end. After
 * one request the loading flag blocks further requests until setLoaded is called, so the caller
 * must call setLoaded once the new page has been added. Taps on a row's file icon reach the
 * onClicked callback, which each holder copies when it is created.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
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

class PortFolioReportArchiveAdapter(
    private val mContext: Context,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var onLoadMoreListener: OnLoadMoreListener? = null
    /**
     * Set when a page is requested and cleared only by setLoaded, so many scroll events near the
     * end cause a single request.
     */
    private var loading = false
    private var lastVisibleItem = 0
    private var totalItemCount = 0
    /**
     * Trigger distance in rows: with 20 items and row 15 as the last visible one, 20 <= 15 + 5
     * holds and a request is made.
     */
    private var visibleThreshold = 5
    var datalist: ArrayList<PortFolioDocumentData>? = null
    var onClicked: ((View) -> Any)? = null
    /**
     * The JvmName keeps this function's JVM signature apart from the setter the compiler generates
     * for the onClicked property.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.fragment_portfolio_report_archive_adapter,
            parent, false
        )
        val portfoilio = DocumentViewHolderForPortfoilio(view)
        // The callback is copied into the holder here, so holders created before onClicked was
        // assigned keep the old value.
        portfoilio.onClicked = onClicked
        return portfoilio
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so nothing is bound before setData is called.
        return datalist?.size ?: 0;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data: PortFolioDocumentData? = datalist?.get(position)
        if (holder is DocumentViewHolderForPortfoilio) {
            holder.bind(data, position)
        }
    }

    /**
     * Paging is wired only if the RecyclerView already has a LinearLayoutManager when the adapter
     * is built; one set later gets no scroll listener.
     */
    fun initload() {
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val linearLayoutManager: LinearLayoutManager =
                recyclerView.layoutManager as LinearLayoutManager
            // Requests the next page once the list is scrolled near its end
            recyclerView
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int
                    ) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (linearLayoutManager != null) {
                            totalItemCount = linearLayoutManager.itemCount
                        }
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                        // Compares the manager's item count with the last visible position, so it
                        // fires as soon as the end comes within visibleThreshold rows.
                        if (!loading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener!!.onLoadMore()
                            }
                            // The flag is set after the request, whether or not a listener is
                            // present, and stays set until setLoaded.
                            loading = true
                        }
                    }
                })
        }
    }

    fun setData(dataList: ArrayList<PortFolioDocumentData>?) {
        datalist = dataList
        // Keeps the caller's list reference and redraws every row.
        notifyDataSetChanged()
    }

    fun setLoaded() {
        loading = false
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    init {
        initload()
    }

    /**
     * Finds each child view once per holder so that binding only assigns values.
     */
    class DocumentViewHolderForPortfoilio(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var onClicked: ((View) -> Any)? = null
        lateinit var report_title: TextView
        lateinit var transaction_type_value: TextView
        lateinit var document_type_value: TextView
        lateinit var document_subtype_value: TextView
        lateinit var trade_date_data: TextView
        lateinit var amount_data: TextView
        lateinit var transaction_subtext_data: TextView
        lateinit var transaction_layout: LinearLayout
        var icon: RelativeLayout? = null
        var pdf_icon: ImageView? = null
        var icon_imageview: ImageView? = null

        init {
            icon = itemView.findViewById(R.id.icon)
            pdf_icon = itemView.findViewById(R.id.pdf_icon)
            icon_imageview = itemView.findViewById(R.id.icon_imageview)
            report_title = itemView.findViewById(R.id.report_title)
            document_type_value = itemView.findViewById(R.id.document_type_value)
            document_subtype_value = itemView.findViewById(R.id.document_subtype_value)
            transaction_type_value = itemView.findViewById(R.id.transaction_type_value)
            transaction_layout = itemView.findViewById(R.id.transaction_layout)
            transaction_subtext_data = itemView.findViewById(R.id.transaction_subtext_data)
            trade_date_data = itemView.findViewById(R.id.trade_date_data)
            amount_data = itemView.findViewById(R.id.amount_data)
        }

        fun bind(
            portFolioDocumentData: PortFolioDocumentData?,
            position: Int
        ) {
            // When bgColor is 0 the icons keep the colors from the layout, and no tint or
            // background is applied.
            if (GlobalClass.bgColor != 0) {
                val wrappedDrawable =
                    pdf_icon?.drawable
                if (wrappedDrawable != null) {
                    DrawableCompat.setTint(
                        wrappedDrawable,
                        GlobalClass.bgColor
                    )
                }
                icon?.setBackgroundColor(GlobalClass.bgColor)
                icon_imageview?.setBackgroundColor(GlobalClass.bgColor)
            }
            report_title.text = portFolioDocumentData?.documentTitle
            document_type_value.text = portFolioDocumentData?.documentTypeDescription
            document_subtype_value.text = portFolioDocumentData?.documentSubTypeDescription
            val transaction =
                portFolioDocumentData?.transaction
            // Rows are recycled, so both branches must set visibility, or a previous row's
            // transaction block could show on a row without one.
            if (transaction != null) {
                transaction_type_value.text =
                    transaction.transactionType
                transaction_subtext_data.text =
                    transaction.transactionSubText
                trade_date_data.text =
                    Utility.getInstance()
                        .getConvertedTimeForOverView(transaction.tradeDate)
                // A missing amount shows as "0.0".
                amount_data.text = (transaction.amountAccnCcy ?: 0.0).toString()
                transaction_layout!!.visibility = View.VISIBLE
            } else {
                transaction_layout!!.visibility = View.GONE
            }
            // The tag holds this row's data, so the click handler sends the current item and not
            // one left over from an earlier bind.
            pdf_icon?.tag = portFolioDocumentData
            val DocFilename = portFolioDocumentData?.fileName
            // Taps do nothing when the file name is null or empty.
            pdf_icon?.setOnClickListener {
                if (DocFilename != null && !DocFilename.equals("")) {
                    // The callback receives a new View with the pdf_icon id and the row's data as
                    // tag, so it can tell the action by id and read the document from the tag.
                    val view = View(itemView.context)
                    view!!.id = R.id.pdf_icon
                    view!!.tag = pdf_icon?.tag
                    onClicked?.invoke(view)
                }
            }
            (pdf_icon?.parent as? View)?.setOnClickListener { pdf_icon?.performClick() }
            if (DocFilename != null && DocFilename.length > 0) {
                pdf_icon?.visibility = View.VISIBLE
            } else {
                pdf_icon?.visibility = View.GONE
            }
            // The icon's word beside it shows and hides with it.
            (pdf_icon?.parent as? View)?.visibility = pdf_icon?.visibility ?: View.GONE
            val icon = portFolioDocumentData?.icon
            // The request asks for the type image by file name, with altFilePath naming a default
            // image to use in its place.
            if (icon != null && !icon.equals("")) {

                Log.e(
                    "icon",
                    (Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/DocumentTypes/" + icon)
                )
                Glide.with(
                    itemView.context
                ).load(
                    (Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/DocumentTypes/"
                            + icon
                            + "&altFilePath=Images/DocumentTypes/default_image.png")
                ).into(icon_imageview!!)
            } else {
                // Clearing the Glide request stops a pending load from an earlier bind of this
                // recycled view from replacing the placeholder.
                icon_imageview?.let { Glide.with(itemView.context).clear(it); it.setImageResource(R.drawable.img_placeholder) }
            }
        }
    }
}
