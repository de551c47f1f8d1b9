/*
 * Shows one exchange-rate sentence built from the parcelable objects passed in the fragment's
 * arguments. When the view is created, it reads those arguments and looks up a display name for
 * each side of the pair through Utility. Each name comes from a currency id field or, failing
 * that, from the CurrencyId key of a JSONObject. It then picks a price and writes the text only
 * when both names were found. The loader helpers toggle a progress bar in the same view.
 */
package com.bralatia.advisor.ui.fragment_instruments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.InstrumentData
import com.bralatia.advisor.models.InstrumentDataModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Utility

import org.json.JSONObject

class InstrumentCurrencyExchangeRatesFrag : MasterMDFragment(), View.OnClickListener {

    var mloginData: LoginModel.Data? = null
    var instrumentData: InstrumentData? = null
    var instrumentDataModel: InstrumentDataModel? = null
    /**
     * Both names start empty and stay empty if no currency is found, which suppresses the rate
     * text.
     */
    private var fromCurrencyName: String = ""
    private var toCurrencyName: String = ""

    companion object {
        /**
         * The new fragment has no arguments, so the caller must add the KEY_* entries read in
         * onViewCreated; without them every field stays null and no text appears.
         */
        fun getNewInstance(): InstrumentCurrencyExchangeRatesFrag {
            return InstrumentCurrencyExchangeRatesFrag()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.instrument_currency_exchange_rates_frag, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        instrumentData = arguments?.getParcelable("KEY_INSTRUMENT_DATA")
        instrumentDataModel = arguments?.getParcelable("KEY_INSTRUMENT_DATA_MODEL")

        // The id field wins over the JSON object. In the JSON branch optInt returns 0 when
        // CurrencyId is absent, and that 0 is still passed to getCurrencyName.
        if (instrumentDataModel?.data?.fromCurrencyId != null) {
            fromCurrencyName =
                Utility.instance.getCurrencyName(instrumentDataModel?.data?.fromCurrencyId!!)
        } else if (instrumentDataModel?.data?.fromCurrency != null
            && instrumentDataModel?.data?.fromCurrency is JSONObject
        ) {
            val currencyId =
                (instrumentDataModel?.data?.fromCurrency as JSONObject).optInt("CurrencyId")
            fromCurrencyName = Utility.instance.getCurrencyName(currencyId)
        }

        if (instrumentDataModel?.data?.toCurrencyId != null) {
            toCurrencyName =
                Utility.instance.getCurrencyName(instrumentDataModel?.data?.toCurrencyId!!)
        } else if (instrumentDataModel?.data?.toCurrency != null
            && instrumentDataModel?.data?.toCurrency is JSONObject
        ) {
            val currencyId =
                (instrumentDataModel?.data?.toCurrency as JSONObject).optInt("CurrencyId")
            toCurrencyName = Utility.instance.getCurrencyName(currencyId)
        }

        // A price of zero counts as missing, so a priceRealtime of 0.0 with a liveData
        // priceRealtime of 1.08 gives 1.08, and if both are null or zero the price is 0.0.
        var price: Double? = 0.0

        // Prefer the instrument's realtime price, then the live-data price, otherwise 0.0
        price = if (instrumentDataModel?.data?.priceRealtime != null
            && instrumentDataModel?.data?.priceRealtime != 0.0
        ) {
            instrumentDataModel?.data?.priceRealtime!!
        } else if (instrumentDataModel?.data?.liveData?.priceRealtime != null
            && instrumentDataModel?.data?.liveData?.priceRealtime != 0.0
        ) {
            instrumentDataModel?.data?.liveData?.priceRealtime!!
        } else {
            0.0
        }

        // With names USD and EUR and a price of 1.08, the text reads "1 USD", then the label_is
        // string, then "1.08 EUR"; the Double prints as 0.0 when no price was found.
        if (!TextUtils.isEmpty(fromCurrencyName) && !TextUtils.isEmpty(toCurrencyName)) {
            view?.findViewById<TextView>(R.id.exchange_rates)!!.text =
                "1 " + fromCurrencyName + " " + context?.resources?.getString(R.string.label_is) + " " + price + " " + toCurrencyName
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This runs the resume path whenever the pager reports this page as visible.
        if (isVisibleToUser) {
            onResume()
        }

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(v: View?) {

        when (v?.id) {
        }
    }


    /**
     * Nothing happens before the view exists or when the layout has no progressBar.
     */
    protected fun showLoader() {
        if (view?.findViewById<View>(R.id.progressBar) != null)
            view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
    }

    protected fun hideLoader() {
        if (view?.findViewById<View>(R.id.progressBar) != null)
            // INVISIBLE hides the bar but keeps its layout space, unlike GONE.
            view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.INVISIBLE
    }
}
