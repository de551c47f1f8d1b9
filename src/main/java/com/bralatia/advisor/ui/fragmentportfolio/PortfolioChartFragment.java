/*
 * Shows the analytics for one portfolio or account as a set of panels that the user switches
 * between. The panels cover asset and currency allocation, performance summaries and year tables,
 * key figures, liquidity projections, transaction flows, fees and exchange rates, and fixed-income
 * and equity breakdowns. A choice in the option dialog or in a popup list sets the visible layout
 * and its title text, then calls a make…Request method; that method stores the request kind in
 * REQUEST_TYPE and sends a GET with the login token. onResponse branches on that single field,
 * parses the JSON, and either fills a RecyclerView adapter or starts ChartRendererTask. The task
 * draws into the chart that initialiseChartView created last, so that method must run first.
 * Parsed models are cached in fields, and onStart re-requests the panel that is shown when
 * GlobalClass.datafrom is "settng".
 */
package com.bralatia.advisor.ui.fragmentportfolio;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.google.gson.Gson;
import com.bralatia.advisor.R;
import com.bralatia.advisor.adapters.FixedIncomeAdapter;
import com.bralatia.advisor.adapters.GenericModelAdapter;
import com.bralatia.advisor.adapters.KeyFiguresExpandableListAdapter;
import com.bralatia.advisor.adapters.PortfolioChartAdapter;
import com.bralatia.advisor.adapters.PortfolioChartDataAdapter;
import com.bralatia.advisor.adapters.PortfolioLiquidityChartAdapter;
import com.bralatia.advisor.adapters.SortByAdapter;
import com.bralatia.advisor.adapters.TransactionBuySellAdapter;
import com.bralatia.advisor.adapters.TransactionExchangeAdapter;
import com.bralatia.advisor.adapters.TransactionFeeAdapter;
import com.bralatia.advisor.adapters.TransactionFlowsAdapter;
import com.bralatia.advisor.communication.APIResponseListener;
import com.bralatia.advisor.communication.ServerCommunication;
import com.bralatia.advisor.models.AssetEvolutionStatsModel;
import com.bralatia.advisor.models.ChartManualEvalutedModel;
import com.bralatia.advisor.models.ChartModel;
import com.bralatia.advisor.models.ChartRenderingModel;
import com.bralatia.advisor.models.ConsolidationListModel;
import com.bralatia.advisor.models.ExchangeRateModel;
import com.bralatia.advisor.models.FixedIncomeModel;
import com.bralatia.advisor.models.GenericKeyValueModel;
import com.bralatia.advisor.models.KeyFiguresModel;
import com.bralatia.advisor.models.LiquidityModel;
import com.bralatia.advisor.models.LoginModel;
import com.bralatia.advisor.models.PerformanceAnalysisChartModel;
import com.bralatia.advisor.models.PerformanceDataModel;
import com.bralatia.advisor.models.PortfolioListModel;
import com.bralatia.advisor.models.ReportOverviewModel;
import com.bralatia.advisor.models.SettingModel;
import com.bralatia.advisor.models.TransactionFeeModel;
import com.bralatia.advisor.models.TransactionSummaryModel;
import com.bralatia.advisor.ui.activties.HomeActivity;
import com.bralatia.advisor.ui.activties.SettingActivity;
import com.bralatia.advisor.ui.fragments.OverviewDownloadReportFragment;
import com.bralatia.advisor.ui.fragments.ProgressDialogFragment;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.FilterUtility;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.ResponseManualParser;
import com.bralatia.advisor.utils.ShinobiChartUtility;
import com.bralatia.advisor.utils.Utility;
import com.shinobicontrols.charts.ChartView;
import com.shinobicontrols.charts.Series;
import com.shinobicontrols.charts.ShinobiChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PortfolioChartFragment extends Fragment implements APIResponseListener {
    /**
     * A new ChartView is created by initialiseChartView for every chart that is drawn. The
     * ShinobiChart taken from it is the one that ChartRendererTask later fills.
     */
    protected ChartView chartView;
    /**
     * Shows the label of the chosen liquidity option. Both the liquidity popup and
     * initialiseLiquidity write to it.
     */
    @BindView(R.id.selected_type)
    protected TextView selectTypeTextView;
    //Exchange Rate
    @BindView(R.id.exchange_imageview)
    protected View exchange_imageview;
    /**
     * Holds the allocation bars that calculateAssetAllocationValues or
     * calculateCurrencyAllocationValues attach through PortfolioChartAdapter.
     */
    @BindView(R.id.charts_recylerview)
    protected RecyclerView chartRecyclerView;
    /**
     * Underlined year label of the transaction panel. Its text is set to the first year from the
     * TransactionYears reply, or to the year picked in the popup, and tapping it reopens that
     * popup.
     */
    @BindView(R.id.transaction_fee_years)
    protected TextView transactionFeeYears;
    //Data Views
    @BindView(R.id.data_title)
    protected TextView dataTitleTextView;
    /**
     * Hidden when the performance-years panel opens. Only its typeface is changed there.
     */
    @BindView(R.id.data_title_value)
    protected TextView dataValueTextView;
    /**
     * Shows the rows of one performance year through PortfolioChartDataAdapter.
     * LoadperformanceDataAdapter replaces the adapter on each year switch.
     */
    @BindView(R.id.data_recylerview)
    protected RecyclerView dataRecyclerView;
    //key Figures
    @BindView(R.id.expandableListView)
    protected ExpandableListView expandableListView;
    //Exchange Rate
    @BindView(R.id.exchangerates_parent_layout)
    protected View exchangeratesParentLayout;
    /**
     * Column header of the fixed-income list. It is hidden for bond key stats (widget id 1) and
     * shown for every other fixed-income breakdown.
     */
    @BindView(R.id.fixed_title_row)
    protected View fixedParentLayout;
    /**
     * Becomes visible only once a bond key-stats reply has been shown. Each other fixed-income
     * choice hides it again.
     */
    @BindView(R.id.fixed_income_description)
    protected TextView FixedIncomeDescription;
    /**
     * Becomes visible only once an equity key-stats reply has been shown. Each other equity choice
     * hides it again.
     */
    @BindView(R.id.equity_analysis_description)
    protected TextView EquityAnalysisDescription;
    /**
     * Column header of the equity list. Every equity popup choice shows it, while opening the
     * equity panel from the option dialog hides it.
     */
    @BindView(R.id.equity_title_row)
    protected View equityParentLayout;
    /**
     * Strip of quarter buttons. It is hidden while exchange rates are shown and visible for flows,
     * buy/sells and fees.
     */
    @BindView(R.id.transaction_fee_quartly_row)
    protected View transactionFeeQuartlyLayout;
    //Liquidity
    @BindView(R.id.liquidity_data_recycler)
    protected RecyclerView liquidityRecycler;
    /**
     * Every branch of the option dialog hides this legend.
     */
    @BindView(R.id.legendsView)
    protected LinearLayout LegendsView;
    @BindView(R.id.assets_total_value)
    protected TextView totalAssetsTextView;
    @BindView(R.id.percentage)
    protected TextView percentageAssetsTextView;
    /**
     * Shows the valuation date under the allocation totals, set by displayTotal. The liquidity
     * popup looks up the same id inside liquidityTitleRow to put a month or year heading there.
     */
    @BindView(R.id.liquidity_prefix)
    protected TextView dateTextView;
    /**
     * Shared by four adapters: flows, buy/sells, fees and exchange rates. Whichever adapter was
     * set most recently is the one shown.
     */
    @BindView(R.id.transaction_fee_recycler)
    protected RecyclerView transactionFeeRecycler;
    @BindView(R.id.performance_value)
    protected TextView performanceValue;
    @BindView(R.id.performance_ytd_value)
    protected TextView performanceYTDvalue;
    @BindView(R.id.performance_ytd_title)
    protected TextView performanceYTDTitle;
    @BindView(R.id.performance_year)
    protected TextView performanceYear;
    /**
     * data_view, listdata_view and chart_view are panel containers. Each option-dialog branch
     * makes one panel visible and hides the others that it lists.
     */
    @BindView(R.id.data_view)
    protected LinearLayout dataLayout;
    @BindView(R.id.listdata_view)
    protected LinearLayout listDataLayout;
    @BindView(R.id.chart_view)
    protected LinearLayout chartLayout;
    /**
     * The title text acts as state. makeChartDataRequest, onResponse and onStart pick what to
     * request or draw from substrings such as "Assets", "Currency", "Evolution", "Figures" or
     * "Performance Data". Renaming an entry in chart_type_array therefore changes behaviour.
     */
    @BindView(R.id.chart_title)
    protected TextView chartTitleTexView;
    @BindView(R.id.fixed_income_view)
    protected LinearLayout fixedIncomeLayout;
    /**
     * onStart matches substrings of this text ("Key Stats", "Holdings", "Ratings", "Region", …) to
     * choose which widget id to request again. The labels in fixed_income_array33333 must keep
     * containing those words.
     */
    @BindView(R.id.fixed_income_type)
    protected TextView fixedIncomeTitleRow;
    @BindView(R.id.fixed_income_recycler)
    protected RecyclerView fixedIncomeRecycler;
    @BindView(R.id.term_parent_layout)
    protected LinearLayout termParentLayout;
    @BindView(R.id.transaction_fee_view)
    protected LinearLayout transactionFeeLayout;
    /**
     * onStart compares this text with "Inflows/Outflows", "Buy/Sells", "Fees" and "Exchange Rates"
     * to rerun the matching transaction flow. The option dialog sets "Inflows/Outflows" here for
     * the same reason.
     */
    @BindView(R.id.transaction_fee_type)
    protected TextView transactionFeeType;
    /**
     * Quarter selectors. inOutFlowsandBuySellsWork and transactionFeeWork each replace their click
     * listeners, so a tap shows summary data or fee data depending on which flow ran last.
     */
    @BindView(R.id.q1Btn)
    protected Button q1Btn;
    @BindView(R.id.q2Btn)
    protected Button q2Btn;
    @BindView(R.id.q3Btn)
    protected Button q3Btn;
    @BindView(R.id.q4Btn)
    protected Button q4Btn;
    /**
     * Visible only in the fee flow. While it is visible, fillInflowsQuarterColor draws Q4 as a
     * middle segment and YTD as the right end.
     */
    @BindView(R.id.ytdBtn)
    protected Button ytdBtn;
    /**
     * Its text decides what a tap requests. With "1Y" it redraws one year of asset evolution; with
     * any other text it requests the quarterly performance summary.
     */
    @BindView(R.id.quaterly_btn)
    protected TextView quaterlyBtn;
    @BindView(R.id.equity_analysis_view)
    protected LinearLayout equityAnalysisLayout;
    /**
     * Holds the current equity breakdown label. onStart matches it by substring to repeat the same
     * widget request.
     */
    @BindView(R.id.equity_analysis_type)
    protected TextView equityAnalysisTitleRow;
    @BindView(R.id.equity_analysis_recycler)
    protected RecyclerView equityAnalysisRecycler;
    @BindView(R.id.liquidity_view)
    protected LinearLayout liquidityView;
    @BindView(R.id.liquiditylegendsView)
    protected LinearLayout LiquiditylegendsView;
    /**
     * Host for the liquidity projection chart. initialiseChartView empties it before each draw, so
     * only one chart is ever inside it.
     */
    @BindView(R.id.liquidity_chart)
    protected FrameLayout liquidityFrameLayout;
    /**
     * Row whose liquidity_prefix text the liquidity popup switches between a month heading and a
     * year heading.
     */
    @BindView(R.id.liquidity_title_row)
    protected View liquidityTitleRow;
    /**
     * Shows the previous year and selects position 2 in initialisePerformanceYear.
     */
    @BindView(R.id.swapOneBtn)
    protected TextView swapOneBtn;
    /**
     * Shows the current year and selects position 1 in initialisePerformanceYear.
     */
    @BindView(R.id.swapTwoBtn)
    protected TextView swapTwoBtn;
    @BindView(R.id.performnacelegendsLayout)
    protected LinearLayout VariationPerflegendsLayout;
    /**
     * Its text decides what a tap requests. With "3Y" it redraws three years of asset evolution;
     * with any other text it requests the yearly performance summary.
     */
    @BindView(R.id.yearly_btn)
    protected TextView yearlyBtn;
    /**
     * Parsed liquidity projection. Null means the projection has not been fetched, which is the
     * cache test in makeLiquidityDataRequest; onDestroyView resets it to null.
     */
    ArrayList<LiquidityModel.Data> liquidityModelArrayList;
    /**
     * Host for the performance and asset-evolution charts. Each draw clears it and adds a new
     * ChartView.
     */
    @BindView(R.id.mainframelayout)
    protected FrameLayout mFrameLayout;
    /**
     * Set when the file-share menu item is tapped and read later by the REQUEST_REPORT branch of
     * onResponse. That branch fills this bubble's list and dismisses this window when a report is
     * picked.
     */
    private BubbleLayout bubbleLayout;
    private PopupWindow popupWindow;
    /**
     * Holds the chart created most recently by initialiseChartView.
     * ChartRendererTask.onPostExecute installs axes and series into whatever this field holds when
     * it runs.
     */
    private ShinobiChart shinobiChart;
    private Unbinder mUnbinder;
    /**
     * Built once, when keyFiguresMap is not empty, and reused until onDestroyView clears it.
     */
    private KeyFiguresExpandableListAdapter mKeyFiguresExpandableListAdapter;
    private KeyFiguresModel keyFiguresModel;
    /**
     * Cache of the allocation reply. makeChartDataRequest sends nothing while this is set, so the
     * option dialog and onStart set it to null to force a reload.
     */
    private ChartModel mChartModel;
    /**
     * Cache of the asset-evolution reply. Once it is set, both the 1Y and the 3Y button redraw
     * from it without a request.
     */
    private AssetEvolutionStatsModel assetEvolutionStatsModel;
    private PortfolioLiquidityChartAdapter mLiquidityLongTermChartAdapter;
    private PortfolioLiquidityChartAdapter mLiquidityShortTermChartAdapter;
    /**
     * Per-period caches of the performance summary. makePerformanceSummaryRequest redraws from the
     * matching cache instead of requesting when that cache is set.
     */
    private PerformanceAnalysisChartModel mYearlyPerformanceAnalysisChartModel, mQuarPerformanceAnalysisChartModel;
    private LiquidityModel liquidityModel;
    private ReportOverviewModel reportOverviewModel;
    /**
     * Running totals that the allocation calculators rebuild from zero. They hold the sum of
     * valuation values, the sum of percents and the largest single row percent; the last is passed
     * to PortfolioChartAdapter.
     */
    private double totalAssetValue = 0.0d;
    private double totalPercentageValue = 0.0d;
    private double maxPercentageValue = 0.0d;
    /**
     * X range of the quarterly performance chart. The task passes performanceXmaxQuater + 1, so
     * the axis spans 0 to 9.
     */
    private double performanceXminQuater = 0.0d;
    private double performanceXmaxQuater = 8.0d;
    /**
     * Set on the background thread from the smallest and largest period year of the yearly data.
     * The upper bound is passed plus one, so years 2016 to 2020 give an axis from 2016 to 2021.
     */
    private double performanceXminYear = 0.0d;
    private double performanceXmaxYear = 0.0d;

    /**
     * Y range passed unchanged to the yearly performance chart.
     */
    private double performanceYminValue = 0;
    private double performanceYmaxValue = 10.0;

    /**
     * Set from Utility.generateYAxisRange applied to the smallest and largest asset value. Each
     * bound keeps its previous value when the matching asset value is null.
     */
    private double assetEStatsYmin = 0.0d;
    private double assetEStatsYmax = 0.0d;
    private Date assetDateXmin = null;
    private Date assetDateXmax = null;
    /**
     * Display strings for the allocation total. currencyType comes from Utility.getCurrencyShort
     * after each calculation.
     */
    private String totalAssetvalue = "", currencyType = "";
    /**
     * Labels of the liquidity options, loaded when the tab becomes visible. They are indexed by
     * popup position and by LiquidityDialogitemPosition.
     */
    private String[] listItem;
    /**
     * Request kinds stored in REQUEST_TYPE just before each call. onResponse branches on them, so
     * each value must stay distinct.
     */
    private final int REQUEST_ANALYTICS = 101;
    private final int REQUEST_PERFORMANCE = 102;
    private final int REQUEST_PERFORMANCE_DATA = 103;
    private final int REQUEST_ASSET_EVALUATION_STATS = 104;
    private final int REQUEST_PERFORMANCE_YEARS = 105;
    private final int REQUEST_KEY_PERFORMERS = 106;
    private final int REQUEST_KEY_LIQUIDITY = 107;
    private final int REQUEST_KEY_FIXED_INCOME_BOND_STATS = 108;
    private final int REQUEST_KEY_REPORTING_WIDGET_CONTENT = 109;
    private final int REQUEST_KEY_EQUITY_ANALYSIS = 111;
    private final int REQUEST_TRANSACTION_YEARS = 112;
    private final int REQUEST_TRANSACTION_SUMMARY = 113;
    private final int REQUEST_TRANSACTION_EXCHANGERATE = 114;
    private final int REQUEST_TRANSACTION_FEE = 115;
    private final int REQUEST_REPORT = 116;
    /**
     * Transaction summary from the latest reply. QuartlydataShow reads its quarterly data by
     * period name.
     */
    private TransactionSummaryModel transactionSummaryModel;
    private TransactionExchangeAdapter transactionExchangeAdapter;
    private TransactionFeeAdapter transactionFeeAdapter;
    private TransactionFeeModel transactionFeeModel;
    private TransactionFlowsAdapter transactionflowsAdapter;
    private TransactionBuySellAdapter transactionBuySellAdapter;
    private PerformanceDataModel performanceDataModel;
    private List<ChartManualEvalutedModel> chartList;
    private ProgressDialogFragment progessDialogFragment;
    /**
     * Kind of the latest request, and only one kind is kept. Every make…Request call overwrites
     * it, and onResponse handles every reply as the kind set last.
     */
    private int REQUEST_TYPE = 0;
    /**
     * Parsed from the argument JSON for both portfolios and accounts. It supplies the decimals,
     * reference currency, position date and portfolio id used across the panels.
     */
    private PortfolioListModel.Datum portFolioData;
    /**
     * Set only when GlobalClass.accountType is "account". Its account id forms the request path in
     * that case.
     */
    private ConsolidationListModel.Datum consolidationData;
    private LoginModel.Data loginData;
    /**
     * The performance-year adapter and the allocation adapter most recently attached.
     * onDestroyView sets both to null.
     */
    private PortfolioChartDataAdapter proChartDataAdapter;
    private PortfolioChartAdapter chartAdapter;
    /**
     * Set each time the tab becomes visible. The performance panels compare period years against
     * it and against the year before it.
     */
    int currentyear = 0;
    /**
     * The single progress dialog. Each request that shows one replaces this field, and onResponse,
     * onVolleyError and onError dismiss it and set it to null.
     */
    private ProgressDialog dialog;
    /**
     * Sent verbatim as the periodType parameter. periodtype holds one of these two strings so that
     * onResponse knows which cache a performance summary fills.
     */
    private final String yearly = "Y,YTD";
    private final String quarterly = "Q,QTD";

    /**
     * Starts as quarterly. The period buttons change it, and onStart reads it to repeat the same
     * summary request.
     */
    private String periodtype = quarterly;
    //Transactions
    private int transactionType = 0;
    /**
     * When true, a chosen year leads to fee data through makeFeeApiCall; when false, it leads to
     * the transaction summary. The popups and onStart set it before starting a flow.
     */
    private boolean transactionFeeInvoke = false;
    private String endDate = "01 09 2019".replace(" ", "%20");
    private int valuationCurrencyId = 1;
    //Transaction QuarterBtns
    boolean q1Status = true;
    /**
     * Quarter selection flags read by fillInflowsQuarterColor. Each button tap and each data load
     * sets the chosen flag true and the other quarter flags false.
     */
    boolean q2Status = false;
    boolean q3Status = false;
    boolean q4Status = false;
    boolean ytdStatus = false;
    /**
     * Key-figure lists keyed by the first three labels of the key_figures string array. An empty
     * map means not loaded, and initialiseKeyFigures treats that as the signal to request.
     */
    private HashMap<String, ArrayList<KeyFiguresModel.Datum>> keyFiguresMap = new HashMap<>();
    private ArrayList<KeyFiguresModel.Datum> topHoldingsList = null,
            topPerformersList = null,
            worstPerformersList = null;
    /**
     * Years from the TransactionYears reply. The first entry becomes the default selection, and
     * the whole list fills the year popup.
     */
    private ArrayList<String> transactionYearsList = null;
    /**
     * Exchange rates copied from the latest reply. It stays null until a reply with data arrives,
     * and the exchange arrow does nothing until then.
     */
    private ArrayList<ExchangeRateModel.Datum> exchangeRateList = null;
    /**
     * Copied from the portfolio's reference currency when the tab becomes visible. It is passed to
     * SettingActivity together with ValuationCurrencyId.
     */
    private String ValuationCurrencyCode = "";
    private int ValuationCurrencyId = 0;
    /**
     * Quarterly transaction data and fee rows from the latest replies. QuartlydataShow and
     * QuartlyFeedataShow filter these lists by quarter.
     */
    private List<TransactionSummaryModel.QuarterlyData> transactionQuarterlyDataList = null;
    private List<TransactionFeeModel.Data> transactionFeeDataList = null;
    /**
     * Parallel lists for the report popup: the description at index i is shown, and the id at the
     * same index is opened when tapped.
     */
    private ArrayList<String> reportdesclist;
    private ArrayList<Integer> reportIdlist;
    /**
     * Liquidity option chosen last. makeLiquidityDataRequest uses its label when it redraws from
     * the cache.
     */
    private int LiquidityDialogitemPosition = 0;

    @OnClick(R.id.transaction_fee_options)
    protected void OnClickTransactionFeeOptions(View v) {
        popupTransactionFee(v);
    }

    /**
     * Opens a list of fixed-income breakdowns below the arrow. Each row index maps to a widget id:
     * 0→1, 1→10, 2→6, 3→9, 4→22, 5→7, 6→12, 7→8, 8→4, 9→5. onStart repeats this mapping by title
     * text, so both must change together.
     */
    @OnClick(R.id.fixed_title_arrow)
    protected void OnClickFixedIncomeOptions(final View v) {
        //inflate the layout of popup window
        @SuppressLint("InflateParams") BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tooltip_listview, null);
        //create the popup window
        PopupWindow popupWindow = BubblePopupHelper.create(getActivity(), bubbleLayout);
        int[] loc_int = new int[2];
        v.getLocationInWindow(loc_int);
        bubbleLayout.setArrowDirection(ArrowDirection.TOP);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(600);
        // The popup is five edit-text heights tall and 600 pixels wide, placed 180 pixels right of
        // and 5 pixels above the arrow's lower edge.
        popupWindow.setHeight(((int) getResources().getDimension(R.dimen.edittext_height) * 5));
        popupWindow.showAsDropDown(v, 180, -5);
        final ListView listView = (ListView) bubbleLayout.findViewById(R.id.listView);
        String[] items = getResources().getStringArray(R.array.fixed_income_array33333);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
                                    long id) {
                // The label set here is what onStart later matches to reload the same breakdown.
                fixedIncomeTitleRow.setText(listView.getItemAtPosition(itemPosition).toString());
                // Index 0 asks for bond key stats and hides the column header. Every other index
                // shows the header and hides the key-stats description until bond stats arrive
                // again.
                if (itemPosition == 0) {
                    makeReportingWidgetRequest(1);
                    fixedParentLayout.setVisibility(View.GONE);
                } else if (itemPosition == 1) {
                    makeReportingWidgetRequest(10);
                    fixedParentLayout.setVisibility(View.VISIBLE);
                    FixedIncomeDescription.setVisibility(View.GONE);
                } else if (itemPosition == 2) {
                    makeReportingWidgetRequest(6);
                    fixedParentLayout.setVisibility(View.VISIBLE);
                    FixedIncomeDescription.setVisibility(View.GONE);
                } else if (itemPosition == 3) {
                    makeReportingWidgetRequest(9);
                    fixedParentLayout.setVisibility(View.VISIBLE);
                    FixedIncomeDescription.setVisibility(View.GONE);

                } else if (itemPosition == 4) {
                    makeReportingWidgetRequest(22);

                    fixedParentLayout.setVisibility(View.VISIBLE);
                    FixedIncomeDescription.setVisibility(View.GONE);
                } else if (itemPosition == 5) {
                    makeReportingWidgetRequest(7);
                    fixedParentLayout.setVisibility(View.VISIBLE);
                    FixedIncomeDescription.setVisibility(View.GONE);

                } else if (itemPosition == 6) {
                    makeReportingWidgetRequest(12);
                    fixedParentLayout.setVisibility(View.VISIBLE);
                    FixedIncomeDescription.setVisibility(View.GONE);
                } else if (itemPosition == 7) {
                    makeReportingWidgetRequest(8);
                    fixedParentLayout.setVisibility(View.VISIBLE);
                    FixedIncomeDescription.setVisibility(View.GONE);

                } else if (itemPosition == 8) {
                    makeReportingWidgetRequest(4);
                    fixedParentLayout.setVisibility(View.VISIBLE);
                    FixedIncomeDescription.setVisibility(View.GONE);
                } else if (itemPosition == 9) {
                    makeReportingWidgetRequest(5);
                    fixedParentLayout.setVisibility(View.VISIBLE);
                    FixedIncomeDescription.setVisibility(View.GONE);
                }
                // The popup closes after the request has been sent. The reply fills
                // fixedIncomeRecycler because the fixed-income layout is visible.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Opens a list of equity breakdowns. Each row index maps to a widget id: 0→2, 1→17, 2→15,
     * 3→23, 4→14, 5→16, 6→13. onStart repeats this mapping by title text, so both must change
     * together.
     */
    @OnClick(R.id.equity_title_arrow)
    protected void OnClickEquity_AnalysisOptions(final View v) {
        //inflate the layout of popup window
        @SuppressLint("InflateParams") BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tooltip_listview, null);
        //create the popup window
        PopupWindow popupWindow = BubblePopupHelper.create(getActivity(), bubbleLayout);
        int[] loc_int = new int[2];
        v.getLocationInWindow(loc_int);
        bubbleLayout.setArrowDirection(ArrowDirection.TOP);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(600);
        popupWindow.setHeight(((int) getResources().getDimension(R.dimen.edittext_height) * 5));
        popupWindow.showAsDropDown(v, 180, -10);
        final ListView listView = (ListView) bubbleLayout.findViewById(R.id.listView);
        String[] items = getResources().getStringArray(R.array.equity_stats_array);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
                                    long id) {
                // The label set here is what onStart later matches to repeat the request.
                equityAnalysisTitleRow.setText(listView.getItemAtPosition(itemPosition).toString());
                // Index 0 asks for equity key stats and leaves the description as it was. Other
                // indexes hide the description until key stats are shown again.
                if (itemPosition == 0) {
                    makeReportingWidgetRequest(2);
                    equityParentLayout.setVisibility(View.VISIBLE);
                } else if (itemPosition == 1) {
                    makeReportingWidgetRequest(17);
                    equityParentLayout.setVisibility(View.VISIBLE);
                    EquityAnalysisDescription.setVisibility(View.GONE);
                } else if (itemPosition == 2) {
                    makeReportingWidgetRequest(15);
                    equityParentLayout.setVisibility(View.VISIBLE);
                    EquityAnalysisDescription.setVisibility(View.GONE);

                } else if (itemPosition == 3) {
                    makeReportingWidgetRequest(23);
                    equityParentLayout.setVisibility(View.VISIBLE);
                    EquityAnalysisDescription.setVisibility(View.GONE);

                } else if (itemPosition == 4) {
                    makeReportingWidgetRequest(14);
                    equityParentLayout.setVisibility(View.VISIBLE);
                    EquityAnalysisDescription.setVisibility(View.GONE);

                } else if (itemPosition == 5) {
                    makeReportingWidgetRequest(16);
                    equityParentLayout.setVisibility(View.VISIBLE);
                    EquityAnalysisDescription.setVisibility(View.GONE);

                } else if (itemPosition == 6) {
                    makeReportingWidgetRequest(13);
                    equityParentLayout.setVisibility(View.VISIBLE);
                    EquityAnalysisDescription.setVisibility(View.GONE);
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Opens the liquidity option list built from listItem. Positions 0 and 2 redraw the projection
     * chart with the flag true or false. Positions 1 and 3 hide the chart and list month-level or
     * period-level rows from liquidityModelArrayList.
     */
    @OnClick(R.id.liquidity_title_arrow)
    protected void OnClickLiquidityOptions(final View v) {
        //inflate the layout of popup window
        @SuppressLint("InflateParams") BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tooltip_listview, null);
        //create the popup window
        PopupWindow popupWindow = BubblePopupHelper.create(getActivity(), bubbleLayout);
        int[] loc_int = new int[2];
        v.getLocationInWindow(loc_int);
        bubbleLayout.setArrowDirection(ArrowDirection.TOP);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(600);
        popupWindow.setHeight(((int) getResources().getDimension(R.dimen.edittext_height) * 5));
        popupWindow.showAsDropDown(v, 180, -10);
        final ListView listView = (ListView) bubbleLayout.findViewById(R.id.listView);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, listItem);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
                                    long id) {
                selectTypeTextView.setText(listView.getItemAtPosition(itemPosition).toString());
                if (itemPosition == 0) {
                    // Remembered so that makeLiquidityDataRequest can show the same label when it
                    // redraws from the cache.
                    LiquidityDialogitemPosition = itemPosition;
                    initialiseLiquidity(true, listItem[itemPosition]);
                    LiquiditylegendsView.setVisibility(View.VISIBLE);
                    liquidityFrameLayout.setVisibility(View.VISIBLE);
                    termParentLayout.setVisibility(View.GONE);
                } else if (itemPosition == 1) {
                    LiquidityDialogitemPosition = itemPosition;
                    LiquiditylegendsView.setVisibility(View.GONE);
                    liquidityFrameLayout.setVisibility(View.GONE);
                    termParentLayout.setVisibility(View.VISIBLE);
                    TextView titleRow = (TextView) liquidityTitleRow.findViewById(R.id.liquidity_prefix);
                    titleRow.setText(getString(R.string.month));
                    // Until the projection has been fetched, the month list is left as it was.
                    if (liquidityModelArrayList != null && liquidityModelArrayList.size() > 0) {
                        List<LiquidityModel.MonthlyDetail> monthlyDetail = new ArrayList<>();
                        // Each pass overwrites monthlyDetail, so the adapter receives the monthly
                        // rows of the last entry.
                        for (int i = 0; i < liquidityModelArrayList.size(); i++) {
                            monthlyDetail = liquidityModelArrayList.get(i).getMontlyDetail();
                        }
                        // Rows are formatted with the portfolio's decimals and its organisation
                        // reference currency code.
                        mLiquidityShortTermChartAdapter = new PortfolioLiquidityChartAdapter(getActivity(), monthlyDetail, portFolioData.getDecimals(), portFolioData.getOrgRefCcyCode(), true, "");
                        liquidityRecycler.setAdapter(mLiquidityShortTermChartAdapter);
                    }
                } else if (itemPosition == 2) {
                    LiquidityDialogitemPosition = itemPosition;
                    initialiseLiquidity(false, listItem[itemPosition]);
                    LiquiditylegendsView.setVisibility(View.VISIBLE);
                    liquidityFrameLayout.setVisibility(View.VISIBLE);
                    termParentLayout.setVisibility(View.GONE);
                } else if (itemPosition == 3) {
                    LiquidityDialogitemPosition = itemPosition;
                    LiquiditylegendsView.setVisibility(View.GONE);
                    liquidityFrameLayout.setVisibility(View.GONE);
                    termParentLayout.setVisibility(View.VISIBLE);
                    TextView titleRow = (TextView) liquidityTitleRow.findViewById(R.id.liquidity_prefix);
                    titleRow.setText(getString(R.string.year));
                    // Cleared first, so that no earlier long-term adapter stays referenced when no
                    // projection has been loaded.
                    mLiquidityLongTermChartAdapter = null;
                    if (liquidityModelArrayList != null && liquidityModelArrayList.size() > 0) {
                        List<LiquidityModel.PeriodicDetail> periodicDetailList = new ArrayList<>();
                        for (int i = 0; i < liquidityModelArrayList.size(); i++) {
                            // As with the month view, the adapter receives the periodic rows of
                            // the last entry.
                            periodicDetailList = liquidityModelArrayList.get(i).getPeriodicDetail();
                        }
                        mLiquidityLongTermChartAdapter = new PortfolioLiquidityChartAdapter(getActivity(), periodicDetailList, portFolioData.getDecimals(), portFolioData.getOrgRefCcyCode(), false);
                        liquidityRecycler.setAdapter(mLiquidityLongTermChartAdapter);
                    }
                }
                popupWindow.dismiss();
            }
        });
    }

    @OnClick(R.id.options_img)
    protected void OnClickOptionButton() {
        showOptionDialog();
    }

    /**
     * Marks the yearly button as selected and the quarterly button as unselected, then requests
     * data according to the button text.
     */
    @OnClick(R.id.yearly_btn)
    protected void OnYearlyClick() {
        yearlyBtn.setTextColor(Color.WHITE);
        quaterlyBtn.setTextColor(getActivity().getResources().getColor(R.color.textcolor_gray));
        yearlyBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
        quaterlyBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.fragments_bg));
        // The same button serves two panels. As "3Y" it redraws asset evolution over three years;
        // otherwise it switches the performance summary to yearly.
        if (yearlyBtn.getText().toString().equalsIgnoreCase("3Y")) {
            makeAssetEvolutionRequest(3);
        } else {
            // periodtype must be set before the request, because onResponse reads it to choose
            // which cache the reply fills.
            periodtype = yearly;
            makePerformanceSummaryRequest(yearly);
        }
        // Disabling the selected button prevents a second tap from sending the same request again.
        quaterlyBtn.setEnabled(true);
        yearlyBtn.setEnabled(false);
    }

    @OnClick(R.id.quaterly_btn)
    protected void OnQuarterLyClick() {
        quaterlyBtn.setTextColor(Color.WHITE);
        yearlyBtn.setTextColor(getActivity().getResources().getColor(R.color.textcolor_gray));
        quaterlyBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
        yearlyBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.fragments_bg));
        // As "1Y" it redraws asset evolution over one year; otherwise it switches the performance
        // summary to quarterly.
        if (quaterlyBtn.getText().toString().equalsIgnoreCase("1Y")) {
            makeAssetEvolutionRequest(1);
        } else {
            // Set before the request so that the reply fills the quarterly cache.
            periodtype = quarterly;
            makePerformanceSummaryRequest(quarterly);
        }
        quaterlyBtn.setEnabled(false);
        yearlyBtn.setEnabled(true);
    }

    /**
     * Toggles the global exchange-rate flag and rebinds the rows, so the adapter redraws with the
     * new value. It does nothing until exchange rates have loaded, which is also when
     * transactionExchangeAdapter is first set.
     */
    @OnClick(R.id.exchange_rate_arrow)
    protected void OnexchangeBtnClick() {
        if (exchangeRateList != null && exchangeRateList.size() > 0) {
            if (GlobalClass.exchangerateBtnStatus) {
                GlobalClass.exchangerateBtnStatus = false;
            } else {
                GlobalClass.exchangerateBtnStatus = true;
            }
            transactionExchangeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the previous year's performance rows.
     */
    @OnClick(R.id.swapOneBtn)
    protected void OnSwapOneClick() {
        initialisePerformanceYear(2);
    }

    /**
     * Shows the current year's performance rows.
     */
    @OnClick(R.id.swapTwoBtn)
    protected void OnSwapTwoClick() {
        initialisePerformanceYear(1);
    }

    public static PortfolioChartFragment InstantiateFragment() {
        return new PortfolioChartFragment();
    }

    /**
     * Inflates the layout, binds the views and parses the arguments. The setup itself runs in
     * setUserVisibleHint once the views exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_portfolio_chart, container, false);
        Utility.getInstance().hideKeyboard(getActivity());
        //Bind Views
        mUnbinder = ButterKnife.bind(this, view);
        // KEY_DATA holds the selected item as JSON. An account (GlobalClass.accountType) is also
        // parsed as consolidationData, whose id its requests use; portFolioData is always set, as
        // an account's JSON carries the Decimals, reference currency and position date it reads.
        String data = getArguments().getString("KEY_DATA");
        if (GlobalClass.accountType.equals("account")) {
            consolidationData = new Gson().fromJson(data, ConsolidationListModel.Datum.class);
        }
        portFolioData = new Gson().fromJson(data, PortfolioListModel.Datum.class);
        loginData = getArguments().getParcelable("KEY_USER_DETAILS");
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return view;
    }

    /**
     * Setup and the first load run each time the tab becomes visible with its views bound; a tab
     * already visible when its view is created runs them from onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // chartRecyclerView stays null until ButterKnife binds the views, so a visibility hint
        // before onCreateView does nothing.
        if (isVisibleToUser && chartRecyclerView != null) {
            setHasOptionsMenu(true);
            // Taken again on every visibility so that a long-lived tab compares period years with
            // the current calendar year.
            currentyear = Calendar.getInstance().get(Calendar.YEAR);
            chartRecyclerView.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            chartRecyclerView.setLayoutManager(mLayoutManager);
            DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            // The count check keeps repeated visibility from stacking dividers. One
            // DividerItemDecoration instance is added to several lists.
            if (chartRecyclerView.getItemDecorationCount() == 0)
                chartRecyclerView.addItemDecoration(mDividerItemDecoration);

            Utility.getInstance().hideKeyboard(getActivity());
            //liquidity  Options
            listItem = getResources().getStringArray(R.array.liquidity);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            liquidityRecycler.setLayoutManager(layoutManager);
            if (liquidityRecycler.getItemDecorationCount() == 0)
                liquidityRecycler.addItemDecoration(mDividerItemDecoration);

            // Both fields keep their defaults when the portfolio JSON lacks a reference currency.
            if (portFolioData != null) {
                if (portFolioData.getPortfolioRefCcyId() != null) {
                    ValuationCurrencyId = portFolioData.getPortfolioRefCcyId();
                }
                if (portFolioData.getPortfolioRefCcyCode() != null) {
                    ValuationCurrencyCode = portFolioData.getPortfolioRefCcyCode();
                }
            }
            //Fixed Income

            LinearLayoutManager fixedLayoutManager = new LinearLayoutManager(getActivity());
            fixedIncomeRecycler.setLayoutManager(fixedLayoutManager);
            if (fixedIncomeRecycler.getItemDecorationCount() == 0)
                fixedIncomeRecycler.addItemDecoration(mDividerItemDecoration);
            //Transactions
            RecyclerView.LayoutManager transactionFeeLayoutManager = new LinearLayoutManager(getActivity());
            transactionFeeRecycler.setLayoutManager(transactionFeeLayoutManager);
            if (transactionFeeRecycler.getItemDecorationCount() == 0)
                transactionFeeRecycler.addItemDecoration(mDividerItemDecoration);
            //Equity Analysis
            LinearLayoutManager equityLayoutManager = new LinearLayoutManager(getActivity());
            equityAnalysisRecycler.setLayoutManager(equityLayoutManager);
            if (equityAnalysisRecycler.getItemDecorationCount() == 0)
                equityAnalysisRecycler.addItemDecoration(mDividerItemDecoration);
            // The data list gets its own divider drawable instead of the shared default
            // decoration.
            dataRecyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            dataRecyclerView.setLayoutManager(linearLayoutManager);
            DividerItemDecoration dividerItemDecoration =
                    new DividerItemDecoration(dataRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
            Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider);
            dividerItemDecoration.setDrawable(dividerDrawable);
            if (dataRecyclerView.getItemDecorationCount() == 0)
                dataRecyclerView.addItemDecoration(dividerItemDecoration);

            if (ValuationCurrencyId != 0)
                portFolioData.getPortfolioId();
            // First load: requests allocation data with an empty date and the settings currency.
            // Nothing is sent if mChartModel is already cached or if the title names neither
            // assets nor currency.
            makeChartDataRequest("", SettingModel.ValuationCurrency);

        }

    }

    /**
     * When GlobalClass.datafrom is "settng", requests the visible panel again, identifying that
     * panel only by substrings of the title texts. Each branch first clears the cache that would
     * otherwise make its request method skip the call.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (GlobalClass.datafrom != null) {
            if (GlobalClass.datafrom.equals("settng")) {
                // Assets and currency share one reload. makeChartDataRequest then picks the
                // grouping from the same title.
                if (chartTitleTexView.getText().toString().contains("Assets") ||
                        chartTitleTexView.getText().toString().contains("Currency")) {
                    mChartModel = null;
                    makeChartDataRequest(Utility.getInstance().getRequiredateFormat(SettingModel.ValuationDate), SettingModel.ValuationCurrency);

                } else if (chartTitleTexView.getText().toString().contains("Evolution")) {
                    // Both period caches are cleared, and only the period held in periodtype is
                    // requested again.
                    mYearlyPerformanceAnalysisChartModel = null;
                    mQuarPerformanceAnalysisChartModel = null;
                    if (periodtype!=null&&periodtype.equals(yearly)) {
                        makePerformanceSummaryRequest(yearly);
                    }else if(periodtype!=null&&periodtype.equals(quarterly)){
                        makePerformanceSummaryRequest(quarterly);
                    }

                } else if (chartTitleTexView.getText().toString().contains("Figures")) {
                    // Emptying the map makes initialiseKeyFigures send a request instead of
                    // reusing the old lists.
                    keyFiguresMap.clear();
                    initialiseKeyFigures(Utility.getInstance().getRequiredateFormat(SettingModel.ValuationDate), SettingModel.ValuationCurrency, SettingModel.Language);
                } else if (chartTitleTexView.getText().toString().contains("Performance Data")) {
                    // With the model cleared, initialisePerformanceYear requests the years and
                    // then selects the current year.
                    performanceDataModel = null;
                    initialisePerformanceYear(1);
                } else if (chartTitleTexView.getText().toString().equalsIgnoreCase("Transaction/Fee")) {
                    if (transactionFeeType.getText().toString().contains("Inflows/Outflows")) {
                        transactionFeeQuartlyLayout.setVisibility(View.VISIBLE);
                        transactionFeeYears.setVisibility(View.VISIBLE);
                        exchangeratesParentLayout.setVisibility(View.GONE);
                        transactionFeeInvoke = false;
                        transactionType = 1;
                        inOutFlowsandBuySellsWork();
                    } else if (transactionFeeType.getText().toString().equalsIgnoreCase("Buy/Sells")) {
                        transactionFeeQuartlyLayout.setVisibility(View.VISIBLE);
                        transactionFeeYears.setVisibility(View.VISIBLE);
                        exchangeratesParentLayout.setVisibility(View.GONE);
                        transactionFeeInvoke = false;
                        transactionType = 2;
                        inOutFlowsandBuySellsWork();
                    } else if (transactionFeeType.getText().toString().equalsIgnoreCase("Fees")) {
                        transactionFeeQuartlyLayout.setVisibility(View.VISIBLE);
                        transactionFeeYears.setVisibility(View.VISIBLE);
                        exchangeratesParentLayout.setVisibility(View.GONE);
                        transactionFeeInvoke = true;
                        transactionFeeWork();
                    }
                    // Checked separately from the chain above. The four labels are distinct, so at
                    // most one branch runs.
                    if (transactionFeeType.getText().toString().equalsIgnoreCase("Exchange Rates")) {
                        exchangeratesParentLayout.setVisibility(View.VISIBLE);
                        transactionFeeQuartlyLayout.setVisibility(View.GONE);
                        transactionFeeYears.setVisibility(View.GONE);
                        exchangerateWork();
                    }
                } else if (chartTitleTexView.getText().toString().contains("Income Analysis")) {
                    // Matched by substring in this order, and a title containing several keywords
                    // takes the first one matched. The ids repeat the mapping in
                    // OnClickFixedIncomeOptions.
                    if (fixedIncomeTitleRow.getText().toString().contains("Key Stats")) {
                        makeReportingWidgetRequest(1);
                        fixedParentLayout.setVisibility(View.GONE);
                    } else if (fixedIncomeTitleRow.getText().toString().contains("Holdings")) {
                        makeReportingWidgetRequest(10);
                        fixedParentLayout.setVisibility(View.VISIBLE);
                        FixedIncomeDescription.setVisibility(View.GONE);
                    } else if (fixedIncomeTitleRow.getText().toString().contains("Ratings")) {
                        makeReportingWidgetRequest(6);
                        fixedParentLayout.setVisibility(View.VISIBLE);
                        FixedIncomeDescription.setVisibility(View.GONE);
                    } else if (fixedIncomeTitleRow.getText().toString().contains("Region")) {
                        makeReportingWidgetRequest(9);
                        fixedParentLayout.setVisibility(View.VISIBLE);
                        FixedIncomeDescription.setVisibility(View.GONE);
                    } else if (fixedIncomeTitleRow.getText().toString().contains("Country")) {
                        makeReportingWidgetRequest(22);
                        fixedParentLayout.setVisibility(View.VISIBLE);
                        FixedIncomeDescription.setVisibility(View.GONE);
                    } else if (fixedIncomeTitleRow.getText().toString().contains("Duration")) {
                        makeReportingWidgetRequest(7);
                        fixedParentLayout.setVisibility(View.VISIBLE);
                        FixedIncomeDescription.setVisibility(View.GONE);
                    } else if (fixedIncomeTitleRow.getText().toString().contains("Currency")) {
                        makeReportingWidgetRequest(12);
                        fixedParentLayout.setVisibility(View.VISIBLE);
                        FixedIncomeDescription.setVisibility(View.GONE);
                    } else if (fixedIncomeTitleRow.getText().toString().contains("Sector")) {
                        makeReportingWidgetRequest(8);
                        fixedParentLayout.setVisibility(View.VISIBLE);
                        FixedIncomeDescription.setVisibility(View.GONE);
                    } else if (fixedIncomeTitleRow.getText().toString().contains("Debt Type")) {
                        makeReportingWidgetRequest(4);
                        fixedParentLayout.setVisibility(View.VISIBLE);
                        FixedIncomeDescription.setVisibility(View.GONE);
                    } else if (fixedIncomeTitleRow.getText().toString().contains("Issuers")) {
                        makeReportingWidgetRequest(5);
                        fixedParentLayout.setVisibility(View.VISIBLE);
                        FixedIncomeDescription.setVisibility(View.GONE);
                    }
                } else if (chartTitleTexView.getText().toString().contains("Equity Analysis")) {
                    // Matched by substring in this order. The ids repeat the mapping in
                    // OnClickEquity_AnalysisOptions.
                    if (equityAnalysisTitleRow.getText().toString().contains("Key Stats")) {
                        makeReportingWidgetRequest(2);
                        equityParentLayout.setVisibility(View.VISIBLE);
                    } else if (equityAnalysisTitleRow.getText().toString().contains("Holdings")) {
                        makeReportingWidgetRequest(17);
                        equityParentLayout.setVisibility(View.VISIBLE);
                        EquityAnalysisDescription.setVisibility(View.GONE);
                    } else if (equityAnalysisTitleRow.getText().toString().contains("Region")) {
                        makeReportingWidgetRequest(15);
                        equityParentLayout.setVisibility(View.VISIBLE);
                        EquityAnalysisDescription.setVisibility(View.GONE);
                    } else if (equityAnalysisTitleRow.getText().toString().contains("Country")) {
                        makeReportingWidgetRequest(23);
                        equityParentLayout.setVisibility(View.VISIBLE);
                        EquityAnalysisDescription.setVisibility(View.GONE);
                    } else if (equityAnalysisTitleRow.getText().toString().contains("Currency")) {
                        makeReportingWidgetRequest(14);
                        equityParentLayout.setVisibility(View.VISIBLE);
                        EquityAnalysisDescription.setVisibility(View.GONE);
                    } else if (equityAnalysisTitleRow.getText().toString().contains("Sector")) {
                        makeReportingWidgetRequest(16);
                        equityParentLayout.setVisibility(View.VISIBLE);
                        EquityAnalysisDescription.setVisibility(View.GONE);
                    } else if (equityAnalysisTitleRow.getText().toString().contains("Market")) {
                        makeReportingWidgetRequest(13);
                        equityParentLayout.setVisibility(View.VISIBLE);
                        EquityAnalysisDescription.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Utility.getInstance().hideKeyboard(getActivity());
        // The options menu is offered only while this fragment is visible.
        setHasOptionsMenu(isVisible());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items already in the menu before menu_main is inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        ImageButton fileshareBtn = (ImageButton) menu.findItem(R.id.fileshareBtn).getActionView();
        fileshareBtn.setBackgroundResource(R.drawable.ic_fileshare);
        fileshareBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                // The bubble and window go into fields, because the report list is filled later in
                // onResponse.
                bubbleLayout = (BubbleLayout) LayoutInflater.from(getActivity()).inflate(R.layout.simpletip_listview, null);
                popupWindow = BubblePopupHelper.create(getActivity(), bubbleLayout);
                int[] loc_int = new int[2];
                v.getLocationInWindow(loc_int);
                bubbleLayout.setArrowDirection(ArrowDirection.TOP);
                popupWindow.setFocusable(true);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(((int) getResources().getDimension(R.dimen.edittext_height) * 5));
                popupWindow.showAsDropDown(v, 180, -10);
                // Sent after the popup exists, since the REQUEST_REPORT branch writes into this
                // bubble's list.
                makeReportCall();
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Opens the settings screen with the valuation currency code and id. Returns true for every
     * item, including ones it does not handle.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.settingBtn) {
            Intent mIntent = new Intent(getActivity(), SettingActivity.class);
            mIntent.putExtra("Key_ValuationCurrencyCode", ValuationCurrencyCode);
            mIntent.putExtra("Key_ValuationCurrencyId", ValuationCurrencyId);
            startActivity(mIntent);
        }
        return true;
    }

    /**
     * Drops every cached model and adapter so the next view starts empty and requests each panel
     * again, then releases the ButterKnife bindings. keyFiguresMap gets a new empty map, which
     * makes key figures reload.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        chartAdapter = null;
        mChartModel = null;
        chartList = null;
        mYearlyPerformanceAnalysisChartModel = null;
        mQuarPerformanceAnalysisChartModel = null;
        keyFiguresModel = null;
        worstPerformersList = null;
        topPerformersList = null;
        topHoldingsList = null;
        keyFiguresMap = new HashMap<>();
        liquidityModel = null;
        reportOverviewModel = null;
        liquidityModelArrayList = null;
        listItem = null;
        mKeyFiguresExpandableListAdapter = null;
        assetEvolutionStatsModel = null;
        performanceDataModel = null;
        progessDialogFragment = null;
        proChartDataAdapter = null;
        mUnbinder.unbind();
        mUnbinder = null;
    }

    /**
     * Requests up to 1000 reports. The reply fills the popup that the file-share tap created.
     */
    private void makeReportCall() {
        dialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        REQUEST_TYPE = REQUEST_REPORT;
        ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL + "/api/Reports" + "?pageSize=1000",
                loginData.getToken(), this);
    }

    /**
     * Builds the AssetAllocations URL for the account or the portfolio. The title decides the
     * grouping: "Assets" sends useCategoryGroup=true and "Currency" sends useCurrencyGroup=true,
     * both at detailLevel 1. The date is passed as positionDate unchanged, so an empty string
     * sends an empty value.
     */
    private void makeChartDataRequest(String date, Integer currency_id) {
        if (mChartModel == null) {
            // REQUEST_TYPE is set even when the title matches neither branch, in which case
            // nothing is sent.
            REQUEST_TYPE = REQUEST_ANALYTICS;

            String url = "";
            if (GlobalClass.accountType.equals("account")) {
                url = "/api/Accounts/" + consolidationData.getAccountId();
            } else {
                url = "/api/Portfolios/" + portFolioData.getPortfolioId();
            }
            if (chartTitleTexView.getText().toString().contains("Assets")){
                ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL + url+
                                "/AssetAllocations" + "?positionDate=" + date + "&valuationCurrencyId=" + currency_id + "&useCategoryGroup=true" +
                                "&useCurrencyGroup=false&detailLevel=1",
                        loginData.getToken(), this);
            }else if (chartTitleTexView.getText().toString().contains("Currency")){
                ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL + url+
                                "/AssetAllocations" + "?positionDate=" + date + "&valuationCurrencyId=" + currency_id + "&useCategoryGroup=false" +
                                "&useCurrencyGroup=true&detailLevel=1",
                        loginData.getToken(), this);
            }
        }
    }

    /**
     * Requests one year of performance for the given periodType, with an empty startDate and
     * endDate set to date. requestCode decides whether onResponse fills the summary values
     * (REQUEST_PERFORMANCE_DATA) or the year buttons (REQUEST_PERFORMANCE_YEARS).
     */
    private void makePerformanceDataRequest(String type, int requestCode, String date, int currency_id) {
        REQUEST_TYPE = requestCode;
        String url ="";
        if (GlobalClass.accountType.equals("account")) {
            url = "/api/Accounts/" + consolidationData.getAccountId();
        } else {
            url = "/api/Portfolios/" + portFolioData.getPortfolioId();
        }

        ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL + url
                        + "/Performance" + "?numberOfYear=1&valuationCurrencyId=" + currency_id + "&periodType=" + type
                        + "&startDate=&endDate=" + date,
                loginData.getToken(),
                this);
    }

    /**
     * Requests five years of performance summary for the period string type. Date and currency
     * come from SettingModel when datafrom is "settng" and from the portfolio when datafrom is
     * null; any other datafrom value leaves the date empty and the currency 0. A cached model
     * skips the request and redraws from the cache.
     */
    private void makePerformanceSummaryRequest(String type) {
        REQUEST_TYPE = REQUEST_PERFORMANCE;
        String date = "";
        int currency_id = 0;
        if (GlobalClass.datafrom != null) {
            if (GlobalClass.datafrom.equals("settng")) {
                date = Utility.getInstance().getRequiredateFormat(SettingModel.ValuationDate);
                currency_id = SettingModel.ValuationCurrency;
                int languageId = SettingModel.Language;
            }
        } else {
            date = Utility.getInstance().getTimeStampToDateSpacefrmt(portFolioData.getPositionDate());
            currency_id = portFolioData.getPortfolioRefCcyId();
            int languageId = GlobalClass.portfolioLanguageId;
        }
        // The yearly and quarterly paths differ only in which cache they test and which chart they
        // draw.
        if (type.equalsIgnoreCase(yearly)) {
            if (mYearlyPerformanceAnalysisChartModel == null) {
                dialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
                String url = "";
                if (GlobalClass.accountType.equals("account")) {
                    url = "/api/Accounts/" + consolidationData.getAccountId();
                } else {
                    url = "/api/Portfolios/" + portFolioData.getPortfolioId();
                }
                ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL + url
                                + "/PerformanceSummary" + "?numberOfYear=5&periodType=" + type + "&endDate=" + date + "&valuationCurrencyId=" + currency_id,
                        loginData.getToken(),
                        this);
            } else {
                // Cached path: refreshes the performance values, then redraws the yearly chart
                // from the stored model.
                initialisePerformanceData();
                performanceYearlyChartMinMax();
            }
        } else {
            if (mQuarPerformanceAnalysisChartModel == null) {
                dialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
                String url = "";
                if (GlobalClass.accountType.equals("account")) {
                    url = "/api/Accounts/" + consolidationData.getAccountId();
                } else {
                    url = "/api/Portfolios/" + portFolioData.getPortfolioId();
                }
                ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL + url
                                + "/PerformanceSummary" + "?numberOfYear=5&periodType=" + type + "&endDate=" + date + "&valuationCurrencyId=" + currency_id,
                        loginData.getToken(),
                        this);
            } else {
                // Cached path: refreshes the performance values, then redraws the quarterly chart
                // from the stored model.
                initialisePerformanceData();
                performanceQuarterlyChartMinMax();
            }
        }
    }

    /**
     * Fetches asset evolution once, starting three years before the valuation date, so that one
     * reply serves both the 1Y and the 3Y view. With a cached model it only redraws for
     * selectedYear. REQUEST_TYPE is set on both paths.
     */
    private void makeAssetEvolutionRequest(int selectedYear) {
        REQUEST_TYPE = REQUEST_ASSET_EVALUATION_STATS;
        if (assetEvolutionStatsModel == null) {
            String date = "";
            int currency_id = 0;
            dialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
            if (GlobalClass.datafrom != null) {
                if (GlobalClass.datafrom.equals("settng")) {
                    date = Utility.getInstance().getRequiredateFormat(SettingModel.ValuationDate);
                    currency_id = SettingModel.ValuationCurrency;
                    int languageId = SettingModel.Language;
                }
            } else {
                date = Utility.getInstance().getTimeStampToDateSpacefrmt(portFolioData.getPositionDate());
                currency_id = portFolioData.getPortfolioRefCcyId();
                int languageId = GlobalClass.portfolioLanguageId;
            }
            // getOldyearsDate moves the year part back by three. An empty date gives an empty
            // fromDate.
            String fromDate = getOldyearsDate(date);
            String url = "";
            if (GlobalClass.accountType.equals("account")) {
                url = "/api/Accounts/" + consolidationData.getAccountId();
            } else {
                url = "/api/Portfolios/" + portFolioData.getPortfolioId();
            }
            ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL + url
                            + "/AssetEvolutionStats" + "?fromDate=" + fromDate + "&toDate=" + date + "&valuationCurrencyId=" + currency_id,
                    loginData.getToken(),
                    this);
        } else {
            calculateAssetEvolutionStats(selectedYear);
        }
    }

    /**
     * Requests the key-figure widgets 2, 24 and 25 in one call. The reply is split into three
     * lists in onResponse.
     */
    private void makeKeyFiguresRequest(String date, int currency_id, int languageId) {
        REQUEST_TYPE = REQUEST_KEY_PERFORMERS;
        dialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        String url = "";
        if (GlobalClass.accountType.equals("account")) {
            url = "/api/Accounts/" + consolidationData.getAccountId();
        } else {
            url = "/api/Portfolios/" + portFolioData.getPortfolioId();
        }
        ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL + url
                        + "/ReportingWidgetContent" + "?reportingWidgetIds=2,24,25&treeId=&fxFeedSource=1&valuationDate="
                        + date + "&valuationCurrencyId=" + currency_id + "&languageId=" + languageId,
                loginData.getToken(),
                this);
    }

    /**
     * Requests the liquidity projection up to ten years from today. The date uses the dd-MMM-yyyy
     * pattern in the default locale. Once loaded, it redraws from the cache.
     */
    private void makeLiquidityDataRequest() {
        if (liquidityModelArrayList == null) {
            REQUEST_TYPE = REQUEST_KEY_LIQUIDITY;
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.YEAR, 10);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
            String date = dateFormat.format(cal.getTime());
            dialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
            String url = "";
            if (GlobalClass.accountType.equals("account")) {
                url = "/api/Accounts/" + consolidationData.getAccountId();
            } else {
                url = "/api/Portfolios/" + portFolioData.getPortfolioId();
            }
            ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL + url
                            + "/LiquidityProjectionStats" + "?date=" + date,
                    loginData.getToken(),
                    this);
        } else {
            // The cached redraw always passes true as the chart flag, with the label of the option
            // chosen last.
            initialiseLiquidity(true, listItem[LiquidityDialogitemPosition]);
        }
    }

    /**
     * Dismisses the progress dialog first, then handles the JSON according to REQUEST_TYPE. Any
     * exception is printed and swallowed, so a malformed reply leaves the panel as it was.
     */
    @Override
    public void onResponse(JSONObject response) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (REQUEST_TYPE == REQUEST_ANALYTICS) {
                // The title decides which calculator runs. A title naming neither assets nor
                // currency stores the model without drawing.
                mChartModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), ChartModel.class);
                if (chartTitleTexView.getText().toString().contains("Assets")){
                    calculateAssetAllocationValues();
                }else if (chartTitleTexView.getText().toString().contains("Currency")){
                    calculateCurrencyAllocationValues();
                }
            } else if (REQUEST_TYPE == REQUEST_PERFORMANCE) {
                // Clearing performanceDataModel makes initialisePerformanceData send a
                // performance-data request. That switches REQUEST_TYPE to
                // REQUEST_PERFORMANCE_DATA, while the summary JSON below is still parsed from this
                // reply.
                performanceDataModel = null;
                initialisePerformanceData();

                chartLayout.findFocus();
                yearlyBtn.setClickable(true);
                // periodtype, set before the request, decides which cache this reply fills and
                // which chart is drawn.
                if (periodtype.equalsIgnoreCase(yearly)) {
                    mYearlyPerformanceAnalysisChartModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), PerformanceAnalysisChartModel.class);
                    performanceYearlyChartMinMax();
                } else {
                    mQuarPerformanceAnalysisChartModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), PerformanceAnalysisChartModel.class);
                    performanceQuarterlyChartMinMax();
                }
            } else if (REQUEST_TYPE == REQUEST_PERFORMANCE_DATA) {
                performanceDataModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), PerformanceDataModel.class);
                initialisePerformanceData();
            } else if (REQUEST_TYPE == REQUEST_ASSET_EVALUATION_STATS) {
                assetEvolutionStatsModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), AssetEvolutionStatsModel.class);
                // The first draw after a fetch covers one year. The 3Y button later redraws from
                // the same model.
                calculateAssetEvolutionStats(1);
            } else if (REQUEST_TYPE == REQUEST_PERFORMANCE_YEARS) {
                performanceDataModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), PerformanceDataModel.class);
                // Position 1 selects the current year when that year is present.
                initialisePerformanceYear(1);
            } else if (REQUEST_TYPE == REQUEST_KEY_PERFORMERS) {

                keyFiguresModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), KeyFiguresModel.class);
                // Three filtered lists from FilterUtility, stored under the first three
                // key_figures labels. The expandable list adapter reads them by those keys.
                topHoldingsList = (ArrayList<KeyFiguresModel.Datum>) FilterUtility.getInstance().getKeyTopHoldingsList(keyFiguresModel.getData());
                keyFiguresMap.put(getResources().getStringArray(R.array.key_figures)[0], topHoldingsList);
                topPerformersList = (ArrayList<KeyFiguresModel.Datum>) FilterUtility.getInstance().getKeyTopPerformersList(keyFiguresModel.getData());
                keyFiguresMap.put(getResources().getStringArray(R.array.key_figures)[1], topPerformersList);
                worstPerformersList = (ArrayList<KeyFiguresModel.Datum>) FilterUtility.getInstance().getKeyWorstPerformersList(keyFiguresModel.getData());
                keyFiguresMap.put(getResources().getStringArray(R.array.key_figures)[2], worstPerformersList);
                // The map is now non-empty, so initialiseKeyFigures ignores its arguments and only
                // builds and shows the list.
                initialiseKeyFigures("", 0, 0);

            } else if (REQUEST_TYPE == REQUEST_KEY_LIQUIDITY) {
                // The first draw uses option 0's label with the flag true, whatever option was
                // chosen before.
                liquidityModelArrayList = ResponseManualParser.getInstance().parsedLiquidityTotal(response);
                initialiseLiquidity(true, listItem[0]);
            } else if (REQUEST_TYPE == REQUEST_KEY_FIXED_INCOME_BOND_STATS) {
                // Bond stats become key/value rows labelled from bond_stats_array and formatted
                // with the portfolio's decimals.
                ArrayList<GenericKeyValueModel> bondStatsList = ResponseManualParser.getInstance().parseBondStats(response, getResources().getStringArray(R.array.bond_stats_array));
                GenericModelAdapter bondStatsadApter = new GenericModelAdapter(getActivity(), bondStatsList, portFolioData.getDecimals());
                fixedIncomeRecycler.setAdapter(bondStatsadApter);
                FixedIncomeDescription.setVisibility(View.VISIBLE);
            } else if (REQUEST_TYPE == REQUEST_KEY_EQUITY_ANALYSIS) {
                // Equity stats become key/value rows labelled from equity_key_stats_array.
                ArrayList<GenericKeyValueModel> equityStatsList = ResponseManualParser.getInstance().parseEquityStats(response, getResources().getStringArray(R.array.equity_key_stats_array));
                GenericModelAdapter equitytadApter = new GenericModelAdapter(getActivity(), equityStatsList, portFolioData.getDecimals());
                equityAnalysisRecycler.setAdapter(equitytadApter);
                EquityAnalysisDescription.setVisibility(View.VISIBLE);
            } else if (REQUEST_TYPE == REQUEST_KEY_REPORTING_WIDGET_CONTENT) {
                // Rows labelled "Total" are split from the rest, and the rest are sorted by
                // FilterUtility. For rows [A, Total, B] the adapter gets sorted(A, B) followed by
                // Total. An empty reply, or a reply with only Total rows, changes nothing.
                List<FixedIncomeModel> fixedIncomeList = new ArrayList<>();
                fixedIncomeList = ResponseManualParser.getInstance().parseGFixedIncome(response);
                if (fixedIncomeList.size() > 0) {
                    List<FixedIncomeModel> fixedIncomeList_top = new ArrayList<>();
                    List<FixedIncomeModel> fixedIncomeList_nottop = new ArrayList<>();
                    for (int i = 0; i < fixedIncomeList.size(); i++) {
                        if (!fixedIncomeList.get(i).getWidgetLabel().equals("Total")) {
                            fixedIncomeList_top.add(fixedIncomeList.get(i));
                        } else {
                            fixedIncomeList_nottop.add(fixedIncomeList.get(i));
                        }
                    }
                    if (fixedIncomeList_top.size() > 0) {
                        List<FixedIncomeModel> descendingList = new ArrayList<>();
                        descendingList = FilterUtility.getInstance().getDescendingOrderSortedChartAnalysis(fixedIncomeList_top);
                        // The first "Total" row, when there is one, is appended after the sorted
                        // rows.
                        if (fixedIncomeList_nottop.size() > 0)
                            descendingList.add(fixedIncomeList_nottop.get(0));
                        FixedIncomeAdapter proChartDataAdapter = new FixedIncomeAdapter(getActivity(), descendingList, portFolioData.getDecimals(), true);
                        // The same reply kind serves both fixed-income and equity breakdowns, so
                        // the visible layout decides which list receives the adapter.
                        if (fixedIncomeLayout.getVisibility() == View.VISIBLE) {
                            fixedIncomeRecycler.setAdapter(proChartDataAdapter);
                        } else {
                            equityAnalysisRecycler.setAdapter(proChartDataAdapter);
                        }
                    }
                }
            } else if (REQUEST_TYPE == REQUEST_TRANSACTION_YEARS) {
                // The loop keeps only index 0, so selected_item becomes the first year, or "" when
                // the reply has no years.
                String selected_item = "";
                transactionYearsList = ResponseManualParser.getInstance().parseTransactionYears(response);
                if (transactionYearsList.size() > 0) {
                    for (int i = 0; i < transactionYearsList.size(); i++) {
                        if (i == 0) {
                            selected_item = transactionYearsList.get(i).toString();
                        }
                    }
                }
                // The label is underlined from its first to its last character, marking it as
                // tappable.
                String year = new String(selected_item);
                SpannableString s = new SpannableString(year);
                s.setSpan(new UnderlineSpan(), 0, year.length(), 0);
                transactionFeeYears.setText(s);
                // The flag set by the chosen flow decides whether the default year loads fees or a
                // transaction summary.
                if (transactionFeeInvoke) {
                    makeFeeApiCall(selected_item);
                } else {
                    makeTransactionSummaryApiCall(selected_item);
                }
            } else if (REQUEST_TYPE == REQUEST_TRANSACTION_SUMMARY) {
                // Each new summary resets the selection to Q1 and shows Q1's rows.
                transactionSummaryModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), TransactionSummaryModel.class);
                transactionQuarterlyDataList = transactionSummaryModel.getData().getQuarterlyData();
                q1Status = true;
                q2Status = false;
                q3Status = false;
                q4Status = false;
                fillInflowsQuarterColor();
                QuartlydataShow("Q1");
            } else if (REQUEST_TYPE == REQUEST_TRANSACTION_FEE) {
                // Each new fee reply resets the selection to Q1, clears YTD and shows Q1's fees.
                transactionFeeModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), TransactionFeeModel.class);
                transactionFeeDataList = transactionFeeModel.getData();
                q1Status = true;
                q2Status = false;
                q3Status = false;
                q4Status = false;
                ytdStatus = false;
                fillInflowsQuarterColor();
                QuartlyFeedataShow("Q1");
            } else if (REQUEST_TYPE == REQUEST_TRANSACTION_EXCHANGERATE) {
                ExchangeRateModel exchangeRateModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), ExchangeRateModel.class);
                // With no data, the list and the adapter stay as they were.
                if (exchangeRateModel.getData() != null) {
                    exchangeRateList = new ArrayList<>();
                    for (ExchangeRateModel.Datum exchangeRateModel1 : exchangeRateModel.getData()) {
                        exchangeRateList.add(exchangeRateModel1);
                    }
                    // The toggle starts false for each new list, matching the arrow's first tap.
                    GlobalClass.exchangerateBtnStatus = false;
                    transactionExchangeAdapter =
                            new TransactionExchangeAdapter(getActivity(), exchangeRateList, portFolioData.getDecimals());
                    transactionFeeRecycler.setAdapter(transactionExchangeAdapter);
                }
            } else if (REQUEST_TYPE == REQUEST_REPORT) {
                // Both lists are rebuilt from scratch on every reply, so they stay the same
                // length.
                reportdesclist = new ArrayList<>();
                reportIdlist = new ArrayList<>();
                reportOverviewModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), ReportOverviewModel.class);

                // Only reports with id 10, 22 or 35 are listed, in the order the reply gives them.
                if (reportOverviewModel.getData() != null) {
                    for (int i = 0; i < reportOverviewModel.getData().size(); i++) {
                        int reportId = reportOverviewModel.getData().get(i).getReportId();
                        if (reportId == 10) {
                            String reportDesc = reportOverviewModel.getData().get(i).getReportDesc();
                            reportdesclist.add(reportDesc);
                            reportIdlist.add(reportId);
                        } else if (reportId == 22) {
                            String reportDesc = reportOverviewModel.getData().get(i).getReportDesc();
                            reportdesclist.add(reportDesc);
                            reportIdlist.add(reportId);
                        } else if (reportId == 35) {
                            String reportDesc = reportOverviewModel.getData().get(i).getReportDesc();
                            reportdesclist.add(reportDesc);
                            reportIdlist.add(reportId);
                        }
                    }
                }
                // Fills the bubble created by the file-share tap. If that tap never happened,
                // bubbleLayout is null and the exception is caught above.
                final ListView listView = (ListView) bubbleLayout.findViewById(R.id.listView);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, reportdesclist);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
                                            long id) {
                        // The id at the tapped index identifies the report opened in the next
                        // fragment.
                        int reportId = reportIdlist.get(itemPosition);
                        loadNextFragment(reportId);
                        popupWindow.dismiss();
                    }
                });
            }
            Utility.getInstance().hideKeyboard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Network failure: dismisses the dialog and lets Utility report the error. The panel keeps its
     * last content.
     */
    @Override
    public void onVolleyError(VolleyError error) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            Utility.getInstance().handleVolleyError(error, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Server error message: dismisses the dialog and shows the message in an alert.
     */
    @Override
    public void onError(String errorMessage) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            Utility.getInstance().showAlertPopUp(errorMessage, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Merges allocation rows by their level-1 display name, sums their percents and values, and
     * draws bars ordered by node order. For example, two rows "Equity" at 10% and 15% give one
     * "Equity" bar at 25%, while maxPercentageValue becomes 15 because it tracks single rows.
     */
    private void calculateAssetAllocationValues() {
        totalAssetValue = 0;
        totalPercentageValue = 0;
        maxPercentageValue = 0;
        HashMap<String, ChartManualEvalutedModel> charthashList = new HashMap<>();
        ChartManualEvalutedModel chartManualEvalutedModel = null;
        for (ChartModel.Datum data : mChartModel.getData()) {
            if (charthashList.containsKey(data.getLevel1DisplayName())) {
                chartManualEvalutedModel = charthashList.get(data.getLevel1DisplayName());
            } else {
                chartManualEvalutedModel = new ChartManualEvalutedModel();
                charthashList.put(data.getLevel1DisplayName(), chartManualEvalutedModel);
            }
            // Each merge overwrites the name, record id, portfolio id and node order with the
            // latest row's values. Only valuePercent accumulates.
            chartManualEvalutedModel.setLevel1DisplayName(data.getLevel1DisplayName());
            chartManualEvalutedModel.setRecordId(data.getRecordId());
            chartManualEvalutedModel.setPortfolioId(data.getPortfolioId());
            chartManualEvalutedModel.setLevelNodeOrder(data.getLevel1NodeOrder());

            // A null percent adds nothing to the merged bar or to the totals.
            if (data.getValuePercent() != null)
                chartManualEvalutedModel.setValuePercent(chartManualEvalutedModel.getValuePercent() + data.getValuePercent());

            // The valuation total sums every row with a value, whether or not its percent is
            // present.
            if (data.getValuationValue() != null) {
                totalAssetValue = totalAssetValue + data.getValuationValue();
            }
            if (data.getValuePercent() != null) {
                if (maxPercentageValue < data.getValuePercent()) {
                    maxPercentageValue = data.getValuePercent();
                }
                totalPercentageValue = totalPercentageValue + data.getValuePercent();
            }
        }

        currencyType = Utility.getInstance().getCurrencyShort();
        // The map's values are sorted by node order, ascending. Collections.sort is stable, so
        // equal orders keep the map's iteration order.
        chartList = new ArrayList<>(charthashList.values());
        Collections.sort(chartList, new Comparator<ChartManualEvalutedModel>() {
            @Override
            public int compare(ChartManualEvalutedModel first, ChartManualEvalutedModel second) {
                return Double.compare(first.getLevelNodeOrder(), second.getLevelNodeOrder());
            }
        });
        // The adapter receives the largest single-row percent together with the merged list.
        chartAdapter = new PortfolioChartAdapter(getActivity(), chartList, maxPercentageValue, portFolioData.getDecimals());
        chartRecyclerView.setAdapter(chartAdapter);
        displayTotal();
    }

    /**
     * Same merge as the asset version, but keyed by currency short code, with bars sorted by
     * merged percent, largest first. For example, merged 40, 25 and 35 show as 40, 35, 25.
     */
    private void calculateCurrencyAllocationValues() {
        totalAssetValue = 0;
        totalPercentageValue = 0;
        maxPercentageValue = 0;
        HashMap<String, ChartManualEvalutedModel> charthashList = new HashMap<>();
        ChartManualEvalutedModel chartManualEvalutedModel = null;
        for (ChartModel.Datum data : mChartModel.getData()) {
            if (charthashList.containsKey(data.getCurrencyShort())) {
                chartManualEvalutedModel = charthashList.get(data.getCurrencyShort());
            } else {
                chartManualEvalutedModel = new ChartManualEvalutedModel();
                charthashList.put(data.getCurrencyShort(), chartManualEvalutedModel);
            }
            chartManualEvalutedModel.setLevel1DisplayName(data.getCurrencyShort());
            chartManualEvalutedModel.setRecordId(data.getRecordId());
            chartManualEvalutedModel.setPortfolioId(data.getPortfolioId());
            chartManualEvalutedModel.setLevelNodeOrder(data.getLevel1NodeOrder());

            if (data.getValuePercent() != null)
                chartManualEvalutedModel.setValuePercent(chartManualEvalutedModel.getValuePercent() + data.getValuePercent());

            if (data.getValuationValue() != null) {
                totalAssetValue = totalAssetValue + data.getValuationValue();
            }
            if (data.getValuePercent() != null) {
                if (maxPercentageValue < data.getValuePercent()) {
                    maxPercentageValue = data.getValuePercent();
                }
                totalPercentageValue = totalPercentageValue + data.getValuePercent();
            }
        }

        currencyType = Utility.getInstance().getCurrencyShort();
        chartList = new ArrayList<>(charthashList.values());
        Collections.sort(chartList, new Comparator<ChartManualEvalutedModel>() {
            @Override
            public int compare(ChartManualEvalutedModel s1, ChartManualEvalutedModel s2) {
                // Reversed arguments give descending order.
                return Double.compare(s2.getValuePercent(), s1.getValuePercent());
            }
        });
        chartAdapter = new PortfolioChartAdapter(getActivity(), chartList, maxPercentageValue, portFolioData.getDecimals());
        chartRecyclerView.setAdapter(chartAdapter);
        displayTotal();
    }

    /**
     * Creates a new chart in mFrameLayout, then renders the yearly performance from the cached
     * model.
     */
    private void performanceYearlyChartMinMax() {

        initialiseChartView(mFrameLayout);
        new PortfolioChartFragment.ChartRendererTask().execute(Constants.CHART_ENUM.PERFORMANCE_YEAR.getChartType());
    }

    /**
     * Creates a new chart in mFrameLayout, then renders the quarterly performance from the cached
     * model.
     */
    private void performanceQuarterlyChartMinMax() {
        initialiseChartView(mFrameLayout);
        new PortfolioChartFragment.ChartRendererTask().execute(Constants.CHART_ENUM.PERFORMANCE_QUARTER.getChartType());
    }

    /**
     * Creates a new chart, then renders asset evolution over the given number of years. The count
     * travels to the task as a string.
     */
    private void calculateAssetEvolutionStats(int years) {

        initialiseChartView(mFrameLayout);
        new PortfolioChartFragment.ChartRendererTask().execute(Constants.CHART_ENUM.PERFORMANCE_VARIATION.getChartType(), years + "");
    }

    /**
     * Writes the valuation total with commas and the currency code, and the percent total with a
     * "%" sign. Shows the settings valuation date, or GlobalClass.valuationDate when the setting
     * is empty.
     */
    private void displayTotal() {
        totalAssetvalue = Utility.getInstance().addCommas(totalAssetValue) + " " + currencyType;
        totalAssetsTextView.setText(totalAssetvalue);
        percentageAssetsTextView.setText(Utility.getInstance().addCommas(totalPercentageValue) + "%");
        if (percentageAssetsTextView.getText().toString().equals("0")) {
            percentageAssetsTextView.setText(Utility.getInstance().addCommas(totalPercentageValue) + "%");
        }

        if (SettingModel.ValuationDate.equals("")) {
            dateTextView.setText(Utility.getInstance().getdateMonthNameFormat(GlobalClass.valuationDate));
        } else {
            dateTextView.setText(Utility.getInstance().getdateMonthNameFormat(SettingModel.ValuationDate));
        }
    }


    /**
     * Builds chart axes and series on a background thread, and onPostExecute installs them on the
     * main thread. The first argument names the chart type. The second is the year count for asset
     * evolution, or "true" or "false" for liquidity.
     */
    private class ChartRendererTask extends AsyncTask<String, String, ChartRenderingModel> {
        private ShinobiChartUtility shinobiChartUtility;

        @Override
        protected ChartRenderingModel doInBackground(String... strings) {
            ChartRenderingModel chartRenderingModel = null;
            // The quarterly chart uses the fixed X range 0 to 9 and the yearly data of the
            // quarterly model. Colours are passed as hex strings.
            if (strings[0].equalsIgnoreCase(Constants.CHART_ENUM.PERFORMANCE_QUARTER.getChartType())) {
                chartRenderingModel = shinobiChartUtility.drawPerformanceQuarterChart(performanceXminQuater, performanceXmaxQuater + 1,
                        mQuarPerformanceAnalysisChartModel.getData().getYearlyData(),
                        Integer.toHexString(ContextCompat.getColor(getContext(), R.color.colorPrimary)),
                        Integer.toHexString(ContextCompat.getColor(getContext(), android.R.color.black)),
                        Integer.toHexString(ContextCompat.getColor(getContext(), R.color.common_red_color)));
            } else if (strings[0].equalsIgnoreCase(Constants.CHART_ENUM.PERFORMANCE_YEAR.getChartType())) {
                PerformanceAnalysisChartModel.YearlyDatum minYearData = null;
                PerformanceAnalysisChartModel.YearlyDatum maxYearData = null;
                // The X range comes from the model's own smallest and largest period year,
                // truncated to whole numbers.
                minYearData = FilterUtility.getInstance().getMinYear(mYearlyPerformanceAnalysisChartModel.getData().getYearlyData());
                maxYearData = FilterUtility.getInstance().getMaxYear(mYearlyPerformanceAnalysisChartModel.getData().getYearlyData());
                performanceXminYear = minYearData.getPeriodYear().intValue();
                performanceXmaxYear = maxYearData.getPeriodYear().intValue();

                chartRenderingModel = shinobiChartUtility.drawPerformanceYearlyChart(performanceXminYear, performanceXmaxYear + 1, performanceYminValue, performanceYmaxValue,
                        mYearlyPerformanceAnalysisChartModel.getData().getYearlyData(),
                        Integer.toHexString(ContextCompat.getColor(getContext(), R.color.colorPrimary)),
                        Integer.toHexString(ContextCompat.getColor(getContext(), android.R.color.black)),
                        Integer.toHexString(ContextCompat.getColor(getContext(), R.color.common_red_color)));
            } else if (strings[0].equalsIgnoreCase(Constants.CHART_ENUM.PERFORMANCE_VARIATION.getChartType())) {
                AssetEvolutionStatsModel.Datum minAsset = null;
                AssetEvolutionStatsModel.Datum maxAsset = null;
                // Asset values set the Y range through Utility.generateYAxisRange.
                minAsset = FilterUtility.getInstance().getMinAssetsStats(assetEvolutionStatsModel.getData());
                maxAsset = FilterUtility.getInstance().getMaxAssetStats(assetEvolutionStatsModel.getData());

                FilterUtility.getInstance().getMinAssetsDate(assetEvolutionStatsModel.getData());
                FilterUtility.getInstance().getMaxAssetsDate(assetEvolutionStatsModel.getData());
                if (minAsset.getAssetValue() != null)
                    assetEStatsYmin = Utility.getInstance().generateYAxisRange(minAsset.getAssetValue());
                if (maxAsset.getAssetValue() != null)
                    assetEStatsYmax = Utility.getInstance().generateYAxisRange(maxAsset.getAssetValue());
                // strings[1] must parse as an int, which holds for every caller here ("1" or "3").
                chartRenderingModel = shinobiChartUtility.drawAssetsStatsChart(Integer.parseInt(strings[1]), assetDateXmin, assetDateXmax, assetEStatsYmin, assetEStatsYmax,
                        assetEvolutionStatsModel.getData(),
                        Integer.toHexString(ContextCompat.getColor(getContext(), R.color.colorPrimary)),
                        Integer.toHexString(ContextCompat.getColor(getContext(), R.color.common_red_color))
                );
            } else if (strings[0].equalsIgnoreCase(Constants.CHART_ENUM.LIQUIDITY_PROJECTION.getChartType())) {
                // strings[1] is parsed back to the boolean that initialiseLiquidity sent.
                chartRenderingModel = shinobiChartUtility.drawLiquidityChart(liquidityModelArrayList,
                        Integer.toHexString(ContextCompat.getColor(getContext(), R.color.dark_blue)),
                        Integer.toHexString(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark)),
                        Integer.toHexString(ContextCompat.getColor(getContext(), R.color.colorPrimary)),
                        Boolean.parseBoolean(strings[1]));
            }
            return chartRenderingModel;
        }

        /**
         * Runs on the main thread before the work. It reuses a dialog a request already showed,
         * otherwise it shows one, and it creates the chart utility for this run.
         */
        @Override
        protected void onPreExecute() {
            if (dialog == null) {
                dialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
            }
            shinobiChartUtility = new ShinobiChartUtility();
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

        /**
         * Installs the result into the shinobiChart field, which is the chart created just before
         * this task was started, then redraws it.
         */
        @Override
        protected void onPostExecute(ChartRenderingModel chartRenderingModel) {
            shinobiChart.setXAxis(chartRenderingModel.getxAxis());
            shinobiChart.setYAxis(chartRenderingModel.getyAxis());
            for (Series series : chartRenderingModel.getSeriesList()) {
                shinobiChart.addSeries(series);
            }
            shinobiChart.redrawChart();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    private void setChartTitle(String title) {
        chartTitleTexView.setText(title);
    }

    /**
     * An empty map sends a key-figures request; otherwise the stored lists are shown. The adapter
     * is built once and reused, and the three groups are opened one after another.
     */
    private void initialiseKeyFigures(String date, int currency_id, int languageId) {
        if (keyFiguresMap.size() == 0) {
            makeKeyFiguresRequest(date, currency_id, languageId);
        } else {
            if (mKeyFiguresExpandableListAdapter == null) {
                String[] array = getResources().getStringArray(R.array.key_figures);
                mKeyFiguresExpandableListAdapter = new KeyFiguresExpandableListAdapter(getActivity(), array, keyFiguresMap);
            }
            expandableListView.setAdapter(mKeyFiguresExpandableListAdapter);
            Log.e("groupCount", ":" + mKeyFiguresExpandableListAdapter.getGroupCount());

            // Opens groups 0 to 2, one for each key_figures label.
            expandableListView.expandGroup(0);
            expandableListView.expandGroup(1);
            expandableListView.expandGroup(2);
        }
    }

    /**
     * Sets the label, replaces the chart in the liquidity host, and renders the projection.
     * bEnable is passed as text because the task takes strings.
     */
    private void initialiseLiquidity(final boolean bEnable, String itemName) {
        selectTypeTextView.setText(itemName);
        initialiseChartView(liquidityFrameLayout);
        new PortfolioChartFragment.ChartRendererTask().execute(Constants.CHART_ENUM.LIQUIDITY_PROJECTION.getChartType(), String.valueOf(bEnable));
    }

    /**
     * Shows the chart-type dialog. Positions 0 and 1 are the allocation views, 2 performance
     * years, 3 key figures, 4 liquidity, 5 transactions, 6 fixed income and 7 equity analysis; the
     * order must match chart_type_array.
     */
    private void showOptionDialog() {
        Dialog dialog = Utility.getInstance().showSortDialog(getActivity(), R.layout.dialog_sortby);
        final TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        final ListView sortList = (ListView) dialog.findViewById(R.id.sortlist);
        sortList.setAdapter(new SortByAdapter(getActivity(), getResources().getStringArray(R.array.chart_type_array), null, null, 0, null));
        String text = getString(R.string.btn_lbl_select);
        titleTextView.setText(text);
        sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title is set before the switch because makeChartDataRequest and onResponse
                // read it to pick the allocation endpoint and calculator.
                setChartTitle(getResources().getStringArray(R.array.chart_type_array)[position]);
                Utility.getInstance().hideKeyboard(getActivity());
                switch (position) {
                    case 0:
                        dataLayout.setVisibility(View.VISIBLE);
                        chartLayout.setVisibility(View.GONE);
                        listDataLayout.setVisibility(View.GONE);
                        expandableListView.setVisibility(View.GONE);
                        liquidityView.setVisibility(View.GONE);
                        transactionFeeLayout.setVisibility(View.GONE);
                        fixedIncomeLayout.setVisibility(View.GONE);
                        equityAnalysisLayout.setVisibility(View.GONE);
                        LegendsView.setVisibility(View.GONE);
                        // Clearing the cache forces makeChartDataRequest to send.
                        mChartModel = null;
                        // With datafrom set to anything other than "settng", nothing is requested
                        // here.
                        if (GlobalClass.datafrom != null) {
                            if (GlobalClass.datafrom.equals("settng")) {
                                makeChartDataRequest(Utility.getInstance().getRequiredateFormat(SettingModel.ValuationDate), SettingModel.ValuationCurrency);
                            }
                        }else {
                            makeChartDataRequest("", SettingModel.ValuationCurrency);
                        }

                        break;
                    case 1:
                        dataLayout.setVisibility(View.VISIBLE);
                        chartLayout.setVisibility(View.GONE);
                        listDataLayout.setVisibility(View.GONE);
                        expandableListView.setVisibility(View.GONE);
                        liquidityView.setVisibility(View.GONE);
                        transactionFeeLayout.setVisibility(View.GONE);
                        fixedIncomeLayout.setVisibility(View.GONE);
                        equityAnalysisLayout.setVisibility(View.GONE);
                        VariationPerflegendsLayout.setVisibility(View.GONE);
                        LiquiditylegendsView.setVisibility(View.GONE);
                        LegendsView.setVisibility(View.GONE);
                        mChartModel = null;
                        if (GlobalClass.datafrom != null) {
                            if (GlobalClass.datafrom.equals("settng")) {
                                makeChartDataRequest(Utility.getInstance().getRequiredateFormat(SettingModel.ValuationDate), SettingModel.ValuationCurrency);
                            }
                        }else {
                            makeChartDataRequest("", SettingModel.ValuationCurrency);
                        }
                        break;

                    case 2:
                        dataLayout.setVisibility(View.GONE);
                        chartLayout.setVisibility(View.GONE);
                        expandableListView.setVisibility(View.GONE);
                        listDataLayout.setVisibility(View.VISIBLE);
                        liquidityView.setVisibility(View.GONE);
                        transactionFeeLayout.setVisibility(View.GONE);
                        fixedIncomeLayout.setVisibility(View.GONE);
                        equityAnalysisLayout.setVisibility(View.GONE);
                        dataTitleTextView.setText(getString(R.string.performance_years));
                        dataValueTextView.setTypeface(null, Typeface.BOLD);
                        dataValueTextView.setVisibility(View.GONE);
                        LegendsView.setVisibility(View.GONE);
                        swapTwoBtn.setVisibility(View.GONE);
                        swapOneBtn.setVisibility(View.GONE);
                        // Loads the performance years, or shows them from the cache, selecting the
                        // current year.
                        initialisePerformanceYear(1);
                        break;
                    case 3:
                        dataLayout.setVisibility(View.GONE);
                        chartLayout.setVisibility(View.GONE);
                        listDataLayout.setVisibility(View.GONE);
                        expandableListView.setVisibility(View.VISIBLE);
                        liquidityView.setVisibility(View.GONE);
                        transactionFeeLayout.setVisibility(View.GONE);
                        fixedIncomeLayout.setVisibility(View.GONE);
                        equityAnalysisLayout.setVisibility(View.GONE);
                        LegendsView.setVisibility(View.GONE);

                        // With datafrom "settng", the lists are cleared and requested for the
                        // settings date, currency and language. Otherwise the stored lists are
                        // reused, or requested for the portfolio's currency when none exist yet.
                        if (GlobalClass.datafrom != null) {
                            if (GlobalClass.datafrom.equals("settng")) {
                                keyFiguresMap.clear();
                                initialiseKeyFigures(Utility.getInstance().getRequiredateFormat(SettingModel.ValuationDate), SettingModel.ValuationCurrency, SettingModel.Language);
                            }
                        } else {
                            initialiseKeyFigures("", portFolioData.getPortfolioRefCcyId(), GlobalClass.portfolioLanguageId);
                        }

                        break;
                    case 4:
                        dataLayout.setVisibility(View.GONE);
                        chartLayout.setVisibility(View.GONE);
                        listDataLayout.setVisibility(View.GONE);
                        expandableListView.setVisibility(View.GONE);
                        liquidityView.setVisibility(View.VISIBLE);
                        transactionFeeLayout.setVisibility(View.GONE);
                        VariationPerflegendsLayout.setVisibility(View.GONE);
                        LegendsView.setVisibility(View.GONE);
                        // Requests the projection, or redraws it from the cache.
                        makeLiquidityDataRequest();
                        break;
                    case 5:
                        dataLayout.setVisibility(View.GONE);
                        chartLayout.setVisibility(View.GONE);
                        listDataLayout.setVisibility(View.GONE);
                        expandableListView.setVisibility(View.GONE);
                        liquidityView.setVisibility(View.GONE);
                        transactionFeeLayout.setVisibility(View.VISIBLE);
                        // The label is set so that onStart can later recognise the inflows flow.
                        transactionFeeType.setText("Inflows/Outflows");
                        fixedIncomeLayout.setVisibility(View.GONE);
                        equityAnalysisLayout.setVisibility(View.GONE);
                        LegendsView.setVisibility(View.GONE);
                        transactionType = 1;
                        inOutFlowsandBuySellsWork();
                        break;
                    case 6:
                        dataLayout.setVisibility(View.GONE);
                        chartLayout.setVisibility(View.GONE);
                        listDataLayout.setVisibility(View.GONE);
                        expandableListView.setVisibility(View.GONE);
                        liquidityView.setVisibility(View.GONE);
                        transactionFeeLayout.setVisibility(View.GONE);
                        fixedIncomeLayout.setVisibility(View.VISIBLE);
                        equityAnalysisLayout.setVisibility(View.GONE);
                        // Opens on bond key stats, whose reply shows key/value rows without the
                        // column header.
                        fixedIncomeTitleRow.setText("Bond Key Stats");
                        makeReportingWidgetRequest(1);
                        fixedParentLayout.setVisibility(View.GONE);
                        LegendsView.setVisibility(View.GONE);

                        break;
                    case 7:
                        dataLayout.setVisibility(View.GONE);
                        chartLayout.setVisibility(View.GONE);
                        listDataLayout.setVisibility(View.GONE);
                        expandableListView.setVisibility(View.GONE);
                        liquidityView.setVisibility(View.GONE);
                        transactionFeeLayout.setVisibility(View.GONE);
                        fixedIncomeLayout.setVisibility(View.GONE);
                        equityAnalysisLayout.setVisibility(View.VISIBLE);
                        // Opens on equity key stats with the column header hidden.
                        equityAnalysisTitleRow.setText("Equities Key Stats");
                        makeReportingWidgetRequest(2);
                        equityParentLayout.setVisibility(View.GONE);
                        break;
                }
                dialog.dismiss();
            }

        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Fills last year's and the current year's TWR gross performance from the loaded model. Each
     * period year is truncated through its string form, so 2020.0 becomes 2020, and rows with year
     * 0 are skipped. With no model or no rows it requests them, and the reply calls this method
     * again.
     */
    private void initialisePerformanceData() {
        String date = "";
        int currency_id = 0;
        if (performanceDataModel != null && performanceDataModel.getData().size() > 0) {
            int thisyear = Calendar.getInstance().get(Calendar.YEAR);
            int LastYear = thisyear - 1;
            performanceValue.setText("");
            performanceYTDvalue.setText("");
            for (int i = 0; i < performanceDataModel.getData().size(); i++) {
                double d = performanceDataModel.getData().get(i).getPeriodYear();
                if (d != 0) {
                    String firstString = String.valueOf(d);
                    String[] parts = firstString.split("\\.");
                    int part1 = Integer.parseInt(parts[0]);
                    // If currentyear is Y, the row for Y−1 fills performanceValue and the row for
                    // Y fills the YTD value. Both values use the portfolio's decimals plus "%".
                    if ((currentyear - 1) == part1) {
                        String result = Utility.getInstance().getDecimalPlacesData(performanceDataModel.getData().get(i).getPerformanceTwrGross(), portFolioData.getDecimals());
                        result += "%";
                        performanceValue.setText(result);
                    } else if (currentyear == part1) {
                        String result = Utility.getInstance().getDecimalPlacesData(performanceDataModel.getData().get(i).getPerformanceTwrGross(), portFolioData.getDecimals());
                        result += "%";
                        performanceYTDvalue.setText(result);
                    }
                }
            }

            // The headings use the clock's year minus one, which can differ from currentyear
            // across a year change.
            performanceYear.setText(getString(R.string.performance) + " " + LastYear + ":");
            performanceYTDTitle.setText(getString(R.string.performance) + " " + getString(R.string.ytd) + ": ");
        } else {
            // Request parameters follow the same datafrom rule as the other requests: settings
            // values for "settng", portfolio values when datafrom is null.
            if (GlobalClass.datafrom != null) {
                if (GlobalClass.datafrom.equals("settng")) {
                    date = Utility.getInstance().getRequiredateFormat(SettingModel.ValuationDate);
                    currency_id = SettingModel.ValuationCurrency;
                }
            } else {
                date = Utility.getInstance().getTimeStampToDateSpacefrmt(portFolioData.getPositionDate());
                currency_id = portFolioData.getPortfolioRefCcyId();
            }
            makePerformanceDataRequest(yearly, REQUEST_PERFORMANCE_DATA, date, currency_id);
        }
    }

    /**
     * Shows the year buttons for the current year and the year before, then loads one year's rows.
     * Position 1 selects the current year and 2 the previous year. With only one of the two years
     * present, that year is shown and its button selected. With neither present, nothing changes.
     */
    private void initialisePerformanceYear(int position) {
        if (performanceDataModel != null && performanceDataModel.getData().size() > 0) {
            Utility.getInstance().hideKeyboard(getActivity());
            List<PerformanceDataModel.Datum> dataList = performanceDataModel.getData();
            PerformanceDataModel.Datum currentYearData = null;
            PerformanceDataModel.Datum lastYearData = null;
            int currentYear = 0;
            int lastYear = 0;
            for (int i = 0; i < dataList.size(); i++) {
                // Period years are compared against currentyear, the year stored when the tab
                // became visible.
                if (dataList.get(i).getPeriodYear() == currentyear) {
                    currentYearData = performanceDataModel.getData().get(i);
                    currentYear = currentyear;
                }
                if (dataList.get(i).getPeriodYear() == (currentyear - 1)) {
                    lastYearData = performanceDataModel.getData().get(i);
                    lastYear = currentyear - 1;
                }
            }
            // With both years present, the position argument decides which button is selected and
            // whose rows load.
            if (currentYear != 0 && lastYear != 0) {
                swapTwoBtn.setVisibility(View.VISIBLE);
                swapOneBtn.setVisibility(View.VISIBLE);
                swapTwoBtn.setText("" + currentYear);
                swapOneBtn.setText("" + lastYear);
                if (position == 1) {
                    swapTwoBtn.setTextColor(Color.WHITE);
                    swapOneBtn.setTextColor(getActivity().getResources().getColor(R.color.textcolor_gray));
                    swapTwoBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                    swapOneBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.fragments_bg));
                    swapTwoBtn.setClickable(false);
                    swapOneBtn.setClickable(true);
                    LoadperformanceDataAdapter(currentYearData);
                } else if (position == 2) {
                    swapOneBtn.setTextColor(Color.WHITE);
                    swapTwoBtn.setTextColor(getActivity().getResources().getColor(R.color.textcolor_gray));
                    swapOneBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                    swapTwoBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.fragments_bg));
                    swapOneBtn.setClickable(false);
                    swapTwoBtn.setClickable(true);
                    LoadperformanceDataAdapter(lastYearData);
                }
            }
            if (currentYear != 0 && lastYear == 0) {
                swapTwoBtn.setVisibility(View.VISIBLE);
                swapOneBtn.setVisibility(View.GONE);
                swapTwoBtn.setText("" + currentYear);
                swapTwoBtn.setTextColor(Color.WHITE);
                swapOneBtn.setTextColor(getActivity().getResources().getColor(R.color.textcolor_gray));
                swapTwoBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                swapOneBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.fragments_bg));
                swapTwoBtn.setClickable(false);
                swapOneBtn.setClickable(true);
                LoadperformanceDataAdapter(currentYearData);

            }
            if (currentYear == 0 && lastYear != 0) {
                swapTwoBtn.setVisibility(View.GONE);
                swapOneBtn.setVisibility(View.VISIBLE);
                swapOneBtn.setText("" + lastYear);
                swapOneBtn.setTextColor(Color.WHITE);
                swapTwoBtn.setTextColor(getActivity().getResources().getColor(R.color.textcolor_gray));
                swapOneBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                swapTwoBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.fragments_bg));
                swapOneBtn.setClickable(false);
                swapTwoBtn.setClickable(true);
                LoadperformanceDataAdapter(lastYearData);
            }
        } else {
            // Not loaded yet: requests with REQUEST_PERFORMANCE_YEARS, whose reply calls this
            // method with position 1.
            if (GlobalClass.datafrom != null) {
                if (GlobalClass.datafrom.equals("settng")) {
                    makePerformanceDataRequest(yearly, REQUEST_PERFORMANCE_YEARS,
                            Utility.getInstance().getRequiredateFormat(SettingModel.ValuationDate),
                            SettingModel.ValuationCurrency);
                }
            } else {
                makePerformanceDataRequest(yearly, REQUEST_PERFORMANCE_YEARS,
                        Utility.getInstance().getRequiredateFormat(GlobalClass.valuationDate),
                        portFolioData.getPortfolioRefCcyId());
            }
        }
    }

    /**
     * Replaces the data adapter with the given year's rows, labelled from performance_year. A null
     * year leaves the list as it was.
     */
    private void LoadperformanceDataAdapter(PerformanceDataModel.Datum yearData) {
        if (yearData != null) {
            String currency = Utility.getInstance().getCurrencyShort();
            proChartDataAdapter = new PortfolioChartDataAdapter(getActivity(), yearData, getActivity().getResources().getStringArray(R.array.performance_year),
                    portFolioData.getDecimals(), currency);
            dataRecyclerView.setAdapter(proChartDataAdapter);
            proChartDataAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Sends one reporting-widget request with a progress dialog. Date, currency and language
     * follow the datafrom rule. Ids 1 and 2 use their own endpoints, so their replies are parsed
     * as key/value stats.
     */
    private void makeReportingWidgetRequest(int reportingWidgetIds) {
        dialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        String date = "";
        int currency_id = 0;
        int languageId = 0;
        if (GlobalClass.datafrom != null) {
            if (GlobalClass.datafrom.equals("settng")) {
                date = Utility.getInstance().getRequiredateFormat(SettingModel.ValuationDate);
                currency_id = SettingModel.ValuationCurrency;
                languageId = SettingModel.Language;
            }
        } else {
            date = Utility.getInstance().getTimeStampToDateSpacefrmt(portFolioData.getPositionDate());
            currency_id = portFolioData.getPortfolioRefCcyId();
            languageId = GlobalClass.portfolioLanguageId;
        }

        // Ids 1 (bond key stats) and 2 (equity key stats) have their own endpoints; all other ids are widget contents
        if (reportingWidgetIds == 1) {
            REQUEST_TYPE = REQUEST_KEY_FIXED_INCOME_BOND_STATS;
            ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL + entityPath()
                            + "/BondKeyStats" + "?positionDate=" + date,
                    loginData.getToken(), this);
        } else if (reportingWidgetIds == 2) {
            REQUEST_TYPE = REQUEST_KEY_EQUITY_ANALYSIS;
            ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL + entityPath()
                            + "/EquityStats" + "?positionDate=" + date,
                    loginData.getToken(), this);
        } else {
            REQUEST_TYPE = REQUEST_KEY_REPORTING_WIDGET_CONTENT;
            ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL + entityPath()
                            + "/ReportingWidgetContent?fxFeedSource=1&reportingWidgetIds=" + reportingWidgetIds + "&valuationDate="
                            + date + "&valuationCurrencyId=" + currency_id
                            + "&languageId=" + languageId,
                    loginData.getToken(), this);
        }
    }

    /**
     * Clears the host layout and adds a new ChartView, storing its chart in shinobiChart. It must
     * run before ChartRendererTask.execute, since the task's result is installed into that field.
     */
    private void initialiseChartView(FrameLayout layout) {
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        chartView = new ChartView(getActivity());
        layout.addView(chartView);
        shinobiChart = chartView.getShinobiChart();
        shinobiChart.setTrialKey("2131755067");
    }

    /**
     * Opens the list of transaction types. Positions 0 and 1 start the summary flow with
     * transactionType 1 or 2, position 2 starts the fee flow, and position 3 shows exchange rates
     * without the quarter and year controls.
     */
    public void popupTransactionFee(final View v) {
        //inflate the layout of popup window
        @SuppressLint("InflateParams") BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tooltip_listview, null);
        //create the popup window
        PopupWindow popupWindow = BubblePopupHelper.create(getActivity(), bubbleLayout);
        int[] loc_int = new int[2];
        v.getLocationInWindow(loc_int);
        bubbleLayout.setArrowDirection(ArrowDirection.TOP);
        // The bubble's arrow sits 350 pixels along its edge.
        bubbleLayout.setArrowPosition(350);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(600);
        popupWindow.setHeight(((int) getResources().getDimension(R.dimen.edittext_height) * 5));
        popupWindow.showAsDropDown(v, 180, 0);
        final ListView listView = (ListView) bubbleLayout.findViewById(R.id.listView);
        String[] items = getResources().getStringArray(R.array.transaction_fee_array);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
                                    long id) {

                transactionFeeType.setText(listView.getItemAtPosition(itemPosition).toString());
                if (itemPosition == 0) {
                    transactionFeeQuartlyLayout.setVisibility(View.VISIBLE);
                    transactionFeeYears.setVisibility(View.VISIBLE);
                    exchangeratesParentLayout.setVisibility(View.GONE);
                    transactionFeeInvoke = false;
                    transactionType = 1;
                    inOutFlowsandBuySellsWork();
                } else if (itemPosition == 1) {
                    transactionFeeQuartlyLayout.setVisibility(View.VISIBLE);
                    transactionFeeYears.setVisibility(View.VISIBLE);
                    exchangeratesParentLayout.setVisibility(View.GONE);
                    transactionFeeInvoke = false;
                    transactionType = 2;
                    inOutFlowsandBuySellsWork();

                } else if (itemPosition == 2) {
                    transactionFeeQuartlyLayout.setVisibility(View.VISIBLE);
                    transactionFeeYears.setVisibility(View.VISIBLE);
                    exchangeratesParentLayout.setVisibility(View.GONE);
                    transactionFeeInvoke = true;
                    transactionFeeWork();
                } else if (itemPosition == 3) {
                    exchangeratesParentLayout.setVisibility(View.VISIBLE);
                    transactionFeeQuartlyLayout.setVisibility(View.GONE);
                    transactionFeeYears.setVisibility(View.GONE);
                    exchangerateWork();
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Starts the flows or buy/sells flow. It hides YTD before painting, so Q4 is drawn as the
     * right end, then requests the years. The years reply selects the first year and asks for its
     * summary. The quarter listeners show the chosen quarter from the summary already loaded.
     */
    public void inOutFlowsandBuySellsWork() {
        ytdBtn.setVisibility(View.GONE);
        fillInflowsQuarterColor();
        makeTransactionYearsApiCall();
        transactionFeeYears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupTransactionFeeYears(v);
            }
        });
        q1Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                q1Status = true;
                q2Status = false;
                q3Status = false;
                q4Status = false;
                fillInflowsQuarterColor();
                QuartlydataShow("Q1");
            }
        });
        q2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                q1Status = false;
                q2Status = true;
                q3Status = false;
                q4Status = false;
                fillInflowsQuarterColor();
                QuartlydataShow("Q2");
            }
        });
        q3Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                q1Status = false;
                q2Status = false;
                q3Status = true;
                q4Status = false;
                fillInflowsQuarterColor();
                QuartlydataShow("Q3");
            }
        });
        q4Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                q1Status = false;
                q2Status = false;
                q3Status = false;
                q4Status = true;
                fillInflowsQuarterColor();
                QuartlydataShow("Q4");
            }
        });
    }


    /**
     * Requests the summary for one year. transactionType 1 asks for item ids 3,4,5,6 and 2 asks
     * for 1,2; any other value sends an empty id list.
     */
    public void makeTransactionSummaryApiCall(String transaction_year) {
        REQUEST_TYPE = REQUEST_TRANSACTION_SUMMARY;
        String itemId = "";
        if (transactionType == 1) {
            itemId = "3,4,5,6";
        } else if (transactionType == 2) {
            itemId = "1,2";
        }
        ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL + entityPath()
                        + "/TransactionSummary"
                        + "?year=" + transaction_year + "&itemIds=" + itemId,
                loginData.getToken(), this);

    }

    /**
     * Starts the fee flow. It shows YTD before painting, so Q4 is drawn as a middle segment, then
     * requests the years. The years reply picks the first year and asks for its fees. Each quarter
     * or YTD tap redraws from the fee rows already loaded.
     */
    public void transactionFeeWork() {
        ytdBtn.setVisibility(View.VISIBLE);
        fillInflowsQuarterColor();
        makeTransactionYearsApiCall();
        transactionFeeYears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupTransactionFeeYears(v);
            }
        });
        q1Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                q1Status = true;
                q2Status = false;
                q3Status = false;
                q4Status = false;
                ytdStatus = false;
                fillInflowsQuarterColor();
                QuartlyFeedataShow("Q1");
            }
        });
        q2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                q1Status = false;
                q2Status = true;
                q3Status = false;
                q4Status = false;
                ytdStatus = false;
                fillInflowsQuarterColor();
                QuartlyFeedataShow("Q2");
            }
        });
        q3Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                q1Status = false;
                q2Status = false;
                q3Status = true;
                q4Status = false;
                ytdStatus = false;
                fillInflowsQuarterColor();
                QuartlyFeedataShow("Q3");
            }
        });
        q4Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                q1Status = false;
                q2Status = false;
                q3Status = false;
                q4Status = true;
                ytdStatus = false;
                fillInflowsQuarterColor();
                QuartlyFeedataShow("Q4");
            }
        });
        ytdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                q1Status = false;
                q2Status = false;
                q3Status = false;
                q4Status = false;
                ytdStatus = true;
                fillInflowsQuarterColor();
                QuartlyFeedataShow("YTD");
            }
        });
    }

    /**
     * Requests fees for one year. The position date follows the datafrom rule, and the currency id
     * is read through SettingModel.
     */
    public void makeFeeApiCall(String transaction_year) {
        REQUEST_TYPE = REQUEST_TRANSACTION_FEE;
        String date = "";
        if (GlobalClass.datafrom != null) {
            if (GlobalClass.datafrom.equals("settng")) {
                date = Utility.getInstance().getRequiredateFormat(SettingModel.ValuationDate);
            }
        } else {
            date = Utility.getInstance().getTimeStampToDateSpacefrmt(portFolioData.getPositionDate());
        }

        int currrency_id = new SettingModel().getValuationCurrency();
        ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL + entityPath()
                        + "/TransactionFees"
                        + "?year=" + transaction_year + "&positionDate=" + date + "&currencyId=" + currrency_id,
                loginData.getToken(), this);
    }

    private void exchangerateWork() {
        makeExchangeRateApiCall();

    }

    /**
     * Requests exchange rates with a progress dialog, using the datafrom rule for date and
     * currency.
     */
    public void makeExchangeRateApiCall() {
        REQUEST_TYPE = REQUEST_TRANSACTION_EXCHANGERATE;
        String date = "";
        int currency_id = 0;
        dialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        if (GlobalClass.datafrom != null) {
            if (GlobalClass.datafrom.equals("settng")) {
                date = Utility.getInstance().getRequiredateFormat(SettingModel.ValuationDate);
                currency_id = SettingModel.ValuationCurrency;
            }
        } else {
            date = Utility.getInstance().getTimeStampToDateSpacefrmt(portFolioData.getPositionDate());
            currency_id = portFolioData.getPortfolioRefCcyId();
        }
        ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL + entityPath()
                        + "/ExchangeRates"
                        + "?fxFeedSource=1&positionDate=" + date + "&valuationCurrencyId=" + currency_id,
                loginData.getToken(), this);
    }

    /** The request path of the selected item: the account's for an account, else the portfolio's. */
    private String entityPath() {
        return GlobalClass.accountType.equals("account") ? "/api/Accounts/" + consolidationData.getAccountId() : "/api/Portfolios/" + portFolioData.getPortfolioId();
    }

    /**
     * Requests the years that have transactions. The reply sets the default year and continues
     * with fees or a summary, depending on transactionFeeInvoke.
     */
    public void makeTransactionYearsApiCall() {
        REQUEST_TYPE = REQUEST_TRANSACTION_YEARS;
        dialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL + entityPath()
                        + "/TransactionYears",
                loginData.getToken(), this);
    }

    /**
     * Picks the quarter whose period name matches Qy, ignoring case; if several match, the last
     * one wins. If none matches, the adapter receives an empty list. transactionType chooses
     * between the flows layout and the buy/sell layout.
     */
    public void QuartlydataShow(String Qy) {
        List<TransactionSummaryModel.QuarterData> summaryDatumList = new ArrayList<>();
        for (int i = 0; i < transactionQuarterlyDataList.size(); i++) {
            if (transactionSummaryModel.getData().getQuarterlyData().get(i).getPeriodName().equalsIgnoreCase(Qy)) {
                summaryDatumList = transactionSummaryModel.getData().getQuarterlyData().get(i).getQuarterData();
            }
        }
        String currency = Utility.getInstance().getCurrencyShort();
        if (transactionType == 1) {
            transactionflowsAdapter = new TransactionFlowsAdapter(getActivity(), summaryDatumList, portFolioData.getDecimals(), currency);
            transactionFeeRecycler.setAdapter(transactionflowsAdapter);
            transactionflowsAdapter.notifyDataSetChanged();


        } else if (transactionType == 2) {
            transactionBuySellAdapter = new TransactionBuySellAdapter(getActivity(), summaryDatumList, portFolioData.getDecimals(), currency);
            transactionFeeRecycler.setAdapter(transactionBuySellAdapter);
            transactionBuySellAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Hands the whole fee list to the adapter together with the quarter key ("Q1" to "Q4" or
     * "YTD").
     */
    public void QuartlyFeedataShow(String quarterType) {
        String currency = Utility.getInstance().getCurrencyShort();
        transactionFeeAdapter = new TransactionFeeAdapter(getActivity(), transactionFeeDataList, quarterType, portFolioData.getDecimals(), currency);
        transactionFeeRecycler.setAdapter(transactionFeeAdapter);
        transactionFeeAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the transaction-year list. Picking a year underlines it in the label and requests fees
     * or a summary for that year, depending on transactionFeeInvoke.
     */
    public void popupTransactionFeeYears(final View v) {
        //inflate the layout of popup window
        @SuppressLint("InflateParams") BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tooltip_listview, null);
        //create the popup window
        PopupWindow popupWindow = BubblePopupHelper.create(getActivity(), bubbleLayout);
        int[] loc_int = new int[2];
        v.getLocationInWindow(loc_int);
        bubbleLayout.setArrowDirection(ArrowDirection.TOP);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(600);
        popupWindow.setHeight(((int) getResources().getDimension(R.dimen.edittext_height) * 5));
        popupWindow.showAsDropDown(v, 180, 0);
        final ListView listView = (ListView) bubbleLayout.findViewById(R.id.listView);
        // Reflects the years from the latest TransactionYears reply.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, transactionYearsList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
                                    long id) {
                String year = new String(listView.getItemAtPosition(itemPosition).toString());
                SpannableString s = new SpannableString(year);
                s.setSpan(new UnderlineSpan(), 0, year.length(), 0);
                transactionFeeYears.setText(s);
                if (transactionFeeInvoke) {
                    makeFeeApiCall(year);
                } else {
                    makeTransactionSummaryApiCall(year);
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Paints the segmented quarter control from the status flags. The selected segment gets a
     * filled drawable and white text, and the others get outlined drawables and dark text. With
     * YTD visible, Q4 becomes a middle segment and YTD the right end. The YTD block runs last, so
     * it takes precedence when ytdStatus is set.
     */
    public void fillInflowsQuarterColor() {
        if (q1Status) {
            q1Btn.setBackgroundResource(R.drawable.leftbluefill);
            q2Btn.setBackgroundResource(R.drawable.center_noside_nocolor_fill);
            q3Btn.setBackgroundResource(R.drawable.center_noside_nocolor_fill);
            q4Btn.setBackgroundResource(R.drawable.rightbluenofill);
            q1Btn.setTextColor(getResources().getColor(R.color.white));
            q2Btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            q3Btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            q4Btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            if (ytdBtn.getVisibility() == View.VISIBLE) {
                q4Btn.setBackgroundResource(R.drawable.center_noside_nocolor_fill);
                ytdBtn.setBackgroundResource(R.drawable.rightbluenofill);
                ytdBtn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }

        }
        if (q2Status) {
            q1Btn.setBackgroundResource(R.drawable.leftbluenofill);
            q2Btn.setBackgroundResource(R.drawable.center_noside_blue_fill);
            q3Btn.setBackgroundResource(R.drawable.center_noside_nocolor_fill);
            q4Btn.setBackgroundResource(R.drawable.rightbluenofill);
            q1Btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            q2Btn.setTextColor(getResources().getColor(R.color.white));
            q3Btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            q4Btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            if (ytdBtn.getVisibility() == View.VISIBLE) {
                q4Btn.setBackgroundResource(R.drawable.center_noside_nocolor_fill);
                ytdBtn.setBackgroundResource(R.drawable.rightbluenofill);
                ytdBtn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }


        }
        if (q3Status) {
            q1Btn.setBackgroundResource(R.drawable.leftbluenofill);
            q2Btn.setBackgroundResource(R.drawable.center_noside_nocolor_fill);
            q3Btn.setBackgroundResource(R.drawable.center_noside_blue_fill);
            q4Btn.setBackgroundResource(R.drawable.rightbluenofill);
            q1Btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            q2Btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            q3Btn.setTextColor(getResources().getColor(R.color.white));
            q4Btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            if (ytdBtn.getVisibility() == View.VISIBLE) {
                q4Btn.setBackgroundResource(R.drawable.center_noside_nocolor_fill);
                ytdBtn.setBackgroundResource(R.drawable.rightbluenofill);
                ytdBtn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        }
        if (q4Status) {
            q1Btn.setBackgroundResource(R.drawable.leftbluenofill);
            q2Btn.setBackgroundResource(R.drawable.center_noside_nocolor_fill);
            q3Btn.setBackgroundResource(R.drawable.center_noside_nocolor_fill);
            q4Btn.setBackgroundResource(R.drawable.rightbluefill);
            q1Btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            q2Btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            q3Btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            q4Btn.setTextColor(getResources().getColor(R.color.white));
            if (ytdBtn.getVisibility() == View.VISIBLE) {
                q4Btn.setBackgroundResource(R.drawable.center_noside_blue_fill);
                ytdBtn.setBackgroundResource(R.drawable.rightbluenofill);
                ytdBtn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        }

        if (ytdBtn.getVisibility() == View.VISIBLE) {
            if (ytdStatus) {
                q1Btn.setBackgroundResource(R.drawable.leftbluenofill);
                q2Btn.setBackgroundResource(R.drawable.center_noside_nocolor_fill);
                q3Btn.setBackgroundResource(R.drawable.center_noside_nocolor_fill);
                q4Btn.setBackgroundResource(R.drawable.center_noside_nocolor_fill);
                ytdBtn.setBackgroundResource(R.drawable.rightbluefill);
                q1Btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                q2Btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                q3Btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                q4Btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                ytdBtn.setTextColor(getResources().getColor(R.color.white));
            }
        }

    }

    /**
     * Moves the year part of a date of the form d/m/y back by three and keeps the day and month
     * parts as they are. For example, a year part of 2010 becomes 2007. A null or empty input
     * returns "".
     */
    private String getOldyearsDate(String strdate) {
        String fromdate = "";
        if (strdate != null && !strdate.equals("")) {
            String dateParts[] = strdate.split("/");
            int year = Integer.parseInt(dateParts[2]);
            year -= 3;
            String years = String.valueOf(year);
            fromdate = dateParts[0] + "/" + dateParts[1] + "/" + years;
            return fromdate;
        }
        return fromdate;
    }

    /**
     * Opens the report download screen through HomeActivity, passing the login, the portfolio and
     * the chosen report id.
     */
    public void loadNextFragment(int report_id) {
        ((HomeActivity) getActivity()).OnLoadChildFragment(getString(R.string.lbl_report), "FRAGMENT_DOWNLOADREPORT_CHART", "FRAGMENT_PORTFOLIO_LIST", OverviewDownloadReportFragment.InstantiateFragment(loginData, portFolioData, report_id));
    }

}
