/*
 * A popup window that lists quarter strings in a RecyclerView, darkens the anchor's root view
 * while open, and closes once a quarter row is tapped. show() does all the setup in order: it
 * inflates the layout, dims the root, copies quarterList into the internal list, builds the list
 * with its adapter, sizes the window and displays it. Row taps come back through the adapter into
 * onClick, which forwards them to the listener set with setCallback. dismiss() relies on
 * viewGroup, which only show() sets.
 */
package com.bralatia.advisor.ui.fragment.charts

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroupOverlay
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.TransactionFeesQuarterSelectionAdapter
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.DividerItemDecorator

/**
 * If quarterList is null, setData throws inside show's try block, so the stack trace is printed
 * and the list gets no adapter.
 */
class TransactionFeesQuarterPopUpFragment(
    private val mContext: Context,
    private var quarterList: ArrayList<String>?
) : PopupWindow(mContext), View.OnClickListener {

    var mRecyclerAdapter: TransactionFeesQuarterSelectionAdapter? = null

    private var mQuarterSelectionPopUpModelList: ArrayList<String>? = ArrayList()

    private var recyclerview: RecyclerView? = null
    private var callback: View.OnClickListener? = null
    private var isCtaClick = false
    var viewGroup: ViewGroup? = null


    fun show(anchor: View?) {

        val inflater: LayoutInflater =
            LayoutInflater.from(mContext)
        val popupView: View = inflater.inflate(R.layout.transaction_fees_popup_frag, null)


        // The root view is kept so that dismiss can clear the same overlay that applyDim drew on.
        viewGroup = anchor?.rootView as ViewGroup
        applyDim(viewGroup!!, 0.4f)

        try {
            recyclerview = popupView.findViewById<View>(R.id.transaction_fees_spinner_list) as RecyclerView
            setData(anchor!!.context)
            initRecyclerView()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true

        // The stored width string is parsed as a number, truncated and reduced by 80 before
        // AppUtils.dpToPx; a stored "400" gives dpToPx(320). The parse is outside the try, so
        // non-numeric text throws from show.
        val displaySize: String = AdvisorPrefManager.getDisplayWidth(popupView.context)
        val pixelSize = displaySize.toFloat()
        width = AppUtils.dpToPx(pixelSize.toInt() - 80)
        contentView = popupView


        // From KitKat onward the popup is centred on the window, and older versions place it at
        // the bottom.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            showAtLocation(
                anchor, Gravity.CENTER, 0, 0
            )
        } else {
            showAtLocation(
                anchor, Gravity.BOTTOM, 0, 0
            )
        }

    }


    fun setCallback(callback: View.OnClickListener) {
        this.callback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return callback
    }

    override fun onClick(p0: View?) {

        isCtaClick = true

        // Only a tap on tvQuarter forwards to the callback and closes the popup. A tap on
        // quarter_selection_txt, or any other id, leaves the popup open.
        when (p0?.id) {
            R.id.quarter_selection_txt -> {

            }

            R.id.tvQuarter -> {
                if (getCallback() != null) {
                    getCallback()?.onClick(p0)
                }
                dismiss()
            }


        }


    }

    // Draws a translucent black layer over the whole parent while the popup is shown
    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim: Drawable = ColorDrawable(Color.BLACK)
        dim.setBounds(0, 0, parent.width, parent.height)
        // The fraction maps onto the 0–255 alpha range, so the 0.4 from show gives (255 *
        // 0.4).toInt() = 102.
        dim.alpha = (255 * dimAmount).toInt()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay: ViewGroupOverlay? = parent.overlay
            overlay?.add(dim)
        } else {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    private fun clearDim(parent: ViewGroup?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            parent?.overlay!!.clear()
        } else {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    override fun dismiss() {
        // The window closes first and then the dim is removed. A dismiss before show reaches the
        // !! on a null viewGroup.
        super.dismiss()
        clearDim(viewGroup!!)
    }

    fun setData(context: Context) {

        // Entries are appended, not replaced, so each further call to setData adds the quarters
        // again.
        for (i in quarterList!!) {
            mQuarterSelectionPopUpModelList?.add(i)
        }
    }

    private fun initRecyclerView() {
        recyclerview?.layoutManager = LinearLayoutManager(mContext)

        mRecyclerAdapter = TransactionFeesQuarterSelectionAdapter(mContext)
        val dividerItemDecoration =
            DividerItemDecorator(mContext.resources.getDrawable(R.drawable.abc_list_divider_material))
        recyclerview?.addItemDecoration(dividerItemDecoration)

        // Passing the reference to onClick makes the adapter's row clicks take the same id checks
        // as direct clicks.
        mRecyclerAdapter?.setOnClicked(::onClick)

        mRecyclerAdapter?.setData(mQuarterSelectionPopUpModelList!!)
        recyclerview?.adapter = mRecyclerAdapter
    }

}
