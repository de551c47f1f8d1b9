/*
 * Shows a list of Indexes in a popup with done and cancel actions, dims the anchor's window root
 * while it is open, and forwards a tapped row to a listener set by the caller. show stores the
 * list, adds the dim, binds the buttons and the list, sizes the popup and then displays it. Row
 * taps reach onClick through the adapter, while the done and cancel views are wired to onClick
 * directly. Every id that onClick handles dismisses the popup, and dismiss clears the dim from the
 * root view that show saved.
 */
package com.bralatia.advisor.ui.fragment_market

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.CountryPopupAdapter
import com.bralatia.advisor.models.Indexes
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils

class CountryListPopupMenu(private val mContext: Context?) : PopupWindow(mContext), View.OnClickListener {
    private var doneCTA: TextView? = null
    private var txtcancelCTA: TextView? = null
    private var recyclerview: androidx.recyclerview.widget.RecyclerView? = null


    private var mCallback: View.OnClickListener? = null
    private var isCtaClick = false



    var mdatalist: List<Indexes>? = null
    var mRecyclerPopUpFragmentAdapter: CountryPopupAdapter? = null

    var viewGroup: ViewGroup? = null

    fun show(anchor: View?, datalist: List<Indexes>?) {
        mdatalist = datalist
        val layoutInflater = LayoutInflater.from(mContext)
        val view = layoutInflater.inflate(R.layout.portfolio_popup, null)
        // A null anchor fails this cast, so the later uses of anchor below are not null-checked.
        viewGroup = anchor?.rootView as ViewGroup
        applyDim(viewGroup!!, 0.4f)

        // The view lookups and the list setup sit inside a try, so sizing and showing the popup
        // below still run if one of them throws.
        try {
            doneCTA = view.findViewById<View>(R.id.txt_done_cta) as TextView
            txtcancelCTA = view.findViewById<View>(R.id.txt_cancel_cta) as TextView
            recyclerview = view.findViewById<View>(R.id.portfolio_new_recyclerview) as RecyclerView
            // Both buttons go to this class's onClick, which only dismisses the popup for their
            // ids.
            doneCTA?.setOnClickListener(this)
            txtcancelCTA?.setOnClickListener(this)

            initRecyclerView(mdatalist)
        } catch (exception: Exception) {
        }
        val backgroundColorDrawable = ColorDrawable(Color.TRANSPARENT)
        super.setBackgroundDrawable(backgroundColorDrawable)
        super.setFocusable(true)
        super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        val widthPx = AdvisorPrefManager.getDisplayWidth(anchor.context)
        val padding = 50;
        // The width is the stored display width minus 50, passed through dpToPx; a stored width of
        // 400 becomes dpToPx(350).
        super.setWidth(AppUtils.dpToPx(widthPx.toFloat().toInt().minus(padding)))
        contentView = view

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the popup is placed at the top of the window with a fixed
            // vertical offset, not shown as a dropdown.
            anchor.let { showAtLocation(it, Gravity.TOP, 0, 230) }
        } else {
            anchor.let { showAsDropDown(it, anchor.width - 20, 0) }
        }
    }

    fun setCallback(callback: View.OnClickListener) {

        this.mCallback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return this.mCallback
    }

    /**
     * Only row (text1) clicks reach the callback; those and the done and cancel views close the popup.
     */
    override fun onClick(view: View?) {
        isCtaClick = true
        when (view?.id) {
            R.id.text1 -> {
                if (this.getCallback() != null) {
                    this.getCallback()?.onClick(view)
                }
                dismiss()
            }
            R.id.txt_done_cta, R.id.txt_cancel_cta -> dismiss()
        }
    }

    private fun initRecyclerView(subscribedList: List<Indexes>?) {

        val aLayoutManager = LinearLayoutManager(mContext)
        recyclerview?.layoutManager = aLayoutManager
        // The adapter receives the RecyclerView as well as the context.
        mRecyclerPopUpFragmentAdapter = CountryPopupAdapter(mContext,recyclerview)
        val aItemDecoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        recyclerview?.addItemDecoration(aItemDecoration)
        // The popup's own onClick serves as the row handler, so only ids matched there have any
        // effect.
        mRecyclerPopUpFragmentAdapter?.setOnClicked(::onClick)
        // This reads the mdatalist field that show stored, not the subscribedList parameter; here
        // both hold the same list.
        mRecyclerPopUpFragmentAdapter?.setData(mdatalist)
        recyclerview?.adapter = mRecyclerPopUpFragmentAdapter
    }

    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim = ColorDrawable(Color.BLACK)
        dim.setBounds(0, 0, parent.width, parent.height)
        // With the 0.4 that show passes, the alpha is 102 out of 255.
        dim.alpha = (255 * dimAmount).toInt()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay = parent.overlay
            overlay?.add(dim)
        } else {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    fun clearDim(parent: ViewGroup) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay = parent.overlay
            // clear removes every drawable in the overlay, not only the dim that applyDim added.
            overlay.clear()
        } else {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    /**
     * viewGroup is set only in show, so this relies on show having run first; the dim is removed
     * after the window has closed.
     */
    override fun dismiss() {
        super.dismiss()
        // Clear dim area
        clearDim(viewGroup!!)
    }
}
