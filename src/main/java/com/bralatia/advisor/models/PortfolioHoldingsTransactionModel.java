/*
 * Maps a JSON response that lists portfolio transactions onto Java objects through Gson, which
 * reads each JSON key named in @SerializedName into the matching field. The outer class holds the
 * "Data" array and also inherits whatever GlobalModel declares, and each element of that array
 * becomes one Data instance. Data holds one transaction row as boxed numbers, Booleans, Strings
 * and untyped Object fields, each with a plain getter and setter. It does no computation,
 * validation or conversion of its own. Fields typed Object take whatever JSON shape Gson finds, so
 * code that reads them must check the runtime type before casting.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson also fills the fields declared in the superclass, so one parse fills both this class's data
 * list and GlobalModel's fields from the same JSON object.
 */
public class PortfolioHoldingsTransactionModel extends GlobalModel {

    @SerializedName("Data")
    @Expose
    private ArrayList<Data> data;

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this model. The result can be null when the response carried no "Data".
     */
    public ArrayList<Data> getData() {
        return data;
    }

    /**
     * Stores the given reference without copying it, so later changes the caller makes to that
     * list show through getData. Passing null clears the rows.
     */
    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    /**
     * Declared static so Gson can build rows through the implicit no-argument constructor without
     * an enclosing model instance. Each field is a reference type and starts as null, and only
     * keys present in the JSON get set, so any getter below may return null.
     */
    public static class Data {

        /**
         * Integer fields reject a JSON number with a fractional part. A value such as 12.5 under
         * this key makes the whole response fail to deserialize instead of being truncated to 12.
         */
        @SerializedName("TransactionId")
        @Expose
        private Integer transactionId;
        @SerializedName("TransactionTypeId")
        @Expose
        private Integer transactionTypeId;
        @SerializedName("TransactionRefNo")
        @Expose
        private String transactionRefNo;
        /**
         * Typed Object, so Gson with default settings produces a Double for a JSON number (7
         * becomes 7.0), a String for a JSON string, a List or Map for an array or object, and null
         * when the key is missing. The same holds for each other Object field below.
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
        /**
         * Because qty is Object, a quantity of 100 in the JSON arrives as the Double 100.0, not an
         * Integer. Casting it to Integer throws ClassCastException, so read it as Number and
         * convert.
         */
        @SerializedName("Qty")
        @Expose
        private Object qty;
        @SerializedName("CostPrice")
        @Expose
        private Object costPrice;
        /**
         * Declared Double, unlike the Object fields around it, so Gson parses the number directly.
         * A quoted string that is not numeric makes parsing fail.
         */
        @SerializedName("CostExchange")
        @Expose
        private Double costExchange;
        @SerializedName("CurrentExchangeRate")
        @Expose
        private Object currentExchangeRate;
        @SerializedName("CostAccrued")
        @Expose
        private Double costAccrued;
        @SerializedName("CostTotal")
        @Expose
        private Double costTotal;
        @SerializedName("BankInternalFees")
        @Expose
        private Object bankInternalFees;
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
        @SerializedName("ManagementFees")
        @Expose
        private Object managementFees;
        @SerializedName("ServiceFees")
        @Expose
        private Object serviceFees;
        /**
         * Held as Double while the separate fee and tax fields above are Object. Nothing in this
         * class sums those fields or keeps this total equal to them; it is whatever value the JSON
         * carries.
         */
        @SerializedName("FeeTotal")
        @Expose
        private Double feeTotal;
        @SerializedName("NetTotalCost")
        @Expose
        private Double netTotalCost;
        @SerializedName("GrossTotalCost")
        @Expose
        private Double grossTotalCost;
        /**
         * The numeric cashAccountId and the String cashAccountNr further down come from separate
         * keys, and nothing here ties one to the other.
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
         * The Integer transactionCcy and the Object transactionCcyShort are read from different
         * keys independently, so either one can be present while the other is null.
         */
        @SerializedName("TransactionCcy")
        @Expose
        private Integer transactionCcy;
        @SerializedName("TransactionCcyShort")
        @Expose
        private Object transactionCcyShort;
        @SerializedName("AmountAccnCcy")
        @Expose
        private Double amountAccnCcy;
        @SerializedName("AmountConverted")
        @Expose
        private Object amountConverted;
        /**
         * Parsed from JSON true or false. Gson's Boolean adapter also accepts a quoted string and
         * reads it with Boolean.parseBoolean, so "TRUE" gives true and any other text gives false.
         */
        @SerializedName("TrxCredit")
        @Expose
        private Boolean trxCredit;
        @SerializedName("TransactionText")
        @Expose
        private String transactionText;
        @SerializedName("TransactionSubText")
        @Expose
        private String transactionSubText;
        /**
         * Kept as an untyped Object and handed back unchanged by its getter; nothing in this class
         * decodes it.
         */
        @SerializedName("TransactionSubTextEncrypted")
        @Expose
        private Object transactionSubTextEncrypted;
        @SerializedName("CustomTransactionSubText")
        @Expose
        private Object customTransactionSubText;
        @SerializedName("ReversalCode")
        @Expose
        private Boolean reversalCode;
        /**
         * A Double taken as sent. Rows are not ordered or accumulated here, so any running figure
         * depends on the order in which the JSON lists them.
         */
        @SerializedName("Balance")
        @Expose
        private Double balance;
        /**
         * Dates are kept as the raw JSON strings and nothing here parses them or checks their
         * format. Sorting by string only follows time order when the server uses a fixed-width,
         * most-significant-first layout, so parse before comparing.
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
         * The deposit, withdrawal, expense, income, dividend and interest amounts below are all
         * Object fields. Any of them missing from a given row stays null, and a present number
         * arrives as Double.
         */
        @SerializedName("CashAmountDeposited")
        @Expose
        private Object cashAmountDeposited;
        @SerializedName("AmountDeposited")
        @Expose
        private Object amountDeposited;
        @SerializedName("CashAmountWithdrawal")
        @Expose
        private Object cashAmountWithdrawal;
        @SerializedName("AmountWithdrawal")
        @Expose
        private Object amountWithdrawal;
        @SerializedName("AmountExpense")
        @Expose
        private Object amountExpense;
        @SerializedName("SecurityDeposits")
        @Expose
        private Object securityDeposits;
        @SerializedName("SecurityWithdrawals")
        @Expose
        private Object securityWithdrawals;
        @SerializedName("Income")
        @Expose
        private Object income;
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
         * Unlike cashAccountId, this id is Object, so a JSON 42 arrives as the Double 42.0. equals
         * against the Integer 42 is false, so compare through Number.intValue or longValue.
         */
        @SerializedName("PortfolioId")
        @Expose
        private Object portfolioId;
        @SerializedName("TransactionGroupCode")
        @Expose
        private Object transactionGroupCode;
        @SerializedName("InstrumentName")
        @Expose
        private Object instrumentName;
        @SerializedName("ContractSize")
        @Expose
        private Object contractSize;
        @SerializedName("PriceTypeId")
        @Expose
        private Object priceTypeId;
        @SerializedName("InstrumentTypeId")
        @Expose
        private Object instrumentTypeId;
        @SerializedName("QuoteShort")
        @Expose
        private Object quoteShort;
        @SerializedName("CurrencyShort")
        @Expose
        private Object currencyShort;
        /**
         * The account number, IBAN and description strings are stored exactly as sent, with no
         * trimming or formatting.
         */
        @SerializedName("CashAccountNr")
        @Expose
        private String cashAccountNr;
        @SerializedName("Iban")
        @Expose
        private String iban;
        /**
         * Start and maturity dates are raw strings like the trade dates above and are not checked
         * against each other.
         */
        @SerializedName("StartDate")
        @Expose
        private String startDate;
        @SerializedName("MaturityDate")
        @Expose
        private String maturityDate;
        @SerializedName("CashAccountDescription")
        @Expose
        private String cashAccountDescription;
        @SerializedName("FrequencyId")
        @Expose
        private Object frequencyId;
        @SerializedName("CurrentInterestOnAccount")
        @Expose
        private Object currentInterestOnAccount;
        @SerializedName("CashAccountCcyId")
        @Expose
        private Object cashAccountCcyId;
        @SerializedName("FrequencyDesc")
        @Expose
        private Object frequencyDesc;
        @SerializedName("TransactionType")
        @Expose
        private String transactionType;
        @SerializedName("TransactionSubType")
        @Expose
        private String transactionSubType;
        @SerializedName("CashAccountCcyShort")
        @Expose
        private String cashAccountCcyShort;
        @SerializedName("AdviceReportId")
        @Expose
        private Integer AdviceReportId;


        /**
         * Returns the boxed value, which is null when the key was missing. Assigning it to an int
         * unboxes it and throws NullPointerException in that case.
         */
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
         * Returns the raw Object exactly as Gson produced it, so callers should test instanceof
         * Number or String before using it.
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

        /**
         * A numeric quantity comes back as a Double, so 3 is read as 3.0. Call Number.intValue
         * only after checking the type and confirming the value is whole.
         */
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

        /**
         * May return null when the key was missing. Arithmetic on the result unboxes it, so check
         * for null first.
         */
        public Double getCostExchange() {
            return costExchange;
        }

        public void setCostExchange(Double costExchange) {
            this.costExchange = costExchange;
        }

        public Object getCurrentExchangeRate() {
            return currentExchangeRate;
        }

        public void setCurrentExchangeRate(Object currentExchangeRate) {
            this.currentExchangeRate = currentExchangeRate;
        }

        public Double getCostAccrued() {
            return costAccrued;
        }

        public void setCostAccrued(Double costAccrued) {
            this.costAccrued = costAccrued;
        }

        public Double getCostTotal() {
            return costTotal;
        }

        public void setCostTotal(Double costTotal) {
            this.costTotal = costTotal;
        }

        public Object getBankInternalFees() {
            return bankInternalFees;
        }

        public void setBankInternalFees(Object bankInternalFees) {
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

        public Object getManagementFees() {
            return managementFees;
        }

        public void setManagementFees(Object managementFees) {
            this.managementFees = managementFees;
        }

        public Object getServiceFees() {
            return serviceFees;
        }

        public void setServiceFees(Object serviceFees) {
            this.serviceFees = serviceFees;
        }

        /**
         * Returns the total as received. It is not recomputed from getTransactionFees,
         * getManagementFees, getServiceFees or the tax getters.
         */
        public Double getFeeTotal() {
            return feeTotal;
        }

        public void setFeeTotal(Double feeTotal) {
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

        public Object getTransactionCcyShort() {
            return transactionCcyShort;
        }

        public void setTransactionCcyShort(Object transactionCcyShort) {
            this.transactionCcyShort = transactionCcyShort;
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
         * Can be null as well as true or false. Boolean.TRUE.equals(getTrxCredit()) treats null as
         * false, whereas if (getTrxCredit()) throws NullPointerException for null.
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

        /**
         * Same three-valued result as getTrxCredit: null when the key was missing, so use a
         * null-safe comparison before branching on it.
         */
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

        /**
         * Returns the unparsed string or null, and the same holds for getValueDate and getSysDate.
         * Conversion to a date type belongs to the caller.
         */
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

        /**
         * Returns Object; a present amount of 250 comes back as the Double 250.0, and a missing
         * one as null, not zero.
         */
        public Object getCashAmountDeposited() {
            return cashAmountDeposited;
        }

        public void setCashAmountDeposited(Object cashAmountDeposited) {
            this.cashAmountDeposited = cashAmountDeposited;
        }

        public Object getAmountDeposited() {
            return amountDeposited;
        }

        public void setAmountDeposited(Object amountDeposited) {
            this.amountDeposited = amountDeposited;
        }

        public Object getCashAmountWithdrawal() {
            return cashAmountWithdrawal;
        }

        public void setCashAmountWithdrawal(Object cashAmountWithdrawal) {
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

        public Object getSecurityDeposits() {
            return securityDeposits;
        }

        public void setSecurityDeposits(Object securityDeposits) {
            this.securityDeposits = securityDeposits;
        }

        public Object getSecurityWithdrawals() {
            return securityWithdrawals;
        }

        public void setSecurityWithdrawals(Object securityWithdrawals) {
            this.securityWithdrawals = securityWithdrawals;
        }

        public Object getIncome() {
            return income;
        }

        public void setIncome(Object income) {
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

        /**
         * Returns Object, so compare it with an Integer id only after converting through Number; a
         * direct equals with an Integer does not match a Double.
         */
        public Object getPortfolioId() {
            return portfolioId;
        }

        public void setPortfolioId(Object portfolioId) {
            this.portfolioId = portfolioId;
        }

        public Object getTransactionGroupCode() {
            return transactionGroupCode;
        }

        public void setTransactionGroupCode(Object transactionGroupCode) {
            this.transactionGroupCode = transactionGroupCode;
        }

        public Object getInstrumentName() {
            return instrumentName;
        }

        public void setInstrumentName(Object instrumentName) {
            this.instrumentName = instrumentName;
        }

        public Object getContractSize() {
            return contractSize;
        }

        public void setContractSize(Object contractSize) {
            this.contractSize = contractSize;
        }

        public Object getPriceTypeId() {
            return priceTypeId;
        }

        public void setPriceTypeId(Object priceTypeId) {
            this.priceTypeId = priceTypeId;
        }

        public Object getInstrumentTypeId() {
            return instrumentTypeId;
        }

        public void setInstrumentTypeId(Object instrumentTypeId) {
            this.instrumentTypeId = instrumentTypeId;
        }

        public Object getQuoteShort() {
            return quoteShort;
        }

        public void setQuoteShort(Object quoteShort) {
            this.quoteShort = quoteShort;
        }

        public Object getCurrencyShort() {
            return currencyShort;
        }

        public void setCurrencyShort(Object currencyShort) {
            this.currencyShort = currencyShort;
        }

        public String getCashAccountNr() {
            return cashAccountNr;
        }

        public void setCashAccountNr(String cashAccountNr) {
            this.cashAccountNr = cashAccountNr;
        }

        /**
         * Returns the string as received, which may be null or empty when the key is missing or
         * blank.
         */
        public String getIban() {
            return iban;
        }

        public void setIban(String iban) {
            this.iban = iban;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getMaturityDate() {
            return maturityDate;
        }

        public void setMaturityDate(String maturityDate) {
            this.maturityDate = maturityDate;
        }

        public String getCashAccountDescription() {
            return cashAccountDescription;
        }

        public void setCashAccountDescription(String cashAccountDescription) {
            this.cashAccountDescription = cashAccountDescription;
        }

        public Object getFrequencyId() {
            return frequencyId;
        }

        public void setFrequencyId(Object frequencyId) {
            this.frequencyId = frequencyId;
        }

        public Object getCurrentInterestOnAccount() {
            return currentInterestOnAccount;
        }

        public void setCurrentInterestOnAccount(Object currentInterestOnAccount) {
            this.currentInterestOnAccount = currentInterestOnAccount;
        }

        public Object getCashAccountCcyId() {
            return cashAccountCcyId;
        }

        /**
         * Accepts any Object, including types Gson never produces for this key, so code that reads
         * it back should not assume Double or String.
         */
        public void setCashAccountCcyId(Object cashAccountCcyId) {
            this.cashAccountCcyId = cashAccountCcyId;

        }

        public Object getFrequencyDesc() {
            return frequencyDesc;
        }

        public void setFrequencyDesc(Object frequencyDesc) {
            this.frequencyDesc = frequencyDesc;
        }

        public String getTransactionType() {
            return transactionType;
        }

        public void setTransactionType(String transactionType) {
            this.transactionType = transactionType;
        }

        public String getTransactionSubType() {
            return transactionSubType;
        }

        public void setTransactionSubType(String transactionSubType) {
            this.transactionSubType = transactionSubType;
        }

        public String getCashAccountCcyShort() {
            return cashAccountCcyShort;
        }

        public void setCashAccountCcyShort(String cashAccountCcyShort) {
            this.cashAccountCcyShort = cashAccountCcyShort;
        }

        /**
         * Backed by the upper-case AdviceReportId field and null when the key is missing, like the
         * other boxed getters.
         */
        public Integer getAdviceReportId() {
            return AdviceReportId;
        }

        /**
         * The parameter differs from the field only in its first letter, so the plain assignment
         * targets the field without needing this.
         */
        public void setAdviceReportId(Integer adviceReportId) {
            AdviceReportId = adviceReportId;
        }
    }
}
