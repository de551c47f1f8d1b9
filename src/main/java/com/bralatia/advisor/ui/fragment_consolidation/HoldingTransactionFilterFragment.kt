/*
 * Runs a filter screen over holding transactions that an activity-scoped TransactionViewModel
 * supplies, and hands a filtered set back through the same view model. The observer in
 * onViewCreated stores the delivered list and sizes the amount range bar from it. Three toggle
 * buttons set creditPicked, a choice dialog and two date pickers set the date window, and a
 * checkbox dialog edits the type list kept in GlobalClass.transactionFilterDataList. Done turns
 * all of this into a LinkedHashSet posted to transactionfilteredDataList, while Cancel posts null;
 * both then pop the back stack. The list must be delivered before the type dialog opens or Done
 * runs with type entries, since both dereference it with !!.
 */
package com.bralatia.advisor.ui.fragment_consolidation

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.SortByAdapter
import com.bralatia.advisor.adapters.TransactionFilterFragmentAdapter
import com.bralatia.advisor.models.MAHoldingModel
import com.bralatia.advisor.models.PortfolioHoldingsTransactionModel
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.TransactionViewModel

import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashSet
import java.util.Locale

/**
 * Serves as the click listener for its own buttons and for the checkbox rows of the type dialog,
 * whose adapter forwards clicks to onClick, so one when-block handles every click.
 */
class HoldingTransactionFilterFragment : MDBaseFragment(), View.OnClickListener {

    /**
     * Rebuilt on every Done. LinkedHashSet keeps insertion order and stores an element equal to
     * one already held only once.
     */
    private var mFilterFinal: LinkedHashSet<PortfolioHoldingsTransactionModel.Data>? = null
    /**
     * Holds the distinct non-empty transaction types of the loaded list, in first-seen order, and
     * is rebuilt each time the type dialog opens.
     */
    var transactionTypeList: LinkedHashSet<String>? = null
    /**
     * Holds the last list the view model observer delivered and stays null until the first
     * delivery.
     */
    private var transactionDataList: List<PortfolioHoldingsTransactionModel.Data?>? = null
    /**
     * Scoped to the activity, so the screen that opened this fragment reads the same
     * transactionfilteredDataList this fragment posts to.
     */
    var transactionViewModel: TransactionViewModel? = null
    /**
     * Holds the rows of the type dialog. When the global list already exists this is the same list
     * object, so checkbox edits land in the global list.
     */
    var transactionDataDataList: ArrayList<MAHoldingModel>? = null
    /** The side picked: true with Credit, false with Debit, null with All. */
    private var creditPicked: Boolean? = null
    /** The dates picked with From and To, as "yyyy-MM-dd"; null until picked. */
    private var fromDate: String? = null
    private var toDate: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_holding_transaction_filter, container, false)
    }

    /**
     * Wires every click listener, applies the theme color, hides the date row and starts observing
     * the transaction list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title)?.text = getString(R.string.lbl_filtersettings)
        view.findViewById<TextView>(R.id.cancelbtn)?.setOnClickListener(this)
        view.findViewById<TextView>(R.id.donebtn)?.setOnClickListener(this)
        // A bgColor of 0 leaves the layout's own title bar color in place.
        if (GlobalClass.bgColor != 0) {
            view.findViewById<RelativeLayout>(R.id.titlebar)?.setBackgroundColor(GlobalClass.bgColor)
        }
        // As the thumbs move, the labels show the selected bounds in the number form the bar
        // reports.
        view.findViewById<CrystalRangeSeekbar>(R.id.rangeSeekbar)?.setOnRangeSeekbarChangeListener { minValue, maxValue ->
            this.view!!.findViewById<TextView>(R.id.min_tv_value).text = minValue.toString()
            this.view!!.findViewById<TextView>(R.id.max_tv_value).text = maxValue.toString()

        }
        // Both thumbs and the bar share one color.
        view.findViewById<CrystalRangeSeekbar>(R.id.rangeSeekbar)?.setLeftThumbColor(Color.parseColor("#868A8F"))
        view.findViewById<CrystalRangeSeekbar>(R.id.rangeSeekbar)?.setRightThumbColor(Color.parseColor("#868A8F"))
        view.findViewById<CrystalRangeSeekbar>(R.id.rangeSeekbar)?.setBarColor(Color.parseColor("#868A8F"))

        view.findViewById<TextView>(R.id.donebtn)?.setOnClickListener(this)
        view.findViewById<TextView>(R.id.cancelbtn).setOnClickListener(this)

        // The date row stays hidden until "Select your date" is chosen. Its visibility also
        // decides whether Done applies the picked dates.
        view.findViewById<LinearLayout>(R.id.date_range_linear)?.visibility = View.GONE

        // All starts highlighted, which matches creditPicked starting as null. Credit and Debit
        // get the outlined drawable.
        if (GlobalClass.bgColor != 0) {
            view.findViewById<TextView>(R.id.swapbtn_all)?.setBackgroundColor(GlobalClass.bgColor)
        } else {
            if (view.findViewById<TextView>(R.id.swapbtn_all) != null) view.findViewById<TextView>(R.id.swapbtn_all).setBackgroundColor(activity!!.resources.getColor(R.color.colorPrimary))
        }
        if (view.findViewById<TextView>(R.id.swapbtn_credit) != null) view.findViewById<TextView>(R.id.swapbtn_credit).setBackground(activity!!.resources.getDrawable(R.drawable.rounded_corner_999999))
        if (view.findViewById<TextView>(R.id.swapbtn_debit) != null) view.findViewById<TextView>(R.id.swapbtn_debit).setBackground(activity!!.resources.getDrawable(R.drawable.rounded_corner_999999))
        view.findViewById<TextView>(R.id.swapbtn_debit).setOnClickListener(this)
        view.findViewById<TextView>(R.id.swapbtn_credit).setOnClickListener(this)
        view.findViewById<TextView>(R.id.swapbtn_all).setOnClickListener(this)

        // Each label and value pair opens the same dialog, so a tap on either one works.
        view.findViewById<TextView>(R.id.date_range_tv).setOnClickListener(this)
        view.findViewById<TextView>(R.id.date_range).setOnClickListener(this)

        view.findViewById<TextView>(R.id.multiple_transaction).setOnClickListener(this)
        view.findViewById<TextView>(R.id.multiple_transaction_tv).setOnClickListener(this)

        view.findViewById<TextView>(R.id.from_date_value).setOnClickListener(this)
        view.findViewById<TextView>(R.id.from_date).setOnClickListener(this)

        view.findViewById<TextView>(R.id.to_date_value).setOnClickListener(this)
        view.findViewById<TextView>(R.id.to_date).setOnClickListener(this)

        view.findViewById<View>(R.id.date_range_view)?.visibility = View.GONE

        view.findViewById<RelativeLayout>(R.id.to_relative).setOnClickListener(this)

        // The starting extremes make the first amount replace both. For amounts 120.0, -40.5 and
        // 300.0, the result is min -40.5 and max 300.0. These locals live outside the observer, so
        // a later delivery widens the bounds but never narrows them. An empty list leaves both at
        // their starting values.
        var minValue : Double = Double.MAX_VALUE
        var maxValue : Double = -Double.MAX_VALUE

        // With no activity, the view model stays null and no observer is registered.
        activity?.let {
            transactionViewModel = ViewModelProviders.of(it).get(TransactionViewModel::class.java)
        }

        transactionViewModel?.transactionDataList?.observe(this, Observer {
            if (it != null) {
                Log.d("###it", "" + it)
                transactionDataList = it
                // A null element or a null amount counts as 0.0, so it can pull the minimum up to
                // zero or the maximum down to zero.
                for (data in it) {
                    var amountInAccCcy = data?.amountAccnCcy ?: 0.0
                    if (amountInAccCcy > maxValue) {
                        maxValue = amountInAccCcy
                    }
                    if (amountInAccCcy < minValue) {
                        minValue = amountInAccCcy
                    }
                }
                // The bar holds floats, so the double extremes are narrowed here. Done compares
                // amounts in the same float form.
                this.view?.findViewById<CrystalRangeSeekbar>(R.id.rangeSeekbar)?.setMinValue(minValue.toFloat())
                this.view?.findViewById<CrystalRangeSeekbar>(R.id.rangeSeekbar)?.setMaxValue(maxValue.toFloat())
                this.view?.findViewById<TextView>(R.id.min_tv_value)?.text = minValue.toString()
                this.view?.findViewById<TextView>(R.id.max_tv_value)?.text = maxValue.toString()
            }
        })
        // LiveData delivers to an observer only once the fragment is started, so these logs and
        // labels still show the starting extremes. The real bounds reach the labels when the
        // observer delivers and through the seek-bar listener.
        Log.d("##min", "" + minValue)
        Log.d("##max", "" + maxValue)

        view.findViewById<TextView>(R.id.min_tv_value).setText("" + minValue)
        view.findViewById<TextView>(R.id.max_tv_value).setText("" + maxValue)
    }

    /**
     * Sends each click by view id. Several ids share a handler so that a label and its value act
     * alike.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Posting null lets the observer tell a cancel apart from a filter that matched
            // nothing.
            R.id.cancelbtn -> {
                transactionViewModel?.transactionfilteredDataList?.postValue(null)
                popBackStack(fragmentManager)
            }
            R.id.swapbtn_debit -> swapDebitClick()
            R.id.swapbtn_credit -> swapCreditClick()
            R.id.swapbtn_all -> swapAllClick()
            R.id.date_range_tv -> showSortByDialog()
            R.id.date_range -> showSortByDialog()
            R.id.multiple_transaction -> showTransactionDialog()
            R.id.multiple_transaction_tv -> showTransactionDialog()
            R.id.from_date -> openCalender()
            R.id.from_date_value -> openCalender()
            R.id.to_date -> openTOCalender()
            R.id.to_date_value -> openTOCalender()
            // Rows come from the type dialog and carry their MAHoldingModel as the tag. The row's
            // flag, with null read as false, is copied to every global entry of the same name. The
            // dialog sets the global list before any row exists, so the !! holds for clicks from
            // it.
            R.id.check_box_item -> {
                val maModelData = v?.tag as MAHoldingModel?
                var getDefault = maModelData!!.default ?: false
                for (data in GlobalClass.transactionFilterDataList!!) {
                    if (data.name == maModelData.name) {
                        data.default = getDefault
                    }
                }
            }
            R.id.donebtn -> {
                // A fresh set on each Done, so an earlier result never leaks into this one.
                mFilterFinal = LinkedHashSet()
                // A transaction kept lies on the side picked, inside the amount range of the bar
                // (compared as the floats the bar holds) and, with "Select your date", between the
                // dates picked (trade dates "yyyy-MM-ddT..." compare as text).
                val bar = view?.findViewById<CrystalRangeSeekbar>(R.id.rangeSeekbar)
                // Reads the visibility set by the date choice dialog. Choosing any option other
                // than "Select your date" hides the row, so dates picked earlier are ignored
                // without being cleared.
                val dated = view?.findViewById<LinearLayout>(R.id.date_range_linear)?.visibility == View.VISIBLE
                // For example, with bar bounds 100 to 500, an amount of 99.5 fails. A null element
                // has amount 0 and a null side, so it fails whenever a side is picked. A null
                // trade date becomes "", which fails once fromDate is set but passes a To-only
                // test. Only the first ten characters are compared, so a trade on the From or To
                // day itself counts as inside.
                val fits = { t: PortfolioHoldingsTransactionModel.Data? ->
                    val amount = (t?.amountAccnCcy ?: 0.0).toFloat()
                    val day = (t?.tradeDate ?: "").take(10)
                    (creditPicked == null || t?.trxCredit == creditPicked) &&
                            (bar == null || amount >= bar.selectedMinValue.toFloat() && amount <= bar.selectedMaxValue.toFloat()) &&
                            (!dated || (fromDate == null || day >= fromDate!!) && (toDate == null || day <= toDate!!))
                }
                // Elvis binds tighter than >, so this reads (size ?: 0) > 0. With no filter
                // entries every type counts. An empty set (nothing fits) stays distinct from the
                // null posted on cancel.
                if (GlobalClass.transactionFilterDataList != null && GlobalClass.transactionFilterDataList?.size ?: 0 > 0) {
                    // Types form the outer loop, so the result is grouped by the order of the
                    // filter list, and within each type it keeps the order of the loaded list.
                    for (data in GlobalClass.transactionFilterDataList) {
                        // Assumes the observer has already delivered a list.
                        for (transactionData in transactionDataList!!) {
                            // The name comparison is case-sensitive, and unchecked types (default
                            // not true) contribute nothing.
                            if (transactionData?.transactionType.equals(data.name, false) && data.default == true && fits(transactionData)) {
                                mFilterFinal?.add(transactionData!!)
                            }
                        }
                    }
                } else {
                    // With no type entries, null elements are dropped first and the rest only need
                    // to pass fits.
                    transactionDataList?.filterNotNull()?.filter(fits)?.let { mFilterFinal?.addAll(it) }
                }
                // postValue delivers on the main thread after this method returns, so observers
                // see the set after the pop has been queued.
                transactionViewModel?.transactionfilteredDataList?.postValue(mFilterFinal)
                popBackStack(fragmentManager)
            }
        }
    }

    /**
     * Highlights Debit and greys the other two. The three swap methods mirror each other and
     * differ only in which button is picked and what value creditPicked gets.
     */
    private fun swapDebitClick() {
        view?.findViewById<TextView>(R.id.swapbtn_debit)?.setTextColor(Color.WHITE)
        view?.findViewById<TextView>(R.id.swapbtn_credit)?.setTextColor(activity!!.resources.getColor(R.color.textcolor_gray))
        view?.findViewById<TextView>(R.id.swapbtn_all)?.setTextColor(activity!!.resources.getColor(R.color.textcolor_gray))

        if (GlobalClass.bgColor != 0) {
            view?.findViewById<TextView>(R.id.swapbtn_debit)?.setBackgroundColor(GlobalClass.bgColor)
        } else {
            view?.findViewById<TextView>(R.id.swapbtn_debit)?.setBackgroundColor(activity!!.resources.getColor(R.color.colorPrimary))
        }

        view?.findViewById<TextView>(R.id.swapbtn_credit)?.setBackground(activity!!.resources.getDrawable(R.drawable.rounded_corner_999999))
        view?.findViewById<TextView>(R.id.swapbtn_all)?.setBackground(activity!!.resources.getDrawable(R.drawable.rounded_corner_999999))
        // Disabling the picked button makes a second tap do nothing until another side is picked.
        view?.findViewById<TextView>(R.id.swapbtn_debit)?.isEnabled = false
        view?.findViewById<TextView>(R.id.swapbtn_credit)?.isEnabled = true
        view?.findViewById<TextView>(R.id.swapbtn_all)?.isEnabled = true
        creditPicked = false
    }

    /**
     * Highlights Credit and sets creditPicked to true, so Done keeps only transactions whose
     * trxCredit is true.
     */
    private fun swapCreditClick() {
        view?.findViewById<TextView>(R.id.swapbtn_credit)?.setTextColor(Color.WHITE)
        view?.findViewById<TextView>(R.id.swapbtn_debit)?.setTextColor(activity!!.resources.getColor(R.color.textcolor_gray))
        view?.findViewById<TextView>(R.id.swapbtn_all)?.setTextColor(activity!!.resources.getColor(R.color.textcolor_gray))

        if (GlobalClass.bgColor != 0) {
            view?.findViewById<TextView>(R.id.swapbtn_credit)?.setBackgroundColor(GlobalClass.bgColor)
        } else {
            view?.findViewById<TextView>(R.id.swapbtn_credit)?.setBackgroundColor(activity!!.resources.getColor(R.color.colorPrimary))
        }

        view?.findViewById<TextView>(R.id.swapbtn_debit)?.setBackground(activity!!.resources.getDrawable(R.drawable.rounded_corner_999999))
        view?.findViewById<TextView>(R.id.swapbtn_all)?.setBackground(activity!!.resources.getDrawable(R.drawable.rounded_corner_999999))
        view?.findViewById<TextView>(R.id.swapbtn_credit)?.isEnabled = false
        view?.findViewById<TextView>(R.id.swapbtn_debit)?.isEnabled = true
        view?.findViewById<TextView>(R.id.swapbtn_all)?.isEnabled = true
        creditPicked = true
    }

    /**
     * Highlights All and clears creditPicked, so Done stops testing the side at all.
     */
    private fun swapAllClick() {
        view?.findViewById<TextView>(R.id.swapbtn_all)?.setTextColor(Color.WHITE)
        view?.findViewById<TextView>(R.id.swapbtn_debit)?.setTextColor(activity!!.resources.getColor(R.color.textcolor_gray))
        view?.findViewById<TextView>(R.id.swapbtn_credit)?.setTextColor(activity!!.resources.getColor(R.color.textcolor_gray))

        if (GlobalClass.bgColor != 0) {
            view?.findViewById<TextView>(R.id.swapbtn_all)?.setBackgroundColor(GlobalClass.bgColor)
        } else {
            view?.findViewById<TextView>(R.id.swapbtn_all)?.setBackgroundColor(activity!!.resources.getColor(R.color.colorPrimary))
        }
        view?.findViewById<TextView>(R.id.swapbtn_debit)?.setBackground(activity!!.resources.getDrawable(R.drawable.rounded_corner_999999))
        view?.findViewById<TextView>(R.id.swapbtn_credit)?.setBackground(activity!!.resources.getDrawable(R.drawable.rounded_corner_999999))
        view?.findViewById<TextView>(R.id.swapbtn_all)?.isEnabled = false
        view?.findViewById<TextView>(R.id.swapbtn_debit)?.isEnabled = true
        view?.findViewById<TextView>(R.id.swapbtn_credit)?.isEnabled = true
        creditPicked = null
    }


    /**
     * Offers the date choices from a string array. Only "Select your date" reveals the From and To
     * row; any other choice hides it and shows its own label in date_range_tv.
     */
    private fun showSortByDialog() {
        val dialog = Utility.instance.showSortDialog(activity, R.layout.dialog_sortby)
        val sortList = dialog.findViewById<ListView>(R.id.sortlist)
        val layout_back = dialog.findViewById<LinearLayout>(R.id.dialog_sortby)
        val titleTV = dialog.findViewById<TextView>(R.id.title)
        titleTV.text = ""
        if (GlobalClass.bgColor != 0) layout_back.setBackgroundColor(GlobalClass.bgColor)
        sortList.adapter = SortByAdapter(activity, resources.getStringArray(R.array.transactions_filter_date_type), Constants.PORTFOLIO_SORT_ARRAY, null, 0, Constants.PORTFOLIO_SORT_MAP)
        sortList.onItemClickListener = AdapterView.OnItemClickListener { adapterView, itemView, i, l ->
            val str_select = resources.getStringArray(R.array.transactions_filter_date_type)[i]
            // The match is by label text, so the array must contain exactly the select_your_date
            // string for the date row ever to appear.
            val txtSelect = str_select == resources.getString(R.string.select_your_date)
            // The fragment's own view is updated here, not the clicked row
            if (txtSelect) {
                view?.findViewById<LinearLayout>(R.id.date_range_linear)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.date_range_view)?.visibility = View.VISIBLE
                dialog.dismiss()
            } else {
                view?.findViewById<LinearLayout>(R.id.date_range_linear)?.visibility = View.GONE
                view?.findViewById<View>(R.id.date_range_view)?.visibility = View.GONE
                view!!.findViewById<TextView>(R.id.date_range_tv).text = str_select
                dialog.dismiss()
            }
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
        dialog.setOnDismissListener { }
    }

    /**
     * Opens the checkbox dialog of transaction types. It needs the loaded list, which it
     * dereferences with !!.
     */
    private fun showTransactionDialog() {
        transactionTypeList = LinkedHashSet()
        for (data in transactionDataList!!) {
            if (!TextUtils.isEmpty(data?.transactionType ?: "")) {
                transactionTypeList?.add(data?.transactionType ?: "")
            }
        }
        transactionDataDataList = ArrayList()
        // An existing global list is reused, so checks survive reopening and new fragment
        // instances. Types that first appear after the list was built are not added to it.
        if (GlobalClass.transactionFilterDataList != null && GlobalClass.transactionFilterDataList.size > 0) {
            transactionDataDataList = GlobalClass.transactionFilterDataList
        } else {
            for (data in transactionTypeList!!) {
                // Every type starts checked, so with no changes Done keeps all types.
                transactionDataDataList?.add(MAHoldingModel(data, "titleString", default = true))
            }
            // Stored globally so that Done and the checkbox handler read the same entries.
            GlobalClass.transactionFilterDataList = transactionDataDataList
        }
        val dialog = Utility.instance.showSortDialog(activity, R.layout.row_sortdialog_checkbox)
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerview_radio)
        val searchView = dialog.findViewById<SearchView>(R.id.search)
        val resetbtn = dialog.findViewById<TextView>(R.id.resetbtn)
        val donebtn = dialog.findViewById<TextView>(R.id.donebtn)
        val title = dialog.findViewById<TextView>(R.id.title)
        val layout_back = dialog.findViewById<RelativeLayout>(R.id.header)
        if (GlobalClass.bgColor != 0) {
            layout_back.setBackgroundColor(GlobalClass.bgColor)
        }

        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        val adapter = TransactionFilterFragmentAdapter(context!!)
        recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        adapter.setData(transactionDataDataList!!)
        // Row clicks reach this fragment's onClick through the check_box_item branch.
        adapter.setOnClicked { v -> onClick(v) }

        recyclerView.adapter = adapter
        // Each checkbox change is written at click time, so closing the dialog needs no further
        // step.
        donebtn.setOnClickListener { dialog.dismiss() }
        resetbtn.setOnClickListener { dialog.dismiss() }
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setOnDismissListener { }
    }

    /**
     * The picker opens on today. Its month is zero-based, so month index 2 with day 5 shows "5 - 3
     * - <year>" and stores "<year>-03-05".
     */
    private fun openCalender() {
        val c: Calendar = Calendar.getInstance()
        var mYear = c.get(Calendar.YEAR)
        var mMonth = c.get(Calendar.MONTH)
        var mDay = c.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(context!!,
                DatePickerDialog.OnDateSetListener { picker, year, monthOfYear, dayOfMonth ->
                    view!!.findViewById<TextView>(R.id.from_date_value).text = "" + dayOfMonth.toString() + " - " + (monthOfYear + 1) + " - " + year
                    // Zero padding and ASCII digits under Locale.US keep the text comparison
                    // against trade dates in calendar order.
                    fromDate = String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth)
                    Log.d("@@###", "" + dayOfMonth.toString() + " - " + (monthOfYear + 1) + " - " + year)
                }
                , mYear, mMonth, mDay)


        datePickerDialog.show()


    }

    /**
     * Sets toDate the same way openCalender sets fromDate. Nothing compares the two, so a To date
     * before the From date lets no dated transaction pass.
     */
    private fun openTOCalender() {
        val c: Calendar = Calendar.getInstance()
        var mYear = c.get(Calendar.YEAR)
        var mMonth = c.get(Calendar.MONTH)
        var mDay = c.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(context!!,
                DatePickerDialog.OnDateSetListener { picker, year, monthOfYear, dayOfMonth ->
                    view!!.findViewById<TextView>(R.id.to_date_value).text = "" + dayOfMonth.toString() + " - " + (monthOfYear + 1) + " - " + year
                    toDate = String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth)
                    Log.d("@@###", "" + dayOfMonth.toString() + " - " + (monthOfYear + 1) + " - " + year)
                }
                , mYear, mMonth, mDay)
        datePickerDialog.show()

    }


    companion object {
        /**
         * Builds the fragment with an empty argument bundle, so onCreate finds arguments present
         * but reads nothing from them.
         */
        fun newInstance(): HoldingTransactionFilterFragment {
            val fragment = HoldingTransactionFilterFragment()
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }
    }

}
