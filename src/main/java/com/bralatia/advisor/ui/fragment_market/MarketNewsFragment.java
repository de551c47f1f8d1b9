/*
 * Shows the news items for one market, gathered from several RSS feeds. When the tab becomes
 * visible, it cancels pending XML requests and asks the server for the market's news feed sources.
 * That response is flattened into a list of RSS URLs, which are fetched one at a time; each
 * success or failure advances RSSFeedCount and triggers the next request. REQUEST_TYPE records
 * which kind of request is in flight, so the one set of listener callbacks can tell the two kinds
 * of response apart. Items from every feed pile up in Itemlist, and tapping an item opens a web
 * view fragment through HomeActivity.
 */
package com.bralatia.advisor.ui.fragment_market;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.bralatia.advisor.R;
import com.bralatia.advisor.adapters.NewsFeedAdapter;
import com.bralatia.advisor.communication.APIResponseListener;
import com.bralatia.advisor.communication.ServerCommunication;
import com.bralatia.advisor.models.LoginModel;
import com.bralatia.advisor.models.MarketModel;
import com.bralatia.advisor.models.NewsFeedModel;
import com.bralatia.advisor.models.NewsRssFeedModel;
import com.bralatia.advisor.ui.activties.HomeActivity;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;
import com.bralatia.advisor.web_view.MarketNewsWebViewfragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MarketNewsFragment extends Fragment implements APIResponseListener {

    private LoginModel.Data loginData;
    private Unbinder mUnbinder;
    @BindView(R.id.news_recylerview)
    protected RecyclerView newsRecylerview;
    private ProgressDialog dialog;
    private MarketModel.Datum marketData = null;
    private NewsFeedModel newsFeedModel;
    private NewsRssFeedModel newsRssFeedmodel;
    /**
     * Accumulates items across all RSS responses of one load; setdata replaces it with a fresh
     * list, so each new load starts empty.
     */
    private List<NewsRssFeedModel.ItemlistData> Itemlist = null;
    /**
     * Holds REQUEST_NEWSFEED or REQUEST_RSSFEED for the last request sent, and the callbacks
     * branch on it, so it must be set before each request; while it is 0, onResponse only
     * dismisses the dialog.
     */
    private int REQUEST_TYPE = 0;
    private int REQUEST_NEWSFEED = 101;
    private int REQUEST_RSSFEED = 102;
    /**
     * Index of the next URL to request in RssFeedUrlList, which is also the number of feeds
     * already answered, whether by success or by error.
     */
    private int RSSFeedCount = 0;
    private List<String> RssDescList = null;
    private List<String> RssFeedUrlList = null;

    public MarketNewsFragment() {
    }

    public static MarketNewsFragment InstantiateFragment() {
        return new MarketNewsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_news, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        Utility.getInstance().hideKeyboard(getActivity());
        newsRecylerview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        newsRecylerview.setLayoutManager(mLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        newsRecylerview.addItemDecoration(divider);
        // These keys are the same ones MarketTabFragment.InstantiateFragment writes; the market
        // datum arrives as a JSON string and is parsed back here.
        loginData = getArguments().getParcelable("KEY_USER_DETAILS");
        final String marketDataJson = getArguments().getString("KEY_DATA");
        marketData = new Gson().fromJson(marketDataJson, MarketModel.Datum.class);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager may call this before onCreateView has run, in which case marketData is still
        // null and no request is made.
        if (isVisibleToUser) {
            if (GlobalClass.XMLrequestQue != null) {
                if (getActivity() != null) {
                    // Volley's cancelAll(tag) drops requests whose tag is the activity, so feed
                    // fetches still queued from an earlier visit do not mix into the fresh load.
                    GlobalClass.XMLrequestQue.cancelAll(getActivity());
                }
            }
            if (marketData != null) {
                makeNewsAPICall();
            }
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (REQUEST_TYPE == REQUEST_NEWSFEED) {
                newsFeedModel = Utility.getInstance().getGsonObject().fromJson(response.toString(),
                        NewsFeedModel.class);
                if (newsFeedModel != null) {
                    setdata(newsFeedModel);
                }
            } else if (REQUEST_TYPE == REQUEST_RSSFEED) {
                newsRssFeedmodel = Utility.getInstance().getGsonObject().fromJson(response.toString(),
                        NewsRssFeedModel.class);
                if (newsRssFeedmodel != null) {
                    if (newsRssFeedmodel.getData() != null && newsRssFeedmodel.getData().getChannelData() != null) {
                        Itemlist.addAll(newsRssFeedmodel.getData().getChannelData().getItemlist());
                    }
                }
                // The count is advanced before checKApiRequest so that the next URL is the one
                // requested.
                RSSFeedCount++;
                checKApiRequest();
                // The adapter is rebuilt after each feed with the whole accumulated list, so items
                // appear as feeds arrive.
                if (Itemlist.size() > 0) {
                    setAdapter(Itemlist);
                }
            }
            // Closes the progress dialog opened by makeNewsAPICall once a response arrives.
            if (dialog != null) {
                dialog.dismiss();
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
            // A failed feed still counts as answered, so the chain moves on to the next URL
            // instead of waiting forever.
            if (REQUEST_TYPE == REQUEST_RSSFEED) {
                RSSFeedCount++;
                checKApiRequest();
            }
            Utility.getInstance().handleVolleyError(error, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            // Same as onVolleyError: a failed feed still advances the chain.
            if (REQUEST_TYPE == REQUEST_RSSFEED) {
                RSSFeedCount++;
                checKApiRequest();
            }
            Utility.getInstance().showAlertPopUp(message, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(isHidden());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        marketData = null;
        newsFeedModel = null;
        newsRssFeedmodel = null;
        mUnbinder.unbind();
        mUnbinder = null;
    }

    private void makeNewsAPICall() {
        // Set before sending, so the response is parsed as a NewsFeedModel.
        REQUEST_TYPE = REQUEST_NEWSFEED;
        dialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        int id = marketData.getCountryData().getCountryId();
        // For example, country id 5 gives BASE_URL + "/api/Dashboard/NewsFeeds?countryId=5".
        String url = Constants.BASE_URL + "/api/Dashboard/NewsFeeds" + "?countryId=" + id;
        ServerCommunication.getInstance().makeServiceGetRequest(getActivity(), url, loginData.getToken(), this);
    }

    private void setdata(NewsFeedModel newsFeedModel) {
        String RssFeed = "";
        String RssDesc = "";
        try {
            List<NewsFeedModel.Datum> newsfeedData = newsFeedModel.getData();
            // Resetting the count and lists makes a repeat load start again from the first URL,
            // with no items left over.
            RSSFeedCount = 0;
            RssDescList = new ArrayList<String>();
            RssFeedUrlList = new ArrayList<String>();
            Itemlist = new ArrayList<NewsRssFeedModel.ItemlistData>();
            // Flattens the sources of every datum in order; for example, two data with 2 and 1
            // sources give three URLs. Null URLs and descriptions are skipped separately, so the
            // two lists can differ in length.
            for (int k = 0; k < newsfeedData.size(); k++) {
                List<NewsFeedModel.FeedsourceData> rssDataList = newsfeedData.get(k).getFeedsourceList();
                if (rssDataList.size() > 0) {
                    for (int m = 0; m < rssDataList.size(); m++) {
                        RssFeed = rssDataList.get(m).getRssFeed();
                        RssDesc = rssDataList.get(m).getRssDesc();
                        if (RssDesc != null) {
                            RssDescList.add(RssDesc);
                        }
                        if (RssFeed != null) {
                            RssFeedUrlList.add(RssFeed);
                        }
                    }
                }
            }
            // Starts the chain. With no URLs, the count 0 equals the size 0 and nothing is
            // requested.
            checKApiRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void makeRSSFeedApiCall(String RssFeedUrl) {
        // No progress dialog is shown for feed requests, and the response comes back through the
        // same listener methods.
        REQUEST_TYPE = REQUEST_RSSFEED;
        ServerCommunication.getInstance().makeNewsXmlReadRequest(getContext(), RssFeedUrl, this);
    }

    private void setAdapter(List<NewsRssFeedModel.ItemlistData> Itemlist) {
        try {
            NewsFeedAdapter adapter = new NewsFeedAdapter(getActivity(), Itemlist,
                    this);
            newsRecylerview.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires the host activity to be HomeActivity; otherwise the cast throws ClassCastException.
     */
    public void loadNextFragment(NewsRssFeedModel.ItemlistData data) {
        ((HomeActivity) getActivity()).OnLoadChildFragment(getString(R.string.activity_detail),
                "FRAGMENT_MARKET_NEWS_WEB", "FRAGMENT_MARKET_TAB",
                MarketNewsWebViewfragment.InstantiateFragment(loginData, data, null));
    }

    // Requests the next RSS feed until every feed URL has been fetched
    private void checKApiRequest() {
        // With 3 URLs, the counts 0, 1 and 2 request indexes 0, 1 and 2; at 3 the condition fails
        // and requests stop.
        if (RSSFeedCount != RssFeedUrlList.size()) {
            makeRSSFeedApiCall(RssFeedUrlList.get(RSSFeedCount));
        }
    }
}
