/*
 * Fetches evolution JSON for the portfolio overview through its repository and returns the
 * repository's LiveData. It returns null when myrepository is null.
 */
package com.bralatia.advisor.viewmodels

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralatia.advisor.repository.PortFolioOverviewRepository

import org.json.JSONObject

class PortfolioOverviewEvoluationViewModel (application: Application) : AndroidViewModel(application) {
    private val _title = MutableLiveData<String>()
    private val _headerTitle = MutableLiveData<String>()

    var myrepository: PortFolioOverviewRepository? = PortFolioOverviewRepository(application)


    /**
     * Each call passes its arguments straight to makeServiceGetRequest, so no request state is
     * kept in the view model.
     */
    fun getApiResponseEvoluationData(context: Context,urlString:String,authToken: String): LiveData<JSONObject>? {
        return myrepository?.makeServiceGetRequest(context,urlString,authToken)
    }
}
