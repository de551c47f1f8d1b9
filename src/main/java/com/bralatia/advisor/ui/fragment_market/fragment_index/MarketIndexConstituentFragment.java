/*
 * Shows a paged, searchable and sortable list of an index's member instruments and keeps their
 * prices current with repeated quote requests. initialise builds an empty list and adapter, wires
 * the load-more and search listeners, and requests page 1. Every reply arrives in onResponse,
 * which branches on REQUEST_TYPE, the kind of the most recently sent request. A list reply either
 * replaces the list, when isInitialLoad is set, or is appended after a short delay. Either way the
 * symbols of open-market rows are collected into quoteShortList and quotes are requested for them.
 * Each quote reply updates the matching rows, redraws them and sends the next quote request, so
 * quotes keep polling while that set is non-empty.
 */
package com.bralatia.advisor.ui.fragment_market.fragment_index;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.bralatia.advisor.R;
import com.bralatia.advisor.adapters.ConstituentsAdapter;
import com.bralatia.advisor.adapters.SortByAdapter;
import com.bralatia.advisor.communication.APIResponseListener;
import com.bralatia.advisor.communication.ServerCommunication;
import com.bralatia.advisor.interfaces.OnLoadMoreListener;
import com.bralatia.advisor.models.ConstituentModel;
import com.bralatia.advisor.models.LoginModel;
import com.bralatia.advisor.models.MarketLiveDataModel;
import com.bralatia.advisor.models.MarketModel;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives every list and quote reply as the APIResponseListener passed to ServerCommunication,
 * and routes it using the request-kind fields below.
 */
public class MarketIndexConstituentFragment extends Fragment implements APIResponseListener {
    @BindView(R.id.constituents_searchview)
    protected SearchView mSearchView;
    @BindView(R.id.constituents_recylerview)
    protected RecyclerView constituentsRecylerview;
    @BindView(R.id.sort_image)
    ImageView sortByImageView;

    /**
     * Progress dialog shown only while a search runs. The reply handlers and onDestroyView dismiss
     * it and set it back to null, which lets the next search show a new one.
     */
    private ProgressDialog dialog;
    private Unbinder mUnbinder;
    private LoginModel.Data loginData;
    /**
     * Parsed from the KEY_DATA JSON argument. Its live data's instrument id selects the index for
     * every list request. If it is null, initialise skips the search setup and the first request.
     */
    private MarketModel.Datum marketData;

    private ConstituentsAdapter constituentsAdapter = null;
    private List<ConstituentModel.Datum> mConstituentsList = null;
    /**
     * True means the next list reply replaces the list and installs the adapter. False means the
     * reply is appended. loadAdapter and refreshAdapter clear it after handling a reply, and every
     * fresh start sets it again.
     */
    private boolean isInitialLoad = true;
    /**
     * The last list reply. Load-more reads its page index and total record count to choose the
     * next page.
     */
    private ConstituentModel constituentModel;
    /**
     * Holds the pending debounced search. It is cleared on each keystroke and in onDestroyView.
     */
    private Handler mSearchHandler = new Handler();
    /**
     * Delays appending a page by 500 ms. It is cleared in onDestroyView so that no append runs
     * after the list is nulled.
     */
    private Handler mLoadMoreHandler = new Handler();

    private MarketLiveDataModel marketliveDataModel = null;
    /**
     * Distinct symbols of open-market rows that get live quotes. A HashSet keeps each symbol once,
     * however many rows share it.
     */
    private HashSet<String> quoteShortList;

    /**
     * Working copies of the sort choice while the sort dialog is open. They are committed only on
     * dismiss.
     */
    private int tempSortBY = -1;
    private String tempSortName = "";
    /**
     * Current sort field and direction sent with every list request. An initial list reply
     * overwrites them with the server's page settings. An order of 1 shows the ascending icon, and
     * any other value shows the descending one.
     */
    private String sortName = "InstrumentName";
    private int sortOrder = 1;
    private String sortDefaultDirection = "";

    /**
     * Kind of the request sent last. onResponse parses a reply as this kind.
     */
    private int REQUEST_TYPE = 0;
    private int REQUEST_CONSTITUENT = 101;
    private int REQUEST_LIVEDATA = 102;
    private int SEARCH_REQUEST = 103;
    /**
     * The kind of the last list request: REQUEST_CONSTITUENT for a page, SEARCH_REQUEST for a
     * search. Live-quote requests leave it, so load-more still sees that search results are shown.
     */
    private int LIST_REQUEST_TYPE = REQUEST_CONSTITUENT;

    /**
     * The binding class wires this handler to R.id.sortby through a debouncing listener.
     */
    @OnClick(R.id.sortby)
    protected void OnSortByClick() {
        showSortByDialog();
    }

    public MarketIndexConstituentFragment() {
    }

    /**
     * Sets no arguments. onCreateView reads KEY_USER_DETAILS and KEY_DATA from getArguments, so
     * the caller must attach that Bundle before the fragment is shown.
     */
    public static MarketIndexConstituentFragment InstantiateFragment() {
        return new MarketIndexConstituentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_index_constituents, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The login data supplies the token for list requests and is handed to the adapter.
        loginData = getArguments().getParcelable("KEY_USER_DETAILS");
        String dataJson = getArguments().getString("KEY_DATA");
        Gson gson = new Gson();
        marketData = gson.fromJson(dataJson, MarketModel.Datum.class);
        // setUserVisibleHint skips setup while the view is not bound. If the page is already
        // visible when its view is created, setup has to start here instead.
        if (getUserVisibleHint()) {
            initialise();
        }
        return view;
    }

    /**
     * Setup runs each time the page becomes visible once its view exists, and in onCreateView when
     * the page is already visible. It first cancels
     * requests tagged with this activity on GlobalClass.XMLrequestQue, then rebuilds the list and
     * adapter and requests page 1.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // constituentsRecylerview is non-null only between binding in onCreateView and unbinding
        // in onDestroyView, so visibility changes outside that span do nothing.
        if (isVisibleToUser && constituentsRecylerview != null) {
            if ((GlobalClass.XMLrequestQue != null) && (getActivity() != null)) {
                GlobalClass.XMLrequestQue.cancelAll(getActivity());
            }
            Utility.getInstance().hideKeyboard(getActivity());
            initialise();
        }
    }

    /**
     * Discards all rows shown so far and starts from an empty list and a new adapter. Every call
     * therefore ends by reloading page 1.
     */
    private void initialise() {
        constituentsRecylerview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        constituentsRecylerview.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        // Repeated setups reuse the same RecyclerView, so the divider is added only once.
        if (constituentsRecylerview.getItemDecorationCount() == 0) {
            constituentsRecylerview.addItemDecoration(dividerItemDecoration);
        }
        isInitialLoad = true;
        mConstituentsList = new ArrayList<>();
        // The adapter receives the RecyclerView and this fragment, and it calls onLoadMore as the
        // list is scrolled.
        constituentsAdapter = new ConstituentsAdapter(getActivity(), mConstituentsList, constituentsRecylerview, loginData, this);
        constituentsAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    // Asks for the page after the last one received until the row count of the
                    // list equals the last reply's total record count. Once they are equal, setLoaded
                    // tells the adapter loading is finished. A failure here, such as no reply
                    // having arrived yet, is only logged.
                    if (LIST_REQUEST_TYPE != SEARCH_REQUEST) {
                        if (constituentModel.getFilter().getPage().getTotalRecords() != mConstituentsList.size()) {
                            // For example, if the last reply was page 2 with 120 total records and
                            // 50 rows are held, page 3 is requested.
                            int pageIndex = constituentModel.getFilter().getPage().getPageIndex() + 1;
                            makeConstituentsAPICall(pageIndex);
                        } else {
                            constituentsAdapter.setLoaded();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (marketData != null) {
            // Expands the search field without giving it focus, so the keyboard stays closed on
            // entry.
            mSearchView.setIconified(false);
            mSearchView.clearFocus();
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    if (GlobalClass.XMLrequestQue != null && getActivity() != null) {
                        GlobalClass.XMLrequestQue.cancelAll(getActivity());
                    }
                    isInitialLoad = true;
                    makeConstituentSearchRequest(query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(final String query) {
                    // Drops any search posted for earlier text. Typing "abc" within one
                    // SEARCH_DELAY_PERIOD therefore sends a single search, for "abc".
                    mSearchHandler.removeCallbacksAndMessages(null);
                    if (query.length() > 0) {
                        mSearchHandler.postDelayed(new Runnable() {
                            public void run() {
                                if (GlobalClass.XMLrequestQue != null && getActivity() != null) {
                                    GlobalClass.XMLrequestQue.cancelAll(getActivity());
                                }
                                isInitialLoad = true;
                                makeConstituentSearchRequest(query);
                            }
                        }, Constants.SEARCH_DELAY_PERIOD);
                    } else {
                        // Clearing the text returns to the unfiltered paged list from page 1.
                        isInitialLoad = true;
                        makeConstituentsAPICall(1);
                    }
                    return false;
                }
            });
            mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // Returning true consumes the close, so the search field is not collapsed.
                    return true;
                }
            });
            // Sends the first page request. Its reply arrives with isInitialLoad set and so fills
            // the list.
            makeConstituentsAPICall(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes delayed appends and searches first, because their runnables use the list and
        // adapter that are nulled below.
        mLoadMoreHandler.removeCallbacksAndMessages(null);
        mSearchHandler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        constituentModel = null;
        mConstituentsList = null;
        constituentsAdapter = null;
        // Unbinding nulls the bound views. That null RecyclerView is what makes setUserVisibleHint
        // skip setup afterwards.
        mUnbinder.unbind();
        mUnbinder = null;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
                Utility.getInstance().hideKeyboard(getActivity());
            }
            Utility.getInstance().hideKeyboard(getActivity());
            // List replies, from both paging and search, are ConstituentModel JSON.
            if (REQUEST_TYPE == REQUEST_CONSTITUENT) {
                constituentModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), ConstituentModel.class);
                if (constituentModel != null) {
                    // Replaces the rows and adopts the sort field and order the server reports.
                    // The icon and adapter are then updated on the UI thread.
                    if (isInitialLoad) {
                        mConstituentsList.clear();
                        mConstituentsList.addAll(constituentModel.getData());
                        sortName = constituentModel.getFilter().getPage().getOrderBy();
                        sortOrder = constituentModel.getFilter().getPage().getSortOrder();
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                changeShortBtnIcon(sortOrder);
                                loadAdapter();
                            }
                        });
                    } else {
                        // Appends the new page after a 500 ms delay. While appending, each
                        // open-market row with a non-empty symbol is added to the quote set, and
                        // then the set is re-polled through refreshAdapter.
                        mLoadMoreHandler.postDelayed(new Runnable() {
                            public void run() {
                                if (mConstituentsList != null) {
                                    try {
                                        List<ConstituentModel.Datum> constituentlist = constituentModel.getData();
                                        for (int i = 0; i < constituentlist.size(); i++) {
                                            String quoteShort = constituentlist.get(i).getQuoteShort();
                                            if (constituentlist.get(i).getMarketOpen() && quoteShort != null && !quoteShort.equals("")) {
                                                quoteShortList.add(quoteShort);
                                            }
                                            mConstituentsList.add(constituentlist.get(i));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                refreshAdapter();
                            }
                        }, 500);
                    }
                }
            } else if (REQUEST_TYPE == REQUEST_LIVEDATA) {
                String liveJsonResponse = response.toString();
                // MarketLiveDataModel is read with its own DataStateDeserializer registered for
                // that type.
                marketliveDataModel = new GsonBuilder().registerTypeAdapter(MarketLiveDataModel.class, new MarketLiveDataModel().new DataStateDeserializer()).create().fromJson(liveJsonResponse, MarketLiveDataModel.class);
                if (marketliveDataModel != null) {
                    Object quoteData = marketliveDataModel.getINFOTECXML().getQuoteData();
                    // A quote given as a JsonObject is parsed as one QUOTE. Any other shape is
                    // read from the QUOTELIST's QUOTE list.
                    if (quoteData instanceof JsonObject) {
                        Type quoteType = new TypeToken<MarketLiveDataModel.QUOTE>() {}.getType();
                        MarketLiveDataModel.QUOTE quote = new Gson().fromJson(quoteData.toString(), quoteType);
                        if (quote != null) {
                            setLiveQuoteData(quote);
                        }
                    } else {
                        setLiveQuoteListdata(marketliveDataModel.getINFOTECXML().getQUOTELIST().getQUOTE());
                    }
                    constituentsAdapter.notifyDataSetChanged();
                    // Each handled quote reply sends the next quote request for the whole symbol
                    // set. Polling therefore continues until the set is empty, a request fails, or
                    // the queue is cancelled.
                    if (quoteShortList != null && quoteShortList.size() > 0) {
                        makeLiveDataRequest(quoteShortList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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

    @Override
    public void onError(String errorString) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            Utility.getInstance().showAlertPopUp(errorString, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment takes part in the options menu only while it is visible when resumed.
        setHasOptionsMenu(isVisible());
    }

    /**
     * Requests one page of 25 rows for the index, sorted by sortName and the order text that
     * Utility maps from sortOrder.
     */
    private void makeConstituentsAPICall(int pageIndex) {
        REQUEST_TYPE = REQUEST_CONSTITUENT;
        // Marks the list as paged so that load-more can fetch further pages.
        LIST_REQUEST_TYPE = REQUEST_CONSTITUENT;
        // Cancels everything queued for the activity, including live quote polling, before the new
        // page request goes out. This stops a stale reply from arriving under the new
        // REQUEST_TYPE.
        if (GlobalClass.XMLrequestQue != null && getActivity() != null) {
            GlobalClass.XMLrequestQue.cancelAll(getActivity());
        }
        int instrumentId = marketData.getLiveData().getInstrumentId();
        ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL +
                "/api/Instruments/InstrumentsByIndex/" + instrumentId +
                "?pageSize=25" +
                "&pageIndex=" + pageIndex +
                "&orderBy=" + sortName +
                "&sortOrder=" + Utility.getInstance().getSortOrder(sortOrder),
                loginData.getToken(), this);
    }

    /**
     * Searches the index with no page size or index, and sets SEARCH_REQUEST so that load-more
     * fetches nothing further. This method cancels no requests itself; both callers do that first.
     */
    private void makeConstituentSearchRequest(String queryString) {
        REQUEST_TYPE = REQUEST_CONSTITUENT;
        LIST_REQUEST_TYPE = SEARCH_REQUEST;
        if (dialog == null) {
            dialog = ProgressDialog.show(getActivity(), "", getString(R.string.searching), true);
        }
        int instrumentId = marketData.getLiveData().getInstrumentId();
        // Uri.encode escapes the query text, for example turning a space into %20, so it can sit
        // in the query string.
        ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), Constants.BASE_URL +
                "/api/Instruments/InstrumentsByIndex/" + instrumentId +
                "?searchText=" + Uri.encode(queryString) +
                "&orderBy=" + sortName +
                "&sortOrder=" + Utility.getInstance().getSortOrder(sortOrder),
                loginData.getToken(), this);
    }

    /**
     * Called after a page is appended. It restarts live quotes for the whole symbol set, redraws
     * the list, lets load-more ask for the next page, and clears isInitialLoad so that later
     * replies append.
     */
    private void refreshAdapter() {
        try {
            if (constituentsRecylerview != null) {
                // Polls quotes for the full symbol set, including symbols added from the appended
                // page.
                if (this.quoteShortList != null && this.quoteShortList.size() > 0) {
                    makeLiveDataRequest(this.quoteShortList);
                }
                constituentsAdapter.notifyDataSetChanged();
                constituentsAdapter.setLoaded();
                isInitialLoad = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the quote set from every row of a fresh list, replacing any earlier set. It starts
     * polling when some row qualifies, then installs the adapter and re-enables load-more.
     */
    private void loadAdapter() {
        try {
            if (this.mConstituentsList.size() > 0) {
                this.quoteShortList = new HashSet<String>();

                for (int i = 0; i < mConstituentsList.size(); i++) {
                    String quoteShort = mConstituentsList.get(i).getQuoteShort();
                    if (mConstituentsList.get(i).getMarketOpen() && quoteShort != null && !quoteShort.equals("")) {
                        this.quoteShortList.add(quoteShort);
                    }
                }
                if (this.quoteShortList != null && this.quoteShortList.size() > 0) {
                    makeLiveDataRequest(this.quoteShortList);
                }
            }
            // Setting the adapter is what first displays the rows. It happens even when the list
            // is empty.
            constituentsRecylerview.setAdapter(constituentsAdapter);
            constituentsAdapter.setLoaded();
            isInitialLoad = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSortByDialog() {
        // Starts the dialog from the current choice, so dismissing it untouched changes nothing.
        tempSortBY = sortOrder;
        tempSortName = sortName;
        Dialog sortDialog = Utility.getInstance().showSortDialog(getActivity(), R.layout.dialog_sortby);
        ListView listView = (ListView) sortDialog.findViewById(R.id.sortlist);
        final SortByAdapter sortByAdapter = new SortByAdapter(getActivity(), getResources().getStringArray(R.array.sortby_market_index_constituent), Constants.MARKET_INDEX_CONSTITUENT_SORT_ARRAY, sortName, sortOrder, Constants.MARKET_INDEX_CONSTITUENT_SORT_MAP);
        listView.setAdapter(sortByAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long y) {
                // Maps the tapped position to a server sort field by going through
                // MARKET_INDEX_CONSTITUENT_SORT_ARRAY and then MARKET_INDEX_CONSTITUENT_SORT_MAP.
                tempSortName = Constants.MARKET_INDEX_CONSTITUENT_SORT_MAP.get(Constants.MARKET_INDEX_CONSTITUENT_SORT_ARRAY[position]);
                sortByAdapter.setSortedName(tempSortName);
                // Selecting the already selected entry toggles the sort direction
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
        sortDialog.setCanceledOnTouchOutside(true);
        sortDialog.setCancelable(true);
        sortDialog.show();
        // Any dismissal commits the choice, whether by tapping outside or pressing back. For
        // example, with order 1, tapping the selected entry sets order 2, and dismissing the
        // dialog then reloads page 1 in descending order.
        sortDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Field names are compared ignoring case. Reloading happens only when the field or
                // the direction actually changed.
                if (tempSortBY != sortOrder || !tempSortName.equalsIgnoreCase(sortName)) {
                    sortOrder = tempSortBY;
                    sortName = tempSortName;
                    tempSortBY = -1;
                    tempSortName = "";
                    // Makes the reply from page 1 replace the list instead of being appended to
                    // it.
                    isInitialLoad = true;
                    makeConstituentsAPICall(1);
                }
            }
        });
    }

    /**
     * An order of 1 shows the ascending icon, and every other value shows the descending one.
     */
    private void changeShortBtnIcon(int sortOrder) {
        if (sortOrder == 1) {
            sortByImageView.setImageResource(R.drawable.sortasc);
        } else {
            sortByImageView.setImageResource(R.drawable.sortdesc);
        }
    }


    /**
     * Requests quotes for all symbols in one XML read, with the symbols joined by commas in
     * HashSet iteration order. For example, a set holding A and B gives CSSymbol=A,B or
     * CSSymbol=B,A. The user, password and group come from GlobalClass.
     */
    private void makeLiveDataRequest(HashSet<String> quoteShortList) {
        try {
            REQUEST_TYPE = REQUEST_LIVEDATA;
            ServerCommunication.getInstance().makeXmlReadRequest(getActivity(), GlobalClass.marketMapBaseUri + "/Quote.xml?CSSymbol=" + TextUtils.join(",", quoteShortList.toArray()) + "&UserName=" + GlobalClass.marketMapUserName + "&Password=" + GlobalClass.marketMapPassword + "&UserGroup=" + GlobalClass.marketMapGroup + "&Fields=instrument,name,market,isin,date,time,last,netchg,pctchng,pclose,bid,ask,volume", this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies one quote onto every row whose symbol equals the quote's instrument. Each numeric
     * getter is turned into text and parsed with Double.valueOf. Text that does not parse throws,
     * and the catch then logs it, leaving the remaining fields and rows unchanged.
     */
    public void setLiveQuoteData(MarketLiveDataModel.QUOTE QUOTE) {
        try {
            if (marketliveDataModel == null || QUOTE == null)
                return; // if data is null then return

            String quoteData = QUOTE.getInstrument();

            if (quoteData == null || quoteData.equals(""))
                return; // if data is null then return

            if (mConstituentsList.size() <= 0)
                return; // if list is empty then return

            for (int i = 0; i < this.mConstituentsList.size(); i++) {
                if (this.mConstituentsList.get(i).getQuoteShort() != null) {
                    String quoteSymbol = mConstituentsList.get(i).getQuoteShort();

                    if (quoteSymbol != null && !quoteSymbol.equals("") && (quoteData.equals(quoteSymbol))) {
                        String changePercentRealtime = QUOTE.getPctchng() + "";
                        if (changePercentRealtime != null && !changePercentRealtime.equals("")) {
                            mConstituentsList.get(i).setChangePercentRealtime(Double.valueOf(changePercentRealtime));
                        }

                        String changeRealtime = QUOTE.getNetchg() + "";
                        if (changeRealtime != null && !changeRealtime.equals("")) {
                            mConstituentsList.get(i).setChangeRealtime(Double.valueOf(changeRealtime));
                        }

                        String date = QUOTE.getDate();
                        String time = QUOTE.getTime();
                        if (date != null && !date.equals("")) {
                            // Joins date and time with a "T" separator, and is stored only when
                            // the date is non-empty.
                            mConstituentsList.get(i).setLastTrade(date + "T" + time);
                        }

                        String last = QUOTE.getLast() + "";
                        double lastPrice = 0;
                        if (last != null && !last.equals("")) {
                            lastPrice = Double.valueOf(last);
                        }

                        String bid = QUOTE.getBid() + "";
                        double bidPrice = 0;
                        if (bid != null && !bid.equals("")) {
                            bidPrice = Double.valueOf(bid);
                        }

                        String pclose = QUOTE.getPclose();
                        double previousClose = 0;
                        if (pclose != null && !pclose.equals("")) {
                            previousClose = Double.valueOf(pclose);
                        }

                        // Last price, bid and previous close are each 0 when missing. Utility
                        // derives the displayed real-time price from them.
                        double priceRealTimeValue = Utility.getInstance().CalculatePriceRealTime(lastPrice, bidPrice, previousClose);
                        mConstituentsList.get(i).setPriceRealtime(priceRealTimeValue);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies each quote in the list to its matching rows, the same way as setLiveQuoteData. It
     * has no catch of its own, so any exception reaches onResponse's catch. That also skips the
     * redraw and the next quote request.
     */
    public void setLiveQuoteListdata(List<MarketLiveDataModel.QUOTE> qUOTE) {
        if (qUOTE.size() > 0) {
            for (int i = 0; i < qUOTE.size(); i++) {

                String quoteData = qUOTE.get(i).getInstrument();

                if (quoteData == null || quoteData.equals(""))
                    continue; // if data is null then continue

                // With no rows held, every quote is skipped.
                if (mConstituentsList.size() <= 0)
                    continue; // if list is empty then continue
                for (int j = 0; j < mConstituentsList.size(); j++) {
                    String quoteSymbol = mConstituentsList.get(j).getQuoteShort();

                    if (quoteSymbol != null && !quoteSymbol.equals("") && (quoteData.equals(quoteSymbol))) {
                        String changePercentRealtime = qUOTE.get(i).getPctchng() + "";
                        if (changePercentRealtime != null && !changePercentRealtime.equals("")) {
                            mConstituentsList.get(j).setChangePercentRealtime(Double.valueOf(changePercentRealtime));
                        }

                        String changeRealtime = qUOTE.get(i).getNetchg() + "";
                        if (changeRealtime != null && !changeRealtime.equals("")) {
                            mConstituentsList.get(j).setChangeRealtime(Double.valueOf(changeRealtime));
                        }

                        String date = qUOTE.get(i).getDate();
                        String time = qUOTE.get(i).getTime();

                        if (date != null && !date.equals("")) {
                            mConstituentsList.get(j).setLastTrade(date + "T" + time);
                        }

                        String lastText = qUOTE.get(i).getLast() + "";
                        double last = 0;
                        if (lastText != null && !lastText.equals("")) {
                            last = Double.valueOf(lastText);
                        }

                        String bidText = qUOTE.get(i).getBid() + "";
                        double bid = 0;
                        if (bidText != null && !bidText.equals("")) {
                            bid = Double.valueOf(bidText);
                        }

                        String pcloseText = qUOTE.get(i).getPclose();
                        double pclose = 0;
                        if (pcloseText != null && !pcloseText.equals("")) {
                            pclose = Double.valueOf(pcloseText);
                        }

                        double priceRealTimeValue = Utility.getInstance().CalculatePriceRealTime(last, bid, pclose);
                        mConstituentsList.get(j).setPriceRealtime(priceRealTimeValue);

                    }
                }
            }
        }
    }
}
