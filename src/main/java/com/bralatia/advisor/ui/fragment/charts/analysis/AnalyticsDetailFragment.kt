/*
 * Shows the holdings behind one tapped slice of an analytics chart. On view creation it reads the
 * login data, the chart type, the tapped widget and the portfolio or account from its arguments,
 * sets up the list, and then requests the positions for the valuation date. The response is sorted
 * by tree sort key and grouped into a tree of up to four levels. It is then narrowed to one
 * position type (14 for BOND widgets, 3 otherwise), and further to the holdings whose field for
 * the chart type equals the widget label. That result fills the adapter, or the suggestion text is
 * shown when it is empty, and tapping a row opens the holding tab for that position.
 */
package com.bralatia.advisor.ui.fragment.charts.analysis

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.AnalyticsDetailEquityBondAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.HoldingModelData
import com.bralatia.advisor.models.HoldingModelItemData
import com.bralatia.advisor.models.KeyFiguresModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.MAHoldingModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragments.PortfolioHoldingTabFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.DividerItemDecorator
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Comparator

/**
 * Implements View.OnClickListener so the adapter's row clicks come back through onClick.
 */
class AnalyticsDetailFragment : MasterMDFragment(), View.OnClickListener {

    /**
     * Created in initRecyclerView; applyFilter hands results to it only when it is non-null, so it
     * has to exist before the positions response arrives.
     */
    private var mRecyclerAdapter: AnalyticsDetailEquityBondAdapter?=null
    private var portFolioData: PortfolioListModel.Datum?=null
    private var consolidationData: ConsolidationListModel.Datum?=null
    var mloginData: LoginModel.Data? = null
    /**
     * Chart type taken from EQUITY_BOND_TYPE_DATA, 0 when absent; applyFilter chooses the compared
     * field by it, and a value with no branch there, 0 included, yields an empty result.
     */
    private var type: Int = 0
    /**
     * Tapped widget parsed from KEY_DATA; its widgetLabel is what every filter compares against,
     * and its type selects the BOND or the other position type.
     */
    private var mData: KeyFiguresModel.Datum? = null

    var holdingModelDataList: HoldingModelData?=null
    /**
     * Top level of the tree built by prepareHoldingTree: MAHoldingModel groups, with holdings at
     * the leaves.
     */
    var hModelDataList : ArrayList<Any>?=null
    var mTableArray : ArrayList<Any>?=null
    /**
     * Holdings of the single position type kept by createTableData.
     */
    var hModelDataFilterList : ArrayList<HoldingModelItemData>?=null
    /**
     * Holdings that also match the widget label for the current type; this list is given to the
     * adapter.
     */
    var hModelDataFinalFilterList : ArrayList<HoldingModelItemData>?=null

    /**
     * Valuation date after conversion by Utility, sent as the positionDate query value.
     */
    private var selectedDate: String = ""
    var isVisibleFragment: Boolean? = false
    val sdf1 = SimpleDateFormat("dd.MM.yyyy")
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.analytics_detail_frag, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are read before initRecyclerView and the request, because the URL needs the
        // portfolio or account id and the filters need mData and type.
        this.mloginData = arguments?.getParcelable<Parcelable>("KEY_USER_DETAILS") as LoginModel.Data?
        type = arguments?.getInt("EQUITY_BOND_TYPE_DATA", 0) ?: 0
        val jsonData = arguments?.getString("KEY_DATA")
        // A missing KEY_DATA leaves mData null, since Gson returns null for a null string.
        mData = Gson().fromJson(jsonData, KeyFiguresModel.Datum::class.java)
        // Only one of consolidationData and portFolioData is set; loadNextFragment relies on
        // consolidationData being non-null to detect account mode.
        if (GlobalClass.accountType.equals("account")) consolidationData = Gson().fromJson(arguments?.getString("KEY_PORTFOLIO_DATA"), ConsolidationListModel.Datum::class.java)
        else portFolioData = Gson().fromJson(arguments?.getString("KEY_PORTFOLIO_DATA"), PortfolioListModel.Datum::class.java)
        Log.d("widgetLabel","" + mData?.widgetLabel)
        // The adapter is set up before the request is made, so it is ready when the response fills
        // it.
        initRecyclerView()
        makeApiPortfolioDetails()


        // The toolbar title becomes the tapped widget's label.
        val homeActivity = activity as HomeActivity?
        homeActivity?.changeToolBarText(mData?.widgetLabel)
    }
    override fun onPause() {
        super.onPause()
    }
    override fun onStop() {
        super.onStop()

    }
    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(activity)
        view?.findViewById<RecyclerView>(R.id.recyclerview_basic)?.layoutManager = layoutManager
        mRecyclerAdapter = AnalyticsDetailEquityBondAdapter(activity)

        val dividerDrawable: Drawable? = activity?.resources?.getDrawable(
            R.drawable.abc_list_divider_material)
        val dividerItemDecorator = DividerItemDecorator(dividerDrawable!!)
        view?.findViewById<RecyclerView>(R.id.recyclerview_basic)?.addItemDecoration(dividerItemDecorator)
        // Row clicks from the adapter are sent to onClick, which reacts only to two view ids.
        mRecyclerAdapter?.setOnClicked { onClick(it) }
        view?.findViewById<RecyclerView>(R.id.recyclerview_basic)?.adapter = mRecyclerAdapter
    }

    override fun onClick(v: View?) {
        // Both accepted views carry their HoldingModelItemData as the tag, which the cast below
        // requires.
        if (v?.id == R.id.open_portfolio || v?.id == R.id.rl_detail_adapter_evaluation_container) {
            val model: HoldingModelItemData = v?.tag as HoldingModelItemData
            Log.d("@@##tag","" + model)
            val typeID = model.positionTypeId
            loadNextFragment(model)
        }
    }

    /**
     * In account mode a new PortfolioListModel.Datum is built whose portfolioId holds the account
     * id, so the holding tab always receives a portfolio object; the settings icon is hidden after
     * the child fragment is loaded.
     */
    fun loadNextFragment(datum: HoldingModelItemData) {
        // The holding's screen asks the transactions of the portfolio, or of the account (its id as portfolioId), shown here.
        GlobalClass.isAccont = consolidationData != null
        (activity as HomeActivity).OnLoadChildFragment(
            getString(R.string.lbl_portfolio),
            "FRAGMENT_PORTFOLIO_HOLDING_TAB",
            "FRAGMENT_PORTFOLIO_TAB",
            PortfolioHoldingTabFragment.InstantiateFragment(mloginData, datum, portFolioData ?: PortfolioListModel.Datum().apply { portfolioId = consolidationData?.accountId }, "")
        )

        (activity as HomeActivity?)?.settingIconLinear?.setVisibility(LinearLayout.GONE)
    }

    /**
     * The progress bar is looked up first, so nothing happens once the view is gone or the layout
     * has no bar.
     */
    protected fun showLoader() {
        if (view?.findViewById<View>(R.id.progressBar) != null) {
            requireView().findViewById<ProgressBar>(R.id.progressBar).setVisibility(View.VISIBLE)
        }
    }
    /**
     * Returns element 0 only when x is an array whose runtime element type is
     * HoldingModelItemData; any other value gives null, and the array must be non-empty because
     * index 0 is read unchecked.
     */
    fun getData(x: Any): HoldingModelItemData? {
        if (x is Array<*>) {
            val xArray = x
            if (xArray.isArrayOf<HoldingModelItemData>()) {
                return xArray[0] as HoldingModelItemData?
            }
        }
        return null
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's space in the layout.
     */
    protected fun hideLoader() {
        if (view?.findViewById<View>(R.id.progressBar) != null) {
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
        }
    }


    /**
     * Runs on the sorted response list: builds the grouping tree, keeps one position type and
     * passes it to applyFilter, which decides between the list and the suggestion text.
     */
    private fun createTableData(holdingModelDataList: ArrayList<HoldingModelItemData>) {

        // Each holding is inserted from level 0; groups with equal names at the same level merge,
        // so the input order only decides the order of the groups.
        hModelDataList = ArrayList<Any>()
        for (hModel in holdingModelDataList) {
            val modelData = MAHoldingModel()
            prepareHoldingTree(hModelDataList!!, 0, hModel!!, modelData)
        }
        // The response can arrive after the fragment has lost its view; returning here keeps
        // applyFilter's requireView calls from being reached then.
        if (context == null || view == null) return
        Log.d("@@@@it","" + hModelDataList)

        hModelDataFilterList = ArrayList<HoldingModelItemData>()
        // Holdings whose positionTypeId is null or any other value are dropped from both branches.
        if(mData?.type == "BOND") {
            for (hModel in holdingModelDataList) {
                if (hModel != null && hModel.positionTypeId != null && hModel.positionTypeId == 14) {
                    hModelDataFilterList?.add(hModel)
                }
            }
            Log.d("@@@@Bond","" + hModelDataFilterList?.size)
        }else{
            for (hModel in holdingModelDataList) {
                if (hModel != null &&  hModel.positionTypeId != null && hModel.positionTypeId == 3) {
                    hModelDataFilterList?.add(hModel)
                }
            }
            Log.d("@@@@Equity","" + hModelDataFilterList?.size)
        }

        applyFilter(type,hModelDataFilterList!!)

    }
    /**
     * Builds the final list from scratch on each call, comparing one holding field per chart type
     * with the widget label, then shows the list or the suggestion text.
     */
    private fun applyFilter(equityBondSelectedTypeID: Int, hModelDataFilterList: java.util.ArrayList<HoldingModelItemData>) {
        hModelDataFinalFilterList = ArrayList<HoldingModelItemData>()
        // each chart type matches the tapped widget label against a different holding field
        when (equityBondSelectedTypeID) {
            // Types 4 and 17 match instrumentName exactly against the untrimmed label.
            4 -> {
                    for (hModel in hModelDataFilterList) {
                        if (hModel?.instrumentName.equals(mData?.widgetLabel)) {
                            hModelDataFinalFilterList?.add(hModel!!)
                        }
                    }
                Log.d("@@@@Equity","" + hModelDataFinalFilterList?.size)
            }

            // Type 5 ignores the label and keeps every holding of the position type.
            5 -> {
                    for (hModel in hModelDataFilterList) {
                        hModelDataFinalFilterList?.add(hModel!!)
                    }
                Log.d("@@@@Equity","" + hModelDataFinalFilterList?.size)
            }
            // Type 6 only matches labels containing "/"; for "AA / A" the parts trim to "AA" and
            // "A", and a holding is added once for each part its ratingGroupLabel equals.
            6 -> {
                    for (hModel in hModelDataFilterList) {
                        if (mData?.widgetLabel?.contains("/") == true) {
                            // The limit of 5 keeps any further slashes inside the last part:
                            // "a/b/c/d/e/f" gives five parts, the last being "e/f".
                            val labels = mData?.widgetLabel?.split("/".toRegex(), 5)?.toTypedArray()
                            for (label in labels!!) {
                                if (hModel?.ratingGroupLabel.equals(label.trim())) {
                                    hModelDataFinalFilterList?.add(hModel!!)
                                }
                            }
                        }
                    }
                Log.d("@@@@Equity","" + hModelDataFinalFilterList?.size)
            }
            // Type 7 compares durationRange with the label.
            7 -> {
                    for (hModel in hModelDataFilterList) {
                        if (hModel?.durationRange.equals(mData?.widgetLabel)) {
                            hModelDataFinalFilterList?.add(hModel!!)
                        }
                    }
                Log.d("@@@@Equity","" + hModelDataFinalFilterList?.size)
            }
            // Types 8 and 16 both compare supersectorDesc.
            8 -> {
                    for (hModel in hModelDataFilterList) {
                        if (hModel?.supersectorDesc.equals(mData?.widgetLabel)) {
                            hModelDataFinalFilterList?.add(hModel!!)
                        }
                    }
                Log.d("@@@@Equity","" + hModelDataFinalFilterList?.size)
            }
            // Types 9 and 22 compare regionDesc with the untrimmed label, while type 15 trims it
            // first.
            9 -> {
                    for (hModel in hModelDataFilterList) {
                        if (hModel?.regionDesc.equals(mData?.widgetLabel)) {
                            hModelDataFinalFilterList?.add(hModel!!)
                        }
                    }
                Log.d("@@@@Equity","" + hModelDataFinalFilterList?.size)
            }
            // Type 10 accepts a match on row1Col3, instrumentName or instrumentNameLong against
            // the trimmed label; the or-condition adds a holding at most once.
            10 -> {
                    for (hModel in hModelDataFilterList) {

                        if ((hModel?.row1Col3.equals(mData?.widgetLabel?.trim())) || (hModel?.instrumentName.equals(mData?.widgetLabel?.trim())) || (hModel?.instrumentNameLong.equals(mData?.widgetLabel?.trim()))){
                            hModelDataFinalFilterList?.add(hModel!!)
                        }
                    }
                Log.d("@@@@Equity","" + hModelDataFinalFilterList?.size)
            }
            // Types 12 and 14 both compare row1Col1.
            12 -> {
                    for (hModel in hModelDataFilterList) {
                            if (hModel?.row1Col1.equals(mData?.widgetLabel)) {
                            hModelDataFinalFilterList?.add(hModel!!)
                        }
                    }
                Log.d("@@@@Equity","" + hModelDataFinalFilterList?.size)
            }
            14 -> {
                    for (hModel in hModelDataFilterList) {
                        if (hModel?.row1Col1.equals(mData?.widgetLabel)) {
                            hModelDataFinalFilterList?.add(hModel!!)
                        }
                    }
                Log.d("@@@@Equity","" + hModelDataFinalFilterList?.size)
            }
            15 -> {
                    for (hModel in hModelDataFilterList) {

                        if (hModel?.regionDesc.equals(mData?.widgetLabel?.trim())) {
                            hModelDataFinalFilterList?.add(hModel!!)
                        }
                    }
                Log.d("@@@@Equity","" + hModelDataFinalFilterList?.size)
            }
            16 -> {
                    for (hModel in hModelDataFilterList) {
                        if (hModel?.supersectorDesc.equals(mData?.widgetLabel)) {
                            hModelDataFinalFilterList?.add(hModel!!)
                        }
                    }
                Log.d("@@@@Equity","" + hModelDataFinalFilterList?.size)
            }
            17 -> {
                    for (hModel in hModelDataFilterList) {
                        if (hModel?.instrumentName.equals(mData?.widgetLabel)) {
                            hModelDataFinalFilterList?.add(hModel!!)
                        }
                    }
                Log.d("@@@@Equity","" + hModelDataFinalFilterList?.size)
            }
            22 -> {
                    for (hModel in hModelDataFilterList) {
                        if (hModel?.regionDesc.equals(mData?.widgetLabel)) {
                            hModelDataFinalFilterList?.add(hModel!!)
                        }
                    }
                Log.d("@@@@Equity","" + hModelDataFinalFilterList?.size)
            }
            // Type 23 compares the third tree level's display name.
            23 -> {
                for (hModel in hModelDataFilterList) {
                    if (hModel?.treeRuleDisplayName3.equals(mData?.widgetLabel)) {
                        hModelDataFinalFilterList?.add(hModel!!)
                    }
                }
                Log.d("@@@@Equity","" + hModelDataFinalFilterList?.size)
            }
        }
        // A non-empty result hides the suggestion text and replaces the adapter data; an empty one
        // shows the text and leaves the adapter's earlier data in place.
        if (hModelDataFinalFilterList != null && hModelDataFinalFilterList!!.size > 0) {
            requireView().findViewById<TextView>(R.id.suggestion_text_view).visibility = View.GONE
            if (mRecyclerAdapter != null) {
                mRecyclerAdapter!!.setData(hModelDataFinalFilterList!!)
            }
        } else {
            requireView().findViewById<TextView>(R.id.suggestion_text_view).visibility = View.VISIBLE
        }
    }
    /**
     * Recursively places one holding into the tree: level L uses display name L+1 as the group
     * name and name L+2 to decide whether to go deeper, so levels 0 to 3 are reachable. For names
     * "A","B","","" the holding ends in group "B" inside group "A".
     */
    fun prepareHoldingTree(array: ArrayList<Any>, level: Int, positionModel: HoldingModelItemData, parentModel: MAHoldingModel) {
        var levelName: String? = ""
        var childLevelName: String? = ""
        // Level 3 has no child name, so the recursion stops there at the latest.
        when (level) {
            0 -> {
                levelName = positionModel.getTreeRuleDisplayName1()
                childLevelName = positionModel.getTreeRuleDisplayName2()
            }
            1 -> {
                levelName = positionModel.getTreeRuleDisplayName2()
                childLevelName = positionModel.getTreeRuleDisplayName3()
            }
            2 -> {
                levelName = positionModel.getTreeRuleDisplayName3()
                childLevelName = positionModel.getTreeRuleDisplayName4()
            }
            3 -> {
                levelName = positionModel.getTreeRuleDisplayName4()
                childLevelName = ""
            }
        }
        var matchingModel: MAHoldingModel? = null
        //в верхнем уровне может быть позиция, name не будет, входить в группу не нужно
        if (levelName != null && levelName.length > 0) {
            var m: MAHoldingModel?
            //находим модель в который нужно вставить
            for (model: Any in array) {
                // Entries that are holdings rather than groups cast to null and never match.
                m = model as? MAHoldingModel
                if (m?.name == levelName) {
                    matchingModel = m
                    break
                }
            }
        }
        //если не найден, создаём новый
        if (matchingModel == null) {
            // A null or empty levelName skips the search above, so each such holding gets its own
            // unnamed group at this level.
            matchingModel = MAHoldingModel()
            matchingModel.name = if (levelName == null) "" else levelName
            // colorlevel runs from 1 to 4, one more than the level.
            matchingModel.colorlevel = level + 1
            array.add(matchingModel)
        }
        //если в позиции есть следующий уровень
        if ((childLevelName?.length ?: 0) > 0) {
            //добавляем следующий уровень позиции в найденную модель
            prepareHoldingTree(matchingModel.array, level + 1, positionModel, matchingModel)
            //высчитываем сумму родителя
            matchingModel.calculateTotal()
            //если уровней больше нет, вставляем позицию
        } else {
            // Totals are recalculated after every insert, and in the recursive branch after the
            // child returns, so each ancestor's total is refreshed on the way back up.
            matchingModel.array.add(positionModel)
            matchingModel.calculateTotal()
            //сортировка
            if (matchingModel.array.size > 0 && matchingModel.array[0] is HoldingModelItemData) {
                // Sorts a group's holdings by row1Col1, then by row1Col3 when row1Col1 is equal;
                // the sort is repeated after each insert.
                Collections.sort(matchingModel.array as List<HoldingModelItemData?>?, object : Comparator<HoldingModelItemData?> {
                    override fun compare(itemOne: HoldingModelItemData?, itemTwo: HoldingModelItemData?): Int {
                        var compared = 0
                        val row1Col1: String? = itemOne?.getRow1Col1()
                        // When itemOne's row1Col1 is null the result stays 0, so such holdings
                        // compare as equal to any other; a null on itemTwo's side is compared as
                        // "".
                        if (row1Col1 != null) compared = row1Col1.compareTo(itemTwo?.getRow1Col1() ?: "")
                        if (itemOne?.getRow1Col1()?.equals(itemTwo?.getRow1Col1() ?: "") == true) {
                            compared = itemOne?.getRow1Col3()?.compareTo(itemTwo?.getRow1Col3() ?: "") ?: 0
                        }
                        return compared
                    }
                })
            }
        }
    }
    /**
     * Shows the loader, picks the valuation date and requests the positions of the account or
     * portfolio; every callback hides the loader first.
     */
    private fun makeApiPortfolioDetails() {

        showLoader()
        // The global valuation date wins when non-empty; otherwise the settings date is used, both
        // converted by Utility.
        if (GlobalClass.valuationDate != "") {
            selectedDate =
                Utility.getInstance().getConvertedStringDateMonthFormat(GlobalClass.valuationDate)
            selectedDate =
                Utility.getInstance().getConvertedStringDateMonthFormat(GlobalClass.valuationDate)
        } else {
            selectedDate =
                Utility.getInstance().getConvertedStringDateMonthFormat(SettingModel.ValuationDate)
            selectedDate =
                Utility.getInstance().getConvertedStringDateMonthFormat(SettingModel.ValuationDate)
        }

        // The path uses /api/Accounts/{accountId} in account mode and
        // /api/Portfolios/{portfolioId} otherwise, with the valuation currency from the settings
        // and the login token.
        ServerCommunication.getInstance().makeServiceGetRequest(activity, Constants.BASE_URL + (if (GlobalClass.accountType.equals("account")) "/api/Accounts/" + consolidationData?.accountId else "/api/Portfolios/" + portFolioData?.portfolioId) + "/Positions?positionDate=" + selectedDate + "&fxFeedSource=1&fundSplitting=false&valuationCurrencyId=" + SettingModel.ValuationCurrency, mloginData?.token, object : APIResponseListener {
            override fun onResponse(response: JSONObject?) {
                hideLoader()
                Log.d("@@@@it","" + response)
                // The whole JSON response is parsed into HoldingModelData with Utility's Gson
                // instance.
                holdingModelDataList = Utility.getInstance().gsonObject.fromJson(response.toString(), HoldingModelData::class.java)

                // All three checks must hold; otherwise, or with an empty list, nothing is filled
                // and the screen keeps its current state.
                if (holdingModelDataList?.message?.message == "Success" && holdingModelDataList?.message?.messageCode == 200 && holdingModelDataList?.message?.messageSource?.contains("Positions") == true) {
                    if ((holdingModelDataList?.mdataList?.size ?: 0) > 0) {
                        // Sorting by treeNodeSort, with null as "", comes first, so groups are
                        // created in that order when the tree is built.
                        Collections.sort(holdingModelDataList!!.mdataList, object : Comparator<HoldingModelItemData> {
                            override fun compare(itemOne: HoldingModelItemData?, itemTwo: HoldingModelItemData?): Int {
                                var eq :String? = itemOne?.treeNodeSort
                                var eq1 :String? = itemTwo?.treeNodeSort
                                if (eq == null) eq = "";
                                if (eq1 == null) eq1 = "";
                                return eq.compareTo(eq1)
                            }
                        })
                     createTableData(holdingModelDataList!!.mdataList)
                    }
                }
            }

            // Request errors show the suggestion text; the view lookups use view? because the
            // fragment may already be gone.
            override fun onError(strError: String?) {
                hideLoader()
                view?.findViewById<TextView>(R.id.suggestion_text_view)?.visibility = View.VISIBLE
            }

            override fun onVolleyError(error: VolleyError?) {
                hideLoader()
                view?.findViewById<TextView>(R.id.suggestion_text_view)?.visibility = View.VISIBLE
            }

        })
    }
}
