/*
 * Holds shared helpers: converting dp to pixels with the system display density, checking whether
 * an active network is connected, and mapping a localized menu label to a MenuConstants action
 * code. Each function is @JvmStatic, so Java callers reach it as a static method on AppUtils.
 */
package com.bralatia.advisor.utils

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.bralatia.advisor.R

object AppUtils {

    @JvmStatic
    fun dpToPx(dp: Int): Int {
        // Uses the system Resources rather than a Context, so it follows the device density and
        // truncates toward zero; for example, 10 dp at density 2.625 gives 26.25, returned as 26.
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The result is true only when an active network exists and reports itself connected; with
        // no active network it is false.
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    @JvmStatic
    fun getActions(name: String, context: Context): Int? {
        return if (name == context.getString(R.string.instrument_equity_overview)) {
            MenuConstants.MenuActions.INSTRUMENT_EQUITY_OVER_VIEW_ACTION
        } else if (name == context.getString(R.string.lbl_price)) {
            MenuConstants.MenuActions.INSTRUMENT_EQUITY_OVER_VIEW_ACTION
        } else if (name == context.getString(R.string.instrument_key_data)) {
            MenuConstants.MenuActions.INSTRUMENT_EQUITY_KEY_DATA_ACTION
        } else if (name == context.getString(R.string.instrument_equity_opinion)) {
            MenuConstants.MenuActions.INSTRUMENT_EQUITY_OPONION_ACTION
        } else if (name == context.getString(R.string.instrument_equity_historical_price)) {
            MenuConstants.MenuActions.INSTRUMENT_EQUITY_HISTORICAL_PRICE_ACTION
        } else if (name == context.getString(R.string.instrument_equity_news)) {
            MenuConstants.MenuActions.INSTRUMENT_EQUITY_NEWS_ACTION
        } else if (name == context.getString(R.string.currency_overview)) {
            MenuConstants.MenuActions.INSTRUMENT_CURRENCY_OVER_VIEW_ACTION
        } else if (name == context.getString(R.string.currency_exchange_rates)) {
            MenuConstants.MenuActions.INSTRUMENT_CURRENCY_EXCHANGE_RATES_ACTION
        } else if (name == context.getString(R.string.bonds_overview)) {
            MenuConstants.MenuActions.INSTRUMENT_BONDS_OVER_VIEW_ACTION
        } else if (name == context.getString(R.string.bonds_key_data)) {
            MenuConstants.MenuActions.INSTRUMENT_BONDS_KEY_DATA_ACTION
        } else if (name == context.getString(R.string.fund_overview)) {
            MenuConstants.MenuActions.INSTRUMENT_FUNDS_OVER_VIEW_ACTION
        } else if (name == context.getString(R.string.fund_key_data)) {
            MenuConstants.MenuActions.INSTRUMENT_FUNDS_KEY_DATA_ACTION
        } else if (name == context.getString(R.string.fund_breakdowns)) {
            MenuConstants.MenuActions.INSTRUMENT_FUNDS_BREAKDOWNS_ACTION
        } else if (name == context.getString(R.string.fund_documents)) {
            MenuConstants.MenuActions.INSTRUMENT_FUNDS_DOCUMENTS_ACTION
        } else if (name == context.getString(R.string.indexes_overview)) {
            MenuConstants.MenuActions.INSTRUMENT_INDEXES_OVER_VIEW_ACTION
        } else if (name == context.getString(R.string.indexes_constituents)) {
            MenuConstants.MenuActions.INSTRUMENT_INDEXES_CONSTITUENTS_ACTION
        } else if (name == context.getString(R.string.indexes_news)) {
            MenuConstants.MenuActions.INSTRUMENT_INDEXES_NEWS_ACTION
        } else if (name == context.getString(R.string.lbl_related_portfolio)) {
            MenuConstants.MenuActions.CLIENT_HOLDING_RELATED_PORTFOLIO_ACTION
        } else {
            // An unmatched name yields 0 rather than null, so callers must check for 0 to detect
            // an unknown label.
            0
        }
    }
}
