/*
 * A popup window that shows a settings sheet below an anchor view, with a title bar, reset and
 * done buttons and a divided list. show() inflates a fresh content view on every call, reloads the
 * organisation and app settings from preferences as JSON, wires the buttons and list rows to
 * onClick, sizes the window and displays it. The reset button, the done button and the main
 * container all route to onClick, which dismisses the window, and list rows forwarded by the
 * adapter reach the same handler. applyDim and clearDim work on a parent's overlay, not on the
 * popup itself, so callers pair them around showing and dismissing.
 */
package com.bralatia.advisor.ui.fragment_consolidation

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
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.AppSettings
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.ui.fragments.markets.adapters.AddMarketPopupRecyclerAdapter
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.DividerItemDecorator
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

class ConsolidationHoldingSettingFragment(private val mContext : Context) :PopupWindow(mContext),View.OnClickListener {

    private var titlebar: RelativeLayout? = null
    private var resetbtn:TextView? = null
    private var donebtn:TextView? = null
    var viewGroup : ViewGroup? = null
    private var recyclerview:RecyclerView? = null
    private var orgSettings: OrgSettingReporting? = null
    private var appSettings: AppSettings? = null
    private var mCallback: View.OnClickListener? = null

    var mRecyclerAdapter: AddMarketPopupRecyclerAdapter? = null

    /**
     * Each of the three handled ids only dismisses the window; a list row forwarded from the
     * adapter closes it only if its id matches one of them.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.main_container->{
                this.dismiss()
            }
            R.id.resetbtn->{
                this.dismiss()
            }
            R.id.donebtn->{
                this.dismiss()
            }

        }
    }

    /**
     * Returns the organisation settings parsed by Gson from the string stored under this key, or
     * null when nothing is stored.
     */
    private fun getorgSettings(): OrgSettingReporting? {
        val mUserPrefData =
            AdvisorPrefManager.getInstance().getStringValue(mContext, "KEY_ORGSETTING_PREF")
        return if (mUserPrefData != null) {
            Utility.getInstance().gsonObject.fromJson<OrgSettingReporting>(
                mUserPrefData,
                OrgSettingReporting::class.java
            )
        } else {
            null
        }
    }

    private fun getAppSettings(): AppSettings? {
        val mUserPrefData =
            AdvisorPrefManager.getInstance().getStringValue(mContext, "KEY_APPSETTINGS")
        return if (mUserPrefData != null) {
            Utility.getInstance().gsonObject.fromJson<AppSettings>(mUserPrefData, AppSettings::class.java)
        } else {
            null
        }
    }
    fun show(
        anchor: View ?,
        datalist: ArrayList<String>?
    ) {

        // Settings are re-read on every show, so values written to preferences since the last show
        // are picked up.
        orgSettings = getorgSettings()
        appSettings = getAppSettings()

        var mLayoutInflater:LayoutInflater= LayoutInflater.from(mContext)

        val  contentView = mLayoutInflater.inflate(R.layout.fragment_consolidation_holding_setting, null)

        // The anchor's root view is kept in the public viewGroup field, which can serve as the
        // parent passed to applyDim and clearDim.
        viewGroup = anchor?.rootView as ViewGroup

        try {
            titlebar = contentView.findViewById(R.id.titlebar) as RelativeLayout
            // The theme colour is applied only when one has been set; zero keeps the layout's own
            // title bar colour.
            if (GlobalClass.bgColor !== 0) {
                titlebar?.setBackgroundColor(GlobalClass.bgColor)
            }
            resetbtn = contentView.findViewById(R.id.resetbtn) as TextView
            donebtn = contentView.findViewById(R.id.donebtn) as TextView
            recyclerview = contentView.findViewById(R.id.recyclerview) as RecyclerView
            donebtn?.setOnClickListener(this)
            resetbtn?.setOnClickListener(this)


            initRecyclerView()
        } catch (e: Exception) {
            // a failed view setup still shows the popup
        }

        // With a non-null background and focus, the window takes key and touch focus, so the back
        // key and taps outside it can close it.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setFocusable(true)
        var display_height = AdvisorPrefManager.getDisplayHeight(
            contentView.context
        )
        // The stored display height is converted to pixels and 180dp is taken off, so if dpToPx
        // scales by a density of 2, a stored 800 gives 1600 - 360 = 1240 pixels.
        setHeight(AppUtils.dpToPx(display_height.toFloat().toInt()) - AppUtils.dpToPx(180))
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(
            contentView
        )
        // API 19 added the overload that takes a gravity; older versions instead shift the popup
        // horizontally by the anchor's width minus the window width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            showAsDropDown(
                anchor,
                0,
                0,
                Gravity.BOTTOM
            )
        } else {
            showAsDropDown(
                anchor,
                if (anchor == null) 0 else anchor!!.width - width,
                0
            )
        }
    }

    fun setCallback(callback: View.OnClickListener) {
        mCallback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return mCallback
    }

    /**
     * Draws a black layer over the parent's whole current size with alpha 255 times dimAmount, so
     * 0.5 gives 127. The bounds are fixed when this is called and do not follow a later resize of
     * the parent.
     */
    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim: Drawable = ColorDrawable(Color.BLACK)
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
     * Clearing the overlay removes every drawable added to it, not only the dim layer from
     * applyDim.
     */
    fun clearDim(parent: ViewGroup) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay: ViewGroupOverlay = parent.overlay
            overlay.clear()
        } else {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Builds a vertical list with a divider between rows and fills it with six fixed strings. It
     * sends row clicks to onClick and gives the adapter its data before attaching it.
     */
    private fun initRecyclerView() {
        val list = ArrayList<String>()
        list.add("Test")
        list.add("Namo")
        list.add("Test")
        list.add("Namo")
        list.add("Test")
        list.add("Namo")

        var mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(mContext)
        recyclerview?.setLayoutManager(mLayoutManager)
        mRecyclerAdapter = AddMarketPopupRecyclerAdapter(mContext)
        val dividerDrawable = mContext?.getResources()!!.getDrawable(R.drawable.abc_list_divider_material)
        val dividerItemDecoration = DividerItemDecorator(
            dividerDrawable
        )

        // Decorations accumulate per RecyclerView, but show inflates a new RecyclerView each time,
        // so each one gets a single divider.
        recyclerview?.addItemDecoration(dividerItemDecoration)
        mRecyclerAdapter?.setOnClicked {
            onClick(it)
        }

        mRecyclerAdapter?.setData(list)
        recyclerview?.setAdapter(mRecyclerAdapter)



    }



}
