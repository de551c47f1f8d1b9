/*
 * Shows a centred, focusable popup window that lists chart choices in grouped sections and dims
 * the screen behind it while open. show() dims the anchor's root view, builds the group list from
 * string-array resources in setData(), and binds it through initRecyclerView(). It then sizes the
 * window from stored display dimensions and displays it. Clicks from the adapter and the popup's
 * own buttons all go through onClick(), which can forward them to an outside listener before
 * closing. dismiss() removes the dim, using the root view that show() stored in viewGroup.
 */
package com.bralatia.advisor.ui.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ChartSelectionAdapter
import com.bralatia.advisor.models.ChartSelectionPopUpModel
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.DividerItemDecorator
import com.bralatia.advisor.utils.GlobalClass

/**
 * The class is both the popup and the click listener for its rows and buttons, so a single
 * onClick() handles every click.
 */
class ChartSelectionPopUpFragment(private val mContext: Context) : PopupWindow(mContext),
    View.OnClickListener {

    private var recyclerview: RecyclerView? = null
    var mRecyclerAdapter: ChartSelectionAdapter? = null
    /**
     * Set on every click, including ones that only return, and never read or reset in this class.
     */
    private var isCtaClick = false
    /**
     * The outside listener, registered through setCallback(); it is told about close clicks before
     * the popup dismisses.
     */
    private var mCallback: View.OnClickListener? = null
    /**
     * Root view of the anchor, kept so dismiss() can clear the same overlay that show() dimmed; it
     * stays null until show() runs.
     */
    var viewGroup: ViewGroup? = null
    /**
     * Groups are appended by setData(), and nothing here clears the list, so calling show() again
     * on the same instance adds a second full set of groups.
     */
    var mChartSelectionPopUpModelList: ArrayList<ChartSelectionPopUpModel>? =
        java.util.ArrayList<ChartSelectionPopUpModel>()


    fun show(
        anchor: View?
    ) {
        val inflater = LayoutInflater.from(mContext)
        val v = inflater.inflate(R.layout.chart_selection_popup_frag, null)

        // The `as` cast throws if anchor is null, so show() needs a real anchor view.
        viewGroup = anchor?.rootView as ViewGroup
        // 0.4 becomes alpha (255 * 0.4).toInt() = 102 in applyDim, a mostly see-through black
        // layer over the whole root view.
        applyDim(viewGroup!!, 0.4f)

        // Data and list setup failures are only printed; the popup still opens, with an empty or
        // partly filled list.
        try {

            recyclerview = v.findViewById<View>(R.id.chart_selection_recyclerview) as RecyclerView
            // Data must be built before initRecyclerView(), because the adapter receives
            // mChartSelectionPopUpModelList when it is created.
            setData(anchor.context)
            initRecyclerView()


        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A bgColor of 0 means no colour was set, so the header keeps its own background; any
        // other value tints the title section.
        if (GlobalClass.bgColor != 0) {
            val darkMutedColor = GlobalClass.bgColor
            //updating bg of the top section of the popup
            DrawableCompat.setTint(
                v?.findViewById<LinearLayout>(R.id.title_linear)?.background!!,
                darkMutedColor
            )
        }

        // A non-null background drawable together with focusable lets touches outside the window
        // and the back key dismiss it, which goes through the overridden dismiss() and clears the
        // dim.
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.isFocusable = true
        // Height is half the stored display height before conversion, e.g. a stored height of 800
        // becomes dpToPx(400).
        this.height = AppUtils.dpToPx(
            AdvisorPrefManager.getDisplayHeight(v.context).toFloat().toInt() / 2
        )

        // Width is the stored display width minus 80 before conversion, e.g. 400 becomes
        // dpToPx(320), leaving a margin at the sides.
        this.width = AppUtils.dpToPx(
            AdvisorPrefManager.getDisplayWidth(v.context).toFloat().toInt() - 80
        )
        // The content and size are set before showAtLocation so the window opens with them already
        // in place.
        this.contentView = v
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


    /**
     * Clicks on popup_cta_tv return at once without closing the popup. Clicks on the close button
     * or inner_parent_layout are passed to the callback and then dismiss the popup. Any other id
     * does nothing beyond setting isCtaClick.
     */
    override fun onClick(v: View?) {
        isCtaClick = true
        when (v?.id) {
            R.id.popup_cta_tv ->
                return
            R.id.popup_cross_btn, R.id.inner_parent_layout -> {
                // The callback runs before dismiss(), so it sees the view while the popup is still
                // showing.
                getCallback()?.onClick(v)
                dismiss()
            }
        }

    }

    private fun initRecyclerView() {
        val mContext = mContext

        val mLayoutManager = LinearLayoutManager(mContext)

        recyclerview?.layoutManager = mLayoutManager
        mRecyclerAdapter = ChartSelectionAdapter(mContext)
        // Rows are separated by the divider drawable wrapped in DividerItemDecorator.
        val mDrawable = mContext.resources.getDrawable(R.drawable.abc_list_divider_material)
        val mDividerItemDecoration = DividerItemDecorator(mDrawable)
        recyclerview?.addItemDecoration(mDividerItemDecoration)

        // Row clicks are sent back to this popup's onClick(), so every click follows one set of
        // rules.
        mRecyclerAdapter?.setOnClicked { v -> this.onClick(v) }
        mRecyclerAdapter?.setData(mChartSelectionPopUpModelList)
        recyclerview?.adapter = mRecyclerAdapter
    }

    /**
     * Draws the dim on the view overlay rather than adding a view, so the layout of the screen
     * underneath is not touched. The drawable is sized to the parent's current width and height,
     * so a parent that has not been laid out yet gets a zero-size dim.
     */
    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim = ColorDrawable(Color.BLACK)
        dim.setBounds(0, 0, parent.width, parent.height)
        dim.alpha = (255 * dimAmount).toInt()

        // Below API 18 (JELLY_BEAN_MR2) there is no ViewGroup overlay, so the call throws instead
        // of dimming.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            throw NotImplementedError("An operation is not implemented: VERSION.SDK_INT < JELLY_BEAN_MR2")
        } else {

            val overlay = parent.overlay
            overlay?.add(dim)
        }
    }

    private fun clearDim(parent: ViewGroup?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            throw NotImplementedError("An operation is not implemented: VERSION.SDK_INT < JELLY_BEAN_MR2")
        } else {

            val overlay = parent?.overlay
            // clear() removes every drawable on the overlay, not only the one that applyDim added.
            overlay?.clear()
        }
    }

    /**
     * Closes the window first and then removes the dim; this needs show() to have run so that
     * viewGroup is set.
     */
    override fun dismiss() {
        super.dismiss()
        clearDim(viewGroup!!)
    }

    /**
     * Builds one group model per chart category. Each group holds a child for every entry in that
     * category's string array, and a child is marked selected when its text equals
     * Constants.SELECTED_CHART_INDEX.
     */
    fun setData(context: Context) {

        // Stays false, so every group is built with false in that position.
        var chartType = false

        var chartsArray = context.resources.getStringArray(R.array.asset_allocation_charts_data)
        var childChartsModelList: ArrayList<ChartSelectionPopUpModel?> = ArrayList()
        for (chData in chartsArray) {
            childChartsModelList.add(
                ChartSelectionPopUpModel(
                    chData,
                    "",
                    false,
                    0,
                    chData.equals(Constants.SELECTED_CHART_INDEX)
                )
            )

        }

        // Only this first group passes true as the third argument and uses the calendar icon;
        // every later group passes false and uses the percentage icon.
        var groupModel = ChartSelectionPopUpModel(
            context.resources.getString(R.string.asset_allocation),
            "",
            true,
            R.drawable.calender_icon,
            chartType,
            childChartsModelList
        )
        mChartSelectionPopUpModelList?.add(groupModel)

        // A fresh list is needed for each group, because the previous group keeps a reference to
        // the list it was given.
        childChartsModelList = ArrayList()
        chartsArray = context.resources.getStringArray(R.array.port_chart_performance_data)
        for (chData in chartsArray) {
            childChartsModelList.add(
                ChartSelectionPopUpModel(
                    chData,
                    "",
                    false,
                    0,
                    chData.equals(Constants.SELECTED_CHART_INDEX)
                )
            )
        }
        groupModel = ChartSelectionPopUpModel(
            context.resources.getString(R.string.lbl_performanceoverview),
            "",
            false,
            R.drawable.percentage_icon,
            chartType,
            childChartsModelList
        )
        mChartSelectionPopUpModelList?.add(groupModel)


        childChartsModelList = ArrayList()
        chartsArray = context.resources.getStringArray(R.array.port_chart_contribution_data)
        for (chData in chartsArray) {
            childChartsModelList.add(
                ChartSelectionPopUpModel(
                    chData,
                    "",
                    false,
                    0,
                    chData.equals(Constants.SELECTED_CHART_INDEX)
                )
            )
        }
        groupModel = ChartSelectionPopUpModel(
            context.resources.getString(R.string.contribution),
            "",
            false,
            R.drawable.percentage_icon,
            chartType,
            childChartsModelList
        )
        mChartSelectionPopUpModelList?.add(groupModel)


        childChartsModelList = ArrayList()
        chartsArray = context.resources.getStringArray(R.array.port_chart_analysis_data)
        for (chData in chartsArray) {
            childChartsModelList.add(
                ChartSelectionPopUpModel(
                    chData,
                    "",
                    false,
                    0,
                    chData.equals(Constants.SELECTED_CHART_INDEX)
                )
            )
        }
        groupModel = ChartSelectionPopUpModel(
            context.resources.getString(R.string.analysis),
            "",
            false,
            R.drawable.percentage_icon,
            chartType,
            childChartsModelList
        )
        mChartSelectionPopUpModelList?.add(groupModel)


        childChartsModelList = ArrayList()
        chartsArray = context.resources.getStringArray(R.array.port_chart_transaction_fee_data)
        for (chData in chartsArray) {
            childChartsModelList.add(
                ChartSelectionPopUpModel(
                    chData,
                    "",
                    false,
                    0,
                    chData.equals(Constants.SELECTED_CHART_INDEX)
                )
            )
        }
        groupModel = ChartSelectionPopUpModel(
            context.resources.getString(R.string.transaction_fee),
            "",
            false,
            R.drawable.percentage_icon,
            chartType,
            childChartsModelList
        )
        mChartSelectionPopUpModelList?.add(groupModel)


        childChartsModelList = ArrayList()
        chartsArray = context.resources.getStringArray(R.array.port_chart_keyfigures_data)
        for (chData in chartsArray) {
            childChartsModelList.add(
                ChartSelectionPopUpModel(
                    chData,
                    "",
                    false,
                    0,
                    chData.equals(Constants.SELECTED_CHART_INDEX)
                )
            )
        }
        groupModel = ChartSelectionPopUpModel(
            context.resources.getString(R.string.keyfigures),
            "",
            false,
            R.drawable.percentage_icon,
            chartType,
            childChartsModelList
        )
        mChartSelectionPopUpModelList?.add(groupModel)

        // The risk-analysis group is added only when accountType is not "account", so the popup
        // shows 6 groups for "account" and 7 otherwise.
        if (!GlobalClass.accountType.equals("account")) {
            childChartsModelList = ArrayList()
            chartsArray = context.resources.getStringArray(R.array.port_chart_risk_analysis_data)
            for (chData in chartsArray) {
                childChartsModelList.add(
                    ChartSelectionPopUpModel(
                        chData,
                        "",
                        false,
                        0,
                        chData.equals(Constants.SELECTED_CHART_INDEX)
                    )
                )
            }
            groupModel = ChartSelectionPopUpModel(
                context.resources.getString(R.string.risk_analysis),
                "",
                false,
                R.drawable.percentage_icon,
                chartType,
                childChartsModelList
            )
            mChartSelectionPopUpModelList?.add(groupModel)

        }


    }

}
