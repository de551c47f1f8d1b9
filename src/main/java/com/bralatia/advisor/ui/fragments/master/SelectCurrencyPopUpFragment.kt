/*
 * Shows a focusable drop-down PopupWindow under an anchor, listing ObjectTypeModel.Datum rows in a
 * RecyclerView with done and cancel buttons, and dims the anchor's root view while it is open.
 * show stores the list, dims the root, wires the buttons and the adapter to this class's onClick,
 * sizes the window and then displays it. Button and row clicks all pass through onClick, which
 * passes chosen views to the callback set by setCallback. dismiss lifts the dim from the root view
 * that show stored, so show must run before dismiss.
 */
package com.bralatia.advisor.ui.fragments.master

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroupOverlay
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

class SelectCurrencyPopUpFragment(private val mContext: Context) : PopupWindow(mContext),
    View.OnClickListener {
    private var doneCTA: TextView? = null
    private var txtcancelCTA: TextView? = null
    private var mCallback: View.OnClickListener? = null
    var mdatalist: List<ObjectTypeModel.Datum>? = null
    var mRecyclerPopUpFragmentAdapter: PortFolioPopUpFragmentAdapter? = null
    private var recyclerview: RecyclerView? = null
    private var isCtaClick: Boolean = false
    var viewGroup: ViewGroup? = null
    fun show(anchor: View?, datalist: List<ObjectTypeModel.Datum>?) {
        // Assign the field before initRecyclerView, because that method hands mdatalist, not its
        // parameter, to the adapter.
        mdatalist = datalist
        val inflater = LayoutInflater.from(mContext)
        val contentView: View = inflater.inflate(R.layout.tooltip_currency, null)
        val view = anchor?.rootView as ViewGroup
        viewGroup = view
        applyDim(view, 0.4f)
        // If a lookup or cast throws, the later fields stay null and their safe calls do nothing,
        // so the popup still shows with whatever was set before the failure.
        try {
            doneCTA = contentView.findViewById<View>(R.id.txt_done_cta) as TextView
            txtcancelCTA = contentView.findViewById<View>(R.id.txt_cancel_cta) as TextView
            recyclerview = contentView.findViewById<View>(R.id.recyclerview) as RecyclerView

            doneCTA?.setOnClickListener(this)
            txtcancelCTA?.setOnClickListener(this)
            initRecyclerView(mdatalist)
        } catch (e: Exception) {
            // Do Nothing
        }

        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Width is the display width value minus 100, converted as dp; for example, 400 gives 300
        // dp, which is 600 px at density 2.0.
        width = AppUtils.dpToPx(
            (AdvisorPrefManager.getDisplayWidth(contentView.context).toFloat() - 100f).toInt()
        )

        setContentView(contentView)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)

            // The y offset -60 is in pixels from the anchor; Gravity.END right-aligns the popup
            // with the anchor, as the branch below does.
            showAsDropDown(anchor, 0, -60, Gravity.END)
        else
            showAsDropDown(anchor, if (anchor == null) 0 else anchor.width - getWidth(), 0)

    }

    fun setCallback(callback: View.OnClickListener) {
        mCallback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return mCallback
    }

    /**
     * Done and list-row clicks hand the view to the callback and close the popup, cancel only
     * closes it, and ivDefault forwards the view without closing, so the popup stays open.
     */
    override fun onClick(v: View?) {
        isCtaClick = true
        when (v?.id) {
            R.id.txt_done_cta -> {
                getCallback()?.onClick(v)
                dismiss()
            }
            R.id.txt_cancel_cta -> dismiss()
            R.id.radio_list_item -> {
                getCallback()?.onClick(v)
                dismiss()
            }
            R.id.ivDefault -> {
                if (getCallback() != null) {
                    getCallback()?.onClick(v)
                }
            }
        }
    }

    private fun initRecyclerView(subscribedList: List<ObjectTypeModel.Datum>?) {
        val linearLayoutManager = LinearLayoutManager(mContext)
        recyclerview?.layoutManager = linearLayoutManager
        mRecyclerPopUpFragmentAdapter =
            PortFolioPopUpFragmentAdapter(
                mContext,
                recyclerview
            )
        val itemDecor = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        recyclerview?.addItemDecoration(itemDecor)
        // Row clicks from the adapter are routed through onClick so they follow the same dismiss
        // rules as the buttons.
        mRecyclerPopUpFragmentAdapter?.setOnClicked {
            onClick(
                it
            )
        }
        mRecyclerPopUpFragmentAdapter?.setData(mdatalist)
        recyclerview?.adapter = mRecyclerPopUpFragmentAdapter
    }

    /**
     * Draws a black ColorDrawable over the whole parent through its overlay, sized to the parent's
     * current width and height; a dimAmount of 0.4 gives alpha (255 * 0.4).toInt() = 102.
     */
    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim = ColorDrawable(Color.BLACK)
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
     * Clears every drawable in the parent's overlay, not only the dim added by applyDim.
     */
    fun clearDim(parent: ViewGroup) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay: ViewGroupOverlay = parent.overlay
            overlay.clear()
        } else {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }

    }

    /**
     * Closes the window first, then lifts the dim from the root view that show stored.
     */
    override fun dismiss() {
        super.dismiss()
        clearDim(viewGroup!!)
    }

}
