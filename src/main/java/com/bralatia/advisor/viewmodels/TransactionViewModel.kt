/*
 * Holds two observable collections of transaction rows: the full list and a filtered set.
 */
package com.bralatia.advisor.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.bralatia.advisor.models.PortfolioHoldingsTransactionModel

import java.util.ArrayList
import java.util.LinkedHashSet

class TransactionViewModel (application: Application) : AndroidViewModel(application) {

    val transactionDataList = MutableLiveData<ArrayList<PortfolioHoldingsTransactionModel.Data>>()

    /**
     * As a LinkedHashSet, this keeps the order in which rows were added and skips any row equal to
     * one already present.
     */
    val transactionfilteredDataList = MutableLiveData<LinkedHashSet<PortfolioHoldingsTransactionModel.Data>>()

}
