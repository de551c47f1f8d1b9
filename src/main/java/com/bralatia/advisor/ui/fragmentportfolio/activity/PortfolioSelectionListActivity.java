/*
 * Shows a paged, searchable and sortable list of portfolios, and adds the ones the user selects to
 * the list whose id arrives in the intent. onCreate reads the login data and list id, init wires
 * the views, and getPortfolioList posts for page 1. onResponse sorts each reply by REQUEST_TYPE
 * and isInitialLoad: a first page rebuilds the recycler with its search and load-more listeners,
 * and later pages are appended. lastSearchArray keeps the active search filter for paging.
 * onDestroy nulls mPortFolioList, which every callback checks so late replies do nothing.
 */
package com.bralatia.advisor.ui.fragmentportfolio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.bralatia.advisor.R;
import com.bralatia.advisor.adapters.SortByAdapter;
import com.bralatia.advisor.communication.APIResponseListener;
import com.bralatia.advisor.communication.ServerCommunication;
import com.bralatia.advisor.interfaces.OnLoadMoreListener;
import com.bralatia.advisor.models.LoginModel;
import com.bralatia.advisor.models.PortfolioListModel;
import com.bralatia.advisor.requestmodels.AddListContent;
import com.bralatia.advisor.ui.fragmentportfolio.adapter.PortfolioSelectionListAdapter;
import com.bralatia.advisor.ui.fragments.ProgressDialogFragment;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortfolioSelectionListActivity extends AppCompatActivity implements APIResponseListener, View.OnClickListener {

    /**
     * The last parsed page. Its page index and total record count decide what load-more asks for
     * next.
     */
    private PortfolioListModel portfolioListModel;
    /**
     * The same list object is handed to the adapter, so each change here is followed by a notify
     * call.
     */
    private List<PortfolioListModel.Datum> mPortFolioList = new ArrayList<>();
    private PortfolioSelectionListAdapter portfolioSelectionListAdapter;
    /**
     * Non-null while a progress dialog is showing. The search request reuses an open dialog
     * instead of stacking another.
     */
    private ProgressDialogFragment progressDialogFragment;
    private LoginModel.Data loginData;

    private TextView tvCancel, tvDone;
    private SearchView searchView;
    private ImageView ivShortBy;

    private RecyclerView recyclerView;
    private View progressLayout;

    /**
     * Staging copies of the sort order and field, changed while the sort dialog is open and
     * applied only when it closes.
     */
    private int tempSortBY = -1;
    private String tempSortName = "";
    /**
     * Starting sort field. The first page's reply replaces it with the order the server reports.
     */
    private String sortName = "PortfolioNr";
    private int generatedId;
    /**
     * Sort direction, toggled between 1 and 2 in the sort dialog and turned into the URL value by
     * Utility.getSortOrder.
     */
    private int sortOrder = 1;
    /**
     * Records which request is in flight, and onResponse routes on it. Starting a new request
     * changes how any response still pending is handled; the add request sets it when its own
     * reply arrives.
     */
    private int REQUEST_TYPE = 0;
    private final int GET_PORTFOLIO = 101;
    private final int ADD_TOLIST = 102;
    private int SEARCH_REQUEST = 103;
    /**
     * While true, the next GET_PORTFOLIO reply replaces the list and rebuilds the adapter. Once
     * false, such replies are appended as further pages.
     */
    private boolean isInitialLoad = true;

    /**
     * Delays search requests so that only a query left unchanged for a short time is sent.
     */
    private Handler mSearchHandler = new Handler();
    /**
     * The request body of the current search, or null when the list is unfiltered. Load-more
     * resends it for later pages.
     */
    private JSONArray lastSearchArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_selection_list);
        // Every request reads its token from this object, so the extra must be supplied.
        loginData = getIntent().getParcelableExtra("KEY_USER_DETAILS");
        // Falls back to -1 when the caller passed no list id.
        generatedId = getIntent().getIntExtra("KEY_IDs", -1);
        init();
    }

    private void init(){
        // A bgColor of 0 counts as unset, and the layout keeps its own colors.
        if (GlobalClass.bgColor != 0) {
            findViewById(R.id.llBottomLayout).setBackgroundColor(GlobalClass.bgColor);
        }
        // setStatusBarColor exists only from API 21, and the window needs this flag before it
        // paints the status bar background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && GlobalClass.bgColor != 0) {
            // Set the color of status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(GlobalClass.bgColor);
        }
        tvCancel = findViewById(R.id.tvCancel);
        tvDone = findViewById(R.id.tvDone);
        searchView = findViewById(R.id.search_view);
        ivShortBy = findViewById(R.id.ivShortBy);
        recyclerView = findViewById(R.id.recyclerview);
        progressLayout = findViewById(R.id.progressLayout);

        tvCancel.setOnClickListener(this);
        tvDone.setOnClickListener(this);
        ivShortBy.setOnClickListener(this);
        ((View) ivShortBy.getParent()).setOnClickListener(v -> ivShortBy.performClick());
        getPortfolioList();
    }

    /**
     * Resetting isInitialLoad and lastSearchArray makes the reply replace the list and keeps later
     * pages unfiltered. The request asks for 25 items, page 1, in the current sort. For example,
     * sortName "PortfolioNr" with sortOrder 1 gives orderBy=PortfolioNr and the sortOrder value
     * that getSortOrder(1) returns.
     */
    private void getPortfolioList(){
        isInitialLoad = true;
        lastSearchArray = null;
        progressDialogFragment = ProgressDialogFragment.newInstance(getString(R.string.please_wait));
        progressDialogFragment.show(getSupportFragmentManager(), "FRAGMENT_CUSTOM_DIALOG");
        REQUEST_TYPE = GET_PORTFOLIO;
        ServerCommunication.getInstance().makeServicePostRequest(this, Constants.BASE_URL + "/api/Portfolios/PortfoliosByList/25?pageIndex=1&orderBy=" + sortName + "&sortOrder=" + Utility.getInstance().getSortOrder(sortOrder), new JSONObject(), loginData.getToken(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                // Cancel returns without any data, so the caller adds nothing.
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.tvDone:
                try {
                    // A null payload means nothing is selected, which leads to the toast instead
                    // of a request.
                    JSONArray jsonArray = generateRequestPayload();
                    if(jsonArray != null){
                        // This listener sets REQUEST_TYPE only when the reply arrives, then hands
                        // it to onResponse, which takes the ADD_TOLIST branch and closes with the
                        // list id. Errors go to the shared handlers.
                        ServerCommunication.getInstance().makeServiceArrayPostRequest(this, Constants.BASE_URL + "/api/Lists/AddListContents", jsonArray, loginData.getToken(), new APIResponseListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                REQUEST_TYPE = ADD_TOLIST;
                                PortfolioSelectionListActivity.this.onResponse(response);
                            }

                            @Override
                            public void onVolleyError(VolleyError error) {
                                PortfolioSelectionListActivity.this.onVolleyError(error);
                            }

                            @Override
                            public void onError(String msg) {
                                PortfolioSelectionListActivity.this.onError(msg);
                            }
                        });
                    }else{
                        Toast.makeText(this, "Please select at least 1 portfolio",Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // On a JSON error nothing is sent and the screen stays open.
                    e.printStackTrace();
                }
                break;
            case R.id.ivShortBy:
                showSortByDialog();
                break;
        }

    }

    /**
     * Runs on every first-page reply, whether from the first load, an emptied query or a sort
     * change, so it builds a new adapter over the same list each time.
     */
    private void setDataInRecyclerView(){
        // Expands the search field so it is visible without a tap.
        searchView.setIconified(false);
        searchView.clearFocus(); //loses the focus of search view
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The guard stops repeated rebuilds from stacking one more divider each time.
        if (recyclerView.getItemDecorationCount() == 0) {
            DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(divider);
        }
        portfolioSelectionListAdapter = new PortfolioSelectionListAdapter(this, mPortFolioList, recyclerView, null);
        recyclerView.setAdapter(portfolioSelectionListAdapter);
        portfolioSelectionListAdapter.setLoaded();
        progressLayout.setVisibility(View.GONE);
        // From here on, GET_PORTFOLIO replies are treated as further pages and appended.
        isInitialLoad = false;

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                makePortfolioListSearchRequest(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String query) {
                // Each keystroke cancels the pending search, so typing "abc" quickly sends one
                // search for "abc" 500 ms after the last key.
                mSearchHandler.removeCallbacksAndMessages(null);
                mSearchHandler.removeCallbacksAndMessages(null);
                if (query.length() > 0) {
                    mSearchHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            makePortfolioListSearchRequest(query);
                        }
                    }, 500L);
                } else {
                    // An emptied query drops the search results and reloads page 1 unfiltered,
                    // which also clears lastSearchArray.
                    mPortFolioList.clear();
                    getPortfolioList();
                }
                return false;
            }
        });


        portfolioSelectionListAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Another page is requested only while the loaded count differs from the server's
                // total. For example, with 50 of 60 loaded after page 2, page 3 is requested.
                // Otherwise the adapter is told that loading has ended.
                if (portfolioListModel.getFilter().getPage().getTotalRecords() != mPortFolioList.size()) {
                    progressLayout.setVisibility(View.VISIBLE);
                    int pageIndex = portfolioListModel.getFilter().getPage().getPageIndex() + 1;
                    REQUEST_TYPE = GET_PORTFOLIO;
                    String pageUrl = Constants.BASE_URL + "/api/Portfolios/PortfoliosByList/25?pageIndex=" + pageIndex + "&orderBy=" + sortName + "&sortOrder=" + Utility.getInstance().getSortOrder(sortOrder);
                    // During a search the same filter is sent again for the next page.
                    if (lastSearchArray != null) {
                        // lastSearchArray is set, so the next page is fetched with the same search
                        // filter.
                        ServerCommunication.getInstance().makeServiceArrayPostRequest(PortfolioSelectionListActivity.this, pageUrl, lastSearchArray, loginData.getToken(), PortfolioSelectionListActivity.this);
                    } else {
                        // Without a search, later pages are fetched with GET, while page 1 is
                        // posted with an empty body.
                        ServerCommunication.getInstance().makeServiceGetRequest(PortfolioSelectionListActivity.this, pageUrl, loginData.getToken(), PortfolioSelectionListActivity.this);
                    }
                } else {
                    portfolioSelectionListAdapter.setLoaded();
                }
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning true overrides SearchView's default close, so the field keeps its text
                // and stays expanded.
                return true;
            }
        });
    }

    /**
     * Builds one entry per portfolio in the adapter's addModelSet, each carrying this list id and
     * that portfolio's id, and turns them into a JSON array through Gson. For example, two
     * selected portfolios give two objects with the same list id. Returns null when nothing is
     * selected.
     */
    private JSONArray generateRequestPayload() throws JSONException {
        ArrayList<AddListContent> addlistcontentRequestModels = new ArrayList<>();
        for (PortfolioListModel.Datum portfolioListModelData : portfolioSelectionListAdapter.addModelSet) {
            AddListContent listContent = new AddListContent();
            listContent.setListId(generatedId);
            listContent.setObjectId(portfolioListModelData.getPortfolioId());
            addlistcontentRequestModels.add(listContent);
        }
        if (addlistcontentRequestModels.size() > 0) {
            Gson gsonObject = Utility.getInstance().getGsonObject();
            return new JSONArray(gsonObject.toJson(addlistcontentRequestModels));
        }else{
           return null;
        }
    }

    private void makePortfolioListSearchRequest(String query) {
        // The search is marked as the request in flight, so its reply replaces the list instead of
        // being appended.
        REQUEST_TYPE = SEARCH_REQUEST;
        if (progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment.newInstance(getString(R.string.searching));
            progressDialogFragment.show(getSupportFragmentManager(), "FRAGMENT_CUSTOM_DIALOG");
        }

        JSONObject searchObject = new JSONObject();
        try {
            // A single free-text criterion carrying the query, with the tag and name flags off.
            searchObject.put("Lable", query);
            searchObject.put("IsTag", false);
            searchObject.put("IsName", false);
            searchObject.put("IsFreetext", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray searchArray = new JSONArray();
        searchArray.put(searchObject);
        // Kept so that load-more pages stay inside this search.
        lastSearchArray = searchArray;
        ServerCommunication.getInstance().makeServiceArrayPostRequest(this, Constants.BASE_URL + "/api/Portfolios/PortfoliosByList/25?orderBy=" + sortName + "&sortOrder=" + Utility.getInstance().getSortOrder(sortOrder), searchArray, loginData.getToken(), PortfolioSelectionListActivity.this);
    }

    /**
     * Dismissing can throw once the activity's state has been saved. The exception is caught and
     * logged, and the reply is still handled.
     */
    @Override
    public void onResponse(JSONObject response) {
        // Responses that arrive after onDestroy are ignored.
        if (mPortFolioList == null) {
            return;
        }
        try {
            if (progressDialogFragment != null) {
                progressDialogFragment.dismiss();
                progressDialogFragment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (REQUEST_TYPE == GET_PORTFOLIO) {
            portfolioListModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), PortfolioListModel.class);
            // On a first page, the list is replaced and the server's sort field and direction are
            // adopted, so the sort dialog shows what was actually applied.
            if (isInitialLoad) {
                mPortFolioList.clear();
                mPortFolioList.addAll(portfolioListModel.getData());
                sortName = portfolioListModel.getFilter().getPage().getOrderBy();
                sortOrder = portfolioListModel.getFilter().getPage().getSortOrder();

                setDataInRecyclerView();
            } else {
                // Later pages are appended after 1500 ms. The null check inside covers an activity
                // destroyed during that wait.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPortFolioList == null) {
                            return;
                        }
                        mPortFolioList.addAll(portfolioListModel.getData());
                        progressLayout.setVisibility(View.GONE);
                        portfolioSelectionListAdapter.notifyDataSetChanged();
                    }
                }, 1500);
            }
        } else if (REQUEST_TYPE == SEARCH_REQUEST) {
            // Search results replace the list. portfolioListModel is replaced too, so load-more
            // counts pages within the search.
            portfolioListModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), PortfolioListModel.class);
            mPortFolioList.clear();
            mPortFolioList.addAll(portfolioListModel.getData());
            mPortFolioList.clear();
            mPortFolioList.addAll(portfolioListModel.getData());

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    portfolioSelectionListAdapter.notifyDataSetChanged();
                }
            });
        }else if(REQUEST_TYPE == ADD_TOLIST){
            // A successful add returns the list id to the caller with RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("list_id", generatedId);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }else{
            // Any other request type closes the screen with RESULT_OK and no data.
            setResult(Activity.RESULT_OK);
            finish();
        }


    }

    @Override
    public void onVolleyError(VolleyError error) {
        // Error replies get the same late-reply check and dialog teardown as onResponse, and
        // Utility then reports the error.
        if (mPortFolioList == null) {
            return;
        }
        try {
            if (progressDialogFragment != null) {
                progressDialogFragment.dismiss();
                progressDialogFragment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.getInstance().handleVolleyError(error, this);
    }

    @Override
    public void onError(String msg) {
        if (mPortFolioList == null) {
            return;
        }
        try {
            if (progressDialogFragment != null) {
                progressDialogFragment.dismiss();
                progressDialogFragment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Server-reported failures are shown as an alert, and the screen stays open.
        Utility.getInstance().showAlertPopUp(msg, this);

    }

    private void showSortByDialog(){
        // The current sort is copied so that changes made in the dialog can be compared on
        // dismiss.
        tempSortBY = sortOrder;
        tempSortName = sortName;
        Dialog dialog = Utility.getInstance().showSortDialog(this, R.layout.dialog_sortby);
        ListView mSortListView = dialog.findViewById(R.id.sortlist);
        final SortByAdapter sortByAdapter = new SortByAdapter(this,
                getResources().getStringArray(R.array.sortby_potfolio), Constants.PORTFOLIO_SORT_ARRAY, sortName, sortOrder, Constants.PORTFOLIO_SORT_MAP);
        mSortListView.setAdapter(sortByAdapter);
        mSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap maps the row to its sort field. When the adapter reports that row as
                // already selected, the direction flips between 1 and 2, so tapping the same row
                // twice goes from 1 to 2 and back to 1. A tap on another row keeps the direction.
                tempSortName = Constants.PORTFOLIO_SORT_MAP.get(Constants.PORTFOLIO_SORT_ARRAY[i]);
                sortByAdapter.setSortedName(tempSortName);
                if (sortByAdapter.getSelectedPosition() == i) {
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
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // Any dismissal, including a tap outside or back, applies the staged sort. A page-1 reload
        // happens only when the field or direction changed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (tempSortBY != sortOrder || !tempSortName.equalsIgnoreCase(sortName)) {
                    sortOrder = tempSortBY;
                    sortName = tempSortName;
                    tempSortBY = -1;
                    tempSortName = "";
                    getPortfolioList();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending delayed searches are dropped. Nulling mPortFolioList is the signal that makes
        // every later callback return early.
        mSearchHandler.removeCallbacksAndMessages(null);
        progressDialogFragment = null;
        portfolioListModel = null;
        mPortFolioList = null;
        portfolioSelectionListAdapter = null;
    }

}
