/*
 * Shows a centered popup listing chart choices grouped under four headings, and dims the screen
 * behind it while it is open. show inflates the layout and dims the anchor's root view. It then
 * builds the grouped list with setData, hands that list to a ChartSelectionAdapter in
 * initRecyclerView, and sizes and displays the window. Row taps come back from the adapter into
 * onClick, which passes close taps to the registered callback before dismissing. dismiss clears
 * the overlay on the root view that show stored in viewGroup, so show must run first.
 */
package com.bralatia.advisor.ui.fragment.charts.analysis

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

class AnalysisChartSelectionPopUp(private val mContext: Context) : PopupWindow(mContext),
    View.OnClickListener {
    /**
     * Set in show from the inflated layout and then configured by initRecyclerView; it is null
     * before show runs.
     */
    private var recyclerview: RecyclerView? = null
    var mRecyclerAdapter: ChartSelectionAdapter? = null

    /**
     * Top-level groups, each holding its chart entries as children. setData appends to this list,
     * and the adapter is given this same list.
     */
    var mChartSelectionPopUpModelList: ArrayList<ChartSelectionPopUpModel>? =
        ArrayList<ChartSelectionPopUpModel>()

    /**
     * Optional listener, notified only for clicks on the view with id R.id.close, just before the
     * popup dismisses.
     */
    private var mCallback: View.OnClickListener? = null
    private var isCtaClick = false
    /**
     * Root view of the anchor, kept so that dismiss can clear the dim drawn on its overlay.
     */
    var viewGroup: ViewGroup? = null

    /**
     * The anchor supplies the root view to dim and the view passed to showAtLocation. Errors while
     * finding the list or loading data are caught and printed, so the window still opens, possibly
     * with an empty list.
     */
    fun show(anchor: View?) {
        val inflater = LayoutInflater.from(mContext)
        val chart_selection_popup = inflater.inflate(R.layout.chart_selection_popup_frag, null)

        viewGroup = anchor?.rootView as ViewGroup
        applyDim(viewGroup!!, 0.4f)
        try {
            recyclerview = chart_selection_popup
                .findViewById(R.id.list) as RecyclerView

            val context = anchor.context
            setData(context)
            initRecyclerView()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The title bar is tinted only when a global background color has been set; zero means
        // none is set.
        if (GlobalClass.bgColor != 0) {
            val bg =
                chart_selection_popup?.findViewById<LinearLayout>(R.id.title_linear)
            DrawableCompat.setTint(
                bg?.background!!,
                GlobalClass.bgColor
            )
        }


        // A transparent window background means only the inflated layout's own backgrounds are
        // drawn.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true

        // Height is half the stored display height and width is the stored width minus 80, each
        // passed through AppUtils.dpToPx. For example, a stored height of 800 gives dpToPx(400),
        // and a stored width of 400 gives dpToPx(320).
        val height = AdvisorPrefManager.getDisplayHeight(chart_selection_popup.context)
        setHeight(AppUtils.dpToPx(height.toFloat().toInt() / 2))

        val width = AdvisorPrefManager.getDisplayWidth(chart_selection_popup.context)
        setWidth(AppUtils.dpToPx(width.toFloat().toInt() - 80))
        contentView = chart_selection_popup

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0)
        } else {
            showAtLocation(anchor, Gravity.CENTER, 0, 0)
        }
    }

    fun setCallback(callback: View.OnClickListener) {
        mCallback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return mCallback
    }

    /**
     * Called for views inside the popup and also for adapter rows through setOnClicked. A click on
     * R.id.cta only sets isCtaClick, and any other id is ignored.
     */
    override fun onClick(v: View?) {
        isCtaClick = true
        when (v?.id) {
            R.id.cta -> {
            }
            R.id.close -> {
                if (mCallback != null) {
                    mCallback?.onClick(v)
                }
                dismiss()
            }
        }
    }

    /**
     * Must run after recyclerview is found and setData has filled the list, because the adapter
     * takes the list reference at this point.
     */
    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(mContext)
        recyclerview?.setLayoutManager(layoutManager)
        mRecyclerAdapter = ChartSelectionAdapter(mContext)
        val dividerDrawable = mContext.resources.getDrawable(R.drawable.abc_list_divider_material)
        val dividerItemDecoration = DividerItemDecorator(dividerDrawable)
        recyclerview?.addItemDecoration(dividerItemDecoration)
        // Row clicks are routed through this popup's onClick, so close handling lives in one
        // place.
        mRecyclerAdapter?.setOnClicked { v -> onClick(v) }
        mRecyclerAdapter?.setData(mChartSelectionPopUpModelList)
        recyclerview?.adapter = mRecyclerAdapter
    }

    // Dims the whole root view behind the popup by drawing a translucent black layer on its overlay
    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        // The bounds come from the parent's size at the time of the call. For example, a dimAmount
        // of 0.4 gives an alpha of 102 out of 255.
        val dim = ColorDrawable(Color.BLACK)
        dim.setBounds(0, 0, parent.width, parent.height)
        dim.alpha = (255 * dimAmount).toInt()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
        val overlay = parent.overlay
        overlay?.add(dim)
    }

    private fun clearDim(parent: ViewGroup) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
        val overlay = parent.overlay
        // clear removes every drawable on the overlay, not only the dim that applyDim added.
        overlay.clear()
    }

    override fun dismiss() {
        // The window closes first, and then the dim is removed from the root view that show
        // stored.
        super.dismiss()
        clearDim(viewGroup!!)
    }

    /**
     * Appends four groups in a fixed order: asset allocation, performance overview, contribution
     * and analysis. Each group is built from its own string array. A child is marked selected when
     * its label equals Constants.SELECTED_CHART_INDEX, so a label that appears in several arrays
     * is marked in each of them.
     */
    fun setData(context: Context) {
        var chartSelectionPopUpModel: ChartSelectionPopUpModel

        var chartDropDownModelList: ChartSelectionPopUpModel

        val al = ArrayList<ChartSelectionPopUpModel?>()
        val barchart = context.getResources()
            .getStringArray(R.array.asset_allocation_charts_data)
        for (i in barchart.indices) {
            // Each child has empty secondary text, false as its third argument, a zero icon and no
            // children of its own.
            chartSelectionPopUpModel = ChartSelectionPopUpModel(
                barchart[i],
                "",
                false,
                0,
                barchart[i] == Constants.SELECTED_CHART_INDEX
            )
            al.add(chartSelectionPopUpModel)
        }

        // This first group is the only one built with true as its third argument; the other three
        // groups pass false.
        chartDropDownModelList = ChartSelectionPopUpModel(
            context.getResources().getString(R.string.asset_allocation),
            "",
            true,
            R.drawable.calender_icon,
            false,
            al
        )

        mChartSelectionPopUpModelList?.add(chartDropDownModelList)


        val al2 = ArrayList<ChartSelectionPopUpModel?>()
        val barchart2 = context.getResources()
            .getStringArray(R.array.port_chart_performance_data)
        for (i in barchart2.indices) {
            chartSelectionPopUpModel = ChartSelectionPopUpModel(
                barchart2[i],
                "",
                false,
                0,
                barchart2[i] == Constants.SELECTED_CHART_INDEX
            )
            al2.add(chartSelectionPopUpModel)
        }

        // Performance, contribution and analysis groups all use the percentage icon, while asset
        // allocation uses the calendar icon.
        chartDropDownModelList = ChartSelectionPopUpModel(
            context.getResources().getString(R.string.lbl_performanceoverview),
            "",
            false,
            R.drawable.percentage_icon,
            false,
            al2
        )
        mChartSelectionPopUpModelList?.add(chartDropDownModelList)


        val al3 = ArrayList<ChartSelectionPopUpModel?>()
        val barchart3 = context.getResources()
            .getStringArray(R.array.port_chart_contribution_data)
        for (i in barchart3.indices) {
            chartSelectionPopUpModel = ChartSelectionPopUpModel(
                barchart3[i], "",
                false,
                0,
                barchart3[i] == Constants.SELECTED_CHART_INDEX
            )
            al3.add(chartSelectionPopUpModel)
        }

        chartDropDownModelList = ChartSelectionPopUpModel(
            context.getResources().getString(R.string.contribution),
            "",
            false,
            R.drawable.percentage_icon,
            false,
            al3
        )
        mChartSelectionPopUpModelList?.add(chartDropDownModelList)


        val al4 = ArrayList<ChartSelectionPopUpModel?>()
        val barchart4 = context.getResources()
            .getStringArray(R.array.port_chart_analysis_data)
        for (i in barchart4.indices) {
            chartSelectionPopUpModel = ChartSelectionPopUpModel(
                barchart4[i], "",
                false,
                0,
                barchart4[i] == Constants.SELECTED_CHART_INDEX
            )
            al4.add(chartSelectionPopUpModel)
        }

        chartDropDownModelList = ChartSelectionPopUpModel(
            context.getResources().getString(R.string.analysis),
            "",
            false,
            R.drawable.percentage_icon,
            false,
            al4
        )
        mChartSelectionPopUpModelList?.add(chartDropDownModelList)
    }
}
