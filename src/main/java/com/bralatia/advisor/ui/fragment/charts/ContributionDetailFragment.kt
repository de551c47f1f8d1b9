/*
 * Shows a performance contribution table for one account or portfolio and lets the user re-sort
 * it, open a row's detail screen or download a report. onViewCreated decodes the passed item from
 * JSON and calls getData, whose server reply comes back to onResponse. onResponse sorts the rows
 * and, on the main dispatcher, prepareHoldingTree groups them into a tree that fillTableArray
 * flattens into visible rows. Each sort change in the dialog updates sortName or sortOrder and
 * calls getData again, so every re-sort reloads from the server. GlobalClass.accountType equal to
 * "account" selects the account branch, both when parsing the arguments and when building either
 * URL.
 */
package com.bralatia.advisor.ui.fragment.charts

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ContributionDetailAdapter
import com.bralatia.advisor.adapters.SortByAdapter
import com.bralatia.advisor.communication.APIStringResponseListener
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.CHartContributionDataList
import com.bralatia.advisor.models.ChartContributionData
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.ContributionDetailModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.activties.ConsolidationDeatilActivity
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONObject

class ContributionDetailFragment : MDBaseFragment(), ApiResponseListenerWIthRefrence,
    View.OnClickListener {
    /**
     * Set to REQUEST_LIST_ITEMS before each list request; replies are routed by the requestType
     * argument passed back to the callbacks, not by this field.
     */
    private var REQUEST_TYPE: Int = 0
    private var portFolioData: PortfolioListModel.Datum? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    lateinit var rowAdapter: ContributionDetailAdapter
    var mactivity: FragmentActivity? = null
    /**
     * Top-level tree nodes built by createTableData; rows sit below them inside each node's array.
     */
    var hModelDataList: ArrayList<Any>? = null
    var mLoginData: LoginModel.Data? = null
    private var mcontext: Context? = null
    /**
     * Flattened rows of the tree, rebuilt from scratch by updateTableArray on every load.
     */
    var mTableArray: ArrayList<Any?>? = null
    private val REQUEST_LIST_ITEMS = 101
    private val parentJob = Job()
    /**
     * Runs on the IO dispatcher by default; onResponse overrides it with Dispatchers.Main because
     * the table work touches views.
     */
    val coroutineScope = CoroutineScope(Dispatchers.IO + parentJob)
    /**
     * Starts empty and takes the mTableArray list itself the first time updateTableArray finds it
     * empty, so both names then refer to one list until mTableArray is replaced.
     */
    var mFilterData: ArrayList<Any?>? = ArrayList()

    /**
     * tempSortBY and tempSortName hold the sort dialog's pending choice; they are copied from
     * sortOrder and sortName when it opens and reset to -1 and "" once a choice is applied.
     */
    private var tempSortBY = -1
    private var tempSortName: String? = ""
    /**
     * sortName goes into the orderBy query parameter and sortOrder is turned into the sortOrder
     * parameter by Utility.getSortOrder; the first load uses "Instrument" and 1.
     */
    private var sortName: String? = "Instrument"
    private var sortOrder = 1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_chart_contribution_details, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // KEY_DATA carries the selected account or portfolio item as a JSON string; it is parsed
        // below once the account type is known.
        val mData = arguments?.getString("KEY_DATA")
        mLoginData = arguments?.getParcelable("KEY_USER_DETAILS")
        mactivity = activity
        // A bgColor of 0 means no theme colour is set, so the title and icons keep their layout
        // colours.
        if (GlobalClass.bgColor != 0) {
            requireView().findViewById<TextView>(R.id.title_tv).setTextColor(GlobalClass.bgColor)
            DrawableCompat.setTint(requireView().findViewById<ImageView>(R.id.iv_sortby).drawable, GlobalClass.bgColor)
            DrawableCompat.setTint(requireView().findViewById<ImageView>(R.id.filter_imgview).drawable, GlobalClass.bgColor)
            DrawableCompat.setTint(
                requireView().findViewById<ImageView>(R.id.pdf_imgview).drawable,
                GlobalClass.bgColor
            )
        }
        requireView().findViewById<RelativeLayout>(R.id.create_new_img).setOnClickListener {
            showSortByDialog()
        }
        requireView().findViewById<RelativeLayout>(R.id.pfd_rl).setOnClickListener(this)

        // Only one of consolidationData and portFolioData is filled; getData and downloadReports
        // read the same one through the same accountType test.
        if (GlobalClass.accountType == "account") {
            consolidationData = Gson().fromJson(mData, ConsolidationListModel.Datum::class.java)
        } else {
            portFolioData = Gson().fromJson(mData, PortfolioListModel.Datum::class.java)
        }
        getData()
    }

    fun getData() {
        showIosDialog(mactivity)
        // An empty SettingModel.ValuationDate falls back to GlobalClass.valuationDate; both ends
        // of the range come from that one date, the start being derived from it by
        // getYearBackDateFromCurrentDateddmmyyyy.
        val currentDate: String = if (SettingModel.ValuationDate == "") Utility.getInstance()
            .getConvertedStringDateOverView(GlobalClass.valuationDate) else Utility.getInstance().getConvertedStringDateOverView(
            SettingModel.ValuationDate
        )
        val currentDateBack: String = if (SettingModel.ValuationDate == "") Utility.getInstance()
            .getYearBackDateFromCurrentDateddmmyyyy(GlobalClass.valuationDate) else Utility.getInstance()
            .getYearBackDateFromCurrentDateddmmyyyy(SettingModel.ValuationDate)
        REQUEST_TYPE = REQUEST_LIST_ITEMS
        // Only spaces in sortName are escaped, so a sort name of "Market Value" is sent as
        // orderBy=Market%20Value, while "Instrument" is sent unchanged.
        val strURL: String = (Constants.BASE_URL
                + if (GlobalClass.accountType == "account") {
            "/api/Accounts/" + consolidationData?.accountId
        } else {
            "/api/Portfolios/" + portFolioData?.portfolioId
        }) + "/PerformanceContribution?fromDate=$currentDateBack&toDate=$currentDate&perfMethod=${SettingModel.PerformanceMethod}&calcMethod=${SettingModel.PerformanceCalculation}&orderBy=${
            sortName?.replace(
                " ", "%20"
            )
        }&sortOrder=${Utility.getInstance().getSortOrder(sortOrder)}"

        // The reply arrives in onResponse, onVolleyError or onError with REQUEST_LIST_ITEMS as the
        // request type, and each of these dismisses the dialog opened above.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(mactivity, strURL, mLoginData?.token, REQUEST_LIST_ITEMS, this)
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        dismisIosDialog(mactivity)
        if (requestType == REQUEST_LIST_ITEMS) {
            val mContributionData: ChartContributionData = Utility.getInstance().gsonObject
                .fromJson(response.toString(), ChartContributionData::class.java)
            // Both the "Success" text and code 200 are required; any other reply shows nothing and
            // leaves the previous table in place.
            if (mContributionData.message?.message == "Success" && mContributionData.message?.messageCode == 200) {
                coroutineScope.launch(Dispatchers.Main) {
                    // The safe cast gives null when the list is not an ArrayList; a null or empty
                    // list also skips the rebuild, so the old rows stay on screen.
                    val holdingData = mContributionData.mdataList as? ArrayList<CHartContributionDataList>
                    if (holdingData != null && holdingData.size > 0) {
                        // Groups are appended in first-seen order, so this sort fixes the row
                        // order. A null treeNodeSort on either side compares as the empty
                        // string.
                        holdingData.sortWith { x, y -> (x?.treeNodeSort ?: "").compareTo(y?.treeNodeSort ?: "") }
                        createTableData(holdingData)
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        dismisIosDialog(mactivity)
        // The error is only reported when both the activity and the error are present.
        mactivity?.let { act -> error?.let { Utility.getInstance().handleVolleyError(it, act) } }
    }

    override fun onError(error: String?, requestType: Int?) {
        dismisIosDialog(mactivity)
        mactivity?.let { act -> error?.let { Utility.getInstance().showAlertPopUp(it, act) } }
    }


    /**
     * Rebuilds the whole tree and a new adapter on every load, so the expand and collapse state of
     * earlier nodes is not carried over.
     */
    private suspend fun createTableData(holdingModelDataList: ArrayList<CHartContributionDataList>) {
        hModelDataList = arrayListOf()
        for (hModelData in holdingModelDataList) {
            val holdingkeyPFRIModal = ContributionDetailModel()
            // Every row starts at level 0 against the same top-level list, so rows that share
            // treeRuleDisplayName1 end up under one node.
            prepareHoldingTree(hModelDataList!!, 0, hModelData, holdingkeyPFRIModal)
        }
        rowAdapter = ContributionDetailAdapter(mcontext!!)
        // Row taps from the adapter go through onClick, which opens the row's detail screen.
        rowAdapter.setOnClicked {
            onClick(it)
        }
        val mLayoutManager1: LinearLayoutManager?
        mLayoutManager1 = LinearLayoutManager(mactivity, RecyclerView.VERTICAL, false)
        val itemDecoration = DividerItemDecoration(mactivity, DividerItemDecoration.VERTICAL)
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = mLayoutManager1
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.setHasFixedSize(true)
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter = rowAdapter
        rowAdapter.setData(hModelDataList)
        // mTableArray is built only after the adapter already holds the tree list.
        updateTableArray(hModelDataList!!)
    }

    // Groups the position under nodes named by its tree rule display names, one level per name.
    fun prepareHoldingTree(
        array: ArrayList<Any>,
        level: Int,
        positionModel: CHartContributionDataList,
        parentModel: ContributionDetailModel,
    ) {
        var mListLevel: String? = ""
        var heirachyName_L2L3L4: String? = ""
        // Level picks the name of this level's node and the name of the next level. For a row
        // named Equity, Europe and then empty at level 0, the search finds or makes node Equity,
        // recurses at level 1 to make Europe, and stops there because the third name is empty.
        if (level == 0) {
            mListLevel = positionModel.treeRuleDisplayName1
            heirachyName_L2L3L4 = positionModel.treeRuleDisplayName2
        } else if (level == 1) {
            mListLevel = positionModel.treeRuleDisplayName2
            heirachyName_L2L3L4 = positionModel.treeRuleDisplayName3
        } else if (level == 2) {
            mListLevel = positionModel.treeRuleDisplayName3
            heirachyName_L2L3L4 = positionModel.treeRuleDisplayName4
        } else if (level == 3) {
            mListLevel = positionModel.treeRuleDisplayName4
        }

        var nodeTemp: ContributionDetailModel? = null
        // A null or empty name skips the search, so every such row gets its own new node named "".
        if (mListLevel != null && !TextUtils.isEmpty(mListLevel)) {
            for (node in array) {
                if (node is ContributionDetailModel) {
                    if (node.name == mListLevel) {
                        nodeTemp = node
                        break
                    }
                }
            }
        }
        if (nodeTemp == null) {
            nodeTemp = ContributionDetailModel()
            nodeTemp.name = (if (mListLevel == null) "" else mListLevel)!!
            // colorlevel is 1 for top-level nodes and rises by one per level, up to 4.
            nodeTemp.colorlevel = (level + 1)
            array.add(nodeTemp)
        }

        if ((heirachyName_L2L3L4?.length ?: 0) > 0) {
            prepareHoldingTree(nodeTemp.array!!, level + 1, positionModel, nodeTemp)
            // calculateTotal runs after the child is inserted, so each node on the path, from the
            // deepest up, includes the new row in its totals.
            nodeTemp.calculateTotal()
        } else {
            nodeTemp.array!!.add(positionModel)
            nodeTemp.calculateTotal()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.holdingChildRL -> {
                // The tag of a holdingChildRL view is expected to hold that row's
                // CHartContributionDataList.
                val obj = v?.tag as CHartContributionDataList

                Log.d("@@##tag", "" + obj)
                loadTransactionDetail(obj)
            }

            R.id.pfd_rl -> {
                downloadReports()
            }
        }
    }

    private fun updateTableArray(hmodelDataList: ArrayList<Any>) {
        mTableArray = arrayListOf()
        for (obj in hmodelDataList) {
            // Non-node entries become null through the safe cast before they reach fillTableArray.
            fillTableArray(obj as? ContributionDetailModel)
        }
        if (mFilterData?.size == 0) {
            mFilterData = mTableArray
        }
    }

    // Flattens the tree into mTableArray, descending only into expanded nodes.
    private fun fillTableArray(model: ContributionDetailModel?) {
        // A node with no children is marked collapsed and listed as a single row.
        if (model != null && model.array?.size == 0) {
            model.isCollapse = true
            mTableArray?.add(model)
        } else {
            // The contains check matters because the parent's loop adds a child node before
            // recursing into it; without it, every expanded child node would appear twice.
            if (mTableArray?.contains(model) != true) {
                mTableArray?.add(model)
            }
            if (model != null && !model.isCollapse) {
                // Only the first child is checked to decide whether the children are nodes to walk
                // or rows to add all at once.
                if (model.array[0] is ContributionDetailModel) {
                    for (obj in model.array) {
                        mTableArray?.add(obj)
                        if (obj is ContributionDetailModel && !obj.isCollapse) {
                            fillTableArray(obj)
                        }
                    }
                } else {
                    mTableArray?.addAll(model.array)
                }
            }
        }
    }

    /**
     * Sends the login data and the row as JSON under the same keys this fragment reads from its
     * own arguments.
     */
    fun loadTransactionDetail(dataum: CHartContributionDataList) {
        val i = Intent(mactivity, ConsolidationDeatilActivity::class.java)
        i.putExtra("KEY_USER_DETAILS", mLoginData)
        i.putExtra(
            "KEY_DATA",
            Utility.getInstance().gsonObject.toJson(dataum)
        )
        startActivity(i)
        mactivity?.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top)
    }

    private fun showSortByDialog() {
        // The pending choice starts from the current sort, so closing the dialog without a change
        // leaves the sort as it was.
        tempSortBY = sortOrder
        tempSortName = sortName
        val dialog = Utility.getInstance().showSortDialog(mactivity, R.layout.dialog_sortby)
        val sortlist = dialog.findViewById<ListView>(R.id.sortlist)

        val mSortbyLL = dialog.findViewById<LinearLayout>(R.id.sortbyLL)
        if (GlobalClass.bgColor != 0) {
            mSortbyLL.setBackgroundColor(GlobalClass.bgColor)
        }
        val sortAdapter = SortByAdapter(mactivity, resources.getStringArray(R.array.analytics_contribution_details_array) ,Constants.CONTRIBUTION_SORT_ARRAY, sortName, sortOrder, Constants.CONTRIBUTION_SORT_MAP)
        sortlist.adapter = sortAdapter
        sortlist.onItemClickListener = AdapterView.OnItemClickListener { arg0, arg1, pos, id ->
            tempSortName = Constants.CONTRIBUTION_SORT_MAP.get(Constants.CONTRIBUTION_SORT_ARRAY[pos])
            sortAdapter.setSortedName(tempSortName)
            // Selecting the current column again flips the sort direction
            if (sortAdapter.getSelectedPosition() == pos) tempSortBY =
                if (tempSortBY ==
                    1
                ) 2 else 1
            sortAdapter.setSortType(tempSortBY)
            sortAdapter.notifyDataSetChanged()

            // A change is applied only when the direction differs or the name differs ignoring
            // case. With sortOrder 1, tapping the current column again gives tempSortBY 2, so the
            // dialog closes and getData reloads; if nothing differs, the dialog stays open.
            if (tempSortBY != sortOrder || !tempSortName.equals(sortName, ignoreCase = true)) {
                sortOrder = tempSortBY
                sortName = tempSortName
                tempSortBY = -1
                tempSortName = ""
                dialog.dismiss()
                getData()
            }
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
    }

    fun downloadReports() {
        var progressDialog: ProgressDialog? =
            ProgressDialog.show(mactivity, "", "Please wait...", true)
        var valuationDate = ""
        // Unlike getData, this check also treats a null ValuationDate as empty and falls back to
        // GlobalClass.valuationDate.
        valuationDate = if (TextUtils.isEmpty(SettingModel.ValuationDate)) Utility.getInstance()
            .getStandardFormat(GlobalClass.valuationDate) else Utility.getInstance()
            .getStandardFormat(SettingModel.ValuationDate)
        // Only the parameter name and id change with the account type; the rest of the query is
        // the same for both.
        val idType: String = if (GlobalClass.accountType == "account") {
            "&AccountId=" + consolidationData?.accountId
        } else {
            "&PortfolioId=" + portFolioData?.portfolioId
        }
        // The reporting date, performance start date and currency come from SettingModel, and the
        // two dates are formatted by getStandardFormat.
        val strURL =
            (Constants.BASE_URL +
                    "api/Reports/" + 159
                    + "/Download" +
                    "?ReportingDate=" + valuationDate +
                    "&ReportingCurrencyId=" + SettingModel.ValuationCurrency +
                    idType +
                    "&PerformanceMethod=" + SettingModel.PerformanceMethod +
                    "&PerformanceCalculation=" + SettingModel.PerformanceCalculation +
                    "&ResultType=1" +
                    "&FromDate=" + Utility.getInstance()
                .getStandardFormat(SettingModel.PerformanceStartDate) +
                    "&LanguageId=" + GlobalClass.portfolioLanguageId +
                    "&Anonymization=0")

        Log.e("URL", "" + strURL)

        ServerCommunication.getInstance().makeRequestGetReport(
            mactivity,
            strURL,
            object : APIStringResponseListener {
                // Each of the three callbacks dismisses the progress dialog and clears it, so it
                // is closed once whichever way the request ends.
                override fun onResponse(response: ByteArray?) {
                    progressDialog?.dismiss()
                    progressDialog = null
                    val i = Intent(mactivity, ViewDocuments::class.java)
                    i.putExtra("token", mLoginData?.token)
                    // DOCUMENT_TYPE gets the contribution details title string, read from the
                    // activity's resources.
                    i.putExtra("DOCUMENT_TYPE", mactivity?.resources?.getString(R.string.portfolio_chart_contribution_details))
                    // The raw report bytes are handed to ViewDocuments in a cache file (putReport).
                    ViewDocuments.putReport(i, mactivity, response)
                    mactivity?.startActivity(i)
                }

                override fun onVolleyError(error: VolleyError?) {
                    progressDialog?.dismiss()
                    progressDialog = null
                    Utility.getInstance().handleVolleyError(error!!, mactivity!!)
                }

                override fun onError(error: String?) {
                    progressDialog?.dismiss()
                    progressDialog = null
                    Utility.getInstance().showAlertPopUp(error!!, mactivity!!)
                }
            })
    }
}
