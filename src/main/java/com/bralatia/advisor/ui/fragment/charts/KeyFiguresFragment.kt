/*
 * Shows a list of key-figure rows for one portfolio or consolidation account, and can also
 * download the key figures report. onCreateView decodes the selected entity from the "KEY_DATA"
 * JSON argument, using GlobalClass.accountType to pick the model, and reads the figure id and
 * login data. onActivityCreated then sets the title and sends one GET request. onResponse parses
 * the reply into keyFigureDataModel, and setDataInList filters those rows into a new adapter.
 * interfaceMethodForReport is a separate path: it fetches the report as bytes behind a progress
 * dialog and opens ViewDocuments with the result.
 */
package com.bralatia.advisor.ui.fragment.charts

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.KeyFiguresAdapter
import com.bralatia.advisor.communication.APIStringResponseListener
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.KeyFiguresModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import org.json.JSONObject

class KeyFiguresFragment : MDBaseFragment(), ApiResponseListenerWIthRefrence {
    private var mContext: Context? = null
    /**
     * Selects what is fetched and shown: -1 means maturing positions, and any other value is
     * matched against each row's reportingWidgetId.
     */
    private var keyFigureId = 0
    /**
     * Only one of this and consolidationData is filled, according to GlobalClass.accountType.
     * Every URL builder below checks the same flag to choose between them.
     */
    private var portFolioData: PortfolioListModel.Datum? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    private var groupTitle: String? = null
    private var mLoginData: LoginModel.Data? = null
    private var keyFigureDataModel: KeyFiguresModel? = null
    /**
     * Progress dialog for the report download. Each listener callback dismisses it and clears the
     * reference, so a finished download never leaves it showing.
     */
    private var dialog: ProgressDialog? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Arguments must be present at this point. The "KEY_DATA" string is JSON that Gson decodes
        // into whichever model the account type names.
        val mdToPortfolio = arguments!!.getString("KEY_DATA")
        keyFigureId = arguments!!.getInt("KEY_IDs")
        if (GlobalClass.accountType.equals("account")) {
            val gson = Gson()
            consolidationData = gson.fromJson(mdToPortfolio, ConsolidationListModel.Datum::class.java)
        } else {
            val gson = Gson()
            portFolioData = gson.fromJson(mdToPortfolio, PortfolioListModel.Datum::class.java)
        }
        groupTitle = arguments!!.getString("KEY_TITLE")
        mLoginData = if (arguments == null) null else arguments!!.getParcelable("KEY_USER_DETAILS")
        return inflater.inflate(R.layout.fragment_key_figures, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The context is captured here, before init runs, so it is set by the time setDataInList
        // builds the adapter with mContext!!.
        mContext = requireContext()
        init()
    }

    private fun init() {
        // The title comes from GlobalClass.KEY_DATA_SELECTED, not from the "KEY_TITLE" argument
        // stored in groupTitle.
        val tvTitle = view!!.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = GlobalClass.KEY_DATA_SELECTED

        getData()


    }

    private fun getData() {

        var date: String
        // A valuation date set in SettingModel takes precedence. When it is empty, the code falls
        // back to GlobalClass.valuationDate, which PortfolioChartAssetCurrencyPagerFragment sets
        // from the earliest-sorted position date.
        if (SettingModel.ValuationDate=="") {
            date = Utility.getInstance().getStandardFormat(GlobalClass.valuationDate)
        }
        else{
            date = Utility.getInstance().getStandardFormat(SettingModel.ValuationDate)
        }

        var apiHit:String?=null
        // The path prefix follows the account type, for example "/api/Portfolios/12" for a
        // portfolio with id 12.
        if (GlobalClass.accountType.equals("account")) {
            apiHit = "/api/Accounts/" + consolidationData?.accountId
        } else {
            apiHit = "/api/Portfolios/" + portFolioData?.portfolioId
        }

        // An id of -1 requests the maturing positions instead of the reporting widgets
        var url =""
        if (keyFigureId==-1)
        {
            url = Constants.BASE_URL + apiHit + "/" + "MaturingPosition" + "?positionDate=${date}&valuationCurrencyId=" +SettingModel.ValuationCurrency
        }
        else
        {
             // Any other id fetches all six reporting widgets in one call, comma separated, along
             // with the price feed, date and currency. setDataInList then keeps only the rows
             // whose widget id equals keyFigureId.
             url =
                Constants.BASE_URL + apiHit + "/" + "ReportingWidgetContent?reportingWidgetIds=" +
                        Constants.ReportingWidget.ReportingWidget_TopPositionsptfAccLevel10 + "," +
                        Constants.ReportingWidget.ReportingWidget_PortfolioTopPerformers + "," +
                        Constants.ReportingWidget.ReportingWidget_PortfolioWorsePerformers + "," +
                        Constants.ReportingWidget.ReportingWidget_PortfolioTopPerformersSinceInception + "," +
                        Constants.ReportingWidget.ReportingWidget_PortfolioWorsePerformersSinceInception + "," +
                        Constants.ReportingWidget.ReportingWidget_TopVolatileInstrument + "&fxFeedSource=" +
                        SettingModel.PriceFeed + "&valuationDate=${date}&valuationCurrencyId=" +SettingModel.ValuationCurrency
        }

        // The token is sent only when login data was passed in. The reply comes back through
        // onResponse, or through onError or onVolleyError on failure.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity, url,
            if (mLoginData != null) mLoginData!!.token else null, 104, this)
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        if (view?.findViewById<View>(R.id.progressBar) != null) {
            view?.let { view?.findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.GONE }
        }
        Log.e("TAG", "onResponse: $response")
        // The whole reply is parsed in one step, and the request type is not checked because this
        // fragment issues only one kind of API request.
        keyFigureDataModel = Utility.getInstance().gsonObject.fromJson<KeyFiguresModel>(response.toString(), KeyFiguresModel::class.java)
        setDataInList()
    }

    /**
     * Builds a new list on every response and replaces both the layout manager and the adapter, so
     * each reply fully replaces what is shown. For -1, every row is kept. Otherwise rows are
     * filtered by widget id in reply order: with ids 5, 7, 5 and keyFigureId 5, the first and
     * third rows are kept. Rows with a null widget id are skipped.
     */
    private fun setDataInList() {
        val resultsList: ArrayList<KeyFiguresModel.Datum> = ArrayList()
        if (keyFigureId==-1) {
            resultsList.addAll(keyFigureDataModel!!.data!!)
        }
        else
        {

            keyFigureDataModel?.data?.indices!!.forEach {
                var id  = keyFigureDataModel?.data!![it].reportingWidgetId
                if (id!=null)
                {
                    if (id==keyFigureId)
                    {
                        resultsList.add(keyFigureDataModel!!.data!![it])
                    }
                }
            }
        }


        view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager =
            LinearLayoutManager(
                mContext,
                RecyclerView.VERTICAL,
                false
            )


        // The adapter receives keyFigureId along with the filtered rows.
        val adapter = KeyFiguresAdapter(mContext!!, resultsList,keyFigureId)

    view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter

    }

    /**
     * Failures hide the progress bar and show a message, and the list stays as it was.
     */
    override fun onError(error: String?, requestType: Int?) {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
        activity?.let { Utility.getInstance().showAlertPopUp(error, it) }
    }
    /**
     * Same handling as onError, except the VolleyError is passed to handleVolleyError only when it
     * is non-null.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
        if (error != null) activity?.let { Utility.getInstance().handleVolleyError(error, it) }
    }



  /**
   * Public entry point for downloading the key figures report. The date uses
   * getdateMonthNameFormatForHolding rather than the standard format used by getData. The entity
   * is sent as an AccountId or PortfolioId query parameter, and TreeId is left empty.
   */
  public fun interfaceMethodForReport() {

      var date: String
      if (SettingModel.ValuationDate=="") {
          date = Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
      }
      else{
          date = Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)
      }
      var apiHit:String?=null
      if (GlobalClass.accountType.equals("account")) {
          apiHit = "&AccountId=" + consolidationData?.accountId
      } else {
          apiHit = "&PortfolioId=" + portFolioData?.portfolioId
      }


    val finalUrl = Constants.BASE_URL + "api/Reports/" + Constants.ReportName.KeyFigures + "/Download" + "?TreeId=&ReportingDate="+date+"&ReportingCurrencyId="+ SettingModel.ValuationCurrency+"&PriceFeed="+SettingModel.PriceFeed+apiHit+"&LanguageId="+SettingModel.Language

      // The dialog is non-cancelable and blocks the screen until one of the three callbacks below
      // dismisses it.
      dialog = ProgressDialog.show(activity, "", "Please wait...", true)
      ServerCommunication.getInstance().makeRequestGetReport(context, finalUrl, object : APIStringResponseListener {
          // The report bytes go to ViewDocuments through putReport, together with the token, the
          // selected entity as JSON and KEY_DATA_SELECTED as the document type. Portfolio data is
          // used whenever it is non-null.
          override fun onResponse(response: ByteArray?) {
              if (dialog != null) {
                  dialog!!.dismiss()
                  dialog = null
              }

              val intent = Intent(activity, ViewDocuments::class.java)
              // This requires login data; without it, this line throws.
              intent.putExtra("token", mLoginData!!.token)
              intent.putExtra("KEY_DATA",
                  Utility.getInstance().gsonObject.toJson(if (portFolioData != null) portFolioData else consolidationData))
              intent.putExtra("DOCUMENT_TYPE", GlobalClass.KEY_DATA_SELECTED)
              ViewDocuments.putReport(intent, activity, response)
              activity?.let { it.startActivity(intent) }
          }

          override fun onVolleyError(error: VolleyError?) {
              Utility.getInstance().logging("API ERROR-->", error.toString())
              // Every failure path dismisses the dialog before showing the error.
              if (dialog != null) {
                  dialog!!.dismiss()
                  dialog = null
              }
              activity?.let { Utility.getInstance().handleVolleyError(error!!, it) }
          }

          override fun onError(error: String?) {
              if (dialog != null) {
                  dialog!!.dismiss()
                  dialog = null
              }
              activity?.let { Utility.getInstance().showAlertPopUp(error, it) }
          }
      })

    }
}
