/*
 * Keeps the title texts for the market screens and passes JSON requests and progress state through
 * from a repository. Each update method writes a private MutableLiveData, and observers read it
 * through the public var that points to the same object. LiveData's value setter must be called on
 * the main thread, so all four update methods must be as well.
 */
package com.bralatia.advisor.viewmodels

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralatia.advisor.HomeScreenRepository

import org.json.JSONObject

class MarketViewModel (application: Application) : AndroidViewModel(application) {
    private val _title = MutableLiveData<String>()
    private val marketTitle = MutableLiveData<String>()
    private val _headerTitle = MutableLiveData<String>()
    private val _toolbarheaderTitle = MutableLiveData<String>()

    /**
     * Observers of title see updates only while this var still points to _title, since
     * updateActionBarTitle always writes to _title.
     */
    var title: MutableLiveData<String> = _title

    var markettitle: MutableLiveData<String> = marketTitle

    var headerTitle: MutableLiveData<String> = _headerTitle

    var toolBarTitle: MutableLiveData<String> = _toolbarheaderTitle

    var myrepository: HomeScreenRepository? = HomeScreenRepository(application)

    val setLiveData:MutableLiveData<JSONObject> = MutableLiveData()

    fun getResponseData(context: Context,urlString:String,authToken: String): LiveData<JSONObject>? {
        // The repository's result is cast to LiveData<JSONObject>?, and the call yields null when
        // myrepository is null.
        return myrepository?.makeServiceGetRequest(context,urlString,authToken) as LiveData<JSONObject>?
    }

    /**
     * This returns the repository's own progressstatus LiveData, or null when myrepository is
     * null.
     */
    fun getprogressStatus() : MutableLiveData<Boolean?>? {
        return myrepository?.progressstatus
    }

    fun updateActionBarTitle(title: String) {
        this._title.value = title
    }

    fun updateMarketActionBarTitle(title: String) {
        this.marketTitle.value = title
    }

    fun updateActionBarHeaderTitle(headerTitle: String) {
        this._headerTitle.value = headerTitle
    }

    fun updateToolBarTitle(headerTitle: String) {
        this._toolbarheaderTitle.value = headerTitle
    }

}
