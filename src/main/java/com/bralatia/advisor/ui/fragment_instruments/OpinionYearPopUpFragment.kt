/*
 * Shows a dimmed drop-down list of Int values below an anchor view and hands the tapped row or
 * done button to a caller-set View.OnClickListener. show() builds the list, dims the anchor's root
 * view and displays this PopupWindow itself, one third of the display width wide. Adapter row
 * clicks are routed into onClick, which forwards to the callback and then dismisses, and dismiss()
 * removes the dim.
 */
package com.bralatia.advisor.ui.fragment_instruments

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
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.OpinionYearPopupAdapter
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils

import java.util.ArrayList

class OpinionYearPopUpFragment(private val context: Context) : PopupWindow(context), View.OnClickListener {

    private var mCallback: View.OnClickListener? = null
    private var mRecyclerOpinionYearPopupAdapter: OpinionYearPopupAdapter? = null
    private var recyclerview: RecyclerView? = null

    var viewGroup: ViewGroup? = null

    fun show(anchor: View?, datalist: ArrayList<Int>?) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.funds_breakup_pop_up_frag, null)
        // recyclerview must be found before initRecyclerView, whose null-safe calls would
        // otherwise skip the setup silently.
        recyclerview = view.findViewById(R.id.keydata_filer_recyclerview)
        initRecyclerView(datalist)
        // A null anchor or a root view that isn't a ViewGroup makes this cast fail.
        viewGroup = anchor?.rootView as ViewGroup
        applyDim(viewGroup as ViewGroup, 0.4f)
        setBackgroundDrawable(
                ColorDrawable(
                        Color.TRANSPARENT
                )
        )
        isFocusable = true
        height = WindowManager.LayoutParams.WRAP_CONTENT
        val displayWidth = AdvisorPrefManager.getDisplayWidth(view.context).toFloat()
        // One third of the stored display width, passed through dpToPx.
        setWidth(AppUtils.dpToPx((displayWidth / 3).toInt()))
        contentView = view
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Drops below the anchor aligned to its end edge.
            showAsDropDown(anchor, 0, 0, Gravity.END)
        } else {
            // Without the gravity overload, an x offset of anchor width minus popup width lines up
            // the right edges; e.g. a 300-wide anchor and a 200-wide popup give 100.
            showAsDropDown(anchor, if (anchor == null) 0 else anchor.width - width, 0)
        }
    }

    private fun initRecyclerView(list: ArrayList<Int>?) {
        val opinionYearLayoutManager = LinearLayoutManager(context)
        recyclerview?.layoutManager = opinionYearLayoutManager
        mRecyclerOpinionYearPopupAdapter = OpinionYearPopupAdapter(context)
        val dividerItemDecoration = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
        recyclerview?.addItemDecoration(dividerItemDecoration)
        mRecyclerOpinionYearPopupAdapter?.setData(list)

        // Row clicks come back through onClick, like the done button.
        mRecyclerOpinionYearPopupAdapter?.setOnClicked { v: View? -> onClick(v) }
        recyclerview?.adapter = mRecyclerOpinionYearPopupAdapter
    }

    fun setCallback(callback: View.OnClickListener) {
        mCallback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return mCallback
    }

    /**
     * Both ids take the same path: the callback gets the clicked view first, then the window
     * closes; other ids do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.opinon_year_done_cta -> {
                getCallback()?.onClick(v)
                dismiss()
            }

            R.id.opinon_year_dropdown -> {
                getCallback()?.onClick(v)
                dismiss()
            }
        }
    }


    /**
     * Covers the parent with black at dimAmount opacity, e.g. 0.4 gives alpha 102 of 255, sized
     * from the parent's current bounds.
     */
    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim: Drawable = ColorDrawable(Color.BLACK)
        dim.setBounds(0, 0, parent.width, parent.height)
        dim.alpha = (255 * dimAmount).toInt()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay: ViewGroupOverlay? = parent.overlay
            overlay?.add(dim)
        } else {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    /**
     * Clears every drawable on the overlay, not just the dim.
     */
    fun clearDim(parent: ViewGroup) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay = parent.overlay
            overlay.clear()
        } else {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    /**
     * viewGroup is set only in show(), so dismissing before show() makes this cast fail.
     */
    override fun dismiss() {
        super.dismiss()
        clearDim(viewGroup as ViewGroup);
    }
}
