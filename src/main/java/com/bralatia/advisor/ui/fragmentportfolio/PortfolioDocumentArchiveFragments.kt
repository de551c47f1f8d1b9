/*
 * Shows a paged, searchable list of archived documents for one portfolio or one account, and opens
 * a chosen document in a viewer. The arguments give the document type and carry the owning record
 * as JSON. Each resume asks for page 1, the first page response starts a one-time document-type
 * lookup, and that lookup is what lets the filter popup open. Search text, filter choices and
 * load-more scrolling all rebuild the same request URL from shared fields, and every server reply
 * comes back through onResponse, which routes it by request code.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.SearchView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PortFolioReportArchiveAdapter
import com.bralatia.advisor.communication.APIStringResponseListener
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ClientListModel
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.DocumentSubType
import com.bralatia.advisor.models.DocumentTypeModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PortFolioDocumentData
import com.bralatia.advisor.models.PortfolioDocumentModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.ui.fragments.FilterDocumentPopUpFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import org.json.JSONObject

/**
 * Acts as its own network callback and click listener, so the adapter rows, the filter button and
 * the filter popup all send their clicks into onClick.
 */
public class PortfolioDocumentArchiveFragments : MasterMDFragment(), ApiResponseListenerWIthRefrence ,View.OnClickListener {

    private val REQUEST_PORTFOLIO_DOCUMENT = 121
    /**
     * Both request codes are 121, so search replies take the same onResponse branch as page loads
     * and replace the list in the same way.
     */
    private val REQUEST_PORTFOLIO_DOCUMENT_SEARCH = 121
    private var loginData: LoginModel.Data? = null
    private var dialog: ProgressDialog? = null
    private var adapter: PortFolioReportArchiveAdapter? = null
    /**
     * True after a normal page request and false after a search; load-more paging only runs while
     * it is true, so scrolling search results never asks for a next page.
     */
    private var isLoad = true
    /**
     * Holds only the most recent list reply; load-more reads its page index and record counts to
     * pick the next page.
     */
    private var portfolioDocumentModel: PortfolioDocumentModel? = null
    private var sortedDataDocumentTypeModel: DocumentTypeModel? = null
    private var portFolioData: PortfolioListModel.Datum? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    private var clientData: ClientListModel.Datum? = null
    private var mactivity: FragmentActivity? = null
    /**
     * Picks which of the three parsed records below is filled and which endpoint the list requests
     * use.
     */
    private var DOCUMENT_TYPE: Int? = 0
    /**
     * These filter ids go into every list and search URL; a popup row choice sets them and the
     * apply action resets them.
     */
    private var documentTypeId = ""
    private var documentSubTypeId = ""
    private val DOCUMENT_TYPES_REQUEST = 105
    /**
     * Debounces search typing; pending searches are dropped in onDestroyView so none fires after
     * the view is gone.
     */
    private val mSearchHandler = Handler()

    override fun onResume() {
        super.onResume()
        // Runs after onActivityCreated as well as on every return to the fragment, so the list
        // always restarts at page 1 with the current filter.
        makeApiCallForPortfolioDocument( 1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mSearchHandler.removeCallbacksAndMessages(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_portfolio_document, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mactivity = requireActivity()
        // The "!!" throws if the fragment was created without arguments; the JSON is parsed below
        // into the record type that matches DOCUMENT_TYPE.
        var keyData=arguments!!.getString("KEY_DATA")
        // Bundle.getInt yields 0 when the key is missing, which then matches none of the branches
        // unless a constant is 0.
        DOCUMENT_TYPE=arguments?.getInt("DOCUMENT_TYPE")
        if(DOCUMENT_TYPE == Constants.DOCUMENT_TYPE_PORTFOLIO){
            portFolioData =Gson().fromJson(keyData, PortfolioListModel.Datum::class.java)
        }else if(DOCUMENT_TYPE == Constants.DOCUMENT_TYPE_ACCOUNT){
            consolidationData =Gson().fromJson(keyData, ConsolidationListModel.Datum::class.java)
        }else if(DOCUMENT_TYPE == Constants.DOCUMENT_TYPE_CLIENT){
            // A client record is parsed, but the list request methods have no client branch, so no
            // list request is sent for this type.
            clientData =Gson().fromJson(keyData, ClientListModel.Datum::class.java)
        }

        loginData = requireArguments().getParcelable("KEY_USER_DETAILS")
        if(GlobalClass.bgColor!=0) {
            view?.findViewById<ImageView>(R.id.imageview)?.apply {
                drawable?.let {
                    DrawableCompat.setTint(it, GlobalClass.bgColor)
                }
            }
        }
        // Must run after the view exists, because init reaches every widget through requireView.
        init()
    }

    private fun init() {
        // Expanding the search field and then clearing focus shows the box open without raising
        // the keyboard.
        requireView().findViewById<SearchView>(R.id.document_searchview).isIconified = false
        requireView().findViewById<SearchView>(R.id.document_searchview).clearFocus()
        if(GlobalClass.bgColor!=0) {
            DrawableCompat.setTint(requireView().findViewById<ImageView>(R.id.imageview).drawable, GlobalClass.bgColor)
        }else{
            // Falls back to the app's primary color when no global background color is set.
            DrawableCompat.setTint(requireView().findViewById<ImageView>(R.id.imageview).drawable, requireActivity().resources.getColor(R.color.colorPrimary))
        }
        requireView().findViewById<RecyclerView>(R.id.document_recyclerview).setHasFixedSize(true)
        val manager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.document_recyclerview).layoutManager = manager
        requireView().findViewById<SearchView>(R.id.document_searchview).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                makeApiCallSearchForPortfolioDocument(query)
                // Returning false leaves the SearchView's default submit handling in place.
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                // Each keystroke cancels the pending search, so typing "tax" quickly sends one
                // request 500 ms after the last key. Clearing the box reloads page 1 at once
                // instead.
                mSearchHandler.removeCallbacksAndMessages(null)
                if (query.length > 0) {
                    mSearchHandler.postDelayed({
                        makeApiCallSearchForPortfolioDocument(query)
                    }, 500)
                } else {
                    makeApiCallForPortfolioDocument(1)
                }
                return false
            }
        })

        // Returning true consumes the close event, so the search field stays expanded.
        requireView().findViewById<SearchView>(R.id.document_searchview).setOnCloseListener { true }
        adapter = PortFolioReportArchiveAdapter(requireActivity(), requireView().findViewById<RecyclerView>(R.id.document_recyclerview))
        adapter!!.setOnClicked { v -> onClick(v) }
        requireView().findViewById<RecyclerView>(R.id.document_recyclerview).adapter = adapter
        adapter!!.setOnLoadMoreListener {
            if (isLoad) {
                try {
                    // Example: totalRecords 120 and a reply holding 50 items at pageIndex 1 asks
                    // for page 2. When the counts match, setLoaded ends paging.
                    if (portfolioDocumentModel?.filter?.page?.totalRecords != portfolioDocumentModel?.data?.size) {
                        val paging = portfolioDocumentModel?.filter?.page?.pageIndex?.plus(1)
                        makeApiCallForPortfolioDocument(paging)
                    } else {
                        adapter!!.setLoaded()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.document_filter).setOnClickListener(this)
    }


    /**
     * Builds a 50-item, newest-first page request for the portfolio or the account, using the
     * current type and subtype filter and an empty search text.
     */
    private fun makeApiCallForPortfolioDocument( pageIndex: Int?) {
        // Turns load-more back on after a search has turned it off.
        isLoad=true
        if(DOCUMENT_TYPE == Constants.DOCUMENT_TYPE_PORTFOLIO){
            // If the portfolio id is null, no request is sent.
            portFolioData?.portfolioId?.let {
                ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                    activity, Constants.BASE_URL + "/api/Documents/DocumentsByPortfolio/" + it +
                            "?sortOrder=DESC&searchText=" +
                            "&pageSize=50&pageIndex=" + pageIndex +
                            "&orderBy=DocumentCreationDate&documentTypeId=" + documentTypeId +
                            "&documentSubTypeId=" + documentSubTypeId +
                            "&showAll=false&statusId=1" +
                            "&documentGroup=ORDER%2CINVOI%2CREP%2CCORR", loginData?.token, REQUEST_PORTFOLIO_DOCUMENT, this)
            }
        }else if(DOCUMENT_TYPE == Constants.DOCUMENT_TYPE_ACCOUNT){
            consolidationData?.accountId?.let {
                ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                    activity, Constants.BASE_URL + "/api/Documents/DocumentsByAccount/" + it +
                            "?sortOrder=DESC&searchText=" +
                            "&pageSize=50&pageIndex=" + pageIndex +
                            "&orderBy=DocumentCreationDate&documentTypeId=" + documentTypeId +
                            "&documentSubTypeId=" + documentSubTypeId +
                            "&showAll=false&statusId=1" +
                            "&documentGroup=ORDER%2CINVOI%2CREP%2CCORR", loginData?.token, REQUEST_PORTFOLIO_DOCUMENT, this)
            }
        }

    }

    /**
     * Makes the document-type lookup run only once per fragment instance.
     */
    private var lookupCalled = false

    private fun makeDocumentTypeLookupAPICall() {
        lookupCalled = true
        // Names the same four document groups as the list URLs, but with literal commas where the
        // list URLs use %2C.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity,
            Constants.BASE_URL + "/api/Lookups/DocumentTypes?documentGroup=ORDER,INVOI,REP,CORR",
            loginData!!.token, DOCUMENT_TYPES_REQUEST, this
        )
    }

    /**
     * Always asks for page 1 of matches. Uri.encode turns "tax report" into "tax%20report" before
     * it is put in the URL.
     */
    private fun makeApiCallSearchForPortfolioDocument(searchtext: String) {
        isLoad = false
        if(DOCUMENT_TYPE == Constants.DOCUMENT_TYPE_PORTFOLIO){
            // Unlike the page request, a null id is not guarded here and is concatenated into the
            // path as is.
            ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                activity, Constants.BASE_URL + "/api/Documents/DocumentsByPortfolio/" + portFolioData?.portfolioId +
                        "?sortOrder=DESC&searchText=" + Uri.encode(searchtext) +
                        "&pageSize=50&pageIndex=1" +
                        "&orderBy=DocumentCreationDate&documentTypeId=" + documentTypeId +
                        "&documentSubTypeId=" + documentSubTypeId +
                        "&showAll=false&statusId=1" +
                        "&documentGroup=ORDER%2CINVOI%2CREP%2CCORR", loginData?.token, REQUEST_PORTFOLIO_DOCUMENT_SEARCH, this
            )
        }else if(DOCUMENT_TYPE == Constants.DOCUMENT_TYPE_ACCOUNT){
            ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                activity, Constants.BASE_URL + "/api/Documents/DocumentsByAccount/" + consolidationData?.accountId +
                        "?sortOrder=DESC&searchText=" + Uri.encode(searchtext) +
                        "&pageSize=50&pageIndex=1" +
                        "&orderBy=DocumentCreationDate&documentTypeId=" + documentTypeId +
                        "&documentSubTypeId=" + documentSubTypeId +
                        "&showAll=false&statusId=1" +
                        "&documentGroup=ORDER%2CINVOI%2CREP%2CCORR", loginData?.token, REQUEST_PORTFOLIO_DOCUMENT_SEARCH, this
            )
        }

    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {

        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (requestType==REQUEST_PORTFOLIO_DOCUMENT){
            Log.e("REQUEST_PORTFOLIO - ", response.toString())
            // Replaces the stored model with this reply, so later paging decisions use the newest
            // page's filter data.
            portfolioDocumentModel = Utility.getInstance().gsonObject.fromJson(response.toString(), PortfolioDocumentModel::class.java)
            if (portfolioDocumentModel!=null){

                adapter?.setData(portfolioDocumentModel?.data)

            }
            // The lookup is chained to the first list reply rather than started in init.
            if (!lookupCalled) {
                makeDocumentTypeLookupAPICall()
            }
        }

        if (requestType==DOCUMENT_TYPES_REQUEST){
            Log.d("TAG-", "onResponse: TYPE"+response)
            val documentTypeModel: DocumentTypeModel? = Utility.getInstance().gsonObject.fromJson(response.toString(), DocumentTypeModel::class.java)
            sortedDataDocumentTypeModel= DocumentTypeModel()
            // Keeps the lookup entries ordered by documentDescription ascending for the popup;
            // Kotlin's compareBy puts null descriptions first.
            sortedDataDocumentTypeModel!!.setData(documentTypeModel?.data?.sortedWith(compareBy { it.documentDescription })?.toMutableList())
        }

    }

    /**
     * Network and server errors only clear any progress dialog; the list keeps what it last
     * showed.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onError(error: String?, requestType: Int?) {
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.pdf_icon ->{
                // The adapter stores the row's document on the icon's tag, and the cast fails if
                // it holds anything else.
                val mdataItem = v.tag as PortFolioDocumentData
                Log.d("@@@row_layout","" + mdataItem)
                makeOverViewDownloadReportPackageCall(mdataItem)
            }
            R.id.document_filter ->{
                // The filter button does nothing until the document-type lookup has returned data.
                if (sortedDataDocumentTypeModel?.data!=null) {
                    showPopUpDialog(requireView().findViewById<View>(R.id.document_filter))
                }
            }
            R.id.rootLayout ->{
                val cat: DocumentSubType = v.tag as DocumentSubType
                Log.d("TAG-", "onClick: "+ Gson().toJson(cat))
                // A chosen subtype sets both filter ids and reloads from page 1.
                documentTypeId = cat.documentTypeId.toString()
                documentSubTypeId = cat.documentSubTypeId.toString()
                makeApiCallForPortfolioDocument(1)

            }
            R.id.apply ->{
                // The tag says whether the clear action is shown; only then are both filters reset
                // and page 1 reloaded.
                val isShowClearBtn = v.tag as Boolean
                if (isShowClearBtn) {
                    documentTypeId=""
                    documentSubTypeId=""
                    makeApiCallForPortfolioDocument(1)
                }
            }

        }
    }

    /**
     * Fetches the document from the server first, to check it can be retrieved, and opens the
     * viewer only when that fetch succeeds.
     */
    private fun makeOverViewDownloadReportPackageCall(portFolioDocumentData: PortFolioDocumentData?) {

        showLoader()
        Utility.getInstance().logging("UrlString-->",  portFolioDocumentData?.fileName + "&enc=true")

        // The stored file name is URL-encoded and passed as filePath, and enc=true is added.
        ServerCommunication.getInstance().makeRequestGetReport(context, Constants.BASE_URL+"/api/Files/OrganizationDocument?filePath="+ Uri.encode(portFolioDocumentData?.fileName.orEmpty()) + "&enc=true", object : APIStringResponseListener {

            override fun onResponse(response: ByteArray?) {
                Utility.getInstance().logging("API res-->",  response.toString())
                hideLoader()

                // The downloaded bytes are not passed on; the viewer gets the token and the
                // document record and works from those.
                val intent = Intent(activity, ViewDocuments::class.java)
                intent.putExtra("token", loginData!!.token)
                intent.putExtra("mdataItem", portFolioDocumentData)
                activity?.startActivity(intent)
            }

            override fun onVolleyError(error: VolleyError?) {
                hideLoader()
                // The "!!" throws if the error is null; requireActivity throws if the fragment is
                // detached by the time the reply arrives.
                Utility.getInstance().handleVolleyError(error!!, requireActivity())
            }

            override fun onError(error: String?) {
                hideLoader()
                Utility.getInstance().showAlertPopUp(error, requireActivity())
            }
        })
    }

    private fun showLoader() {
        // Uses the safe view lookup, so calls made after the view is destroyed do nothing.
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
    }

    private fun hideLoader() {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.INVISIBLE
    }

    private  fun  showPopUpDialog(anchor: View) {
        val filter= sortedDataDocumentTypeModel?.data
        val filterPopupWindow  = context?.let { FilterDocumentPopUpFragment(it) };
        // Shows the lookup's sorted types below the filter button and sets this fragment as the
        // popup's callback, so its choices reach onClick. The "!!" operators throw if the fragment
        // has no context.
        filterPopupWindow!!.show(anchor,filter!!)
        filterPopupWindow.setCallback (this)
    }

}
