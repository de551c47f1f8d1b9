/*
 * Gson reads a document record along with its optional transaction, client, account and portfolio.
 * Every property is nullable with a null default, so any key absent from the JSON stays null. The
 * outer class and its three nested owner types all carry @Parcelize, so Parcelable code is
 * generated for each of them.
 */
package com.bralatia.advisor.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One document of a portfolio, account or client; documentSigned arrives as "true"/"false". */
@Parcelize
data class PortFolioDocumentData(
    @SerializedName("DocumentTitle") var documentTitle: String? = null,
    @SerializedName("DocumentTypeDescription") var documentTypeDescription: String? = null,
    @SerializedName("DocumentSubTypeDescription") var documentSubTypeDescription: String? = null,
    @SerializedName("DocumentCreationDate") var documentCreationDate: String? = null,
    @SerializedName("DocumentExpiryDate") var documentExpiryDate: String? = null,
    @SerializedName("DocumentSigned") var documentSigned: String? = null,
    @SerializedName("FileName") var fileName: String? = null,
    @SerializedName("Icon") var icon: String? = null,
    @SerializedName("Transaction") var transaction: TransactionData? = null,
    @SerializedName("Client") var client: Client? = null,
    @SerializedName("Account") var account: Account? = null,
    @SerializedName("Portfolio") var portfolio: Portfolio? = null
) : Parcelable {
    /**
     * Keeps only the first and last name; Gson ignores any other client keys in the JSON.
     */
    @Parcelize
    data class Client(
        @SerializedName("ClientFirstName") var clientFirstName: String? = null,
        @SerializedName("ClientLastName") var clientLastName: String? = null
    ) : Parcelable

    /**
     * AccountNr is a String, so leading zeros or letters in the number are kept.
     */
    @Parcelize
    data class Account(
        @SerializedName("AccountName") var accountName: String? = null,
        @SerializedName("AccountNr") var accountNr: String? = null
    ) : Parcelable

    /**
     * PortfolioNr is text as well, held next to the display name.
     */
    @Parcelize
    data class Portfolio(
        @SerializedName("PortfolioName") var portfolioName: String? = null,
        @SerializedName("PortfolioNr") var portfolioNr: String? = null
    ) : Parcelable
}
