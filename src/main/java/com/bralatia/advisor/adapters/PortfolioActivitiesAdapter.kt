/*
 * Renders a list of activity records as rows in a RecyclerView and asks for more data when the
 * user scrolls near the end. The scroll listener added in init sets the loading flag when the last
 * visible row comes within visibleThreshold of the end, and setLoaded clears it, so the host must
 * call setLoaded after each page arrives before the next request can fire. onBindViewHolder fills
 * each recycled row from one record, choosing icons, names and a summary line by client, account
 * and activityTypeId. Row, PDF and attachment taps are passed to the hosting fragment or to
 * HomeActivity.
 */
package com.bralatia.advisor.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hbb20.GThumb
import com.bralatia.advisor.R
import com.bralatia.advisor.interfaces.OnLoadMoreListener
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PortfolioActivityModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragment_client.ClientActivitiesFragment
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioActivitiesFragment
import com.bralatia.advisor.ui.fragments.PortfolioActivitiesAttachmentViewFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

class PortfolioActivitiesAdapter(
    private val mContext: Context, private val mActivityList: List<PortfolioActivityModel.Datum>,
    recyclerView: RecyclerView,
    loginData: LoginModel.Data,
    fragment: Fragment
) : RecyclerView.Adapter<PortfolioActivitiesAdapter.MyViewHolder>() {


    private var onLoadMoreListener: OnLoadMoreListener? = null
    private var loading: Boolean = false

    /**
     * Holds the same list reference as mActivityList, so changes the caller makes to that list are
     * what getItemCount and the click handlers see.
     */
    private val mFilterList: List<PortfolioActivityModel.Datum> = mActivityList
    /**
     * Number of rows from the end of the list at which the next page is requested.
     */
    private val visibleThreshold = 5
    private val mFragment: Fragment = fragment
    private val mloginData: LoginModel.Data = loginData
    private var lastVisibleItem = 0
    private var totalItemCount = 0


    init {
        // Paging only works with a LinearLayoutManager; with any other layout manager no scroll
        // listener is added and onLoadMore never fires.
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    totalItemCount = if (linearLayoutManager != null) linearLayoutManager.getItemCount() else 0
                    lastVisibleItem = if (linearLayoutManager != null) linearLayoutManager.findLastVisibleItemPosition() else 0
                    // Example: with 20 rows and row 15 the last visible, 20 <= 15 + 5 holds and a
                    // load starts; at row 14 it does not.
                    if (!loading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                        // End has been reached
                        if (null != onLoadMoreListener) {
                            onLoadMoreListener!!.onLoadMore()
                        }
                        // Set even when no listener is registered, which blocks further triggers
                        // until setLoaded runs.
                        loading = true
                    }
                }

            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortfolioActivitiesAdapter.MyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.row_portfolio_activities, parent, false)
        return MyViewHolder(itemView)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PortfolioActivitiesAdapter.MyViewHolder, position: Int) {
        // Rows are recycled, so each view below is reset or overwritten on every bind; otherwise
        // values from an earlier record would stay visible.
        val activityData = mFilterList[position]
        // Only these file names map to a drawable. A null logo or an unlisted name shows the
        // layout's placeholder.
        holder.activityTypeIcon?.setImageResource(R.drawable.img_placeholder)
        activityData.logo?.also {
            when (it) {
                "proposal.png" -> {
                    holder.activityTypeIcon?.setImageResource(R.drawable.proposal)
                }
                "reports.png" -> {
                    holder.activityTypeIcon?.setImageResource(R.drawable.reports)
                }
                "call.png" -> {
                    holder.activityTypeIcon?.setImageResource(R.drawable.call)
                }
                "cash.png" -> {
                    holder.activityTypeIcon?.setImageResource(R.drawable.cash)
                }
                "cardgift.png" -> {
                    holder.activityTypeIcon?.setImageResource(R.drawable.cardgift)
                }
                "transaction.png" -> {
                    holder.activityTypeIcon?.setImageResource(R.drawable.transaction)
                }
                "data_change.png" -> {
                    holder.activityTypeIcon?.setImageResource(R.drawable.data_change)
                }
            }
        }
        // Each keyword gets a '#' and a leading space, so ["a", "b"] becomes " #a #b". With no
        // keywords the text view is cleared.
        var keywordString = ""
        // For example, keywords "a" and "b" give " #a #b", with the leading space kept.
        if (activityData.activityKeywords.size > 0) {
            val list = activityData.activityKeywords.map { "#${it.keywordDesc}" }
            for (s in list) {
                keywordString += " $s"
            }
        }
        holder.activity_keyword?.text = keywordString


        holder.activityDescTextview?.text = activityData.activityText
        holder.activityDateTextview?.text =
            Utility.instance!!.getTimeStampToMonthNamefrmt(activityData.meetingStart)
        // Cleared first so a row whose record has neither client nor account does not keep the
        // previous record's name or type.
        holder.activityTypeDescTextView?.text = ""
        holder.activityNameTextview?.text = ""
        if (activityData.client != null) {
            // Null name parts become empty strings, so the name text never shows the word null.
            val firstname = if (activityData.client.clientFirstName == null) "" else activityData.client.clientFirstName
            val lastname = if (activityData.client.clientLastName == null) "" else activityData.client.clientLastName
            if (activityData.activityTypeDesc != null && activityData.activityTypeDesc.isNotEmpty()) {
                holder.activityTypeDescTextView?.text = activityData.activityTypeDesc
            }
            holder.activityNameTextview?.text = "$firstname $lastname"

            // A client with a picture gets the server image in the icon background; without one,
            // the initials thumbnail replaces it.
            if (activityData.client.clientPicture != null) {
                holder.llIconBg?.visibility = View.VISIBLE
                holder.thumbImageView?.visibility = View.GONE
                Utility.instance!!.loadImageThumbnail(
                    mContext,
                    "${Constants.BASE_URL}/api/Files/ClientProfileImage?filePath=${activityData.client.clientPicture}&enc=true",
                    holder.activityIcon,
                    R.drawable.briefcase
                )
            } else {
                holder.llIconBg?.visibility = View.GONE
                holder.thumbImageView?.visibility = View.VISIBLE
                // TextUtils.isEmpty treats both null and "" as empty.
                if (!TextUtils.isEmpty(lastname)) {
                    holder.thumbImageView?.loadThumbForName(null, firstname, lastname)
                } else {
                    // Without a last name, the second word of the first name is used for the initials
                    val FsName = firstname.split(" ")
                    val secondName = if (FsName.size > 1) FsName[1] else ""
                    holder.thumbImageView?.loadThumbForName(null, firstname, secondName)
                }
            }
        }

        // Runs after the activity type icon is set, so the tint lands on the drawable chosen for
        // this row; a zero color leaves the layout's own colors.
        if (GlobalClass.bgColor != 0) {
            holder.pdfIcon?.drawable?.let { DrawableCompat.setTint(it, GlobalClass.bgColor) }
            holder.activityTypeIcon?.drawable?.let { DrawableCompat.setTint(it, GlobalClass.bgColor) }
            holder.attachmentIcon?.drawable?.let { DrawableCompat.setTint(it, GlobalClass.bgColor) }
            holder.llIconBg?.setBackgroundColor(GlobalClass.bgColor)
            holder.activityIcon?.setBackgroundColor(GlobalClass.bgColor)
            holder.thumbImageView?.setBackgroundColor(GlobalClass.bgColor)
            holder.thumbImageView?.setMonoColor(GlobalClass.bgColor)

        }


        // This block runs after the client block, so when a record has both, the account number
        // and account image replace the client's name and picture.
        if (activityData.account != null) {
            if (activityData.activityTypeDesc != null && activityData.activityTypeDesc.isNotEmpty()) {
                holder.activityTypeDescTextView?.text = activityData.activityTypeDesc
            }

            holder.activityNameTextview?.text = activityData.account.accountNr
            holder.llIconBg?.visibility = View.VISIBLE
            holder.thumbImageView?.visibility = View.GONE
            Utility.instance!!.loadImageThumbnail(
                mContext,
                "${Constants.BASE_URL}/api/Files/OrganizationFile?filePath=Images/BookingCenters/account_default_image.png",
                holder.activityIcon,
                R.drawable.briefcase
            )
            // The default image loaded just above stays when the consolidation flag is null;
            // otherwise a consolidation image, the booking center logo, or the default again is
            // loaded.
            if (activityData.account.isConsolidationAccount != null) {
                val isConsolidationicon = activityData.account.isConsolidationAccount
                if (isConsolidationicon) {
                    Utility.instance!!.loadImageThumbnail(
                        mContext,
                        "${Constants.BASE_URL}/api/Files/OrganizationFile?filePath=Images/BookingCenters/consolidation_account.png",
                        holder.activityIcon,
                        R.drawable.briefcase
                    )
                } else {
                    if (activityData.account.bookingCenterLogo != null) {
                        val bookingCenterLogo = activityData.account.bookingCenterLogo
                        Utility.instance!!.loadImageThumbnail(
                            mContext,
                            "${Constants.BASE_URL}/api/Files/OrganizationFile?filePath=Images/BookingCenters/$bookingCenterLogo",
                            holder.activityIcon,
                            R.drawable.briefcase
                        )
                    } else {
                        Utility.instance!!.loadImageThumbnail(
                            mContext,
                            "${Constants.BASE_URL}/api/Files/OrganizationFile?filePath=Images/BookingCenters/account_default_image.png",
                            holder.activityIcon,
                            R.drawable.briefcase
                        )
                    }
                }
            }
            // Type 1 rows hide the NAV and performance line; every other type with an account
            // shows it.
            if (activityData.activityTypeId != 1) {
                holder.llTransactionView?.visibility = View.VISIBLE
                if (activityData.account.totalAssetInRefCurrency == null) {
                    holder.tvNav?.text = "NAV"
                } else {
                    holder.tvNav?.let {
                        // Produces text such as "NAV " followed by the formatted total and the
                        // reference currency code.
                        val nav = Utility.instance!!.addCommasforClient(activityData.account.totalAssetInRefCurrency as Double)
                        it.text = "NAV $nav ${activityData.account.orgRefCcyCode}"
                    }
                }
                if (activityData.account.performanceYTDInRefCurrency == null) {
                    holder.tvPerf?.text = "PERF:"
                } else {

                    holder.tvPerf?.text = "PERF: ${activityData.account.performanceYTDInRefCurrency} %"
                }
            } else {
                holder.llTransactionView?.visibility = View.GONE
            }
        } else {
            holder.llTransactionView?.visibility = View.GONE
        }
        // The summary line depends on the type. Type 7 joins date, gift description and gift cost;
        // type 1 joins amount with currency and direction; every other type uses the valid-until
        // date and amount if present, else the meeting date and contact medium.
        var actPriceText = ""
        if (activityData.activityTypeId == 7) {
            holder.activityPrice?.visibility = View.VISIBLE
            if (activityData.meetingStart != null) {
                actPriceText = Utility.instance!!.getTimeStampToMonthNamefrmt(activityData.meetingStart)
            }
            if (activityData.giftDesc != null) {
                // Without a meeting date this starts with the separator, for example " | Wine".
                actPriceText = "$actPriceText | ${activityData.giftDesc}"
            }
            if (activityData.giftCost != null) {
                actPriceText = "$actPriceText | ${activityData.giftCost}"
            }
            holder.activityPrice?.text = actPriceText
        } else if (activityData.activityTypeId == 1) {
            holder.activityPrice?.visibility = View.VISIBLE
            if (activityData.amlAmount != null) {
                // For example, an amount of 500 in EUR with direction "IN" yields "500 EUR | IN".
                actPriceText = "${activityData.amlAmount} ${activityData.amlCurrencyShort}"
            }
            if (activityData.amlDirection != null) {
                actPriceText = "$actPriceText | ${activityData.amlDirection}"
            }
            holder.activityPrice?.text = actPriceText
        }
        else {
            holder.activityPrice?.visibility = View.VISIBLE
            if (activityData.amlValidUntil != null) {
                actPriceText = Utility.instance!!.getTimeStampToMonthNamefrmt(activityData.amlValidUntil)
                if (activityData.amlAmount != null && activityData.amlCurrencyShort != null) {
                    actPriceText = "$actPriceText | ${activityData.amlAmount} ${activityData.amlCurrencyShort}"
                }
            } else {
                if (activityData.meetingStart != null) {
                    actPriceText = Utility.instance!!.getTimeStampToMonthNamefrmt(activityData.meetingStart)
                }
                if (activityData.contactMedium != null) {
                    actPriceText = "$actPriceText | ${activityData.contactMedium}"
                }
            }
            holder.activityPrice?.text = actPriceText
        }

        // The listener is attached only when there is at least one attachment; a null or zero
        // count hides the icon.
        if (activityData.attachmentCount != null) {
            if (activityData.attachmentCount > 0) {
                holder.attachmentIcon?.visibility = View.VISIBLE
                holder.attachmentIcon?.setOnClickListener { loadAttachmentFragment(activityData) }
                (holder.attachmentIcon?.parent as? View)?.setOnClickListener { holder.attachmentIcon?.performClick() }
            } else {
                holder.attachmentIcon?.visibility = View.GONE
            }
        } else {
            holder.attachmentIcon?.visibility = View.GONE
        }
        // The icon's word beside it shows and hides with it.
        (holder.attachmentIcon?.parent as? View)?.visibility = holder.attachmentIcon?.visibility ?: View.GONE
    }


    /**
     * Counts the shared list, so the row count follows any change to it once the adapter is
     * notified.
     */
    override fun getItemCount(): Int {
        return mFilterList.size
    }

    /**
     * Must be called by the host after a page has loaded, or the scroll listener will never
     * request another.
     */
    fun setLoaded() {
        loading = false
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    /**
     * Every view field is nullable and filled by ButterKnife.bind in init; a view missing from the
     * row layout leaves its field null, which is why every use in onBindViewHolder is a safe call.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @JvmField
        @BindView(R.id.activity_name)
        var activityNameTextview: TextView? = null

        @JvmField
        @BindView(R.id.activity_type_desc)
        var activityTypeDescTextView: TextView? = null

        @JvmField
        @BindView(R.id.activity_description)
        var activityDescTextview: TextView? = null

        @JvmField
        @BindView(R.id.meeting_start_date)
        var activityDateTextview: TextView? = null

        @JvmField
        @BindView(R.id.activity_keyword)
        var activity_keyword: TextView? = null

        @JvmField
        @BindView(R.id.activity_icon)
        var activityIcon: ImageView? = null

        @JvmField
        @BindView(R.id.initials_thumbnail)
        var thumbImageView: GThumb? = null

        @JvmField
        @BindView(R.id.attachment)
        var attachmentIcon: ImageView? = null

        @JvmField
        @BindView(R.id.activity_type_icon)
        var activityTypeIcon: ImageView? = null

        @JvmField
        @BindView(R.id.activity_price)
        var activityPrice: TextView? = null

        @JvmField
        @BindView(R.id.pdf_download)
        var pdfIcon: ImageView? = null

        @JvmField
        @BindView(R.id.llTransactionView)
        var llTransactionView: LinearLayout? = null

        @JvmField
        @BindView(R.id.tvNav)
        var tvNav: TextView? = null

        @JvmField
        @BindView(R.id.tvPerf)
        var tvPerf: TextView? = null

        @JvmField
        @BindView(R.id.llIconBg)
        var llIconBg: LinearLayout? = null


        init {
            ButterKnife.bind(this, view)
        }

        /**
         * Reads the item at the holder's current adapterPosition, so the record sent to
         * reportDownload matches the row tapped, even after rows have moved.
         */
        @OnClick(R.id.pdf_linear)
        fun OnRecyclerPdfItemClick(v: View) {
            if (mFragment != null) {
                Log.d("&&&&&&", "Onclick-Adapter" + mFilterList[adapterPosition].toString())
                // A ClientActivitiesFragment host gets the call directly; any other host is cast
                // to PortfolioActivitiesFragment.
                if (mFragment is ClientActivitiesFragment) {
                    mFragment.reportDownload(mFilterList[adapterPosition])
                } else {
                    val fragmentPortfolio = mFragment as PortfolioActivitiesFragment
                    fragmentPortfolio.reportDownload(mFilterList[adapterPosition])
                }
            }

        }


        /**
         * Passes the position together with the whole list, so the host fragment can find the
         * tapped record and its neighbours.
         */
        @OnClick(R.id.recycler_item_view)
        fun OnRecyclerItemClick(v: View) {
            if (mFragment != null) {
                if (mFragment is ClientActivitiesFragment) {
                    mFragment.loadNextFragment(adapterPosition, mFilterList)
                } else {
                    val fragmentPortfolio = mFragment as PortfolioActivitiesFragment
                    fragmentPortfolio.loadNextFragment(adapterPosition, mFilterList)
                }
            }
        }
    }

    /**
     * Needs mContext to be a HomeActivity; it pushes an attachment view for this record, titled
     * with the activity detail string and built with the login data given to the adapter.
     */
    private fun loadAttachmentFragment(activityData: PortfolioActivityModel.Datum) {
        (mContext as HomeActivity).OnLoadChildFragment(
            mContext.getString(R.string.activity_detail),
            "FRAGMENT_PORTFOLIO_ACTIVITY_ATTACHMENT",
            "FRAGMENT_PORTFOLIO_ACTIVITY_CHILD",
            PortfolioActivitiesAttachmentViewFragment.InstantiateFragment(activityData, mloginData)
        )
    }
}
