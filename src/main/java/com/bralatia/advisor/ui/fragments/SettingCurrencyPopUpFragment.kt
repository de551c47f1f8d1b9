/*
 * Shows a searchable currency list in a popup dropped below an anchor view, with the screen behind
 * it dimmed. show() saves the list, dims the anchor's root view through its overlay, inflates the
 * layout, connects the search box to the adapter's filter, then sizes and places the window. Row
 * clicks from the adapter and CTA clicks all go through onClick, which hands the view to the
 * callback from setCallback and then dismisses. dismiss() clears the overlay of the root view
 * saved by show(), so show() must run before any dismiss.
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
import com.bralatia.advisor.adapters.SettingCurrencyPopupAdapter
import com.bralatia.advisor.models.CurrencyModel
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.GlobalClass

class SettingCurrencyPopUpFragment(private val mContext: Context) : PopupWindow(mContext),
    View.OnClickListener {
    private var recyclerview: RecyclerView? = null
    var settingCurrencyPopupAdapter: SettingCurrencyPopupAdapter? = null
    private var titlebar: RelativeLayout? = null
    private var currencySearchview: SearchView? = null
    private var isCtaClick: Boolean = false
    private var txtcancelCTA: TextView? = null
    private var mCallback: View.OnClickListener? = null
    var viewGroup: ViewGroup? = null
    /**
     * Holds the list last passed to show(); initRecyclerView reads this field.
     */
    var mdatalist: ArrayList<CurrencyModel.Datum>? = null
    fun show(
        anchor: View?,
        datalist: ArrayList<CurrencyModel.Datum>?
    ) {
        var mdatalist = datalist;
        this.mdatalist = mdatalist
        val inflater =
            LayoutInflater.from(mContext)
        val customView = inflater.inflate(R.layout.tooltip_currency, null)

        // The anchor must be non-null with a ViewGroup root, or the non-null cast throws. The root
        // is kept so dismiss() clears the same overlay that was dimmed here.
        viewGroup = anchor?.rootView as ViewGroup
        // 0.4 becomes alpha (255 * 0.4).toInt() = 102 in applyDim.
        applyDim(viewGroup!!, 0.4f)
        // If a lookup or cast in this block throws, the rest of the wiring is skipped, but the
        // popup is still sized and shown.
        try {
            currencySearchview = customView.findViewById<View>(R.id.currency_searchview) as SearchView
            txtcancelCTA = customView.findViewById<View>(R.id.title) as TextView
            recyclerview = customView.findViewById<View>(R.id.currency_recyclerview) as RecyclerView
            titlebar = customView.findViewById<View>(R.id.titlebar) as RelativeLayout
            // A bgColor of 0 leaves the title bar with the layout's own background.
            if (GlobalClass.bgColor != 0) {
                titlebar?.setBackgroundColor(GlobalClass.bgColor)
            }
            txtcancelCTA?.setText("Select Currency")
            initRecyclerView(mdatalist)
            // Both submit and every text change re-run the adapter filter. Returning false leaves
            // the SearchView's default handling in place.
            currencySearchview?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    settingCurrencyPopupAdapter?.filter?.filter(query)
                    return false
                }

                override fun onQueryTextChange(query: String): Boolean {
                    settingCurrencyPopupAdapter?.filter?.filter(query)
                    return false
                }
            })
            // Returning true overrides the SearchView's default close action of clearing and
            // collapsing the field.
            currencySearchview?.setOnCloseListener {
                true
            }
        } catch (e: Exception) {

        }
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A focusable popup can take keyboard input, so the search field can be typed into.
        isFocusable = true
        // Half the display height goes through dpToPx, so a display height of 1600 passes 800. The
        // width passes the full display width.
        height =
            AppUtils.dpToPx((AdvisorPrefManager.getDisplayHeight(customView.context).toFloat() / 2).toInt())
        width = AppUtils.dpToPx(AdvisorPrefManager.getDisplayWidth(customView.context).toFloat().toInt())
        contentView = customView
        // From KitKat on, Gravity.END lines up the popup's end edge with the anchor's, 20 px
        // higher. Earlier versions shift x by hand: an anchor 100 wide and a popup 1080 wide give
        // an offset of -980.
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
     * Adapter row clicks also arrive here. The two CTA ids and a row's action_setting_currency reach
     * the callback, which runs before the popup closes.
     */
    override fun onClick(view: View?) {
        isCtaClick = true
        when (view?.id) {
            // Cancel and OK both reach the same callback, so the callback must check view.id to
            // tell them apart.
            R.id.txtcancelCTA -> {
                getCallback()?.onClick(view)
                dismiss()
            }
            R.id.txtoksubCTA, R.id.action_setting_currency -> {
                getCallback()?.onClick(view)
                dismiss()
            }
        }
    }

    // Dims the window behind the popup by drawing a translucent black layer on its overlay.
    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim: Drawable = ColorDrawable(Color.BLACK)
        // The bounds come from the parent's size at show time and do not follow a later resize.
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
            // clear() removes every drawable on this overlay, not only the dim layer.
            overlay!!.clear()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // This relies on viewGroup having been set by show().
        clearDim(viewGroup!!);
    }

    private fun initRecyclerView(subscribedList: java.util.ArrayList<CurrencyModel.Datum>?) {
        val layoutManager = LinearLayoutManager(mContext)
        recyclerview?.setLayoutManager(layoutManager)
        settingCurrencyPopupAdapter = SettingCurrencyPopupAdapter(
            mContext
        )
        // show() inflates a fresh layout each time, so this divider and the new adapter go onto a
        // new RecyclerView rather than piling up.
        val dividerItemDecoration = DividerItemDecoration(mContext, RecyclerView.VERTICAL)
        recyclerview?.addItemDecoration(
            dividerItemDecoration
        )
        // Row clicks go through this popup's onClick, so rows use the same dispatch and dismissal
        // as the CTAs.
        settingCurrencyPopupAdapter?.setOnClicked { onClick(it as View?) }
        // This reads the field, so show() must assign this.mdatalist before calling
        // initRecyclerView.
        settingCurrencyPopupAdapter?.setData(mdatalist)
        recyclerview?.adapter = settingCurrencyPopupAdapter

    }
}
