/*
 * Holds one chart entry mapped from JSON by Gson and lets Android pass it between components as a
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same
 * order and encoding, or every later field is misread. The fundCharts list is written as a
 * presence flag, then a count, then each FundChartsItem in its own parcel form.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * fundCharts is the only parameter with no default, so Kotlin callers must always pass it, even if
 * only as null.
 */
data class InstrumentBreakDownDataItem(@SerializedName("UpdateUserName")
val updateUserName: String? = null,
@SerializedName("IsSubtypeGroupingEnabled")
val isSubtypeGroupingEnabled: Boolean = false,
@SerializedName("DisplayOrder")
val displayOrder: Int = 0,
@SerializedName("CreateTime")
val createTime: String = "",
@SerializedName("CreateUser")
val createUser: Int = 0,
@SerializedName("ActiveFlag")
val activeFlag: Boolean = false,
@SerializedName("CreateUserName")
val createUserName: String? = null,
@SerializedName("MstrCode")
val mstrCode: String = "",
@SerializedName("ChartDataTypeId")
val chartDataTypeId: Int = 0,
@SerializedName("FundCharts")
val fundCharts: ArrayList<FundChartsItem>?,
@SerializedName("UpdateTime")
val updateTime: String? = null,
@SerializedName("UpdateUser")
val updateUser: String? = null,
@SerializedName("ChartTitle")
val chartTitle: String = "",
@SerializedName("ExtBusinessKey")
val extBusinessKey: Any? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(updateUserName)
        // Booleans go out as 1 or 0 and are read back with nonzero meaning true.
        out.writeInt(if (isSubtypeGroupingEnabled) 1 else 0)
        out.writeInt(displayOrder)
        out.writeString(createTime)
        out.writeInt(createUser)
        out.writeInt(if (activeFlag) 1 else 0)
        out.writeString(createUserName)
        out.writeString(mstrCode)
        out.writeInt(chartDataTypeId)
        // A leading 0/1 marks whether the list is present
        if(fundCharts == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            // The count comes before the items so the reader knows how many records to consume; a
            // list of three gives 1, 3, then three item records.
            out.writeInt(fundCharts!!.size)
            fundCharts?.forEach { it -> it.writeToParcel(out,flags) }
        }

        out.writeString(updateTime)
        out.writeString(updateUser)
        out.writeString(chartTitle)
        // writeValue tags the value with its type so that readValue can rebuild an object of
        // unknown type.
        out.writeValue(extBusinessKey)
    }


    companion object CREATOR : Parcelable.Creator<InstrumentBreakDownDataItem> {
        override fun createFromParcel(parcel: Parcel): InstrumentBreakDownDataItem {
            val updateUserName = parcel.readString()
            val isSubtypeGroupingEnabled = parcel.readInt() != 0
            val displayOrder  = parcel.readInt()
            // The non-null assertion relies on createTime having been written from a non-null
            // property; a null here means the read order has drifted from the write order.
            val createTime = parcel.readString()!!
            val createUser = parcel.readInt()
            val activeFlag = parcel.readInt() != 0
            val createUserName = parcel.readString()
            val mstrCode = parcel.readString()!!
            val chartDataTypeId = parcel.readInt()
            val fundCharts = if (parcel.readInt() == 0) null else ArrayList<FundChartsItem>().apply{
                // The range's upper bound is read once, before the loop starts, so it consumes the
                // count and not an item.
                for(i in 0 until parcel.readInt()) {
                    this.add(FundChartsItem.createFromParcel(parcel))
                }
            }
            val updateTime = parcel.readString()
            val updateUser = parcel.readString()
            val chartTitle = parcel.readString()!!
            // readValue needs a class loader to rebuild the typed value that writeValue wrote.
            val extBusinessKey = parcel.readValue(InstrumentBreakDownDataItem::class.java.classLoader)

            return InstrumentBreakDownDataItem(updateUserName, isSubtypeGroupingEnabled, displayOrder, createTime, createUser, activeFlag, createUserName, mstrCode, chartDataTypeId, fundCharts, updateTime, updateUser, chartTitle, extBusinessKey)
        }
        override fun newArray(size: Int): Array<InstrumentBreakDownDataItem?> {
            return arrayOfNulls(size)
        }
    }
}
