/*
 * Holds one Boolean flag that screens can set and observe to decide whether a graph is shown.
 */
package com.bralatia.advisor.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class AnalyticsViewModel(application: Application) : AndroidViewModel(application){

    val showGraph: MutableLiveData<Boolean> = MutableLiveData()
}
