package com.bralatia.advisor.ui.fragment_instruments.keyData

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.EquityProfileLayout
import com.bralatia.advisor.models.FundSalesRegistrationData
import com.bralatia.advisor.models.InstrumentData
import com.bralatia.advisor.models.InstrumentDataModel
import com.bralatia.advisor.models.InvestmentRationalLayoutModel
import com.bralatia.advisor.models.KeyDataNameValueModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.MyRatingLayoutData
import com.bralatia.advisor.models.ProfileHighlights
import com.bralatia.advisor.models.Tags
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import kotlinx.android.synthetic.main.fragment_keydata.*
import java.util.ArrayList

class KeyDataFragment : MasterMDFragment(), View.OnClickListener, ApiResponseListenerWIthRefrence {

    companion object {
        /**
         * The bundle should carry the instrument data, instrument model and user details keys read
         * in onActivityCreated.
         */
        fun getNewInstance(arg: Bundle): KeyDataFragment {
            val fragment = KeyDataFragment()
            fragment.arguments = arg
            return fragment
        }
    }

    private var dialog: ProgressDialog? = null
    var adapter: KeyDataFragmentAdapter? = null
    var listInstument: InstrumentData? = null
    var instrumentdata: InstrumentDataModel? = null
    var popupMenulist: ArrayList<String>? = null
    var menu: PopupMenu? = null
    var mloginData: LoginModel.Data? = null
    var highlights: ArrayList<ProfileHighlights>? = null
    var tags: List<Tags>? = null
    var terms: ArrayList<KeyDataNameValueModel>? = null
    var devidents: ArrayList<KeyDataNameValueModel>? = null
    var rating: ArrayList<MyRatingLayoutData>? = null
    var keyFigure: ArrayList<KeyDataNameValueModel>? = null
    var riskFigure: ArrayList<KeyDataNameValueModel>? = null
    var couponArray: ArrayList<KeyDataNameValueModel>? = null
    var correlation: ArrayList<KeyDataNameValueModel>? = null
    var tax: ArrayList<KeyDataNameValueModel>? = null
    var classificationArray: ArrayList<KeyDataNameValueModel>? = null
    var landing: ArrayList<KeyDataNameValueModel>? = null
    var profile: EquityProfileLayout? = null
    var salesRegistrationData: ArrayList<FundSalesRegistrationData>? = null
    var investmentRationalLayoutModel: InvestmentRationalLayoutModel? = null
    var viewType: String? = null

    /**
     * Reference code passed with the profile request and handed back with its response.
     */
    private var REQUEST_KEYDATA_PROFILE = 131
    var balanceFilter: ArrayList<String>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_keydata, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without these arguments the fields stay null and the views below fall back to empty text
        // and no server request.
        instrumentdata =
            this.arguments?.getParcelable("KEY_INSTRUMENT_DATA_MODEL")
        mloginData = this.arguments?.getParcelable("KEY_USER_DETAILS")
        listInstument = this.arguments?.getParcelable("KEY_INSTRUMENT_DATA")

        requireView().findViewById<AppCompatImageView>(R.id.filter_img).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.filter_title).text =
            instrumentdata?.data?.instrumentName
        requireView().findViewById<AppCompatTextView>(R.id.filter_date).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.filter_date)
            .setTextColor(GlobalClass.bgColor)

        // The icon is only tinted when a colour has been set, and only while attached to an
        // activity.
        if (GlobalClass.bgColor != 0 && activity != null) {
            Utility.getInstance().setImageBgColor(filter_img, activity)
        }

        // Only instruments of type 1 load their profile from the server
        if (instrumentdata?.data?.instrumentTypeId == 1) {

            // The response comes back to this fragment tagged with REQUEST_KEYDATA_PROFILE, so the
            // callback can tell this request apart from others.
            ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                activity, Constants.BASE_URL + "//api/Instruments/" + instrumentdata?.data?.instrumentId + "/Profile",
                mloginData?.token,
                REQUEST_KEYDATA_PROFILE,
                this
            )
        }

        // The fragment data is filled before the adapter and list are set up in initAdaptor.
        setData(instrumentdata)
        initAdaptor()
    }

    private fun initAdaptor() {
        val linearLayoutManager = LinearLayoutManager(context)
        keyData_recyclerView?.layoutManager = linearLayoutManager
        adapter = KeyDataFragmentAdapter(context)
        val dividerItemDecoration = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
        keyData_recyclerView?.addItemDecoration(dividerItemDecoration)
        keyData_recyclerView?.adapter = adapter
        // Types 1 and 3 share the equity list and type 4 uses the fund list. Any other type leaves
        // the list unfilled.
        if (instrumentdata?.data?.instrumentTypeId == 1 || instrumentdata?.data?.instrumentTypeId == 3) {
            setDataOnList(context?.resources?.getString(R.string.lbl_equity))
        } else if (instrumentdata?.data?.instrumentTypeId == 4) {
            setDataOnList(context?.resources?.getString(R.string.lbl_fund))
        }
    }

    private fun showFragment(listof: String) {
        // The list is rebuilt on every call, so entries never pile up across opens. An unknown key
        // leaves it empty and an empty popup is still shown.
        popupMenulist = ArrayList()
        when (listof) {
            "KEY_DATA_EQUITY" -> {
                context?.resources?.getStringArray(R.array.key_data_list_for_equity)
                    ?.let {
                        for (item in it)
                            popupMenulist?.add(item)
                    }
            }
            "KEY_DATA_FUNDS" -> {
                context?.resources?.getStringArray(R.array.key_data_list_for_Funds)
                    ?.let {
                        for (item in it)
                            popupMenulist?.add(item)
                    }
            }
            "KEY_DATA_BOND" -> {
                context?.resources?.getStringArray(R.array.key_data_list_for_bonds)
                    ?.let {
                        for (item in it)
                            popupMenulist?.add(item)
                    }
            }
        }

        var view: View? = null
        // popupMenulist is never null here because it is assigned just above, so this check in
        // effect only needs the fragment to be attached and its view created.
        if (popupMenulist != null && activity != null && getView() != null) {
            val keyDataPopUpFragment =
                KeyDataPopUpFragment(
                    activity!!
                )
            // If the layout has no top_layout, the popup is shown with a null anchor.
            if (requireView().findViewById<View>(R.id.top_layout) != null) {
                view = requireView().findViewById(R.id.top_layout)
            }
            keyDataPopUpFragment.show(view, popupMenulist!!)
            keyDataPopUpFragment.setCallback(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.filter_img -> {
                // The popup menu is picked by type: 1 is equity, 3 is bond and 4 is funds. Any
                // other type ignores the tap.
                if (instrumentdata?.data?.instrumentTypeId == 1) {
                    showFragment("KEY_DATA_EQUITY")
                } else if (instrumentdata?.data?.instrumentTypeId == 3) {
                    showFragment("KEY_DATA_BOND")
                } else if (instrumentdata?.data?.instrumentTypeId == 4) {
                    showFragment("KEY_DATA_FUNDS")
                }
            }
            R.id.filter_txt -> {
                // The tag must be a non-null String naming the list to show. Any other tag, or
                // none, throws on this cast.
                setDataOnList((v.tag as String))
            }
            R.id.filter_date -> {
                showDateFilter()
            }

        }
    }

}
