/*
 * Shows a dimmed dropdown popup that lists strings and has done and cancel buttons. show()
 * inflates the layout, wires both buttons and the list to onClick, sizes the popup and drops it
 * below the anchor. The anchor's root view is dimmed through its overlay in show() and cleared in
 * dismiss(), so show() must run before dismiss() to set viewGroup. A done tap passes its view to
 * the listener from setCallback before the popup closes; cancel only closes it.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.ui.fragments.markets.adapters.AddMarketPopupRecyclerAdapter
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.DividerItemDecorator

class PortFolioOverViewPopUpFragment(private val mContext: Context) : PopupWindow(mContext),
    View.OnClickListener {
    private var recyclerview: RecyclerView? = null
    var mRecyclerAdapter: AddMarketPopupRecyclerAdapter? = null
    var mdatalist: ArrayList<String>? = null
    private var doneCTA: TextView? = null
    private var txtcancelCTA: TextView? = null
    private var isCtaClick = false
    /**
     * Gets the done button's view on a done tap; while null, done only closes the popup.
     */
    private var mCallback: View.OnClickListener? = null
    var viewGroup: ViewGroup? = null

    fun show(anchor: View?, datalist: ArrayList<String>?) {
        mdatalist = datalist
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.portfolio_overview_popup, null)
        // The dim goes on the root of the anchor's view tree, and dismiss() clears this same view.
        viewGroup = anchor?.rootView as ViewGroup
        // 0.4 gives an overlay alpha of 102 out of 255.
        applyDim(viewGroup!!, 0.4f)

        try {
            doneCTA = view.findViewById<View>(R.id.txt_done_cta) as TextView
            txtcancelCTA = view.findViewById<View>(R.id.txt_cancel_cta) as TextView
            recyclerview = view.findViewById<View>(R.id.popup_recyclerview) as RecyclerView
            doneCTA?.setOnClickListener(this)
            txtcancelCTA?.setOnClickListener(this)
            // Runs after recyclerview is found, because it sets up that field.
            initRecyclerView(mdatalist)
        } catch (e: Exception) {

        }
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Focusable, so the popup takes key input such as back, which closes it.
        isFocusable = true
        height = WindowManager.LayoutParams.WRAP_CONTENT
        // Popup takes half of the stored display width
        width = AppUtils.dpToPx((AdvisorPrefManager.getDisplayWidth(view.context).toFloat() / 2).toInt())
        contentView = view

        // Newer versions anchor with bottom gravity; older ones shift x by anchor.width - width to
        // line up right edges, e.g. 300 - 200 gives 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            showAsDropDown(anchor,0,0,Gravity.BOTTOM)
        } else {
            showAsDropDown(anchor, if (anchor == null) 0 else anchor.width - width, 0)
        }
    }

    fun setCallback(callback: View.OnClickListener) {
        mCallback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return mCallback
    }

    override fun onClick(v: View?) {

        // Set for every click, list rows included, since the adapter sends row clicks here; only
        // the done button calls back, and done and cancel dismiss.
        isCtaClick = true
        if (v?.id == R.id.txt_done_cta) {
            if (getCallback() != null)
                getCallback()?.onClick(v)
            dismiss()
            return
        }
        if (v?.id == R.id.txt_cancel_cta) {
            dismiss()
            return
        }

    }


    /**
     * Builds a vertical list with dividers, sends row clicks to onClick and gives the adapter its
     * data before attaching it.
     */
    private fun initRecyclerView(mdatalist: ArrayList<String>?) {
        val mLayoutManager = LinearLayoutManager(mContext)
        recyclerview?.layoutManager = mLayoutManager
        mRecyclerAdapter = AddMarketPopupRecyclerAdapter(mContext)
        val horizontalDecoration = DividerItemDecorator(
            recyclerview?.context?.resources!!.getDrawable(
                R.drawable.abc_list_divider_material
            ))
        recyclerview?.addItemDecoration(horizontalDecoration)
        mRecyclerAdapter?.setOnClicked(this::onClick);
        mRecyclerAdapter?.setData(mdatalist)
        recyclerview?.adapter = mRecyclerAdapter
    }

    /**
     * Draws a translucent black rectangle into the parent's overlay, so the layout stays as it is;
     * the bounds use the parent's size at call time.
     */
    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim = ColorDrawable(Color.BLACK)
        dim.setBounds(0, 0, parent.width, parent.height)
        // Alpha is truncated, so 0.4 gives 102.
        dim.alpha = (255 * dimAmount).toInt()

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }

        val overlay = parent.overlay
        overlay?.add(dim)
    }

    fun clearDim(parent: ViewGroup) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }

        val overlay = parent.overlay
        // Clears every drawable in the overlay, not only the dim added by applyDim.
        overlay.clear()
    }

    /**
     * Each close that goes through dismiss() also removes the dim.
     */
    override fun dismiss() {
        super.dismiss()
        clearDim(viewGroup!!)
    }
}
