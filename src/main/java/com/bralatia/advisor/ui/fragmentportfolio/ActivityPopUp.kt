/*
 * Shows a filter popup that lists activity types in a RecyclerView. show() stores the types, a
 * comma-separated string of selected ids and an icon map, wires the cancel, done and select-all
 * clicks, fills the list through ActivityPopupAdapter, then builds a second PopupWindow around the
 * same layout and shows it over the anchor. Adapter row clicks are sent into onClick, where a
 * select_all click's String tag becomes the pending id string. On done, that string is put on the
 * clicked view's tag and passed to the listener given to setCallback. show must run before any
 * click, because popupWindow is lateinit, and setCallback must be called before done is tapped for
 * the result to be delivered.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.bralatia.advisor.adapters.ActivityPopupAdapter
import com.bralatia.advisor.models.ActivityTypesData
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.GlobalClass

class ActivityPopUp(mContext: FragmentActivity) : PopupWindow(mContext), View.OnClickListener {

    private var widgetSearchview: SearchView? = null
    private var sourceName: TextView? = null

    private var txtCancelCTA: TextView? = null
    private var txtDoneCTA: TextView? = null
    private var recyclerviewSource: RecyclerView? = null

    var mContext: FragmentActivity
    private var activityPopupAdapter: ActivityPopupAdapter? = null

    /**
     * Assigned only in show, so reading it earlier throws.
     */
    lateinit var typeList: List<ActivityTypesData>
    /**
     * Holds the id string from the latest select_all click and is sent out unchanged when done is
     * tapped.
     */
    private var subscribedListIdForSource: String = ""
    /**
     * Comma-separated ids; it must be set before initRecyclerViewTypeList splits it.
     */
    private var selectedTypeIds : String? = null
    private var imageMap = HashMap<String, Int>()

    private var mCallback: View.OnClickListener? = null
    var viewGroup: ViewGroup? = null
    lateinit var popupWindow: PopupWindow

    init {
        this.mContext = mContext
    }

    /**
     * Show popup window
     *
     * @param anchor - view on which the window needs to be anchored
     */
    fun show(
        anchor: View?, activityTypes: List<ActivityTypesData>,
        ids: String,
        imageMap: HashMap<String, Int>
    ) {
        typeList = activityTypes
        selectedTypeIds = ids
        this.imageMap = imageMap
        val inflater = LayoutInflater.from(mContext)
        val layout = inflater.inflate(R.layout.activity_filter_layout, null)

        viewGroup = anchor?.rootView as ViewGroup
        try {
            txtCancelCTA = layout.findViewById<View>(R.id.cta_cancel) as TextView
            txtDoneCTA = layout.findViewById<View>(R.id.cta_done) as TextView
            recyclerviewSource = layout.findViewById<View>(R.id.source_recyclerview) as RecyclerView

            txtCancelCTA!!.setOnClickListener(this)
            txtDoneCTA!!.setOnClickListener(this)
            layout.findViewById<View>(R.id.select_all).setOnClickListener(this)

            // A zero colour leaves the layout's own background in place.
            if (GlobalClass.bgColor != 0) {
                val relativeLayout = layout.findViewById<View>(R.id.source_layout) as RelativeLayout
                relativeLayout.setBackgroundColor(GlobalClass.bgColor)
            }

            initRecyclerViewTypeList(typeList)

            // These settings apply to this outer window, while the window actually displayed is
            // the inner popupWindow built below.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isFocusable = true

            val displayWidth = AdvisorPrefManager.getDisplayWidth(layout.getContext())
            // Takes the display width stored in AdvisorPrefManager, passes it through
            // AppUtils.dpToPx, and uses the result for both windows' width.
            width = AppUtils.dpToPx(displayWidth.toFloat().toInt())

            contentView = layout

            // The last argument makes the shown window focusable, so it takes touches and keys.
            popupWindow = PopupWindow(layout, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            // Lets the soft keyboard open and resize the window instead of covering it.
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED)
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            popupWindow.isOutsideTouchable = false

            /** OPEN POPUP  */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                popupWindow.showAtLocation(anchor, Gravity.START, 0, 0)
            } else {
                popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
            }

            // Dismissing the shown window also dismisses this outer one.
            popupWindow.setOnDismissListener {
                dismiss()
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initRecyclerViewTypeList(mDataList: List<ActivityTypesData>) {
        val linearLayoutManager = LinearLayoutManager(mContext)
        recyclerviewSource?.layoutManager = linearLayoutManager
        activityPopupAdapter = ActivityPopupAdapter(mContext)

        val dividerItemDecoration: DividerItemDecoration = DividerItemDecoration(
            mContext,
            DividerItemDecoration.VERTICAL
        )
        recyclerviewSource?.addItemDecoration(dividerItemDecoration)

        // Trims each id and drops duplicates; e.g. "3, 5,3" gives {"3", "5"}.
        val mSelectedIds = HashSet<String>()
        for (id in selectedTypeIds!!.split(",")) {
            if (!mSelectedIds.contains(id.trim()))
                mSelectedIds.add(id.trim())
        }
        Log.d("TAG", "initrecyclerviewSource: ${mSelectedIds.size}")
        // Row clicks from the adapter come through the same onClick as the popup's own buttons.
        activityPopupAdapter?.setOnClicked {
            onClick(it)
        }
        activityPopupAdapter?.setData(
            typeList,
            mSelectedIds,
            imageMap
        )
        recyclerviewSource?.adapter = activityPopupAdapter
    }

    fun setCallback(callback: View.OnClickListener) {
        mCallback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return mCallback
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.select_all -> {
                // The tag must be a String, otherwise this cast throws.
                val selectedIds = v!!.getTag() as String
                Log.d("TAG", "onClick: "+selectedIds)
                subscribedListIdForSource = selectedIds
            }

            // Cancel closes the popup without calling the callback, so the pending selection is
            // dropped.
            R.id.cta_cancel -> popupWindow.dismiss()
            R.id.cta_done -> {
                // Re-tags and re-identifies the done view so the callback receives the ids and
                // sees the id source_filter instead of cta_done.
                v?.tag = subscribedListIdForSource
                v?.id = R.id.source_filter
                getCallback()?.onClick(v)

                popupWindow.dismiss()
            }


        }
    }
}
