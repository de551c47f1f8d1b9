/*
 * Holds one row of portfolio performance figures received as JSON and lets that row be passed
 * between Android components as a Parcelable. Gson fills the fields from the JSON keys named in
 * each @SerializedName. writeToParcel and the Parcel constructor copy the typed fields in one
 * shared fixed order, writing a presence byte before each boxed number. The fields typed Object
 * are left out of the parcel, so a copy rebuilt through CREATOR has them null. Several Double
 * getters report a missing value as 0.0, while the field itself and the parcel keep the null.
 */
package com.bralatia.advisor.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The only constructor takes a Parcel, so Gson, finding no no-argument constructor, allocates
 * instances without running a constructor and sets the fields by reflection. That works here
 * because no field has an initializer that would be skipped. Instances therefore come either from
 * Gson or from a Parcel through CREATOR, and every field starts as null unless the JSON or the
 * parcel supplies it.
 */
public class PerformanceOverviewData implements Parcelable{
    @SerializedName("RecordId")
    @Expose
    private Integer recordId;
    @SerializedName("PortfolioId")
    @Expose
    private Integer portfolioId;
    /**
     * Typed Object, so Gson stores whatever JSON shape arrives: a string as String, a number as
     * Double, true or false as Boolean, an object as a map, an array as a list, null as null.
     * Callers must check the runtime type before using it. This field is not written to the
     * parcel.
     */
    @SerializedName("AccountId")
    @Expose
    private Object accountId;
    @SerializedName("PortfolioName")
    @Expose
    private String portfolioName;
    @SerializedName("PortfolioNr")
    @Expose
    private String portfolioNr;
    @SerializedName("PortfolioNr2")
    @Expose
    private String portfolioNr2;
    @SerializedName("CurrencyId")
    @Expose
    private Integer currencyId;
    @SerializedName("CurrencyShort")
    @Expose
    private String currencyShort;
    @SerializedName("PeriodType")
    @Expose
    private String periodType;
    @SerializedName("PeriodNr")
    @Expose
    private Integer periodNr;
    @SerializedName("PeriodYear")
    @Expose
    private Integer periodYear;
    @SerializedName("PeriodStartDate")
    @Expose
    private String periodStartDate;
    @SerializedName("PeriodEndDate")
    @Expose
    private String periodEndDate;
    @SerializedName("ValuationStart")
    @Expose
    private Double valuationStart;
    @SerializedName("ValuationEnd")
    @Expose
    private Double valuationEnd;
    @SerializedName("AverageCapital")
    @Expose
    private Double averageCapital;
    @SerializedName("ChangeInValueGross")
    @Expose
    private Double changeInValueGross;
    @SerializedName("Inflows")
    @Expose
    private Double inflows;
    @SerializedName("WeightedInflows")
    @Expose
    private Double weightedInflows;
    @SerializedName("Outflows")
    @Expose
    private Double outflows;
    @SerializedName("WeightedOutflows")
    @Expose
    private Double weightedOutflows;
    @SerializedName("Expenses")
    @Expose
    private Double expenses;
    @SerializedName("WeightedExpenses")
    @Expose
    private Double weightedExpenses;
    /**
     * Typed Object like accountId, so its runtime type depends on the JSON value. It is not
     * parceled: in both parcel methods changeInValueNet follows weightedExpenses directly, with
     * nothing in between for this field.
     */
    @SerializedName("Income")
    @Expose
    private Object income;
    @SerializedName("ChangeInValueNet")
    @Expose
    private Double changeInValueNet;
    @SerializedName("PerformanceTwrNet")
    @Expose
    private Double performanceTwrNet;
    @SerializedName("PerformanceTwrGross")
    @Expose
    private Double performanceTwrGross;
    @SerializedName("PerformanceMwrNet")
    @Expose
    private Double performanceMwrNet;
    @SerializedName("PerformanceMwrGross")
    @Expose
    private Double performanceMwrGross;
    @SerializedName("CumulativePerformanceTwrNet")
    @Expose
    private Double cumulativePerformanceTwrNet;
    @SerializedName("CumulativePerformanceTwrGross")
    @Expose
    private Double cumulativePerformanceTwrGross;
    @SerializedName("CumulativePerformanceMwrNet")
    @Expose
    private Double cumulativePerformanceMwrNet;
    @SerializedName("CumulativePerformanceMwrGross")
    @Expose
    private Double cumulativePerformanceMwrGross;
    /**
     * These four index values and isApproximation are all typed Object and none of them is written
     * to or read from the parcel, so after a round trip through CREATOR they are null even if the
     * JSON set them. A JSON true or false in isApproximation would arrive as Boolean.
     */
    @SerializedName("IndexTwrNet")
    @Expose
    private Object indexTwrNet;
    @SerializedName("IndexTwrGross")
    @Expose
    private Object indexTwrGross;
    @SerializedName("IndexMwrNet")
    @Expose
    private Object indexMwrNet;
    @SerializedName("IndexMwrGross")
    @Expose
    private Object indexMwrGross;
    @SerializedName("IsApproximation")
    @Expose
    private Object isApproximation;
    /**
     * These six values are the Doubles whose getters return 0.0 in place of null. The fields
     * themselves can still hold null, and the parcel carries that null through with a presence
     * byte of 0.
     */
    @SerializedName("BankInternalFees")
    @Expose
    private Double bankInternalFees;
    @SerializedName("ManagementFees")
    @Expose
    private Double managementFees;
    @SerializedName("SecInflows")
    @Expose
    private Double secInflows;
    @SerializedName("CashInflows")
    @Expose
    private Double cashInflows;
    @SerializedName("SecOutflows")
    @Expose
    private Double secOutflows;
    @SerializedName("CashOutflows")
    @Expose
    private Double cashOutflows;
    /**
     * From here on, doNotDelete, createUserName, updateUser, updateUserName, updateTime and
     * extBusinessKey are typed Object and skipped by the parcel code, while activeFlag, createUser
     * and createTime are parceled.
     */
    @SerializedName("DoNotDelete")
    @Expose
    private Object doNotDelete;
    /**
     * Three states matter here: null, true and false. The parcel stores them in one byte as 0, 1
     * and 2, so a false value is not confused with an absent one.
     */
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
     * Kept as the raw string from JSON; nothing in this class parses or checks its format. It is
     * the last value written to and read from the parcel.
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
     * Must read values in exactly the order writeToParcel writes them, because a Parcel holds no
     * field names. Skipping or reordering one read shifts every later read onto bytes that belong
     * to a different field. The Object fields are never read, so they stay null.
     */
    protected PerformanceOverviewData(Parcel in) {
        // Reads the presence byte first. Example: recordId 42 was written as byte 1 then int 42,
        // so this branch reads 42. A null recordId was written as byte 0 alone, so no int follows,
        // and the next readByte is already the portfolioId marker.
        if (in.readByte() == 0) {
            recordId = null;
        } else {
            recordId = in.readInt();
        }
        if (in.readByte() == 0) {
            portfolioId = null;
        } else {
            portfolioId = in.readInt();
        }
        // Strings need no presence byte, because readString returns null when writeString was
        // given null.
        portfolioName = in.readString();
        portfolioNr = in.readString();
        portfolioNr2 = in.readString();
        if (in.readByte() == 0) {
            currencyId = null;
        } else {
            currencyId = in.readInt();
        }
        currencyShort = in.readString();
        periodType = in.readString();
        if (in.readByte() == 0) {
            periodNr = null;
        } else {
            periodNr = in.readInt();
        }
        if (in.readByte() == 0) {
            periodYear = null;
        } else {
            periodYear = in.readInt();
        }
        periodStartDate = in.readString();
        periodEndDate = in.readString();
        // Doubles follow the same marker pattern as the integers, using readDouble after a 1 byte.
        if (in.readByte() == 0) {
            valuationStart = null;
        } else {
            valuationStart = in.readDouble();
        }
        if (in.readByte() == 0) {
            valuationEnd = null;
        } else {
            valuationEnd = in.readDouble();
        }
        if (in.readByte() == 0) {
            averageCapital = null;
        } else {
            averageCapital = in.readDouble();
        }
        if (in.readByte() == 0) {
            changeInValueGross = null;
        } else {
            changeInValueGross = in.readDouble();
        }
        if (in.readByte() == 0) {
            inflows = null;
        } else {
            inflows = in.readDouble();
        }
        if (in.readByte() == 0) {
            weightedInflows = null;
        } else {
            weightedInflows = in.readDouble();
        }
        if (in.readByte() == 0) {
            outflows = null;
        } else {
            outflows = in.readDouble();
        }
        if (in.readByte() == 0) {
            weightedOutflows = null;
        } else {
            weightedOutflows = in.readDouble();
        }
        if (in.readByte() == 0) {
            expenses = null;
        } else {
            expenses = in.readDouble();
        }
        if (in.readByte() == 0) {
            weightedExpenses = null;
        } else {
            weightedExpenses = in.readDouble();
        }
        // Read directly after weightedExpenses, matching the write side, which also puts no value
        // for income between these two fields.
        if (in.readByte() == 0) {
            changeInValueNet = null;
        } else {
            changeInValueNet = in.readDouble();
        }
        if (in.readByte() == 0) {
            performanceTwrNet = null;
        } else {
            performanceTwrNet = in.readDouble();
        }
        if (in.readByte() == 0) {
            performanceTwrGross = null;
        } else {
            performanceTwrGross = in.readDouble();
        }
        if (in.readByte() == 0) {
            performanceMwrNet = null;
        } else {
            performanceMwrNet = in.readDouble();
        }
        if (in.readByte() == 0) {
            performanceMwrGross = null;
        } else {
            performanceMwrGross = in.readDouble();
        }
        if (in.readByte() == 0) {
            cumulativePerformanceTwrNet = null;
        } else {
            cumulativePerformanceTwrNet = in.readDouble();
        }
        if (in.readByte() == 0) {
            cumulativePerformanceTwrGross = null;
        } else {
            cumulativePerformanceTwrGross = in.readDouble();
        }
        if (in.readByte() == 0) {
            cumulativePerformanceMwrNet = null;
        } else {
            cumulativePerformanceMwrNet = in.readDouble();
        }
        if (in.readByte() == 0) {
            cumulativePerformanceMwrGross = null;
        } else {
            cumulativePerformanceMwrGross = in.readDouble();
        }
        // The fee and flow values come back as null when null was written, even though their
        // getters will still report 0.0.
        if (in.readByte() == 0) {
            bankInternalFees = null;
        } else {
            bankInternalFees = in.readDouble();
        }
        if (in.readByte() == 0) {
            managementFees = null;
        } else {
            managementFees = in.readDouble();
        }
        if (in.readByte() == 0) {
            secInflows = null;
        } else {
            secInflows = in.readDouble();
        }
        if (in.readByte() == 0) {
            cashInflows = null;
        } else {
            cashInflows = in.readDouble();
        }
        if (in.readByte() == 0) {
            secOutflows = null;
        } else {
            secOutflows = in.readDouble();
        }
        if (in.readByte() == 0) {
            cashOutflows = null;
        } else {
            cashOutflows = in.readDouble();
        }
        // Decodes the three-state byte. Example: false was written as 2, so tmpActiveFlag is 2,
        // the test 2 == 1 is false, and activeFlag becomes false; 0 gives null and 1 gives true.
        byte tmpActiveFlag = in.readByte();
        activeFlag = tmpActiveFlag == 0 ? null : tmpActiveFlag == 1;
        if (in.readByte() == 0) {
            createUser = null;
        } else {
            createUser = in.readInt();
        }
        // Last read. Any field added to the parcel must also be written after createTime in
        // writeToParcel so that both sides keep the same order.
        createTime = in.readString();
    }

    /**
     * The accessors below read and write the fields directly, with no validation or copying.
     * Setters accept null for every field, since all fields are reference types.
     */
    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public Integer getPortfolioId() {
        return portfolioId;
    }

    public void setPortfolioId(Integer portfolioId) {
        this.portfolioId = portfolioId;
    }

    /**
     * Returns whatever object Gson stored, or a value set through the setter; its type is not
     * fixed.
     */
    public Object getAccountId() {
        return accountId;
    }

    public void setAccountId(Object accountId) {
        this.accountId = accountId;
    }

    public String getPortfolioName() {
        return portfolioName;
    }

    public void setPortfolioName(String portfolioName) {
        this.portfolioName = portfolioName;
    }

    public String getPortfolioNr() {
        return portfolioNr;
    }

    public void setPortfolioNr(String portfolioNr) {
        this.portfolioNr = portfolioNr;
    }

    public String getPortfolioNr2() {
        return portfolioNr2;
    }

    public void setPortfolioNr2(String portfolioNr2) {
        this.portfolioNr2 = portfolioNr2;
    }

    public Integer getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Integer currencyId) {
        this.currencyId = currencyId;
    }

    public String getCurrencyShort() {
        return currencyShort;
    }

    public void setCurrencyShort(String currencyShort) {
        this.currencyShort = currencyShort;
    }

    public String getPeriodType() {
        return periodType;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public Integer getPeriodNr() {
        return periodNr;
    }

    public void setPeriodNr(Integer periodNr) {
        this.periodNr = periodNr;
    }

    public Integer getPeriodYear() {
        return periodYear;
    }

    public void setPeriodYear(Integer periodYear) {
        this.periodYear = periodYear;
    }

    /**
     * Period dates are held as strings exactly as received; any date parsing has to happen in the
     * caller.
     */
    public String getPeriodStartDate() {
        return periodStartDate;
    }

    public void setPeriodStartDate(String periodStartDate) {
        this.periodStartDate = periodStartDate;
    }

    public String getPeriodEndDate() {
        return periodEndDate;
    }

    public void setPeriodEndDate(String periodEndDate) {
        this.periodEndDate = periodEndDate;
    }

    public Double getValuationStart() {
        return valuationStart;
    }

    public void setValuationStart(Double valuationStart) {
        this.valuationStart = valuationStart;
    }

    public Double getValuationEnd() {
        return valuationEnd;
    }

    public void setValuationEnd(Double valuationEnd) {
        this.valuationEnd = valuationEnd;
    }

    public Double getAverageCapital() {
        return averageCapital;
    }

    public void setAverageCapital(Double averageCapital) {
        this.averageCapital = averageCapital;
    }

    public Double getChangeInValueGross() {
        return changeInValueGross;
    }

    public void setChangeInValueGross(Double changeInValueGross) {
        this.changeInValueGross = changeInValueGross;
    }

    public Double getInflows() {
        return inflows;
    }

    public void setInflows(Double inflows) {
        this.inflows = inflows;
    }

    public Double getWeightedInflows() {
        return weightedInflows;
    }

    public void setWeightedInflows(Double weightedInflows) {
        this.weightedInflows = weightedInflows;
    }

    public Double getOutflows() {
        return outflows;
    }

    public void setOutflows(Double outflows) {
        this.outflows = outflows;
    }

    public Double getWeightedOutflows() {
        return weightedOutflows;
    }

    public void setWeightedOutflows(Double weightedOutflows) {
        this.weightedOutflows = weightedOutflows;
    }

    public Double getExpenses() {
        return expenses;
    }

    public void setExpenses(Double expenses) {
        this.expenses = expenses;
    }

    public Double getWeightedExpenses() {
        return weightedExpenses;
    }

    public void setWeightedExpenses(Double weightedExpenses) {
        this.weightedExpenses = weightedExpenses;
    }

    public Object getIncome() {
        return income;
    }

    public void setIncome(Object income) {
        this.income = income;
    }

    public Double getChangeInValueNet() {
        return changeInValueNet;
    }

    public void setChangeInValueNet(Double changeInValueNet) {
        this.changeInValueNet = changeInValueNet;
    }

    /**
     * Can return null, unlike getPerformanceTwrGross. Unboxing the result straight into a double
     * throws NullPointerException when the JSON omitted the value.
     */
    public Double getPerformanceTwrNet() {
        return performanceTwrNet;
    }

    public void setPerformanceTwrNet(Double performanceTwrNet) {
        this.performanceTwrNet = performanceTwrNet;
    }

    /**
     * Substitutes 0.0 for a missing value. Example: when the JSON has no PerformanceTwrGross, the
     * field is null and this returns 0.0. Through this getter a real 0.0 and an absent value look
     * the same.
     */
    public Double getPerformanceTwrGross() {
        return (performanceTwrGross == null) ?
                Double.valueOf("0.0") :
                performanceTwrGross;
    }

    /**
     * Storing null is allowed; the getter then reports 0.0, while writeToParcel still writes
     * presence byte 0.
     */
    public void setPerformanceTwrGross(Double performanceTwrGross) {
        this.performanceTwrGross = performanceTwrGross;
    }

    public Double getPerformanceMwrNet() {
        return performanceMwrNet;
    }

    public void setPerformanceMwrNet(Double performanceMwrNet) {
        this.performanceMwrNet = performanceMwrNet;
    }

    public Double getPerformanceMwrGross() {
        return performanceMwrGross;
    }

    public void setPerformanceMwrGross(Double performanceMwrGross) {
        this.performanceMwrGross = performanceMwrGross;
    }

    public Double getCumulativePerformanceTwrNet() {
        return cumulativePerformanceTwrNet;
    }

    public void setCumulativePerformanceTwrNet(Double cumulativePerformanceTwrNet) {
        this.cumulativePerformanceTwrNet = cumulativePerformanceTwrNet;
    }

    public Double getCumulativePerformanceTwrGross() {
        return cumulativePerformanceTwrGross;
    }

    public void setCumulativePerformanceTwrGross(Double cumulativePerformanceTwrGross) {
        this.cumulativePerformanceTwrGross = cumulativePerformanceTwrGross;
    }

    public Double getCumulativePerformanceMwrNet() {
        return cumulativePerformanceMwrNet;
    }

    public void setCumulativePerformanceMwrNet(Double cumulativePerformanceMwrNet) {
        this.cumulativePerformanceMwrNet = cumulativePerformanceMwrNet;
    }

    public Double getCumulativePerformanceMwrGross() {
        return cumulativePerformanceMwrGross;
    }

    public void setCumulativePerformanceMwrGross(Double cumulativePerformanceMwrGross) {
        this.cumulativePerformanceMwrGross = cumulativePerformanceMwrGross;
    }

    public Object getIndexTwrNet() {
        return indexTwrNet;
    }

    public void setIndexTwrNet(Object indexTwrNet) {
        this.indexTwrNet = indexTwrNet;
    }

    public Object getIndexTwrGross() {
        return indexTwrGross;
    }

    public void setIndexTwrGross(Object indexTwrGross) {
        this.indexTwrGross = indexTwrGross;
    }

    public Object getIndexMwrNet() {
        return indexMwrNet;
    }

    public void setIndexMwrNet(Object indexMwrNet) {
        this.indexMwrNet = indexMwrNet;
    }

    public Object getIndexMwrGross() {
        return indexMwrGross;
    }

    public void setIndexMwrGross(Object indexMwrGross) {
        this.indexMwrGross = indexMwrGross;
    }

    public Object getIsApproximation() {
        return isApproximation;
    }

    public void setIsApproximation(Object isApproximation) {
        this.isApproximation = isApproximation;
    }

    /**
     * Same null-to-0.0 rule as getPerformanceTwrGross. The parcel copies the field rather than
     * this result, so a null survives a round trip and is reported as 0.0 again on the rebuilt
     * copy.
     */
    public Double getBankInternalFees() {
        return (bankInternalFees == null) ?
                Double.valueOf("0.0") :
                bankInternalFees;
    }

    public void setBankInternalFees(Double bankInternalFees) {
        this.bankInternalFees = bankInternalFees;
    }

    /**
     * Returns 0.0 when the field is null, and otherwise returns the stored value unchanged.
     */
    public Double getManagementFees() {
        return (managementFees == null) ?
                Double.valueOf("0.0") :
                managementFees;
    }

    public void setManagementFees(Double managementFees) {
        this.managementFees = managementFees;
    }

    /**
     * Each of the four inflow and outflow getters from here on also maps null to 0.0, so summing
     * them never meets a null.
     */
    public Double getSecInflows() {
        return (secInflows == null) ?
                Double.valueOf("0.0") :
                secInflows;
    }

    public void setSecInflows(Double secInflows) {
        this.secInflows = secInflows;
    }

    /**
     * Returns 0.0 when no cash inflow value is stored, and otherwise returns the stored value.
     */
    public Double getCashInflows() {
        return (cashInflows == null) ?
                Double.valueOf("0.0") :
                cashInflows;
    }

    public void setCashInflows(Double cashInflows) {
        this.cashInflows = cashInflows;
    }

    /**
     * Returns 0.0 when no security outflow value is stored, and otherwise returns the stored
     * value.
     */
    public Double getSecOutflows() {
        return (secOutflows == null) ?
                Double.valueOf("0.0") :
                secOutflows;
    }

    public void setSecOutflows(Double secOutflows) {
        this.secOutflows = secOutflows;
    }

    /**
     * Returns 0.0 when no cash outflow value is stored, and otherwise returns the stored value.
     */
    public Double getCashOutflows() {
        return (cashOutflows == null) ?
                Double.valueOf("0.0") :
                cashOutflows;
    }

    public void setCashOutflows(Double cashOutflows) {
        this.cashOutflows = cashOutflows;
    }

    public Object getDoNotDelete() {
        return doNotDelete;
    }

    public void setDoNotDelete(Object doNotDelete) {
        this.doNotDelete = doNotDelete;
    }

    /**
     * Can return null as well as true or false, so the result should not be unboxed without a null
     * check.
     */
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

    /**
     * Returns the raw creation time string, or null when it was absent from both the JSON and the
     * parcel.
     */
    public  String getCreateTime() {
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
     * Android finds this public static final field by the name CREATOR when it rebuilds the object
     * from a Parcel, so the name and modifiers must stay as they are.
     */
    public static final Creator<PerformanceOverviewData> CREATOR = new Creator<PerformanceOverviewData>() {
        @Override
        public PerformanceOverviewData createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the values in the order
            // writeToParcel produced them.
            return new PerformanceOverviewData(in);
        }

        @Override
        public PerformanceOverviewData[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which Parcel uses when
            // unpacking arrays of this type.
            return new PerformanceOverviewData[size];
        }
    };


    /**
     * 0 declares that the parcel content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the parceled fields in the same order the Parcel constructor reads them. The Object
     * fields are not written. Boxed numbers are preceded by a presence byte, and strings rely on
     * writeString accepting null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes byte 0 alone for null, or byte 1 followed by the value. The value write sits
        // inside the else branch because unboxing a null Integer for writeInt would throw.
        if (recordId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(recordId);
        }
        if (portfolioId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(portfolioId);
        }
        // writeString accepts null and readString returns it as null, so no marker byte is written
        // before strings.
        parcel.writeString(portfolioName);
        parcel.writeString(portfolioNr);
        parcel.writeString(portfolioNr2);
        if (currencyId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(currencyId);
        }
        parcel.writeString(currencyShort);
        parcel.writeString(periodType);
        if (periodNr == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(periodNr);
        }
        if (periodYear == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(periodYear);
        }
        parcel.writeString(periodStartDate);
        parcel.writeString(periodEndDate);
        // Doubles use the same 0 or 1 presence byte, followed by writeDouble when present.
        if (valuationStart == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(valuationStart);
        }
        if (valuationEnd == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(valuationEnd);
        }
        if (averageCapital == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(averageCapital);
        }
        if (changeInValueGross == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(changeInValueGross);
        }
        if (inflows == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(inflows);
        }
        if (weightedInflows == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(weightedInflows);
        }
        if (outflows == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(outflows);
        }
        if (weightedOutflows == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(weightedOutflows);
        }
        if (expenses == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(expenses);
        }
        if (weightedExpenses == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(weightedExpenses);
        }
        // Written right after weightedExpenses, because income, which sits between them in the
        // field list, is not parceled.
        if (changeInValueNet == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(changeInValueNet);
        }
        if (performanceTwrNet == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(performanceTwrNet);
        }
        // Uses the field, not getPerformanceTwrGross, so a null is written as byte 0 rather than
        // being turned into 0.0.
        if (performanceTwrGross == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(performanceTwrGross);
        }
        if (performanceMwrNet == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(performanceMwrNet);
        }
        if (performanceMwrGross == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(performanceMwrGross);
        }
        if (cumulativePerformanceTwrNet == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(cumulativePerformanceTwrNet);
        }
        if (cumulativePerformanceTwrGross == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(cumulativePerformanceTwrGross);
        }
        if (cumulativePerformanceMwrNet == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(cumulativePerformanceMwrNet);
        }
        if (cumulativePerformanceMwrGross == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(cumulativePerformanceMwrGross);
        }
        // The fee and flow fields are written from the fields as well, keeping their nulls for the
        // rebuilt copy.
        if (bankInternalFees == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(bankInternalFees);
        }
        if (managementFees == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(managementFees);
        }
        if (secInflows == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(secInflows);
        }
        if (cashInflows == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(cashInflows);
        }
        if (secOutflows == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(secOutflows);
        }
        if (cashOutflows == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(cashOutflows);
        }
        // Packs the three states into one byte: null as 0, true as 1, false as 2. The constructor
        // decodes this in the same way.
        parcel.writeByte((byte) (activeFlag == null ? 0 : activeFlag ? 1 : 2));
        if (createUser == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(createUser);
        }
        // Last value written; it must stay in step with the final readString in the Parcel
        // constructor.
        parcel.writeString(createTime);
    }
}
