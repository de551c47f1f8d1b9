/*
 * Shows a paged, searchable and sortable list of portfolios from the server, and posts the rows
 * the user picked to the list whose id comes in the intent. Every request sends its reply to the
 * one onResponse, which tells replies apart by REQUEST_TYPE, set just before each call. Page
 * replies replace or append rows, search replies replace rows, and any other reply means the add
 * finished, so the screen closes with RESULT_OK. makeInitialRequest starts again at page 1 and
 * runs again when the query is cleared or the sort changes. The load-more listener then fetches
 * the next page, reusing the stored search body while a search is active.
 */
package com.bralatia.advisor.ui.activties;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.bralatia.advisor.R;
import com.bralatia.advisor.adapters.PortfolioCategoryAdapter;
import com.bralatia.advisor.adapters.SortByAdapter;
import com.bralatia.advisor.communication.APIResponseListener;
import com.bralatia.advisor.communication.ServerCommunication;
import com.bralatia.advisor.interfaces.OnLoadMoreListener;
import com.bralatia.advisor.models.LoginModel;
import com.bralatia.advisor.models.PortfolioListModel;
import com.bralatia.advisor.requestmodels.AddListContent;
import com.bralatia.advisor.ui.fragments.ProgressDialogFragment;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortfolioListActivity extends AppCompatActivity implements APIResponseListener {
    private Unbinder mUnbinder;
    @BindView(R.id.portfoio_recyclerview)
    protected RecyclerView mPortfolioRecylerView;
    @BindView(R.id.progres_layout)
    protected View mProgressLayout;
    @BindView(R.id.portfolio_searchview)
    protected SearchView mSearchView;
    /**
     * Every request reads its token from this, so the caller must put KEY_USER_DETAILS in the
     * intent.
     */
    private LoginModel.Data loginData;
    /**
     * Holds the latest parsed page or search reply; the load-more listener reads its total record
     * count and page index to decide whether to fetch more and which page.
     */
    private PortfolioListModel portfolioListModel;
    private List<PortfolioListModel.Datum> mPortFolioList = new ArrayList<>();
    private PortfolioCategoryAdapter mPortfolioCategoryAdapter;
    private ProgressDialogFragment progessDialogFragment;
    /**
     * tempSortBY and tempSortName hold the sort chosen in the dialog until it is dismissed; they
     * are reset after a change is applied.
     */
    private int tempSortBY = -1;
    private String tempSortName = "";
    /**
     * Sent as orderBy and sortOrder on every list request. After each initial load they are
     * replaced by the values the server returns in its page filter. sortOrder is toggled between 1
     * and 2, and Utility.getSortOrder turns it into its query form.
     */
    private String sortName = "PortfolioNr";
    private int sortOrder = 1;
    /**
     * One listener serves every call, so this must be set before each request is sent; any value
     * other than GET_PORTFOLIO or SEARCH_REQUEST makes onResponse treat the reply as a finished
     * add.
     */
    private int REQUEST_TYPE = 0;
    private final int GET_PORTFOLIO = 101, ADD_TOLIST = 102;
    private int SEARCH_REQUEST = 103;
    /**
     * Id of the target list, copied into each AddListContent; -1 when the intent has no KEY_IDs.
     */
    private int generatedId = -1;
    /**
     * True from makeInitialRequest until loadAdapter runs, and it decides whether a page reply
     * replaces the rows or is appended to them.
     */
    private boolean isInitialLoad = true;
    /**
     * Runs the delayed search; its pending callbacks are dropped on every keystroke, on submit and
     * in onDestroy.
     */
    private Handler mSearchHandler = new Handler();
    /**
     * Body of the active search, re-posted by load-more so later pages keep the filter; null means
     * pages are fetched unfiltered by GET.
     */
    private JSONArray mSearchArray = null;

    @OnClick({R.id.close})
    protected void OnCancelClick() {

        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick({R.id.done})
    protected void OnDoneClick() {

        try {
            // Null when nothing is ticked, and then Done sends nothing and the screen stays open.
            JSONArray requestArray = generateRequestPayload();

            if (requestArray != null) {

                ServerCommunication.getInstance().makeServiceArrayPostRequest(PortfolioListActivity.this,
                        Constants.BASE_URL + "/api/Lists/AddListContents", requestArray,
                        loginData.getToken(), new APIResponseListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // Set only when the add reply arrives, so the shared onResponse
                                // falls through to its closing branch.
                                REQUEST_TYPE = ADD_TOLIST;
                                PortfolioListActivity.this.onResponse(response);
                            }

                            @Override
                            public void onVolleyError(VolleyError mError) {
                                PortfolioListActivity.this.onVolleyError(mError);
                            }

                            @Override
                            public void onError(String error) {
                                PortfolioListActivity.this.onError(error);
                            }
                        });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @OnClick(R.id.sortby)
    protected void OnSortByClick() {
        showSortByDialog();
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_fragment_portfolio_list);

        mUnbinder = ButterKnife.bind(this);
        // Read before initialise, because the first request already needs the token.
        loginData = getIntent().getParcelableExtra("KEY_USER_DETAILS");
        generatedId = getIntent().getIntExtra("KEY_IDs", -1);

        initialise();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Drops a pending delayed search so it cannot fire after the activity is gone.
        mSearchHandler.removeCallbacksAndMessages(null);
        mUnbinder.unbind();
        mUnbinder = null;
        progessDialogFragment = null;
        portfolioListModel = null;
        // With the list nulled, a delayed page append posted by onResponse returns early instead
        // of touching a destroyed screen.
        mPortFolioList = null;
        mPortfolioCategoryAdapter = null;


    }

    private void initialise() {
        // Expands the search field but leaves it without focus.
        mSearchView.setIconified(false);
        mSearchView.clearFocus();
        mPortfolioRecylerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mPortfolioRecylerView.setLayoutManager(mLayoutManager);

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);

        mPortfolioRecylerView.addItemDecoration(dividerItemDecoration);

        // The adapter shares mPortFolioList, so the changes onResponse makes to it show when
        // loadAdapter sets the adapter again; the adapter is first attached to the RecyclerView
        // there.
        mPortfolioCategoryAdapter = new PortfolioCategoryAdapter(PortfolioListActivity.this, mPortFolioList, mPortfolioRecylerView, null);


        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String searchText) {

                // Cancels a still-pending delayed search so the same query is not sent twice.
                mSearchHandler.removeCallbacksAndMessages(null);
                makePortfolioListSearchRequest(searchText);

                return false;
            }

            @Override
            public boolean onQueryTextChange(final String searchText) {
                mSearchHandler.removeCallbacksAndMessages(null);

                mSearchHandler.removeCallbacksAndMessages(null);

                // An empty field reloads page 1 of the unfiltered list, and makeInitialRequest
                // also drops the stored search body.
                if (searchText.length() > 0) {
                    // Debounce typing before searching
                    mSearchHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Runs only if no keystroke came in the next 500 ms; for example,
                            // typing a, b and c 200 ms apart sends one search for abc about 500 ms
                            // after the c.
                            makePortfolioListSearchRequest(searchText);


                        }
                    }, 500);

                } else {

                    mPortFolioList.clear();
                    makeInitialRequest();

                }

                return false;
            }
        });

        mPortfolioCategoryAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fetches more only while the row count differs from the server total; for
                // example, 40 shown of 90 asks for the next page, while 90 of 90 only clears the
                // adapter's loading state.
                if (portfolioListModel.getFilter().getPage().getTotalRecords() != mPortFolioList.size()) {
                    mProgressLayout.setVisibility(View.VISIBLE);
                    // The next page follows the index of the last reply; by now isInitialLoad is
                    // false, so the GET_PORTFOLIO reply is appended.
                    int pageIndex = portfolioListModel.getFilter().getPage().getPageIndex() + 1;
                    REQUEST_TYPE = GET_PORTFOLIO;
                    // While a search is active, its stored body is posted again so the next page
                    // stays filtered.
                    if (mSearchArray != null) {
                        ServerCommunication.getInstance().makeServiceArrayPostRequest(PortfolioListActivity.this,
                                Constants.BASE_URL + "/api/Portfolios/PortfoliosByList/25?pageIndex=" + pageIndex + "&orderBy=" + sortName + "&sortOrder=" + Utility.getInstance().getSortOrder(sortOrder), mSearchArray,
                                loginData.getToken(), PortfolioListActivity.this);
                    } else {
                        ServerCommunication.getInstance().makeServiceGetRequest(PortfolioListActivity.this,
                                Constants.BASE_URL + "/api/Portfolios/PortfoliosByList/25?pageIndex=" + pageIndex + "&orderBy=" + sortName + "&sortOrder=" + Utility.getInstance().getSortOrder(sortOrder), loginData.getToken(), PortfolioListActivity.this);
                    }

                } else {
                    mPortfolioCategoryAdapter.setLoaded();
                }

            }
        });

        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                // Returning true consumes the close event, so the SearchView does not run its
                // default clear-and-collapse.
                return true;
            }
        });

        makeInitialRequest();
    }

    private JSONArray generateRequestPayload() throws JSONException {

        List<AddListContent> contentList = new ArrayList<>();

        // Builds one AddListContent per portfolio in the adapter's addModelSet, each pointing at
        // generatedId.
        for (PortfolioListModel.Datum addModel : mPortfolioCategoryAdapter.addModelSet) {
            AddListContent addListContent = new AddListContent();
            addListContent.setListId(generatedId);
            addListContent.setObjectId(addModel.getPortfolioId());
            contentList.add(addListContent);
        }

        JSONArray requestArray;

        // An empty selection yields null rather than an empty array, and OnDoneClick treats null
        // as nothing to send.
        if (contentList.size() > 0) {
            Gson gson = Utility.getInstance().getGsonObject();
            // Gson writes the list as a JSON array string, which org.json then parses into the
            // JSONArray the request method takes.
            requestArray = new JSONArray(gson.toJson(contentList));
            return requestArray;
        }

        return null;
    }

    private void makePortfolioListRequest(int pageIndex) {
        REQUEST_TYPE = GET_PORTFOLIO;
        // Page requests are POSTs with an empty JSON body; page, sort field and order travel in
        // the query string.
        ServerCommunication.getInstance().makeServicePostRequest(PortfolioListActivity.this,
                Constants.BASE_URL + "/api/Portfolios/PortfoliosByList/25?pageIndex=" + pageIndex + "&orderBy=" + sortName + "&sortOrder=" + Utility.getInstance().getSortOrder(sortOrder), new JSONObject(), loginData.getToken(),
                this);

    }

    private void makePortfolioListSearchRequest(String searchText) {
        REQUEST_TYPE = SEARCH_REQUEST;

        // Reuses the progress dialog if one is still held; the response and error handlers null it
        // after dismissing it.
        if (progessDialogFragment == null) {
            progessDialogFragment = ProgressDialogFragment.newInstance(getString(R.string.searching));
        }

        progessDialogFragment.show(getSupportFragmentManager(),
                "FRAGMENT_CUSTOM_DIALOG");

        JSONObject searchObject = new JSONObject();
        try {
            // A free-text filter: only IsFreetext is true, and Lable carries the typed text.
            searchObject.put("Lable", searchText);
            searchObject.put("IsTag", false);
            searchObject.put("IsName", false);
            searchObject.put("IsFreetext", true);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray requestArray = new JSONArray();
        requestArray.put(searchObject);
        // Kept so load-more can fetch further pages of this search; makeInitialRequest clears it
        // again.
        mSearchArray = requestArray;

        ServerCommunication.getInstance().makeServiceArrayPostRequest(PortfolioListActivity.this,
                Constants.BASE_URL + "/api/Portfolios/PortfoliosByList/25?orderBy=" + sortName + "&sortOrder=" + Utility.getInstance().getSortOrder(sortOrder), requestArray,
                loginData.getToken(), this);

    }

    @Override
    public void onResponse(final JSONObject response) {
        try {
            // Every reply first dismisses whichever progress dialog is held; the catch stops a
            // failed dismiss from blocking the reply handling.
            if (progessDialogFragment != null) {
                progessDialogFragment.dismiss();
                progessDialogFragment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (REQUEST_TYPE == GET_PORTFOLIO) {
            portfolioListModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), PortfolioListModel.class);


            // After makeInitialRequest the rows are replaced and the sort is taken from the page
            // filter in the reply, so the sort dialog opens on the sort the server applied.
            if (isInitialLoad) {
                mPortFolioList.clear();
                mPortFolioList.addAll(portfolioListModel.getData());

                sortName = portfolioListModel.getFilter().getPage().getOrderBy();
                sortOrder = portfolioListModel.getFilter().getPage().getSortOrder();
                loadAdapter();
            } else {
                // Later pages are appended after 1500 ms, and the progress row stays visible until
                // loadAdapter hides it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPortFolioList == null) {
                            return;
                        }
                        mPortFolioList.addAll(portfolioListModel.getData());
                        loadAdapter();
                    }
                }, 1500);
            }
        } else if (REQUEST_TYPE == SEARCH_REQUEST) {
            // A search reply replaces the rows; only later search pages fetched by load-more are
            // appended.
            portfolioListModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), PortfolioListModel.class);
            mPortFolioList.clear();
            mPortFolioList.addAll(portfolioListModel.getData());

            mPortFolioList.clear();
            mPortFolioList.addAll(portfolioListModel.getData());

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadAdapter();
                }
            });
        } else {
            // Any other type means the add call returned, so the caller receives RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }

    }

    private void loadAdapter() {
        // Setting the adapter again makes the RecyclerView rebind all rows from mPortFolioList.
        // setLoaded clears the adapter's loading state so load-more can fire again, and clearing
        // isInitialLoad makes later page replies append.
        mPortfolioRecylerView.setAdapter(mPortfolioCategoryAdapter);
        mPortfolioCategoryAdapter.setLoaded();
        mProgressLayout.setVisibility(View.GONE);
        isInitialLoad = false;
    }

    @Override
    public void onVolleyError(VolleyError mError) {
        try {
            if (progessDialogFragment != null) {
                progessDialogFragment.dismiss();
                progessDialogFragment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After a network failure the progress row is hidden and the loading state is reset, so
        // scrolling can trigger load-more again.
        if (mPortfolioCategoryAdapter != null) {
            mProgressLayout.setVisibility(View.GONE);
            mPortfolioCategoryAdapter.setLoaded();
        }

        Utility.getInstance().handleVolleyError(mError, this);
    }

    @Override
    public void onError(String error) {
        try {
            if (progessDialogFragment != null) {
                progessDialogFragment.dismiss();
                progessDialogFragment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utility.getInstance().showAlertPopUp(error, this);
    }

    private void showSortByDialog() {
        // The dialog edits copies of the sort; the live values change only on dismiss.
        tempSortBY = sortOrder;
        tempSortName = sortName;
        final Dialog sortDialog = Utility.getInstance().showSortDialog(this, R.layout.dialog_sortby);

        final ListView sortListView = (ListView) sortDialog.findViewById(R.id.sortlist);

        final SortByAdapter sortByAdapter = new SortByAdapter(this, getResources().getStringArray(R.array.sortby_potfolio), Constants.PORTFOLIO_SORT_ARRAY, sortName, sortOrder, Constants.PORTFOLIO_SORT_MAP);
        sortListView.setAdapter(sortByAdapter);

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Turns the tapped row into its sort field name through PORTFOLIO_SORT_ARRAY and
                // PORTFOLIO_SORT_MAP.
                tempSortName = Constants.PORTFOLIO_SORT_MAP.get(Constants.PORTFOLIO_SORT_ARRAY[position]);

                sortByAdapter.setSortedName(tempSortName);
                // When the adapter reports the tapped row as selected, the pending order flips;
                // for example, 1 becomes 2, and a further tap makes it 1 again. A tap on another
                // row keeps the pending order.
                if (sortByAdapter.getSelectedPosition() == position) {
                    // Toggle sort type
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

        sortDialog.setCanceledOnTouchOutside(true);
        sortDialog.setCancelable(true);
        sortDialog.show();
        sortDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Reloads only if the field or order really changed; closing without a tap leaves
                // both equal and sends nothing. Cancel and an outside tap also dismiss, so a
                // pending choice is applied either way.
                if ((tempSortBY != sortOrder) || !tempSortName.equalsIgnoreCase(sortName)) {
                    sortOrder = tempSortBY;
                    sortName = tempSortName;
                    tempSortBY = -1;
                    tempSortName = "";
                    makeInitialRequest();
                }

            }
        });
    }

    private void makeInitialRequest() {
        // Begins a fresh first page: the reply will replace the rows, and with mSearchArray
        // cleared, load-more fetches unfiltered pages.
        isInitialLoad = true;
        mSearchArray = null;

        progessDialogFragment = ProgressDialogFragment.newInstance(getString(R.string.please_wait));
        progessDialogFragment.show(getSupportFragmentManager(),
                "FRAGMENT_CUSTOM_DIALOG");

        makePortfolioListRequest(1);
    }

    /**
     * Left empty, so the back key does nothing; the screen closes only through close or a finished
     * add.
     */
    @Override
    public void onBackPressed() {

    }
}
