/*
 * Shows a focusable popup with a list of strings, centered over the window of an anchor view, and
 * darkens the anchor's root view while it is open. show() stores the list and inflates the layout.
 * It dims the root, recolors the top bar when GlobalClass.bgColor is set, and binds an
 * AddMarketPopupRecyclerAdapter whose row clicks go to onClick. A main_container click is passed
 * to the listener from setCallback and then dismisses. dismiss() clears the overlay on the root
 * that show() saved in viewGroup.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.ui.fragments.markets.adapters.AddMarketPopupRecyclerAdapter
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.DividerItemDecorator
import com.bralatia.advisor.utils.GlobalClass

class PortFolioOverViewPerformancePopUpFragment(private val mContext: Context) : PopupWindow(mContext), View.OnClickListener {

    private var mCallback: View.OnClickListener? = null
    var mRecyclerAdapter: AddMarketPopupRecyclerAdapter? = null
    var mdatalist: ArrayList<String>? = null

    var viewGroup: ViewGroup? = null
    private var recyclerview: RecyclerView? = null
    private var isCtaClick = false

    fun show(anchor: View?, datalist: ArrayList<String>?) {
        this.mdatalist = datalist

        val inflater = LayoutInflater.from(mContext)
        val view: View = inflater.inflate(R.layout.portfolio_performance_overview_popup, null)

        this.viewGroup = anchor?.rootView as ViewGroup

        // A dimAmount of .4f gives an overlay alpha of 102.
        applyDim(this.viewGroup!!, .4f)
        // A nonzero color replaces the top bar's background; zero leaves the layout's own color.
        if (GlobalClass.bgColor != 0) {
            val top_bar = view.findViewById<View>(R.id.top_bar) as RelativeLayout
            top_bar.setBackgroundColor(GlobalClass.bgColor)
        }
        // An exception from the lookup or from initRecyclerView is printed, and the popup is still
        // sized and shown.
        try {

            recyclerview = view.findViewById<View>(R.id.recyclerview_year) as RecyclerView

            initRecyclerView(mdatalist)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        val height =
            ViewGroup.LayoutParams.WRAP_CONTENT


        val screenWidth =
            AdvisorPrefManager.getDisplayWidth(view.context).toFloat()

        // Float.div(Double) yields a Double, which toInt() truncates. For example, a stored width
        // of 960 gives 800 before AppUtils.dpToPx.
        val popWidthFloat = screenWidth.div(1.2)
        val popWidth: Int = popWidthFloat.toInt()
        var popUpWidth = 0
        popUpWidth = AppUtils.dpToPx(popWidth)

        this.width = popUpWidth
        this.height = height
        contentView = view

        // On KitKat and later the anchor only supplies the window token, and the popup is centered
        // in that window. Older versions drop down from the anchor with the right edges aligned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            showAtLocation(
                anchor,
                Gravity.CENTER,
                0,
                0
            )
        } else {
            showAsDropDown(
                anchor,
                if (anchor == null) 0 else anchor.width - popUpWidth,
                0
            )
        }
    }

    /**
     * The callback receives the clicked row view and is called before dismiss().
     */
    fun setCallback(callback: View.OnClickListener) {
        mCallback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return mCallback
    }

    /**
     * Only main_container is handled; any other id just sets isCtaClick.
     */
    override fun onClick(v: View?) {
        isCtaClick = true

        when (v?.id) {
            R.id.main_container -> {
                if (getCallback() != null) {
                    getCallback()?.onClick(v)
                }
                dismiss()
            }

        }
    }

    /**
     * The log line prints "null" when no list was given. Adapter row clicks are routed into this
     * popup's onClick.
     */
    private fun initRecyclerView(mdatalist: ArrayList<String>?) {
        Log.d("TAG", "initRecyclerView: " + mdatalist?.size)
        val linearLayoutManager = LinearLayoutManager(this.mContext)
        recyclerview?.layoutManager = linearLayoutManager
        mRecyclerAdapter = AddMarketPopupRecyclerAdapter(mContext)
        val drawable: Drawable =
            recyclerview?.context?.resources!!.getDrawable(R.drawable.abc_list_divider_material)
        val dividerItemDecoration = DividerItemDecorator(drawable)
        recyclerview?.addItemDecoration(dividerItemDecoration)

        mRecyclerAdapter?.setOnClicked { onClick(it) }

        mRecyclerAdapter?.setData(mdatalist)
        recyclerview?.adapter = mRecyclerAdapter

    }


    /**
     * Dims the background of the [ViewGroup]
     */
    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        // The black drawable takes the parent's current width and height and is drawn above its
        // children.
        val dim = ColorDrawable(Color.BLACK)
        dim.setBounds(0, 0, parent.width, parent.height)
        dim.alpha = (255 * dimAmount).toInt()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay = parent.overlay
            overlay?.add(dim)
        } else TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
    }

    /**
     * clear() removes every drawable on the root's overlay, including any added by other code.
     */
    fun clearDim(parent: ViewGroup) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay = parent.overlay
            overlay.clear()
        } else TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
    }

    /**
     * This depends on viewGroup having been set by show().
     */
    override fun dismiss() {
        super.dismiss()
        clearDim(this.viewGroup!!)
    }

}
