/*
 * Maps a JSON response with a "Filter" block and a "Data" array onto Java objects through Gson's
 * @SerializedName keys, on top of whatever GlobalModel itself carries. Filter holds a Page of
 * paging and sorting values plus a free-form SearchText, and Data is a list of Datum rows, each
 * describing one list entry with ids, flags, names and audit fields. Datum also keeps radioSelect,
 * a selection flag that has no JSON key of its own. The only getter with logic is getDefault,
 * which writes false into the field when the value is null, so reading it changes what a later
 * serialization emits.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ObjectTypeModel extends  GlobalModel{

    /**
     * Filled from the "Filter" key; it stays null when the response has no such key or sends JSON
     * null.
     */
    @SerializedName("Filter")
    @Expose
    private Filter filter;

    /**
     * Stays null when "Data" is absent or JSON null, so callers must check before iterating; an
     * empty JSON array gives an empty list instead.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /**
     * Groups the paging block with the search text that belong to the "Filter" object.
     */
    public class Filter {

        @SerializedName("Page")
        @Expose
        private Page page;
        /**
         * Typed Object, so Gson's default mapping decides the Java type from the JSON: a string
         * arrives as String, a number as Double, an object as a map.
         */
        @SerializedName("SearchText")
        @Expose
        private Object searchText;

        public Page getPage() {
            return page;
        }

        public void setPage(Page page) {
            this.page = page;
        }

        public Object getSearchText() {
            return searchText;
        }

        public void setSearchText(Object searchText) {
            this.searchText = searchText;
        }

    }

    /**
     * Paging and sort values nested inside Filter under "Page".
     */
    public class Page {

        /**
         * Boxed Integer so an absent key stays null rather than 0; unboxing such a null into an
         * int throws NullPointerException.
         */
        @SerializedName("PageSize")
        @Expose
        private Integer pageSize;
        @SerializedName("PageIndex")
        @Expose
        private Integer pageIndex;
        /**
         * Parsed like the other Page fields; nothing here checks that it agrees with the size of
         * the Data list.
         */
        @SerializedName("TotalRecords")
        @Expose
        private Integer totalRecords;
        @SerializedName("SortOrder")
        @Expose
        private Integer sortOrder;
        /**
         * Typed Object, so a JSON string column name arrives as String and a number as Double;
         * callers must check the type before casting.
         */
        @SerializedName("OrderBy")
        @Expose
        private Object orderBy;

        public Integer getPageSize() {
            return pageSize;
        }

        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }

        public Integer getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(Integer pageIndex) {
            this.pageIndex = pageIndex;
        }

        public Integer getTotalRecords() {
            return totalRecords;
        }

        public void setTotalRecords(Integer totalRecords) {
            this.totalRecords = totalRecords;
        }

        public Integer getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(Integer sortOrder) {
            this.sortOrder = sortOrder;
        }

        public Object getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(Object orderBy) {
            this.orderBy = orderBy;
        }

    }

    /**
     * One row of the "Data" array; every mapped field is a boxed or Object type, so any key
     * missing from the JSON reads back as null.
     */
    public class Datum implements Serializable {

        @SerializedName("ListId")
        @Expose
        private Integer listId;

        @SerializedName("ListName")
        @Expose
        private String listName;

        @SerializedName("ListDesc")
        @Expose
        private String listDesc;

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
         * Boolean rather than boolean, so a missing "SelectAll" gives null, not false; test with
         * Boolean.TRUE.equals before branching.
         */
        @SerializedName("SelectAll")
        @Expose
        private Boolean selectAll;

        @SerializedName("HasSearchText")
        @Expose
        private Boolean hasSearchText;

        /**
         * Under Gson's default Object mapping, JSON 12 arrives here as Double 12.0, so casting the
         * result to Integer throws ClassCastException.
         */
        @SerializedName("CountryId")
        @Expose
        private Object countryId;

        /**
         * Read and written both by getIsSubscribed/setIsSubscribed and by
         * getSubscribed/setSubscribed.
         */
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
        /**
         * These Object-typed fields take whatever JSON type arrives (String, Double, Boolean, map
         * or list), and null when absent.
         */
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
         * Kept as the raw JSON string; no date parsing happens in this class.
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
         * Only getDefault turns a null here into false; direct access to the field sees the raw
         * parsed value.
         */
        @SerializedName("IsDefault")
        @Expose
        private Boolean isDefault;

        private Boolean radioSelect = false;

        /**
         * Returns whatever was last set, including null if setRadioSelect(null) was called.
         */
        public Boolean getRadioSelect() {
            return radioSelect;
        }

        public void setRadioSelect(Boolean radioSelect) {
            this.radioSelect = radioSelect;
        }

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

        public String getListDesc() {
            return listDesc;
        }

        public void setListDesc(String listDesc) {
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
         * Replaces a null with false and stores it back before returning, so a row without
         * "IsDefault" reads as false. Because the field then holds false, a later Gson
         * serialization writes "IsDefault": false where, by Gson's default of omitting nulls, the
         * key would otherwise have been left out.
         */
        public Boolean getDefault() {
            if(isDefault == null)
                isDefault = false;
            return isDefault;
        }

        /**
         * Can store null again; the next getDefault call turns it back into false.
         */
        public void setDefault(Boolean aDefault) {
            isDefault = aDefault;
        }

        /**
         * Reads the same field as getIsSubscribed and, unlike getDefault, applies no null default,
         * so a missing "IsSubscribed" returns null here.
         */
        public Boolean getSubscribed() {
            return isSubscribed;
        }

        /**
         * Writes the same field as setIsSubscribed, so either setter replaces the value the other
         * stored.
         */
        public void setSubscribed(Boolean subscribed) {
            isSubscribed = subscribed;
        }
    }
}
