/*
 * Shows the positions held in one portfolio, with header totals, a user-chosen sort order and a
 * popup of downloadable reports. onCreateView reads the portfolio (JSON under KEY_DATA) and the
 * login data from the arguments; once the page is visible with its view bound, setUserVisibleHint
 * sets up the list and requests the positions. onResponse parses the reply, calculateValues fills
 * running totals and the header, and the list is sorted and handed to a new adapter. The share
 * menu button opens a bubble popup and requests the report list, which onResponse turns into
 * choices that open the download-report fragment. Both requests report back to this fragment, and
 * REQUEST_TYPE, set just before each request, decides how onResponse reads the reply.
 */
package com.bralatia.advisor.ui.fragmentportfolio;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.bralatia.advisor.adapters.PortfolioHoldingsAdapter;
import com.bralatia.advisor.adapters.SortByAdapter;
import com.bralatia.advisor.communication.APIResponseListener;
import com.bralatia.advisor.communication.ServerCommunication;
import com.bralatia.advisor.models.LoginModel;
import com.bralatia.advisor.models.PortfolioHoldingsModel;
import com.bralatia.advisor.models.PortfolioListModel;
import com.bralatia.advisor.models.ReportOverviewModel;
import com.bralatia.advisor.models.SettingModel;
import com.bralatia.advisor.ui.activties.HomeActivity;
import com.bralatia.advisor.ui.activties.SettingActivity;
import com.bralatia.advisor.ui.fragments.OverviewDownloadReportFragment;
import com.bralatia.advisor.ui.fragments.ProgressDialogFragment;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.FilterUtility;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PortfolioHoldingsFragment extends Fragment implements APIResponseListener {

    /**
     * The bound view fields are assigned directly by PortfolioHoldingsFragment_ViewBinding, so
     * they cannot be private; they are null again after onDestroyView.
     */
    @BindView(R.id.holdings_recylerview)
    protected RecyclerView mHoldingsRecyclerView;

    @BindView(R.id.assets_total_value)
    protected TextView totalAssetsTextView;

    @BindView(R.id.date_text)
    protected TextView dateTextView;

    @BindView(R.id.percentage)
    protected TextView percentageAssetsTextView;

    @BindView(R.id.sort_by_imageview)
    ImageView sortByImageView;

    private PortfolioHoldingsAdapter portfolioHoldingsAdapter;

    /**
     * Rows in display order; replaced by the result of sortHoldingsBy after each holdings reply
     * and after each accepted sort change.
     */
    private List<PortfolioHoldingsModel.Datum> portfolioHoldingsList = null;

    private LoginModel.Data loginData;

    /**
     * Parsed from the KEY_DATA argument; it supplies the portfolio id, position date, reference
     * currency and inception dates.
     */
    private PortfolioListModel.Datum portFolioData;

    private PortfolioHoldingsModel portfolioHoldingsModel;

    private ProgressDialogFragment progessDialogFragment;

    private Fragment mFragment;

    private Unbinder mUnbinder;

    /**
     * One progress dialog serves both requests; onResponse, onVolleyError and onError dismiss it
     * and clear it.
     */
    private ProgressDialog dialog;

    private ReportOverviewModel reportOverviewModel = null;
    /**
     * Rebuilt on every share-button tap; the report reply fills the ListView inside it.
     */
    private BubbleLayout bubbleLayout;
    private PopupWindow popupWindow;
    /**
     * Sort state: sortBYPosition indexes the holdings sort array, sortOrder is 1 for ascending and
     * 2 for descending, and the temp fields hold the open dialog's pending choice.
     */
    private int sortBYPosition = 0;
    private int tempSortBY = -1;
    private String tempSortName = "";
    private String sortName = "TreeNodeSort";
    private int sortOrder = 1;
    private ArrayList<String> reportdesclist;
    /**
     * Written by calculateValues and shown in the header; with no rows they keep their last
     * values.
     */
    double totalAssetValue = 0.00;
    double totalPercentageValue = 0.00;
    /**
     * Records which request was started last, so onResponse knows which model to parse.
     */
    private int REQUEST_TYPE = 0;
    private int REQUEST_HOLDING = 101;
    private int REQUEST_REPORT = 102;

    /**
     * Sent to SettingActivity; ValuationCurrencyId is also the valuationCurrencyId query parameter
     * of the positions request.
     */
    private String ValuationCurrencyCode = "";
    private String StartDate = "";
    private int ValuationCurrencyId = 0;
    /**
     * Parallel to reportdesclist: row i of the popup list stands for report id i here.
     */
    private ArrayList<Integer> reportIdlist;


    /**
     * Wired by the generated binding through a debouncing click listener.
     */
    @OnClick(R.id.sort_by_imageview)
    protected void OnSortClick() {
        showSortByDialog();
    }

    /**
     * The caller must set the KEY_DATA and KEY_USER_DETAILS arguments, because onCreateView reads
     * getArguments() without a null check.
     */
    public static PortfolioHoldingsFragment InstantiateFragment() {
        return new PortfolioHoldingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_portfolio_holdings, container, false);
        // Binding must come before the setUserVisibleHint call below, which does nothing while
        // mHoldingsRecyclerView is null.
        mUnbinder = ButterKnife.bind(this, v);

        ((HomeActivity) getActivity()).titleText.setText(R.string.lbl_portfolio);
        // Kept so that anonymous listeners, where this means the listener, can hand the fragment
        // to the adapter.
        mFragment = this;

        String dataJson = getArguments().getString("KEY_DATA");
        portFolioData = new Gson().fromJson(dataJson, PortfolioListModel.Datum.class);
        loginData = getArguments().getParcelable("KEY_USER_DETAILS");
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return v;
    }

    /**
     * Runs each time the page becomes visible with its view bound, because the RecyclerView is
     * used directly; a page already visible when its view is created runs it from onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mHoldingsRecyclerView != null) {
            // This setup runs on every visible call; only the divider is guarded against being
            // added twice.
            mHoldingsRecyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mHoldingsRecyclerView.setLayoutManager(linearLayoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            // Without the count check each visibility change would add another divider line.
            if (mHoldingsRecyclerView.getItemDecorationCount() == 0) {
                mHoldingsRecyclerView.addItemDecoration(dividerItemDecoration);
            }
            // The request goes out before StartDate is worked out; StartDate is only read later,
            // when settings is opened.
            makeHoldingsAPICall();
            if (portFolioData != null) {
                ValuationCurrencyCode = portFolioData.getPortfolioRefCcyCode();

                // If both inception fields are null, the date comes from Utility; otherwise the
                // overridden inception wins unless it is the literal "null", then the normal
                // inception. Example: overridden "null" and inception set gives the inception; if
                // both are "null", StartDate keeps its old value.
                if (portFolioData.getOverriddenPerformanceInception() == null && portFolioData.getPerformanceInception() == null) {
                    StartDate = Utility.getInstance().getRequireDate();
                } else if (portFolioData.getOverriddenPerformanceInception() != null && !portFolioData.getOverriddenPerformanceInception().equals("null")) {
                    StartDate = Utility.getInstance().getConvertedTime(portFolioData.getOverriddenPerformanceInception());
                } else if (portFolioData.getPerformanceInception() != null && !portFolioData.getPerformanceInception().equals("null")) {
                    StartDate = Utility.getInstance().getConvertedTime(portFolioData.getPerformanceInception());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Models and the adapter are let go with the view and rebuilt from the next holdings
        // reply.
        portfolioHoldingsAdapter = null;
        portfolioHoldingsModel = null;
        progessDialogFragment = null;
        reportOverviewModel = null;

        mUnbinder.unbind();
        mUnbinder = null;
    }

    private void makeHoldingsAPICall() {
        // Marks the coming reply as holdings before the request starts.
        REQUEST_TYPE = REQUEST_HOLDING;

        String date = "";
        // Closes any earlier dialog, so calls from both onStart and a visibility change show only
        // one.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = ProgressDialog.show(getActivity(), "",
                "Please wait...", true);

        // When GlobalClass.datafrom is "settng", date and currency come from a new SettingModel;
        // when it is any other non-null value, date stays "" and the currency id keeps its old
        // value; when null, the portfolio's position date and reference currency are used.
        if (GlobalClass.datafrom != null) {

            if (GlobalClass.datafrom.equals("settng")) {
                SettingModel settingModel = new SettingModel();

                date = Utility.getInstance().getRequiredateFormat(settingModel.getValuationDate());
                ValuationCurrencyId = settingModel.getValuationCurrency();

            }
        } else {
            date = Utility.getInstance().getTimeStampToDateSpacefrmt(portFolioData.getPositionDate());
            ValuationCurrencyId = portFolioData.getPortfolioRefCcyId();
        }

        // Example: portfolio 5, date d and currency 3 request
        // "/api/Portfolios/5/Positions?positionDate=d&fundSplitting=true&fxFeedSource=1&valuationCurrencyId=3"
        // with the login token, and the reply comes back to this fragment.
        ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL + "/api/Portfolios/" + portFolioData.getPortfolioId() + "/Positions?positionDate=" + date + "&fundSplitting=true&fxFeedSource=1&valuationCurrencyId=" + ValuationCurrencyId, loginData.getToken(), this);

    }

    /**
     * Any exception while parsing or updating views is caught and printed, so a failed reply
     * leaves the old list shown.
     */
    @Override
    public void onResponse(JSONObject response) {

        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;

            }
            if (REQUEST_TYPE == REQUEST_HOLDING) {
                // calculateValues runs on the rows in server order before sorting, so each row's
                // running total follows the server order, not the order shown.
                portfolioHoldingsModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), PortfolioHoldingsModel.class);

                calculateValues();
                // Reuses the current sort choice, so a reload keeps the user's order.
                portfolioHoldingsList = FilterUtility.getInstance().sortHoldingsBy(portfolioHoldingsModel.getData(), sortBYPosition, sortOrder);
                portfolioHoldingsAdapter = new PortfolioHoldingsAdapter(this, portfolioHoldingsList, portFolioData.getPortfolioId());
                mHoldingsRecyclerView.setAdapter(portfolioHoldingsAdapter);
            } else if (REQUEST_TYPE == REQUEST_REPORT) {

                // New lists each time, so repeated taps on share don't pile up entries.
                reportdesclist = new ArrayList<>();
                reportIdlist = new ArrayList<>();
                int reportId;
                reportOverviewModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), ReportOverviewModel.class);
                // Only ids 10, 22 and 35 are kept, in server order. Example: ids [3, 22, 10] give
                // descriptions [desc22, desc10] and ids [22, 10].
                if (reportOverviewModel.getData() != null) {
                    for (int i = 0; i < reportOverviewModel.getData().size(); i++) {
                        reportId = reportOverviewModel.getData().get(i).getReportId();
                        if (reportId == 10) {
                            String desc = reportOverviewModel.getData().get(i).getReportDesc();
                            reportdesclist.add(desc);
                            reportIdlist.add(reportId);
                        }  else if (reportId == 22) {

                            String desc = reportOverviewModel.getData().get(i).getReportDesc();
                            reportdesclist.add(desc);
                            reportIdlist.add(reportId);
                        }else if (reportId == 35) {

                            String desc = reportOverviewModel.getData().get(i).getReportDesc();
                            reportdesclist.add(desc);
                            reportIdlist.add(reportId);
                        }
                    }
                }

                // bubbleLayout already exists here, because a report request starts only from the
                // share-button click that builds it.
                ListView listView = (ListView) bubbleLayout.findViewById(R.id.listView);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, reportdesclist);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped row maps through reportIdlist to its report id; the popup
                        // closes after the fragment is loaded.
                        int selectedReportItem = reportIdlist.get(position);
                        loadReportFragment(selectedReportItem);
                        popupWindow.dismiss();
                    }
                });
            }
            Utility.getInstance().hideKeyboard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVolleyError(VolleyError error) {
        try {
            // The dialog is closed before the error is shown, so it doesn't stay over the message.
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
    public void onError(String error) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Server error text is shown in an alert rather than through the network-error handler.
        Utility.getInstance().showAlertPopUp(error, getActivity());
    }

    public void loadNextFragment(PortfolioHoldingsModel.Datum datum) {
    }

    /**
     * Sums Row1/Row2 Col7 into sum and Col8 into percentageSum, skipping position type 7 and
     * liabilities; null columns add nothing. Each datum
     * receives the running total up to and including itself. Example: two assets of 100 and 50
     * give 100 and 150, and the header shows 150. With no data, the totals keep their previous
     * values.
     */
    private void calculateValues() {

        double sum = 0;
        double percentageSum = 0;
        // The header totals are overwritten on each row, so they end up as the last row's running
        // sums.
        for (PortfolioHoldingsModel.Datum data : portfolioHoldingsModel.getData()) {

            // Skipped rows still receive the running total so far. Example: an asset of 100
            // followed by a type-7 row gives that row 100 as well.
            if (data.getPositionTypeId() != 7) {
                if (data.getisIsLiability() == false) {


                    if (data.getRow1Col7() != null) {
                        sum = sum + data.getRow1Col7();
                    }
                    if (data.getRow1Col8() != null) {
                        percentageSum = percentageSum + data.getRow1Col8();
                    }


                    if (data.getRow2Col7() != null) {
                        sum = sum + data.getRow2Col7();
                    }
                    if (data.getRow2Col8() != null) {
                        percentageSum = percentageSum + data.getRow2Col8();
                    }


                }
            }
            Log.e("assetValue:", ":" + sum + "percentage:" + percentageSum);
            data.setAssetValue(sum);
            data.setPercentageValue(percentageSum);
            totalAssetValue = sum;
            totalPercentageValue = percentageSum;
        }
        // Header reads the comma-formatted total plus the short currency code, then the percentage
        // with "%".
        String currency = Utility.getInstance().getCurrencyShort();
        String assetsValue = Utility.getInstance().addCommas(totalAssetValue);
        totalAssetsTextView.setText(assetsValue + " " + currency);
        percentageAssetsTextView.setText(Utility.getInstance().addCommas(Double.valueOf(totalPercentageValue)) + "%");

        if (percentageAssetsTextView.getText().toString().equals("0")) {
            percentageAssetsTextView.setText(Utility.getInstance().addCommas(Double.valueOf(totalPercentageValue)) + "%");
        }
        // A non-empty SettingModel.ValuationDate takes priority over GlobalClass.valuationDate.
        if (SettingModel.ValuationDate.equals("")) {
            dateTextView.setText(Utility.getInstance().getdateMonthNameFormat(GlobalClass.valuationDate));
        } else {
            dateTextView.setText(Utility.getInstance().getdateMonthNameFormat(SettingModel.ValuationDate));
        }


    }


    private void showSortByDialog() {
        // The pending order and name start from the current ones, so closing without a tap changes
        // nothing.
        tempSortBY = sortOrder;
        tempSortName = sortName;
        final Dialog dialog = Utility.getInstance().showSortDialog(getActivity(), R.layout.dialog_sortby);

        ListView listView = dialog.findViewById(R.id.sortlist);
        // The adapter gets the labels, the sort keys, the current name and order, and the
        // key-to-name map, and uses them to mark the active entry.
        final SortByAdapter sortByAdapter = new SortByAdapter(getActivity(), getResources().getStringArray(R.array.sortby_holdings), Constants.PORTFOLIO_HOLDING_SORT_ARRAY, sortName, sortOrder, Constants.PORTFOLIO_HOLDING_SORT_MAP);
        listView.setAdapter(sortByAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The sort index changes at once on a tap, while order and name are applied only
                // on dismiss.
                sortBYPosition = position;
                // Turns the tapped position into a sort name through the key array and the map.
                tempSortName = Constants.PORTFOLIO_HOLDING_SORT_MAP.get(Constants.PORTFOLIO_HOLDING_SORT_ARRAY[position]);
                sortByAdapter.setSortedName(tempSortName);
                // Tapping the selected entry again flips ascending (1) / descending (2)
                if (sortByAdapter.getSelectedPosition() == position) {
                    if (tempSortBY == 1) {
                        tempSortBY = 2;
                    } else {
                        tempSortBY = 1;
                    }

                }
                sortByAdapter.setSortType(tempSortBY);
                sortByAdapter.notifyDataSetChanged();
            }
        });
        // Any dismissal, including back or an outside touch, runs the listener below, so closing
        // the dialog accepts the pending choice.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The list is re-sorted only if order or name changed. Example: tapping the active
                // "TreeNodeSort" entry turns 1 into 2, so the list is re-sorted descending and the
                // icon switches.
                if (tempSortBY != sortOrder || !tempSortName.equalsIgnoreCase(sortName)) {
                    sortOrder = tempSortBY;
                    sortName = tempSortName;
                    tempSortBY = -1;
                    tempSortName = "";
                    // Re-sorts the rows already loaded rather than asking the server again.
                    portfolioHoldingsList = FilterUtility.getInstance().sortHoldingsBy(portfolioHoldingsList, sortBYPosition, sortOrder);
                    portfolioHoldingsAdapter = new PortfolioHoldingsAdapter(mFragment, portfolioHoldingsList, portFolioData.getPortfolioId());
                    mHoldingsRecyclerView.setAdapter(portfolioHoldingsAdapter);
                    changeShortBtnIcon(sortOrder);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Utility.getInstance().hideKeyboard(getActivity());
        getActivity().setTitle(R.string.lbl_portfolio);
        // The options menu is offered only while the fragment is visible.
        setHasOptionsMenu(isVisible());
    }

    @Override
    public void onStart() {
        super.onStart();

        // While GlobalClass.datafrom is "settng", every start requests the holdings again using
        // the settings values.
        if (GlobalClass.datafrom != null) {
            if (GlobalClass.datafrom.equals("settng")) {
                makeHoldingsAPICall();

            }
        }

    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Clearing first stops items from being added twice when the menu is inflated again.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        // The share item is an ImageButton action view; each tap builds a new bubble popup.
        ImageButton fileshareBtnitem = (ImageButton) menu.findItem(R.id.fileshareBtn).getActionView();

        fileshareBtnitem.setBackgroundResource(R.drawable.ic_fileshare);

        fileshareBtnitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bubbleLayout = (BubbleLayout) LayoutInflater.from(getActivity()).inflate(R.layout.simpletip_listview, null);
                popupWindow = BubblePopupHelper.create(getActivity(), bubbleLayout);
                int[] location = new int[2];
                view.getLocationInWindow(location);
                bubbleLayout.setArrowDirection(ArrowDirection.TOP);

                popupWindow.setFocusable(true);
                popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                // Popup height is five edit-text heights
                int editTextHeight = (int) getResources().getDimension(R.dimen.edittext_height);
                int height = 5 * editTextHeight;
                popupWindow.setHeight(height);

                // Shown 50 px left of and 10 px above the button's lower-left corner.
                popupWindow.showAsDropDown(view, -50, -10);
                // The request starts after the popup is shown; its list fills in when the reply
                // arrives.
                makeOverViewReportCall();
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens settings with the login data, currency code and id, and start date; true is
        // returned for every item, so none is passed on.
        if (id == R.id.settingBtn) {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            intent.putExtra("KEY_USER_DETAILS", loginData);
            intent.putExtra("Key_ValuationCurrencyCode", ValuationCurrencyCode);
            intent.putExtra("Key_ValuationCurrencyId", ValuationCurrencyId);
            intent.putExtra("Key_StartDate", StartDate);
            startActivity(intent);
        }
        return true;
    }

    private void makeOverViewReportCall() {
        dialog = ProgressDialog.show(getActivity(), "",
                "Please wait...", true);
        // Set before the request starts, so onResponse treats the reply as the report list.
        REQUEST_TYPE = REQUEST_REPORT;
        // pageSize=1000 asks for up to 1000 reports in one page.
        ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL + "/api/Reports?pageSize=1000", loginData.getToken(), this);

    }

    public void loadReportFragment(int report_id) {
        ((HomeActivity) getActivity()).OnLoadChildFragment(getString(R.string.lbl_report), "FRAGMENT_DOWNLOADREPORT_HOLDINGS", "FRAGMENT_PORTFOLIO_LIST", OverviewDownloadReportFragment.InstantiateFragment(loginData, portFolioData, report_id));
    }

    private void changeShortBtnIcon(int shortType) {
        // Order 1 shows the ascending icon; any other value shows the descending one.
        if (shortType == 1) {
            sortByImageView.setImageResource(R.drawable.sortasc);
        } else {
            sortByImageView.setImageResource(R.drawable.sortdesc);
        }
    }
}
