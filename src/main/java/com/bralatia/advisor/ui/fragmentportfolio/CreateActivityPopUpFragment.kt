/*
 * Shows a list of ActivityFilterData items as a drop-down popup under an anchor view, and dims the
 * anchor's root view while the popup is open. show() stores the list, inflates the layout, adds
 * the dim to the root view's overlay, wires the adapter back to this class's onClick, then sizes
 * and displays the window. A click on an item's main_container records the tagged item, passes the
 * click to the listener given to setCallback, and dismisses the popup. dismiss() then clears the
 * overlay of the root view that show() saved in viewGroup, so show must run first.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import android.content.Context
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
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ActivityPopUpFragmentAdapter
import com.bralatia.advisor.models.ActivityFilterData
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.Utility

import java.util.ArrayList

class CreateActivityPopUpFragment(private val mContext: Context?) : PopupWindow(mContext), View.OnClickListener {

    /**
     * Set to true by onClick for every clicked view and never reset inside this class.
     */
    private var isCtaClick = false

    /**
     * Holds the item taken from the tag of the last clicked main_container.
     */
    var activityFilterData: ActivityFilterData? = null
    var mRecyclerPopUpFragmentAdapter: ActivityPopUpFragmentAdapter? = null
    var mdatalist: ArrayList<ActivityFilterData>? = null

    private var mCallback: View.OnClickListener? = null
    private var recyclerview: RecyclerView? = null
    /**
     * Root view of the anchor, saved so that dismiss clears the dim from the same overlay that
     * show dimmed.
     */
    var viewGroup: ViewGroup? = null

    fun show(anchor: View?, datalist: ArrayList<ActivityFilterData>?) {

        mdatalist = datalist

        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.activity_popup, null)

        // Dims the whole window root, not the popup itself; 0.4 gives an alpha of (255 *
        // 0.4).toInt() = 102.
        viewGroup = (anchor?.rootView as ViewGroup)?.also {
            applyDim(it, 0.4f)
        }

        try {

            val image_view_dummy: ImageView = view.findViewById(R.id.image_view_dummy)
            Utility.getInstance().setImageBgColor(image_view_dummy, mContext!!)

            // recyclerview must be assigned before initRecyclerView, which configures it through
            // this field.
            recyclerview = view.findViewById<View>(R.id.recyclerview) as RecyclerView
            initRecyclerView(mdatalist)

        } catch (e: Exception) {
        }

        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Being focusable lets the popup take key input such as back, which dismisses it.
        isFocusable = true
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        width = AppUtils.dpToPx(AdvisorPrefManager.getDisplayWidth(view.context).toFloat().toInt())


        contentView = view
        // From KITKAT on, the gravity overload is used; older versions shift x by anchor width
        // minus popup width (anchor 300, popup 1000 gives -700), which lines up the right edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            showAsDropDown(anchor, 0, 0, Gravity.BOTTOM);
        } else {
            showAsDropDown(anchor, anchor?.width?.minus(width) ?: 0, 0)
        }
    }

    fun setCallback(callback: View.OnClickListener) {
        mCallback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return mCallback
    }

    /**
     * isCtaClick is set for any click, but only main_container forwards the click and closes the
     * popup. Other ids do nothing more.
     */
    override fun onClick(v: View?) {

        isCtaClick = true
        when (v?.id) {

            R.id.main_container -> {

                // The caller receives the same view, so it can read the chosen item back from its
                // tag.
                activityFilterData = v?.tag as ActivityFilterData
                Log.d("@@@main_container", "" + activityFilterData)

                if (activityFilterData != null) {
                    v?.tag = activityFilterData
                }
                getCallback()?.onClick(v)

                // Runs after the callback, and through the overridden dismiss it also removes the
                // dim.
                dismiss()

            }
            else -> {
            }
        }
    }

    /****
     * Recycler View Created Here
     */

    private fun initRecyclerView(
        subscribedList: ArrayList<ActivityFilterData>?
    ) {
        val mLayoutManager = LinearLayoutManager(mContext)
        recyclerview?.layoutManager = mLayoutManager

        mRecyclerPopUpFragmentAdapter = ActivityPopUpFragmentAdapter(mContext)
        val dividerItemDecoration: DividerItemDecoration =
            DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        recyclerview?.addItemDecoration(dividerItemDecoration)

        // Item clicks from the adapter go into this popup's onClick, which filters them by view
        // id.
        mRecyclerPopUpFragmentAdapter?.setOnClicked(this::onClick)
        mRecyclerPopUpFragmentAdapter?.setData(mdatalist)
        recyclerview?.adapter = mRecyclerPopUpFragmentAdapter
    }

    /**
     * Clears every drawable on the root overlay, not only the one added by applyDim.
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
     * Adds a black rectangle the size of parent to its overlay; alpha is 255 * dimAmount
     * truncated, and the bounds are fixed at the size parent has when this is called.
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
     * super.dismiss runs first, then the dim is cleared using the root saved by show.
     */
    override fun dismiss() {
        super.dismiss()
        clearDim(viewGroup!!)
    }
}
