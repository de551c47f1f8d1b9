/*
 * Holds a tag record that Gson fills from keys such as TagId and TagText, and that Android can
 * pass between components as a Parcelable. writeToParcel and the Parcel constructor are a pair
 * that write and read the same nine fields in the same order: tagId, tagText, objectTypeId,
 * systemDefined, visible, tagGroup, activeFlag, createUser, createTime. The Object-typed fields
 * are not written, so a Tag rebuilt through CREATOR has them null. Nullable Integer and Boolean
 * values are carried with a leading marker byte so that null survives the trip.
 */
package com.bralatia.advisor.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tag implements Parcelable {

    @SerializedName("TagId")
    @Expose
    private Integer tagId;
    @SerializedName("TagText")
    @Expose
    private String tagText;
    @SerializedName("ObjectTypeId")
    @Expose
    private Integer objectTypeId;
    /**
     * Boxed Boolean, so a missing JSON key gives null, which the parcel format keeps apart from
     * false.
     */
    @SerializedName("SystemDefined")
    @Expose
    private Boolean systemDefined;
    @SerializedName("Visible")
    @Expose
    private Boolean visible;
    @SerializedName("TagGroup")
    @Expose
    private Integer tagGroup;
    /**
     * Object-typed fields take whatever Gson builds from the JSON token and are not part of the
     * parcel format.
     */
    @SerializedName("TagLongText")
    @Expose
    private Object tagLongText;
    @SerializedName("TagLongOrder")
    @Expose
    private Object tagLongOrder;
    @SerializedName("ObjectDesc")
    @Expose
    private Object objectDesc;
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
    /**
     * Kept as the raw string from the JSON; nothing here parses it as a date.
     */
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
     * Reads in exactly the order writeToParcel wrote; adding or reordering a field on one side but
     * not the other shifts every later read and yields wrong values. For an Integer, marker byte 0
     * means null and any other byte means an int follows.
     */
    protected Tag(Parcel in) {
        if (in.readByte() == 0) {
            tagId = null;
        } else {
            tagId = in.readInt();
        }
        tagText = in.readString();
        if (in.readByte() == 0) {
            objectTypeId = null;
        } else {
            objectTypeId = in.readInt();
        }
        // Booleans use one byte with three states, 0 for null, 1 for true and 2 for false; the
        // test tmp == 1 turns 2 into false. Example: Boolean.FALSE is written as 2 and reads back
        // as false, not null.
        byte tmpSystemDefined = in.readByte();
        systemDefined = tmpSystemDefined == 0 ? null : tmpSystemDefined == 1;
        byte tmpVisible = in.readByte();
        visible = tmpVisible == 0 ? null : tmpVisible == 1;
        if (in.readByte() == 0) {
            tagGroup = null;
        } else {
            tagGroup = in.readInt();
        }
        byte tmpActiveFlag = in.readByte();
        activeFlag = tmpActiveFlag == 0 ? null : tmpActiveFlag == 1;
        if (in.readByte() == 0) {
            createUser = null;
        } else {
            createUser = in.readInt();
        }
        // readString returns null when a null string was written, so a missing createTime stays
        // null.
        createTime = in.readString();
    }

    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public Integer getObjectTypeId() {
        return objectTypeId;
    }

    public void setObjectTypeId(Integer objectTypeId) {
        this.objectTypeId = objectTypeId;
    }

    public Boolean getSystemDefined() {
        return systemDefined;
    }

    public void setSystemDefined(Boolean systemDefined) {
        this.systemDefined = systemDefined;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public Integer getTagGroup() {
        return tagGroup;
    }

    public void setTagGroup(Integer tagGroup) {
        this.tagGroup = tagGroup;
    }

    public Object getTagLongText() {
        return tagLongText;
    }

    public void setTagLongText(Object tagLongText) {
        this.tagLongText = tagLongText;
    }

    public Object getTagLongOrder() {
        return tagLongOrder;
    }

    public void setTagLongOrder(Object tagLongOrder) {
        this.tagLongOrder = tagLongOrder;
    }

    public Object getObjectDesc() {
        return objectDesc;
    }

    public void setObjectDesc(Object objectDesc) {
        this.objectDesc = objectDesc;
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
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Marker 1 is followed by the int; marker 0 is written alone, which is why the reader
        // skips readInt() when it sees 0.
        if (tagId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(tagId);
        }
        dest.writeString(tagText);
        if (objectTypeId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(objectTypeId);
        }
        // Nested ternary producing 0 for null, 1 for true, 2 for false, matching the decoding in
        // the constructor.
        dest.writeByte((byte) (systemDefined == null ? 0 : systemDefined ? 1 : 2));
        dest.writeByte((byte) (visible == null ? 0 : visible ? 1 : 2));
        if (tagGroup == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(tagGroup);
        }
        dest.writeByte((byte) (activeFlag == null ? 0 : activeFlag ? 1 : 2));
        if (createUser == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(createUser);
        }
        dest.writeString(createTime);
    }

    /**
     * Android finds this public static final CREATOR field by name to rebuild Tags; newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
