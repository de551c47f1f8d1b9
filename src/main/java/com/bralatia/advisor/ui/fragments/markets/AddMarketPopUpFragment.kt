/*
 * Shows a dropdown pop-up listing market names, dims the anchor's root view while it is open and
 * reports a chosen row or the done button to a listener set by the caller. show() inflates the
 * layout, adds a 40% black overlay to the root view, wires the buttons and the list, then sizes
 * and anchors the window. dismiss() clears that overlay from the same root view, saved in
 * viewGroup. Row taps from the adapter and button taps both go through onClick, so setCallback
 * must be called before the user taps for a choice to reach the caller.
 */
package com.bralatia.advisor.ui.fragments.markets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.ui.fragments.markets.adapters.AddMarketPopupRecyclerAdapter
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.DividerItemDecorator

class AddMarketPopUpFragment(private val mContext: Context?) : PopupWindow(mContext),View.OnClickListener{

    private var doneCTA: TextView?=null
    private var txtcancelCTA: TextView?=null
    private var recyclerview: RecyclerView?=null
    var mRecyclerAdapter: AddMarketPopupRecyclerAdapter? = null
    var mdatalist : ArrayList<String>?=null

    private var mCallback: View.OnClickListener? = null

    private var isCtaClick = false

    /**
     * A gravity of 0 opens the pop-up below the anchor and any other value uses Gravity.TOP. The
     * anchor must be non-null, because its root view is cast and dimmed before anything else runs.
     */
    fun show(anchor: View?, datalist:ArrayList<String>?,  gravity: Int) {
        mdatalist=datalist
        val inflater = LayoutInflater.from(mContext)
        val popupContentView = inflater.inflate(R.layout.addmarket_change_popup, null)

        // The root is kept so dismiss() can clear the dim from the same view later; dismiss()
        // dereferences it, so show() must have run first.
        viewGroup=(anchor?.rootView as ViewGroup)

        applyDim(viewGroup!!, 0.4f)

        try {

            doneCTA = popupContentView.findViewById<View>(R.id.txt_done_cta) as TextView
            txtcancelCTA = popupContentView.findViewById<View>(R.id.txt_cancel_cta) as TextView
            recyclerview =popupContentView.findViewById<View>(R.id.recyclerview) as RecyclerView

            doneCTA?.setOnClickListener(this)
            txtcancelCTA?.setOnClickListener(this)
            initRecyclerView(datalist)


        } catch (e: Exception) {
        }

        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        height = RelativeLayout.LayoutParams.WRAP_CONTENT
        val size: Float
        // The width is half the stored display width passed through dpToPx; for example, a stored
        // width of 720 gives dpToPx(360).
        val displayWidth=AdvisorPrefManager.getDisplayWidth(popupContentView.context)
        size=displayWidth.toFloat()

        width =AppUtils.dpToPx((size/2).toInt())
        // set our popup view
        contentView = popupContentView

        // From KitKat on, gravity picks the edge. Older versions instead offset x so the pop-up's
        // right edge lines up with the anchor's; for example, an anchor 600 wide and a pop-up 400
        // wide give an offset of 200.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (gravity == 0) {
                showAsDropDown(anchor, 0, 0, Gravity.BOTTOM)
            } else {
                showAsDropDown(anchor, 0, 0, Gravity.TOP)
            }
        } else {
            showAsDropDown(anchor, (if (anchor == null) 0 else anchor!!.getWidth() - width), 0)
        }
    }

    fun setCallback(callback: View.OnClickListener) {
        mCallback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return mCallback
    }

    var viewGroup:ViewGroup?=null

    /**
     * Rows and both buttons all land here and set isCtaClick. A row or the done button forwards
     * to the callback and dismisses; the cancel button only dismisses.
     */
    override fun onClick(v: View?) {
        isCtaClick = true

        if (v?.id == R.id.txt_done_cta || v?.id == R.id.main_container)
        {
            mCallback?.onClick(v)
            dismiss()
        }
        if (v?.id == R.id.txt_cancel_cta) dismiss()
    }

    private fun initRecyclerView(datalist:ArrayList<String>?) {
        val layoutManager = LinearLayoutManager(mContext)
        recyclerview?.layoutManager = layoutManager
        mRecyclerAdapter = AddMarketPopupRecyclerAdapter(mContext!!)

        val res = mContext?.getResources()!!
        val itemDecorator = DividerItemDecorator(res.getDrawable(R.drawable.abc_list_divider_material))
        recyclerview?.addItemDecoration(itemDecorator)

        // Adapter row clicks go into onClick, so a row view whose id is main_container is handled
        // the same way as the done button.
        mRecyclerAdapter?.setOnClicked {
            onClick(it)
        }

        mRecyclerAdapter?.setData(datalist)

        recyclerview?.adapter = mRecyclerAdapter
    }



    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim = ColorDrawable(Color.BLACK)
        // The bounds come from the parent's size at the time show() runs, so the overlay covers
        // the whole root as it was measured then.
        dim.setBounds(0, 0, parent.width, parent.height)
        // dimAmount is a fraction from 0 to 1 scaled to alpha from 0 to 255; show() passes 0.4,
        // which gives 102.
        dim.alpha = (255 * dimAmount).toInt()

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 -> {
                parent.overlay?.add(dim)
            }
            else -> TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    fun clearDim(parent: ViewGroup) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 -> {
                // This clears every drawable in the root overlay, not only the dim added by
                // applyDim.
                parent.overlay.clear()
            }
            else -> TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The dim is removed after the window itself closes and relies on the viewGroup that
        // show() stored.
        clearDim(viewGroup!!)
    }
}
