/*
 * Backs a RecyclerView of portfolio holding transactions, and every row is drawn from mFilterList,
 * which is what getItemCount and onBindViewHolder read. The text filter searches mtransactionList
 * and swaps the matching rows into mFilterList before redrawing. A scroll listener attached in
 * init asks the OnLoadMoreListener for another page when the end comes near, then stays quiet
 * until setLoaded is called. positionType is fixed at construction and picks how each row shows
 * its description, icon and amount. Tapping a row clears shared settings in GlobalClass and
 * SettingModel, then hands the row to the owning fragment.
 */
package com.bralatia.advisor.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.bralatia.advisor.R
import com.bralatia.advisor.interfaces.OnLoadMoreListener
import com.bralatia.advisor.models.PortfolioHoldingsTransactionModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.fragments.PortfolioHoldingTabFragment
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

class PortfolioHoldingTransactionAdapter(objectList: List<PortfolioHoldingsTransactionModel.Data>?, recyclerView: RecyclerView, positiontype: Int, fragment: Fragment?) : RecyclerView.Adapter<PortfolioHoldingTransactionAdapter.MyViewHolder>(), Filterable {

    /**
     * Called from the scroll listener when more rows are needed; while it is null, nothing is
     * requested.
     */
    private var onLoadMoreListener: OnLoadMoreListener? = null

    /**
     * True from the moment a page is requested until setLoaded is called; it blocks repeat
     * requests while scrolling goes on.
     */
    private var loading: Boolean = false
    /**
     * Number of rows from the end at which the next page is requested.
     */
    private val visibleThreshold = 5
    private var lastVisibleItem: Int = 0
    private var totalItemCount: Int = 0
    private var positionType = 0

    /**
     * Unfiltered list that the filter searches; its elements are nullable, which the filter loop
     * checks for.
     */
    private var mtransactionList: List<PortfolioHoldingsTransactionModel.Data?>? = null
    /**
     * Rows currently displayed; it starts as the constructor's list and is replaced by each filter
     * result.
     */
    private lateinit var mFilterList: List<PortfolioHoldingsTransactionModel.Data>
    private var mFragment: Fragment? = null

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on Filter's worker thread. An empty query returns the whole of
             * mtransactionList; otherwise it keeps rows whose transactionText contains the query
             * ignoring case, so "div" matches "Dividend payment".
             */
            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {

                var results: Filter.FilterResults? = null
                try {
                    results = Filter.FilterResults()

                    val charString = charSequence.toString()

                    // When mtransactionList is null, a copy of the rows on display becomes the
                    // search base for this and later queries.
                    if (mtransactionList == null)
                        mtransactionList = ArrayList(mFilterList)

                    if (charString.isNotEmpty()) {

                        val filterList = ArrayList<PortfolioHoldingsTransactionModel.Data>()

                        for (transaction in mtransactionList!!) {

                            // Rows with null or empty text never match a non-empty query.
                            if (transaction?.transactionText != null && transaction.transactionText != "") {
                                if (transaction.transactionText!!.toLowerCase().contains(charString.toLowerCase()))
                                    filterList.add(transaction)
                            }
                        }

                        results.count = filterList.size
                        results.values = filterList
                    } else {
                        results.count = mtransactionList!!.size
                        results.values = mtransactionList
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return results!!
            }

            /**
             * Runs on the UI thread: the result list becomes mFilterList, and notifyDataSetChanged
             * redraws every row from it.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: Filter.FilterResults) {
                try {
                    mFilterList = filterResults.values as List<PortfolioHoldingsTransactionModel.Data>
                    notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }


    init {
        this.positionType = positiontype
        mtransactionList = objectList
        // objectList must be non-null, because this cast to a non-null list throws otherwise; both
        // fields start out referring to the same list.
        mFilterList = objectList as List<PortfolioHoldingsTransactionModel.Data>
        mFragment = fragment
        this.positionType = positiontype
        // Paging is wired only for LinearLayoutManager and its subclasses; any other layout
        // manager gets no load-more callbacks.
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Worked example: with 20 items and row 15 last visible, 20 <= 15 + 5 holds
                    // and a page is requested; with row 14 visible, 20 <= 19 fails and nothing
                    // happens.
                    totalItemCount = linearLayoutManager.itemCount
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    // Ask for the next page once the last visible row is close to the end
                    if (!loading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener!!.onLoadMore()
                        }
                        // loading is set even when no listener is registered, so setLoaded must
                        // still be called before another request can fire.
                        loading = true
                    }
                }
            })
        }
    }

    /**
     * Every row inflates the same layout, whatever viewType is passed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortfolioHoldingTransactionAdapter.MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_portfolio__holdings_transactions, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * Fills one row from mFilterList[position]. Any exception while binding is printed, and the
     * row keeps whatever its views already showed.
     */
    override fun onBindViewHolder(holder: PortfolioHoldingTransactionAdapter.MyViewHolder, position: Int) {

        try {

            val holdingsList = mFilterList[position]

            val currency = "" + holdingsList.transactionCcyShort

            if (currency == "null") {
            }

            holder.spotExchange!!.text = if (holdingsList.transactionText == null) "" else holdingsList.transactionText
            // Negative amounts are shown as their absolute value
            var mValueStr = ""
            val marketValue = holdingsList.amountAccnCcy
            // mValueStr stays empty for a null or non-negative amount at this point. The credit
            // branches below overwrite it with the formatted amount, so a debit row shows an
            // amount only when amountAccnCcy is negative: -250 gives 250, while +40 leaves the
            // amount blank.
            if (marketValue != null) {
                if (marketValue < 0) {
                    val negativeVal = marketValue * -1
                    mValueStr = Utility.getInstance().addCommasRoundOff(negativeVal)!!
                }
            }

            var description = ""

            // 1, 2, 4, 8, 13 and 15 show the icon and transactionSubText. 3, 5, 7, 9, 10, 11, 12
            // and 14 hide the icon, show a quantity line and put a circle drawable beside the
            // amount. Any other value matches no branch, so description stays empty and only
            // negative amounts appear.
            when (positionType) {
                1 -> {
                    if (holder.creditDebitImg != null) {
                        holder.creditDebitImg!!.visibility = View.VISIBLE
                    }

                    if (holdingsList.transactionSubText != null && holdingsList.transactionSubText != "") {
                        // Trims leading and trailing characters at or below a space, which
                        // includes control characters as well as blanks.
                        holder.description_value!!.text = holdingsList.transactionSubText!!.trim { it <= ' ' }
                        if (holder.description_value != null) {
                            holder.description_value!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        }
                    } else {
                        holder.description_value!!.text = ""
                    }
                    // A null trxCredit leaves the label empty and loads no icon or amount colour
                    // for this bind.
                    if (holdingsList.trxCredit != null) {
                        if (holdingsList.trxCredit!!) {

                            Glide.with(holder.creditDebitImg!!.context)
                                    .load(R.drawable.previous_circle)
                                    .into(holder.creditDebitImg!!)

                            holder.credit_value!!.setTextColor(holder.credit_value!!.context.resources.getColor(R.color.common_green_color))
                            description = "Credit"
                            // Credit rows show the amount formatted as given, replacing the
                            // absolute value worked out above.
                            mValueStr = if (marketValue == null) "" else Utility.getInstance().addCommasRoundOff(marketValue)!!
                        } else {

                            Glide.with(holder.creditDebitImg!!.context)
                                    .load(R.drawable.next_circle)
                                    .into(holder.creditDebitImg!!)

                            holder.credit_value!!.setTextColor(holder.credit_value!!.context.resources.getColor(R.color.common_red_color))
                            description = "Debit"
                        }
                    } else {
                        description = ""
                    }
                }

                2 -> {
                    if (holder.creditDebitImg != null) {
                        holder.creditDebitImg!!.visibility = View.VISIBLE
                    }

                    if (holdingsList.transactionSubText != null && holdingsList.transactionSubText != "") {
                        holder.description_value!!.text = holdingsList.transactionSubText!!.trim { it <= ' ' }
                        if (holder.description_value != null) {
                            holder.description_value!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        }
                    } else {
                        holder.description_value!!.text = ""
                    }
                    if (holdingsList.trxCredit != null) {
                        if (holdingsList.trxCredit!!) {
                            Glide.with(holder.creditDebitImg!!.context)
                                    .load(R.drawable.previous_circle)
                                    .into(holder.creditDebitImg!!)
                            holder.credit_value!!.setTextColor(holder.credit_value!!.context.resources.getColor(R.color.common_green_color))
                            description = "Credit"
                            mValueStr = if (marketValue == null) "" else Utility.getInstance().addCommasRoundOff(marketValue)!!
                        } else {
                            Glide.with(holder.creditDebitImg!!.context)
                                    .load(R.drawable.next_circle)
                                    .into(holder.creditDebitImg!!)

                            holder.credit_value!!.setTextColor(holder.credit_value!!.context.resources.getColor(R.color.common_red_color))
                            description = "Debit"
                        }
                    } else {
                        description = ""
                    }
                }

                4, 8, 13, 15 -> {
                    if (holder.creditDebitImg != null) {
                        holder.creditDebitImg!!.visibility = View.VISIBLE
                    }

                    if (holdingsList.transactionSubText != null && holdingsList.transactionSubText != "") {
                        holder.description_value!!.text = holdingsList.transactionSubText!!.trim { it <= ' ' }
                        if (holder.description_value != null) {
                            holder.description_value!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        }
                    } else {
                        holder.description_value!!.text = ""
                    }
                    if (holdingsList.trxCredit != null) {
                        if (holdingsList.trxCredit!!) {

                            Glide.with(holder.creditDebitImg!!.context)
                                    .load(R.drawable.previous_circle)
                                    .into(holder.creditDebitImg!!)

                            holder.credit_value!!.setTextColor(holder.credit_value!!.context.resources.getColor(R.color.common_green_color))
                            description = "Credit"
                            mValueStr = if (marketValue == null) "" else Utility.getInstance().addCommasRoundOff(marketValue)!!
                        } else {

                            Glide.with(holder.creditDebitImg!!.context)
                                    .load(R.drawable.next_circle)
                                    .into(holder.creditDebitImg!!)

                            holder.credit_value!!.setTextColor(holder.credit_value!!.context.resources.getColor(R.color.common_red_color))
                            description = "Debit"
                        }
                    } else {
                        description = ""
                    }
                }

                3, 5, 7, 9, 10, 11, 12, 14 -> {

                    if (holder.creditDebitImg != null) {
                        holder.creditDebitImg!!.visibility =View.GONE
                    }

                    // The quantity line is hidden when qty is null or zero.
                    if (holdingsList.qty != null && holdingsList.qty != 0) {
                        holder.description_value!!.visibility = View.VISIBLE
                        val quantity = holdingsList.qty
                        // qty is cast to Double before it reaches the comma formatter.
                        holder.description_value!!.text = "Quantity:  " + Utility.getInstance().addCommasRoundOff(quantity as Double)
                        if (holder.description_value != null) {
                            holder.description_value!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.previous_circle, 0, 0, 0)
                            holder.description_value!!.compoundDrawablePadding = 6
                        }
                    } else {
                        holder.description_value!!.visibility = View.GONE
                    }
                    if (holdingsList.trxCredit != null) {
                        if (holdingsList.trxCredit!!) {

                            Glide.with(holder.creditDebitImg!!.context)
                                    .load(R.drawable.previous_circle)
                                    .into(holder.creditDebitImg!!)

                            holder.credit_value!!.setTextColor(holder.credit_value!!.context.resources.getColor(R.color.common_green_color))
                            if (holder.credit_value != null) {
                                holder.credit_value!!.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.previous_circle,0)
                                holder.credit_value!!.compoundDrawablePadding = 6
                            }
                            description = "Credit"
                            mValueStr = if (marketValue == null) "" else Utility.getInstance().addCommasRoundOff(marketValue)!!
                        } else {

                            Glide.with(holder.creditDebitImg!!.context)
                                    .load(R.drawable.next_circle)
                                    .into(holder.creditDebitImg!!)
                            if (holder.credit_value != null) {
                                holder.credit_value!!.compoundDrawablePadding = 6
                            }
                            holder.credit_value!!.setTextColor(holder.credit_value!!.context.resources.getColor(R.color.common_red_color))
                            if (holder.credit_value != null) {
                                holder.credit_value!!.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.next_circle,0)
                            }
                            description = "Debit"
                        }
                    } else {
                        description = ""
                    }
                }
            }

            holder.credit!!.text = description
            // The amount is written only when mValueStr is non-empty. Otherwise credit_value is
            // cleared. A null cashAccountCcyShort prints as "null".
            if (mValueStr != "" && !TextUtils.isEmpty(mValueStr))
                holder.credit_value!!.text = "$mValueStr ${holdingsList.cashAccountCcyShort}"
            else
                holder.credit_value!!.text = ""


            // The converted date is split on hyphens. The third part fills tradeDate, and the
            // second and first parts joined by a space fill tradeDateMonth, so "a-b-c" shows "c"
            // and "b a".
            if (holdingsList.tradeDate != null) {


                val mTransactionDate = Utility.getInstance().getConvertedDate(holdingsList.tradeDate)

                val splitDate = mTransactionDate.split("-".toRegex()).toTypedArray()

                holder.tradeDate!!.text = splitDate[2]
                holder.tradeDateMonth!!.text = "${splitDate[1]} ${splitDate[0]}"
            } else {
                holder.tradeDate!!.text = ""
                holder.tradeDateMonth!!.text = ""
            }


            // A bgColor of 0 leaves the date panel with its layout background.
            if (GlobalClass.bgColor != 0) {
                holder.dateLinear!!.setBackgroundColor(GlobalClass.bgColor)
            }


            // Balance is formatted with addCommas rather than the round-off formatter used for
            // amounts.
            holder.balance_value!!.text = if (holdingsList.balance == null) "" else Utility.getInstance().addCommas(holdingsList.balance)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Counts the filtered rows, so after a filter only the matches are shown.
     */
    override fun getItemCount(): Int {
        return mFilterList.size
    }

    /**
     * The owner must call this after a requested page has arrived; until then the scroll listener
     * sends no further requests.
     */
    fun setLoaded() {
        loading = false
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The fields are nullable and are filled by ButterKnife.bind in init, which also wires the row
     * tap to OnRecyclerItemClick.
     */
    inner class MyViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        @JvmField
        @BindView(R.id.balance_value)
        var balance_value: TextView? = null
        @JvmField
        @BindView(R.id.spot_Exchange)
        var spotExchange: TextView? = null
        @JvmField
        @BindView(R.id.description_value)
        var description_value: TextView? = null
        @JvmField
        @BindView(R.id.credit_value)
        var credit_value: TextView? = null
        @JvmField
        @BindView(R.id.credit)
        var credit: TextView? = null
        @JvmField
        @BindView(R.id.tradeDate)
        var tradeDate: TextView? = null
        @JvmField
        @BindView(R.id.tradeDateMonth)
        var tradeDateMonth: TextView? = null
        @JvmField
        @BindView(R.id.dateLinear)
        var dateLinear: LinearLayout? = null
        @JvmField
        @BindView(R.id.creditDebitImg)
        var creditDebitImg: ImageView? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * Resets the shared settings in GlobalClass and SettingModel, then passes the tapped row
         * from the filtered list to the fragment. mFragment must be a PortfolioHoldingTabFragment
         * or the cast throws; with a null fragment the tap does nothing.
         */
        @OnClick(R.id.relativeLayout)
        fun OnRecyclerItemClick(v: View?) {

            if (mFragment != null) {
                GlobalClass.datafrom = null
                SettingModel.ValuationCurrency = -1
                SettingModel.ValuationDate = ""
                SettingModel.PerformanceStartDate = ""
                SettingModel.Benchmark = ""
                SettingModel.Language = -1
                (mFragment as PortfolioHoldingTabFragment).loadTransactionDetail(mFilterList[adapterPosition])
            }

        }
    }


}
