/*
 * Gson fills Message through GlobalModel and Data here. Data is Parcelable: it writes its seven
 * fields in one fixed order, and its Parcel constructor reads them back in that same order. The
 * picture is the only field that can be changed after parsing.
 */
package com.bralatia.advisor.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** Answer of the login call; Data (the signed-in user) is handed from screen to screen. */
public class LoginModel extends GlobalModel {
    @SerializedName("Data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Parcelable {
        @SerializedName("Token")
        private String token;
        @SerializedName("UserId")
        private Integer userId;
        @SerializedName("UserName")
        private String userName;
        @SerializedName("DisplayName")
        private String displayName;
        @SerializedName("Picture")
        private String picture;
        /**
         * These are primitives, unlike UserId: an absent LanguageId reads as 0 and an absent
         * TwoFactorAuth as false, never null.
         */
        @SerializedName("LanguageId")
        private int languageId;
        @SerializedName("TwoFactorAuth")
        private boolean twoFactorAuth;

        /**
         * Reads must follow writeToParcel field by field. A new field has to go in the same place
         * in both, or every later value is read into the wrong field.
         */
        protected Data(Parcel in) {
            token = in.readString();
            // readValue restores a null UserId that writeValue stored; readInt could not.
            userId = (Integer) in.readValue(Integer.class.getClassLoader());
            userName = in.readString();
            displayName = in.readString();
            picture = in.readString();
            languageId = in.readInt();
            // Stored as an int: 1 for true and 0 for false.
            twoFactorAuth = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(token);
            dest.writeValue(userId);
            dest.writeString(userName);
            dest.writeString(displayName);
            dest.writeString(picture);
            dest.writeInt(languageId);
            dest.writeInt(twoFactorAuth ? 1 : 0);
        }

        @Override
        public int describeContents() {
            // 0 means the contents hold no file descriptors.
            return 0;
        }

        /**
         * Android finds this public static field by the name CREATOR to rebuild Data from a
         * Parcel, for example when it is read back from an Intent extra.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        public String getToken() {
            return token;
        }

        public Integer getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public int getLanguageId() {
            return languageId;
        }

        public boolean getTwoFactorAuth() {
            return twoFactorAuth;
        }
    }
}
