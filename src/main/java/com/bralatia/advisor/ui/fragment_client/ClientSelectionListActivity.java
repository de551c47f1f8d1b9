/*
 * Shows a paged, searchable, sortable list of clients from which the user picks some to add to a
 * list on the server. onCreate reads the login data and target list id from the intent, and init
 * starts the first load, whose response builds the adapter in setDataInRecyclerView. Later pages,
 * searches and sort changes all call the same ClientsByList endpoint and come back through
 * onResponse, which replaces or appends to mClientList depending on isInitialLoad and the request
 * type. Done posts the picked clients to AddListContents and finishes with RESULT_OK, and Cancel
 * finishes with RESULT_CANCELED.
 */
package com.bralatia.advisor.ui.fragment_client;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.bralatia.advisor.adapters.ClientSelectionListAdapter;
import com.bralatia.advisor.adapters.SortByAdapter;
import com.bralatia.advisor.communication.APIResponseListener;
import com.bralatia.advisor.communication.ServerCommunication;
import com.bralatia.advisor.interfaces.OnLoadMoreListener;
import com.bralatia.advisor.models.ClientListModel;
import com.bralatia.advisor.models.LoginModel;
import com.bralatia.advisor.requestmodels.AddListContent;
import com.bralatia.advisor.ui.fragments.ProgressDialogFragment;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user pick clients and add them to the list identified by generatedId. Every server call
 * reports back through onResponse, with REQUEST_TYPE set to the type of the call that answered.
 */
public class ClientSelectionListActivity extends AppCompatActivity implements APIResponseListener, View.OnClickListener {

    private TextView tvCancel, tvDone;
    private SearchView searchView;
    private RelativeLayout rlShortBy;
    private ImageView ivShortBy;
    private RecyclerView recyclerView;
    private View progressLayout;

    private ClientSelectionListAdapter clientSelectionListAdapter;
    /**
     * Target list id from the "KEY_IDs" extra, or -1 when that extra is absent; it is copied into
     * every payload item and returned as "list_id" on success.
     */
    private int generatedId;

    /**
     * Backing list of the adapter, holding only clients whose status id is neither 4 nor 0;
     * onDestroy sets it to null, and onResponse treats that as the sign to ignore late answers.
     */
    private List<ClientListModel.Datum> mClientList = new ArrayList<>();
    /**
     * Last parsed response; load-more reads its total record count and page index, and the delayed
     * page append compares against it.
     */
    private ClientListModel clientListModel;
    private ProgressDialogFragment progressDialogFragment;
    private LoginModel.Data loginData;
    /**
     * Working copies edited while the sort dialog is open; they are compared with sortOrder and
     * sortName on dismiss, and reset to -1 and "" after a change is applied.
     */
    private int tempSortBY = -1;
    private String tempSortName = "";
    /**
     * Sent as orderBy and, through Utility.getSortOrder, as sortOrder on every list and search
     * request; each initial load overwrites both with the values the server echoes back.
     */
    private String sortName = "ClientFirstName";
    private int sortOrder = 1;

    /**
     * Tells onResponse how to read the response. Each response sets it to the type of the request
     * that it answers before onResponse reads it.
     */
    private int REQUEST_TYPE = 0;
    private final int GET_CLIENT_LIST = 101, ADD_TOLIST = 102;
    private int SEARCH_REQUEST = 103;
    /**
     * True from getClientList until setDataInRecyclerView runs; while true a GET_CLIENT_LIST
     * answer replaces the list and rebuilds the adapter, afterwards it appends a page.
     */
    private boolean isInitialLoad = true;
    private Handler mSearchHandler = new Handler();
    /**
     * Null while the unfiltered list is shown; after a search it holds the filter array so that
     * further pages are fetched with the same filter.
     */
    private JSONArray mSearchPayload = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_selection_list);
        // The caller must pass this extra, since every request reads its token.
        loginData = getIntent().getParcelableExtra("KEY_USER_DETAILS");
        generatedId = getIntent().getIntExtra("KEY_IDs", -1);
        init();
    }

    private void init() {
        // A bgColor of 0 means no colour is set, and the toolbar keeps its layout colour.
        if (GlobalClass.bgColor != 0)
            findViewById(R.id.toolbar).setBackgroundColor(GlobalClass.bgColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(GlobalClass.bgColor);
        }

        tvCancel = findViewById(R.id.tvCancel);
        tvDone = findViewById(R.id.tvDone);
        searchView = findViewById(R.id.search_view);
        rlShortBy = findViewById(R.id.rlShortBy);
        ivShortBy = findViewById(R.id.ivShortBy);
        Utility.getInstance().setImageBgColor(ivShortBy, this);
        recyclerView = findViewById(R.id.rv_list);
        progressLayout = findViewById(R.id.progressLayout);

        tvCancel.setOnClickListener(this);
        tvDone.setOnClickListener(this);
        rlShortBy.setOnClickListener(this);

        // The adapter is not built until this first response arrives.
        getClientList();
    }

    /**
     * make request to get the client list
     */
    private void getClientList() {
        // Restarts from page 1 without a filter: isInitialLoad makes the answer replace the list,
        // and clearing mSearchPayload stops later pages from reusing an old search. Used for the
        // first load, a cleared search box and a sort change.
        isInitialLoad = true;
        mSearchPayload = null;
        progressDialogFragment = ProgressDialogFragment.newInstance(getString(R.string.please_wait));
        progressDialogFragment.show(getSupportFragmentManager(), "FRAGMENT_CUSTOM_DIALOG");

        REQUEST_TYPE = GET_CLIENT_LIST;
        // pageIndex=1 with an empty JSON body asks for the unfiltered list in the current sort.
        ServerCommunication.getInstance().makeServicePostRequest(this, Constants.BASE_URL + "/api/Clients/ClientsByList/40?pageIndex=1&useListTags=true&orderBy=" + sortName + "&sortOrder=" + Utility.getInstance().getSortOrder(sortOrder), new JSONObject(), loginData.getToken(), listenerFor(GET_CLIENT_LIST));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlShortBy:
                showSortByDialog();
                break;
            case R.id.tvCancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tvDone:
                try {
                    // A null payload means no client is selected, so a toast is shown instead of
                    // sending a request.
                    JSONArray reqPayload = generateRequestPayload();
                    if (reqPayload != null) {
                        REQUEST_TYPE = ADD_TOLIST;
                        Utility.getInstance().logging("ERROR", reqPayload.toString());
                        ServerCommunication.getInstance().makeServiceArrayPostRequest(this, Constants.BASE_URL + "/api/Lists/AddListContents", reqPayload, loginData.getToken(), listenerFor(ADD_TOLIST));
                    } else {
                        Toast.makeText(this, "Please select at least 1 client", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setDataInRecyclerView() {

        // Expands the search box but drops focus, so the keyboard does not open by itself.
        searchView.setIconified(false);
        searchView.clearFocus();

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // This method runs again after each reload, so the check keeps dividers from stacking.
        if (recyclerView.getItemDecorationCount() == 0) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
        // A new adapter is built over the same mClientList on each initial load.
        clientSelectionListAdapter = new ClientSelectionListAdapter(this, mClientList, recyclerView, null);
        recyclerView.setAdapter(clientSelectionListAdapter);
        clientSelectionListAdapter.setLoaded();
        progressLayout.setVisibility(View.GONE);
        // From here on, GET_CLIENT_LIST answers append pages until getClientList resets the flag.
        isInitialLoad = false;

        // The query listener is set each time this method runs, replacing the previous one.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting searches at once, without the typing delay.
                makeClientListSearchRequest(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String searchText) {
                // Drops any pending search so only the text still present after
                // SEARCH_DELAY_PERIOD is sent; typing "a", "ab", "abc" quickly sends one request
                // for "abc".
                mSearchHandler.removeCallbacksAndMessages(null);
                mSearchHandler.removeCallbacksAndMessages(null);
                if (searchText.length() > 0) {

                    mSearchHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            makeClientListSearchRequest(searchText);

                        }
                    }, Constants.SEARCH_DELAY_PERIOD);

                } else {
                    // An emptied box returns to the unfiltered list from page 1.
                    mClientList.clear();
                    getClientList();
                }
                return false;
            }
        });

        clientSelectionListAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // More pages are fetched only while fewer clients are held than the server's
                // total; for example, a total of 85 with 40 held asks for another page.
                int totalCount = clientListModel.getFilter().getPage().getTotalRecords();
                if (!(totalCount == mClientList.size())) {


                    progressLayout.setVisibility(View.VISIBLE);

                    // The next page follows the last response's index, so an answer for page 1
                    // leads to a request for page 2.
                    int pageIndex = clientListModel.getFilter().getPage().getPageIndex() + 1;
                    // The type stays GET_CLIENT_LIST even during a search, so the page is appended
                    // rather than replacing the results.
                    REQUEST_TYPE = GET_CLIENT_LIST;
                    String url = Constants.BASE_URL + "/api/Clients/ClientsByList/40?pageIndex=" + pageIndex + "&useListTags=true&orderBy=" + sortName + "&sortOrder=" + Utility.getInstance().getSortOrder(sortOrder);
                    // During a search the same filter is sent again for the next page.
                    if (mSearchPayload != null) {
                        ServerCommunication.getInstance().makeServiceArrayPostRequest(ClientSelectionListActivity.this, url, mSearchPayload, loginData.getToken(), listenerFor(GET_CLIENT_LIST));
                    } else {
                        ServerCommunication.getInstance().makeServicePostRequest(ClientSelectionListActivity.this, url, new JSONObject(), loginData.getToken(), listenerFor(GET_CLIENT_LIST));
                    }

                } else {
                    // Nothing more to fetch, so the adapter is just told the load is finished.
                    clientSelectionListAdapter.setLoaded();
                }
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning true consumes the close event, so the SearchView keeps its text and
                // stays expanded.
                return true;
            }
        });
    }

    /**
     * Builds one AddListContent per client in the adapter's addModelSet, each pairing generatedId
     * with the client id, and converts the list through Gson into a JSONArray; three selected
     * clients give an array of three objects sharing one list id. Returns null when nothing is
     * selected.
     */
    private JSONArray generateRequestPayload() throws JSONException {
        JSONArray jsonArray = null;
        List<AddListContent> mDatumList = new ArrayList<>();
        for (ClientListModel.Datum model : clientSelectionListAdapter.addModelSet) {
            AddListContent addListContent = new AddListContent();
            addListContent.setListId(generatedId);
            addListContent.setObjectId(model.getClientId());
            mDatumList.add(addListContent);
        }
        if (mDatumList.size() > 0) {
            Gson gsonObject = Utility.getInstance().getGsonObject();
            jsonArray = new JSONArray(gsonObject.toJson(mDatumList));
        }
        return jsonArray;
    }

    private void makeClientListSearchRequest(String searchText) {
        REQUEST_TYPE = SEARCH_REQUEST;

        // A dialog still showing is kept, not shown again. onResponse and the error callbacks set
        // this to null after dismissing it, so a new one is built and shown next time.
        if (progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment.newInstance(getString(R.string.searching));
            progressDialogFragment.show(getSupportFragmentManager(), "FRAGMENT_CUSTOM_DIALOG");
        }

        // The filter asks for a free-text match on the typed text rather than a tag or name match.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Lable", searchText);
            jsonObject.put("IsTag", false);
            jsonObject.put("IsName", false);
            jsonObject.put("IsFreetext", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
        // Kept so load-more sends the same filter for later pages.
        mSearchPayload = jsonArray;

        // Same endpoint as the plain list, with the filter array as body instead of an empty
        // object.
        ServerCommunication.getInstance().makeServiceArrayPostRequest(this, Constants.BASE_URL + "/api/Clients/ClientsByList/40?pageIndex=1&useListTags=true&orderBy=" + sortName + "&sortOrder=" + Utility.getInstance().getSortOrder(sortOrder), jsonArray, loginData.getToken(), listenerFor(SEARCH_REQUEST));
    }

    @Override
    public void onResponse(JSONObject s) {
        // Responses that arrive after onDestroy are ignored.
        if (mClientList == null) {
            return;
        }
        try {
            // Errors from dismissing are only printed, so the response is still handled.
            if (progressDialogFragment != null) {
                progressDialogFragment.dismiss();
                progressDialogFragment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (REQUEST_TYPE == GET_CLIENT_LIST) {
            Log.e("ERROR", "" + s.toString());
            clientListModel = Utility.getInstance().getGsonObject().fromJson(s.toString(), ClientListModel.class);
            if (isInitialLoad) {
                List<ClientListModel.Datum> data = clientListModel.getData();
                mClientList.clear();
                for (int i = 0; i < data.size(); i++) {
                    // skip clients with status 4 or 0
                    if (data.get(i).getClientStatusId() != 4 && data.get(i).getClientStatusId() != 0) {
                        mClientList.add(clientListModel.getData().get(i));
                    }
                }
                Utility.getInstance().logging("mclientList-->", mClientList.toString());
                // Adopting the sort the server echoes keeps the dialog and icon in step with the
                // order actually returned.
                sortName = clientListModel.getFilter().getPage().getOrderBy();
                sortOrder = clientListModel.getFilter().getPage().getSortOrder();
                // Rebuilds the adapter and the listeners over the fresh list.
                setDataInRecyclerView();
                changeShortBtnIcon(sortOrder);
            } else {
                // The page is appended 1500 ms later, and only if no newer response has replaced
                // clientListModel in the meantime.
                final ClientListModel pageModel = clientListModel;
                // The append waits 1500 ms on the looper of the calling thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (clientListModel != pageModel) {
                            progressLayout.setVisibility(View.GONE);
                            return;
                        }
                        List<ClientListModel.Datum> data = clientListModel.getData();
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getClientStatusId() != 4 && data.get(i).getClientStatusId() != 0) {
                                mClientList.add(clientListModel.getData().get(i));
                            }
                        }
                        progressLayout.setVisibility(View.GONE);
                        clientSelectionListAdapter.notifyDataSetChanged();
                    }
                }, 1500);


            }
        } else if (REQUEST_TYPE == SEARCH_REQUEST) {
            // A search answer replaces the list but leaves isInitialLoad false, so later pages of
            // the search are appended.
            clientListModel = Utility.getInstance().getGsonObject().fromJson(s.toString(), ClientListModel.class);
            List<ClientListModel.Datum> data = clientListModel.getData();
            mClientList.clear();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getClientStatusId() != 4 && data.get(i).getClientStatusId() != 0) {
                    mClientList.add(clientListModel.getData().get(i));
                }

            }
            // runOnUiThread runs the refresh at once when already on the UI thread, and posts it
            // otherwise.
            runOnUiThread(new Runnable() {
                public void run() {
                    clientSelectionListAdapter.notifyDataSetChanged();
                }
            });
        } else if (REQUEST_TYPE == ADD_TOLIST) {
            // The caller gets the list id back with RESULT_OK.
            Intent data = new Intent();
            data.putExtra("list_id", generatedId);
            setResult(RESULT_OK, data);
            finish();
        } else {
            // Any other request type finishes with RESULT_OK and no data.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Errors dismiss the dialog and leave the list unchanged; Utility reports the error to the
     * user.
     */
    @Override
    public void onVolleyError(VolleyError error) {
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
    public void onError(String error) {
        try {
            if (progressDialogFragment != null) {
                progressDialogFragment.dismiss();
                progressDialogFragment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utility.getInstance().showAlertPopUp(error, this);
    }

    /**
     * Copies the committed sort into the temp fields, lets the dialog edit only those, and on
     * dismiss applies them and reloads if either changed.
     */
    private void showSortByDialog() {
        tempSortBY = sortOrder;
        tempSortName = sortName;

        Dialog dialog = Utility.getInstance().showSortDialog(this, R.layout.dialog_sortby);
        LinearLayout llTop = dialog.findViewById(R.id.type_sort);
        if (GlobalClass.bgColor != 0)
            llTop.setBackgroundColor(GlobalClass.bgColor);

        ListView list = dialog.findViewById(R.id.sortlist);

        final SortByAdapter sortByAdapter = new SortByAdapter(this, getResources().getStringArray(R.array.sortby_client), Constants.CLIENT_SORT_ARRAY, sortName, sortOrder, Constants.CLIENT_SORT_MAP);
        list.setAdapter(sortByAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position maps to a server field name through CLIENT_SORT_ARRAY and
                // CLIENT_SORT_MAP.
                tempSortName = Constants.CLIENT_SORT_MAP.get(Constants.CLIENT_SORT_ARRAY[i]);
                sortByAdapter.setSortedName(tempSortName);
                // selecting the already selected entry toggles the sort direction
                if (sortByAdapter.getSelectedPosition() == i) {
                    // Direction 1 becomes 2, and any other value becomes 1.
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
        // Any dismissal, including a touch outside or back, applies the chosen sort.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Field names are compared ignoring case, so a change in case alone does not
                // reload.
                if (tempSortBY != sortOrder || !tempSortName.equalsIgnoreCase(sortName)) {

                    sortOrder = tempSortBY;
                    sortName = tempSortName;


                    tempSortBY = -1;
                    tempSortName = "";

                    // Reloads page 1 with the new sort, and the answer then sets sortName and
                    // sortOrder from the server.
                    getClientList();
                }
            }
        });
    }

    /**
     * Returns a listener that reads the response with the type of the request it was sent with.
     */
    private APIResponseListener listenerFor(final int requestType) {
        // Each request gets its own wrapper, which restores REQUEST_TYPE from the captured type
        // when its answer arrives; if a search is sent and then a page request, the search answer
        // is still read as SEARCH_REQUEST. Errors are passed on unchanged.
        return new APIResponseListener() {
            @Override
            public void onResponse(JSONObject s) {
                REQUEST_TYPE = requestType;
                ClientSelectionListActivity.this.onResponse(s);
            }

            @Override
            public void onVolleyError(VolleyError error) {
                ClientSelectionListActivity.this.onVolleyError(error);
            }

            @Override
            public void onError(String error) {
                ClientSelectionListActivity.this.onError(error);
            }
        };
    }

    private void changeShortBtnIcon(int sortType) {
        // 1 shows the ascending icon, and any other value shows the descending one.
        if (sortType == 1) {
            ivShortBy.setImageResource(R.drawable.sortasc);
        } else {
            ivShortBy.setImageResource(R.drawable.sortdesc);
        }
        // The tint is applied again after the image changes.
        Utility.getInstance().setImageBgColor(ivShortBy, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending debounced searches so none fires after destroy.
        mSearchHandler.removeCallbacksAndMessages(null);
        progressDialogFragment = null;
        clientListModel = null;
        // Nulling clientListModel also makes a pending page append see a changed model, hide the
        // progress view and skip appending.
        mClientList = null;
        clientSelectionListAdapter = null;
    }
}
