/*
 * Shows a searchable country list in a popup below an anchor view, and dims the whole window
 * behind it. show() inflates the layout, fills a RecyclerView through
 * InstrumentDocumentCountryPopupAdapter and connects the search box to the adapter's filter. Row
 * taps come back through the adapter into onClick, which passes the tapped view to the callback
 * given to setCallback and then dismisses. show() must run before dismiss(), because dismiss()
 * uses viewGroup and popupWindow, which only show() assigns. The dim that show() adds to the root
 * view is cleared again in dismiss().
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
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.InstrumentDocumentCountryPopupAdapter
import com.bralatia.advisor.models.ValidityCountryData
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.GlobalClass

class InstrumentDocumentCountryPopUpFragment(private val mContext:Context): PopupWindow(mContext),View.OnClickListener {
    private var currencySearchview: SearchView?=null
    private var txtcancelCTA: TextView?=null
    private var recyclerview: RecyclerView?=null
    var instrumentDocumentCountryPopupAdapter: InstrumentDocumentCountryPopupAdapter?=null
    private var isCtaClick=false
    var mdatalist:ArrayList<ValidityCountryData>?=null
    private var titlebar: RelativeLayout?=null
    var viewGroup: ViewGroup?=null
    lateinit var popupWindow:PopupWindow
    private var callback : View.OnClickListener?=null
    /**
     * Passed to the adapter when the list is built; it stays false unless the two-argument
     * constructor is used.
     */
    private var visibleISD=false

    constructor(mContext: Context,visibleISD:Boolean):this(mContext){
        this.visibleISD=visibleISD
    }


    fun show(anchor: View?,dataList:ArrayList<ValidityCountryData>?) {
        mdatalist=dataList
        val mInflater = LayoutInflater.from(mContext)
        var popup = mInflater.inflate(R.layout.country_pop_up, null)
        // The dim goes on the anchor's root view so it covers the whole window, so show() needs a
        // non-null anchor.
        viewGroup = anchor?.rootView as ViewGroup
        // A dimAmount of 0.4 gives the overlay an alpha of 255 * 0.4 = 102.
        applyDim(viewGroup!!,0.4f)
        try {

            currencySearchview = popup.findViewById<View>(R.id.currency_searchview) as SearchView
            txtcancelCTA = popup.findViewById<View>(R.id.cancel_CTA) as TextView
            recyclerview = popup.findViewById<View>(R.id.currency_recyclerview) as RecyclerView
            titlebar = popup.findViewById<View>(R.id.titlebar) as RelativeLayout
            // A bgColor of 0 keeps the layout's own title bar background.
            if (GlobalClass.bgColor!=0){
                titlebar?.setBackgroundColor(GlobalClass.bgColor)
            }
            initRecyclerView(mdatalist)

            // Both submitting and each keystroke re-run the adapter's filter with the current
            // text; returning false leaves the SearchView's default handling in place.
            currencySearchview?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    instrumentDocumentCountryPopupAdapter?.filter?.filter(query)
                    return false
                }
                override fun onQueryTextChange(query: String): Boolean {
                    instrumentDocumentCountryPopupAdapter?.filter?.filter(query)
                    return false
                }
            })
            // Consume the close event of the search view
            currencySearchview?.setOnCloseListener(SearchView.OnCloseListener {
                true
            })
        }
        catch (e:Exception){
        }
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        val displayWidth = AdvisorPrefManager.getDisplayWidth(popup.context)
        // The width is the stored display width less 100, converted from dp to px; for example, a
        // stored 400 gives dpToPx(300).
        setWidth(AppUtils.dpToPx(displayWidth.toFloat().toInt() - 100))
        setContentView(popup)
        // This second PopupWindow takes the same content view and width; dismiss() closes it
        // together with this one.
        popupWindow = PopupWindow(popup, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        popupWindow.isOutsideTouchable=false
        // On KitKat and later the popup is shifted 50 px left of the anchor with bottom gravity.
        // Older versions right-align it to the anchor by shifting it left by anchor.width - width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this@InstrumentDocumentCountryPopUpFragment?.showAsDropDown(anchor, -50, 0, Gravity.BOTTOM)
        } else {
            this@InstrumentDocumentCountryPopUpFragment?.showAsDropDown(anchor, if (anchor == null) 0 else anchor.width - width, 0)
        }
        txtcancelCTA?.setOnClickListener(this)
        popupWindow.setOnDismissListener {
            dismiss()
        }
    }


    fun setCallback(ctaCallback : View.OnClickListener) {
        callback = ctaCallback
    }

    fun getCallback() : View.OnClickListener?{
        return callback
    }

    /**
     * The positive and negative buttons and the row views pass the clicked view to the callback
     * before closing. Cancel closes without notifying, and any other id does nothing.
     */
    override fun onClick(v: View?) {
        isCtaClick=true
        when(v?.id){
            R.id.positive_CTA, R.id.currency_name, R.id.currency_foreground_view -> {
                callback?.onClick(v)
                dismiss()
            }
            R.id.negative_CTA ->{
                callback?.onClick(v)
                dismiss()
            }
            R.id.cancel_CTA ->{
                dismiss()
            }
        }
    }
    /**
     * Builds a vertical list with dividers; the adapter receives visibleISD and the data held in
     * mdatalist.
     */
    private fun initRecyclerView(subscribedList: ArrayList<ValidityCountryData>?) {
        val linearLayoutManager = LinearLayoutManager(mContext)
        recyclerview?.layoutManager = linearLayoutManager
        instrumentDocumentCountryPopupAdapter = InstrumentDocumentCountryPopupAdapter(mContext,visibleISD)
        val dividerItemDecoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        recyclerview?.addItemDecoration(dividerItemDecoration)
        // Row clicks reach onClick, which hands the picked country on and dismisses.
        instrumentDocumentCountryPopupAdapter?.setOnClicked{
            onClick(it)
         }
        instrumentDocumentCountryPopupAdapter?.setData(mdatalist)
        recyclerview?.adapter = instrumentDocumentCountryPopupAdapter
    }
    /**
     * Dims the parent by drawing a translucent black overlay over it
     */
    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim = ColorDrawable(Color.BLACK)
        // The bounds come from the parent's size at the time of the call, so the overlay covers
        // only the area the parent had then.
        dim.setBounds(0, 0, parent.width, parent.height)
        dim.alpha = (255 * dimAmount).toInt()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay = parent.overlay
            overlay?.add(dim)
        } else {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    /**
     * Clears every drawable from the parent's overlay, not only the dim added by applyDim.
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
     * Closes this popup first, then removes the dim from the root view stored by show(), then
     * closes the inner popupWindow.
     */
    override fun dismiss() {
        super.dismiss()
        clearDim(viewGroup!!)
        popupWindow.dismiss()
    }
}
