/*
 * Holds a client's chart data and business and family relations as lists, plus bank and unlinked
 * bank relations as plain strings, filled by Gson from capitalised JSON keys.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class clientData(
    @SerializedName("ChartData")
    val chartData: ArrayList<ClientChartData>,
    @SerializedName("BusinessRelations")
    val businessRelations: ArrayList<BusinessRelations>,
    @SerializedName("FamilyRelations")
    val familyRelations: ArrayList<FamilyRelations>,
    @SerializedName("BankRelations")
    val bankRelations: String,
    @SerializedName("UnLinkBankRelations")
    val unLinkBankRelations: String
)
