/*
 * Holds one transaction record decoded from JSON by Gson and lets Android pass it between
 * components as a Parcelable. Gson fills the private fields by their @SerializedName keys, and the
 * getters and setters read or replace those fields directly. writeToParcel flattens every String,
 * Integer, Double and Boolean field in one fixed order. The protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order. No Object-typed field is written, so a copy
 * rebuilt from a parcel has all of them null. Any field added to the parcel must go into both
 * methods at the same position.
 */
package com.bralatia.advisor.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionData implements Parcelable {

    /**
     * Short currency code as a String; it is the first value written to and read from the parcel.
     * The TransactionCcyShort1 key further down maps to a separate untyped field that is not
     * parceled.
     */
    @SerializedName("TransactionCcyShort")
    @Expose
    private String transactionCcyShort;
    /**
     * Boxed Integer, so a missing or JSON null id stays null rather than becoming 0. In the parcel
     * it is preceded by a presence byte.
     */
    @SerializedName("TransactionId")
    @Expose
    private Integer transactionId;
    @SerializedName("TransactionTypeId")
    @Expose
    private Integer transactionTypeId;
    @SerializedName("TransactionType")
    @Expose
    private String transactionType;
    @SerializedName("TransactionRefNo")
    @Expose
    private String transactionRefNo;
    /**
     * From here on, Object-typed fields hold whatever Gson's default handling gives for an untyped
     * target: a JSON number becomes a Double, a string a String, an object a map, an array a list,
     * and null stays null. Callers must check the runtime type before casting. None of the Object
     * fields is written to the parcel.
     */
    @SerializedName("TrxSequenceNr")
    @Expose
    private Object trxSequenceNr;
    @SerializedName("InstrumentId")
    @Expose
    private Object instrumentId;
    @SerializedName("Isin")
    @Expose
    private Object isin;
    @SerializedName("InstrumentCredit")
    @Expose
    private Object instrumentCredit;
    @SerializedName("Qty")
    @Expose
    private Object qty;
    @SerializedName("CostPrice")
    @Expose
    private Object costPrice;
    @SerializedName("CostExchange")
    @Expose
    private Object costExchange;
    /**
     * Double, so fractional rates are kept. It is parceled as a presence byte followed by a
     * double.
     */
    @SerializedName("CurrentExchangeRate")
    @Expose
    private Double currentExchangeRate;
    /**
     * Integer amount field. Gson reads it as a whole number, so a JSON value such as 12.5 makes
     * parsing fail instead of being rounded, while 12.0 is accepted as 12.
     */
    @SerializedName("CostAccrued")
    @Expose
    private Integer costAccrued;
    @SerializedName("CostTotal")
    @Expose
    private Object costTotal;
    /**
     * Parceled like the other Integer fields, unlike the untyped third-party fees and tax fields
     * that follow.
     */
    @SerializedName("BankInternalFees")
    @Expose
    private Integer bankInternalFees;
    @SerializedName("ThirdPartyFees")
    @Expose
    private Object thirdPartyFees;
    @SerializedName("AnticipatedTax")
    @Expose
    private Object anticipatedTax;
    @SerializedName("EffectiveTax")
    @Expose
    private Object effectiveTax;
    @SerializedName("Tax")
    @Expose
    private Object tax;
    @SerializedName("TransactionFees")
    @Expose
    private Object transactionFees;
    /**
     * Management fees, service fees and the fee total are all Integer and parceled in this order,
     * straight after bankInternalFees.
     */
    @SerializedName("ManagementFees")
    @Expose
    private Integer managementFees;
    @SerializedName("ServiceFees")
    @Expose
    private Integer serviceFees;
    @SerializedName("FeeTotal")
    @Expose
    private Integer feeTotal;
    /**
     * Net and gross totals are Double, unlike the Integer fee fields above, and both are parceled.
     */
    @SerializedName("NetTotalCost")
    @Expose
    private Double netTotalCost;
    @SerializedName("GrossTotalCost")
    @Expose
    private Double grossTotalCost;
    /**
     * Parceled Integer, written between grossTotalCost and transactionCcy.
     */
    @SerializedName("CashAccountId")
    @Expose
    private Integer cashAccountId;
    @SerializedName("InstrumentCcy")
    @Expose
    private Object instrumentCcy;
    @SerializedName("InstrumentCcyShort")
    @Expose
    private Object instrumentCcyShort;
    /**
     * Numeric currency id, distinct from the String short code in transactionCcyShort. It is
     * parceled as a presence byte plus an int.
     */
    @SerializedName("TransactionCcy")
    @Expose
    private Integer transactionCcy;
    /**
     * Untyped and not parceled, unlike the String field mapped from TransactionCcyShort.
     */
    @SerializedName("TransactionCcyShort1")
    @Expose
    private Object transactionCcyShort1;
    /**
     * Last Double before the boolean and text block in the parcel stream.
     */
    @SerializedName("AmountAccnCcy")
    @Expose
    private Double amountAccnCcy;
    @SerializedName("AmountConverted")
    @Expose
    private Object amountConverted;
    /**
     * 1 credit, 0 debit
     */
    @SerializedName("TrxCredit")
    @Expose
    private Boolean trxCredit;

    /**
     * Transactual description
     */
    @Expose
    @SerializedName("TransactionText")
    private String transactionText;

    /**
     * Transactual description
     */
    @Expose
    @SerializedName("TransactionSubText")
    private String transactionSubText;

    /**
     * Not parceled; only the plain TransactionSubText string travels through writeToParcel.
     */
    @SerializedName("TransactionSubTextEncrypted")
    @Expose
    private Object transactionSubTextEncrypted;
    @SerializedName("CustomTransactionSubText")
    @Expose
    private Object customTransactionSubText;
    /**
     * Tri-state Boolean that is null when the key is missing. In the parcel it is one byte: 0 for
     * null, 1 for true, 2 for false.
     */
    @SerializedName("ReversalCode")
    @Expose
    private Boolean reversalCode;
    /**
     * Parceled with a presence byte like the other Double fields, right after reversalCode.
     */
    @SerializedName("Balance")
    @Expose
    private Double balance;
    /**
     * Trade, value and system dates are kept as the raw JSON text. Nothing in this class parses or
     * validates them, so their format is whatever the JSON supplies.
     */
    @SerializedName("TradeDate")
    @Expose
    private String tradeDate;
    @SerializedName("ValueDate")
    @Expose
    private String valueDate;
    @SerializedName("SysDate")
    @Expose
    private String sysDate;

    /**
     * Deposited cash is a Double while the withdrawn cash below is an Integer. Both are parceled;
     * the untyped AmountDeposited and AmountWithdrawal fields are not.
     */
    @SerializedName("CashAmountDeposited")
    @Expose
    private Double cashAmountDeposited;

    @SerializedName("AmountDeposited")
    @Expose
    private Object amountDeposited;
    @SerializedName("CashAmountWithdrawal")
    @Expose
    private Integer cashAmountWithdrawal;
    @SerializedName("AmountWithdrawal")
    @Expose
    private Object amountWithdrawal;
    @SerializedName("AmountExpense")
    @Expose
    private Object amountExpense;
    /**
     * Security deposits, security withdrawals and income are Integer fields, each parceled with
     * its own presence byte.
     */
    @SerializedName("SecurityDeposits")
    @Expose
    private Integer securityDeposits;
    @SerializedName("SecurityWithdrawals")
    @Expose
    private Integer securityWithdrawals;
    @SerializedName("Income")
    @Expose
    private Integer income;
    /**
     * Dividend, the three interest fields and forward pips are untyped and not parceled.
     */
    @SerializedName("Dividend")
    @Expose
    private Object dividend;
    @SerializedName("InterestSecurity")
    @Expose
    private Object interestSecurity;
    @SerializedName("InterestCashCredit")
    @Expose
    private Object interestCashCredit;
    @SerializedName("InterestCashDebit")
    @Expose
    private Object interestCashDebit;
    @SerializedName("ForwardPips")
    @Expose
    private Object forwardPips;
    /**
     * Tri-state like reversalCode. It is written as byte 0, 1 or 2 between income and createUser.
     */
    @SerializedName("ActiveFlag")
    @Expose
    private Boolean activeFlag;
    /**
     * Parceled Integer, whereas the matching updateUser below is untyped and not parceled.
     */
    @SerializedName("CreateUser")
    @Expose
    private Integer createUser;
    @SerializedName("UpdateUser")
    @Expose
    private Object updateUser;
    /**
     * Creation time is a parceled String; the untyped update time is not parceled.
     */
    @SerializedName("CreateTime")
    @Expose
    private String createTime;
    @SerializedName("UpdateTime")
    @Expose
    private Object updateTime;
    /**
     * Parceled Integer, written between createTime and rowVersion.
     */
    @SerializedName("PortfolioId")
    @Expose
    private Integer portfolioId;
    /**
     * Kept as an opaque String and parceled. Nothing here compares or decodes it.
     */
    @SerializedName("RowVersion")
    @Expose
    private String rowVersion;
    /**
     * The recon id and the five Ref ids that follow are the last six values in the parcel. Each is
     * a presence byte plus an int when set.
     */
    @SerializedName("ReconTransactionId")
    @Expose
    private Integer reconTransactionId;
    @SerializedName("RefTransactionFee")
    @Expose
    private Integer refTransactionFee;
    @SerializedName("RefTax")
    @Expose
    private Integer refTax;
    @SerializedName("RefAnticipatedTax")
    @Expose
    private Integer refAnticipatedTax;
    @SerializedName("RefThirdPartyFee")
    @Expose
    private Integer refThirdPartyFee;
    @SerializedName("RefEffectiveTax")
    @Expose
    private Integer refEffectiveTax;
    @SerializedName("OrderExecutionDate")
    @Expose
    private Object orderExecutionDate;
    @SerializedName("TransactionGroupCode")
    @Expose
    private Object transactionGroupCode;
    /**
     * Ten numbered fee slots, each an untyped id and amount pair. Gson fills whichever keys appear
     * and leaves the rest null. None of them is parceled.
     */
    @SerializedName("Fee01Id")
    @Expose
    private Object fee01Id;
    @SerializedName("Fee01Amount")
    @Expose
    private Object fee01Amount;
    @SerializedName("Fee02Id")
    @Expose
    private Object fee02Id;
    @SerializedName("Fee02Amount")
    @Expose
    private Object fee02Amount;
    @SerializedName("Fee03Id")
    @Expose
    private Object fee03Id;
    @SerializedName("Fee03Amount")
    @Expose
    private Object fee03Amount;
    @SerializedName("Fee04Id")
    @Expose
    private Object fee04Id;
    @SerializedName("Fee04Amount")
    @Expose
    private Object fee04Amount;
    @SerializedName("Fee05Id")
    @Expose
    private Object fee05Id;
    @SerializedName("Fee05Amount")
    @Expose
    private Object fee05Amount;
    @SerializedName("Fee06Id")
    @Expose
    private Object fee06Id;
    @SerializedName("Fee06Amount")
    @Expose
    private Object fee06Amount;
    @SerializedName("Fee07Id")
    @Expose
    private Object fee07Id;
    @SerializedName("Fee07Amount")
    @Expose
    private Object fee07Amount;
    @SerializedName("Fee08Id")
    @Expose
    private Object fee08Id;
    @SerializedName("Fee08Amount")
    @Expose
    private Object fee08Amount;
    @SerializedName("Fee09Id")
    @Expose
    private Object fee09Id;
    @SerializedName("Fee09Amount")
    @Expose
    private Object fee09Amount;
    @SerializedName("Fee10Id")
    @Expose
    private Object fee10Id;
    @SerializedName("Fee10Amount")
    @Expose
    private Object fee10Amount;
    /**
     * Comment, contract number and cost currency id close the JSON mapping. All three are untyped
     * and not parceled.
     */
    @SerializedName("Comment")
    @Expose
    private Object comment;
    @SerializedName("ContractNumber")
    @Expose
    private Object contractNumber;
    @SerializedName("CostCurrencyId")
    @Expose
    private Object costCurrencyId;

    /**
     * Rebuilds an instance from a parcel written by writeToParcel, reading values in exactly the
     * order they were written. Reading one value too few or too many shifts every later field and
     * gives wrong values. Object-typed fields are not read, so they stay null.
     */
    protected TransactionData(Parcel in) {
        transactionCcyShort = in.readString();
        // Presence byte: 0 means the value was null and no int follows; any other value means an
        // int follows. For transactionId 42 the parcel holds byte 1 then int 42, and this branch
        // reads 42. For null it holds only byte 0, and nothing more is read for this field.
        if (in.readByte() == 0) {
            transactionId = null;
        } else {
            transactionId = in.readInt();
        }
        if (in.readByte() == 0) {
            transactionTypeId = null;
        } else {
            transactionTypeId = in.readInt();
        }
        // Strings need no presence byte because readString returns null for a string written as
        // null.
        transactionType = in.readString();
        transactionRefNo = in.readString();
        if (in.readByte() == 0) {
            currentExchangeRate = null;
        } else {
            // Doubles use the same presence-byte pattern, with readDouble in place of readInt.
            currentExchangeRate = in.readDouble();
        }
        if (in.readByte() == 0) {
            costAccrued = null;
        } else {
            costAccrued = in.readInt();
        }
        if (in.readByte() == 0) {
            bankInternalFees = null;
        } else {
            bankInternalFees = in.readInt();
        }
        if (in.readByte() == 0) {
            managementFees = null;
        } else {
            managementFees = in.readInt();
        }
        if (in.readByte() == 0) {
            serviceFees = null;
        } else {
            serviceFees = in.readInt();
        }
        if (in.readByte() == 0) {
            feeTotal = null;
        } else {
            feeTotal = in.readInt();
        }
        if (in.readByte() == 0) {
            netTotalCost = null;
        } else {
            netTotalCost = in.readDouble();
        }
        if (in.readByte() == 0) {
            grossTotalCost = null;
        } else {
            grossTotalCost = in.readDouble();
        }
        if (in.readByte() == 0) {
            cashAccountId = null;
        } else {
            cashAccountId = in.readInt();
        }
        if (in.readByte() == 0) {
            transactionCcy = null;
        } else {
            transactionCcy = in.readInt();
        }
        if (in.readByte() == 0) {
            amountAccnCcy = null;
        } else {
            amountAccnCcy = in.readDouble();
        }
        // Booleans use a single byte: 0 gives null, 1 gives true, and any other value, 2 as
        // writeToParcel writes it, gives false. This encoding is separate from the 1 credit, 0
        // debit meaning noted on the field.
        byte tmpTrxCredit = in.readByte();
        trxCredit = tmpTrxCredit == 0 ? null : tmpTrxCredit == 1;
        transactionText = in.readString();
        transactionSubText = in.readString();
        byte tmpReversalCode = in.readByte();
        // Same tri-state decoding as trxCredit.
        reversalCode = tmpReversalCode == 0 ? null : tmpReversalCode == 1;
        if (in.readByte() == 0) {
            balance = null;
        } else {
            balance = in.readDouble();
        }
        // The three date strings follow balance; their order must match the three writeString
        // calls in writeToParcel.
        tradeDate = in.readString();
        valueDate = in.readString();
        sysDate = in.readString();
        if (in.readByte() == 0) {
            cashAmountDeposited = null;
        } else {
            cashAmountDeposited = in.readDouble();
        }
        if (in.readByte() == 0) {
            cashAmountWithdrawal = null;
        } else {
            cashAmountWithdrawal = in.readInt();
        }
        if (in.readByte() == 0) {
            securityDeposits = null;
        } else {
            securityDeposits = in.readInt();
        }
        if (in.readByte() == 0) {
            securityWithdrawals = null;
        } else {
            securityWithdrawals = in.readInt();
        }
        if (in.readByte() == 0) {
            income = null;
        } else {
            income = in.readInt();
        }
        // Third tri-state flag; it sits between income and createUser in the stream.
        byte tmpActiveFlag = in.readByte();
        activeFlag = tmpActiveFlag == 0 ? null : tmpActiveFlag == 1;
        if (in.readByte() == 0) {
            createUser = null;
        } else {
            createUser = in.readInt();
        }
        createTime = in.readString();
        if (in.readByte() == 0) {
            portfolioId = null;
        } else {
            portfolioId = in.readInt();
        }
        // rowVersion comes between portfolioId and reconTransactionId.
        rowVersion = in.readString();
        if (in.readByte() == 0) {
            reconTransactionId = null;
        } else {
            reconTransactionId = in.readInt();
        }
        if (in.readByte() == 0) {
            refTransactionFee = null;
        } else {
            refTransactionFee = in.readInt();
        }
        if (in.readByte() == 0) {
            refTax = null;
        } else {
            refTax = in.readInt();
        }
        if (in.readByte() == 0) {
            refAnticipatedTax = null;
        } else {
            refAnticipatedTax = in.readInt();
        }
        if (in.readByte() == 0) {
            refThirdPartyFee = null;
        } else {
            refThirdPartyFee = in.readInt();
        }
        // Last value in the parcel. Any field appended to writeToParcel must be read after this
        // one.
        if (in.readByte() == 0) {
            refEffectiveTax = null;
        } else {
            refEffectiveTax = in.readInt();
        }
    }

    /**
     * Accessors from here on return or replace the field directly, with no validation. Boxed types
     * mean a getter can return null, and unboxing that into a primitive throws
     * NullPointerException.
     */
    public String getTransactionCcyShort() {
        return transactionCcyShort;
    }

    public void setTransactionCcyShort(String transactionCcyShort) {
        this.transactionCcyShort = transactionCcyShort;
    }

    public Integer getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(Integer transactionId) {
        this.transactionId = transactionId;
    }

    public Integer getTransactionTypeId() {
        return transactionTypeId;
    }

    public void setTransactionTypeId(Integer transactionTypeId) {
        this.transactionTypeId = transactionTypeId;
    }

    public String getTransactionRefNo() {
        return transactionRefNo;
    }

    public void setTransactionRefNo(String transactionRefNo) {
        this.transactionRefNo = transactionRefNo;
    }

    /**
     * Getters for Object fields return the raw value Gson produced, so callers cast after checking
     * the type. These values are not kept when the object passes through a parcel.
     */
    public Object getTrxSequenceNr() {
        return trxSequenceNr;
    }

    public void setTrxSequenceNr(Object trxSequenceNr) {
        this.trxSequenceNr = trxSequenceNr;
    }

    public Object getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(Object instrumentId) {
        this.instrumentId = instrumentId;
    }

    public Object getIsin() {
        return isin;
    }

    public void setIsin(Object isin) {
        this.isin = isin;
    }

    public Object getInstrumentCredit() {
        return instrumentCredit;
    }

    public void setInstrumentCredit(Object instrumentCredit) {
        this.instrumentCredit = instrumentCredit;
    }

    public Object getQty() {
        return qty;
    }

    public void setQty(Object qty) {
        this.qty = qty;
    }

    public Object getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(Object costPrice) {
        this.costPrice = costPrice;
    }

    public Object getCostExchange() {
        return costExchange;
    }

    public void setCostExchange(Object costExchange) {
        this.costExchange = costExchange;
    }

    /**
     * Null when the key is missing or JSON null, so arithmetic on the result must check for null
     * first.
     */
    public Double getCurrentExchangeRate() {
        return currentExchangeRate;
    }

    public void setCurrentExchangeRate(Double currentExchangeRate) {
        this.currentExchangeRate = currentExchangeRate;
    }

    public Integer getCostAccrued() {
        return costAccrued;
    }

    public void setCostAccrued(Integer costAccrued) {
        this.costAccrued = costAccrued;
    }

    public Object getCostTotal() {
        return costTotal;
    }

    public void setCostTotal(Object costTotal) {
        this.costTotal = costTotal;
    }

    public Integer getBankInternalFees() {
        return bankInternalFees;
    }

    public void setBankInternalFees(Integer bankInternalFees) {
        this.bankInternalFees = bankInternalFees;
    }

    public Object getThirdPartyFees() {
        return thirdPartyFees;
    }

    public void setThirdPartyFees(Object thirdPartyFees) {
        this.thirdPartyFees = thirdPartyFees;
    }

    public Object getAnticipatedTax() {
        return anticipatedTax;
    }

    public void setAnticipatedTax(Object anticipatedTax) {
        this.anticipatedTax = anticipatedTax;
    }

    public Object getEffectiveTax() {
        return effectiveTax;
    }

    public void setEffectiveTax(Object effectiveTax) {
        this.effectiveTax = effectiveTax;
    }

    public Object getTax() {
        return tax;
    }

    public void setTax(Object tax) {
        this.tax = tax;
    }

    public Object getTransactionFees() {
        return transactionFees;
    }

    public void setTransactionFees(Object transactionFees) {
        this.transactionFees = transactionFees;
    }

    public Integer getManagementFees() {
        return managementFees;
    }

    public void setManagementFees(Integer managementFees) {
        this.managementFees = managementFees;
    }

    public Integer getServiceFees() {
        return serviceFees;
    }

    public void setServiceFees(Integer serviceFees) {
        this.serviceFees = serviceFees;
    }

    public Integer getFeeTotal() {
        return feeTotal;
    }

    public void setFeeTotal(Integer feeTotal) {
        this.feeTotal = feeTotal;
    }

    public Double getNetTotalCost() {
        return netTotalCost;
    }

    public void setNetTotalCost(Double netTotalCost) {
        this.netTotalCost = netTotalCost;
    }

    public Double getGrossTotalCost() {
        return grossTotalCost;
    }

    public void setGrossTotalCost(Double grossTotalCost) {
        this.grossTotalCost = grossTotalCost;
    }

    public Integer getCashAccountId() {
        return cashAccountId;
    }

    public void setCashAccountId(Integer cashAccountId) {
        this.cashAccountId = cashAccountId;
    }

    public Object getInstrumentCcy() {
        return instrumentCcy;
    }

    public void setInstrumentCcy(Object instrumentCcy) {
        this.instrumentCcy = instrumentCcy;
    }

    public Object getInstrumentCcyShort() {
        return instrumentCcyShort;
    }

    public void setInstrumentCcyShort(Object instrumentCcyShort) {
        this.instrumentCcyShort = instrumentCcyShort;
    }

    public Integer getTransactionCcy() {
        return transactionCcy;
    }

    public void setTransactionCcy(Integer transactionCcy) {
        this.transactionCcy = transactionCcy;
    }

    public Object getTransactionCcyShort1() {
        return transactionCcyShort1;
    }

    public void setTransactionCcyShort1(Object transactionCcyShort1) {
        this.transactionCcyShort1 = transactionCcyShort1;
    }

    public Double getAmountAccnCcy() {
        return amountAccnCcy;
    }

    public void setAmountAccnCcy(Double amountAccnCcy) {
        this.amountAccnCcy = amountAccnCcy;
    }

    public Object getAmountConverted() {
        return amountConverted;
    }

    public void setAmountConverted(Object amountConverted) {
        this.amountConverted = amountConverted;
    }

    /**
     * Returns the boxed flag. A missing TrxCredit key gives null, so a test such as if
     * (getTrxCredit()) throws NullPointerException in that case.
     */
    public Boolean getTrxCredit() {
        return trxCredit;
    }

    public void setTrxCredit(Boolean trxCredit) {
        this.trxCredit = trxCredit;
    }

    public String getTransactionText() {
        return transactionText;
    }

    public void setTransactionText(String transactionText) {
        this.transactionText = transactionText;
    }

    public String getTransactionSubText() {
        return transactionSubText;
    }

    public void setTransactionSubText(String transactionSubText) {
        this.transactionSubText = transactionSubText;
    }

    /**
     * Returns the stored value as Gson produced it; no decryption happens in this class.
     */
    public Object getTransactionSubTextEncrypted() {
        return transactionSubTextEncrypted;
    }

    public void setTransactionSubTextEncrypted(Object transactionSubTextEncrypted) {
        this.transactionSubTextEncrypted = transactionSubTextEncrypted;
    }

    public Object getCustomTransactionSubText() {
        return customTransactionSubText;
    }

    public void setCustomTransactionSubText(Object customTransactionSubText) {
        this.customTransactionSubText = customTransactionSubText;
    }

    public Boolean getReversalCode() {
        return reversalCode;
    }

    public void setReversalCode(Boolean reversalCode) {
        this.reversalCode = reversalCode;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getValueDate() {
        return valueDate;
    }

    public void setValueDate(String valueDate) {
        this.valueDate = valueDate;
    }

    public String getSysDate() {
        return sysDate;
    }

    public void setSysDate(String sysDate) {
        this.sysDate = sysDate;
    }

    public Double getCashAmountDeposited() {
        return cashAmountDeposited;
    }

    public void setCashAmountDeposited(Double cashAmountDeposited) {
        this.cashAmountDeposited = cashAmountDeposited;
    }

    public Object getAmountDeposited() {
        return amountDeposited;
    }

    public void setAmountDeposited(Object amountDeposited) {
        this.amountDeposited = amountDeposited;
    }

    public Integer getCashAmountWithdrawal() {
        return cashAmountWithdrawal;
    }

    public void setCashAmountWithdrawal(Integer cashAmountWithdrawal) {
        this.cashAmountWithdrawal = cashAmountWithdrawal;
    }

    public Object getAmountWithdrawal() {
        return amountWithdrawal;
    }

    public void setAmountWithdrawal(Object amountWithdrawal) {
        this.amountWithdrawal = amountWithdrawal;
    }

    public Object getAmountExpense() {
        return amountExpense;
    }

    public void setAmountExpense(Object amountExpense) {
        this.amountExpense = amountExpense;
    }

    public Integer getSecurityDeposits() {
        return securityDeposits;
    }

    public void setSecurityDeposits(Integer securityDeposits) {
        this.securityDeposits = securityDeposits;
    }

    public Integer getSecurityWithdrawals() {
        return securityWithdrawals;
    }

    public void setSecurityWithdrawals(Integer securityWithdrawals) {
        this.securityWithdrawals = securityWithdrawals;
    }

    public Integer getIncome() {
        return income;
    }

    public void setIncome(Integer income) {
        this.income = income;
    }

    public Object getDividend() {
        return dividend;
    }

    public void setDividend(Object dividend) {
        this.dividend = dividend;
    }

    public Object getInterestSecurity() {
        return interestSecurity;
    }

    public void setInterestSecurity(Object interestSecurity) {
        this.interestSecurity = interestSecurity;
    }

    public Object getInterestCashCredit() {
        return interestCashCredit;
    }

    public void setInterestCashCredit(Object interestCashCredit) {
        this.interestCashCredit = interestCashCredit;
    }

    public Object getInterestCashDebit() {
        return interestCashDebit;
    }

    public void setInterestCashDebit(Object interestCashDebit) {
        this.interestCashDebit = interestCashDebit;
    }

    public Object getForwardPips() {
        return forwardPips;
    }

    public void setForwardPips(Object forwardPips) {
        this.forwardPips = forwardPips;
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

    public Object getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(Object updateUser) {
        this.updateUser = updateUser;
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

    public Integer getPortfolioId() {
        return portfolioId;
    }

    public void setPortfolioId(Integer portfolioId) {
        this.portfolioId = portfolioId;
    }

    public String getRowVersion() {
        return rowVersion;
    }

    public void setRowVersion(String rowVersion) {
        this.rowVersion = rowVersion;
    }

    public Integer getReconTransactionId() {
        return reconTransactionId;
    }

    public void setReconTransactionId(Integer reconTransactionId) {
        this.reconTransactionId = reconTransactionId;
    }

    public Integer getRefTransactionFee() {
        return refTransactionFee;
    }

    public void setRefTransactionFee(Integer refTransactionFee) {
        this.refTransactionFee = refTransactionFee;
    }

    public Integer getRefTax() {
        return refTax;
    }

    public void setRefTax(Integer refTax) {
        this.refTax = refTax;
    }

    public Integer getRefAnticipatedTax() {
        return refAnticipatedTax;
    }

    public void setRefAnticipatedTax(Integer refAnticipatedTax) {
        this.refAnticipatedTax = refAnticipatedTax;
    }

    public Integer getRefThirdPartyFee() {
        return refThirdPartyFee;
    }

    public void setRefThirdPartyFee(Integer refThirdPartyFee) {
        this.refThirdPartyFee = refThirdPartyFee;
    }

    public Integer getRefEffectiveTax() {
        return refEffectiveTax;
    }

    public void setRefEffectiveTax(Integer refEffectiveTax) {
        this.refEffectiveTax = refEffectiveTax;
    }

    public Object getOrderExecutionDate() {
        return orderExecutionDate;
    }

    public void setOrderExecutionDate(Object orderExecutionDate) {
        this.orderExecutionDate = orderExecutionDate;
    }

    public Object getTransactionGroupCode() {
        return transactionGroupCode;
    }

    public void setTransactionGroupCode(Object transactionGroupCode) {
        this.transactionGroupCode = transactionGroupCode;
    }

    /**
     * Each numbered fee id has a matching amount getter. The pairs are independent fields, so
     * nothing here keeps an id and its amount in step.
     */
    public Object getFee01Id() {
        return fee01Id;
    }

    public void setFee01Id(Object fee01Id) {
        this.fee01Id = fee01Id;
    }

    public Object getFee01Amount() {
        return fee01Amount;
    }

    public void setFee01Amount(Object fee01Amount) {
        this.fee01Amount = fee01Amount;
    }

    public Object getFee02Id() {
        return fee02Id;
    }

    public void setFee02Id(Object fee02Id) {
        this.fee02Id = fee02Id;
    }

    public Object getFee02Amount() {
        return fee02Amount;
    }

    public void setFee02Amount(Object fee02Amount) {
        this.fee02Amount = fee02Amount;
    }

    public Object getFee03Id() {
        return fee03Id;
    }

    public void setFee03Id(Object fee03Id) {
        this.fee03Id = fee03Id;
    }

    public Object getFee03Amount() {
        return fee03Amount;
    }

    public void setFee03Amount(Object fee03Amount) {
        this.fee03Amount = fee03Amount;
    }

    public Object getFee04Id() {
        return fee04Id;
    }

    public void setFee04Id(Object fee04Id) {
        this.fee04Id = fee04Id;
    }

    public Object getFee04Amount() {
        return fee04Amount;
    }

    public void setFee04Amount(Object fee04Amount) {
        this.fee04Amount = fee04Amount;
    }

    public Object getFee05Id() {
        return fee05Id;
    }

    public void setFee05Id(Object fee05Id) {
        this.fee05Id = fee05Id;
    }

    public Object getFee05Amount() {
        return fee05Amount;
    }

    public void setFee05Amount(Object fee05Amount) {
        this.fee05Amount = fee05Amount;
    }

    public Object getFee06Id() {
        return fee06Id;
    }

    public void setFee06Id(Object fee06Id) {
        this.fee06Id = fee06Id;
    }

    public Object getFee06Amount() {
        return fee06Amount;
    }

    public void setFee06Amount(Object fee06Amount) {
        this.fee06Amount = fee06Amount;
    }

    public Object getFee07Id() {
        return fee07Id;
    }

    public void setFee07Id(Object fee07Id) {
        this.fee07Id = fee07Id;
    }

    public Object getFee07Amount() {
        return fee07Amount;
    }

    public void setFee07Amount(Object fee07Amount) {
        this.fee07Amount = fee07Amount;
    }

    public Object getFee08Id() {
        return fee08Id;
    }

    public void setFee08Id(Object fee08Id) {
        this.fee08Id = fee08Id;
    }

    public Object getFee08Amount() {
        return fee08Amount;
    }

    public void setFee08Amount(Object fee08Amount) {
        this.fee08Amount = fee08Amount;
    }

    public Object getFee09Id() {
        return fee09Id;
    }

    public void setFee09Id(Object fee09Id) {
        this.fee09Id = fee09Id;
    }

    public Object getFee09Amount() {
        return fee09Amount;
    }

    public void setFee09Amount(Object fee09Amount) {
        this.fee09Amount = fee09Amount;
    }

    public Object getFee10Id() {
        return fee10Id;
    }

    public void setFee10Id(Object fee10Id) {
        this.fee10Id = fee10Id;
    }

    public Object getFee10Amount() {
        return fee10Amount;
    }

    public void setFee10Amount(Object fee10Amount) {
        this.fee10Amount = fee10Amount;
    }

    public Object getComment() {
        return comment;
    }

    public void setComment(Object comment) {
        this.comment = comment;
    }

    public Object getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(Object contractNumber) {
        this.contractNumber = contractNumber;
    }

    public Object getCostCurrencyId() {
        return costCurrencyId;
    }

    public void setCostCurrencyId(Object costCurrencyId) {
        this.costCurrencyId = costCurrencyId;
    }

    /**
     * transactionType accessors come last in the list, but the field is parceled third, after
     * transactionTypeId.
     */
    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flattens the parceled subset in a fixed order that the Parcel constructor mirrors; flags is
     * not consulted. Any change to the order, or any new field, must be made in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionCcyShort);
        // Nullable Integer: writes byte 0 for null, or byte 1 then the int, so the reader knows
        // whether an int follows. For example, transactionTypeId 7 writes 1 then 7.
        if (transactionId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(transactionId);
        }
        if (transactionTypeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(transactionTypeId);
        }
        // Strings are written without a presence byte since writeString accepts null.
        dest.writeString(transactionType);
        dest.writeString(transactionRefNo);
        // Doubles follow the same pattern with writeDouble.
        if (currentExchangeRate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(currentExchangeRate);
        }
        if (costAccrued == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(costAccrued);
        }
        if (bankInternalFees == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bankInternalFees);
        }
        if (managementFees == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(managementFees);
        }
        if (serviceFees == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(serviceFees);
        }
        if (feeTotal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(feeTotal);
        }
        if (netTotalCost == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(netTotalCost);
        }
        if (grossTotalCost == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(grossTotalCost);
        }
        if (cashAccountId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cashAccountId);
        }
        if (transactionCcy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(transactionCcy);
        }
        if (amountAccnCcy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(amountAccnCcy);
        }
        // Tri-state encoding: null to 0, true to 1, false to 2. The reader maps 0 to null and 1 to
        // true, so 2 comes back as false.
        dest.writeByte((byte) (trxCredit == null ? 0 : trxCredit ? 1 : 2));
        dest.writeString(transactionText);
        dest.writeString(transactionSubText);
        // Same three-value byte as trxCredit, written between transactionSubText and balance.
        dest.writeByte((byte) (reversalCode == null ? 0 : reversalCode ? 1 : 2));
        if (balance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(balance);
        }
        // The three date strings go out together, right after balance.
        dest.writeString(tradeDate);
        dest.writeString(valueDate);
        dest.writeString(sysDate);
        if (cashAmountDeposited == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(cashAmountDeposited);
        }
        if (cashAmountWithdrawal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cashAmountWithdrawal);
        }
        if (securityDeposits == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(securityDeposits);
        }
        if (securityWithdrawals == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(securityWithdrawals);
        }
        if (income == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(income);
        }
        // Third tri-state byte, written between income and createUser.
        dest.writeByte((byte) (activeFlag == null ? 0 : activeFlag ? 1 : 2));
        if (createUser == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(createUser);
        }
        dest.writeString(createTime);
        if (portfolioId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(portfolioId);
        }
        dest.writeString(rowVersion);
        if (reconTransactionId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(reconTransactionId);
        }
        if (refTransactionFee == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(refTransactionFee);
        }
        if (refTax == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(refTax);
        }
        if (refAnticipatedTax == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(refAnticipatedTax);
        }
        if (refThirdPartyFee == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(refThirdPartyFee);
        }
        // Last write; the constructor's final read must match it.
        if (refEffectiveTax == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(refEffectiveTax);
        }
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances, so renaming
     * it or making it non-static breaks unparceling.
     */
    public static final Parcelable.Creator<TransactionData> CREATOR = new Parcelable.Creator<TransactionData>() {
        @Override
        public TransactionData createFromParcel(Parcel in) {
            // Delegates to the protected constructor, the only constructor in the class.
            return new TransactionData(in);
        }

        @Override
        public TransactionData[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills when reading
            // typed arrays.
            return new TransactionData[size];
        }
    };
}
