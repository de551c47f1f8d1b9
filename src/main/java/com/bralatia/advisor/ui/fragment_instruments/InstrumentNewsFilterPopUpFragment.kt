/*
 * Shows a dimmed, searchable pop-up list of sources, lets the user pick one, and reports the pick
 * to a caller-set View.OnClickListener. show() stores the id-to-name map and the comma-separated
 * current selection, dims the anchor's root view, and builds the list and search box. It then
 * displays a second PopupWindow built around the inflated view; the outer PopupWindow only carries
 * the width and is never shown here. Row, Done and Cancel clicks all arrive in onClick, which
 * keeps the pending selection until Done hands it over.
 */
package com.bralatia.advisor.ui.fragment_instruments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroupOverlay
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.GlobalClass

import java.util.ArrayList
import java.util.HashSet

class InstrumentNewsFilterPopUpFragment(var mContext : FragmentActivity) : PopupWindow(mContext), View.OnClickListener{
    private var txtCancelCTA: TextView? = null
    private var txtDoneCTA: TextView?=null

    private var widgetSearchview: SearchView? = null
    private var recyclerviewSource: RecyclerView? = null

    /**
     * Maps source id to display name; assigned in show(), so reading it earlier throws.
     */
    lateinit var sourceData: HashMap<String, String>

    private var sourcePopupAdapter: SourcePopupAdapter? = null

    /**
     * The window actually on screen; onClick dismisses it, so show() must have run first.
     */
    lateinit var popupWindow: PopupWindow

    private var selectedSourceData: String? = null

    /**
     * Selection handed back on Done; it starts as the selection passed to show(), so Done with no
     * row tapped returns it unchanged.
     */
    private var subscribedListIdForSource: String = ""

    private var mCallback: View.OnClickListener? = null

    /**
     * Root view of the anchor that carries the dim overlay; dismiss() casts it, so it must be set
     * before any dismiss.
     */
    var viewGroup: ViewGroup? = null

    fun show(anchor: View?, sourceData: HashMap<String, String>, selectedSource: String) {
        this.sourceData = sourceData
        this.selectedSourceData = selectedSource
        this.subscribedListIdForSource = selectedSource
        val inflater = LayoutInflater.from(mContext)
        val mView = inflater.inflate(R.layout.news_filter_layout, null)

        // show() needs a non-null anchor whose root view is a ViewGroup; the cast fails otherwise.
        viewGroup = anchor?.rootView as ViewGroup
        applyDim(viewGroup as ViewGroup, 0.4f)

        // Failures while wiring views are only printed, and the window is still shown afterwards.
        try{
            widgetSearchview = mView.findViewById(R.id.source_searchview)
            txtCancelCTA = mView.findViewById(R.id.text_cancel_cta)
            txtDoneCTA = mView.findViewById(R.id.text_done_cta)
            recyclerviewSource = mView.findViewById(R.id.source_recyclerview)

            txtCancelCTA!!.setOnClickListener(this)
            txtDoneCTA!!.setOnClickListener(this)
            mView.findViewById<View>(R.id.select_all)!!.setOnClickListener(this)

            // A non-zero GlobalClass.bgColor replaces the layout's background colour.
            if(com.bralatia.advisor.utils.GlobalClass.bgColor!=0)mView.findViewById<RelativeLayout>(R.id.popup_container).setBackgroundColor(GlobalClass.bgColor)

            initRecyclerViewSource(sourceData)


            // Both submit and every keystroke re-filter the adapter; returning false leaves
            // SearchView's default handling in place.
            widgetSearchview?.setOnQueryTextListener(object: SearchView.OnQueryTextListener{
                override fun onQueryTextSubmit(query: String): Boolean {
                    sourcePopupAdapter?.filter?.filter(query)
                    return false
                }
                override fun onQueryTextChange(newText: String): Boolean {
                    sourcePopupAdapter?.filter?.filter(newText)
                    return false
                }

            })
            // Returning true takes over the close action, so SearchView's own clear-and-collapse
            // does not run.
            widgetSearchview?.setOnCloseListener {
                 true
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        setBackgroundDrawable(ColorDrawable(
                Color.TRANSPARENT))
        isFocusable = true
        val displayWidth = AdvisorPrefManager.getDisplayWidth(mView.context).toFloat()
        // Width is dpToPx of the stored display width, minus 200.
        setWidth(AppUtils.dpToPx((displayWidth).toInt())-200)
        contentView = mView
        // Focusable window wrapping mView at the width just set; this is the one shown.
        popupWindow = PopupWindow(mView, getWidth(), WindowManager.LayoutParams.WRAP_CONTENT,true)
        // Lets the search box raise the keyboard and resize the window to stay above it.
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        popupWindow.softInputMode=WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        popupWindow.isOutsideTouchable=false
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

        popupWindow.showAtLocation(anchor, Gravity.END, 10, -155)

        } else {
            popupWindow.showAtLocation(anchor, Gravity.END, 0,0)
        }
        // Any close of the inner window, Done and Cancel included, runs this class's dismiss() so
        // the dim is removed.
        popupWindow.setOnDismissListener { dismiss() }
    }

     private fun initRecyclerViewSource(mDataList: HashMap<String, String>) {
        val mSourceLayoutManager = LinearLayoutManager(mContext)
        recyclerviewSource?.layoutManager = mSourceLayoutManager

        sourcePopupAdapter = SourcePopupAdapter(mContext)

        val dividerItemDecoration = DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL)
        recyclerviewSource?.addItemDecoration(dividerItemDecoration)

        val list: ArrayList<String> = ArrayList()
        val id: ArrayList<String> = ArrayList()
        val selectedSourceId: HashSet<String> = HashSet()

        // Names and ids are filled in the same map iteration order, so position i in one list
        // matches position i in the other.
        for((key, value) in mDataList){
            list.add(value)
            id.add(key)
        }

        // The selection string becomes a set of trimmed ids, e.g. "12, 7" gives {"12", "7"}; the
        // !! relies on show() having set it first.
        val sourceIdArray = selectedSourceData!!.split(",")
        for(element in sourceIdArray){
            selectedSourceId.add(element.trim())
        }

        Log.d("TAG", "initrecyclerviewSource: ${selectedSourceId.size}")


        // Row clicks come back through onClick, where the search_clear_btn view's tag replaces the
        // pending selection.
        sourcePopupAdapter?.setOnClicked { v: View? -> onClick(v) }
        sourcePopupAdapter?.setData(list, id, selectedSourceId)
        recyclerviewSource?.adapter = sourcePopupAdapter
    }

    fun setCallback(callback: View.OnClickListener) {
        mCallback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return mCallback
    }

    /**
     * Select All's id has no branch here, so its clicks are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.text_done_cta -> {
                // The pending selection rides on the tag and the id is swapped, so the callback
                // recognises the result by R.id.sourceDoneCTA and reads the tag.
                v.tag = subscribedListIdForSource
                v.id = R.id.sourceDoneCTA
                getCallback()?.onClick(v)
                popupWindow.dismiss()
            }
            R.id.text_cancel_cta -> {
                popupWindow.dismiss()
            }
            R.id.search_clear_btn ->{
                // The row's tag must be a String; any other type makes the cast throw.
                val selectedSource =v.tag as String;
                Log.d("TAG", "onClick: $selectedSource")
                subscribedListIdForSource = selectedSource
            }
        }
    }


    /**
     * The black layer takes the parent's width and height at call time, so a parent not yet laid
     * out gets a zero-size dim.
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
     * Clears the whole overlay, so any other drawables on it go too.
     */
    fun clearDim(parent: ViewGroup) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay = parent.overlay
            overlay.clear()
        } else {
             TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    override fun dismiss() {
        super.dismiss()
        clearDim(viewGroup as ViewGroup);
    }
}
