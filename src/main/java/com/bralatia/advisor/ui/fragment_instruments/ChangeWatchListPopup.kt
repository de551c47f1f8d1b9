/*
 * Shows a focusable popup that lists the subscribed watchlists and dims the screen behind it while
 * it is open. show copies the watchlist data into myWatchWatchlistData and hands that list to a
 * MyWatchListAdapter, whose row clicks come back into onClick. onClick either starts the edit
 * screen through the owning fragment or passes the click to the callback, then closes the popup.
 * The dim is drawn on the anchor's root view overlay and dismiss removes it, so show must run
 * before dismiss or before any click that clears the dim.
 */
package com.bralatia.advisor.ui.fragment_instruments

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Parcelable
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
import com.bralatia.advisor.adapters.MyWatchListAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.models.InstrumentWatchlistData
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.SubscribedInstrumentWatchlist
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.Constants

import org.json.JSONObject

/**
 * Popup listing the user's subscribed watchlists. Edit opens CreateWatchList itself, while delete,
 * select and create are forwarded to the callback set through setCallback.
 */
class ChangeWatchListPopup(fragment: InstrumentsListFragment, myWatchListModel: SubscribedInstrumentWatchlist) :
        PopupWindow(fragment.context), View.OnClickListener,
        APIResponseListener {
    private lateinit var recyclerview: RecyclerView
    /**
     * Stays null until initRecyclerView runs, so setData only notifies the adapter once the list
     * is on screen.
     */
    var mRecyclerAdapter: MyWatchListAdapter? = null
    /**
     * The anchor's root view, set in show. clearDim and dismiss read it with !!, so both throw if
     * show has not run.
     */
    var viewGroup: ViewGroup? = null
    private var anchor: View? = null
    var fragment: InstrumentsListFragment = fragment
    var myWatchListModel: SubscribedInstrumentWatchlist = myWatchListModel
    private var loginData: LoginModel.Data? = null
    private var myData: InstrumentWatchlistData? = null
    /**
     * Set together with myData when an edit is started in onClick.
     */
    private var isEdit: Boolean = false
    private var dialog: ProgressDialog? = null
    private var mCallback: View.OnClickListener? = null
    lateinit var myWatchWatchlistData: List<InstrumentWatchlistData>

    /**
     * Read only in initRecyclerView, so setCurrentItem must be called before show for the adapter
     * to receive it.
     */
    private var myListId: Int = 0

    fun show(anchor: View, loginData: LoginModel.Data) {
        val mInflater = LayoutInflater
                .from(anchor.context)
        //noinspection inflateParams
        val contentView = mInflater.inflate(
                R.layout.change_watch_list_popup, null)
        viewGroup=anchor.rootView as ViewGroup
        // A dim amount of 0.4 gives the black overlay an alpha of 255 * 0.4 = 102.
        applyDim(viewGroup!!,0.4F)
        this.anchor = anchor
        // init all items
        try {
            recyclerview = contentView.findViewById<View>(R.id.my_card_rv) as RecyclerView
            // setData runs while mRecyclerAdapter is still null, so it only builds the list. If
            // anything in this block throws, the error is printed and the popup is still shown,
            // possibly with an empty list.
            setData(anchor.context, myWatchListModel)
            initRecyclerView()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Stored after the list is built. Only the edit path in onClick reads it.
        this.loginData = loginData
        val txtCreate = contentView.findViewById<View>(R.id.txt_create) as TextView
        txtCreate.setOnClickListener(this)
        val txtCancel = contentView.findViewById<View>(R.id.txt_cancel) as TextView
        txtCancel.setOnClickListener(this)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        val deviceWidth=AdvisorPrefManager.getDisplayWidth(anchor.context)
        // The popup is 50 narrower than the stored display width before dpToPx converts it. For
        // example, a width of 360 gives dpToPx(310).
        width= AppUtils.dpToPx(deviceWidth.toFloat().toInt() - 50)
        setContentView(contentView)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and newer the popup sits at the top of the window, 230 px down. Older
            // versions drop it below the anchor, shifted right by the anchor width minus 20.
            showAtLocation(anchor, Gravity.TOP, 0, 230)
        } else {
            showAsDropDown(anchor, anchor.width - 20, 0)
        }

    }

    private fun initRecyclerView() {
        val manager: RecyclerView.LayoutManager = LinearLayoutManager(fragment.context)
        recyclerview.layoutManager = manager
        mRecyclerAdapter = MyWatchListAdapter(fragment.context!!, myWatchWatchlistData)
        // Row clicks go through this popup's onClick, so every id is handled in one place.
        mRecyclerAdapter?.setOnClicked { v -> onClick(v) }
        mRecyclerAdapter?.myListId = myListId
        recyclerview.adapter = mRecyclerAdapter
    }

    fun setData(context: Context?, myWatchListModel: SubscribedInstrumentWatchlist) {
        // Builds a fresh list on each call. mutableListOf returns an ArrayList on the JVM, and the
        // cast below depends on that.
        myWatchWatchlistData = mutableListOf()
        for (item in myWatchListModel.data) {
            (myWatchWatchlistData as ArrayList<InstrumentWatchlistData>).add(item)
        }


        mRecyclerAdapter?.notifyDataSetChanged()

    }

    fun setCallback(callback: View.OnClickListener) {
        mCallback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return mCallback
    }

    override fun onClick(v: View?) {
        var data: InstrumentWatchlistData
        // A null view throws here because of !!.
        when (v!!.id) {
            R.id.edit_watch_list -> {
                // The clicked view's tag must hold the row's InstrumentWatchlistData. The edit
                // screen is started through the fragment with request code 1, so its result goes
                // to the fragment and not to this popup.
                data = v.tag as InstrumentWatchlistData
                val intent = Intent(fragment.context, CreateWatchList::class.java)
                intent.putExtra("KEY_INSTRUMENT_DATA_MODEL", data as Parcelable)
                intent.putExtra("KEY_DATA", loginData as Parcelable?)
                intent.putExtra("watchType", Constants.WatchType.INSTRUMENTS.name)
                fragment.startActivityForResult(intent, 1)
                myData = data
                isEdit = true
                clearDim(viewGroup!!)
                dismiss()
            }

            R.id.delete_watch_list -> {
                // Delete, select and create all forward the same view, so the callback tells them
                // apart by its id. With no callback set, the popup just closes.
                if (getCallback() != null) {
                    getCallback()?.onClick(v)
                }
                dismiss()
            }

            R.id.my_list, R.id.txt_create -> {
                if (getCallback() != null) {
                    getCallback()?.onClick(v)
                }
                dismiss()
            }
            R.id.parent_layout->{
                dismiss()
            }

            R.id.my_card_rv->{
                // A click on the list itself removes the dim but leaves the popup open.
                clearDim(viewGroup!!)
            }
            else -> {

            }
        }
    }


    // Dims the whole root view behind the popup through its overlay
    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim = ColorDrawable(Color.BLACK)
        // The bounds are fixed at the parent's size at this moment.
        dim.setBounds(0, 0, parent.width, parent.height)
        dim.alpha = (255 * dimAmount).toInt()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay = parent.overlay
            overlay?.add(dim)
        } else {
            // Below API 18 this branch throws NotImplementedError.
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    private fun clearDim(parent: ViewGroup) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay = parent.overlay
            // clear removes every drawable on the root view's overlay, not only the dim added by
            // applyDim.
            overlay.clear()
        } else {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Because of viewGroup!!, calling dismiss before show throws after the window has already
        // been dismissed.
        clearDim(viewGroup!!)
    }

    fun setCurrentItem(listId: Int) {
        myListId = listId
    }

    override fun onResponse(response: JSONObject?) {
        // On a reply, closes the progress dialog, logs the response and closes the popup. The two
        // error callbacks do nothing, so the popup stays open on failure.
        dialog!!.dismiss()
        Log.d("TAG", "onResponse: $response")
        dismiss()

    }

    override fun onError(error: String?) {

    }

    override fun onVolleyError(error: VolleyError?) {

    }
}
