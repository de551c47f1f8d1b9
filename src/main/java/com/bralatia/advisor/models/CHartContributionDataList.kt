/*
 * Holds one row of a contribution tree and its nested child rows, so that a whole tree can be read
 * from JSON, passed between Android components in a Parcel, or printed back as JSON. Gson builds
 * instances from server JSON. writeToParcel flattens a node and then its children, depth first,
 * into a Parcel, and CREATOR.createFromParcel rebuilds the same tree by reading the values back in
 * exactly the order they were written. Each property appears once in each of these two sequences,
 * so the writer and the reader must be changed together whenever a property is added, removed,
 * reordered or retyped.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * One node of the contribution tree: Gson fills it from the JSON keys named in the annotations,
 * and child rows sit in array, to any depth. Keys differing only in case
 * ("Percofportfolio"/"PercOfPortfolio", "Totalpnl"/"TotalPnl", "Colorlevel" vs the plain
 * colorLevel) map to separate properties, because Gson matches key names case-sensitively.
 * Every property has a default, so a no-argument constructor exists and Gson applies the defaults.
 */
data class CHartContributionDataList(
    @SerializedName("Catrank") var catrank: Int? = null,
    @SerializedName(value = "AssetName", alternate = ["Assetname", "assetname"]) var assetname: String? = null,
    @SerializedName("Value") var value: Double? = null,
    @SerializedName("Percofportfolio") var percofportfolio: Double? = null,
    @SerializedName("Contribution") var contribution: Double? = null,
    @SerializedName("ContributionRatio") var contributionRatio: Double? = null,
    @SerializedName("Market") var market: Double? = null,
    @SerializedName("Currency") var currency: Double? = null,
    @SerializedName("Other") var other: Double? = null,
    @SerializedName("Total") var total: Double? = null,
    @SerializedName("Otherfees") var otherfees: Double? = null,
    @SerializedName("Totalpnl") var totalpnl: Double? = null,
    @SerializedName("Sortorder") var sortorder: Int? = null,
    @SerializedName("Currank") var currank: Int? = null,
    @SerializedName("PortfolioId") var portfolioId: Int? = null,
    @SerializedName("RefCurrencyId") var refCurrencyId: Int? = null,
    @SerializedName("TreeNodeId") var treeNodeId: Int? = null,
    @SerializedName("Lvl1NodeOrder") var lvl1NodeOrder: Int? = null,
    @SerializedName("Lvl2NodeOrder") var lvl2NodeOrder: Int? = null,
    @SerializedName("ClassCurrencyId") var classCurrencyId: Int? = null,
    @SerializedName("RefCcyCode") var refCcyCode: String? = null,
    @SerializedName("TreeNodeSort") var treeNodeSort: String? = null,
    @SerializedName("TreeRuleDisplayName1") var treeRuleDisplayName1: String? = null,
    @SerializedName("TreeRuleDisplayName2") var treeRuleDisplayName2: String? = null,
    @SerializedName("TreeRuleDisplayName3") var treeRuleDisplayName3: String? = null,
    @SerializedName("TreeRuleDisplayName4") var treeRuleDisplayName4: String? = null,
    @SerializedName("IsinNr") var isinNr: String? = null,
    @SerializedName("ClassCurrencyCode") var classCurrencyCode: String? = null,
    @SerializedName("Currencycode") var currencycode: String? = null,
    @SerializedName("ValueInRefCcy") var valueInRefCcy: Double? = null,
    @SerializedName("PercOfPortfolio") var percOfPortfolio: Double? = null,
    @SerializedName("UnrealizedPlCcy") var unrealizedPlCcy: Double? = null,
    @SerializedName("PerfContributionMkt") var perfContributionMkt: Double? = null,
    @SerializedName("PerfContributionCcy") var perfContributionCcy: Double? = null,
    @SerializedName("InstrumentId") var instrumentId: Int? = null,
    @SerializedName("PerfContributionOther") var perfContributionOther: Double? = null,
    @SerializedName("PerfContribution") var perfContribution: Double? = null,
    @SerializedName("CurrentNetTotalRefCcy") var currentNetTotalRefCcy: Double? = null,
    @SerializedName("Income") var income: Double? = null,
    @SerializedName("RealizedPlMkt") var realizedPlMkt: Double? = null,
    @SerializedName("UnrealizedPlMkt") var unrealizedPlMkt: Double? = null,
    @SerializedName("RealizedPlCcy") var realizedPlCcy: Double? = null,
    @SerializedName("BankFees") var bankFees: Double? = null,
    @SerializedName("MgmtFees") var mgmtFees: Double? = null,
    @SerializedName("TotalPnl") var totalPnl: Double? = null,
    @SerializedName("Colorlevel") var colorlevel: Int? = null,
    var level: Int? = 0,
    var colorLevel: Int? = 0,
    var array: ArrayList<CHartContributionDataList?> = ArrayList()
) : Parcelable, BaseModel {

    // Builds a new Gson on each call and serializes the whole node, including every descendant in
    // array, so the string grows with the size of the tree. Property names come from the
    // SerializedName annotations; level, colorLevel and array have none and appear under their own
    // names. Gson leaves out null properties by default.
    override fun toString(): String {
        return Gson().toJson(this)
    }

    // Returns 0 because only ints, doubles and strings are written, with no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are written as a presence flag (0/1) followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Inside apply the Parcel is the receiver, so every bare writeInt, writeDouble or
        // writeString below goes to dest. The order of these blocks is the wire format that
        // createFromParcel reads positionally.
        dest.apply {
            // A present value takes two slots and a null takes one: catrank = 5 writes 1 and then
            // 5, while null writes only 0. Because of this the reader must check the flag before
            // reading a value, or every later field shifts.
            catrank?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }

            // writeString accepts null and readString returns it, so strings need no presence
            // flag.
            writeString(assetname)

            // Double properties use writeDouble after the flag, and the reader uses readDouble at
            // the same position. Writing an Int where a Double is read, or the reverse, misaligns
            // everything that follows.
            value?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }

            percofportfolio?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }

            contribution?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }

            contributionRatio?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }

            market?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }

            currency?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }

            other?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }

            total?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }

            otherfees?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }

            // totalpnl and totalPnl are separate properties filled from different JSON keys, and
            // both travel in the parcel in their own slots.
            totalpnl?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }

            // From here, eight Int properties in a row (sortorder through classCurrencyId) match
            // the eight readInt-guarded arguments in createFromParcel.
            sortorder?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }

            currank?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }

            portfolioId?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }

            refCurrencyId?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }

            treeNodeId?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }

            lvl1NodeOrder?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }

            lvl2NodeOrder?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }

            classCurrencyId?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }

            // The nine strings from refCcyCode to currencycode are written back to back, matching
            // nine readString calls in the reader.
            writeString(refCcyCode)
            writeString(treeNodeSort)
            writeString(treeRuleDisplayName1)
            writeString(treeRuleDisplayName2)
            writeString(treeRuleDisplayName3)
            writeString(treeRuleDisplayName4)

            writeString(isinNr)
            writeString(classCurrencyCode)
            writeString(currencycode)
            // The properties from here on follow the declaration order of the constructor's later
            // parameters, so the reader can pass them positionally.
            valueInRefCcy?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            percOfPortfolio?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            unrealizedPlCcy?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            perfContributionMkt?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            perfContributionCcy?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            // instrumentId is an Int among Doubles, so it uses writeInt here, and the reader has
            // readInt in the matching slot.
            instrumentId?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }
            perfContributionOther?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            perfContribution?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            currentNetTotalRefCcy?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            income?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            realizedPlMkt?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            unrealizedPlMkt?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            realizedPlCcy?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            bankFees?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            mgmtFees?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            totalPnl?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            // colorlevel (filled from the "Colorlevel" key) and colorLevel (no key) are distinct
            // properties with separate slots.
            colorlevel?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }
            // level and colorLevel default to 0 rather than null, so they usually write flag 1
            // followed by the value. They can still be set to null, which is why they keep the
            // flag.
            level?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }
            colorLevel?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }
            // The count comes before the elements so the reader knows how many entries to read.
            // Each entry then gets its own 0/1 flag, so null children survive the round trip. For
            // example, [A, null] writes 2, then 1 followed by all of A's fields, then 0.
            writeInt(array.size)
            array.forEach {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // The child writes its complete record, including its own children, before the
                    // next sibling starts. The recursion goes as deep as the tree does.
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field, which is where the
    // Parcelable machinery looks for the creator of this class.
    companion object CREATOR : Parcelable.Creator<CHartContributionDataList> {
        /**
         * Rebuilds a node by consuming exactly the values writeToParcel produced for it, and
         * leaves the Parcel positioned at the next record. This lets a parent carry on reading its
         * remaining children.
         */
        override fun createFromParcel(parcel: Parcel): CHartContributionDataList {
            // Kotlin evaluates arguments left to right, so the reads happen in the order written
            // below. That order must equal both the constructor's parameter order and the write
            // order. In each "if" argument the flag readInt runs first, and the value is read only
            // when the flag is nonzero; a 0 yields null and consumes nothing more.
            return CHartContributionDataList(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                run {
                    // This size is the count written by writeInt(array.size). It is also used as
                    // the initial capacity, so the list does not grow while it is filled.
                    val size = parcel.readInt()
                    ArrayList<CHartContributionDataList?>(size).apply {
                        // Runs once per child slot. With size 0 the loop is skipped, and the node
                        // gets an empty list, not null.
                        for (i in 0 until size) {
                            // A 0 flag adds null at that index, keeping positions identical to the
                            // written list. Any other flag recurses into createFromParcel, which
                            // reads the child's full record and its descendants.
                            add(
                                if (parcel.readInt() == 0) null else CREATOR.createFromParcel(parcel)
                            )
                        }
                    }
                }
            )
        }

        /**
         * Required by Parcelable.Creator for reading typed arrays. It only allocates the array,
         * and its slots stay null until the caller fills them.
         */
        override fun newArray(size: Int): Array<CHartContributionDataList?> {
            return arrayOfNulls(size)
        }
    }

}
