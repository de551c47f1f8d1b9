/*
 * Holds process-wide app state as public static, non-final fields: lookup lists, filter lists,
 * portfolio and account selection, market settings, branding and chart colours, and loaded
 * key-figure models. Any class can read or replace any field directly, and nothing synchronises
 * access, so writes from different threads are not coordinated. The values last only as long as
 * the class stays loaded in the process.
 */
package com.bralatia.advisor.utils;

import android.graphics.Color;

import com.android.volley.RequestQueue;
import com.bralatia.advisor.models.CurrencyModel;
import com.bralatia.advisor.models.InstrumentTypeModel;
import com.bralatia.advisor.models.KeyFiguresModel;
import com.bralatia.advisor.models.LanguageModel;
import com.bralatia.advisor.models.MAHoldingModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlobalClass {
    /**
     * The lookup lists start empty rather than null, so callers can iterate over them before they
     * are filled.
     */
    public static ArrayList<CurrencyModel.Datum> currencyList = new ArrayList<>();
    public static ArrayList<LanguageModel.Datum> languageList = new ArrayList<>();
    public static ArrayList<InstrumentTypeModel.Datum> instrumentTypeList = new ArrayList<>();

    public static ArrayList<MAHoldingModel> currencyFilterDataList = new ArrayList<>();
    public static ArrayList<MAHoldingModel> sectorFilterDataList = new ArrayList<>();
    public static ArrayList<MAHoldingModel> ratingFilterDataList = new ArrayList<>();
    public static ArrayList<MAHoldingModel> durationRangeFilterDataList = new ArrayList<>();
    public static ArrayList<MAHoldingModel> countryFilterDataList = new ArrayList<>();
    public static ArrayList<MAHoldingModel> categoryFilterGroupDataList = new ArrayList<>();

    /**
     * Maps a group key to that group's items. The values are typed List<Object>, so readers must
     * cast each element.
     */
    public static HashMap<String, List<Object>> categoryFilterDataList = new HashMap<>(); // Group and Datalist
    public static String localProfileImage = "";

    public static ArrayList<MAHoldingModel> transactionFilterDataList = new ArrayList<>();

    //portfolio Params
    public static int portfolioLanguageId = 0;
    public static boolean isAccont = false;
    public static int selectedPosition = 0;
    public static int orgId = 0;
    public static String valuationDate = "";
    /**
     * Unlike the other strings, which start as "", this one starts null, so readers need a null
     * check.
     */
    public static String datafrom = null;
    public static boolean exchangerateBtnStatus = false;
    public static String PriceFeedFilter = "";
    public static String PerformanceMethod = "";
    public static String PerformanceCalculation = "";
    /**
     * This is a boxed Boolean, so it can be assigned null, and unboxing it in a condition would
     * then throw NullPointerException.
     */
    public static Boolean FundSplitting = false;

    //MarketSettting params
    public static String marketMapUserName = "acmexml7";
    public static String marketMapPassword = "YOUR_MARKET_MAP_PASSWORD";
    public static String marketMapGroup = "ACME";
    public static String marketMapBaseUri = "";
    public static String temp_PASS = "";
    public static boolean isQuoteShorts = false;
    public static boolean isMarketEdit = false;
    public static int SwipeEnable = 0;
    //Variable for Branding
    public static int bgColor = 0;
    public static int loginButtonbgColor = 0;
    public static String splahScreenLogo = "";
    public static int bgColorSecondary = 0;
    public static int bgColorPrimary = 0;

    public static int numberofdays = 0;
    //****XML FEED*****
    public static RequestQueue XMLrequestQue = null;
    public static String market_index_overview_isinNr = "";
    //Portfolio/Account Selection
    public static String accountType = "";
    /**
     * These are boxed Integer ids that default to 0 until a portfolio or account is selected.
     */
    public static Integer SELECTED_PORFOLIO_ID = 0;
    public static Integer SELECTED_ACCCOUNT_ID = 0;
    public static String portfolioCurrency = "";
    public static String selectedportfolio = "";
    public static Double yearlyassetValue = 0.0;
    public static boolean isSettingChanged = false;
    // Variable to stor ethe keyfigure data model
    public static KeyFiguresModel KeyFiguresModelData = null;
    public static String KEY_DATA_SELECTED = "";
    public static String equityBondType = "";
    public static KeyFiguresModel equityKeyFiguresModel = null;
    public static KeyFiguresModel bondKeyFiguresModel = null;
    public static Integer equityBondSelectedTypeID = 0;
    // Analsis
    public static Boolean showAnalysisGraph = true;
    /**
     * Both colours are parsed once, when the class initialises. Color.parseColor throws
     * IllegalArgumentException on a malformed string, and that would make class initialisation
     * fail.
     */
    public static  int button_unselected_backgroundcolor = Color.parseColor("#eeeeee");
    public static  int button_selected_backgroundcolor = Color.parseColor("#002060");

    public static int selectedCardId = 1;

    public static String colorChartGredientHigh = "";

    public static String colorChartGredientlow = "";
    public static String colorChartlinecolor = "";
    /**
     * Unlike the button colours, the chart colours are kept as unparsed strings.
     */
    public static String colorChartNegativeGredientHigh = "#ea1212";// negative value chart gradient

}
