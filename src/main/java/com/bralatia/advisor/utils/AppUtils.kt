package com.bralatia.advisor.utils

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.bralatia.advisor.R

object AppUtils {

    /**
     * Uses the system display density and truncates toward zero. For example, 10 dp at density
     * 2.625 gives 26 px.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        // Returns false when there is no active network.
        return activeNetwork != null && activeNetwork.isConnected
    }

    /**
     * Maps a visible label to an action code by comparing it with string resources from the given
     * context. The label must therefore be in that context's language. Both equity overview and
     * price map to 11144. The first match wins. Anything unmatched returns 0, never null.
     */
    @JvmStatic
    fun getActions(name: String, context: Context): Int? {
        return if (name == context.getString(R.string.instrument_equity_overview)) {
            11144
        } else if (name == context.getString(R.string.lbl_price)) {
            11144
        } else if (name == context.getString(R.string.instrument_key_data)) {
            11145
        } else if (name == context.getString(R.string.instrument_equity_opinion)) {
            11146
        } else if (name == context.getString(R.string.instrument_equity_historical_price)) {
            11147
        } else if (name == context.getString(R.string.instrument_equity_news)) {
            11148
        } else if (name == context.getString(R.string.currency_overview)) {
            11149
        } else if (name == context.getString(R.string.currency_exchange_rates)) {
            11150
        } else if (name == context.getString(R.string.bonds_overview)) {
            11151
        } else if (name == context.getString(R.string.bonds_key_data)) {
            11152
        } else if (name == context.getString(R.string.fund_overview)) {
            11153
        } else if (name == context.getString(R.string.fund_key_data)) {
            11154
        } else if (name == context.getString(R.string.fund_breakdowns)) {
            11155
        } else if (name == context.getString(R.string.fund_documents)) {
            11156
        } else if (name == context.getString(R.string.indexes_overview)) {
            11157
        } else if (name == context.getString(R.string.indexes_constituents)) {
            11158
        } else if (name == context.getString(R.string.indexes_news)) {
            11159
        } else if (name == context.getString(R.string.lbl_related_portfolio)) {
            11160
        } else {
            0
        }
    }
}
