/*
 * Shows a searchable language list in a popup dropped below an anchor view, dimming the window
 * behind it. It reuses the currency popup's layout and view ids and changes only the title text.
 * show() saves the list, dims the anchor's root view, fills the RecyclerView, wires the search
 * field to the adapter filter, and places the window 200 px narrower than the display width.
 * onClick forwards the confirm CTA and row action_noty clicks to the callback and then dismisses,
 * which clears the dim on the root view saved by show().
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
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.SettingLanguagePopupAdapter
import com.bralatia.advisor.models.LanguageModel
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.GlobalClass

class SettingLanguagePopUpFragment(private val mContext: Context) : PopupWindow(mContext),
    View.OnClickListener {
    private var recyclerview: RecyclerView? = null
    var settingLanguagePopupAdapter: SettingLanguagePopupAdapter? = null
    private var titlebar: RelativeLayout? = null
    private var currencySearchview: SearchView? = null
    private var isCtaClick: Boolean = false
    private var txtcancelCTA: TextView? = null
    private var mCallback: View.OnClickListener? = null
    var viewGroup: ViewGroup? = null
    /**
     * Holds the list from the latest show(); initRecyclerView hands this field to the adapter.
     */
    var mdatalist: ArrayList<LanguageModel.Datum>? = null
    fun show(
        anchor: View?,
        datalist: ArrayList<LanguageModel.Datum>?
    ) {
        var mdatalist = datalist
        this.mdatalist = mdatalist
        val inflater =
            LayoutInflater.from(mContext)
        val customView = inflater.inflate(R.layout.tooltip_currency, null)

        // A null anchor, or a root that is not a ViewGroup, makes this cast throw. The saved root
        // is the one dismiss() later clears.
        viewGroup = anchor?.rootView as ViewGroup
        // Alpha works out to (255 * 0.4).toInt() = 102.
        applyDim(viewGroup!!, 0.4f)
        // An exception here skips the remaining view setup, yet the window is still sized and
        // shown below.
        try {
            currencySearchview = customView.findViewById<View>(R.id.currency_searchview) as SearchView
            txtcancelCTA = customView.findViewById<View>(R.id.title) as TextView
            recyclerview = customView.findViewById<View>(R.id.currency_recyclerview) as RecyclerView
            titlebar = customView.findViewById<View>(R.id.titlebar) as RelativeLayout
            // A bgColor of 0 keeps the layout's own title bar background.
            if (GlobalClass.bgColor != 0) {
                titlebar?.setBackgroundColor(GlobalClass.bgColor)
            }
            txtcancelCTA?.setText("Select Language")
            initRecyclerView(mdatalist)
            // Filtering runs on every keystroke as well as on submit. Returning false keeps the
            // SearchView's default handling.
            currencySearchview?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    settingLanguagePopupAdapter?.filter?.filter(query)
                    return false
                }

                override fun onQueryTextChange(query: String): Boolean {
                    settingLanguagePopupAdapter?.filter?.filter(query)
                    return false
                }
            })
            // Returning true replaces the default close behaviour, so the query is not cleared or
            // collapsed.
            currencySearchview?.setOnCloseListener {
                true
            }
        } catch (e: Exception) {

        }
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Focus is needed for the SearchView to receive typed text.
        isFocusable = true
        height =
            AppUtils.dpToPx((AdvisorPrefManager.getDisplayHeight(customView.context).toFloat() / 2).toInt())
        // 200 is subtracted after dpToPx, so it is in pixels. A converted width of 1080 gives a
        // popup 880 wide.
        width =
            AppUtils.dpToPx((AdvisorPrefManager.getDisplayWidth(customView.context).toFloat().toInt())) - 200
        contentView = customView
        // Gravity.END aligns the popup's end edge with the anchor's end, raised by 20 px. Before
        // KitKat, the offset anchor.width - width gives that alignment, for example 100 - 880 =
        // -780.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            showAsDropDown(anchor, 0, -20, Gravity.END)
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

    /**
     * txtoksubCTA and a row's action_noty are forwarded to the callback before the popup closes.
     * Other ids just set isCtaClick.
     */
    override fun onClick(view: View?) {
        isCtaClick = true
        when (view?.id) {
            // The callback gets the clicked view while the popup is still showing, then the popup
            // is closed.
            R.id.txtoksubCTA, R.id.action_noty -> {
                getCallback()?.onClick(view)
                dismiss()
            }
        }
    }

    // Dims the window behind the popup by drawing a translucent black layer on its overlay.
    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim: Drawable = ColorDrawable(Color.BLACK)
        // The layer covers the parent at its current size, so a later resize is not followed.
        dim.setBounds(0, 0, parent.width, parent.height)
        dim.alpha = (255 * dimAmount).toInt()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        } else {
            val overlay: ViewGroupOverlay? = parent.overlay
            overlay?.add(dim)
        }
    }

    fun clearDim(parent: ViewGroup) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        } else {
            val overlay: ViewGroupOverlay? = parent.overlay
            // This removes all overlay drawables on the root view, including any not added by
            // applyDim.
            overlay!!.clear()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The window closes first, then the dim is removed from the root saved by show().
        clearDim(viewGroup!!);
    }

    private fun initRecyclerView(subscribedList: java.util.ArrayList<LanguageModel.Datum>?) {
        val layoutManager = LinearLayoutManager(mContext)
        recyclerview?.setLayoutManager(layoutManager)
        settingLanguagePopupAdapter = SettingLanguagePopupAdapter(
            mContext
        )
        // Each show() inflates a new layout, so one divider and one adapter are attached per
        // RecyclerView.
        val dividerItemDecoration = DividerItemDecoration(mContext, RecyclerView.VERTICAL)
        recyclerview?.addItemDecoration(
            dividerItemDecoration
        )
        // Row clicks reuse onClick, so a row whose id is action_noty triggers the callback and
        // closes the popup.
        settingLanguagePopupAdapter?.setOnClicked { onClick(it as View?) }
        // The field set by show() is used here, which ties this call to running after that
        // assignment.
        settingLanguagePopupAdapter?.setData(mdatalist)
        recyclerview?.adapter = settingLanguagePopupAdapter

    }
}
