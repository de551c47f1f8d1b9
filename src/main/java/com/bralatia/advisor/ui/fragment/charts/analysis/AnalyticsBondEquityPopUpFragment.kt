/*
 * Shows a popup list of analytics chart choices below an anchor view and dims the rest of the
 * window while it is open. show inflates the layout, dims the anchor's root view, fills the list
 * from a string array picked by the type, then hands that list to an adapter before placing the
 * popup. Row clicks and the txt_close view both go through onClick, which forwards the view to
 * callback and then dismisses. dismiss clears the overlay on the root view stored by show, so show
 * must run before dismiss.
 */
package com.bralatia.advisor.ui.fragment.charts.analysis

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.AnalyticsBondEquityAdapter
import com.bralatia.advisor.models.ChartSelectionPopUpModel
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.DividerItemDecorator
import com.bralatia.advisor.utils.GlobalClass

class AnalyticsBondEquityPopUpFragment(private val mContext: Context) : PopupWindow(mContext),View.OnClickListener{
    /**
     * Root view of the anchor, kept so that dismiss can clear the overlay that show added to it.
     */
    var viewGroup:ViewGroup?=null
    var mRecyclerAdapter: AnalyticsBondEquityAdapter? = null
    private var anchor: View? = null
    var callback: View.OnClickListener? = null
    private var recyclerview: RecyclerView? = null
    private var txt_title: TextView? = null
    /**
     * Backing list given to the adapter; setData refills it on each show.
     */
    var mChartSelectionPopUpModelList: ArrayList<ChartSelectionPopUpModel> = ArrayList()
    private var isCtaClick = false

    fun show(anchor: View, type:String) {
        val view = LayoutInflater.from(anchor.context)
            .inflate(R.layout.analytics_bond_equity_popup_frag, null)
        viewGroup = anchor.rootView as ViewGroup
        // The dim goes on before the popup appears; with 0.4f, applyDim sets the alpha to 102.
        applyDim(viewGroup!!, 0.4f)
        this.anchor = anchor
        try {
            recyclerview = view.findViewById(R.id.my_card_rv) as RecyclerView
            txt_title = view.findViewById(R.id.txt_title) as TextView
            // setData runs before initRecyclerView so the adapter is given a list that is already
            // filled.
            setData(anchor.context, type)
            initRecyclerView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (type == "bond"){
            txt_title?.text = anchor.context.getString(R.string.analysis)
        }else{
            txt_title?.text = anchor.context.getString(R.string.analysis)
        }
        val header_view = view.findViewById<LinearLayout>(R.id.header_view)
        header_view.setBackgroundColor(GlobalClass.bgColor)
        // A transparent background, so only the inflated layout's own drawing is visible.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        // Takes the stored display width minus 100 and passes it through AppUtils.dpToPx; the
        // toFloat().toInt() round trip leaves the integer unchanged.
        width = AppUtils.dpToPx(AdvisorPrefManager.getDisplayWidth(anchor.context).toFloat().toInt() - 100)
        contentView = view
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            // The popup opens below the anchor, shifted 80 pixels to the right, with gravity 0.
            showAsDropDown(anchor, 80, 0, 0)
        else
            showAsDropDown(anchor, anchor.width - 20, 0)
    }

    override fun onClick(v: View?) {
        isCtaClick = true
        when (v?.id) {
            R.id.adapter_chart_selection_pop_up -> {
                callback?.onClick(v)
                dismiss()
            }
            R.id.txt_close -> {
                callback?.onClick(v)
                dismiss()
            }
        }
    }

    private fun initRecyclerView() {
        val mLayoutManager =LinearLayoutManager(mContext)
        recyclerview?.layoutManager = mLayoutManager
        mRecyclerAdapter = AnalyticsBondEquityAdapter(mContext)
        val mDividerItemDecoration =  DividerItemDecorator(
            mContext.resources.getDrawable(R.drawable.abc_list_divider_material)
        )
        recyclerview?.addItemDecoration(mDividerItemDecoration)
        // The function reference sends adapter row clicks to this popup's onClick, so picking a
        // row also dismisses the popup.
        mRecyclerAdapter?.setOnClicked(::onClick)
        mRecyclerAdapter?.setData(mChartSelectionPopUpModelList)
        recyclerview?.adapter = mRecyclerAdapter
    }
    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim: Drawable = ColorDrawable(Color.BLACK)
        // The bounds match the parent's current size; if the parent has not been laid out yet, its
        // width and height are zero and the dim covers nothing.
        dim.setBounds(0, 0, parent.width, parent.height)
        // For example, 255 * 0.4f = 102.0, which gives an alpha of 102.
        dim.alpha = (255 * dimAmount).toInt()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            parent.overlay?.add(dim)
        } else {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }
    private fun clearDim(parent: ViewGroup?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // clear removes every drawable on the overlay, not only the dim added by applyDim.
            parent!!.overlay.clear()
        } else {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The overlay is cleared after the window has been dismissed.
        clearDim(viewGroup!!)
    }

    /**
     * mChartSelectionPopUpModelList is cleared, then the entries for the type are appended.
     */
    fun setData(context: Context, type: String) {
        // Clearing first stops repeated calls from appending duplicate entries.
        mChartSelectionPopUpModelList.clear()
        // "bond" and "liqd" each pick their own array; any other type falls through to the equity
        // statistics array.
        if(type == "bond"){
            val strings: Array<String> = context.resources.getStringArray(R.array.analytics_bond_array)
            for (i in strings.indices) {
                // An entry is marked selected only when its text equals
                // Constants.SELECTED_CHART_INDEX; the other constructor arguments are fixed.
                mChartSelectionPopUpModelList.add(ChartSelectionPopUpModel(strings[i],"",false,
                    0, strings[i] == Constants.SELECTED_CHART_INDEX))
            }
        }else if(type == "liqd"){
            val strings: Array<String> = context.resources.getStringArray(R.array.analytics_liquidity)
            for (i in strings.indices) {
                mChartSelectionPopUpModelList.add(ChartSelectionPopUpModel(strings[i],"",false,
                    0, strings[i] == Constants.SELECTED_CHART_INDEX))
            }
        }else{
            val strings: Array<String> = context.resources.getStringArray(R.array.analytics_equity_stats_array)
            for (i in strings.indices) {
                mChartSelectionPopUpModelList.add(ChartSelectionPopUpModel(strings[i],"",false,
                    0, strings[i] == Constants.SELECTED_CHART_INDEX))
            }
        }

    }
}
