/*
 * Fetches chart and list JSON for the portfolio overview and keeps the most recent LiveData for
 * each. Each call replaces the stored field, so a caller still observing the object from an
 * earlier call won't see later results.
 */
package com.bralatia.advisor.viewmodels

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralatia.advisor.repository.PortFolioOverviewRepository

import org.json.JSONObject

class PortfolioOverviewViewModel (application: Application) : AndroidViewModel(application) {
    private val _title = MutableLiveData<String>()
    private val _headerTitle = MutableLiveData<String>()

    private var chartData = MutableLiveData<JSONObject>()
    private var listData = MutableLiveData<JSONObject>()

    var myrepository: PortFolioOverviewRepository? = PortFolioOverviewRepository(application)

    fun getChartApiResponseData(context: Context, urlString:String, authToken:String) : LiveData<JSONObject> {
        // The !! throws NullPointerException when myrepository is null or the request returns
        // null, so this method never returns null.
        chartData = myrepository?.makeServiceChartGetRequest(context,urlString,authToken)!!
        return chartData
    }

    fun getListApiResponseData(context: Context,urlString:String,authToken:String) : LiveData<JSONObject> {
        // This works like the chart fetch but uses makeServiceGetRequest, and it overwrites
        // listData on every call.
        listData = myrepository?.makeServiceGetRequest(context,urlString,authToken)!!
        return listData
    }

}
