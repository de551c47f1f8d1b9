/*
 * Shows an instrument's documents grouped by country and by document type, and opens a chosen
 * document in ViewDocuments. onViewCreated reads the user, instrument and model from the
 * arguments, sets up the list and requests all of the instrument's documents. The reply is sorted
 * by country sortOrder and cut to one entry per countryId to fill validityCountryList. The first
 * country is then shown and its documents fetched, and each per-country reply is grouped by
 * documentTypeId and given to InstrumentDocumentAdapter. Clicks on a view tagged with a
 * ValidityCountryData repeat the per-country fetch, and a serial number lets only the latest reply
 * reach the list, while tapping a document language downloads that file's bytes for ViewDocuments.
 */
package com.bralatia.advisor.ui.fragment_instruments

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.InstrumentDocumentAdapter
import com.bralatia.advisor.communication.APIStringResponseListener
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.InstrumentData
import com.bralatia.advisor.models.InstrumentDataModel
import com.bralatia.advisor.models.InstrumentDocumentModel
import com.bralatia.advisor.models.InstrumentDocumetDataItem
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.ValidityCountryData
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import org.json.JSONObject
import java.util.LinkedHashMap

class InstrumentDocumentFrag : MasterMDFragment(), View.OnClickListener, ApiResponseListenerWIthRefrence {
    companion object {
        /**
         * The returned fragment has no arguments, so the caller has to set the KEY_USER_DETAILS,
         * KEY_INSTRUMENT_DATA and KEY_INSTRUMENT_DATA_MODEL parcelables that onViewCreated reads.
         */
        fun getNewInstance(): InstrumentDocumentFrag {
            return InstrumentDocumentFrag()
        }
    }

    private val REQUEST_VIEW_DOC = 102
    private var REQUEST_TYPE = 0
    //Variables
    private var TAG: String? = "InstrumentDocumentFrag"
    var instrumentDataModel: InstrumentDataModel? = null
    var instrumentData:InstrumentData? = null
    var mloginData: LoginModel.Data? = null
    private  var mInstrumentDocumentModel:InstrumentDocumentModel? = null
    private var documentDataForSingleCountry:InstrumentDocumentModel? = null
    var mRecyclerAdapter:InstrumentDocumentAdapter? = null
    private var validityCountryList:ArrayList<ValidityCountryData>? = null
    /**
     * Request codes passed to ServerCommunication with each documents request. onResponse compares
     * the requestType it receives against them to choose the all-documents branch or the
     * single-country branch.
     */
    private val REQUEST_DOCUMENT_TYPE = 20111
    private val REQUEST_DOCUMENT_COUNTRY_ID_TYPE = 20112
    /**
     * Raised by one for every per-country request. A reply is used only if the serial captured
     * when its request was sent still equals this value, so a late reply for an earlier country is
     * dropped.
     */
    private var countryRequestSerial = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.instrument_doc_frag, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three values come from the arguments and may be null. The request URLs and the token
        // read them through safe calls.
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")

        instrumentData = arguments?.getParcelable("KEY_INSTRUMENT_DATA")
        instrumentDataModel = arguments?.getParcelable("KEY_INSTRUMENT_DATA_MODEL")

        val analystOption = getView()?.findViewById<ConstraintLayout>(R.id.analyst_option)
        analystOption?.visibility = View.VISIBLE

        initializeRecyclerView()
        mColors = java.util.ArrayList<Int>()
        // Copies Utility's color list into mColors. activity!! throws if the fragment is not
        // attached at this point.
        mColors.addAll(Utility.getInstance()?.getColorlist(activity!!) as Collection<Int>)
        requireView().findViewById<AppCompatImageView>(R.id.filter_img)
            .setOnClickListener(this)
        // The filter icon's parent forwards its own clicks to the icon, so a tap anywhere in that
        // container reaches the filter_img branch of onClick.
        requireView().findViewById<View>(R.id.filter_img).let { i -> (i.parent as View).setOnClickListener { i.performClick() } }
        // This first request starts the chain: its reply, handled in onResponse, sends the
        // per-country request for the first country.
        callApiForDocuments()
        // The filter icon is passed to Utility.setImageBgColor only when GlobalClass.bgColor is
        // non-zero and the fragment is attached.
        if (GlobalClass.bgColor!= 0) {
            if(activity != null){
                Utility.getInstance().setImageBgColor( requireView().findViewById<AppCompatImageView>(R.id.filter_img),getActivity())
            }
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // On becoming visible, onResume is run again, and here that only calls the superclass.
        if (isVisibleToUser) {
            onResume();
        }
    }

    override fun onResume() {
        super.onResume()
    }

    var mColors: java.util.ArrayList<Int> = java.util.ArrayList<Int>()


    override fun onClick(v: View?) {
        // Clicks come both from the fragment's own views and from the adapter (see
        // initializeRecyclerView). The branch is chosen by view id, and the payload is read from
        // the view's tag.
        when (v?.id){
          R.id.filter_img ->{
              showPopUp(requireView().findViewById<View>(R.id.filter_img))
          }
          // these views take no action on click
          R.id.currency_code, R.id.title_tv_name, R.id.title_tv_opinion ->{

          }
            R.id.doc_lang_paramView ->{
                // The language entry's tag must hold an InstrumentDocumetDataItem; any other tag
                // type throws ClassCastException.
                val data = v?.tag as InstrumentDocumetDataItem
                makeOverViewDownloadReportPackageCall(data)
            }
          // A click on currency_foreground_view ends here, because when takes the first matching
          // branch, even though the id is also listed in the country branch below.
          R.id.currency_foreground_view ->{

          }
          R.id.currency_name,R.id.currency_layout,R.id.currency_flag,R.id.currency_foreground_view ->{
           // Country views must carry a ValidityCountryData tag, and a null countryId requests
           // country 0. The label and flag are updated right after the request is sent, without
           // waiting for its reply.
           val data = v?.tag as ValidityCountryData
              callApiForDocumentsWithCountryId(data.countryId ?: 0)

              requireView().findViewById<TextView>(R.id.currency_name).text = data.countryDesc
              if (data.countryIsoText2 != null && !TextUtils.isEmpty(data.countryIsoText2)) {
                  var flag_name = data.countryIsoText2!!.lowercase()

                  // The flag file name is the lowercased countryIsoText2 plus ".png", so "DE"
                  // gives "de.png". That file is loaded from the organization files endpoint into
                  // currency_flag.
                  flag_name = "$flag_name.png"

                 Glide.with(context!!).load(
                        Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + flag_name
                            .toString()
                    ).into(requireView().findViewById<ImageView>(R.id.currency_flag))
              }
          }
            else ->{

            }
        }
    }

    protected fun showLoader() {
        // Both loader methods do nothing when the view is gone or has no progressBar. hideLoader
        // uses INVISIBLE, so the bar keeps its space in the layout.
        if(view?.findViewById<ProgressBar>(R.id.progressBar) != null){
            view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
        }
    }

    protected fun hideLoader() {
        if(view?.findViewById<ProgressBar>(R.id.progressBar) != null){
            view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.INVISIBLE
        }
    }

    /**
     * The loader shown here is hidden by onResponse, onError or onVolleyError, which all call
     * hideLoader. An exception thrown while sending is only printed.
     */
    private fun callApiForDocuments() {
        showLoader()
        try {
            REQUEST_TYPE = REQUEST_DOCUMENT_TYPE
            ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                activity,
                Constants.BASE_URL + "/api/Instruments/" + instrumentDataModel?.data?.instrumentId + Constants.DOCUMENTS,
                mloginData?.getToken(),
                REQUEST_DOCUMENT_TYPE,this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * "&enc=true" is appended to the item's documentUrl for both the log line and the request. The
     * download uses makeRequestGetReport with its own listener, not onResponse, so the request
     * codes play no part here.
     */
    private fun makeOverViewDownloadReportPackageCall(mDataItems: InstrumentDocumetDataItem?) {
        REQUEST_TYPE = REQUEST_VIEW_DOC
        showLoader()

        Utility.getInstance().logging(
            "UrlString-->",
            mDataItems?.documentUrl.toString() + "&enc=true"
        )
        ServerCommunication.getInstance().makeRequestGetReport(context,
            mDataItems?.documentUrl.toString() + "&enc=true",
            object : APIStringResponseListener {

                override fun onResponse(response: ByteArray?) {
                    hideLoader()
                    // The downloaded bytes go to ViewDocuments in a cache file, together with
                    // the token and the item, so the viewer does not fetch them again.
                    val intent = Intent(activity, ViewDocuments::class.java)
                    // mloginData must be set by now, because !! throws on null.
                    intent.putExtra("token", mloginData!!.token)
                    intent.putExtra("mdataItem", mDataItems as Parcelable?)
                    ViewDocuments.putReport(intent, getActivity(), response)
                    getActivity()?.startActivity(intent)
                }

                override fun onError(error: String?) {
                    hideLoader()
                    // The error text and the attached activity are forced with !!, so both must be
                    // non-null; the same holds for the VolleyError below.
                    Utility.getInstance().showAlertPopUp(error!!, activity!!)
                }

                override fun onVolleyError(error: VolleyError?) {
                    hideLoader()
                    Utility.getInstance().handleVolleyError(error!!, activity!!)
                }
            }
        )
    }

    private fun callApiForDocumentsWithCountryId(coutryId:Int) {
        showLoader()
        // Example: choosing country A sends serial 1, then choosing B sends serial 2. If A's reply
        // arrives last, its serial 1 no longer equals 2, so it is dropped and B's list stays. A
        // dropped reply does not hide the loader; the current one does.
        val serial = ++countryRequestSerial
        try {
            REQUEST_TYPE = REQUEST_DOCUMENT_COUNTRY_ID_TYPE
            ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                activity,
                Constants.BASE_URL + "/api/Instruments/" + instrumentDataModel?.data?.instrumentId + Constants.DOCUMENTS + Constants.COUNTRYID +coutryId,
                mloginData?.getToken(),
                REQUEST_DOCUMENT_COUNTRY_ID_TYPE, object : ApiResponseListenerWIthRefrence by this@InstrumentDocumentFrag {
                    // Only the reply to the latest country asked for is shown.
                    override fun onResponse(response: JSONObject?, requestType: Int?) {
                        if (serial == countryRequestSerial) this@InstrumentDocumentFrag.onResponse(response, requestType)
                    }
                })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The two branches are separate ifs on requestType. Per-country replies arrive here only
     * through the serial check in callApiForDocumentsWithCountryId, the one place that forwards
     * them.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        hideLoader()
        if(requestType ==REQUEST_DOCUMENT_TYPE){
            mInstrumentDocumentModel =  Utility.getInstance().gsonObject
                .fromJson(
                    response.toString(),
                    InstrumentDocumentModel::class.java
                )
            // The sort is stable, and a missing country or sortOrder counts as 0, so sortOrders 3,
            // null, 1 end as null, 1, 3. removeDuplicates then keeps the first item for each
            // countryId, so the country with the lowest sortOrder comes first.
            java.util.Collections.sort(mInstrumentDocumentModel?.data){o1: InstrumentDocumetDataItem?, o2: InstrumentDocumetDataItem? ->
                (o1?.validityCountry?.sortOrder ?: 0).compareTo(o2?.validityCountry?.sortOrder ?: 0) }
            validityCountryList = ArrayList()
            val validityCountryDataList: ArrayList<InstrumentDocumetDataItem> = removeDuplicates(mInstrumentDocumetDataItem = mInstrumentDocumentModel?.data)
            for (dataItem in validityCountryDataList) {
                // A country whose sortOrder is null is left out of validityCountryList, even
                // though the sort placed it at 0.
                if(dataItem.validityCountry?.sortOrder != null){
                    validityCountryList?.add(dataItem.validityCountry!!)
                }
            }

            // The view check skips the UI update and the follow-up request when the reply arrives
            // after the view is gone. Only the first country is fetched here; the others wait for
            // a click on a country view.
            if(validityCountryList !=null && validityCountryList!!.size >0 && view != null){
                val firstCountry = validityCountryList!!.get(0)
              //   setting first country for api call
                requireView().findViewById<TextView>(R.id.currency_name).text = firstCountry.countryDesc
                if (firstCountry.countryIsoText2 != null && !TextUtils.isEmpty(firstCountry.countryIsoText2)) {
                    var flag_name = firstCountry.countryIsoText2!!.lowercase()

                    flag_name = "$flag_name.png"

                    Glide.with(context!!).load(
                        Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + flag_name
                            .toString()
                    ).into(requireView().findViewById<ImageView>(R.id.currency_flag))
                }

                callApiForDocumentsWithCountryId(coutryId = firstCountry.countryId ?: 0)
            }
        }
        if(requestType == REQUEST_DOCUMENT_COUNTRY_ID_TYPE){
            documentDataForSingleCountry = Utility.getInstance().gsonObject
                .fromJson(
                    response.toString(),
                    InstrumentDocumentModel::class.java
                )
            if(documentDataForSingleCountry?.data != null){
                // Only a non-null data list is grouped. A reply without data leaves the adapter
                // with whatever it last received.
                getSameTypeDocuments(documentDataForSingleCountry?.data)
            }

        }

    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        // Failures only hide the loader. No message is shown and the list is left as it was.
        hideLoader()
    }

    override fun onError(error: String?, requestType: Int?) {
        hideLoader()
    }

    private fun initializeRecyclerView() {
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView?>(R.id.recyclerview)?.layoutManager = layoutManager
        mRecyclerAdapter = InstrumentDocumentAdapter(context)
        var dividerItemDecoration = DividerItemDecoration(
            requireView().findViewById<RecyclerView?>(R.id.recyclerview)?.context,
            DividerItemDecoration.VERTICAL
        )

        dividerItemDecoration = DividerItemDecoration(
            requireView().findViewById<RecyclerView>(R.id.recyclerview).context, DividerItemDecoration.VERTICAL
        )
        // The attached activity and the custom_divider drawable are both forced with !!, so a
        // missing one throws.
        val drawabless: Drawable? = ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)
        dividerItemDecoration.setDrawable(drawabless!!)
        requireView().findViewById<RecyclerView?>(R.id.recyclerview)?.addItemDecoration(dividerItemDecoration)
        requireView().findViewById<RecyclerView?>(R.id.recyclerview)?.adapter = mRecyclerAdapter
        // Item clicks in the adapter are routed into onClick, where the doc_lang_paramView branch
        // opens the document.
        mRecyclerAdapter?.setOnClicked(this::onClick)
    }

    private fun showPopUp(view: View) {
        // validityCountryList stays null until the first documents reply is handled, so a tap
        // before then hands the pop-up null. The fragment itself is set as the pop-up's callback.
        val popUp = InstrumentDocumentCountryPopUpFragment(activity!!)
        popUp.show(view,validityCountryList)
        popUp.setCallback(this)
    }

    /**
     * Keeps the first item seen for each validityCountry countryId. The comparator returns 1 for
     * the remaining distinct items, so each new item goes after the ones already held and
     * insertion order (the sortOrder order) is kept. A null list throws.
     */
    fun removeDuplicates(mInstrumentDocumetDataItem: java.util.ArrayList<InstrumentDocumetDataItem>?):
            java.util.ArrayList<InstrumentDocumetDataItem> {
        val listToSet: java.util.TreeSet<InstrumentDocumetDataItem> = java.util.TreeSet<InstrumentDocumetDataItem>(object : java.util.Comparator<InstrumentDocumetDataItem?> {
            override fun compare(o1: InstrumentDocumetDataItem?, o2: InstrumentDocumetDataItem?): Int {
                return (if (o1?.validityCountry?.countryId == o2?.validityCountry?.countryId) 0 else 1)
            }
        })
        listToSet.addAll(mInstrumentDocumetDataItem!!.distinctBy { it.validityCountry?.countryId })
        return java.util.ArrayList<InstrumentDocumetDataItem>(listToSet)
    }

    /**
     * Groups the current country's documents by documentTypeId, reading
     * documentDataForSingleCountry directly rather than its parameter. Type ids are collected in
     * first-seen order. For each id, every matching item goes into a list, and the map key is the
     * last item of that type. Example: types 5, 7, 5 give item3 → [item1, item3], then item2 →
     * [item2].
     */
    fun getSameTypeDocuments(mInstrumentDocumetDataItem: java.util.ArrayList<InstrumentDocumetDataItem>?){
        val listToSet: java.util.LinkedHashSet<Int?> = java.util.LinkedHashSet<Int?>()
        for (itemDta in documentDataForSingleCountry?.data!!) {
            listToSet.add(itemDta?.documentTypeId)
        }
        val map: LinkedHashMap<InstrumentDocumetDataItem, ArrayList<InstrumentDocumetDataItem>> = LinkedHashMap()

        var item : InstrumentDocumetDataItem?
        for (i in listToSet) {
            var data:java.util.ArrayList<InstrumentDocumetDataItem> = arrayListOf()
            item = null
            for (dataItem in documentDataForSingleCountry?.data!!) {
                if(i == dataItem?.documentTypeId) {
                    item = dataItem
                    data.add(dataItem)
                }
            }
            map[item!!] = data
        }
        // The map goes to the adapter with its keys in first-seen type order.
        mRecyclerAdapter?.setData(map)

    }


}
