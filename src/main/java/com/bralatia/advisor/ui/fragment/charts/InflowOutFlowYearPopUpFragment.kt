/*
 * A centered popup that lists year strings and reports which one the user picks. show() inflates
 * the layout, dims the anchor's root view through its overlay, copies the years into a private
 * list and binds it to the RecyclerView. The adapter's clicks come back to onClick, which passes
 * the clicked view to the callback from setCallback and then dismisses. dismiss() clears the
 * overlay, so show must run first, because it is what sets viewGroup.
 */
package com.bralatia.advisor.ui.fragment.charts

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PerformanceYearSelectionAdapter
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.DividerItemDecorator

class InflowOutFlowYearPopUpFragment(context: Context, mTransactionYearsList: ArrayList<String>?) : PopupWindow(context), View.OnClickListener {
    private val mContext: Context = context
    var mRecyclerAdapter: PerformanceYearSelectionAdapter? = null
    private var recyclerview: RecyclerView? = null
    private var transactionYearsList: ArrayList<String>? = mTransactionYearsList
    private var mYearSelectionPopUpModelList: ArrayList<String>? = ArrayList()

    private var isCtaClick = false
    var viewGroup: ViewGroup? = null

    private var mCallback: View.OnClickListener? = null

    fun setCallback(callback: View.OnClickListener) {
        mCallback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return mCallback
    }

    @SuppressLint("InflateParams", "NewApi")
    fun show(anchor: View?) {

        // anchor: button clicked,
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.inflow_outflow_year_popup_frag, null)
        // The dim goes on the root view so the whole window darkens, and viewGroup is kept so
        // dismiss can remove it. A null anchor makes this cast throw.
        viewGroup = anchor?.rootView as ViewGroup
        // The alpha is 255 × 0.4 = 102, about 40% black.
        applyDim(viewGroup!!, 0.4f)
        // Any exception while finding the list or filling it is printed, and the popup is still
        // shown, possibly with an empty list.
        try {
            recyclerview = view.findViewById<View>(R.id.recyclerview) as RecyclerView
            // setData appends to the list built so far, so each further show call adds the years
            // again.
            setData(anchor!!.context)
            initRecyclerView()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // set background transparent
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // the popup window would dismiss when focus is not on it
        isFocusable = true

        // init width
        width = AppUtils.dpToPx(AdvisorPrefManager.getDisplayWidth(view.context).toFloat().toInt() - 80)

        // The popup is focusable with a transparent background, so a tap outside closes it through
        // dismiss, which also removes the dim.
        contentView = view

        // show centered in the anchor's window, or at its bottom on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) showAtLocation(anchor, Gravity.CENTER, 0, 0) else showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Adapter item clicks come here too. A year row (performance_years) or ivClose forwards to the
     * callback and then dismisses.
     */
    override fun onClick(v: View?) {
        isCtaClick = true
        when (v?.id) {
            R.id.btn_apply -> {
            }
            // The callback gets the clicked view itself, so the caller reads the chosen year from
            // that view.
            R.id.ivClose, R.id.performance_years -> {
                getCallback()?.onClick(v)
                dismiss()
            }
        }
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(mContext)
        recyclerview?.layoutManager = layoutManager
        mRecyclerAdapter = PerformanceYearSelectionAdapter(mContext)
        val dividerItemDecorator = DividerItemDecorator(mContext.resources.getDrawable(R.drawable.abc_list_divider_material))
        recyclerview?.addItemDecoration(dividerItemDecorator)
        // Row clicks in the adapter go through this popup's onClick, so year rows close the popup
        // like ivClose.
        mRecyclerAdapter?.setOnClicked { v -> this.onClick(v) }
        mRecyclerAdapter?.setData(mYearSelectionPopUpModelList)
        recyclerview?.adapter = mRecyclerAdapter
    }

    /**
     * The drawable takes the parent's size at call time, and later size changes do not resize it.
     */
    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim = ColorDrawable(Color.BLACK)
        dim.setBounds(0, 0, parent.width, parent.height)
        dim.alpha = (255 * dimAmount).toInt()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay = parent.overlay
            overlay.add(dim)
        } else {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    private fun clearDim(parent: ViewGroup) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay = parent.overlay
            // clear removes every drawable in the overlay, not only the dim added by applyDim.
            overlay.clear()
        } else {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    override fun dismiss() {
        super.dismiss()
        // viewGroup is set only in show, so dismissing a popup that was never shown makes this
        // cast throw.
        clearDim(viewGroup as ViewGroup)
    }

    fun setData(context: Context) {
        // The !! requires a non-null year list, and years are added in their given order.
        for (i in transactionYearsList!!) {
            mYearSelectionPopUpModelList?.add(i)
        }
    }
}
