/*
 * Shows a dimmed, focusable popup that lists ObjectTypeModel.Datum rows with done and cancel
 * actions. show stores the list, dims the anchor's root view through its overlay, inflates the
 * layout, wires the buttons and a RecyclerView adapter to this class's onClick, and then sizes and
 * places the window. Clicks from the buttons and from adapter rows all pass through onClick, which
 * forwards most of them to the callback given to setCallback and then dismisses. dismiss clears
 * the root overlay, so show must run first to set viewGroup.
 */
package com.bralatia.advisor.ui.fragments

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
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PortFolioPopUpFragmentAdapter
import com.bralatia.advisor.models.ObjectTypeModel
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils

class PortFolioPopUpFragment(private val mContext: Context) : PopupWindow(mContext), View.OnClickListener {

    private var mCallback: View.OnClickListener? = null
    private var doneCTA: TextView? = null
    var mdatalist: List<ObjectTypeModel.Datum>? = null
    private var txtcancelCTA: TextView? = null
    private var recyclerview: RecyclerView? = null
    var mRecyclerPopUpFragmentAdapter: PortFolioPopUpFragmentAdapter? = null
    private var isCtaClick: Boolean = false
    /**
     * Root view that show dims; dismiss clears this view's overlay, so it must be set before
     * dismiss is called.
     */
    var viewGroup: ViewGroup? = null

    fun show(anchor: View?, datalist: List<ObjectTypeModel.Datum>?) {
        this.mdatalist = datalist
        val inflater = LayoutInflater.from(mContext)
        val scrollLayout = inflater.inflate(R.layout.portfolio_popup, null)
        viewGroup = anchor?.rootView as ViewGroup
        // A dimAmount of .4 gives a black layer with alpha (255 * 0.4).toInt(), which is 102.
        applyDim(viewGroup!!, .4f)
        try {
            doneCTA = scrollLayout.findViewById<View>(R.id.txt_done_cta) as TextView
            txtcancelCTA = scrollLayout.findViewById<View>(R.id.txt_cancel_cta) as TextView
            recyclerview = scrollLayout.findViewById<View>(R.id.recyclerview) as RecyclerView
            doneCTA?.setOnClickListener(this)
            txtcancelCTA?.setOnClickListener(this)
            initRecyclerView(mdatalist)
        } catch (e: Exception) {
        }
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        val displayWidth = AdvisorPrefManager.getDisplayWidth(anchor.context)
        // Subtracts 50 from the stored display width before passing it to AppUtils.dpToPx, so a
        // stored width of 400 gives dpToPx(350).
        width = AppUtils.dpToPx(displayWidth.toFloat().toInt() - 50)
        contentView = scrollLayout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The vertical offset is (40f * 5.75).toInt(), which is 230.
            showAtLocation(anchor, Gravity.TOP, 0, (40f * 5.75).toInt())
        } else {
            showAsDropDown(anchor, anchor.width - 20, 0)
        }
    }

    fun setCallback(callback: View.OnClickListener) {
        mCallback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return mCallback
    }

    /**
     * The two buttons and the adapter rows all call this method, and an id not listed below does
     * nothing.
     */
    override fun onClick(v: View?) {
        isCtaClick = true
        when (v?.id) {
            R.id.tvEditWatchList -> {
                getCallback()?.onClick(v)
                dismiss()
            }
            R.id.tvDeleteWatchList -> {
                getCallback()?.onClick(v)
                dismiss()
            }
            R.id.txt_done_cta -> {
                getCallback()?.onClick(v)
                dismiss()
            }
            // Cancel closes the popup without telling the callback.
            R.id.txt_cancel_cta -> dismiss()
            // Unlike the other forwarding cases, ivDefault passes the click on but leaves the
            // popup open.
            R.id.ivDefault -> {
                getCallback()?.onClick(v)
            }
            R.id.radio_list_item -> {
                getCallback()?.onClick(v)
                dismiss()
            }
            R.id.main_container -> {
                getCallback()?.onClick(v)
                dismiss()
            }
        }
    }

    /**
     * Fills the adapter from mdatalist, so show must set that field before this runs, and row
     * clicks are routed back into onClick through setOnClicked.
     */
    private fun initRecyclerView(subscribedList: List<ObjectTypeModel.Datum>?) {
        val horizontalLayoutManager = LinearLayoutManager(mContext)
        recyclerview?.layoutManager = horizontalLayoutManager
        mRecyclerPopUpFragmentAdapter =
            PortFolioPopUpFragmentAdapter(this.mContext, recyclerview)
        val itemDecorator = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        recyclerview?.addItemDecoration(itemDecorator)
        mRecyclerPopUpFragmentAdapter?.setOnClicked(::onClick)
        mRecyclerPopUpFragmentAdapter?.setData(mdatalist)
        recyclerview?.adapter = mRecyclerPopUpFragmentAdapter

    }

    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim: Drawable = ColorDrawable(Color.BLACK)
        // The bounds come from the parent's size at call time, so the layer covers the parent as
        // it is laid out at that moment.
        dim.setBounds(0, 0, parent.width, parent.height)
        dim.alpha = (255 * dimAmount).toInt()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay = parent.overlay
            overlay?.add(dim)
        } else
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
    }

    fun clearDim(parent: ViewGroup) {
        val overlay: ViewGroupOverlay?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            overlay = parent.overlay
            // clear removes every drawable in the root overlay, not only the dim layer that
            // applyDim added.
            overlay.clear()
        } else
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
    }


    override fun dismiss() {
        super.dismiss()
        // Removes the dim after the window closes, using the root view that show stored.
        clearDim(viewGroup!!)
    }
}
