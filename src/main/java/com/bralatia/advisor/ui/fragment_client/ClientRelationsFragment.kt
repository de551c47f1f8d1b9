/*
 * Lists the relations of one client and opens a tabbed screen for a tapped relation. onViewCreated
 * reads the login data and a JSON client from the arguments, builds the RecyclerView, then calls
 * callApi, which shows a loader and sends a GET for that client's relations with this fragment as
 * listener. onResponse parses the body into ClientListModel and gives its data to the adapter.
 * Every callback hides the loader, and row taps reach onClick, which stacks a ClientTabFragment.
 */
package com.bralatia.advisor.ui.fragment_client

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ClientRelationAdapter
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ClientListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.MarketViewModel
import org.json.JSONObject

class ClientRelationsFragment : MasterMDFragment(), View.OnClickListener, ApiResponseListenerWIthRefrence {

    /**
     * Request code sent with the relations request and matched in onResponse to choose the parsing
     * branch.
     */
    private val REQUEST_LIST_ITEMS=101

    var mMarketViewModel: MarketViewModel? = null
    var mloginData: LoginModel.Data?=null
    private var clientData: ClientListModel.Datum? = null
    var mRecyclerAdapter:ClientRelationAdapter?=null


    private var REQUEST_TYPE=0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_client_relation, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read before initializeRecyclerView and callApi because callApi builds its
        // URL from clientData and sends mloginData's token; missing keys leave both null.
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        var dataSerializedString = arguments?.getString("KEY_DATA")
        clientData= Gson().fromJson(dataSerializedString, ClientListModel.Datum::class.java)
        if (activity != null) {
            mMarketViewModel = ViewModelProviders.of(activity!!).get(MarketViewModel::class.java)

        }

        initializeRecyclerView()

        callApi()
    }





    private  fun initializeRecyclerView(){
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = LinearLayoutManager(context)
        // The !! calls throw if the fragment is detached, so this runs from onViewCreated, when
        // view and context exist.
        mRecyclerAdapter=ClientRelationAdapter(context!!)
        val dividerItemDecoration =
            DividerItemDecoration(view!!.findViewById<RecyclerView>(R.id.recyclerview).getContext(),
                DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(activity!!,R.drawable.custom_divider)
        dividerItemDecoration.setDrawable(drawable!!)
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.addItemDecoration(dividerItemDecoration)
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter=mRecyclerAdapter
        mRecyclerAdapter?.setOnClicked(this::onClick)
    }

    override fun onClick(v: View?) {

        when (v?.id) {


            R.id.container -> {


                // The cast needs the clicked container's tag to hold a ClientListModel.Datum; any
                // other tag throws ClassCastException.
                var datum= v.tag as ClientListModel.Datum

                Log.d("displayData","" + datum)


                loadNextFragment(datum)
            }
        }


    }


    protected fun showLoader() {
        showIosDialog(activity)
    }

    protected fun hideLoader() {
        dismisIosDialog(activity)
    }

    fun callApi() {

        showLoader()

        REQUEST_TYPE=REQUEST_LIST_ITEMS

        var sectionIDS=""

        when (clientData?.clientTypeId){

            Constants.ClientTypeId.LegalPerson->{

            }

            Constants.ClientTypeId.Foundation->{

            }

            Constants.ClientTypeId.Trust->{

            }

            Constants.ClientTypeId.LegalPerson->{

                sectionIDS=""+Constants.UISectionId.family

            }

        }


        // For a clientId of 42 the URL is BASE_URL + "/api/Clients/42/Relations?uiSectionIds="
        // plus sectionIDS; the reply comes back to onResponse, onVolleyError or onError here.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity,
            Constants.BASE_URL + "/api/Clients/" + clientData?.clientId + "/Relations?uiSectionIds=" + sectionIDS,
            mloginData?.token,
            REQUEST_LIST_ITEMS, this
        )

    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {

        // The loader closes before parsing, so it also closes when the request code does not
        // match.
        hideLoader()
        Log.d("@@@response", "" + response)
        when (requestType) {


            REQUEST_LIST_ITEMS -> {

            // A null response becomes the text "null", which Gson parses to null, so setData then
            // receives null.
            val relationsModel = Utility.getInstance().getGsonObject().fromJson<ClientListModel>(
                response.toString(),
                ClientListModel::class.java
            )

            mRecyclerAdapter?.setData(relationsModel?.data as ArrayList<ClientListModel.Datum>?)
            }

        }

    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {

        // Failures only close the loader; the list keeps the data it had.
        hideLoader()
    }

    override fun onError(error: String?, requestType: Int?) {
        hideLoader()
    }




    fun  loadNextFragment(clientData: ClientListModel.Datum?){


        // The name comes from this fragment's own client, not the tapped row: clientFullName when
        // set, else first and last name joined by a space, so first "Ana" with no last name gives
        // "Ana " and a null first name prints as "null".
        val fullName="${if (this.clientData?.clientFullName!=null) { this.clientData?.clientFullName ?: "" } else { "${this.clientData?.clientFirstName} ${this.clientData?.clientLastName?:""}" }}"


        // The tapped row's targetClient becomes the new screen's client, and fromChild true makes
        // that screen page with its child fragment manager.
        addToBackStackWithAdd(activity,
            ClientTabFragment.InstantiateFragment(mloginData,clientData?.targetClient,fullName,true))



    }

    companion object {
        /**
         * Returns an instance without arguments, so onViewCreated leaves mloginData and clientData
         * null unless arguments are set before it is shown.
         */
        fun getNewInstance(): ClientRelationsFragment {
            return ClientRelationsFragment()
        }
    }

}
