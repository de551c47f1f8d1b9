/*
 * Holds one portfolio summary in the shape Gson reads from and writes to JSON. The outer model
 * wraps a single Data object under the key "Data", and each Data field binds to the JSON key named
 * in its @SerializedName. Values arrive only through Gson or the setters and leave through the
 * getters. The only method that does more than pass a value through is getReportingLanguageId,
 * which turns a missing value into 0 and stores it. Primitive fields keep their Java defaults when
 * their key is absent, while String, Double, Integer and Object fields stay null.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson reads and writes inherited fields too, so any fields declared in GlobalModel are bound next
 * to data during the same pass.
 */
public class PortfolioOverviewModel extends GlobalModel{

    /**
     * Returns null when the JSON had no "Data" key or held null there, so callers must check
     * before using any Data getter.
     */
    public Data getData(){
        return data;
    }

    /**
     * Stores the given reference without copying it, so later changes made through the caller's
     * reference show up here too. Because Data is an inner class, code outside must create one as
     * someModel.new Data() before passing it in.
     */
    public void setData(PortfolioOverviewModel.Data data){
        this.data = data;
    }

    /**
     * Gson matches keys case-sensitively, so a payload with "data" in lowercase leaves this field
     * null instead of failing.
     */
    @SerializedName( "Data" )
    @Expose
    private PortfolioOverviewModel.Data data;

    public class Data {

        /**
         * Unlike the other id fields, this one is a boxed Integer. It can therefore hold null when
         * the key is absent or null in the JSON, instead of silently becoming 0.
         */
        @SerializedName( "ReportingLanguageId" )
        @Expose
        private Integer reportingLanguageId;

        /**
         * Always returns an int, never null. A null field becomes 0; any other value is unboxed.
         * For example, a payload without "ReportingLanguageId" yields 0, and a payload with 3
         * yields 3.
         */
        public int getReportingLanguageId(){
            if( this.reportingLanguageId == null ) {
                // The assignment writes 0 into the field before returning, so the first call
                // changes the object. A default Gson omits null fields when serializing. After
                // this call, though, the same object serializes with "ReportingLanguageId":0 where
                // the key used to be missing.
                return this.reportingLanguageId = 0;
            } else {
                return this.reportingLanguageId;
            }
        }

        /**
         * Takes a primitive int, so the field cannot be set back to null through this setter. Only
         * Gson or reflection can do that.
         */
        public void setReportingLanguageId( int reportingLanguageId ){
            this.reportingLanguageId = reportingLanguageId;
        }

        @SerializedName( "PortfolioId" )
        @Expose
        private int portfolioId;

        public int getPortfolioId(){
            return portfolioId;
        }

        public void setPortfolioId( int portfolioId ){
            this.portfolioId = portfolioId;
        }

        @SerializedName( "PortfolioName" )
        @Expose
        private String portfolioName;

        public String getPortfolioName(){
            return portfolioName;
        }

        public void setPortfolioName( String portfolioName ){
            this.portfolioName = portfolioName;
        }

        @SerializedName( "PortfolioNr" )
        @Expose
        private String portfolioNr;

        public String getPortfolioNr(){
            return portfolioNr;
        }

        public void setPortfolioNr( String portfolioNr ){
            this.portfolioNr = portfolioNr;
        }

        @SerializedName( "PortfolioNr2" )
        @Expose
        private Object portfolioNr2;

        public Object getPortfolioNr2(){
            return portfolioNr2;
        }

        public void setPortfolioNr2( Object portfolioNr2 ){
            this.portfolioNr2 = portfolioNr2;
        }

        @SerializedName( "OpeningDate" )
        @Expose
        private String openingDate;

        public String getOpeningDate(){
            return openingDate;
        }

        public void setOpeningDate( String openingDate ){
            this.openingDate = openingDate;
        }

        @SerializedName( "ClosingDate" )
        @Expose
        private Object closingDate;

        public Object getClosingDate(){
            return closingDate;
        }

        public void setClosingDate( Object closingDate ){
            this.closingDate = closingDate;
        }

        @SerializedName( "IsManual" )
        @Expose
        private boolean isManual;

        public boolean isIsManual(){
            return isManual;
        }

        public void setIsManual( boolean isManual ){
            this.isManual = isManual;
        }

        @SerializedName( "StatusId" )
        @Expose
        private int statusId;

        public int getStatusId(){
            return statusId;
        }

        public void setStatusId( int statusId ){
            this.statusId = statusId;
        }

        @SerializedName( "ActiveFlag" )
        @Expose
        private boolean activeFlag;

        public boolean isActiveFlag(){
            return activeFlag;
        }

        public void setActiveFlag( boolean activeFlag ){
            this.activeFlag = activeFlag;
        }

        @SerializedName( "OriginalAccountId" )
        @Expose
        private int originalAccountId;

        public int getOriginalAccountId(){
            return originalAccountId;
        }

        public void setOriginalAccountId( int originalAccountId ){
            this.originalAccountId = originalAccountId;
        }

        @SerializedName( "Pseudo" )
        @Expose
        private Object pseudo;

        public Object getPseudo(){
            return pseudo;
        }

        public void setPseudo( Object pseudo ){
            this.pseudo = pseudo;
        }

        @SerializedName( "ExtBusinessKey" )
        @Expose
        private Object extBusinessKey;

        public Object getExtBusinessKey(){
            return extBusinessKey;
        }

        public void setExtBusinessKey( Object extBusinessKey ){
            this.extBusinessKey = extBusinessKey;
        }

        @SerializedName( "PortfolioRefCcyId" )
        @Expose
        private int portfolioRefCcyId;

        public int getPortfolioRefCcyId(){
            return portfolioRefCcyId;
        }

        public void setPortfolioRefCcyId( int portfolioRefCcyId ){
            this.portfolioRefCcyId = portfolioRefCcyId;
        }

        @SerializedName( "PortfolioRefCcyCode" )
        @Expose
        private String portfolioRefCcyCode;

        public String getPortfolioRefCcyCode(){
            return portfolioRefCcyCode;
        }

        public void setPortfolioRefCcyCode( String portfolioRefCcyCode ){
            this.portfolioRefCcyCode = portfolioRefCcyCode;
        }

        @SerializedName( "TotalAssetInRefCurrency" )
        @Expose
        private double totalAssetInRefCurrency;

        public double getTotalAssetInRefCurrency(){
            return totalAssetInRefCurrency;
        }

        public void setTotalAssetInRefCurrency( double totalAssetInRefCurrency ){
            this.totalAssetInRefCurrency = totalAssetInRefCurrency;
        }

        @SerializedName( "TotalLiabilityInRefCurrency" )
        @Expose
        private double totalLiabilityInRefCurrency;

        public double getTotalLiabilityInRefCurrency(){
            return totalLiabilityInRefCurrency;
        }

        public void setTotalLiabilityInRefCurrency( double totalLiabilityInRefCurrency ){
            this.totalLiabilityInRefCurrency = totalLiabilityInRefCurrency;
        }

        @SerializedName( "OrgRefCcyId" )
        @Expose
        private int orgRefCcyId;

        public int getOrgRefCcyId(){
            return orgRefCcyId;
        }

        public void setOrgRefCcyId( int orgRefCcyId ){
            this.orgRefCcyId = orgRefCcyId;
        }

        @SerializedName( "OrgRefCcyCode" )
        @Expose
        private String orgRefCcyCode;

        public String getOrgRefCcyCode(){
            return orgRefCcyCode;
        }

        public void setOrgRefCcyCode( String orgRefCcyCode ){
            this.orgRefCcyCode = orgRefCcyCode;
        }

        @SerializedName( "Decimals" )
        @Expose
        private Double decimals;

        public Double getDecimals(){
            return decimals;
        }

        public void setDecimals( Double decimals ){
            this.decimals = decimals;
        }

        @SerializedName( "FxRate" )
        @Expose
        private Double fxRate;

        public Double getFxRate(){
            return fxRate;
        }

        public void setFxRate( Double fxRate ){
            this.fxRate = fxRate;
        }

        @SerializedName( "FxFactor" )
        @Expose
        private Double fxFactor;

        public Double getFxFactor(){
            return fxFactor;
        }

        public void setFxFactor( Double fxFactor ){
            this.fxFactor = fxFactor;
        }

        @SerializedName( "TotalAssetInOrgCurrency" )
        @Expose
        private double totalAssetInOrgCurrency;

        public double getTotalAssetInOrgCurrency(){
            return totalAssetInOrgCurrency;
        }

        public void setTotalAssetInOrgCurrency( double totalAssetInOrgCurrency ){
            this.totalAssetInOrgCurrency = totalAssetInOrgCurrency;
        }

        @SerializedName( "TotalLiabilityInOrgCurrency" )
        @Expose
        private double totalLiabilityInOrgCurrency;

        public double getTotalLiabilityInOrgCurrency(){
            return totalLiabilityInOrgCurrency;
        }

        public void setTotalLiabilityInOrgCurrency( double totalLiabilityInOrgCurrency ){
            this.totalLiabilityInOrgCurrency = totalLiabilityInOrgCurrency;
        }

        @SerializedName( "PositionDate" )
        @Expose
        private String positionDate;

        public String getPositionDate(){
            return positionDate;
        }

        public void setPositionDate( String positionDate ){
            this.positionDate = positionDate;
        }

        @SerializedName( "MaxAsset" )
        @Expose
        private double maxAsset;

        public double getMaxAsset(){
            return maxAsset;
        }

        public void setMaxAsset( double maxAsset ){
            this.maxAsset = maxAsset;
        }

        @SerializedName( "PcentOfAssetMax" )
        @Expose
        private double pcentOfAssetMax;

        public double getPcentOfAssetMax(){
            return pcentOfAssetMax;
        }

        public void setPcentOfAssetMax( double pcentOfAssetMax ){
            this.pcentOfAssetMax = pcentOfAssetMax;
        }

        @SerializedName( "LiabilityPcentOfAsset" )
        @Expose
        private double liabilityPcentOfAsset;

        public double getLiabilityPcentOfAsset(){
            return liabilityPcentOfAsset;
        }

        public void setLiabilityPcentOfAsset( double liabilityPcentOfAsset ){
            this.liabilityPcentOfAsset = liabilityPcentOfAsset;
        }

        @SerializedName( "BcId" )
        @Expose
        private int bcId;

        public int getBcId(){
            return bcId;
        }

        public void setBcId( int bcId ){
            this.bcId = bcId;
        }

        @SerializedName( "BookingCenterShort" )
        @Expose
        private String bookingCenterShort;

        public String getBookingCenterShort(){
            return bookingCenterShort;
        }

        public void setBookingCenterShort( String bookingCenterShort ){
            this.bookingCenterShort = bookingCenterShort;
        }

        @SerializedName( "BookingCenterCountry" )
        @Expose
        private String bookingCenterCountry;

        public String getBookingCenterCountry(){
            return bookingCenterCountry;
        }

        public void setBookingCenterCountry( String bookingCenterCountry ){
            this.bookingCenterCountry = bookingCenterCountry;
        }

        @SerializedName( "BookingCenterLogo" )
        @Expose
        private String bookingCenterLogo;

        public String getBookingCenterLogo(){
            return bookingCenterLogo;
        }

        public void setBookingCenterLogo( String bookingCenterLogo ){
            this.bookingCenterLogo = bookingCenterLogo;
        }

        @SerializedName( "BankName" )
        @Expose
        private String bankName;

        public String getBankName(){
            return bankName;
        }

        public void setBankName( String bankName ){
            this.bankName = bankName;
        }

        @SerializedName( "AssetColor" )
        @Expose
        private String assetColor;

        public String getAssetColor(){
            return assetColor;
        }

        public void setAssetColor( String assetColor ){
            this.assetColor = assetColor;
        }

        @SerializedName( "PerformanceYTD" )
        @Expose
        private double performanceYTD;

        public double getPerformanceYTD(){
            return performanceYTD;
        }

        public void setPerformanceYTD( double performanceYTD ){
            this.performanceYTD = performanceYTD;
        }

        @SerializedName( "PerformancePercentage" )
        @Expose
        private double performancePercentage;

        public double getPerformancePercentage(){
            return performancePercentage;
        }

        public void setPerformancePercentage( double performancePercentage ){
            this.performancePercentage = performancePercentage;
        }

        @SerializedName( "PerformanceColor" )
        @Expose
        private String performanceColor;

        public String getPerformanceColor(){
            return performanceColor;
        }

        public void setPerformanceColor( String performanceColor ){
            this.performanceColor = performanceColor;
        }

        @SerializedName( "RiskLevel" )
        @Expose
        private double riskLevel;

        public double getRiskLevel(){
            return riskLevel;
        }

        public void setRiskLevel( double riskLevel ){
            this.riskLevel = riskLevel;
        }

        @SerializedName( "RiskPercentage" )
        @Expose
        private double riskPercentage;

        public double getRiskPercentage(){
            return riskPercentage;
        }

        public void setRiskPercentage( double riskPercentage ){
            this.riskPercentage = riskPercentage;
        }

        @SerializedName( "RiskColor" )
        @Expose
        private String riskColor;

        public String getRiskColor(){
            return riskColor;
        }

        public void setRiskColor( String riskColor ){
            this.riskColor = riskColor;
        }

        @SerializedName( "Volatility" )
        @Expose
        private Object volatility;

        public Object getVolatility(){
            return volatility;
        }

        public void setVolatility( Object volatility ){
            this.volatility = volatility;
        }

        @SerializedName( "VolatilityPercentage" )
        @Expose
        private Object volatilityPercentage;

        public Object getVolatilityPercentage(){
            return volatilityPercentage;
        }

        public void setVolatilityPercentage( Object volatilityPercentage ){
            this.volatilityPercentage = volatilityPercentage;
        }

        @SerializedName( "VolatilityColor" )
        @Expose
        private Object volatilityColor;

        public Object getVolatilityColor(){
            return volatilityColor;
        }

        public void setVolatilityColor( Object volatilityColor ){
            this.volatilityColor = volatilityColor;
        }

        @SerializedName( "ClientInteractCount" )
        @Expose
        private int clientInteractCount;

        public int getClientInteractCount(){
            return clientInteractCount;
        }

        public void setClientInteractCount( int clientInteractCount ){
            this.clientInteractCount = clientInteractCount;
        }

        @SerializedName( "ClientInteractPercentage" )
        @Expose
        private double clientInteractPercentage;

        public double getClientInteractPercentage(){
            return clientInteractPercentage;
        }

        public void setClientInteractPercentage( double clientInteractPercentage ){
            this.clientInteractPercentage = clientInteractPercentage;
        }

        @SerializedName( "ClientInteractColor" )
        @Expose
        private String clientInteractColor;

        public String getClientInteractColor(){
            return clientInteractColor;
        }

        public void setClientInteractColor( String clientInteractColor ){
            this.clientInteractColor = clientInteractColor;
        }

        @SerializedName( "TradingAmountRefCcy" )
        @Expose
        private double tradingAmountRefCcy;

        public double getTradingAmountRefCcy(){
            return tradingAmountRefCcy;
        }

        public void setTradingAmountRefCcy( double tradingAmountRefCcy ){
            this.tradingAmountRefCcy = tradingAmountRefCcy;
        }

        @SerializedName( "TradingPercentage" )
        @Expose
        private double tradingPercentage;

        public double getTradingPercentage(){
            return tradingPercentage;
        }

        public void setTradingPercentage( double tradingPercentage ){
            this.tradingPercentage = tradingPercentage;
        }

        @SerializedName( "TradingColor" )
        @Expose
        private String tradingColor;

        public String getTradingColor(){
            return tradingColor;
        }

        public void setTradingColor( String tradingColor ){
            this.tradingColor = tradingColor;
        }

        @SerializedName( "Profitability" )
        @Expose
        private double profitability;

        public double getProfitability(){
            return profitability;
        }

        public void setProfitability( double profitability ){
            this.profitability = profitability;
        }

        @SerializedName( "ProfitabilityPercentage" )
        @Expose
        private double profitabilityPercentage;

        public double getProfitabilityPercentage(){
            return profitabilityPercentage;
        }

        public void setProfitabilityPercentage( double profitabilityPercentage ){
            this.profitabilityPercentage = profitabilityPercentage;
        }

        @SerializedName( "ProfitabilityColor" )
        @Expose
        private String profitabilityColor;

        public String getProfitabilityColor(){
            return profitabilityColor;
        }

        public void setProfitabilityColor( String profitabilityColor ){
            this.profitabilityColor = profitabilityColor;
        }

        @SerializedName( "NetNewMoneyRefCcy" )
        @Expose
        private Object netNewMoneyRefCcy;

        public Object getNetNewMoneyRefCcy(){
            return netNewMoneyRefCcy;
        }

        public void setNetNewMoneyRefCcy( Object netNewMoneyRefCcy ){
            this.netNewMoneyRefCcy = netNewMoneyRefCcy;
        }

        @SerializedName( "NetNewMoneyPercentage" )
        @Expose
        private double netNewMoneyPercentage;

        public double getNetNewMoneyPercentage(){
            return netNewMoneyPercentage;
        }

        public void setNetNewMoneyPercentage( double netNewMoneyPercentage ){
            this.netNewMoneyPercentage = netNewMoneyPercentage;
        }

        @SerializedName( "NetNewMoneyColor" )
        @Expose
        private String netNewMoneyColor;

        public String getNetNewMoneyColor(){
            return netNewMoneyColor;
        }

        public void setNetNewMoneyColor( String netNewMoneyColor ){
            this.netNewMoneyColor = netNewMoneyColor;
        }

        @SerializedName( "Ranking" )
        @Expose
        private Object ranking;

        public Object getRanking(){
            return ranking;
        }

        public void setRanking( Object ranking ){
            this.ranking = ranking;
        }

        @SerializedName( "TaskCount" )
        @Expose
        private int taskCount;

        public int getTaskCount(){
            return taskCount;
        }

        public void setTaskCount( int taskCount ){
            this.taskCount = taskCount;
        }

        @SerializedName( "TaskCountColor" )
        @Expose
        private String taskCountColor;

        public String getTaskCountColor(){
            return taskCountColor;
        }

        public void setTaskCountColor( String taskCountColor ){
            this.taskCountColor = taskCountColor;
        }

        @SerializedName( "Pendings" )
        @Expose
        private int pendings;

        public int getPendings(){
            return pendings;
        }

        public void setPendings( int pendings ){
            this.pendings = pendings;
        }

        @SerializedName( "PendingsColor" )
        @Expose
        private String pendingsColor;

        public String getPendingsColor(){
            return pendingsColor;
        }

        public void setPendingsColor( String pendingsColor ){
            this.pendingsColor = pendingsColor;
        }

        @SerializedName( "AvailableCashRefCcy" )
        @Expose
        private double availableCashRefCcy;

        public double getAvailableCashRefCcy(){
            return availableCashRefCcy;
        }

        public void setAvailableCashRefCcy( double availableCashRefCcy ){
            this.availableCashRefCcy = availableCashRefCcy;
        }

        @SerializedName( "AvailableCashColor" )
        @Expose
        private String availableCashColor;

        public String getAvailableCashColor(){
            return availableCashColor;
        }

        public void setAvailableCashColor( String availableCashColor ){
            this.availableCashColor = availableCashColor;
        }

        @SerializedName( "RestrictionCount" )
        @Expose
        private int restrictionCount;

        public int getRestrictionCount(){
            return restrictionCount;
        }

        public void setRestrictionCount( int restrictionCount ){
            this.restrictionCount = restrictionCount;
        }

        @SerializedName( "InvestmentAlerts" )
        @Expose
        private Object investmentAlerts;

        public Object getInvestmentAlerts(){
            return investmentAlerts;
        }

        public void setInvestmentAlerts( Object investmentAlerts ){
            this.investmentAlerts = investmentAlerts;
        }

        @SerializedName( "InvestmentAlertsColor" )
        @Expose
        private Object investmentAlertsColor;

        public Object getInvestmentAlertsColor(){
            return investmentAlertsColor;
        }

        public void setInvestmentAlertsColor( Object investmentAlertsColor ){
            this.investmentAlertsColor = investmentAlertsColor;
        }

        @SerializedName( "InvestmentConstraints" )
        @Expose
        private Object investmentConstraints;

        public Object getInvestmentConstraints(){
            return investmentConstraints;
        }

        public void setInvestmentConstraints( Object investmentConstraints ){
            this.investmentConstraints = investmentConstraints;
        }

        @SerializedName( "InvestmentConstraintsColor" )
        @Expose
        private Object investmentConstraintsColor;

        public Object getInvestmentConstraintsColor(){
            return investmentConstraintsColor;
        }

        public void setInvestmentConstraintsColor( Object investmentConstraintsColor ){
            this.investmentConstraintsColor = investmentConstraintsColor;
        }

        @SerializedName( "RelationshipManager" )
        @Expose
        private String relationshipManager;

        public String getRelationshipManager(){
            return relationshipManager;
        }

        public void setRelationshipManager( String relationshipManager ){
            this.relationshipManager = relationshipManager;
        }

        @SerializedName( "ServiceManager" )
        @Expose
        private String serviceManager;

        public String getServiceManager(){
            return serviceManager;
        }

        public void setServiceManager( String serviceManager ){
            this.serviceManager = serviceManager;
        }

        @SerializedName( "ServiceModelId" )
        @Expose
        private int serviceModelId;

        public int getServiceModelId(){
            return serviceModelId;
        }

        public void setServiceModelId( int serviceModelId ){
            this.serviceModelId = serviceModelId;
        }

        @SerializedName( "ServiceModelName" )
        @Expose
        private String serviceModelName;

        public String getServiceModelName(){
            return serviceModelName;
        }

        public void setServiceModelName( String serviceModelName ){
            this.serviceModelName = serviceModelName;
        }

        @SerializedName( "InvestmentStrategyId" )
        @Expose
        private int investmentStrategyId;

        public int getInvestmentStrategyId(){
            return investmentStrategyId;
        }

        public void setInvestmentStrategyId( int investmentStrategyId ){
            this.investmentStrategyId = investmentStrategyId;
        }

        @SerializedName( "InvestmentStrategyName" )
        @Expose
        private String investmentStrategyName;

        public String getInvestmentStrategyName(){
            return investmentStrategyName;
        }

        public void setInvestmentStrategyName( String investmentStrategyName ){
            this.investmentStrategyName = investmentStrategyName;
        }

        @SerializedName( "InvestmentProfileId" )
        @Expose
        private Object investmentProfileId;

        public Object getInvestmentProfileId(){
            return investmentProfileId;
        }

        public void setInvestmentProfileId( Object investmentProfileId ){
            this.investmentProfileId = investmentProfileId;
        }

        @SerializedName( "InvestmentProfileName" )
        @Expose
        private Object investmentProfileName;

        public Object getInvestmentProfileName(){
            return investmentProfileName;
        }

        public void setInvestmentProfileName( Object investmentProfileName ){
            this.investmentProfileName = investmentProfileName;
        }

        @SerializedName( "MandateSubTypeId" )
        @Expose
        private int mandateSubTypeId;

        public int getMandateSubTypeId(){
            return mandateSubTypeId;
        }

        public void setMandateSubTypeId( int mandateSubTypeId ){
            this.mandateSubTypeId = mandateSubTypeId;
        }

        @SerializedName( "MandateSubTypeName" )
        @Expose
        private String mandateSubTypeName;

        public String getMandateSubTypeName(){
            return mandateSubTypeName;
        }

        public void setMandateSubTypeName( String mandateSubTypeName ){
            this.mandateSubTypeName = mandateSubTypeName;
        }

        @SerializedName( "PerformanceYTDInRefCurrency" )
        @Expose
        private Object performanceYTDInRefCurrency;

        public Object getPerformanceYTDInRefCurrency(){
            return performanceYTDInRefCurrency;
        }

        public void setPerformanceYTDInRefCurrency( Object performanceYTDInRefCurrency ){
            this.performanceYTDInRefCurrency = performanceYTDInRefCurrency;
        }

        @SerializedName( "GeneralComments" )
        @Expose
        private String generalComments;

        public String getGeneralComments(){
            return generalComments;
        }

        public void setGeneralComments( String generalComments ){
            this.generalComments = generalComments;
        }

        @SerializedName( "ConstraintCount" )
        @Expose
        private int constraintCount;

        public int getConstraintCount(){
            return constraintCount;
        }

        public void setConstraintCount( int constraintCount ){
            this.constraintCount = constraintCount;
        }

        @SerializedName( "AccountTypeId" )
        @Expose
        private int accountTypeId;

        public int getAccountTypeId(){
            return accountTypeId;
        }

        public void setAccountTypeId( int accountTypeId ){
            this.accountTypeId = accountTypeId;
        }

        @SerializedName( "AccountTypeDesc" )
        @Expose
        private String accountTypeDesc;

        public String getAccountTypeDesc(){
            return accountTypeDesc;
        }

        public void setAccountTypeDesc( String accountTypeDesc ){
            this.accountTypeDesc = accountTypeDesc;
        }

        @SerializedName( "BenchMarkName" )
        @Expose
        private Object benchMarkName;

        public Object getBenchMarkName(){
            return benchMarkName;
        }

        public void setBenchMarkName( Object benchMarkName ){
            this.benchMarkName = benchMarkName;
        }

        @SerializedName( "RelationshipManagerPhone" )
        @Expose
        private String relationshipManagerPhone;

        public String getRelationshipManagerPhone(){
            return relationshipManagerPhone;
        }

        public void setRelationshipManagerPhone( String relationshipManagerPhone ){
            this.relationshipManagerPhone = relationshipManagerPhone;
        }

        @SerializedName( "RelationshipManagerEmail" )
        @Expose
        private String relationshipManagerEmail;

        public String getRelationshipManagerEmail(){
            return relationshipManagerEmail;
        }

        public void setRelationshipManagerEmail( String relationshipManagerEmail ){
            this.relationshipManagerEmail = relationshipManagerEmail;
        }

        @SerializedName( "PortfolioStatusDesc" )
        @Expose
        private Object portfolioStatusDesc;

        public Object getPortfolioStatusDesc(){
            return portfolioStatusDesc;
        }

        public void setPortfolioStatusDesc( Object portfolioStatusDesc ){
            this.portfolioStatusDesc = portfolioStatusDesc;
        }

        @SerializedName( "IsActive" )
        @Expose
        private boolean isActive;

        public boolean isIsActive(){
            return isActive;
        }

        public void setIsActive( boolean isActive ){
            this.isActive = isActive;
        }

        @SerializedName( "Nationality" )
        @Expose
        private Object nationality;

        public Object getNationality(){
            return nationality;
        }

        public void setNationality( Object nationality ){
            this.nationality = nationality;
        }

        @SerializedName( "PerformanceInception" )
        @Expose
        private String performanceInception;

        public String getPerformanceInception(){
            return performanceInception;
        }

        public void setPerformanceInception( String performanceInception ){
            this.performanceInception = performanceInception;
        }

        @SerializedName( "CityId" )
        @Expose
        private Object cityId;

        public Object getCityId(){
            return cityId;
        }

        public void setCityId( Object cityId ){
            this.cityId = cityId;
        }

        @SerializedName( "CityDesc" )
        @Expose
        private Object cityDesc;

        public Object getCityDesc(){
            return cityDesc;
        }

        public void setCityDesc( Object cityDesc ){
            this.cityDesc = cityDesc;
        }

        @SerializedName( "OldPriceIssue" )
        @Expose
        private Object oldPriceIssue;

        public Object getOldPriceIssue(){
            return oldPriceIssue;
        }

        public void setOldPriceIssue( Object oldPriceIssue ){
            this.oldPriceIssue = oldPriceIssue;
        }

        @SerializedName( "ReconIssue" )
        @Expose
        private Object reconIssue;

        public Object getReconIssue(){
            return reconIssue;
        }

        public void setReconIssue( Object reconIssue ){
            this.reconIssue = reconIssue;
        }

        @SerializedName( "PerformanceIssue" )
        @Expose
        private Object performanceIssue;

        public Object getPerformanceIssue(){
            return performanceIssue;
        }

        public void setPerformanceIssue( Object performanceIssue ){
            this.performanceIssue = performanceIssue;
        }

        @SerializedName( "QualityCheckIssue" )
        @Expose
        private Object qualityCheckIssue;

        public Object getQualityCheckIssue(){
            return qualityCheckIssue;
        }

        public void setQualityCheckIssue( Object qualityCheckIssue ){
            this.qualityCheckIssue = qualityCheckIssue;
        }

        @SerializedName( "ExcessPlIssue" )
        @Expose
        private Object excessPlIssue;

        public Object getExcessPlIssue(){
            return excessPlIssue;
        }

        public void setExcessPlIssue( Object excessPlIssue ){
            this.excessPlIssue = excessPlIssue;
        }

        @SerializedName( "PositionCheckIssue" )
        @Expose
        private Object positionCheckIssue;

        public Object getPositionCheckIssue(){
            return positionCheckIssue;
        }

        public void setPositionCheckIssue( Object positionCheckIssue ){
            this.positionCheckIssue = positionCheckIssue;
        }

        @SerializedName( "TransactionCheckIssue" )
        @Expose
        private Object transactionCheckIssue;

        public Object getTransactionCheckIssue(){
            return transactionCheckIssue;
        }

        public void setTransactionCheckIssue( Object transactionCheckIssue ){
            this.transactionCheckIssue = transactionCheckIssue;
        }

        @SerializedName( "InvestmentAdvisor" )
        @Expose
        private Object investmentAdvisor;

        public Object getInvestmentAdvisor(){
            return investmentAdvisor;
        }

        public void setInvestmentAdvisor( Object investmentAdvisor ){
            this.investmentAdvisor = investmentAdvisor;
        }

        @SerializedName( "PortfolioManager" )
        @Expose
        private Object portfolioManager;

        public Object getPortfolioManager(){
            return portfolioManager;
        }

        public void setPortfolioManager( Object portfolioManager ){
            this.portfolioManager = portfolioManager;
        }

        @SerializedName( "AssetByCategories" )
        @Expose
        private Object assetByCategories;

        public Object getAssetByCategories(){
            return assetByCategories;
        }

        public void setAssetByCategories( Object assetByCategories ){
            this.assetByCategories = assetByCategories;
        }

        @SerializedName( "LastTransactionDate" )
        @Expose
        private String lastTransactionDate;

        public String getLastTransactionDate(){
            return lastTransactionDate;
        }

        public void setLastTransactionDate( String lastTransactionDate ){
            this.lastTransactionDate = lastTransactionDate;
        }

    }

}
