/*
 * Maps a JSON response whose "Data" key holds an array of holding rows onto Java objects, using
 * Gson's @SerializedName and @Expose annotations, and lets each row be written into an Android
 * Parcel. The outer class only holds the list, and each Datum keeps one row's values as plain
 * fields behind getters and setters. Two extra doubles, assetValue and percentageValue, carry no
 * Gson annotations and start at 0 until callers set them. Parceling depends on one fixed order:
 * writeToParcel emits every field in sequence, and the Parcel constructor, reached through
 * CREATOR, reads them back in exactly that sequence with matching read calls.
 */
package com.bralatia.advisor.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level result object: Gson fills data from the response's "Data" array and builds one Datum
 * per element, in array order.
 */
public class PortfolioHoldingsModel extends GlobalModel {
    /**
     * Starts as null and stays null when the response has no "Data" key, because Gson leaves a
     * field untouched when its key is absent. An empty JSON array gives an empty list instead, so
     * callers must tell these two cases apart before iterating.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

    /**
     * Returns the list object itself, not a copy. Changes made through it, such as setting
     * assetValue on a row, are therefore seen by every later holder of this model.
     */
    public List<Datum> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference directly. A null argument puts the model back into the
     * no-data state.
     */
    public void setData(List<Datum> data){
        this.data = data;
    }

    /**
     * One holding row, declared as Parcelable so it can be written into a Parcel, such as one
     * carried by an Intent or Bundle. Each field is a primitive, a boxed number, a String or an
     * Object. That choice decides what a JSON null turns into and which Parcel call moves the
     * field.
     */
    public static class Datum implements Parcelable {
        /**
         * For primitive int fields like this one, a missing key or a JSON null leaves the value at
         * 0, since Gson does not assign null to a primitive. A 0 here therefore looks the same as
         * an absent id.
         */
        @SerializedName("RecordId")
        @Expose
        private int recordId;
        @SerializedName("AccountId")
        @Expose
        private int accountId;
        @SerializedName("PortfolioId")
        @Expose
        private int portfolioId;
        /**
         * String fields such as this stay null when the key is missing or null. They are parceled
         * with writeString and readString, which carry that null across unchanged.
         */
        @SerializedName("PortfolioNr")
        @Expose
        private String portfolioNr;
        @SerializedName("TreeId")
        @Expose
        private int treeId;
        /**
         * Declared as Object, so Gson stores whatever JSON form arrives. A number becomes a Double
         * (5 arrives as 5.0), a string becomes a String, and null stays null. Callers must check
         * the runtime type before casting.
         */
        @SerializedName("InstrumentId")
        @Expose
        private Object instrumentId;
        /**
         * Boxed Integer rather than int, so a JSON null survives as null here. It also survives
         * parceling, where the value is read back with an Integer cast instead of an int unboxing.
         */
        @SerializedName("CashAccountId")
        @Expose
        private Integer cashAccountId;
        @SerializedName("CashAccountNr")
        @Expose
        private String cashAccountNr;
        @SerializedName("CashAccountDesc")
        @Expose
        private String cashAccountDesc;
        @SerializedName("QuoteShort")
        @Expose
        private Object quoteShort;
        @SerializedName("InstrumentTypeId")
        @Expose
        private Object instrumentTypeId;
        @SerializedName("InstrumentSubTypeId")
        @Expose
        private Object instrumentSubTypeId;
        @SerializedName("PositionTypeId")
        @Expose
        private int positionTypeId;
        @SerializedName("CashAccountTypeId")
        @Expose
        private int cashAccountTypeId;
        @SerializedName("TreeNodeId")
        @Expose
        private int treeNodeId;
        /**
         * The first two node-order levels are ints that default to 0 when absent. Levels 3 and 4
         * below are Object and may hold null or a Double.
         */
        @SerializedName("Lvl1NodeOrder")
        @Expose
        private int lvl1NodeOrder;
        @SerializedName("Lvl2NodeOrder")
        @Expose
        private int lvl2NodeOrder;
        @SerializedName("Lvl3NodeOrder")
        @Expose
        private Object lvl3NodeOrder;
        @SerializedName("Lvl4NodeOrder")
        @Expose
        private Object lvl4NodeOrder;
        @SerializedName("TreeNodeSort")
        @Expose
        private String treeNodeSort;
        @SerializedName("TreeRuleDisplayName1")
        @Expose
        private String treeRuleDisplayName1;
        @SerializedName("TreeRuleDisplayName2")
        @Expose
        private String treeRuleDisplayName2;
        @SerializedName("TreeRuleDisplayName3")
        @Expose
        private Object treeRuleDisplayName3;
        @SerializedName("TreeRuleDisplayName4")
        @Expose
        private Object treeRuleDisplayName4;
        /**
         * Kept as the raw JSON string. Nothing in this class parses it into a date, so format
         * handling falls to whoever reads it.
         */
        @SerializedName("ReportingDate")
        @Expose
        private String reportingDate;
        /**
         * Primitive double, so an absent or null value reads as 0.0. It is parceled through
         * writeValue as a boxed Double.
         */
        @SerializedName("ReportingTotalAsset")
        @Expose
        private double reportingTotalAsset;
        @SerializedName("ReportingCcyId")
        @Expose
        private int reportingCcyId;
        /**
         * The JSON key is spelled "ReportingcyCode", and Gson matches on this annotation, not on
         * the field name. The key must therefore stay as written even if the field or its getter
         * is renamed.
         */
        @SerializedName("ReportingcyCode")
        @Expose
        private String reportingcyCode;
        @SerializedName("InstrumentName")
        @Expose
        private String instrumentName;
        @SerializedName("InstrumentNameLong")
        @Expose
        private Object instrumentNameLong;
        @SerializedName("IsinNr")
        @Expose
        private Object isinNr;
        @SerializedName("MarketCcy")
        @Expose
        private String marketCcy;
        @SerializedName("SupersectorDesc")
        @Expose
        private Object supersectorDesc;
        @SerializedName("RatingGroupLabel")
        @Expose
        private Object ratingGroupLabel;
        @SerializedName("MaturityDate")
        @Expose
        private Object maturityDate;
        @SerializedName("DurationRangeId")
        @Expose
        private Object durationRangeId;
        @SerializedName("DurationRange")
        @Expose
        private Object durationRange;
        @SerializedName("YTM")
        @Expose
        private Object yTM;
        @SerializedName("RegionDesc")
        @Expose
        private Object regionDesc;
        @SerializedName("Return1y")
        @Expose
        private Object return1y;
        @SerializedName("Return3y")
        @Expose
        private Object return3y;
        /**
         * Like the other realtime and return fields, this is typed Object. A numeric JSON value
         * arrives as a Double and must be cast from Object before use.
         */
        @SerializedName("PriceRealtime")
        @Expose
        private Object priceRealtime;
        @SerializedName("ChangeRealtime")
        @Expose
        private Object changeRealtime;
        @SerializedName("ChangePercentRealtime")
        @Expose
        private Object changePercentRealtime;
        @SerializedName("Lastrade")
        @Expose
        private Object lastrade;
        /**
         * The Row/Col fields form a three-by-ten grid of mixed types: String, Double and Object.
         * Column 3 is a String in every row, and row 1 holds the most Double columns. The parcel
         * code below mirrors these types one by one, so changing a type here means changing its
         * write and read call too.
         */
        @SerializedName("Row1Col1")
        @Expose
        private String row1Col1;
        /**
         * Boxed Double: a JSON null stays null and round-trips through the Parcel as null, so
         * callers unboxing it must check first.
         */
        @SerializedName("Row1Col2")
        @Expose
        private Double row1Col2;
        @SerializedName("Row1Col3")
        @Expose
        private String row1Col3;
        @SerializedName("Row1Col4")
        @Expose
        private Double row1Col4;
        @SerializedName("Row1Col5")
        @Expose
        private Object row1Col5;
        @SerializedName("Row1Col6")
        @Expose
        private Double row1Col6;
        @SerializedName("Row1Col7")
        @Expose
        private Double row1Col7;
        @SerializedName("Row1Col8")
        @Expose
        private Double row1Col8;
        @SerializedName("Row1Col9")
        @Expose
        private Object row1Col9;
        @SerializedName("Row1Col10")
        @Expose
        private Object row1Col10;
        @SerializedName("Row2Col1")
        @Expose
        private Object row2Col1;
        @SerializedName("Row2Col2")
        @Expose
        private Object row2Col2;
        @SerializedName("Row2Col3")
        @Expose
        private String row2Col3;
        @SerializedName("Row2Col4")
        @Expose
        private Object row2Col4;
        @SerializedName("Row2Col5")
        @Expose
        private Object row2Col5;
        /**
         * Columns 6 to 8 are Double in rows 1 and 2 but Object in row 3.
         */
        @SerializedName("Row2Col6")
        @Expose
        private Double row2Col6;
        @SerializedName("Row2Col7")
        @Expose
        private Double row2Col7;
        @SerializedName("Row2Col8")
        @Expose
        private Double row2Col8;
        @SerializedName("Row2Col9")
        @Expose
        private Object row2Col9;
        @SerializedName("Row2Col10")
        @Expose
        private Object row2Col10;
        @SerializedName("Row3Col1")
        @Expose
        private Object row3Col1;
        @SerializedName("Row3Col2")
        @Expose
        private Object row3Col2;
        @SerializedName("Row3Col3")
        @Expose
        private String row3Col3;
        @SerializedName("Row3Col4")
        @Expose
        private Object row3Col4;
        @SerializedName("Row3Col5")
        @Expose
        private Object row3Col5;
        @SerializedName("Row3Col6")
        @Expose
        private Object row3Col6;
        @SerializedName("Row3Col7")
        @Expose
        private Object row3Col7;
        @SerializedName("Row3Col8")
        @Expose
        private Object row3Col8;
        @SerializedName("Row3Col9")
        @Expose
        private Object row3Col9;
        @SerializedName("Row3Col10")
        @Expose
        private Object row3Col10;
        private double assetValue = 0;
        private double percentageValue = 0;
        /**
         * Primitive boolean, so an absent key or a JSON null gives false.
         */
        @SerializedName("IsLiability")
        @Expose
        private boolean isLiability;

        public double getAssetValue() {
            return assetValue;
        }

        /**
         * Stores the value as given with no range check. Nothing in this class derives it from
         * other fields.
         */
        public void setAssetValue(double assetValue) {
            this.assetValue = assetValue;
        }

        public double getPercentageValue() {
            return percentageValue;
        }

        /**
         * No bound is enforced, so whether this holds a fraction such as 0.25 or a percentage such
         * as 25 is up to the caller.
         */
        public void setPercentageValue(double percentageValue) {
            this.percentageValue = percentageValue;
        }

        public int getRecordId() {
            return recordId;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public int getAccountId() {
            return accountId;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public int getPortfolioId() {
            return portfolioId;
        }

        public void setPortfolioId(int portfolioId) {
            this.portfolioId = portfolioId;
        }

        public String getPortfolioNr() {
            return portfolioNr;
        }

        public void setPortfolioNr(String portfolioNr) {
            this.portfolioNr = portfolioNr;
        }

        public int getTreeId() {
            return treeId;
        }

        public void setTreeId(int treeId) {
            this.treeId = treeId;
        }

        /**
         * Returns the Object as Gson or the Parcel produced it, for example a Double for a JSON
         * number. A direct cast to Integer would throw ClassCastException.
         */
        public Object getInstrumentId() {
            return instrumentId;
        }

        public void setInstrumentId(Object instrumentId) {
            this.instrumentId = instrumentId;
        }

        /**
         * May return null because the field is boxed. Unboxing it into an int without a check
         * throws NullPointerException.
         */
        public Integer getCashAccountId() {
            return cashAccountId;
        }

        public void setCashAccountId(Integer cashAccountId) {
            this.cashAccountId = cashAccountId;
        }

        public String getCashAccountNr() {
            return cashAccountNr;
        }

        public void setCashAccountNr(String cashAccountNr) {
            this.cashAccountNr = cashAccountNr;
        }

        public String getCashAccountDesc() {
            return cashAccountDesc;
        }

        public void setCashAccountDesc(String cashAccountDesc) {
            this.cashAccountDesc = cashAccountDesc;
        }

        public Object getQuoteShort() {
            return quoteShort;
        }

        public void setQuoteShort(Object quoteShort) {
            this.quoteShort = quoteShort;
        }

        public Object getInstrumentTypeId() {
            return instrumentTypeId;
        }

        public void setInstrumentTypeId(Object instrumentTypeId) {
            this.instrumentTypeId = instrumentTypeId;
        }

        public Object getInstrumentSubTypeId() {
            return instrumentSubTypeId;
        }

        public void setInstrumentSubTypeId(Object instrumentSubTypeId) {
            this.instrumentSubTypeId = instrumentSubTypeId;
        }

        public int getPositionTypeId() {
            return positionTypeId;
        }

        public void setPositionTypeId(int positionTypeId) {
            this.positionTypeId = positionTypeId;
        }

        public int getCashAccountTypeId() {
            return cashAccountTypeId;
        }

        public void setCashAccountTypeId(int cashAccountTypeId) {
            this.cashAccountTypeId = cashAccountTypeId;
        }

        public int getTreeNodeId() {
            return treeNodeId;
        }

        public void setTreeNodeId(int treeNodeId) {
            this.treeNodeId = treeNodeId;
        }

        public int getLvl1NodeOrder() {
            return lvl1NodeOrder;
        }

        public void setLvl1NodeOrder(int lvl1NodeOrder) {
            this.lvl1NodeOrder = lvl1NodeOrder;
        }

        public int getLvl2NodeOrder() {
            return lvl2NodeOrder;
        }

        public void setLvl2NodeOrder(int lvl2NodeOrder) {
            this.lvl2NodeOrder = lvl2NodeOrder;
        }

        /**
         * Returns null or a Double from JSON, unlike the int getters for levels 1 and 2, which
         * return 0 when the value is absent.
         */
        public Object getLvl3NodeOrder() {
            return lvl3NodeOrder;
        }

        public void setLvl3NodeOrder(Object lvl3NodeOrder) {
            this.lvl3NodeOrder = lvl3NodeOrder;
        }

        public Object getLvl4NodeOrder() {
            return lvl4NodeOrder;
        }

        public void setLvl4NodeOrder(Object lvl4NodeOrder) {
            this.lvl4NodeOrder = lvl4NodeOrder;
        }

        public String getTreeNodeSort() {
            return treeNodeSort;
        }

        public void setTreeNodeSort(String treeNodeSort) {
            this.treeNodeSort = treeNodeSort;
        }

        public String getTreeRuleDisplayName1() {
            return treeRuleDisplayName1;
        }

        public void setTreeRuleDisplayName1(String treeRuleDisplayName1) {
            this.treeRuleDisplayName1 = treeRuleDisplayName1;
        }

        public String getTreeRuleDisplayName2() {
            return treeRuleDisplayName2;
        }

        public void setTreeRuleDisplayName2(String treeRuleDisplayName2) {
            this.treeRuleDisplayName2 = treeRuleDisplayName2;
        }

        public Object getTreeRuleDisplayName3() {
            return treeRuleDisplayName3;
        }

        public void setTreeRuleDisplayName3(Object treeRuleDisplayName3) {
            this.treeRuleDisplayName3 = treeRuleDisplayName3;
        }

        public Object getTreeRuleDisplayName4() {
            return treeRuleDisplayName4;
        }

        public void setTreeRuleDisplayName4(Object treeRuleDisplayName4) {
            this.treeRuleDisplayName4 = treeRuleDisplayName4;
        }

        public String getReportingDate() {
            return reportingDate;
        }

        public void setReportingDate(String reportingDate) {
            this.reportingDate = reportingDate;
        }

        public double getReportingTotalAsset() {
            return reportingTotalAsset;
        }

        public void setReportingTotalAsset(double reportingTotalAsset) {
            this.reportingTotalAsset = reportingTotalAsset;
        }

        public int getReportingCcyId() {
            return reportingCcyId;
        }

        public void setReportingCcyId(int reportingCcyId) {
            this.reportingCcyId = reportingCcyId;
        }

        public String getReportingcyCode() {
            return reportingcyCode;
        }

        public void setReportingcyCode(String reportingcyCode) {
            this.reportingcyCode = reportingcyCode;
        }

        public String getInstrumentName() {
            return instrumentName;
        }

        public void setInstrumentName(String instrumentName) {
            this.instrumentName = instrumentName;
        }

        public Object getInstrumentNameLong() {
            return instrumentNameLong;
        }

        public void setInstrumentNameLong(Object instrumentNameLong) {
            this.instrumentNameLong = instrumentNameLong;
        }

        public Object getIsinNr() {
            return isinNr;
        }

        public void setIsinNr(Object isinNr) {
            this.isinNr = isinNr;
        }

        public String getMarketCcy() {
            return marketCcy;
        }

        public void setMarketCcy(String marketCcy) {
            this.marketCcy = marketCcy;
        }

        public Object getSupersectorDesc() {
            return supersectorDesc;
        }

        public void setSupersectorDesc(Object supersectorDesc) {
            this.supersectorDesc = supersectorDesc;
        }

        public Object getRatingGroupLabel() {
            return ratingGroupLabel;
        }

        public void setRatingGroupLabel(Object ratingGroupLabel) {
            this.ratingGroupLabel = ratingGroupLabel;
        }

        public Object getMaturityDate() {
            return maturityDate;
        }

        public void setMaturityDate(Object maturityDate) {
            this.maturityDate = maturityDate;
        }

        public Object getDurationRangeId() {
            return durationRangeId;
        }

        public void setDurationRangeId(Object durationRangeId) {
            this.durationRangeId = durationRangeId;
        }

        public Object getDurationRange() {
            return durationRange;
        }

        public void setDurationRange(Object durationRange) {
            this.durationRange = durationRange;
        }

        public Object getYTM() {
            return yTM;
        }

        public void setYTM(Object yTM) {
            this.yTM = yTM;
        }

        public Object getRegionDesc() {
            return regionDesc;
        }

        public void setRegionDesc(Object regionDesc) {
            this.regionDesc = regionDesc;
        }

        public Object getReturn1y() {
            return return1y;
        }

        public void setReturn1y(Object return1y) {
            this.return1y = return1y;
        }

        public Object getReturn3y() {
            return return3y;
        }

        public void setReturn3y(Object return3y) {
            this.return3y = return3y;
        }

        public Object getPriceRealtime() {
            return priceRealtime;
        }

        public void setPriceRealtime(Object priceRealtime) {
            this.priceRealtime = priceRealtime;
        }

        public Object getChangeRealtime() {
            return changeRealtime;
        }

        public void setChangeRealtime(Object changeRealtime) {
            this.changeRealtime = changeRealtime;
        }

        public Object getChangePercentRealtime() {
            return changePercentRealtime;
        }

        public void setChangePercentRealtime(Object changePercentRealtime) {
            this.changePercentRealtime = changePercentRealtime;
        }

        public Object getLastrade() {
            return lastrade;
        }

        public void setLastrade(Object lastrade) {
            this.lastrade = lastrade;
        }

        public String getRow1Col1() {
            return row1Col1;
        }

        public void setRow1Col1(String row1Col1) {
            this.row1Col1 = row1Col1;
        }

        /**
         * Null when the JSON value was null or absent, so callers doing arithmetic with it must
         * check first.
         */
        public Double getRow1Col2() {
            return row1Col2;
        }

        public void setRow1Col2(Double row1Col2) {
            this.row1Col2 = row1Col2;
        }

        public String getRow1Col3() {
            return row1Col3;
        }

        public void setRow1Col3(String row1Col3) {
            this.row1Col3 = row1Col3;
        }

        public Double getRow1Col4() {
            return row1Col4;
        }

        public void setRow1Col4(Double row1Col4) {
            this.row1Col4 = row1Col4;
        }

        public Object getRow1Col5() {
            return row1Col5;
        }

        public void setRow1Col5(Object row1Col5) {
            this.row1Col5 = row1Col5;
        }

        public Double getRow1Col6() {
            return row1Col6;
        }

        public void setRow1Col6(Double row1Col6) {
            this.row1Col6 = row1Col6;
        }

        public Double getRow1Col7() {
            return row1Col7;
        }

        public void setRow1Col7(Double row1Col7) {
            this.row1Col7 = row1Col7;
        }

        public Double getRow1Col8() {
            return row1Col8;
        }

        public void setRow1Col8(Double row1Col8) {
            this.row1Col8 = row1Col8;
        }

        public Object getRow1Col9() {
            return row1Col9;
        }

        public void setRow1Col9(Object row1Col9) {
            this.row1Col9 = row1Col9;
        }

        public Object getRow1Col10() {
            return row1Col10;
        }

        public void setRow1Col10(Object row1Col10) {
            this.row1Col10 = row1Col10;
        }

        public Object getRow2Col1() {
            return row2Col1;
        }

        public void setRow2Col1(Object row2Col1) {
            this.row2Col1 = row2Col1;
        }

        public Object getRow2Col2() {
            return row2Col2;
        }

        public void setRow2Col2(Object row2Col2) {
            this.row2Col2 = row2Col2;
        }

        public String getRow2Col3() {
            return row2Col3;
        }

        public void setRow2Col3(String row2Col3) {
            this.row2Col3 = row2Col3;
        }

        public Object getRow2Col4() {
            return row2Col4;
        }

        public void setRow2Col4(Object row2Col4) {
            this.row2Col4 = row2Col4;
        }

        public Object getRow2Col5() {
            return row2Col5;
        }

        public void setRow2Col5(Object row2Col5) {
            this.row2Col5 = row2Col5;
        }

        public Double getRow2Col6() {
            return row2Col6;
        }

        public void setRow2Col6(Double row2Col6) {
            this.row2Col6 = row2Col6;
        }

        public Double getRow2Col7() {
            return row2Col7;
        }

        public void setRow2Col7(Double row2Col7) {
            this.row2Col7 = row2Col7;
        }

        public Double getRow2Col8() {
            return row2Col8;
        }

        public void setRow2Col8(Double row2Col8) {
            this.row2Col8 = row2Col8;
        }

        public Object getRow2Col9() {
            return row2Col9;
        }

        public void setRow2Col9(Object row2Col9) {
            this.row2Col9 = row2Col9;
        }

        public Object getRow2Col10() {
            return row2Col10;
        }

        public void setRow2Col10(Object row2Col10) {
            this.row2Col10 = row2Col10;
        }

        public Object getRow3Col1() {
            return row3Col1;
        }

        public void setRow3Col1(Object row3Col1) {
            this.row3Col1 = row3Col1;
        }

        public Object getRow3Col2() {
            return row3Col2;
        }

        public void setRow3Col2(Object row3Col2) {
            this.row3Col2 = row3Col2;
        }

        public String getRow3Col3() {
            return row3Col3;
        }

        public void setRow3Col3(String row3Col3) {
            this.row3Col3 = row3Col3;
        }

        public Object getRow3Col4() {
            return row3Col4;
        }

        public void setRow3Col4(Object row3Col4) {
            this.row3Col4 = row3Col4;
        }

        public Object getRow3Col5() {
            return row3Col5;
        }

        public void setRow3Col5(Object row3Col5) {
            this.row3Col5 = row3Col5;
        }

        public Object getRow3Col6() {
            return row3Col6;
        }

        public void setRow3Col6(Object row3Col6) {
            this.row3Col6 = row3Col6;
        }

        public Object getRow3Col7() {
            return row3Col7;
        }

        public void setRow3Col7(Object row3Col7) {
            this.row3Col7 = row3Col7;
        }

        public Object getRow3Col8() {
            return row3Col8;
        }

        public void setRow3Col8(Object row3Col8) {
            this.row3Col8 = row3Col8;
        }

        public Object getRow3Col9() {
            return row3Col9;
        }

        public void setRow3Col9(Object row3Col9) {
            this.row3Col9 = row3Col9;
        }

        public Object getRow3Col10() {
            return row3Col10;
        }

        public void setRow3Col10(Object row3Col10) {
            this.row3Col10 = row3Col10;
        }

        /**
         * Gson and the parcel code read the field directly rather than through this getter, so its
         * name only matters to callers.
         */
        public boolean getisIsLiability() {
            return isLiability;
        }

        public void setIsLiability(boolean isLiability) {
            this.isLiability = isLiability;
        }

        /**
         * Rebuilds a row from a Parcel and is called by CREATOR.createFromParcel. Each read
         * consumes the next value in the stream. One skipped, extra or reordered read shifts every
         * later field onto the wrong data, which typically ends in a ClassCastException at the
         * next cast.
         */
        protected Datum(Parcel in){
            // read in the same order writeToParcel writes
            recordId = (int) in.readValue(Integer.class.getClassLoader());
            accountId = (int) in.readValue(Integer.class.getClassLoader());
            portfolioId = (int) in.readValue(Integer.class.getClassLoader());
            // Strings use the readString and writeString pair, which keeps null as null. Changing
            // this read to readValue alone would break the pairing, because the writer's call has
            // to match.
            portfolioNr = in.readString();
            treeId = (int) in.readValue(Integer.class.getClassLoader());
            // Object fields go through readValue, which rebuilds the value from the type tag that
            // writeValue stored. A Double written comes back as a Double, and a null comes back as
            // null.
            instrumentId = in.readValue(Object.class.getClassLoader());
            // Cast to Integer rather than int, so a null written for an absent id reads back as
            // null instead of failing on unboxing.
            cashAccountId = (Integer) in.readValue(Integer.class.getClassLoader());
            cashAccountNr = in.readString();
            cashAccountDesc = in.readString();
            quoteShort = in.readValue(Object.class.getClassLoader());
            instrumentTypeId = in.readValue(Object.class.getClassLoader());
            instrumentSubTypeId = in.readValue(Object.class.getClassLoader());
            positionTypeId = (int) in.readValue(Integer.class.getClassLoader());
            cashAccountTypeId = (int) in.readValue(Integer.class.getClassLoader());
            treeNodeId = (int) in.readValue(Integer.class.getClassLoader());
            lvl1NodeOrder = (int) in.readValue(Integer.class.getClassLoader());
            lvl2NodeOrder = (int) in.readValue(Integer.class.getClassLoader());
            lvl3NodeOrder = in.readValue(Object.class.getClassLoader());
            lvl4NodeOrder = in.readValue(Object.class.getClassLoader());
            treeNodeSort = in.readString();
            treeRuleDisplayName1 = in.readString();
            treeRuleDisplayName2 = in.readString();
            treeRuleDisplayName3 = in.readValue(Object.class.getClassLoader());
            treeRuleDisplayName4 = in.readValue(Object.class.getClassLoader());
            reportingDate = in.readString();
            // Unboxes the Double that writeToParcel wrote for the primitive reportingTotalAsset.
            reportingTotalAsset = (double) in.readValue(Double.class.getClassLoader());
            reportingCcyId = (int) in.readValue(Integer.class.getClassLoader());
            reportingcyCode = in.readString();
            instrumentName = in.readString();
            instrumentNameLong = in.readValue(Object.class.getClassLoader());
            isinNr = in.readValue(Object.class.getClassLoader());
            marketCcy = in.readString();
            supersectorDesc = in.readValue(Object.class.getClassLoader());
            ratingGroupLabel = in.readValue(Object.class.getClassLoader());
            maturityDate = in.readValue(Object.class.getClassLoader());
            durationRangeId = in.readValue(Object.class.getClassLoader());
            durationRange = in.readValue(Object.class.getClassLoader());
            yTM = in.readValue(Object.class.getClassLoader());
            regionDesc = in.readValue(Object.class.getClassLoader());
            return1y = in.readValue(Object.class.getClassLoader());
            return3y = in.readValue(Object.class.getClassLoader());
            priceRealtime = in.readValue(Object.class.getClassLoader());
            changeRealtime = in.readValue(Object.class.getClassLoader());
            changePercentRealtime = in.readValue(Object.class.getClassLoader());
            lastrade = in.readValue(Object.class.getClassLoader());
            row1Col1 = in.readString();
            // The (Double) cast keeps null, matching the boxed field. A (double) cast here would
            // throw on a null value.
            row1Col2 = (Double) in.readValue(Double.class.getClassLoader());
            row1Col3 = in.readString();
            row1Col4 = (Double) in.readValue(Double.class.getClassLoader());
            row1Col5 = in.readValue(Object.class.getClassLoader());
            row1Col6 = (Double) in.readValue(Double.class.getClassLoader());
            row1Col7 = (Double) in.readValue(Double.class.getClassLoader());
            row1Col8 = (Double) in.readValue(Double.class.getClassLoader());
            row1Col9 = in.readValue(Object.class.getClassLoader());
            row1Col10 = in.readValue(Object.class.getClassLoader());
            row2Col1 = in.readValue(Object.class.getClassLoader());
            row2Col2 = in.readValue(Object.class.getClassLoader());
            row2Col3 = in.readString();
            row2Col4 = in.readValue(Object.class.getClassLoader());
            row2Col5 = in.readValue(Object.class.getClassLoader());
            row2Col6 = (Double) in.readValue(Double.class.getClassLoader());
            row2Col7 = (Double) in.readValue(Double.class.getClassLoader());
            row2Col8 = (Double) in.readValue(Double.class.getClassLoader());
            row2Col9 = in.readValue(Object.class.getClassLoader());
            row2Col10 = in.readValue(Object.class.getClassLoader());
            row3Col1 = in.readValue(Object.class.getClassLoader());
            row3Col2 = in.readValue(Object.class.getClassLoader());
            row3Col3 = in.readString();
            row3Col4 = in.readValue(Object.class.getClassLoader());
            row3Col5 = in.readValue(Object.class.getClassLoader());
            row3Col6 = in.readValue(Object.class.getClassLoader());
            row3Col7 = in.readValue(Object.class.getClassLoader());
            row3Col8 = in.readValue(Object.class.getClassLoader());
            row3Col9 = in.readValue(Object.class.getClassLoader());
            row3Col10 = in.readValue(Object.class.getClassLoader());
            // The two unannotated doubles are read after the grid, at the same place writeToParcel
            // puts them, so values set on a row come back on the other side.
            assetValue = (double) in.readValue(Double.class.getClassLoader());
            percentageValue = (double) in.readValue(Double.class.getClassLoader());
            // Last value in the stream. A new field must be added at the same position in both
            // this constructor and writeToParcel.
            isLiability = (boolean) in.readValue(Boolean.class.getClassLoader());
        }

        /**
         * Writes every field in one fixed sequence that mirrors the Parcel constructor, and flags
         * is not consulted. Primitive fields go through writeValue, which boxes them and stores a
         * type tag in front. Strings use writeString.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue boxes the int to Integer, so the reader gets an Integer back and unboxes
            // it.
            dest.writeValue(recordId);
            dest.writeValue(accountId);
            dest.writeValue(portfolioId);
            dest.writeString(portfolioNr);
            dest.writeValue(treeId);
            // writeValue accepts only types Parcel knows, such as null, String, Integer, Double,
            // Boolean, Map or List, and throws a RuntimeException for others. Values Gson produces
            // from JSON fall into these types, and an object passed to a setter must too.
            dest.writeValue(instrumentId);
            dest.writeValue(cashAccountId);
            dest.writeString(cashAccountNr);
            dest.writeString(cashAccountDesc);
            dest.writeValue(quoteShort);
            dest.writeValue(instrumentTypeId);
            dest.writeValue(instrumentSubTypeId);
            dest.writeValue(positionTypeId);
            dest.writeValue(cashAccountTypeId);
            dest.writeValue(treeNodeId);
            dest.writeValue(lvl1NodeOrder);
            dest.writeValue(lvl2NodeOrder);
            dest.writeValue(lvl3NodeOrder);
            dest.writeValue(lvl4NodeOrder);
            dest.writeString(treeNodeSort);
            dest.writeString(treeRuleDisplayName1);
            dest.writeString(treeRuleDisplayName2);
            dest.writeValue(treeRuleDisplayName3);
            dest.writeValue(treeRuleDisplayName4);
            dest.writeString(reportingDate);
            // Written as a boxed Double to match the (double) read in the constructor.
            dest.writeValue(reportingTotalAsset);
            dest.writeValue(reportingCcyId);
            dest.writeString(reportingcyCode);
            dest.writeString(instrumentName);
            dest.writeValue(instrumentNameLong);
            dest.writeValue(isinNr);
            dest.writeString(marketCcy);
            dest.writeValue(supersectorDesc);
            dest.writeValue(ratingGroupLabel);
            dest.writeValue(maturityDate);
            dest.writeValue(durationRangeId);
            dest.writeValue(durationRange);
            dest.writeValue(yTM);
            dest.writeValue(regionDesc);
            dest.writeValue(return1y);
            dest.writeValue(return3y);
            dest.writeValue(priceRealtime);
            dest.writeValue(changeRealtime);
            dest.writeValue(changePercentRealtime);
            dest.writeValue(lastrade);
            // Grid columns are written row by row and column by column, using writeString only for
            // the String columns. This sequence has to match the constructor's reads one for one.
            dest.writeString(row1Col1);
            dest.writeValue(row1Col2);
            dest.writeString(row1Col3);
            dest.writeValue(row1Col4);
            dest.writeValue(row1Col5);
            dest.writeValue(row1Col6);
            dest.writeValue(row1Col7);
            dest.writeValue(row1Col8);
            dest.writeValue(row1Col9);
            dest.writeValue(row1Col10);
            dest.writeValue(row2Col1);
            dest.writeValue(row2Col2);
            dest.writeString(row2Col3);
            dest.writeValue(row2Col4);
            dest.writeValue(row2Col5);
            dest.writeValue(row2Col6);
            dest.writeValue(row2Col7);
            dest.writeValue(row2Col8);
            dest.writeValue(row2Col9);
            dest.writeValue(row2Col10);
            dest.writeValue(row3Col1);
            dest.writeValue(row3Col2);
            dest.writeString(row3Col3);
            dest.writeValue(row3Col4);
            dest.writeValue(row3Col5);
            dest.writeValue(row3Col6);
            dest.writeValue(row3Col7);
            dest.writeValue(row3Col8);
            dest.writeValue(row3Col9);
            dest.writeValue(row3Col10);
            // Written even though no annotation ties these two fields to JSON, so values set on a
            // row before parceling are kept.
            dest.writeValue(assetValue);
            dest.writeValue(percentageValue);
            // writeValue boxes this to Boolean, and the constructor reads it back with a (boolean)
            // cast.
            dest.writeValue(isLiability);
        }

        /**
         * Returns 0 to say the parcel holds no file descriptors; none of the fields are
         * descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this public static final field named CREATOR to rebuild Datum objects
         * from a Parcel, including the elements of lists and arrays of rows.
         */
        public static final Creator<Datum> CREATOR = new Creator<Datum>() {
            @Override
            public Datum createFromParcel(Parcel in) {
                // Delegates to the Parcel constructor, which consumes exactly the values
                // writeToParcel produced for one row.
                return new Datum(in);
            }

            @Override
            public Datum[] newArray(int size) {
                // Returns an array of the given size filled with nulls, which Parcel fills when it
                // reads typed arrays of rows.
                return new Datum[size];
            }
        };

        /**
         * No-argument constructor for building a row by hand. Gson also uses it when present, so
         * field initializers such as assetValue = 0 run before JSON values are assigned.
         */
        public Datum() {
        }

    }
}
