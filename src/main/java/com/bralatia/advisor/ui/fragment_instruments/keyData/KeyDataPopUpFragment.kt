/*
 * Shows a list of strings in a dropdown popup tied to an anchor view, dims the anchor's window
 * root while it is open, and passes a tapped row to a listener set by the caller. show inflates
 * the layout, fills the list through initRecyclerView, adds the dim, sizes the popup and then
 * displays it. A row tap comes back through onClick, which forwards it to the callback and
 * dismisses the popup. dismiss then removes the dim from the same root view that show stored.
 */
package com.bralatia.advisor.ui.fragment_instruments.keyData

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils

class KeyDataPopUpFragment(private val context: Context) :
    PopupWindow(context), View.OnClickListener {

    private var recyclerview: androidx.recyclerview.widget.RecyclerView? = null
    private var mCallback: View.OnClickListener? = null
    private var mRecyclerKeyDataPopFragmentAdapter: KeyDataPopFragmentAdapter? = null

    var viewGroup: ViewGroup? = null

    fun show(anchor: View?, datalist : List<String>) {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.keydata_popup, null)

        recyclerview = view.findViewById<View>(R.id.keydata_filer_recyclerview) as RecyclerView
        initRecyclerView(datalist)
        // The dim is drawn on the anchor's root view, and that view is kept so dismiss can clear
        // the same overlay.
        viewGroup = anchor?.rootView as ViewGroup
        applyDim(viewGroup!!, 0.4f)

        val backgroundColorDrawable = ColorDrawable(Color.TRANSPARENT)
        super.setBackgroundDrawable(backgroundColorDrawable)
        super.setFocusable(true)
        super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        val widthPx = AdvisorPrefManager.getDisplayWidth(view.context)
        val padding = 100;
        // The width is the stored display width minus 100, passed through dpToPx; a stored width
        // of 400 becomes dpToPx(300).
        super.setWidth(AppUtils.dpToPx(widthPx.toFloat().minus(padding).toInt()))
        contentView = view

        // The showAsDropDown overload that takes a gravity exists from KitKat on; Gravity.END
        // lines up the popup's end edge with the anchor's end edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            anchor?.let { showAsDropDown(it, 0, 0, Gravity.END) }
        } else {
            // This x offset puts the popup's right edge on the anchor's right edge; an anchor 200
            // wide and a popup 300 wide give an offset of -100.
            anchor?.let { showAsDropDown(it, anchor.width - width, 0) }
        }
    }

    private fun initRecyclerView(list : List<String>) {
        val instrumentsList = list
        val aLayoutManager = LinearLayoutManager(context)
        recyclerview?.layoutManager = aLayoutManager
        mRecyclerKeyDataPopFragmentAdapter = KeyDataPopFragmentAdapter(context)
        val aItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        recyclerview?.addItemDecoration(aItemDecoration)
        // This is set before setData and before the adapter is attached, so every holder the
        // adapter creates copies this listener.
        mRecyclerKeyDataPopFragmentAdapter?.onClicked = ::onClick
        mRecyclerKeyDataPopFragmentAdapter?.setData(instrumentsList)
        recyclerview?.adapter = mRecyclerKeyDataPopFragmentAdapter
    }

    fun setCallback(callback: View.OnClickListener) {

        this.mCallback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return this.mCallback
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.title_textview -> {
                if (this.getCallback() != null) {
                    this.getCallback()?.onClick(view)
                }
                // The popup closes after the callback has run.
                dismiss()
            }
        }
    }

    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim = ColorDrawable(Color.BLACK)
        // The bounds use the parent's size at this moment, so a root that has not been laid out
        // yet gets a dim of zero size.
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
            // clear removes every drawable in the root's overlay, not only the one that applyDim
            // added.
            overlay.clear()
        } else {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    /**
     * viewGroup is set only in show, so this relies on show having run first.
     */
    override fun dismiss() {
        super.dismiss()
        // Clear dim area
        clearDim(viewGroup!!)
    }
}
