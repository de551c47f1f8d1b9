/*
 * Gson model for a list of instrument types under Data. Each Datum holds an id, a logo string, an
 * active flag and a creating user id. The wrapper extends GlobalModel, so Gson also reads the
 * inherited fields from the same top-level object.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InstrumentTypeModel extends GlobalModel {
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

    /**
     * Unlike InstrumentModel.getData(), this returns null when the Data key is absent, so callers
     * must check before iterating.
     */
    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public class Datum {
        @SerializedName("InstrumentTypeId")
        @Expose
        private Integer instrumentTypeId;
        @SerializedName("InstrumentTypeLogo")
        @Expose
        private String instrumentTypeLogo;
        /**
         * Boxed Boolean, so an absent ActiveFlag reads as null, and unboxing it in a condition
         * throws NullPointerException.
         */
        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;

        public Integer getInstrumentTypeId() {
            return instrumentTypeId;
        }

        public void setInstrumentTypeId(Integer instrumentTypeId) {
            this.instrumentTypeId = instrumentTypeId;
        }

        public String getInstrumentTypeLogo() {
            return instrumentTypeLogo;
        }

        public void setInstrumentTypeLogo(String instrumentTypeLogo) {
            this.instrumentTypeLogo = instrumentTypeLogo;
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

    }
}
