/*
 * Shows a centred, focusable pop-up for choosing document types: a searchable list backed by
 * FilterDocTypeSelectionAdapter, a show-all checkbox, and apply and cancel buttons. show inflates
 * a fresh layout each time, dims the anchor's root view and passes the data to the adapter through
 * initRecyclerView. It then sizes the window from the stored display size. Each search edit reruns
 * the adapter's filter. Button and list-item clicks go through onClick, which notifies the
 * listener from setCallback and closes the window; dismiss then lifts the dim.
 */
package com.bralatia.advisor.ui.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.FilterDocTypeSelectionAdapter
import com.bralatia.advisor.models.DocumentTypeDatum
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.DividerItemDecorator
import com.bralatia.advisor.utils.GlobalClass
import kotlin.math.roundToInt

class FilterDocumentPopUpFragment(private val mContext: Context) : PopupWindow(mContext), OnClickListener {
    private var popUpView: View? = null
    private var recyclerview: RecyclerView? = null
    private var showAll: CheckBox? = null
    private var isCtaClick = false
    var mRecyclerAdapter: FilterDocTypeSelectionAdapter? = null
    var mDocumentTypeSelectionPopUpModelList: ArrayList<DocumentTypeDatum>? = ArrayList()
    private var mCallback: OnClickListener? = null


    fun show(anchor: View?, data: List<DocumentTypeDatum>) {
        popUpView = LayoutInflater.from(mContext).inflate(R.layout.filter_doc_selection_popup_frag, null)
        // A null anchor fails this cast; the root view is kept so dismiss can clear the dim.
        viewGroup = anchor?.rootView as ViewGroup
        applyDim(viewGroup!!, 0.4f)
        try {
            recyclerview = popUpView?.findViewById<View>(R.id.recyclerview) as RecyclerView
            val documentTypeSearchView = popUpView?.findViewById<View>(R.id.document_type_searchview) as SearchView
            (popUpView?.findViewById<View>(R.id.show_all) as CheckBox).setTextColor(GlobalClass.bgColor)
            // The checkbox is tinted even when bgColor is 0, unlike the title bar below; a missing
            // checkbox or button drawable throws and lands in the catch.
            DrawableCompat.setTint((popUpView?.findViewById<View>(R.id.show_all) as CheckBox).buttonDrawable!!, GlobalClass.bgColor)
            // An ArrayList is used as is; any other list is copied into a new ArrayList.
            mDocumentTypeSelectionPopUpModelList = data as? ArrayList<DocumentTypeDatum> ?: ArrayList(data)
            initRecyclerView()
            (popUpView?.findViewById<View>(R.id.apply) as TextView).setOnClickListener(this)
            (popUpView?.findViewById<View>(R.id.cancel) as TextView).setOnClickListener(this)
            documentTypeSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Submitting and each change both rerun the adapter filter; returning false leaves
                // SearchView its default handling.
                override fun onQueryTextSubmit(query: String): Boolean {
                    mRecyclerAdapter?.filter?.filter(query)
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    mRecyclerAdapter?.filter?.filter(newText)
                    return false
                }
            })
            // Returning true consumes the close event, so SearchView does not clear and collapse
            // itself.
            documentTypeSearchView.setOnCloseListener { true }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The title bar is tinted only when a theme colour is set; this runs outside the try, so a
        // missing background throws from show.
        if (GlobalClass.bgColor != 0) DrawableCompat.setTint(popUpView?.findViewById<LinearLayout>(R.id.title_linear)?.background!!, GlobalClass.bgColor)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        // Height is the stored display height over 1.6, rounded, then dpToPx: 700 gives 437.5,
        // rounded to 438. Width is the stored width less 20.
        setHeight(AppUtils.dpToPx((AdvisorPrefManager.getDisplayHeight(popUpView?.context).toFloat().toInt() / 1.6).roundToInt()))
        setWidth(AppUtils.dpToPx(AdvisorPrefManager.getDisplayWidth(popUpView?.context).toFloat().toInt() - 20))
        contentView = popUpView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        } else {
        this.showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }
}

fun setCallback(callback: OnClickListener) {
    mCallback = callback
}

fun getCallback(): OnClickListener? {
    return mCallback
}

override fun onClick(view: View?) {
    isCtaClick = true
    // Item views from the adapter also arrive here through setOnClicked; ids not matched below are
    // ignored, and show_all does nothing.
    when (view?.id) {
        R.id.apply -> {
            (popUpView?.findViewById<View>(R.id.apply) as TextView).tag = (popUpView?.findViewById<View>(R.id.show_all) as CheckBox).isChecked
            getCallback()?.onClick(view)
            dismiss()
        }
        R.id.cancel -> {
            getCallback()?.onClick(view)
            dismiss()
        }
        R.id.rootLayout -> {
            getCallback()?.onClick(view)
            dismiss()
        }
        R.id.show_all -> {
        }
    }
}

private fun initRecyclerView() {
    val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(mContext)
    recyclerview?.layoutManager = layoutManager
    mRecyclerAdapter = FilterDocTypeSelectionAdapter(mContext)
    val dividerItemDecoration: RecyclerView.ItemDecoration =
        DividerItemDecorator(mContext.resources.getDrawable(R.drawable.abc_list_divider_material))
    recyclerview?.addItemDecoration(dividerItemDecoration)
    mRecyclerAdapter?.setOnClicked { view -> onClick(view) }
    // setData receives the list prepared in show, so this must run after that assignment.
    mRecyclerAdapter?.setData(mDocumentTypeSelectionPopUpModelList)
    recyclerview?.adapter = mRecyclerAdapter
}

fun applyDim(parent: ViewGroup, dimAmount: Float) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) throw NotImplementedError("An operation is not implemented: VERSION.SDK_INT < JELLY_BEAN_MR2")
    val dim = ColorDrawable(Color.BLACK)
    dim.setBounds(0, 0, parent.width, parent.height)
    // A 0.4 amount becomes alpha 102 of 255; the black layer covers the parent's size as of this
    // call.
    dim.alpha = (255 * dimAmount).toInt()
    parent.overlay?.add(dim)
}

private fun clearDim(parent: ViewGroup?)  {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) throw NotImplementedError("An operation is not implemented: VERSION.SDK_INT < JELLY_BEAN_MR2")
    // Clears the whole root overlay, including any drawables not added by applyDim.
    parent?.overlay!!.clear()
}
    /**
     * Root view captured by show; null until then, so dismiss before show throws.
     */
    var viewGroup: ViewGroup? = null
override fun dismiss() {
    super.dismiss()
    clearDim(viewGroup!!)
}
}
