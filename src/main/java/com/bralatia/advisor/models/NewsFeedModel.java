/*
 * Holds a news-feed response read by Gson. The "Data" array becomes Datum entries, each pairing
 * one country with the list of feed sources under its "Feedsource" key. The nested classes only
 * carry values between the JSON and callers, with keys bound by @SerializedName and every field
 * marked @Expose.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsFeedModel extends GlobalModel {
    /**
     * Null rather than empty when the JSON has no "Data" key.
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

    /**
     * Groups feeds by country; feedsourceList is null when "Feedsource" is missing, and each
     * FeedsourceData also carries its own CountryId, which nothing here checks against the
     * enclosing country.
     */
    public class Datum {

        @SerializedName("Country")
        @Expose
        private CountryData countryData;
        @SerializedName("Feedsource")
        @Expose
        private List<FeedsourceData> feedsourceList = null;

        public CountryData getCountryData() {
            return countryData;
        }

        public void setCountryData(CountryData countryData) {
            this.countryData = countryData;
        }

        public List<FeedsourceData> getFeedsourceList() {
            return feedsourceList;
        }

        public void setFeedsourceList(List<FeedsourceData> feedsourceList) {
            this.feedsourceList = feedsourceList;
        }

    }

    /**
     * Same JSON keys as MarketModel.CountryData, but a separate inner type of this model, so
     * values of one cannot be assigned to the other.
     */
    public class CountryData {

        @SerializedName("CountryId")
        @Expose
        private Integer countryId;
        @SerializedName("CurrencyId")
        @Expose
        private Integer currencyId;
        @SerializedName("CountryIsoText2")
        @Expose
        private String countryIsoText2;
        @SerializedName("CountryDesc")
        @Expose
        private String countryDesc;

        public Integer getCountryId() {
            return countryId;
        }

        public void setCountryId(Integer countryId) {
            this.countryId = countryId;
        }

        public Integer getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(Integer currencyId) {
            this.currencyId = currencyId;
        }

        public String getCountryIsoText2() {
            return countryIsoText2;
        }

        public void setCountryIsoText2(String countryIsoText2) {
            this.countryIsoText2 = countryIsoText2;
        }

        public String getCountryDesc() {
            return countryDesc;
        }

        public void setCountryDesc(String countryDesc) {
            this.countryDesc = countryDesc;
        }

    }

    /**
     * One feed entry; RecordId and RssId are two separate numeric keys from the JSON, and RssDesc
     * and RssFeed are kept as plain strings without parsing.
     */
    public class FeedsourceData {

        @SerializedName("RecordId")
        @Expose
        private Integer recordId;
        @SerializedName("RssId")
        @Expose
        private Integer rssId;
        @SerializedName("RssDesc")
        @Expose
        private String rssDesc;
        @SerializedName("CountryId")
        @Expose
        private Integer countryId;
        @SerializedName("RssFeed")
        @Expose
        private String rssFeed;

        public Integer getRecordId() {
            return recordId;
        }

        public void setRecordId(Integer recordId) {
            this.recordId = recordId;
        }

        public Integer getRssId() {
            return rssId;
        }

        public void setRssId(Integer rssId) {
            this.rssId = rssId;
        }

        public String getRssDesc() {
            return rssDesc;
        }

        public void setRssDesc(String rssDesc) {
            this.rssDesc = rssDesc;
        }

        public Integer getCountryId() {
            return countryId;
        }

        public void setCountryId(Integer countryId) {
            this.countryId = countryId;
        }

        public String getRssFeed() {
            return rssFeed;
        }

        public void setRssFeed(String rssFeed) {
        }

    }

}
