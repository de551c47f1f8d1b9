/*
 * Holds app-wide static values: the server base URL, request timeouts and user agent, and object
 * type codes. It also holds the sort tables that turn a visible sort choice into an API field, the
 * chart type names, and integer code sets for instrument, client, menu, report and widget types.
 * BASE_URL and SELECTED_CHART_INDEX are the only non-final fields and can be reassigned at
 * runtime.
 */
package com.bralatia.advisor.utils;

import java.util.HashMap;

public class Constants {

    /**
     * Prefix of every request URL; InstrumentsListFragment appends paths such as
     * /api/Lists/ObjectTypeList/5 to it.
     */
    public static String BASE_URL = "";
    public static final int REQ_TIMEOUT = 60000;
    public static final int XMLREQ_TIMEOUT = 30000;
    public static final String USER_AGENT = "AdvisorMobileAndroid";
    public static final long SEARCH_DELAY_PERIOD = 500;
    public static String SELECTED_CHART_INDEX = null;

    public static final int DOCUMENT_TYPE_PORTFOLIO = 1;
    public static final int DOCUMENT_TYPE_ACCOUNT = 2;
    public static final int DOCUMENT_TYPE_CLIENT = 3;

    /**
     * Path pieces appended to request URLs. COUNTRYID opens a query string and expects the id
     * straight after it.
     */
    public static final String DOCUMENTS = "/Documents";
    public static final String COUNTRYID = "?countryId=";
    public static final String BREAKDOWN = "/Breakdown";
    public static final String TOPHOLDING = "/TopHoldings";

    /**
     * Object type codes by name. "FinancialInstrument" is 5, the type InstrumentsListFragment asks
     * ObjectTypeList for. The field is final, but the map's contents can still be changed.
     */
    public static final HashMap<String, Integer> OBJECT_TYPE = new HashMap<>();

    static {
        OBJECT_TYPE.put("Account", 2);
        OBJECT_TYPE.put("Client", 3);
        OBJECT_TYPE.put("FinancialInstrument", 5);
        OBJECT_TYPE.put("Portfolio", 12);
    }

    // Each *_SORT_ARRAY holds one key per row of the matching sort string-array, in the same order;
    // *_SORT_MAP turns that key into the API's orderBy field.
    public static final String[] CLIENT_SORT_ARRAY = {"First name", "Last name", "City", "Total assets"};
    /**
     * Example: pairing by position maps "City" to "CityName" and "Total assets" to
     * "TotalAssetInRefCurrency". Each array has to be declared above its map, because static
     * fields are set in textual order.
     */
    public static final HashMap<String, String> CLIENT_SORT_MAP = map(CLIENT_SORT_ARRAY, "ClientFirstName", "ClientLastName", "CityName", "TotalAssetInRefCurrency");
    public static final String[] PORTFOLIO_SORT_ARRAY = {"Portfolio number", "Portfolio name", "Total assets", "Performance YTD"};
    public static final HashMap<String, String> PORTFOLIO_SORT_MAP = map(PORTFOLIO_SORT_ARRAY, "PortfolioNr", "PortfolioName", "TotalAssetInRefCurrency", "PerformanceYTD");
    public static final String[] ACCOUNT_SORT_ARRAY = {"Account name", "Account number", "Total assets", "Performance YTD"};
    public static final HashMap<String, String> ACCOUNT_SORT_MAP = map(ACCOUNT_SORT_ARRAY, "AccountName", "AccountNr", "TotalAssetInRefCurrency", "PerformanceYTD");
    public static final String[] CONTRIBUTION_SORT_ARRAY = {"Instrument", "Percentage", "Value", "Contribution"};
    public static final HashMap<String, String> CONTRIBUTION_SORT_MAP = map(CONTRIBUTION_SORT_ARRAY, "Instrument", "PercOfPortfolio", "ValueInRefCcy", "PerfContribution");
    public static final String[] INSTRUMENT_SORT_ARRAY = {"Name", "ISIN", "Price", "Change %"};
    /**
     * Gives "InstrumentName" for "Name", the default orderBy in InstrumentsListFragment.
     */
    public static final HashMap<String, String> INSTRUMENT_SORT_MAP = map(INSTRUMENT_SORT_ARRAY, "InstrumentName", "IsinNr", "PriceRealtime", "ChangePercentRealtime");
    public static final String[] MARKET_SORT_ARRAY = {"Name", "Price", "Change", "Change %"};
    public static final HashMap<String, String> MARKET_SORT_MAP = map(MARKET_SORT_ARRAY, "InstrumentName", "PriceRealtime", "ChangeRealtime", "ChangePercentRealtime");
    /**
     * These are the same array and map objects as the MARKET_ ones, not copies, so a change to one
     * shows in the other.
     */
    public static final String[] MARKET_INDEX_CONSTITUENT_SORT_ARRAY = MARKET_SORT_ARRAY;
    public static final HashMap<String, String> MARKET_INDEX_CONSTITUENT_SORT_MAP = MARKET_SORT_MAP;
    public static final String[] PORTFOLIO_ACTIVITIES_SORT_ARRAY = {"Date", "Type", "Subject"};
    public static final HashMap<String, String> PORTFOLIO_ACTIVITIES_SORT_MAP = map(PORTFOLIO_ACTIVITIES_SORT_ARRAY, "MeetingStart", "ActivityTypeDesc", "ActivityText");
    // Holdings are sorted locally by row position (FilterUtility.sortHoldingsBy: 0, 1, 2).
    public static final String[] PORTFOLIO_HOLDING_SORT_ARRAY = {"Asset class", "Percentage", "Asset value"};
    public static final HashMap<String, String> PORTFOLIO_HOLDING_SORT_MAP = map(PORTFOLIO_HOLDING_SORT_ARRAY, "TreeNodeSort", "Row1Col8", "Row1Col7");
    public static final String[] RELATED_PORT_SUMM_SORT_ARRAY = {"Bank", "Portfolios", "Quantity", "Amount"};
    public static final HashMap<String, String> RELATED_PORT_SUMM_SORT_MAP = map(RELATED_PORT_SUMM_SORT_ARRAY, "BankName", "PortfolioCount", "TotalQuantity", "TotalAmount");
    public static final String[] RELATED_PORT_PORT_SORT_ARRAY = {"Bank", "Portfolio name", "Portfolio number", "Amount"};
    public static final HashMap<String, String> RELATED_PORT_PORT_SORT_MAP = map(RELATED_PORT_PORT_SORT_ARRAY, "BankName", "PortfolioName", "PortfolioNr", "AmountInOrgCcy");

    /**
     * Pairs keys[i] with fields[i]. fields needs at least as many entries as keys, or class
     * initialisation fails with an ArrayIndexOutOfBoundsException; extra fields are ignored, and a
     * repeated key keeps its last field.
     */
    private static HashMap<String, String> map(String[] keys, String... fields) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keys.length; i++) map.put(keys[i], fields[i]);
        return map;
    }

    /**
     * Each constant carries the chart type string that getChartType returns.
     */
    public enum CHART_ENUM {
        PERFORMANCE_VARIATION("PerformanceVariation"), PERFORMANCE_YEAR("PerformanceYear"),
        PERFORMANCE_QUARTER("PerformanceQuarter"), LIQUIDITY_PROJECTION("LiquidityProjection");

        private final String chartType;

        CHART_ENUM(String chartType) {
            this.chartType = chartType;
        }

        public String getChartType() {
            return chartType;
        }
    }

    /**
     * INSTRUMENTS.name is sent to CreateWatchList as the "watchType" extra.
     */
    public enum WatchType {INSTRUMENTS, PORTFOLIO, CLIENT}

    /**
     * Compared with InstrumentData.instrumentTypeId when the instrument detail tabs are chosen.
     */
    public interface InstrumentType {
        int UnKnown = 0, Equity = 1, Index = 2, Bond = 3, Fund = 4, Currency = 5, StructuredProduct = 6,
                Futures = 7, Options = 8, BenchMark = 9, PreciousMetal = 10;
    }

    public interface ClientTypeId {
        int LegalPerson = 1, Trust = 3, Foundation = 4;
    }

    public interface UISectionId {
        int family = 1;
    }

    public interface MenuItemId {
        int Clients = 1, Portfolios = 2;
    }

    public interface ReportName {
        String Activity = "Activity", ContributionOverview = "ContributionOverview", ExchangeRates = "ExchangeRates",
                FeeReport = "FeeReport", InflowsOutflows = "InflowsOutflows", TransactionJournal = "TransactionJournal",
                KeyFigures = "KeyFigures", LiquidityProjections = "LiquidityProjections",
                MonthlyAndYearlyPerformance = "MonthlyAndYearlyPerformance", PerformanceOverview = "PerformanceOverview",
                RiskViewSummary = "RiskViewSummary", historicalPerformance = "historicalPerformance";
    }

    public interface ReportingWidget {
        int ReportingWidget_TopPositionsptfAccLevel10 = 18, ReportingWidget_PortfolioTopPerformers = 19,
                ReportingWidget_PortfolioWorsePerformers = 20, ReportingWidget_PortfolioTopPerformersSinceInception = 21,
                ReportingWidget_PortfolioWorsePerformersSinceInception = 26, ReportingWidget_TopVolatileInstrument = 27;
    }
}
