/*
 * Shows the user's subscribed client lists with a search box, and offers a popup for subscribing
 * to the lists that are not yet subscribed. The fragment is the listener for all four server
 * requests, so it records the kind of the request it started in REQUEST_TYPE, and onResponse
 * branches on that value. The first list response splits the server's lists into subscribedList
 * and unSubscribedList. Delete, subscribe and unsubscribe responses then update those lists and
 * the adapters locally instead of reloading. Every request shows a ProgressDialog that the next
 * callback dismisses.
 */
package com.bralatia.advisor.ui.fragment_client

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.android.volley.VolleyError
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import com.daasuu.bl.BubblePopupHelper
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PortfolioAdapter
import com.bralatia.advisor.adapters.UnsubscribePortfolioAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.CommonAPIRequest
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.ObjectTypeModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragments.ProgressDialogFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.DividerItemDecorator
import com.bralatia.advisor.utils.FilterUtility
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import org.json.JSONObject

class ClientListFragment : MasterMDFragment(), APIResponseListener {
    @JvmField
    @BindView(R.id.client_recyclerview)
    var mClientSubscribedView: RecyclerView? = null

    @JvmField
    @BindView(R.id.subscribed_searchview)
    var mSearchView: SearchView? = null
    private var mPortfolioAdapter: PortfolioAdapter? = null
    private var unsubscribePortfolioAdapter: UnsubscribePortfolioAdapter? = null
    private var dialog: ProgressDialog? = null
    private var loginData: LoginModel.Data? = null
    private var authToken: String? = null
    private var mUnbinder: Unbinder? = null
    /**
     * Both lists are created by the list response and filled by segregateSubscribed. They are
     * changed locally by the later responses and cleared in onDestroyView.
     */
    private var subscribedList: MutableList<ObjectTypeModel.Datum>? = null
    private var unSubscribedList: MutableList<ObjectTypeModel.Datum>? = null
    private var progessDialogFragment: ProgressDialogFragment? = null

    /**
     * Request codes stored in REQUEST_TYPE. onResponse acts on whichever code was set last, so
     * only one request is tracked at a time.
     */
    private val CLIENT_LIST_REQUEST = 101
    private val DELETE_CLIENT_REQUEST = 102
    private val SUBSCRIBE_CLIENT_REQUEST = 103
    private val UNSUBSCRIBE_CLIENT_REQUEST = 104
    /**
     * -1 means no row is waiting to be removed. It is set by a delete or unsubscribe request and
     * reset after that request succeeds.
     */
    private var positionToRemove = -1
    private var REQUEST_TYPE = 0
    private val ACTIVITYRESULT_CODE = 700
    private var unsubscribedModel: ObjectTypeModel.Datum? = null

    companion object {
        /**
         * Stores loginData under "KEY_USER_DETAILS", where onCreateView reads it back. A fragment
         * created any other way has null arguments and fails in onCreateView.
         */
        fun InstantiateFragment(loginData: LoginModel.Data?): ClientListFragment {
            val fragment = ClientListFragment()
            //Bundle
            val aBundle = Bundle()
            aBundle.putParcelable("KEY_USER_DETAILS", loginData)
            fragment.arguments = aBundle
            return fragment
        }
    }

    /**
     * Opens ClientListDataFragment as a child of the client list, passing on the same login data
     * and the chosen list's id.
     */
    fun loadNextFragment(listId: ObjectTypeModel.Datum) {
        (activity as HomeActivity?)!!.OnLoadChildFragment(
            getString(R.string.lbl_clients),
            "FRAGMENT_CLIENT_LIST",
            "FRAGMENT_CLIENT_NAVIGATION",
            ClientListDataFragment.InstantiateFragment(loginData).apply { arguments!!.putInt("KEY_IDs", listId.listId) }
        )
    }

    @JvmField
    @BindView(R.id.imageview)
    var imageview: ImageView? = null

    /**
     * Builds a new popup on each click and shows it below the button, shifted 50 pixels to the
     * left.
     */
    @OnClick(R.id.unsubscribed_button)
    fun OnUnsubscribeListShow(view: View) {
        val popUp = unSubscribedWindow(view)
        popUp.showAsDropDown(view, -50, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The token is copied into authToken for the list request. The other requests read
        // loginData!!.token directly.
        loginData = arguments!!.getParcelable("KEY_USER_DETAILS")
        authToken = loginData?.token

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_client_list, container, false)
        // Binding must come before initialise(), which dereferences the bound views with !!.
        mUnbinder = ButterKnife.bind(this, view)
        initialise()
        return view
    }

    /**
     * Drops the lists and adapters along with the views. They are rebuilt when initialise() runs
     * again and its list request answers.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unsubscribedModel = null
        subscribedList = null
        unSubscribedList = null
        mPortfolioAdapter = null
        progessDialogFragment = null
        unsubscribePortfolioAdapter = null
        mUnbinder!!.unbind()
    }

    /**
     * Any RESULT_OK reloads the whole list, whatever the requestCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            makeClientListRequest()
        }
    }

    private fun initialise() {
        mSearchView!!.isIconified = false
        mSearchView!!.clearFocus()
        // Tints the image with GlobalClass.bgColor when it is non-zero, and otherwise with
        // colorPrimary.
        DrawableCompat.setTint(imageview!!.drawable, if (GlobalClass.bgColor != 0) GlobalClass.bgColor else context!!.resources.getColor(R.color.colorPrimary))
        mClientSubscribedView!!.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity)
        mClientSubscribedView!!.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(activity, layoutManager.getOrientation())
        mClientSubscribedView!!.addItemDecoration(dividerItemDecoration)

        mSearchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Filtering does nothing until the first list response has created
                // mPortfolioAdapter. Returning false leaves the SearchView's default handling in
                // place.
                mPortfolioAdapter?.filter?.filter(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (mPortfolioAdapter?.filter != null) mPortfolioAdapter!!.filter.filter(newText)
                return false
            }
        })

        //set the close listener.
        mSearchView!!.setOnCloseListener { true }
        // Initial load. Its response builds the adapters and the two lists.
        makeClientListRequest()
    }


    /**
     * The ProgressDialog started here is dismissed by onResponse, onVolleyError or onError.
     */
    private fun makeClientListRequest() {
        REQUEST_TYPE = CLIENT_LIST_REQUEST
        dialog = ProgressDialog.show(activity, "", "Please wait...", true)
        ServerCommunication.getInstance().makeServiceGetRequest(activity,
            Constants.BASE_URL + "/api/Lists/ObjectTypeList/3",
            authToken, this)
    }

    /**
     * Remembers the position so that the row can be removed from the adapter only after the server
     * confirms the delete.
     */
    fun makeDeleteRequest(listId: Int, position: Int) {
        REQUEST_TYPE = DELETE_CLIENT_REQUEST
        positionToRemove = position
        dialog = ProgressDialog.show(activity, "", "Please wait...", true)
        CommonAPIRequest.getInstance().makeDeleteRequest(activity,
            loginData!!.token,
            Constants.BASE_URL + "/api/Lists/DeleteList/",
            listId,
            this)
    }

    /**
     * modelToSubscribe is the popup adapter's set of selected listIds. On success, onResponse
     * moves that adapter's subscribeModel entries between the lists.
     */
    fun makeSubscribeRequest(modelToSubscribe: HashSet<String>) {
        REQUEST_TYPE = SUBSCRIBE_CLIENT_REQUEST
        dialog = ProgressDialog.show(activity, "", "Please wait...", true)
        CommonAPIRequest.getInstance().makeSubscribeRequest(activity,
            loginData!!.token,
            Constants.BASE_URL + "/api/Lists/SubscribeLists?listIds=",
            12,
            modelToSubscribe,
            this)
    }

    /**
     * Keeps the model so that the success branch can add it back to unSubscribedList, which makes
     * it appear in the popup the next time it opens.
     */
    fun makeUnsubscribeRequest(model: ObjectTypeModel.Datum, position: Int) {
        REQUEST_TYPE = UNSUBSCRIBE_CLIENT_REQUEST
        positionToRemove = position
        unsubscribedModel = model
        dialog = ProgressDialog.show(activity, "", "Please wait...", true)
        CommonAPIRequest.getInstance().makeUnsubscribeRequest(activity,
            loginData!!.token,
            Constants.BASE_URL + "/api/Lists/Unsubscribe/",
            12,
            model.listId.toInt(), this)
    }

    override fun onResume() {
        super.onResume()
        Utility.getInstance().hideKeyboard(activity!!)
        // Contributes the options menu only while isHidden is true.
        setHasOptionsMenu(isHidden)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears the menu before inflating so that items already in it are not kept, then hides
        // the settings and file-share items.
        menu.clear()
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_main, menu)
        menu.findItem(R.id.settingBtn).isVisible = false
        menu.findItem(R.id.fileshareBtn).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onResponse(response: JSONObject) {
        // The dialog is dismissed first for every kind of response.
        dialog!!.dismiss()
        if (REQUEST_TYPE == CLIENT_LIST_REQUEST) {
            val responsModel = Utility.getInstance().gsonObject.fromJson(response.toString(),
                ObjectTypeModel::class.java)
            // When data is null, the previous lists and adapter are left as they were.
            if (responsModel.data != null) {
                subscribedList = ArrayList()
                unSubscribedList = ArrayList()
                // Fresh lists are passed in to be filled. Only the subscribed one is shown in the
                // main RecyclerView; the unsubscribed one feeds the popup.
                FilterUtility.getInstance().segregateSubscribed(responsModel.data, subscribedList, unSubscribedList)
                mPortfolioAdapter = PortfolioAdapter(activity, subscribedList, this)
                mClientSubscribedView!!.adapter = mPortfolioAdapter
            }
        } else if (REQUEST_TYPE == DELETE_CLIENT_REQUEST) {
            mPortfolioAdapter!!.removeItem(positionToRemove)
            positionToRemove = -1
        } else if (REQUEST_TYPE == SUBSCRIBE_CLIENT_REQUEST) {
            // Reads the selection from the most recently built popup adapter, which is still
            // available after the popup has been dismissed. Its selection is cleared afterwards so
            // that a later popup starts empty.
            subscribedList!!.addAll(unsubscribePortfolioAdapter!!.subscribeModel)
            unSubscribedList!!.removeAll(unsubscribePortfolioAdapter!!.subscribeModel)
            unsubscribePortfolioAdapter!!.subscribeModel = null
            unsubscribePortfolioAdapter!!.listIds = null
            mPortfolioAdapter!!.notifyDataSetChanged()
        } else if (REQUEST_TYPE == UNSUBSCRIBE_CLIENT_REQUEST) {
            // Removes by the remembered position first, then moves the model to the unsubscribed
            // list.
            mPortfolioAdapter!!.removeItem(positionToRemove)
            unSubscribedList!!.add(unsubscribedModel!!)
            positionToRemove = -1
        }
    }

    /**
     * On failure, REQUEST_TYPE and positionToRemove stay set until the next request overwrites
     * them.
     */
    override fun onVolleyError(error: VolleyError) {
        dialog!!.dismiss()
        Utility.getInstance().handleVolleyError(error, activity!!)
    }

    override fun onError(error: String) {
        dialog!!.dismiss()
        Utility.getInstance().showAlertPopUp(error, activity!!)
    }

    //***************************************** Unsubscribe Menu ******************************************************************//
    private fun unSubscribedWindow(anchorView: View): PopupWindow {
        // Inflated without a parent, because BubblePopupHelper wraps the layout in its own
        // PopupWindow.
        val layout = LayoutInflater.from(activity).inflate(R.layout.tooltip_unsubscribed, null) as BubbleLayout

        val popupWindow = BubblePopupHelper.create(
            activity!!, layout
        )

        val location = IntArray(2)
        anchorView.getLocationInWindow(location)


        layout.setArrowDirection(ArrowDirection.TOP)
        popupWindow.setFocusable(true)
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        // The height is six times edittext_height in pixels. For example, a dimension of 48.0 px
        // gives 48 × 6 = 288.
        popupWindow.height = this.resources.getDimension(R.dimen.edittext_height).toInt() * 6


        val unsubscribedRecyclerview: RecyclerView = layout.findViewById(R.id.unsubscribe_recyclerview)
        unsubscribedRecyclerview.setHasFixedSize(true)
        unsubscribedRecyclerview.layoutManager = LinearLayoutManager(activity)
        unsubscribedRecyclerview.addItemDecoration(DividerItemDecorator(ContextCompat.getDrawable(activity!!, R.drawable.abc_list_divider_material)!!))
        // A new adapter over unSubscribedList is built each time the popup opens. It replaces the
        // field that the subscribe response later reads.
        unsubscribePortfolioAdapter = UnsubscribePortfolioAdapter(activity,
            unSubscribedList, this)
        unsubscribedRecyclerview.adapter = unsubscribePortfolioAdapter
        unsubscribePortfolioAdapter!!.notifyDataSetChanged()

        //Cancel click
        layout.findViewById<View>(R.id.close_button).setOnClickListener { //hide popup window
            popupWindow.dismiss()
        }

        //Done click: subscribe the selected lists, then hide popup window
        layout.findViewById<View>(R.id.done_button).setOnClickListener {
            // A request is sent only when at least one list is selected. The popup closes in
            // either case, before any response arrives.
            if (unsubscribePortfolioAdapter!!.listIds.size > 0) makeSubscribeRequest(unsubscribePortfolioAdapter!!.listIds)
            popupWindow.dismiss()
        }

        val searchView: SearchView = layout.findViewById(R.id.unsubscribed_searchview)
        // Expands the search field but takes focus away, so it does not start out focused.
        searchView.isIconified = false
        searchView.clearFocus()
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                unsubscribePortfolioAdapter!!.filter.filter(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Filters only the popup's list. The main search box filters mPortfolioAdapter
                // separately.
                unsubscribePortfolioAdapter!!.filter.filter(newText)
                return false
            }
        })
        //set the close listener.
        searchView.setOnCloseListener { true }
        return popupWindow
    }
}
