/*
 * Holds one watchlist record read from JSON. Gson binds each field to the key named in its
 * @SerializedName annotation, and each field has a plain getter and setter. The class also
 * implements Android's Parcelable so a record can be passed between components: writeToParcel
 * flattens it, and CREATOR calls the protected Parcel constructor to rebuild it. Only the String,
 * Integer and Boolean fields travel through the parcel. Every field typed Object is skipped, so on
 * a rebuilt copy those fields are null. The writer and the reader must list the parcelled fields
 * in the same order, because a Parcel is read back by position, not by name.
 */
package com.bralatia.advisor.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Mutable: nothing is validated, and each setter stores its argument as given, including null.
 */
public class InstrumentWatchlistData implements Parcelable
{

    /**
     * Boxed Integer rather than int, so a key missing from the JSON or sent as null stays null;
     * the parcel code keeps that null by writing a presence byte.
     */
    @SerializedName("ListId")
    @Expose
    private Integer listId;
    @SerializedName("ListName")
    @Expose
    private String listName;
    /**
     * Typed Object, so Gson fills it with whatever the JSON holds there, such as a String, a
     * Double for any number, a Boolean, a list or a map; callers must check the runtime type
     * before casting.
     */
    @SerializedName("ListDesc")
    @Expose
    private Object listDesc;
    @SerializedName("ListPicture")
    @Expose
    private String listPicture;
    @SerializedName("ListTypeId")
    @Expose
    private Integer listTypeId;
    @SerializedName("ObjectTypeId")
    @Expose
    private Integer objectTypeId;
    @SerializedName("ShareId")
    @Expose
    private Integer shareId;
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("MenuItemId")
    @Expose
    private Integer menuItemId;
    /**
     * Boolean fields are also boxed; in the parcel each one takes a single byte that encodes null,
     * true and false.
     */
    @SerializedName("SelectAll")
    @Expose
    private Boolean selectAll;
    @SerializedName("HasSearchText")
    @Expose
    private Boolean hasSearchText;
    @SerializedName("CountryId")
    @Expose
    private Object countryId;
    /**
     * Gson matches the key text exactly, so the annotation must keep the key spelled as the JSON
     * has it even if the Java field or its accessors are renamed.
     */
    @SerializedName("IsRecommneded")
    @Expose
    private Object isRecommneded;
    @SerializedName("IsSubscribed")
    @Expose
    private Boolean isSubscribed;
    @SerializedName("ListOrder")
    @Expose
    private Integer listOrder;
    @SerializedName("OwnerUserId")
    @Expose
    private Integer ownerUserId;
    @SerializedName("ListType")
    @Expose
    private String listType;
    @SerializedName("ObjectDesc")
    @Expose
    private Object objectDesc;
    @SerializedName("ShareType")
    @Expose
    private Object shareType;
    @SerializedName("CountryDesc")
    @Expose
    private Object countryDesc;
    @SerializedName("FirstName")
    @Expose
    private Object firstName;
    @SerializedName("LastName")
    @Expose
    private Object lastName;
    @SerializedName("MenuItemDesc")
    @Expose
    private Object menuItemDesc;
    @SerializedName("IsDefault")
    @Expose
    private Object isDefault;
    @SerializedName("InstrumentTypeId")
    @Expose
    private Object instrumentTypeId;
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
     * Kept as the raw JSON string; nothing here parses it into a date.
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

    public Integer getListId() {
        return listId;
    }

    public void setListId(Integer listId) {
        this.listId = listId;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public Object getListDesc() {
        return listDesc;
    }

    public void setListDesc(Object listDesc) {
        this.listDesc = listDesc;
    }

    public String getListPicture() {
        return listPicture;
    }

    public void setListPicture(String listPicture) {
        this.listPicture = listPicture;
    }

    public Integer getListTypeId() {
        return listTypeId;
    }

    public void setListTypeId(Integer listTypeId) {
        this.listTypeId = listTypeId;
    }

    public Integer getObjectTypeId() {
        return objectTypeId;
    }

    public void setObjectTypeId(Integer objectTypeId) {
        this.objectTypeId = objectTypeId;
    }

    public Integer getShareId() {
        return shareId;
    }

    public void setShareId(Integer shareId) {
        this.shareId = shareId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getMenuItemId() {
        return menuItemId;
    }

    public void setMenuItemId(Integer menuItemId) {
        this.menuItemId = menuItemId;
    }

    public Boolean getSelectAll() {
        return selectAll;
    }

    public void setSelectAll(Boolean selectAll) {
        this.selectAll = selectAll;
    }

    public Boolean getHasSearchText() {
        return hasSearchText;
    }

    public void setHasSearchText(Boolean hasSearchText) {
        this.hasSearchText = hasSearchText;
    }

    public Object getCountryId() {
        return countryId;
    }

    public void setCountryId(Object countryId) {
        this.countryId = countryId;
    }

    public Object getIsRecommneded() {
        return isRecommneded;
    }

    public void setIsRecommneded(Object isRecommneded) {
        this.isRecommneded = isRecommneded;
    }

    public Boolean getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(Boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public Integer getListOrder() {
        return listOrder;
    }

    public void setListOrder(Integer listOrder) {
        this.listOrder = listOrder;
    }

    public Integer getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(Integer ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public Object getObjectDesc() {
        return objectDesc;
    }

    public void setObjectDesc(Object objectDesc) {
        this.objectDesc = objectDesc;
    }

    public Object getShareType() {
        return shareType;
    }

    public void setShareType(Object shareType) {
        this.shareType = shareType;
    }

    public Object getCountryDesc() {
        return countryDesc;
    }

    public void setCountryDesc(Object countryDesc) {
        this.countryDesc = countryDesc;
    }

    public Object getFirstName() {
        return firstName;
    }

    public void setFirstName(Object firstName) {
        this.firstName = firstName;
    }

    public Object getLastName() {
        return lastName;
    }

    public void setLastName(Object lastName) {
        this.lastName = lastName;
    }

    public Object getMenuItemDesc() {
        return menuItemDesc;
    }

    public void setMenuItemDesc(Object menuItemDesc) {
        this.menuItemDesc = menuItemDesc;
    }

    public Object getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Object isDefault) {
        this.isDefault = isDefault;
    }

    public Object getInstrumentTypeId() {
        return instrumentTypeId;
    }

    public void setInstrumentTypeId(Object instrumentTypeId) {
        this.instrumentTypeId = instrumentTypeId;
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
     * Rebuilds a record from a parcel written by writeToParcel, reading values in exactly the
     * order they were written; reading one value too many or too few shifts every later value onto
     * the wrong field. Fields that are not parcelled keep their default of null.
     */
    protected InstrumentWatchlistData(Parcel in) {
        // A leading byte of 0 means the Integer was null and no int follows; any other byte means
        // an int follows and is read as the value.
        if (in.readByte() == 0) {
            listId = null;
        } else {
            listId = in.readInt();
        }
        listName = in.readString();
        listPicture = in.readString();
        if (in.readByte() == 0) {
            listTypeId = null;
        } else {
            listTypeId = in.readInt();
        }
        if (in.readByte() == 0) {
            objectTypeId = null;
        } else {
            objectTypeId = in.readInt();
        }
        if (in.readByte() == 0) {
            shareId = null;
        } else {
            shareId = in.readInt();
        }
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readInt();
        }
        if (in.readByte() == 0) {
            menuItemId = null;
        } else {
            menuItemId = in.readInt();
        }
        // Booleans come back from a single byte: 0 gives null, 1 gives true and any other value
        // gives false. For example, isSubscribed written as false is stored as 2, which is neither
        // 0 nor 1, so it is read back as false.
        byte tmpSelectAll = in.readByte();
        selectAll = tmpSelectAll == 0 ? null : tmpSelectAll == 1;
        byte tmpHasSearchText = in.readByte();
        hasSearchText = tmpHasSearchText == 0 ? null : tmpHasSearchText == 1;
        byte tmpIsSubscribed = in.readByte();
        isSubscribed = tmpIsSubscribed == 0 ? null : tmpIsSubscribed == 1;
        if (in.readByte() == 0) {
            listOrder = null;
        } else {
            listOrder = in.readInt();
        }
        if (in.readByte() == 0) {
            ownerUserId = null;
        } else {
            ownerUserId = in.readInt();
        }
        listType = in.readString();
        byte tmpActiveFlag = in.readByte();
        activeFlag = tmpActiveFlag == 0 ? null : tmpActiveFlag == 1;
        if (in.readByte() == 0) {
            createUser = null;
        } else {
            createUser = in.readInt();
        }
        createTime = in.readString();
    }

    /**
     * Flattens the parcelled fields in the same order the Parcel constructor reads them, so adding
     * a field means adding it at the same position in both methods. The flags argument is not
     * consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A nullable Integer is written as a marker byte plus the value: listId 42 becomes byte 1
        // then int 42, while a null listId becomes a lone byte 0, so the reader knows whether to
        // consume an int.
        if (listId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(listId);
        }
        // writeString accepts null and readString returns it again, so String fields need no
        // marker byte.
        dest.writeString(listName);
        dest.writeString(listPicture);
        if (listTypeId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(listTypeId);
        }
        if (objectTypeId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(objectTypeId);
        }
        if (shareId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(shareId);
        }
        if (userId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(userId);
        }
        if (menuItemId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(menuItemId);
        }
        // Three-state encoding for Boolean: null is 0, true is 1 and false is 2, matching the
        // decoding in the constructor.
        dest.writeByte((byte) (selectAll == null ? 0 : selectAll ? 1 : 2));
        dest.writeByte((byte) (hasSearchText == null ? 0 : hasSearchText ? 1 : 2));
        dest.writeByte((byte) (isSubscribed == null ? 0 : isSubscribed ? 1 : 2));
        if (listOrder == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(listOrder);
        }
        if (ownerUserId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(ownerUserId);
        }
        // listType sits between ownerUserId and activeFlag here and in the constructor; the two
        // sequences must stay aligned.
        dest.writeString(listType);
        dest.writeByte((byte) (activeFlag == null ? 0 : activeFlag ? 1 : 2));
        if (createUser == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(createUser);
        }
        // createTime is the last value written, so it must also be the last one read.
        dest.writeString(createTime);
    }

    /**
     * Returns 0 because the parcel holds only primitives and strings, with no file descriptors to
     * flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild Parcelable instances.
     * createFromParcel delegates to the protected constructor, and newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<InstrumentWatchlistData> CREATOR = new Creator<InstrumentWatchlistData>() {
        @Override
        public InstrumentWatchlistData createFromParcel(Parcel in) {
            return new InstrumentWatchlistData(in);
        }

        @Override
        public InstrumentWatchlistData[] newArray(int size) {
            return new InstrumentWatchlistData[size];
        }
    };
}
