/*
 * Models a settings payload whose "Data" object carries organisation identity, a screen-lock
 * interval, a nested login-screen layout and nested version strings, each field bound to a JSON
 * key through Gson annotations. The outer object holds only Data, and Data holds the
 * LoginScreenSetting and AppVersionInfo instances, so the types share no state beyond these
 * parent-to-child references. No code here reads, checks or changes a value beyond plain get and
 * set. Any getter may return null when its key is missing or explicitly null, so each step of a
 * chain such as getData().getLoginScreenSetting().getWinXCoord() needs its own null check.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Adds only the "Data" payload to what GlobalModel declares; Gson rejects a class hierarchy that
 * binds two fields to the same JSON name, so a "Data" field added to GlobalModel would make
 * parsing throw.
 */
public class AppSettings extends GlobalModel {

    /**
     * Bound to the top-level key "Data" and left null when that key is absent or null; it is the
     * only route to every nested setting below.
     */
    @SerializedName("Data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Stores the reference as passed with no copy, so later changes made through the caller's
     * object show up through getData.
     */
    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Non-static inner class, so each instance keeps a hidden reference to an enclosing
     * AppSettings; code outside this class that builds one by hand has to write appSettings.new
     * AppVersionInfo().
     */
    public class AppVersionInfo {

        /**
         * Kept as raw text exactly as the JSON string arrives; String.compareTo orders "10" before
         * "9", so comparing versions numerically means parsing each part first.
         */
        @SerializedName("DatabaseVersion")
        @Expose
        private String databaseVersion;
        @SerializedName("ApiVersion")
        @Expose
        private String apiVersion;

        public String getDatabaseVersion() {
            return databaseVersion;
        }

        public void setDatabaseVersion(String databaseVersion) {
            this.databaseVersion = databaseVersion;
        }

        public String getApiVersion() {
            return apiVersion;
        }

        public void setApiVersion(String apiVersion) {
            this.apiVersion = apiVersion;
        }

    }

    /**
     * Non-static inner class holding the settings payload: organisation id and names, the lock
     * interval, two nested objects, an active flag and creation and update fields. Each field is a
     * wrapper or Object type, so an absent key leaves null rather than 0 or false.
     */
    public class Data {

        /**
         * Boxed Integer: Gson accepts 12.0 as 12, but a value such as 12.5 or one beyond the int
         * range makes parsing fail with an exception instead of truncating.
         */
        @SerializedName("OrganizationId")
        @Expose
        private Integer organizationId;
        @SerializedName("OrganizationName")
        @Expose
        private String organizationName;
        @SerializedName("OrganizationNameShort")
        @Expose
        private String organizationNameShort;
        /**
         * No unit is fixed by this code and the number passes through unchanged; unboxing it into
         * an int while it is null throws NullPointerException.
         */
        @SerializedName("ScreenLockInterval")
        @Expose
        private Integer screenLockInterval;
        /**
         * Built from the "LoginScreenSetting" key and null when that key is missing, so it must be
         * checked before any layout value is read.
         */
        @SerializedName("LoginScreenSetting")
        @Expose
        private LoginScreenSetting loginScreenSetting;
        @SerializedName("AppVersionInfo")
        @Expose
        private AppVersionInfo appVersionInfo;
        /**
         * Boolean, not boolean, so it has three states: true, false and null for an absent key;
         * using it directly in an if condition throws NullPointerException when it is null.
         */
        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        /**
         * Declared as Object, so Gson picks the Java type from the JSON value: a string becomes
         * String, a number becomes Double (7 arrives as 7.0), an object becomes a map and an array
         * a list; check with instanceof before casting.
         */
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        /**
         * Unlike createUser, which is an Integer, this is an Object, so a numeric id arrives as a
         * Double such as 42.0 and casting it to Integer throws ClassCastException.
         */
        @SerializedName("UpdateUser")
        @Expose
        private Object updateUser;
        @SerializedName("UpdateUserName")
        @Expose
        private Object updateUserName;
        /**
         * Timestamp kept as the raw JSON string; nothing here parses it, so its text format is
         * whatever the JSON holds.
         */
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        /**
         * Object rather than String like createTime: a JSON string still comes through as String,
         * yet the declared type gives no such promise, so test the runtime type before casting.
         */
        @SerializedName("UpdateTime")
        @Expose
        private Object updateTime;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;

        public Integer getOrganizationId() {
            return organizationId;
        }

        public void setOrganizationId(Integer organizationId) {
            this.organizationId = organizationId;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public void setOrganizationName(String organizationName) {
            this.organizationName = organizationName;
        }

        public String getOrganizationNameShort() {
            return organizationNameShort;
        }

        public void setOrganizationNameShort(String organizationNameShort) {
            this.organizationNameShort = organizationNameShort;
        }

        public Integer getScreenLockInterval() {
            return screenLockInterval;
        }

        public void setScreenLockInterval(Integer screenLockInterval) {
            this.screenLockInterval = screenLockInterval;
        }

        public LoginScreenSetting getLoginScreenSetting() {
            return loginScreenSetting;
        }

        public void setLoginScreenSetting(LoginScreenSetting loginScreenSetting) {
            this.loginScreenSetting = loginScreenSetting;
        }

        public AppVersionInfo getAppVersionInfo() {
            return appVersionInfo;
        }

        public void setAppVersionInfo(AppVersionInfo appVersionInfo) {
            this.appVersionInfo = appVersionInfo;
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

    }


    /**
     * Non-static inner class laying out the login screen in three parallel groups under the Ios,
     * Win and Mobile prefixes, each with a splash logo, splash background, x and y coordinates and
     * a login box width and height, followed by colour, text and opacity values that all three
     * groups share. Nothing here chooses a group; a reader takes the six fields of one prefix
     * together.
     */
    public class LoginScreenSetting {

        /**
         * Logo and background are plain strings; this code neither checks nor decodes them, so
         * their form depends entirely on the JSON.
         */
        @SerializedName("IosSplashLogo")
        @Expose
        private String iosSplashLogo;
        @SerializedName("IosSplashBackground")
        @Expose
        private String iosSplashBackground;
        /**
         * Coordinates and box sizes are boxed Integers with no unit fixed here, and each may be
         * null on its own, so a layout built from one group must cope with a partly filled group,
         * for example an x coordinate present while its y is null.
         */
        @SerializedName("IosXCoord")
        @Expose
        private Integer iosXCoord;
        @SerializedName("IosYCoord")
        @Expose
        private Integer iosYCoord;
        @SerializedName("IosLoginBoxWidth")
        @Expose
        private Integer iosLoginBoxWidth;
        @SerializedName("IosLoginBoxHeight")
        @Expose
        private Integer iosLoginBoxHeight;
        /**
         * Same six-field layout as the Ios group, bound to the Win-prefixed keys; the groups are
         * independent, so changing one leaves the others untouched.
         */
        @SerializedName("WinSplashLogo")
        @Expose
        private String winSplashLogo;
        @SerializedName("WinSplashBackground")
        @Expose
        private String winSplashBackground;
        @SerializedName("WinXCoord")
        @Expose
        private Integer winXCoord;
        @SerializedName("WinYCoord")
        @Expose
        private Integer winYCoord;
        @SerializedName("WinLoginBoxWidth")
        @Expose
        private Integer winLoginBoxWidth;
        @SerializedName("WinLoginBoxHeight")
        @Expose
        private Integer winLoginBoxHeight;
        /**
         * Third group, bound to the Mobile-prefixed keys, with the same null rules as the other
         * two.
         */
        @SerializedName("MobileSplashLogo")
        @Expose
        private String mobileSplashLogo;
        @SerializedName("MobileSplashBackground")
        @Expose
        private String mobileSplashBackground;
        @SerializedName("MobileXCoord")
        @Expose
        private Integer mobileXCoord;
        @SerializedName("MobileYCoord")
        @Expose
        private Integer mobileYCoord;
        @SerializedName("MobileLoginBoxWidth")
        @Expose
        private Integer mobileLoginBoxWidth;
        @SerializedName("MobileLoginBoxHeight")
        @Expose
        private Integer mobileLoginBoxHeight;
        /**
         * Colour values are plain strings with no format check here; whoever turns them into
         * colours must handle null or malformed text.
         */
        @SerializedName("LoginBoxColor")
        @Expose
        private String loginBoxColor;
        @SerializedName("LoginButtonColor")
        @Expose
        private String loginButtonColor;
        /**
         * Button caption taken verbatim from the JSON, null when the key is absent.
         */
        @SerializedName("LoginButtonText")
        @Expose
        private String loginButtonText;
        @SerializedName("LoginButtonTextColor")
        @Expose
        private String loginButtonTextColor;
        /**
         * Any int is accepted, including negatives, because no range is enforced here; a range
         * check has to happen where the opacity is applied.
         */
        @SerializedName("LoginBoxOpacity")
        @Expose
        private Integer loginBoxOpacity;
        @SerializedName("BralatiaInvalidLogin")
        @Expose
        private Integer bralatiaInvalidLogin;

        public String getIosSplashLogo() {
            return iosSplashLogo;
        }

        public void setIosSplashLogo(String iosSplashLogo) {
            this.iosSplashLogo = iosSplashLogo;
        }

        public String getIosSplashBackground() {
            return iosSplashBackground;
        }

        public void setIosSplashBackground(String iosSplashBackground) {
            this.iosSplashBackground = iosSplashBackground;
        }

        public Integer getIosXCoord() {
            return iosXCoord;
        }

        public void setIosXCoord(Integer iosXCoord) {
            this.iosXCoord = iosXCoord;
        }

        public Integer getIosYCoord() {
            return iosYCoord;
        }

        public void setIosYCoord(Integer iosYCoord) {
            this.iosYCoord = iosYCoord;
        }

        public Integer getIosLoginBoxWidth() {
            return iosLoginBoxWidth;
        }

        public void setIosLoginBoxWidth(Integer iosLoginBoxWidth) {
            this.iosLoginBoxWidth = iosLoginBoxWidth;
        }

        public Integer getIosLoginBoxHeight() {
            return iosLoginBoxHeight;
        }

        public void setIosLoginBoxHeight(Integer iosLoginBoxHeight) {
            this.iosLoginBoxHeight = iosLoginBoxHeight;
        }

        public String getWinSplashLogo() {
            return winSplashLogo;
        }

        public void setWinSplashLogo(String winSplashLogo) {
            this.winSplashLogo = winSplashLogo;
        }

        public String getWinSplashBackground() {
            return winSplashBackground;
        }

        public void setWinSplashBackground(String winSplashBackground) {
            this.winSplashBackground = winSplashBackground;
        }

        public Integer getWinXCoord() {
            return winXCoord;
        }

        public void setWinXCoord(Integer winXCoord) {
            this.winXCoord = winXCoord;
        }

        public Integer getWinYCoord() {
            return winYCoord;
        }

        public void setWinYCoord(Integer winYCoord) {
            this.winYCoord = winYCoord;
        }

        public Integer getWinLoginBoxWidth() {
            return winLoginBoxWidth;
        }

        public void setWinLoginBoxWidth(Integer winLoginBoxWidth) {
            this.winLoginBoxWidth = winLoginBoxWidth;
        }

        public Integer getWinLoginBoxHeight() {
            return winLoginBoxHeight;
        }

        public void setWinLoginBoxHeight(Integer winLoginBoxHeight) {
            this.winLoginBoxHeight = winLoginBoxHeight;
        }

        public String getMobileSplashLogo() {
            return mobileSplashLogo;
        }

        public void setMobileSplashLogo(String mobileSplashLogo) {
            this.mobileSplashLogo = mobileSplashLogo;
        }

        public String getMobileSplashBackground() {
            return mobileSplashBackground;
        }

        public void setMobileSplashBackground(String mobileSplashBackground) {
            this.mobileSplashBackground = mobileSplashBackground;
        }

        public Integer getMobileXCoord() {
            return mobileXCoord;
        }

        public void setMobileXCoord(Integer mobileXCoord) {
            this.mobileXCoord = mobileXCoord;
        }

        public Integer getMobileYCoord() {
            return mobileYCoord;
        }

        public void setMobileYCoord(Integer mobileYCoord) {
            this.mobileYCoord = mobileYCoord;
        }

        public Integer getMobileLoginBoxWidth() {
            return mobileLoginBoxWidth;
        }

        public void setMobileLoginBoxWidth(Integer mobileLoginBoxWidth) {
            this.mobileLoginBoxWidth = mobileLoginBoxWidth;
        }

        public Integer getMobileLoginBoxHeight() {
            return mobileLoginBoxHeight;
        }

        public void setMobileLoginBoxHeight(Integer mobileLoginBoxHeight) {
            this.mobileLoginBoxHeight = mobileLoginBoxHeight;
        }

        public String getLoginBoxColor() {
            return loginBoxColor;
        }

        public void setLoginBoxColor(String loginBoxColor) {
            this.loginBoxColor = loginBoxColor;
        }

        public String getLoginButtonColor() {
            return loginButtonColor;
        }

        public void setLoginButtonColor(String loginButtonColor) {
            this.loginButtonColor = loginButtonColor;
        }

        public String getLoginButtonText() {
            return loginButtonText;
        }

        public void setLoginButtonText(String loginButtonText) {
            this.loginButtonText = loginButtonText;
        }

        public String getLoginButtonTextColor() {
            return loginButtonTextColor;
        }

        public void setLoginButtonTextColor(String loginButtonTextColor) {
            this.loginButtonTextColor = loginButtonTextColor;
        }

        public Integer getLoginBoxOpacity() {
            return loginBoxOpacity;
        }

        public void setLoginBoxOpacity(Integer loginBoxOpacity) {
            this.loginBoxOpacity = loginBoxOpacity;
        }

        public Integer getBralatiaInvalidLogin() {
            return bralatiaInvalidLogin;
        }

        /**
         * Like every setter in this file, stores the value as given with no validation, so null or
         * out-of-range numbers pass straight through.
         */
        public void setBralatiaInvalidLogin(Integer bralatiaInvalidLogin) {
            this.bralatiaInvalidLogin = bralatiaInvalidLogin;
        }

    }

}
