/*
 * Carries one registration record that Gson fills from JSON and that can also travel through an
 * Android Parcel between components. writeToParcel and the Parcel constructor form a matched pair:
 * both handle the same seven values in the same order, namely recordId, instrumentId, countryId,
 * country, activeFlag, createUser and createTime. CREATOR is how the platform reaches that
 * constructor. Nullable Integer values are framed by a presence byte and the Boolean by a
 * three-valued byte, so null survives the round trip.
 */
package com.bralatia.advisor.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FundSalesRegistrationData implements Parcelable {

    @SerializedName("RecordId")
    @Expose
    private Integer recordId;
    @SerializedName("InstrumentId")
    @Expose
    private Integer instrumentId;
    @SerializedName("CountryId")
    @Expose
    private Integer countryId;
    @SerializedName("CountryDesc")
    @Expose
    private Object countryDesc;
    /**
     * Country is written with writeParcelable, so it must itself be Parcelable; a null country is
     * carried too and reads back as null.
     */
    @SerializedName("Country")
    @Expose
    private Country country;
    @SerializedName("ActiveFlag")
    @Expose
    private Boolean activeFlag;
    @SerializedName("CreateUser")
    @Expose
    private Integer createUser;
    @SerializedName("CreateUserName")
    @Expose
    private Object createUserName;
    @SerializedName("UpdateUser")
    @Expose
    private Object updateUser;
    @SerializedName("UpdateUserName")
    @Expose
    private Object updateUserName;
    @SerializedName("CreateTime")
    @Expose
    private String createTime;
    @SerializedName("UpdateTime")
    @Expose
    private Object updateTime;
    @SerializedName("ExtBusinessKey")
    @Expose
    private Object extBusinessKey;

    /**
     * Must read in exactly the order writeToParcel writes. Inserting, dropping or reordering a
     * value on only one side shifts every later read and mixes up fields. Each Integer is a
     * presence byte followed, only when that byte is non-zero, by an int. For example, 0x01 then
     * 42 rebuilds recordId as 42, while a lone 0x00 rebuilds null and consumes no int.
     */
    protected FundSalesRegistrationData(Parcel in) {
        if (in.readByte() == 0) {
            recordId = null;
        } else {
            recordId = in.readInt();
        }
        if (in.readByte() == 0) {
            instrumentId = null;
        } else {
            instrumentId = in.readInt();
        }
        if (in.readByte() == 0) {
            countryId = null;
        } else {
            countryId = in.readInt();
        }
        // Passes Country's class loader so the nested object's own creator can be found while
        // unparcelling.
        country = in.readParcelable(Country.class.getClassLoader());
        // 0 = null, 1 = true, 2 = false
        byte activeFlagVal = in.readByte();
        // A byte of 2 gives 2 == 1, which is false, so false round-trips. Any byte other than 0 or
        // 1 also reads as false.
        activeFlag = activeFlagVal == 0x00 ? null : activeFlagVal == 0x01;
        if (in.readByte() == 0) {
            createUser = null;
        } else {
            createUser = in.readInt();
        }
        // countryDesc, createUserName, updateUser, updateUserName, updateTime and extBusinessKey
        // are neither written nor read here, so they are null in the rebuilt object.
        createTime = in.readString();
    }

    /**
     * Required by the Parcelable contract. The platform looks up this static field to rebuild
     * instances, for example when the object is read back out of an Intent or Bundle.
     */
    public static final Creator<FundSalesRegistrationData> CREATOR = new Creator<FundSalesRegistrationData>() {
        @Override
        public FundSalesRegistrationData createFromParcel(Parcel in) {
            return new FundSalesRegistrationData(in);
        }

        @Override
        public FundSalesRegistrationData[] newArray(int size) {
            return new FundSalesRegistrationData[size];
        }
    };

    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public Integer getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(Integer instrumentId) {
        this.instrumentId = instrumentId;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public Object getCountryDesc() {
        return countryDesc;
    }

    public void setCountryDesc(Object countryDesc) {
        this.countryDesc = countryDesc;
    }

    public Boolean getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(Boolean activeFlag) {
        this.activeFlag = activeFlag;
    }

    public Integer getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Integer createUser) {
        this.createUser = createUser;
    }

    public Object getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(Object createUserName) {
        this.createUserName = createUserName;
    }

    public Object getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(Object updateUser) {
        this.updateUser = updateUser;
    }

    public Object getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(Object updateUserName) {
        this.updateUserName = updateUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Object getExtBusinessKey() {
        return extBusinessKey;
    }

    public void setExtBusinessKey(Object extBusinessKey) {
        this.extBusinessKey = extBusinessKey;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each nullable Integer is written as 0x00 alone when null, or as 0x01 followed by the int
     * value. The constructor relies on this framing, so any change on one side needs the same
     * change at the same position on the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (recordId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(recordId);
        }
        if (instrumentId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(instrumentId);
        }
        if (countryId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(countryId);
        }
        dest.writeParcelable(country, flags);
        // The null check comes first in this nested conditional, so a null activeFlag is never
        // unboxed.
        dest.writeByte((byte) (activeFlag == null ? 0x00 : activeFlag ? 0x01 : 0x02));
        if (createUser == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(createUser);
        }
        // writeString accepts a null createTime, and readString returns null for it, so an absent
        // time stays absent after the round trip.
        dest.writeString(createTime);
    }
}
