/*
 * Shows a paged, searchable and filterable list of LEGAL documents for one portfolio, account or
 * client, and opens a document after fetching its file. onActivityCreated decodes the target from
 * the KEY_DATA JSON argument according to DOCUMENT_TYPE and wires up the search field, list
 * adapter and filter button. Each onResume then loads page 1. Every list, search and lookup
 * request reports back through onResponse, which feeds the adapter and, after the first list
 * reply, fetches the document-type lookup once. Filter choices and cleared search text restart
 * from page 1, while the isLoad flag decides whether scrolling may fetch further pages.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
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
import com.bralatia.advisor.adapters.PortFolioDocumentAdapter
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
 * Acts as the listener for its own network requests, for row and filter clicks, and as the
 * callback handed to the filter pop-up, so one onResponse and one onClick route every event by
 * request code or view id.
 */
class PortfolioDocumentFragments : MasterMDFragment(), ApiResponseListenerWIthRefrence, View.OnClickListener {

    /**
     * Kept so the error callbacks can reach the activity without calling requireActivity.
     */
    private var mactivity: FragmentActivity? = null
    /**
     * Dismissed and cleared by each response and error callback when it is set.
     */
    private var dialog: ProgressDialog? = null
    private var loginData: LoginModel.Data? = null
    private val REQUEST_PORTFOLIO_DOCUMENT = 121
    private var portFolioData: PortfolioListModel.Datum? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    private var clientData: ClientListModel.Datum? = null
    private var adapter: PortFolioDocumentAdapter? = null
    /**
     * Both request codes are 121, so onResponse handles a search reply and a page reply in the
     * same branch.
     */
    private val REQUEST_PORTFOLIO_DOCUMENT_SEARCH = 121
    /**
     * Latest parsed list or search reply; it is replaced on every such reply and its page metadata
     * drives load-more.
     */
    private var portfolioDocumentModel: PortfolioDocumentModel? = null
    /**
     * True while paging is allowed: the page loader sets it and search clears it, so scrolling
     * through search results requests no further pages.
     */
    private var isLoad: Boolean = true
    /**
     * Read from the arguments; it selects which of the three target models is filled and which
     * endpoint is called.
     */
    private var DOCUMENT_TYPE: Int? = 0
    private var sortedDataDocumentTypeModel: DocumentTypeModel? = null
    /**
     * Filter ids appended to page requests; empty strings go out as empty query values, the state
     * the apply action restores.
     */
    private var documentTypeId: String? = ""
    private var documentSubTypeId: String? = ""
    private val DOCUMENT_TYPES_REQUEST = 105
    /**
     * Used only to debounce search typing; its pending callbacks are dropped on every keystroke
     * and in onDestroyView.
     */
    private val mSearchHandler = Handler()
    /**
     * Set before the lookup request is sent, so the lookup runs at most once per fragment instance
     * even if it fails.
     */
    private var lookupCalled: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_portfolio_document, container, false)
    }


    /**
     * Runs after onActivityCreated, so the target model and adapter exist; coming back to the
     * fragment reloads page 1 with the current filter ids.
     */
    override fun onResume() {
        super.onResume()
        makeApiCallForPortfolioDocument(1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending debounced search so it cannot run against a destroyed view.
        mSearchHandler.removeCallbacksAndMessages(null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mactivity = requireActivity()
        // Throws if the fragment was created without arguments; KEY_DATA holds the target as JSON.
        val key_data = arguments!!.getString("KEY_DATA")

        DOCUMENT_TYPE = arguments?.getInt("DOCUMENT_TYPE")
        // Only the model matching DOCUMENT_TYPE is filled and the other two stay null; an
        // unmatched type leaves all three null, so no page or search request is ever sent.
        if (DOCUMENT_TYPE == Constants.DOCUMENT_TYPE_PORTFOLIO) {
            portFolioData = Gson().fromJson(key_data, PortfolioListModel.Datum::class.java)
        } else if (DOCUMENT_TYPE == Constants.DOCUMENT_TYPE_ACCOUNT) {
            consolidationData = Gson().fromJson(key_data, ConsolidationListModel.Datum::class.java)
        } else if (DOCUMENT_TYPE == Constants.DOCUMENT_TYPE_CLIENT) {
            clientData = Gson().fromJson(key_data, ClientListModel.Datum::class.java)
        }
        // Source of the token for every request.
        loginData = arguments!!.getParcelable("KEY_USER_DETAILS")

        // Tints the header icon with the global color when one is set; init repeats this with a
        // colorPrimary fallback.
        if (GlobalClass.bgColor != 0) {
            val imageView = view?.findViewById<ImageView>(R.id.imageview)
            val drawable = imageView?.drawable
            if (drawable != null) {
                DrawableCompat.setTint(drawable, GlobalClass.bgColor)
            }
        }
        init()
    }

    private fun init() {
        // Expands the search field, then drops its focus so it is not focused when the screen
        // opens.
        requireView().findViewById<SearchView>(R.id.document_searchview).setIconified(false)
        requireView().findViewById<SearchView>(R.id.document_searchview).clearFocus()
        if (GlobalClass.bgColor != 0) {
            val drawable = requireView().findViewById<ImageView>(R.id.imageview).drawable
            DrawableCompat.setTint(drawable, GlobalClass.bgColor)
        } else {
            DrawableCompat.setTint(
                requireView().findViewById<ImageView>(R.id.imageview).drawable,
                activity!!.resources.getColor(R.color.colorPrimary)
            )
        }


        requireView().findViewById<RecyclerView>(R.id.document_recyclerview).setHasFixedSize(true)
        val manager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.document_recyclerview).setLayoutManager(
            manager
        )

        requireView().findViewById<SearchView>(R.id.document_searchview)
            .setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Submitting searches at once; returning false lets SearchView run its default
                // submit handling.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    makeApiCallSearchForPortfolioDocument(query!!)
                    return false
                }

                override fun onQueryTextChange(query: String?): Boolean {
                    // Cancels the previous pending search so only the text left after 500 ms
                    // without typing is sent; typing "a" then "ab" quickly sends one search for
                    // "ab".
                    mSearchHandler.removeCallbacksAndMessages(null)
                    if (query!!.length > 0) {
                        // Debounce typing before searching
                        mSearchHandler.postDelayed({
                            makeApiCallSearchForPortfolioDocument(query)
                        }, 500)
                    } else {
                        // Clearing the text restores the unsearched list from page 1, which also
                        // turns paging back on.
                        makeApiCallForPortfolioDocument(1)
                    }
                    return false
                }
            })

        requireView().findViewById<SearchView>(R.id.document_searchview)
            .setOnCloseListener {
                // Returning true consumes the close event, so the SearchView neither clears nor
                // collapses on its own.
                true
            }


        // Row clicks from the adapter come back through this fragment's onClick.
        adapter = PortFolioDocumentAdapter(
            activity!!,
            requireView().findViewById<RecyclerView>(R.id.document_recyclerview),
            DOCUMENT_TYPE
        )
        adapter?.setOnClicked {
            onClick(it)
        }
        requireView().findViewById<RecyclerView>(R.id.document_recyclerview).setAdapter(adapter)

        adapter?.setOnLoadMoreListener {
            // Paging is skipped while search results are shown.
            if (isLoad) {
                try {
                    // Compares the server total with the row count of the latest reply;
                    // totalRecords 120 with 50 rows at pageIndex 1 requests page 2, while equal
                    // counts tell the adapter loading is finished.
                    if (portfolioDocumentModel?.filter?.page?.totalRecords != portfolioDocumentModel?.data?.size) {
                        var pageIndex = portfolioDocumentModel?.filter?.page?.pageIndex
                        makeApiCallForPortfolioDocument(pageIndex?.plus(1))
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
     * Requests one 50-row page sorted by title for the current target with the selected filter
     * ids; the reply arrives in onResponse under REQUEST_PORTFOLIO_DOCUMENT.
     */
    private fun makeApiCallForPortfolioDocument(pageIndex: Int?) {
        // Any page load, including the reset after clearing search, re-enables paging.
        isLoad = true
        if (DOCUMENT_TYPE == Constants.DOCUMENT_TYPE_PORTFOLIO) {

            // No request is sent while the id is null, so the list keeps whatever it showed
            // before.
            if (portFolioData?.originalAccountId != null) {
                // Portfolios pass originalAccountId both in the path and as the accountId query
                // value.
                ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                    activity,
                    Constants.BASE_URL + "/api/Documents/DocumentsByAccount/" +
                            portFolioData?.originalAccountId +
                            "?sortOrder=ASC&showAll=true&searchText=&pageSize=50&pageIndex=" + pageIndex + "&orderBy=DocumentTitle&documentGroup=LEGAL&accountId=" +
                            portFolioData?.originalAccountId +
                            "&documentTypeId=" + (documentTypeId) +
                            "&documentSubTypeId=" + (documentSubTypeId)
                    , loginData?.token, REQUEST_PORTFOLIO_DOCUMENT, this
                )

            }


        } else if (DOCUMENT_TYPE == Constants.DOCUMENT_TYPE_ACCOUNT) {

            if (consolidationData?.accountId != null) {
                ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                    activity,
                    Constants.BASE_URL + "/api/Documents/DocumentsByAccount/" +
                            consolidationData?.accountId +
                            "?sortOrder=ASC&showAll=true&searchText=&pageSize=50&pageIndex=" + pageIndex + "&orderBy=DocumentTitle&documentGroup=LEGAL&documentTypeId=" +
                            (documentTypeId) +
                            "&documentSubTypeId=" + (documentSubTypeId)
                    , loginData?.token, REQUEST_PORTFOLIO_DOCUMENT, this
                )

            }


        } else if (DOCUMENT_TYPE == Constants.DOCUMENT_TYPE_CLIENT) {

            // Clients use the DocumentsByClient endpoint keyed by clientId instead of an account
            // id.
            if (clientData?.clientId != null) {
                ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                    activity,
                    Constants.BASE_URL + "/api/Documents/DocumentsByClient/" +
                            clientData?.clientId +
                            "?sortOrder=ASC&showAll=true&searchText=&pageSize=50&pageIndex=" + pageIndex + "&orderBy=DocumentTitle&documentGroup=LEGAL&documentTypeId=" +
                            (documentTypeId) +
                            "&documentSubTypeId=" + (documentSubTypeId)
                    , loginData?.token, REQUEST_PORTFOLIO_DOCUMENT, this
                )

            }
        }
    }

    /**
     * Fetches the LEGAL document types the filter pop-up lists; the !! throws if no login data was
     * passed.
     */
    private fun makeDocumentTypeLookupAPICall() {
        lookupCalled = true
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity,
            Constants.BASE_URL + "/api/Lookups/DocumentTypes?documentGroup=LEGAL",
            loginData!!.token,
            DOCUMENT_TYPES_REQUEST,
            this
        )
    }

    /**
     * Always requests page 1 with 50 rows, and the search text is URL-encoded into the query string.
     */
    private fun makeApiCallSearchForPortfolioDocument(searchtext: String) {
        // Paging stays off until the next page load. Search requests carry no documentTypeId or
        // documentSubTypeId, so a selected filter does not narrow search results.
        isLoad = false
        if (DOCUMENT_TYPE == Constants.DOCUMENT_TYPE_PORTFOLIO) {

            ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                activity,
                Constants.BASE_URL + "/api/Documents/DocumentsByAccount/" +
                        portFolioData?.originalAccountId +
                        "?sortOrder=ASC&showAll=true&searchText=" + Uri.encode(searchtext) + "&pageSize=50&pageIndex=1&orderBy=DocumentTitle&documentGroup=LEGAL&accountId=" +
                        portFolioData?.originalAccountId
                , loginData?.token, REQUEST_PORTFOLIO_DOCUMENT_SEARCH, this
            )
        } else if (DOCUMENT_TYPE == Constants.DOCUMENT_TYPE_ACCOUNT) {

            ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                activity,
                Constants.BASE_URL + "/api/Documents/DocumentsByAccount/" +
                        consolidationData?.accountId +
                        "?sortOrder=ASC&showAll=true&searchText=" + Uri.encode(searchtext) + "&pageSize=50&pageIndex=1&orderBy=DocumentTitle&documentGroup=LEGAL"
                , loginData?.token, REQUEST_PORTFOLIO_DOCUMENT_SEARCH, this
            )

        } else if (DOCUMENT_TYPE == Constants.DOCUMENT_TYPE_CLIENT) {

            ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                activity,
                Constants.BASE_URL + "/api/Documents/DocumentsByClient/" +
                        clientData?.clientId +
                        "?sortOrder=ASC&showAll=true&searchText=" + Uri.encode(searchtext) + "&pageSize=50&pageIndex=1&orderBy=DocumentTitle&documentGroup=LEGAL"
                , loginData?.token, REQUEST_PORTFOLIO_DOCUMENT_SEARCH, this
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
        if (requestType == REQUEST_PORTFOLIO_DOCUMENT) {
            val gsonObject = Utility.getInstance().getGsonObject()
            // A null response becomes the text null, which Gson parses to a null model; setData is
            // then skipped but the lookup still starts.
            portfolioDocumentModel = gsonObject.fromJson(
                response.toString(),
                PortfolioDocumentModel::class.java
            )

            if (portfolioDocumentModel != null) {
                adapter?.setData(portfolioDocumentModel!!.data)
            }

            // The lookup waits for the first list reply and then runs once, so the filter button
            // does nothing until it returns.
            if (!lookupCalled) makeDocumentTypeLookupAPICall()

        }
        if (requestType == DOCUMENT_TYPES_REQUEST) {
            val gsonObject = Utility.getInstance().getGsonObject()
            val mdata = gsonObject.fromJson(response.toString(), DocumentTypeModel::class.java)
            // Builds a copy with types ordered by documentDescription; a missing data list leaves
            // data null, which keeps the filter button inert.
            sortedDataDocumentTypeModel = DocumentTypeModel().apply {
                data = mdata?.data?.sortedBy { it.documentDescription }?.toMutableList()
            }
        }
    }

    /**
     * Both error callbacks only dismiss dialogs; the list, paging flag and filters stay as they
     * were.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {

        if (mactivity != null) {
            dismisIosDialog(mactivity!!)
        }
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

        if (mactivity != null) {
            dismisIosDialog(mactivity!!)
        }
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Routes clicks from list rows, the filter button and the rootLayout and apply views; each
     * branch casts the view tag to a fixed type, and a tag of another type throws
     * ClassCastException.
     */
    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.doc_row -> {
                makeOverViewDownloadReportPackageCall(v?.tag as PortFolioDocumentData)
            }

            R.id.document_filter -> {
                // Opens the pop-up only once the sorted lookup exists.
                if (sortedDataDocumentTypeModel?.data != null) showPopUpDialog(view?.findViewById(R.id.document_filter))
            }

            R.id.rootLayout -> {
                v?.run {
                    (v.tag as DocumentSubType).apply {
                        // Stores the chosen type and subtype as strings and restarts from page 1
                        // with them.
                        this@PortfolioDocumentFragments.documentTypeId = this.documentTypeId.toString()
                        this@PortfolioDocumentFragments.documentSubTypeId = this.documentSubTypeId.toString()
                        makeApiCallForPortfolioDocument(1)
                    }
                }
            }

            R.id.apply -> {
                v?.run {
                    val tag = (v.tag as Boolean)
                    // Only a true tag clears both filter ids and reloads page 1; a false tag does
                    // nothing.
                    if (tag) {
                        documentTypeId = ""
                        documentSubTypeId = ""
                        makeApiCallForPortfolioDocument(1)
                    }
                }
            }
        }
    }

    /**
     * Shows the progress bar and fetches the file by its encoded name with enc=true; on success it
     * opens ViewDocuments with the token and this document, and the returned bytes are only
     * logged.
     */
    private fun makeOverViewDownloadReportPackageCall(portFolioDocumentData: PortFolioDocumentData?) {
        this.showLoader()
        Utility.getInstance()
            .logging("UrlString-->", "${portFolioDocumentData?.fileName}&enc=true")
        ServerCommunication.getInstance().makeRequestGetReport(context,
            "${Constants.BASE_URL}/api/Files/OrganizationDocument?filePath=${Uri.encode(portFolioDocumentData?.fileName.orEmpty())}&enc=true",
            object : APIStringResponseListener {
                override fun onResponse(response: ByteArray?) {
                    Utility.getInstance().logging("API res-->", "$response")
                    hideLoader()
                    val intent = Intent(activity, ViewDocuments::class.java)
                    intent.putExtra("token", loginData!!.token)
                    // The cast relies on PortFolioDocumentData being Parcelable; ViewDocuments
                    // receives the item, not the downloaded bytes.
                    intent.putExtra("mdataItem", portFolioDocumentData as Parcelable?)
                    // Skipped if the fragment is no longer attached.
                    activity?.apply {
                        startActivity(intent)
                    }

                }

                // Each failure hides the progress bar before reporting, and both failure paths
                // need an attached activity or the !! throws.
                override fun onVolleyError(error: VolleyError?) {
                    hideLoader()
                    Utility.getInstance()
                        .handleVolleyError(error!!, this@PortfolioDocumentFragments.activity!!)
                }

                override fun onError(error: String?) {
                    hideLoader()
                    Utility.getInstance().showAlertPopUp(error, this@PortfolioDocumentFragments.activity!!)
                }
            })
    }

    private fun showLoader() {
        val progressBar = view?.findViewById<ProgressBar>(R.id.progressBar)
        progressBar?.visibility = View.VISIBLE
    }

    private fun hideLoader() {
        val progressBar = view?.findViewById<ProgressBar>(R.id.progressBar)
        // INVISIBLE keeps the bar's space in the layout, so the views around it do not shift.
        progressBar?.visibility = View.INVISIBLE
    }

    /**
     * Shows the lookup types anchored to the filter view and registers this fragment for the
     * pop-up's callbacks; the !! cannot fail when called from onClick, which checks the data
     * first.
     */
    private fun showPopUpDialog(anchor: View?) {

        val filterDocumentPopUpFragment = FilterDocumentPopUpFragment(context!!)
        filterDocumentPopUpFragment.show(anchor, sortedDataDocumentTypeModel?.data!!)
        filterDocumentPopUpFragment.setCallback(this)

    }

}
