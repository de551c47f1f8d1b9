/*
 * Shows a focusable popup under an anchor view that lists the given strings through
 * FundBreakDownPopupAdapter, with a divider between rows and the screen behind it dimmed. show
 * fills the list, dims the anchor's root view and positions the popup. Row clicks and the close
 * click both arrive in onClick, go to the optional callback, and then dismiss closes the popup and
 * removes the dim.
 */
package com.bralatia.advisor.ui.fragment_instruments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.FundBreakDownPopupAdapter
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils

/**
 * Popup listing the given strings. Clicks on close and on a row go to the callback, then the
 * popup closes.
 */
class FundsBreakDownPopUpFragment(private val context: Context) : PopupWindow(context), View.OnClickListener {
    private var recyclerview: RecyclerView? = null
    private var mRecyclerFundBreakDownPopupAdapter: FundBreakDownPopupAdapter? = null
    private var mCallback: View.OnClickListener? = null
    /**
     * The anchor's root view, set in show. dismiss reads it with !!, so the popup must be shown
     * before it is dismissed.
     */
    var viewGroup: ViewGroup? = null

    fun show(anchor: View?, datalist: ArrayList<String>) {
        val mInflater = LayoutInflater
                .from(context)
        //noinspection inflateParams
        val contentView = mInflater.inflate(R.layout.funds_breakup_pop_up_frag, null)
        recyclerview = contentView.findViewById<View>(R.id.keydata_filer_recyclerview) as RecyclerView
        initRecyclerView(datalist)
        viewGroup=anchor?.rootView as ViewGroup
        // A dim amount of 0.4 gives an alpha of 102 on a black layer that covers the root view.
        applyDim(viewGroup!!,0.4F)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        val deviceWidth=AdvisorPrefManager.getDisplayWidth(contentView.context)
        // 50 is subtracted before dpToPx converts the value. For example, a stored width of 360
        // gives dpToPx(310).
        width =   AppUtils.dpToPx((deviceWidth.toFloat()-50).toInt())

        setContentView(contentView)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The x offset centres the popup under the anchor. For example, an anchor 300 wide and
            // a popup 900 wide give (300 - 900) / 2 = -300, so the popup reaches 300 past each
            // side of the anchor.
            showAsDropDown(
                anchor,  ((anchor?.width ?: 0) - width) / 2  ,
                0,  Gravity.START
            )
        } else {
            // Before KitKat the offset lines up the popup's right edge with the anchor's. A null
            // anchor gives an offset of 0.
            showAsDropDown(anchor, anchor?.width?.minus(width) ?: 0, 0)
        }

    }


    private fun initRecyclerView(list:ArrayList<String>) {
        val manager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        recyclerview?.layoutManager = manager
        mRecyclerFundBreakDownPopupAdapter = FundBreakDownPopupAdapter(context)
        val dividerItemDecoration = DividerItemDecoration(recyclerview?.context,
                DividerItemDecoration.VERTICAL)
        // The !! throws if the custom_divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.custom_divider)!!)
        recyclerview?.addItemDecoration(dividerItemDecoration)
        mRecyclerFundBreakDownPopupAdapter?.setData(list)
        // Rows use the same onClick as the close button, so both paths go to the callback and then
        // dismiss.
        mRecyclerFundBreakDownPopupAdapter?.setOnClicked { v -> onClick(v) }
        recyclerview?.adapter = mRecyclerFundBreakDownPopupAdapter
    }

    fun setCallback(callback: View.OnClickListener) {
        mCallback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return mCallback
    }

    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.close_key_data_filter -> {
                // Only close and the rows are handled. Every other click is ignored and the popup
                // stays open.
                getCallback()?.onClick(v)
                dismiss()
            }

            R.id.currency_title, R.id.currency_foreground -> {
                // The clicked row view is passed on unchanged, so the callback must read the row's
                // content from it. With no callback set, the popup just closes.
                getCallback()?.onClick(v)
                dismiss()
            }

        }

    }

    // Dims the whole root view behind the popup through its overlay
    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim = ColorDrawable(Color.BLACK)
        dim.setBounds(0, 0, parent.width, parent.height)
        // The dim amount is scaled to 0–255 and truncated. For example, 0.4 gives 102.
        dim.alpha = (255 * dimAmount).toInt()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay = parent.overlay
            overlay?.add(dim)
        } else {
            // Below API 18 this branch throws NotImplementedError.
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    fun clearDim(parent: ViewGroup) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay = parent.overlay
            // Clears every drawable on the root view's overlay, including any not added by
            // applyDim.
            overlay.clear()
        } else {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The dim is removed only after the window has closed. viewGroup!! throws if show never
        // ran.
        clearDim(viewGroup!!)
    }
}
