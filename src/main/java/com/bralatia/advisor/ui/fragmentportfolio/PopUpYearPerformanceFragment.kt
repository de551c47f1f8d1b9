/*
 * Shows a focusable popup with a list of PODataList rows below an anchor view, and darkens the
 * anchor's root view while the popup is open. show() must run first. It stores the list, inflates
 * the layout, adds a black overlay to the root, routes row clicks from the adapter and the two
 * text views into onClick, then sizes and displays the window. onClick passes a main_container
 * click to the listener from setCallback and then dismisses. dismiss() clears the overlay on the
 * same root that show() saved in viewGroup.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PopUpYearPerformanceAdapeter
import com.bralatia.advisor.models.PODataList
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.DividerItemDecorator

class PopUpYearPerformanceFragment(private val mContext: Context) : PopupWindow(mContext),
    View.OnClickListener {

    private var doneCTA: TextView? = null
    private var mCallback: View.OnClickListener? = null
    var mRecyclerAdapter: PopUpYearPerformanceAdapeter? = null
    var mdatalist: ArrayList<PODataList>? = null

    var viewGroup: ViewGroup? = null
    private var recyclerview: RecyclerView? = null
    private var txtcancelCTA: TextView? = null
    private var isCtaClick = false

    fun show(anchor: View?, datalist: ArrayList<PODataList>?) {
        this.mdatalist = datalist

        val inflater = LayoutInflater.from(mContext)
        val view: View = inflater.inflate(R.layout.portfolio_overview_popup, null)

        // The root view is used so the dim covers the whole view hierarchy, and dismiss() later
        // clears the overlay on this same root.
        this.viewGroup = anchor?.rootView as ViewGroup
        // A dimAmount of .4f gives alpha (255 * 0.4).toInt() = 102.
        applyDim(this.viewGroup!!, .4f)

        // If any lookup, cast or initRecyclerView throws, the rest of this block is skipped, but
        // the window is still sized and shown.
        try {

            doneCTA = view.findViewById<View>(R.id.txt_done_cta) as TextView
            txtcancelCTA = view.findViewById<View>(R.id.txt_cancel_cta) as TextView

            recyclerview = view.findViewById<View>(R.id.recyclerview_year) as RecyclerView

            doneCTA?.setOnClickListener(this)
            txtcancelCTA?.setOnClickListener(this)
            initRecyclerView(mdatalist)
        } catch (e: Exception) {
        }

        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Being focusable lets the popup take key input such as Back.
        isFocusable = true
        val height =
            ViewGroup.LayoutParams.WRAP_CONTENT


        // The width is half the stored display width, passed through AppUtils.dpToPx. For example,
        // a stored 1080 gives 540 before conversion.
        val screenWidth =
            AdvisorPrefManager.getDisplayWidth(view.context).toFloat()

        val popWidthFloat = screenWidth.div(2)
        val popWidth: Int = popWidthFloat.toInt()
        var popUpWidth = 0
        popUpWidth = AppUtils.dpToPx(popWidth)

        this.width = popUpWidth
        this.height = height
        contentView = view

        // On pre-KitKat the x offset is anchor.width - popUpWidth, which lines up the right edges.
        // For example, a 300-wide anchor and a 540-wide popup give an offset of -240.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            showAsDropDown(
                anchor,
                0,
                0,
                Gravity.BOTTOM
            )
        } else {
            showAsDropDown(
                anchor,
                if (anchor == null) 0 else anchor.width - popUpWidth,
                0
            )
        }
        isOutsideTouchable = false
    }

    /**
     * Set this before the user taps a row; without it a main_container click only dismisses.
     */
    fun setCallback(callback: View.OnClickListener) {
        mCallback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return mCallback
    }

    /**
     * Adapter row clicks also arrive here; only the one matching id forwards to the callback and
     * dismisses, cancel only dismisses, and any other just sets isCtaClick.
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
            R.id.txt_cancel_cta -> dismiss()

        }
    }

    /**
     * Row clicks from the adapter are sent back to this popup's onClick, so the rows share the
     * same id dispatch as the text views.
     */
    private fun initRecyclerView(mdatalist: ArrayList<PODataList>?) {

        val linearLayoutManager = LinearLayoutManager(this.mContext)
        recyclerview?.layoutManager = linearLayoutManager
        mRecyclerAdapter = PopUpYearPerformanceAdapeter(mContext)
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
        // The black drawable is sized to the parent's current bounds and drawn on its overlay,
        // above all children.
        val dim = ColorDrawable(Color.BLACK)
        dim.setBounds(0, 0, parent.width, parent.height)
        dim.alpha = (255 * dimAmount).toInt()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay = parent.overlay
            overlay?.add(dim)
        } else TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
    }

    /**
     * ViewGroupOverlay.clear() removes every drawable on the overlay, not only the one added by
     * applyDim.
     */
    fun clearDim(parent: ViewGroup) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay = parent.overlay
            overlay.clear()
        } else TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
    }

    /**
     * Both outside callers and onClick reach this. It depends on viewGroup having been set by
     * show().
     */
    override fun dismiss() {
        super.dismiss()
        clearDim(this.viewGroup!!)
    }

}
