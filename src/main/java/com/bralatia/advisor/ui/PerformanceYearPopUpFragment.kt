/*
 * Shows a centred popup list of performance years and passes the picked year's row view to the
 * caller. Each show dims the anchor's root view and reloads the year strings from a string-array
 * resource into a shared list. It then gives that list to a new adapter inside a divided
 * RecyclerView. A row click comes back through onClick, which forwards it to the callback and
 * closes the popup. Closing also clears the root view's overlay.
 */
package com.bralatia.advisor.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.Log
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

/**
 * Shows a popup list for selecting a performance year.
 */
class PerformanceYearPopUpFragment(private val mContext: Context) : PopupWindow(mContext), View.OnClickListener {

    private var recyclerview: RecyclerView? = null
    var mRecyclerAdapter: PerformanceYearSelectionAdapter? = null
    private var isCtaClick: Boolean = false
    /**
     * This list is cleared and refilled by setData, and the adapter receives this same list.
     */
    private var mYearSelectionPopUpModelList: ArrayList<String>? = ArrayList()
    private var mCallback: View.OnClickListener? = null

    fun show(anchor: View?) {

        val inflater =
            LayoutInflater.from(mContext)
        val layout = inflater.inflate(R.layout.chart_selection_popup_frag, null)
        // show must run before dismiss, because dismiss clears the dim through this root view.
        viewGroup = anchor?.rootView as ViewGroup
        applyDim(viewGroup!!, 0.4f)
        try {
            recyclerview = layout.findViewById<View>(R.id.chart_custom_rv) as RecyclerView
            // The year strings are reloaded on every show, replacing any earlier list.
            setData(anchor!!.context)
            initRecyclerView()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.isFocusable = true

        val displayWidth= AdvisorPrefManager.getDisplayWidth(layout.context)
        // The popup is 80 dp narrower than the stored display width, so 400 gives 320 before
        // conversion to pixels.
        this.width = AppUtils.dpToPx(displayWidth.toFloat().toInt() - 80)
        this.contentView = layout



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        } else {
            this.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        }

    }

    fun setCallback(callback: View.OnClickListener) {
        mCallback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return mCallback
    }

    override fun onClick(v: View?) {
        // This flag is set for any click, even one whose id matches no case.
        this.isCtaClick = true
        when (v?.id) {
            R.id.shareMyQoute -> {
            }
            // Picking a year forwards the clicked row view to the callback, then closes the popup
            // and its dim.
            R.id.performance_years -> {
                getCallback()?.onClick(v)
                dismiss()
            }
        }
    }

    //Initialize RecyclerView
    private fun initRecyclerView() {
        recyclerview!!.layoutManager = LinearLayoutManager(mContext)
        mRecyclerAdapter = PerformanceYearSelectionAdapter(mContext)

        // Every show inflates a new RecyclerView, so each one gets exactly one divider decoration.
        var divider = mContext.resources.getDrawable(R.drawable.abc_list_divider_material)
        val dividerDecorator = DividerItemDecorator(divider)
        recyclerview!!.addItemDecoration(dividerDecorator)

        // Row clicks come back into this popup's onClick.
        mRecyclerAdapter!!.setOnClicked { x -> onClick(x) }
        mRecyclerAdapter!!.setData(this.mYearSelectionPopUpModelList)
        recyclerview!!.adapter = mRecyclerAdapter
    }

    var viewGroup: ViewGroup? = null;


    /**
     * Applies colour dim on the parent view.
     */

    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim = ColorDrawable(Color.BLACK)
        dim.setBounds(0, 0, parent.width, parent.height)
        dim.alpha = (255 * dimAmount).toInt()

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        val overlay = parent.overlay
        overlay?.add(dim)
    }

    /**
     * Clear the colour dim when popup window is dismissed.
     */
    private fun clearDim(parent: ViewGroup) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        val overlay = parent.overlay
        // This clears everything in the root view's overlay, including anything added outside this
        // popup.
        overlay.clear()
    }

    override fun dismiss() {
        super.dismiss()
        clearDim(viewGroup!!)
    }


    fun setData(context: Context) {

        val custom_time_ranges =
            context.resources.getStringArray(R.array.performance_year_array)
        // Clearing first keeps repeated shows from adding the resource's years twice.
        mYearSelectionPopUpModelList?.clear()
        for (i in custom_time_ranges) {
            mYearSelectionPopUpModelList?.add(i)
        }

        Log.d("TAG", "setData: ${mYearSelectionPopUpModelList!!.size}")
    }
}
