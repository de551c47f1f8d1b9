/*
 * Shows a popup over the client list fragment where an adviser picks, defaults, edits or deletes a
 * watch list. The caller sets the list and callback, may call setCurrentItem, then calls show.
 * show dims the root view, builds the RecyclerView and opens the popup. Adapter row clicks and the
 * create and cancel buttons all go to one onClick, which forwards most of them to the caller's
 * callback and closes the popup. Closing also clears the dim, and an API response closes it as
 * well.
 */
package com.bralatia.advisor.ui

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ClientWatchListAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.models.InstrumentWatchlistData
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.ObjectTypeModel
import com.bralatia.advisor.ui.fragment_client.ClientListDataFragment
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils

import org.json.JSONObject

/**
 * The popup's constructor Context comes from the fragment's own context, and the list it receives
 * is shared with the adapter and changed in place when a default is picked.
 */
class ClientWatchListPopup(var mContext: ClientListDataFragment, var myWatchListModel: List<ObjectTypeModel.Datum>?) : PopupWindow(mContext.context),
    View.OnClickListener, APIResponseListener {

    private lateinit var recyclerview: RecyclerView
    var mRecyclerAdapter: ClientWatchListAdapter? = null
    private var anchor: View? = null
    private var isEdit: Boolean = false
    private var loginData: LoginModel.Data? = null
    private var myData: InstrumentWatchlistData? = null
    private var dialog: ProgressDialog? = null
    // Data
    private var myListId: Int = 0

    // Callbacks from calling class
    private var mCallback: View.OnClickListener? = null

    /**
     * setCurrentItem and setCallback should be called first, because initRecyclerView copies
     * myListId into the adapter once and the buttons forward clicks through the callback.
     */
    fun show(anchor: View, loginData: LoginModel.Data) {
        val inflater = LayoutInflater.from(anchor.context)
        val layout = inflater.inflate(R.layout.change_watch_list_popup, null)

        // viewGroup must be set here before any dismiss, because dismiss uses it to clear the dim.
        viewGroup = anchor.rootView as ViewGroup
        applyDim(viewGroup!!, 0.4f)
        this.anchor = anchor
        // Any exception during list setup, such as the ArrayList cast below failing, is caught and
        // printed, which skips the adapter and still shows the popup.
        try {
            recyclerview = layout.findViewById<View>(R.id.my_card_rv) as RecyclerView
            setData(anchor.context, myWatchListModel as ArrayList<ObjectTypeModel.Datum>)
            initRecyclerView()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        this.loginData = loginData

        val txtCreate = layout.findViewById<TextView>(R.id.txt_create)
        txtCreate.setOnClickListener(this)


        val txtCancel = layout.findViewById<TextView>(R.id.txt_cancel)
        txtCancel.setOnClickListener(this)

        this.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        this.isFocusable = true

        val displayWidth= AdvisorPrefManager.getDisplayWidth(anchor.context)
        // The popup is 50 dp narrower than the stored display width, so a width of 400 gives 350,
        // which goes through AppUtils.dpToPx.
        this.width = AppUtils.dpToPx(displayWidth.toFloat().toInt() - 50)

        this.contentView = layout


          // On KitKat and later the popup is placed 230 pixels below the top of the anchor's
          // window; on older versions it drops down from the anchor, shifted right by the anchor's
          // width minus 20.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.showAtLocation(anchor, Gravity.TOP, 0, 230)
        } else {
            this.showAsDropDown(anchor, anchor.width - 20, 0)
        }
    }
    private fun initRecyclerView() {
        recyclerview.layoutManager = LinearLayoutManager(mContext.context)
        mRecyclerAdapter = ClientWatchListAdapter(mContext.context!!)
        // Row clicks go back into this popup's onClick, so rows and buttons share one dispatch.
        mRecyclerAdapter!!.setOnClicked { x -> onClick(x) }
        mRecyclerAdapter!!.myListId = myListId
        mRecyclerAdapter!!.setData(myWatchListModel!!)
        recyclerview.adapter = mRecyclerAdapter

    }

    fun setData(context: Context?, myWatchListModel: ArrayList<ObjectTypeModel.Datum>) {
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter!!.notifyDataSetChanged()
        }
    }

    fun setCallback(callback: View.OnClickListener) {
        mCallback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return mCallback
    }

    /**
     * View ids decide the action: choosing a default keeps the popup open, cancel only closes it,
     * and every other handled id forwards the view to the callback before closing.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.default_ -> {
                // The row's tag holds its listId, so only items whose listId matches become
                // default and all others are cleared.
                val id = view.tag as Int
                for (i in myWatchListModel!!) {
                    if (i?.listId == id) {
                        i?.default = true
                    } else {
                        i?.default = false
                    }
                }
                mRecyclerAdapter?.setData(myWatchListModel)
                getCallback()?.onClick(view)
            }
            R.id.my_list -> {
                getCallback()?.onClick(view)
                dismiss()
            }
            R.id.txt_create -> {
                getCallback()?.onClick(view)
                dismiss()
            }
            R.id.txt_cancel -> dismiss()
            R.id.delete_watch_list -> {
                getCallback()?.onClick(view)
                dismiss()
            }
            R.id.edit_watch_list -> {
                getCallback()?.onClick(view)
                dismiss()
            }
        }
    }

    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim = ColorDrawable(Color.BLACK)
        dim.setBounds(0, 0, parent.width, parent.height)
        // A dim amount of 0.4 gives alpha (255 × 0.4) = 102 on the black overlay.
        dim.alpha = (255 * dimAmount).toInt()

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")

        val overlay = parent.overlay
        overlay?.add(dim)
    }

    private fun clearDim(parent: ViewGroup) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")

        val overlay = parent.overlay
        // This clears every drawable in the root view's overlay, not only the dim added by
        // applyDim.
        overlay.clear()
    }

    override fun dismiss() {
        super.dismiss()
        clearDim(viewGroup!!)
    }

    fun setCurrentItem(listId: Int) {
        myListId = listId
    }

    /**
     * A successful API response closes the progress dialog, if there is one, and then closes the
     * popup.
     */
    override fun onResponse(response: JSONObject?) {
        // dialog may be null when no progress dialog was shown.
        dialog?.dismiss()
        Log.d("TAG", "onResponse: $response")
        dismiss()
    }

    /**
     * Errors are ignored, so the popup stays open.
     */
    override fun onError(error: String?) {
    }

    override fun onVolleyError(error: VolleyError?) {
    }



    /**
     * This holds the root of the anchor's view tree, which show sets and dismiss uses to clear the
     * dim.
     */
    public var viewGroup: ViewGroup? = null;
}
