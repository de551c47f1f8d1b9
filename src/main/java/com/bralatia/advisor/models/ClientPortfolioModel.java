/*
 * Reads a client's portfolios grouped by account relation: Data lists the groups, each with an
 * active flag, a relation description and its PortfolioListModel.Datum entries.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClientPortfolioModel {
    @SerializedName("Data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        @SerializedName("Active")
        private Boolean active;
        @SerializedName("AccountRelationDesc")
        private String accountRelationDesc;
        /**
         * Read from the Portfolios key; it is null, not empty, when the key is absent.
         */
        @SerializedName("Portfolios")
        private List<PortfolioListModel.Datum> portfolioList;

        public Boolean getActive() {
            return active;
        }

        public String getAccountRelationDesc() {
            return accountRelationDesc;
        }

        public List<PortfolioListModel.Datum> getPortfolioList() {
            return portfolioList;
        }
    }
}
