/*
 * Holds a list of per-user view preference records, such as a sort attribute and direction, that
 * Gson reads from a Data key, with a loosely typed filter alongside. Each record is a static
 * nested Datum that implements Parcelable, so Android can flatten it into a Parcel and rebuild it.
 * writeToParcel and the Parcel constructor must list the same fields in the same order, and
 * CREATOR links the two when a record is rebuilt. Unlike the two transaction models, it does not
 * extend GlobalModel.
 */
package com.bralatia.advisor.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserViewPrefModel {

    /**
     * Null when the response lacks Data, and an empty list for an empty array.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;
    @Expose
    private Object filter;

    public void setFilter(Object filter) {
        this.filter = filter;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * Declared static, unlike the inner classes of the transaction models, so a Datum can exist
     * without an outer UserViewPrefModel. CREATOR depends on this to construct records from a
     * Parcel.
     */
    public static class Datum implements Parcelable {

        @SerializedName("RecordId")
        @Expose
        private Integer recordId;
        @SerializedName("UserId")
        @Expose
        private Integer userId;
        @SerializedName("GridId")
        @Expose
        private Integer gridId;
        @SerializedName("ListId")
        @Expose
        private Integer listId;
        @SerializedName("ObjectTypeId")
        @Expose
        private Integer objectTypeId;
        @SerializedName("ViewModeId")
        @Expose
        private Integer viewModeId;
        @SerializedName("SortAttribute")
        @Expose
        private String sortAttribute;
        @SerializedName("SortDirection")
        @Expose
        private String sortDirection;
        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        /**
         * CreateUserName, UpdateUser, UpdateUserName and ExtBusinessKey are Object and are not
         * written to the Parcel. After a parcel round trip they are null even if Gson had filled
         * them.
         */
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
        private String updateTime;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;

        public Integer getRecordId() {
            return recordId;
        }

        public void setRecordId(Integer recordId) {
            this.recordId = recordId;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public Integer getGridId() {
            return gridId;
        }

        public void setGridId(Integer gridId) {
            this.gridId = gridId;
        }

        /**
         * The accessors are spelled getlistId and setlistId with a lowercase l, and callers must
         * use that spelling.
         */
        public Integer getlistId() {
            return listId;
        }

        public void setlistId(Integer listId) {
            this.listId = listId;
        }

        public Integer getObjectTypeId() {
            return objectTypeId;
        }

        public void setObjectTypeId(Integer objectTypeId) {
            this.objectTypeId = objectTypeId;
        }

        public Integer getViewModeId() {
            return viewModeId;
        }

        public void setViewModeId(Integer viewModeId) {
            this.viewModeId = viewModeId;
        }

        public String getSortAttribute() {
            return sortAttribute;
        }

        public void setSortAttribute(String sortAttribute) {
            this.sortAttribute = sortAttribute;
        }

        public String getSortDirection() {
            return sortDirection;
        }

        public void setSortDirection(String sortDirection) {
            this.sortDirection = sortDirection;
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

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public Object getExtBusinessKey() {
            return extBusinessKey;
        }

        public void setExtBusinessKey(Object extBusinessKey) {
            this.extBusinessKey = extBusinessKey;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes twelve fields in a fixed order. The boxed numbers and the Boolean go through
         * writeValue, which records a type tag and encodes null, so a null recordId reads back as
         * null. Strings use writeString, which also carries null. A new field must be added here
         * and at the same position in the Parcel constructor; otherwise every later read is
         * shifted onto the wrong value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.recordId);
            dest.writeValue(this.userId);
            dest.writeValue(this.gridId);
            dest.writeValue(this.listId);
            dest.writeValue(this.objectTypeId);
            dest.writeValue(this.viewModeId);
            dest.writeString(this.sortAttribute);
            dest.writeString(this.sortDirection);
            dest.writeValue(this.activeFlag);
            dest.writeValue(this.createUser);
            dest.writeString(this.createTime);
            dest.writeString(this.updateTime);
        }

        /**
         * Kept alongside the Parcel constructor because once any constructor is declared, Java
         * supplies no default one. Without it, neither Gson nor other code could build an empty
         * Datum this way.
         */
        public Datum() {
        }

        // Reads back exactly the fields written by writeToParcel, in the same order
        protected Datum(Parcel in) {
            // readValue returns null for a null that writeValue wrote, so each cast yields null
            // instead of throwing.
            this.recordId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.gridId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.listId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.objectTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.viewModeId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.sortAttribute = in.readString();
            this.sortDirection = in.readString();
            this.activeFlag = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.createUser = (Integer) in.readValue(Integer.class.getClassLoader());
            this.createTime = in.readString();
            this.updateTime = in.readString();
        }

        /**
         * Android finds this public static field by the name CREATOR to rebuild Datum objects.
         * createFromParcel delegates to the Parcel constructor, and newArray allocates arrays when
         * a typed array is read.
         */
        public static final Parcelable.Creator<Datum> CREATOR = new Parcelable.Creator<Datum>() {
            @Override
            public Datum createFromParcel(Parcel source) {
                return new Datum(source);
            }

            @Override
            public Datum[] newArray(int size) {
                return new Datum[size];
            }
        };
    }

}
