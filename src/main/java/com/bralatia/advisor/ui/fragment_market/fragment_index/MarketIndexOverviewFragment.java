/*
 * Shows an index instrument's overview page: a one-year price chart, detail figures, the top
 * gaining and losing constituents and, while its market is open, a live quote. Loading runs as a
 * fixed chain in which each branch of onResponse sends the next request: history, then detail,
 * then winners, then losers, then live data. All five requests report back to this same listener.
 * The single REQUEST_TYPE field is set just before each request, and it decides how the next
 * response is parsed and which step follows. The detail step fills QuoteShort and isMarketOpen,
 * which the later quote requests depend on. The history step hands its data to a background task
 * that builds the chart.
 */
package com.bralatia.advisor.ui.fragment_market.fragment_index;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.bralatia.advisor.R;
import com.bralatia.advisor.communication.APIResponseListener;
import com.bralatia.advisor.communication.ServerCommunication;
import com.bralatia.advisor.models.ChartRenderingModel;
import com.bralatia.advisor.models.ConstituentsWinnerModel;
import com.bralatia.advisor.models.IndexHistoryModel;
import com.bralatia.advisor.models.IndexOverviewModel;
import com.bralatia.advisor.models.LoginModel;
import com.bralatia.advisor.models.MarketLiveDataModel;
import com.bralatia.advisor.models.MarketModel;
import com.bralatia.advisor.ui.activties.HomeActivity;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.FilterUtility;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.ShinobiChartUtility;
import com.bralatia.advisor.utils.Utility;
import com.shinobicontrols.charts.ChartView;
import com.shinobicontrols.charts.Series;
import com.shinobicontrols.charts.ShinobiChart;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be hosted by HomeActivity, whose title text it overwrites. Its arguments must hold a
 * parcelable under KEY_USER_DETAILS and the instrument as a JSON string under KEY_DATA. Responses
 * for every request in the chain arrive through the APIResponseListener methods below.
 */
public class MarketIndexOverviewFragment extends Fragment implements APIResponseListener {

    /* Bind View Components.*/
    @BindView(R.id.InstrumentNameTxt)
    public TextView InstrumentNameTxt;

    @BindView(R.id.isinNr)
    public TextView isinNrTxtview;

    @BindView(R.id.trade_date)
    public TextView tradeDateTxtview;

    @BindView(R.id.close)
    public TextView closeTxtview;

    @BindView(R.id.priceRealtime)
    public TextView priceRealtimeTxtview;

    @BindView(R.id.changePercentRealtime)
    public TextView changeRealtimeTxtview;

    @BindView(R.id.fiftytwo_week)
    public TextView fiftytwoWeekTxt;

    @BindView(R.id.returnthree_year)
    public TextView returnthreeYearTxt;

    @BindView(R.id.index_positive_instrument)
    public TextView indexPositiveInstrumentTxt;

    @BindView(R.id.index_negative_instrument)
    public TextView indexNegativeInstrumentTxt;

    @BindView(R.id.moving_up)
    public TextView movingUpTxt;

    @BindView(R.id.moving_down)
    public TextView movingDownTxt;

    @BindView(R.id.ScrollLayout)
    public ScrollView mScrollLayout;

    @BindView(R.id.index_chart_container)
    protected FrameLayout mFrameLayout;

    @BindView(R.id.change_text)
    public TextView changeText;

    @BindView(R.id.order)
    public ImageView orderImg;

    @BindView(R.id.separatorTxt)
    public TextView seperatorTxt;

    /**
     * Released in onDestroy; the bound views are usable only between onCreateView and then.
     */
    private Unbinder mUnbinder;
    /**
     * Shared by the whole load chain: makeIndexHistoryCall creates it, the chart task reuses it
     * when one is held, and onResponse, the error callbacks and the chart task dismiss it.
     */
    private ProgressDialog dialog;
    /**
     * The detail, live and history models are kept so setLivedataToview can update the detail
     * values in place; onDestroy clears them.
     */
    private IndexOverviewModel indexOverviewModelData = null;
    /**
     * The instrument passed in through KEY_DATA. It is null until onCreateView runs, which keeps
     * setUserVisibleHint from sending requests before then.
     */
    private MarketModel.Datum marketData;
    private IndexHistoryModel indexHistoryModel;
    /**
     * Detail payload shown on screen; live responses write their values into its live data and
     * then redraw from it.
     */
    private IndexOverviewModel.Indexdatum displayData = null;
    protected ChartView chartView;
    private ShinobiChart shinobiChart;
    private LoginModel.Data loginData;
    /**
     * Says which response the listener expects next, and is 0 before the first request. Each
     * request method sets it right before sending, so a response is routed by whichever request
     * was sent last.
     */
    private int REQUEST_TYPE = 0;
    private int REQUEST_INDEX = 101;
    private int REQUEST_DETAIL = 102;
    private int REQUEST_LIVEDATA = 103;
    private int REQUEST_WINNER = 104;
    private int REQUEST_LOSER = 105;

    private double performanceXminQuater = (double) 0;
    private double performanceXmaxQuater = 8;
    /**
     * Y-axis bounds, written on the chart task's background thread from the entries FilterUtility
     * picks as minimum and maximum.
     */
    private double closeYmin = 0;
    private double closeYmax = 0;
    /**
     * These keep values from an earlier load when the new history's min or max date entry has no
     * date.
     */
    private Date assetDateXmin = null;
    private Date assetDateXmax = null;
    /**
     * Short quote symbol taken from the detail response. The winner, loser and live requests
     * append it, so they must run after the detail step.
     */
    private String QuoteShort = "";
    private MarketLiveDataModel marketliveDataModel = null;
    private String currencyShort = "";
    /**
     * Set to true by a detail response saying the market is open, and never set back to false
     * here. It gates the live request after the loser step.
     */
    private boolean isMarketOpen = false;

    public MarketIndexOverviewFragment() {

    }

    /**
     * Callers must set the arguments before the fragment is attached, because onCreateView reads
     * them without a check.
     */
    public static MarketIndexOverviewFragment InstantiateFragment() {
        return new MarketIndexOverviewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_index_overview, container, false);
        // Binding must come before any view is touched; every response branch writes to these
        // fields.
        mUnbinder = ButterKnife.bind(this, view);

        /* Hide Keyboard on Edit Text fields*/
        Utility.getInstance().hideKeyboard(getActivity());

        // Both arguments are required, since getArguments() is dereferenced directly. loginData
        // supplies the token for the history and detail requests.
        loginData = getArguments().getParcelable("KEY_USER_DETAILS");
        String detailString = this.getArguments().getString("KEY_DATA");
        marketData = new Gson().fromJson(detailString, MarketModel.Datum.class);

        // A blank instrument name leaves the activity title as it was. The chain starts here only
        // if the page is already visible; otherwise setUserVisibleHint starts it once the page is
        // shown.
        if (marketData != null) {
            if (!marketData.getInstrumentReturnData().getInstrumentName().equals("")) {
                ((HomeActivity) getActivity()).titleText.setText(marketData.getInstrumentReturnData().getInstrumentName());
            }
            if (getUserVisibleHint()) {
                makeIndexHistoryCall();
            }
        }


        return view;
    }

    /* Reload the data when the page becomes visible */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the whole chain runs again from the history request.
        // Before that, any queued XML requests tagged with the host activity are cancelled.
        if (isVisibleToUser) {

            if (GlobalClass.XMLrequestQue != null) {
                if (getActivity() != null) {
                    GlobalClass.XMLrequestQue.cancelAll(getActivity());
                }
            }

            // When this is called before onCreateView, marketData is still null and nothing is
            // requested.
            if (marketData != null) {
                if (!marketData.getInstrumentReturnData().getInstrumentName().equals("")) {
                    ((HomeActivity) getActivity()).titleText.setText(marketData.getInstrumentReturnData().getInstrumentName());
                }

                makeIndexHistoryCall();
            }
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A ranking of one sends its QUOTE as an object; the winner model reads a list.
            JSONObject quoteList = response.optJSONObject("INFOTECXML") != null ? response.optJSONObject("INFOTECXML").optJSONObject("QUOTELIST") : null;
            // If INFOTECXML or QUOTELIST is missing, nothing changes. When QUOTE is already an
            // array, optJSONObject returns null and it is left alone, so only a lone object is
            // wrapped: {QUOTE:{...}} becomes {QUOTE:[{...}]}. This runs before the branch choice,
            // so it applies to every response type.
            if (quoteList != null && quoteList.optJSONObject("QUOTE") != null) quoteList.put("QUOTE", new JSONArray().put(quoteList.optJSONObject("QUOTE")));

            // History step: the chart is built only when parsing yields a model, but the detail
            // request is sent either way so the chain continues.
            if (REQUEST_TYPE == REQUEST_INDEX) {
                indexHistoryModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), IndexHistoryModel.class);
                if (indexHistoryModel != null) {
                    calculateMarketIndex();
                }
                makeInstrumentDetailApiCall();
            } else if (REQUEST_TYPE == REQUEST_DETAIL) {

                // Detail step: the scroll content appears only once detail data exists.
                // setdataToview must run before setdataToSecondview, because it sets currencyShort
                // for the 52-week text. It must also run before the winner call, because it sets
                // QuoteShort.
                indexOverviewModelData = Utility.getInstance().getGsonObject().fromJson(response.toString(), IndexOverviewModel.class);
                if (indexOverviewModelData != null) {
                    mScrollLayout.setVisibility(View.VISIBLE);
                    displayData = indexOverviewModelData.getData();
                    setdataToview(displayData);
                    setdataToSecondview();
                }

                makeWinnersAPICall();

            } else if (REQUEST_TYPE == REQUEST_WINNER) {

                /* Parse The XML data using GSON. */
                GsonBuilder gsonBuilder = new GsonBuilder();
                // Winner step: the loop acts only on the first entry, so only that entry's name is
                // used. An empty or missing list, or a blank name, keeps the most-positive name
                // already set from the detail data.
                gsonBuilder.registerTypeAdapter(MarketLiveDataModel.class, new ConstituentsWinnerModel().new DataStateDeserializer());

                String input = response.toString();
                Gson gson = gsonBuilder.create();

                ConstituentsWinnerModel constituentsWinnerModel = gson.fromJson(input, ConstituentsWinnerModel.class);

                if (constituentsWinnerModel != null) {
                    if (constituentsWinnerModel.getData().getQuoteListArray() != null) {
                        List<ConstituentsWinnerModel.QuoteData> quoteDataList = constituentsWinnerModel.getData().getQuoteListArray().getQuoteList();
                        if (quoteDataList != null && quoteDataList.size() > 0) {
                            for (int i = 0; i < quoteDataList.size(); i++) {

                                if (i == 0) {
                                    String nameData = quoteDataList.get(i).getName();
                                    if (nameData != null && !nameData.equals("")) {
                                        indexPositiveInstrumentTxt.setText(nameData);
                                    }
                                }
                            }
                        }
                    }
                }

                // This is sent whatever the winner response held, so the loser step always follows
                // a parsed winner response.
                makeLosersAPICall();

            } else if (REQUEST_TYPE == REQUEST_LOSER) {
                /* Parse The XML data using GSON. */
                GsonBuilder gsonBuilder = new GsonBuilder();
                // Loser step mirrors the winner step and fills the most-negative name field
                // instead.
                gsonBuilder.registerTypeAdapter(MarketLiveDataModel.class, new ConstituentsWinnerModel().new DataStateDeserializer());

                String input = response.toString();
                Gson gson = gsonBuilder.create();

                ConstituentsWinnerModel constituentsWinnerModel = gson.fromJson(input, ConstituentsWinnerModel.class);

                if (constituentsWinnerModel != null) {
                    if (constituentsWinnerModel.getData().getQuoteListArray() != null) {
                        List<ConstituentsWinnerModel.QuoteData> quoteDataList = constituentsWinnerModel.getData().getQuoteListArray().getQuoteList();
                        if (quoteDataList != null && quoteDataList.size() > 0) {
                            for (int i = 0; i < quoteDataList.size(); i++) {

                                if (i == 0) {
                                    String nameData = quoteDataList.get(i).getName();
                                    if (nameData != null && !nameData.equals("")) {
                                        indexNegativeInstrumentTxt.setText(nameData);
                                    }
                                }
                            }
                        }
                    }
                }

                // Live data is requested only for an open market with a known symbol; otherwise
                // the chain ends here.
                if (isMarketOpen && QuoteShort != null && !QuoteShort.equals("")) {
                    makeLiveDataRequest(QuoteShort);
                }

            } else if (REQUEST_TYPE == REQUEST_LIVEDATA) {

                /* Parse The XML data using GSON. */
                GsonBuilder gsonBuilder = new GsonBuilder();
                // Live step: the parsed model may be null, and setLivedataToview ignores a null
                // model.
                gsonBuilder.registerTypeAdapter(MarketLiveDataModel.class, new MarketLiveDataModel().new DataStateDeserializer());

                String input = response.toString();
                Gson gson = gsonBuilder.create();

                marketliveDataModel = gson.fromJson(input, MarketLiveDataModel.class);

                setLivedataToview(marketliveDataModel);
            }

            // Runs after every branch, including the history step, whose chart task may still be
            // drawing. The reference is kept; only the error callbacks and onDestroy set it to
            // null.
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // getString needs an attached fragment, so a parse failure after detach is only
            // printed.
            if (isAdded()) onError(getString(R.string.unknown_exception));
        }
    }

    @Override
    public void onVolleyError(VolleyError error) {
        // A network failure ends the chain, since no further request is sent. The dialog reference
        // is cleared, so a later chart task opens a new one.
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utility.getInstance().handleVolleyError(error, getActivity());
    }

    @Override
    public void onError(String errorDescription) {

        // Also reached from onResponse when any step throws; the alert is shown after the dialog
        // is gone.
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utility.getInstance().showAlertPopUp(errorDescription, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offers an options menu only while this fragment is visible.
        setHasOptionsMenu(isVisible());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive the fragment; the cleared models drop the
        // last loaded data.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        indexOverviewModelData = null;
        marketliveDataModel = null;
        indexHistoryModel = null;
        mUnbinder.unbind();
        mUnbinder = null;
    }

    private void makeIndexHistoryCall() {

        // The type must be set before sending so the response goes to the history branch. A new
        // dialog replaces any held one each time the chain restarts. For example, instrument id 42
        // requests BASE_URL + "/api/Instruments/42/HistoricalData/1y".
        REQUEST_TYPE = REQUEST_INDEX;
        dialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);

        int id = marketData.getInstrumentReturnData().getInstrumentId();

        ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL + "/api/Instruments/" + id + "/HistoricalData/1y", loginData.getToken(), this);
    }

    private void makeInstrumentDetailApiCall() {

        // No dialog is shown for this step. For example, id 42 requests BASE_URL +
        // "/api/Instruments/42/Detail" with the same token as the history call.
        REQUEST_TYPE = REQUEST_DETAIL;

        int id = marketData.getInstrumentReturnData().getInstrumentId();

        ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL + "/api/Instruments/" + id + "/Detail", loginData.getToken(), this);
    }

    private void makeWinnersAPICall() {
        // The winner and loser requests differ only in the prefix placed before QuoteShort, .PG.
        // versus .PL.; for example, QuoteShort "ABC" gives Symbol=.PG.ABC. An empty QuoteShort
        // leaves just the prefix.
        REQUEST_TYPE = REQUEST_WINNER;
        String uri = Constants.BASE_URL + "/XML/Quote.xml?username=" + GlobalClass.marketMapUserName + "&password=" + GlobalClass.marketMapPassword + "&usergroup=" + GlobalClass.marketMapGroup + "&Fields=instrument,name,county,market,isin,cur,type,country,issuancecountry,coupon,date,time,last,netchg,pctchng,pclose,bid,ask,volume,onemavgvolume&Symbol=.PG." + QuoteShort;
        ServerCommunication.getInstance().makeXmlReadRequest(getActivity(), uri, this);
    }

    private void makeLosersAPICall() {
        REQUEST_TYPE = REQUEST_LOSER;
        String uri = Constants.BASE_URL + "/XML/Quote.xml?username=" + GlobalClass.marketMapUserName + "&password=" + GlobalClass.marketMapPassword + "&usergroup=" + GlobalClass.marketMapGroup + "&Fields=instrument,name,county,market,isin,cur,type,country,issuancecountry,coupon,date,time,last,netchg,pctchng,pclose,bid,ask,volume,onemavgvolume&Symbol=.PL." + QuoteShort;
        ServerCommunication.getInstance().makeXmlReadRequest(getActivity(), uri, this);
    }

    private void makeLiveDataRequest(String QuoteShort) {

        try {
            // Unlike the winner and loser requests, this one goes to marketMapBaseUri, passes the
            // symbol unprefixed as CSSymbol and asks for fewer fields. The parameter shadows the
            // field, and its one caller passes the field itself.
            REQUEST_TYPE = REQUEST_LIVEDATA;

            String uri = GlobalClass.marketMapBaseUri + "/Quote.xml?CSSymbol=" + QuoteShort + "&UserName=" + GlobalClass.marketMapUserName + "&Password=" + GlobalClass.marketMapPassword + "&UserGroup=" + GlobalClass.marketMapGroup + "&Fields=instrument,name,market,isin,date,time,last,netchg,pctchng,pclose,bid,ask,volume";
            ServerCommunication.getInstance().makeXmlReadRequest(getActivity(), uri, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void calculateMarketIndex() {

        // The chart view is recreated before the task runs. The task is always asked for the
        // performance-variation type.
        initialiseChartView(mFrameLayout);
        new ChartRendererTask().execute(Constants.CHART_ENUM.PERFORMANCE_VARIATION.getChartType());
    }

    /**
     * Computes axis ranges and series off the UI thread from indexHistoryModel, then installs them
     * on shinobiChart on the UI thread. It reads the fragment's fields directly, so the history
     * model and chart must still be set while it runs.
     */
    private class ChartRendererTask extends AsyncTask<String, String, ChartRenderingModel> {
        private ShinobiChartUtility shinobiChartUtility;

        @Override
        protected void onPreExecute() {

            // The held dialog is reused when one exists, which is normally the case when the task
            // starts from the history response.
            if (dialog == null) {
                dialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
            }
            shinobiChartUtility = new ShinobiChartUtility();
        }

        @Override
        protected ChartRenderingModel doInBackground(String... charts) {

            ChartRenderingModel chartRenderingModel = null;
            IndexHistoryModel.Datum minData, maxData;
            IndexHistoryModel.Datum minXdate, maxXDate;

            try {
                // Only the performance-variation type is drawn; any other type returns null. The
                // close values of the min and max entries pass through generateYAxisRange to
                // become the Y bounds, and the earliest and latest entries give the X dates.
                if (charts[0].equalsIgnoreCase(Constants.CHART_ENUM.PERFORMANCE_VARIATION.getChartType())) {
                    minData = FilterUtility.getInstance().getMinMarketIndexStats(indexHistoryModel.getData());
                    maxData = FilterUtility.getInstance().getMaxMarketIndexStats(indexHistoryModel.getData());
                    minXdate = FilterUtility.getInstance().getMinMarketIndexDate(indexHistoryModel.getData());
                    maxXDate = FilterUtility.getInstance().getMaxMarketIndexDate(indexHistoryModel.getData());

                    if (minData.getClose() != null) {
                        closeYmin = Utility.getInstance().generateYAxisRange(minData.getClose());
                    }

                    if (maxData.getClose() != null) {
                        closeYmax = Utility.getInstance().generateYAxisRange(maxData.getClose());
                    }

                    if (minXdate.getxAxisDate() != null) {
                        assetDateXmin = minXdate.getxAxisDate();
                    }
                    if (maxXDate.getxAxisDate() != null) {
                        assetDateXmax = maxXDate.getxAxisDate();
                    }

                    // Colours are passed as hex strings from Integer.toHexString, which gives the
                    // ARGB int without a '#'; for example, opaque 0xFF112233 becomes "ff112233".
                    // The primary colour, black and the red colour are passed in that order.
                    chartRenderingModel = shinobiChartUtility.drawMarketIndexChart(assetDateXmin, assetDateXmax, closeYmin, closeYmax, indexHistoryModel.getData(), Integer.toHexString(ContextCompat.getColor(getActivity(),
                            R.color.colorPrimary)), Integer.toHexString(ContextCompat.getColor(getContext(), android.R.color.black)), Integer.toHexString(ContextCompat.getColor(getContext(), R.color.common_red_color)));
                }

            } catch (Exception ex) {
                // Any failure leaves chartRenderingModel null, and that null is what onPostExecute
                // receives.
                ex.printStackTrace();
            }
            return chartRenderingModel;
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }

        @Override
        protected void onPostExecute(ChartRenderingModel chartRenderingModel) {

            try {
                // A null model makes this first call throw. The exception is caught, the chart
                // stays empty and the dialog is not dismissed here.
                shinobiChart.setXAxis(chartRenderingModel.getxAxis());
                shinobiChart.setYAxis(chartRenderingModel.getyAxis());

                for (Series serie : chartRenderingModel.getSeriesList()) {
                    shinobiChart.addSeries(serie);
                }
                // The plot area and the outer background both use the primary colour; redrawChart
                // applies the new axes and series.
                shinobiChart.getStyle().setPlotAreaBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                shinobiChart.getStyle().setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                shinobiChart.redrawChart();
                if (dialog != null)
                    dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initialiseChartView(FrameLayout mFrameLayout) {

        try {
            // Old chart views are removed first, since this runs again on every reload.
            if (mFrameLayout.getChildCount() > 0)
                mFrameLayout.removeAllViews();

            chartView = new ChartView(getActivity());
            mFrameLayout.addView(chartView);
            shinobiChart = chartView.getShinobiChart();
            shinobiChart.setTrialKey("2131755067");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the price, ISIN, trade time and change views, and records currencyShort, isMarketOpen
     * and QuoteShort for later steps. It runs again after each live update. A null argument does
     * nothing, but getLiveData() is dereferenced without a check.
     */
    public void setdataToview(IndexOverviewModel.Indexdatum displayData) {

        if (displayData != null) {

            // currencyShort keeps its earlier value when the currency is missing. The close text
            // is the addCommas output, a space and that currency.
            if (displayData.getCurrency() != null) {
                currencyShort = displayData.getCurrency().getCurrencyShort();
            }

            if (displayData.getLiveData().getPriceRealtime() == null) {
                closeTxtview.setText("");
            } else {
                String priceRealTime = Utility.getInstance().addCommas(displayData.getLiveData().getPriceRealtime());
                closeTxtview.setText(priceRealTime + " " + currencyShort);

            }

            if (displayData.getIsinNr() == null) {
                isinNrTxtview.setText("");
            } else {
                // The ISIN is also written to the shared GlobalClass field.
                GlobalClass.market_index_overview_isinNr = displayData.getIsinNr();
                isinNrTxtview.setText(displayData.getIsinNr());
            }

            if (displayData.getLiveData().getLastTrade() == null) {
                tradeDateTxtview.setText("");
            } else {
                tradeDateTxtview.setText(Utility.getInstance().getConvertedMarketTime(displayData.getLiveData().getLastTrade()));
            }

            /* Show Data & Change Price according to realTime Values.*/

            if (displayData.getLiveData().getChangeRealtime() == null) {
                priceRealtimeTxtview.setText("");
            } else {
                // A negative change turns the price, percent and separator red with a down arrow.
                // Zero or positive turns them green with an up arrow.
                if (displayData.getLiveData().getChangeRealtime() < 0) {
                    priceRealtimeTxtview.setTextColor(getActivity().getResources().getColor(R.color.common_red_color));
                    changeRealtimeTxtview.setTextColor(getActivity().getResources().getColor(R.color.common_red_color));
                    seperatorTxt.setTextColor(getActivity().getResources().getColor(R.color.common_red_color));
                    orderImg.setImageResource(R.drawable.ic_arrow_down_red_market);
                } else {
                    priceRealtimeTxtview.setTextColor(getActivity().getResources().getColor(R.color.common_green_color));
                    changeRealtimeTxtview.setTextColor(getActivity().getResources().getColor(R.color.common_green_color));
                    seperatorTxt.setTextColor(getActivity().getResources().getColor(R.color.common_green_color));
                    orderImg.setImageResource(R.drawable.ic_arrow_up_green_market);
                }

                String priceRealtimeVal = Utility.getInstance().addCommas(displayData.getLiveData().getChangeRealtime());

                priceRealtimeTxtview.setText(priceRealtimeVal);

            }

            if (displayData.getLiveData().getChangePercentRealtime() == null) {
                changeRealtimeTxtview.setText("");
            } else {
                // The percent check runs after the absolute one and sets the same colours and
                // arrow, so it wins when the signs disagree. For example, change -0.5 with percent
                // 0.0 leaves the views green.
                if (displayData.getLiveData().getChangePercentRealtime() < 0) {
                    changeRealtimeTxtview.setTextColor(getActivity().getResources().getColor(R.color.common_red_color));
                    priceRealtimeTxtview.setTextColor(getActivity().getResources().getColor(R.color.common_red_color));
                    seperatorTxt.setTextColor(getActivity().getResources().getColor(R.color.common_red_color));
                    orderImg.setImageResource(R.drawable.ic_arrow_down_red_market);
                } else {
                    changeRealtimeTxtview.setTextColor(getActivity().getResources().getColor(R.color.common_green_color));
                    priceRealtimeTxtview.setTextColor(getActivity().getResources().getColor(R.color.common_green_color));
                    seperatorTxt.setTextColor(getActivity().getResources().getColor(R.color.common_green_color));
                    orderImg.setImageResource(R.drawable.ic_arrow_up_green_market);
                }

                String changePercentRealTime = Utility.getInstance().addCommas(displayData.getLiveData().getChangePercentRealtime());

                // The percent text is the addCommas output followed by "%".
                changeRealtimeTxtview.setText(changePercentRealTime + "%");


            }

            // A false or missing flag leaves isMarketOpen unchanged, so once set it stays true for
            // the fragment's life.
            if (displayData.getMarketOpen() != null && displayData.getMarketOpen()) {
                isMarketOpen = true;
            }

            // A missing symbol keeps the previous QuoteShort.
            if (displayData.getQuoteShort() != null) {
                QuoteShort = displayData.getQuoteShort();
            }

        }
    }

    /**
     * Fills the name, 52-week range, three-year return and the four constituent names from
     * marketData and displayData. It relies on setdataToview having set currencyShort first. Null
     * or blank values show as empty text, but getInstrumentReturn() is dereferenced without a
     * check.
     */
    public void setdataToSecondview() {

        if (marketData.getInstrumentReturnData().getInstrumentName().equals("")) {
            InstrumentNameTxt.setText("");
        } else {
            InstrumentNameTxt.setText(marketData.getInstrumentReturnData().getInstrumentName());
        }

        if (displayData != null) {
            if (displayData.getInstrumentReturn().getFiftyTwoWeekLow() == null || displayData.getInstrumentReturn().getFiftyTwoWeekHigh() == null) {
                fiftytwoWeekTxt.setText("");
            } else {
                String minvalue = Utility.getInstance().addCommas(displayData.getInstrumentReturn().getFiftyTwoWeekLow());
                String maxValue = Utility.getInstance().addCommas(displayData.getInstrumentReturn().getFiftyTwoWeekHigh());
                // The text reads "<low> - <high> <currency>", with each bound formatted by
                // addCommas; if either bound is missing, the whole field is left empty.
                fiftytwoWeekTxt.setText(minvalue + " - " + maxValue + " " + currencyShort);
            }

            if (displayData.getInstrumentReturn().getReturn3y() == null) {
                returnthreeYearTxt.setText("");
            } else {
                String returnthreeYear = Utility.getInstance().addCommas(displayData.getInstrumentReturn().getReturn3y());
                returnthreeYearTxt.setText(returnthreeYear + "%");
            }

            // These names may later be replaced by the winner and loser responses.
            if (displayData.getIndexMostPositiveInstrument() == null || displayData.getIndexMostPositiveInstrument().equals("")) {
                indexPositiveInstrumentTxt.setText("");
            } else {
                indexPositiveInstrumentTxt.setText(displayData.getIndexMostPositiveInstrument());

            }

            if (displayData.getIndexMostNegativeInstrument() == null || displayData.getIndexMostNegativeInstrument().equals("")) {
                indexNegativeInstrumentTxt.setText("");
            } else {
                indexNegativeInstrumentTxt.setText(displayData.getIndexMostNegativeInstrument());
            }


            if (displayData.getIndexMostMovingUp() == null || displayData.getIndexMostMovingUp().equals("")) {
                movingUpTxt.setText("");
            } else {
                movingUpTxt.setText(displayData.getIndexMostMovingUp());
            }


            if (displayData.getIndexMostMovingDown() == null || displayData.getIndexMostMovingDown().equals("")) {
                movingDownTxt.setText("");
            } else {
                movingDownTxt.setText(displayData.getIndexMostMovingDown());
            }

        }


    }

    /**
     * Merges a live quote into displayData and redraws through setdataToview. Only a quote that
     * deserializes as a single JsonObject is used; anything else leaves the views untouched.
     * Values are written only when the quote's instrument equals displayData's QuoteShort.
     */
    public void setLivedataToview(MarketLiveDataModel livedata) {

        if (livedata != null) {
            try {

                Object quoteObject = livedata.getINFOTECXML().getQuoteData();
                MarketLiveDataModel.QUOTE quote;

                if (quoteObject instanceof JsonObject) {
                    final Type type = new TypeToken<MarketLiveDataModel.QUOTE>() {
                    }.getType();
                    quote = new Gson().fromJson(quoteObject.toString(), type);
                    if (quote != null) {
                        if (quote.getInstrument() != null && !quote.getInstrument().equals("")) {
                            if (displayData != null) {

                                if (displayData.getQuoteShort() != null) {

                                    String quoteShort = displayData.getQuoteShort();

                                    if (quoteShort != null && !quoteShort.equals("")) {

                                        if (quote.getInstrument().equals(quoteShort)) {

                                            // Percent and net change go through string
                                            // concatenation and Double.valueOf. A value that does
                                            // not parse throws, the exception is caught below, and
                                            // the remaining writes and the redraw are skipped.
                                            String changePercentRealTimeVal = "" + quote.getPctchng();
                                            if (changePercentRealTimeVal != null && !changePercentRealTimeVal.equals("")) {
                                                displayData.getLiveData().setChangePercentRealtime(Double.valueOf(changePercentRealTimeVal));
                                            }

                                            String changeRealTimeValue = "" + quote.getNetchg();
                                            if (changeRealTimeValue != null && !changeRealTimeValue.equals("")) {
                                                displayData.getLiveData().setChangeRealtime(Double.valueOf(changeRealTimeValue));
                                            }

                                            String dateVal = quote.getDate();
                                            String timeVal = quote.getTime();

                                            if (dateVal != null && !dateVal.equals("")) {
                                                // Date and time are joined with a "T" between them,
                                                // the form setdataToview passes to
                                                // getConvertedMarketTime.
                                                String dateString = dateVal + "T" + timeVal;
                                                displayData.getLiveData().setLastTrade(dateString);
                                            }

                                            String lastValue = "" + quote.getLast();
                                            double lastValueDouble = 0.0;
                                            if (lastValue != null && !lastValue.equals("")) {
                                                lastValueDouble = Double.valueOf(lastValue);

                                            }


                                            String bidValue = "" + quote.getBid();
                                            double bidValueDouble = 0.0;
                                            if (bidValue != null && !bidValue.equals("")) {
                                                bidValueDouble = Double.valueOf(bidValue);
                                            }


                                            // The previous close falls back to 0.0 when missing or
                                            // empty before CalculatePriceRealTime combines last,
                                            // bid and previous close into the realtime price.
                                            String pcloseValue = quote.getPclose();
                                            double pcloseValueDouble = 0.0;
                                            if (pcloseValue != null && !pcloseValue.equals("")) {
                                                pcloseValueDouble = Double.valueOf(pcloseValue);
                                            }

                                            double computedData = Utility.getInstance().CalculatePriceRealTime(lastValueDouble, bidValueDouble, pcloseValueDouble);

                                            displayData.getLiveData().setPriceRealtime(computedData);


                                        }
                                    }
                                }//ends quote short

                                // The redraw runs whenever displayData exists, even when the quote
                                // was for another symbol and nothing changed.
                                if (displayData != null) {
                                    setdataToview(displayData);
                                }

                            }
                        }
                    }//ends quote
                }//ends JSON object
            } catch (Exception ex) {
                // Any failure here is only printed; no error popup is shown.
                ex.printStackTrace();
            }
        }//ends livedata


    }
}
