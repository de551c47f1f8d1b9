/*
 * Holds shared state for a consolidation summary screen and fetches its JSON data. Three fetch
 * methods hand their arguments to the same repository call and return its LiveData unchanged, so
 * they differ only in name and in whether the token may be null. The list fields carry parsed rows
 * between observers.
 */
package com.bralatia.advisor.viewmodels

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralatia.advisor.models.HoldingModelItemData
import com.bralatia.advisor.repository.ConsolidationOverviewRepository

import java.util.ArrayList
import java.util.LinkedHashSet

import org.json.JSONObject

class ConsolidationSummaryViewModel (application: Application) : AndroidViewModel(application) {
    private val _title = MutableLiveData<String>()
    private val _headerTitle = MutableLiveData<String>()

    /**
     * This is a public var, so it can be replaced or set to null; each fetch then uses the
     * repository in place at call time, or returns null.
     */
    var myrepository: ConsolidationOverviewRepository? = ConsolidationOverviewRepository(application)

    val mTableArray = MutableLiveData<ArrayList<Any?>>()

    val hModelDataList = MutableLiveData<ArrayList<Any>>()

    /**
     * LinkedHashSet keeps insertion order and drops rows equal to one already held.
     */
    val filteredDataList = MutableLiveData<LinkedHashSet<HoldingModelItemData>>()

    /**
     * This is the only fetch here that accepts a null authToken, which is passed straight to the
     * repository.
     */
    fun getApiResponseSummaryData(context: Context,urlString:String,authToken: String?): LiveData<JSONObject>? {
        return myrepository?.makeServiceGetRequest(context,urlString,authToken)
    }
    fun getApiBankSummaryData(context: Context,urlString:String,authToken: String): LiveData<JSONObject>? {
        return myrepository?.makeServiceGetRequest(context,urlString,authToken)
    }

    fun getApiResponseHoldingData(context: Context,urlString:String,authToken: String): LiveData<JSONObject>? {
        return myrepository?.makeServiceGetRequest(context,urlString,authToken)
    }

}
