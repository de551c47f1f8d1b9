/*
 * Shows news headlines for one market index in a list, fetched from the news XML endpoint for a
 * comma-separated set of source codes. onCreateView binds the views, reads the login and market
 * arguments, and writes the sorted source codes into sourceArrayTextView. That text view then acts
 * as the request's Source parameter, so setUserVisibleHint starts a fetch only once the view
 * exists. Replies arrive through the APIResponseListener callbacks, and the shared REQUEST_TYPE
 * field tells onResponse whether to fill a fresh list or replace the shown headlines. The filter
 * popup lets the user pick sources, rewrites the text view and sends the filtered request.
 */
package com.bralatia.advisor.ui.fragment_market.fragment_index;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.bralatia.advisor.R;
import com.bralatia.advisor.adapters.IndexNewsAdapter;
import com.bralatia.advisor.adapters.SubscribeNewsAdapter;
import com.bralatia.advisor.communication.APIResponseListener;
import com.bralatia.advisor.communication.ServerCommunication;
import com.bralatia.advisor.models.IndexNewsModel;
import com.bralatia.advisor.models.LoginModel;
import com.bralatia.advisor.models.MarketModel;
import com.bralatia.advisor.utils.FilterUtility;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MarketIndexNewsFragment extends Fragment implements APIResponseListener
{

    /**
     * Source codes in the order FilterUtility returns them; shown joined in sourceArrayTextView
     * and offered as choices in the filter popup.
     */
    private List<String> SortedsourceList = new ArrayList<>();
    private IndexNewsModel indexNewsdata = null;
    /**
     * Headlines taken from the latest reply; replaced by a new empty list each time the fragment
     * becomes visible, and set to null in onDestroy.
     */
    private List<IndexNewsModel.HEADLINE> headLinedataList = null;
    private IndexNewsAdapter indexNewsAdapter = null;
    /**
     * Kind of the request sent most recently, set just before each call so onResponse knows which
     * branch to run. Only one value is kept, so every reply is parsed by whichever request was
     * issued last.
     */
    private int REQUEST_TYPE = 0;
    private int REQUEST_SOURCENEWS = 101;
    private int REQUEST_FILTERSOURCENEWS = 102;
    /**
     * Fallback search text for the request when no ISIN is stored globally; stays empty unless the
     * market data supplies an instrument name.
     */
    private String InstrumentName = "";
    @BindView(R.id.news_recylerview)
    protected RecyclerView newsRecylerview;
    @BindView(R.id.source_array_title)
    public TextView sourceArrayTextView;
    private LoginModel.Data loginData;
    private MarketModel.Datum marketData;
    private Unbinder mUnbinder;
    private ProgressDialog dialog;

    public static MarketIndexNewsFragment InstantiateFragment()
    {
        return new MarketIndexNewsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_market_index_news, container, false);

        // ButterKnife Initialization
        mUnbinder = ButterKnife.bind(this, view);

        //Hide Keyboard
        Utility.getInstance().hideKeyboard(getActivity());

        newsRecylerview.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        newsRecylerview.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        newsRecylerview.addItemDecoration(itemDecoration);

        // Both arguments must be present, since getArguments() is used without a check; KEY_DATA
        // holds a MarketModel.Datum as a JSON string.
        loginData = getArguments().getParcelable("KEY_USER_DETAILS");
        String jsonData = getArguments().getString("KEY_DATA");
        marketData = new Gson().fromJson(jsonData , MarketModel.Datum.class);

        // sorted source array list
        SortedsourceList = sourceListValueAddFunction();
        // For sorted codes [X, Y] the text becomes "X,Y"; the request methods read this text back
        // as their Source parameter.
        String Value = TextUtils.join(",", SortedsourceList.toArray());
        sourceArrayTextView.setText(Value);
        // setUserVisibleHint may have run before the view existed, while sourceArrayTextView was
        // still null and nothing was fetched; calling it again here starts the first load now that
        // the view is bound.
        if (getUserVisibleHint())
            setUserVisibleHint(true);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean visible)
    {
        super.setUserVisibleHint(visible);
        // The null check skips calls that arrive before onCreateView or after unbind, because the
        // request reads its source codes from this view.
        if (visible && sourceArrayTextView != null)
        {
            // Drops pending requests in the shared XML queue that carry this activity as their
            // tag, before a fresh load starts.
            if (GlobalClass.XMLrequestQue != null && getActivity() != null)
                GlobalClass.XMLrequestQue.cancelAll(getActivity());

            if (marketData != null)
            {
                // getInstrumentReturnData() is expected to be non-null here; only the name inside
                // it is checked.
                if (marketData.getInstrumentReturnData().getInstrumentName() != null)
                    InstrumentName = marketData.getInstrumentReturnData().getInstrumentName();
            }

            // A new list on each visibility change, so the source-news branch of onResponse adds
            // to an empty list rather than to earlier headlines.
            headLinedataList = new ArrayList<>();
            makeSourceNewsApiCall();
        }
    }

    @Override
    public void onResponse(JSONObject response)
    {
        try
        {
            // In this branch a new adapter is bound only when at least one headline was found;
            // with zero headlines the list keeps whatever adapter it had.
            if (REQUEST_TYPE == REQUEST_SOURCENEWS)
            {
                String responseJsonStr = response.toString();
                GsonBuilder gsonBuilder = new GsonBuilder();
                // The custom deserializer is registered for IndexNewsModel, so the reply is mapped
                // through it instead of through Gson's default field mapping.
                gsonBuilder.registerTypeAdapter(IndexNewsModel.class, new IndexNewsModel().new DataStateDeserializer());
                Gson gson = gsonBuilder.create();
                indexNewsdata = gson.fromJson(responseJsonStr, IndexNewsModel.class);

                if (indexNewsdata != null)
                {
                    if (indexNewsdata.getINFOTECXML() != null)
                    {
                        if (indexNewsdata.getINFOTECXML().getNEWS() != null)
                        {
                            List<IndexNewsModel.News> newsList = indexNewsdata.getINFOTECXML().getNEWS();

                            if (newsList.size() > 0)
                            {
                                for (int i = 0; i < newsList.size(); i++)
                                {
                                    // HEADLINE is typed as Object: only entries whose headline
                                    // parsed to a JSON object are kept, and any other shape is
                                    // skipped. Each kept one is turned back into text and parsed
                                    // again as a HEADLINE.
                                    Object HeadLine = newsList.get(i).getHEADLINE();
                                    if (HeadLine instanceof JsonObject)
                                    {
                                        Type userType = new TypeToken<IndexNewsModel.HEADLINE>()
                                        {
                                        }.getType();
                                        IndexNewsModel.HEADLINE headlineData = new Gson().fromJson(HeadLine.toString(), userType);
                                        headLinedataList.add(headlineData);
                                    }
                                }
                            }
                        }
                    }
                }
                if (headLinedataList.size() > 0)
                    setAdapter(headLinedataList);
            } else if (REQUEST_TYPE == REQUEST_FILTERSOURCENEWS)
            {
                String responseJsonStr = response.toString();
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapter(IndexNewsModel.class, new IndexNewsModel().new DataStateDeserializer());
                Gson gson = gsonBuilder.create();
                indexNewsdata = gson.fromJson(responseJsonStr, IndexNewsModel.class);

                if (indexNewsdata != null)
                {
                    //First Remove the List and Add the Source News Response
                    headLinedataList.clear();

                    if (indexNewsdata.getINFOTECXML() != null)
                    {
                        if (indexNewsdata.getINFOTECXML().getNEWS() != null)
                        {
                            List<IndexNewsModel.News> newsList = indexNewsdata.getINFOTECXML().getNEWS();

                            if (newsList.size() > 0)
                            {
                                for (int i = 0; i < newsList.size(); i++)
                                {
                                    Object HeadLine = newsList.get(i).getHEADLINE();
                                    if (HeadLine instanceof JsonObject)
                                    {
                                        Type userType = new TypeToken<IndexNewsModel.HEADLINE>()
                                        {
                                        }.getType();
                                        IndexNewsModel.HEADLINE headlineData = new Gson().fromJson(HeadLine.toString(), userType);
                                        headLinedataList.add(headlineData);
                                    }
                                }
                            }
                        }
                    }
                }
                // If no adapter was ever created (the first load found nothing), one is built now,
                // even over an empty list; otherwise the existing adapter is told to redraw after
                // the list was refilled in place.
                if (indexNewsAdapter == null)
                    setAdapter(headLinedataList);
                else
                    indexNewsAdapter.notifyDataSetChanged();
            }
            if (dialog != null)
                dialog.dismiss();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onVolleyError(VolleyError error)
    {
        try
        {
            // The progress dialog is dismissed and dropped before the error is handed to Utility;
            // exceptions from either step are printed and swallowed.
            if (dialog != null)
            {
                dialog.dismiss();
                dialog = null;
            }

            Utility.getInstance().handleVolleyError(error, getActivity());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error)
    {
        try
        {
            if (dialog != null)
            {
                dialog.dismiss();
                dialog = null;
            }

            // The error text is shown as received, in an alert popup.
            Utility.getInstance().showAlertPopUp(error, getActivity());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Options-menu participation follows the hidden state: a hidden fragment asks for menu
        // callbacks, a shown one does not.
        setHasOptionsMenu(isHidden());
    }

    @OnClick(R.id.subscribed_news_img)
    protected void OnUnsubscribeListShow(final View v)
    {
        PopupWindow popupWindow = SubscribedNewsWindow(v);
        // The popup opens below the tapped icon, shifted 50 pixels to the left.
        popupWindow.showAsDropDown(v, -50, 0);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unbinding nulls sourceArrayTextView, so any later setUserVisibleHint(true) does nothing.
        // mUnbinder is used without a check, so onCreateView must have run first.
        headLinedataList = null;

        // UnBind ButterKnife
        mUnbinder.unbind();
        mUnbinder = null;
    }

    /**
     * @decription: This Function used to add source array value, using this function
     * value entered on the search will filtered;
     **/
    private List<String> sourceListValueAddFunction()
    {
        // Fixed list of twelve source codes; only the sorted copy from FilterUtility is used by
        // the rest of the fragment.
        List<String> sourceList = new ArrayList<>();
        sourceList.add("DJQS");
        sourceList.add("DJN");
        sourceList.add("AWND");
        sourceList.add("AWNF");
        sourceList.add("AWID");
        sourceList.add("AWFD");
        sourceList.add("NBBC");
        sourceList.add("BBCS");
        sourceList.add("BBCN");
        sourceList.add("AWTF");
        sourceList.add("AWTG");
        sourceList.add("MMDP");

        return FilterUtility.getInstance().sortSourceListBy(sourceList);
    }

    /**
     * @description : This function used to set market index news adapter
     **/
    private void setAdapter(List<IndexNewsModel.HEADLINE> headLinedataList)
    {
        try
        {
            // Each call builds a new adapter over the given list and replaces the one on the
            // RecyclerView, passing the fragment as the adapter's third argument.
            indexNewsAdapter = new IndexNewsAdapter(getActivity(), headLinedataList, this);
            newsRecylerview.setAdapter(indexNewsAdapter);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * @description : This is Subscribed news list popup
     **/
    private PopupWindow SubscribedNewsWindow(final View v)
    {
        // Inflated with no parent; the PopupWindow built from it becomes its container.
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tooltip_unsubscribed, null);
        final PopupWindow popupWindow = BubblePopupHelper.create(getActivity(), bubbleLayout);
        int[] viewPosition = new int[2];
        v.getLocationInWindow(viewPosition);

        // Set Arrow Direction on the Popup
        bubbleLayout.setArrowDirection(ArrowDirection.TOP);
        // Focusable so the search field inside the popup can receive keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dimension is cast to int before multiplying, e.g. 120.75 px becomes 120, giving a
        // height of 720 px.
        popupWindow.setHeight((int) getResources().getDimension(R.dimen.edittext_height) * 6);

        //set title to popup
        TextView titleTxt = bubbleLayout.findViewById(R.id.title);
        titleTxt.setText("Filter News");

        RecyclerView unsubscribe_recyclerview = (RecyclerView) bubbleLayout.findViewById(R.id.unsubscribe_recyclerview);
        unsubscribe_recyclerview.setHasFixedSize(true);
        unsubscribe_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        unsubscribe_recyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The adapter is built over SortedsourceList and keeps the user's picks in its
        // subscribeModel list, which the Save button reads.
        final SubscribeNewsAdapter subscribeNewsAdapter = new SubscribeNewsAdapter(getActivity(), SortedsourceList, this);
        unsubscribe_recyclerview.setAdapter(subscribeNewsAdapter);
        subscribeNewsAdapter.notifyDataSetChanged();

        //Close Popup
        bubbleLayout.findViewById(R.id.close_pop).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                popupWindow.dismiss();
            }
        });

        // SAVE Button for get Selected Source Code ListView Items
        bubbleLayout.findViewById(R.id.save_pop).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With nothing picked, Save only closes the popup and keeps the current sources.
                // Otherwise picks X and Y become "X,Y" in the text view before the filter request
                // runs, since that request reads its Source parameter from the view.
                if (subscribeNewsAdapter.subscribeModel.size() > 0)
                {
                    String Value = TextUtils.join(",", subscribeNewsAdapter.subscribeModel.toArray());
                    sourceArrayTextView.setText(Value);
                    makefilterSourceNewsApiCall();
                }
                popupWindow.dismiss();
            }
        });

        // search view used to filter value based on search
        SearchView unSubscribedlistSearchView = (SearchView) bubbleLayout.findViewById(R.id.unsubscribed_searchview);
        // Expanded, then unfocused, so the search box is shown open without taking focus.
        unSubscribedlistSearchView.setIconified(false);
        unSubscribedlistSearchView.clearFocus();
        unSubscribedlistSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String s)
            {
                // Submitting and every keystroke both apply the query through the adapter's
                // Filter; returning false leaves SearchView's default handling in place.
                subscribeNewsAdapter.getFilter().filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s)
            {
                subscribeNewsAdapter.getFilter().filter(s);
                return false;
            }
        });

        unSubscribedlistSearchView.setOnCloseListener(new SearchView.OnCloseListener()
        {
            @Override
            public boolean onClose()
            {
                // Returning true consumes the close event, so the search view stays expanded
                // instead of collapsing to its icon.
                return true;
            }
        });

        return popupWindow;
    }


    /**
     * @description : This API is used to make Source news request
     */
    private void makeSourceNewsApiCall()
    {
        try
        {
            // The Source parameter comes from the text view, so whatever it currently shows is
            // what gets requested.
            String sourceCodeValue = sourceArrayTextView.getText().toString();
            if (sourceCodeValue != null)
            {
                final String INSTRUMENT;
                // A stored ISIN takes priority and is sent as Company; otherwise the instrument
                // name is URL-encoded and sent as htext, e.g. "DAX 30" becomes "htext=DAX%2030",
                // and an empty name gives "htext=".
                if (GlobalClass.market_index_overview_isinNr != null && !GlobalClass.market_index_overview_isinNr.equals(""))
                    INSTRUMENT = "&Company=" + GlobalClass.market_index_overview_isinNr;
                else
                    INSTRUMENT = "&htext=" + Uri.encode(InstrumentName);

                // Only the instrument name is encoded; the login fields and the comma-joined codes
                // are appended as they stand.
                String REQUEST_URL = Constants.BASE_URL + "/XML/news.xml?" + "username=" + GlobalClass.marketMapUserName + "&password=" + GlobalClass.marketMapPassword + "&usergroup=" + GlobalClass.marketMapGroup + INSTRUMENT + "&Source=" + sourceCodeValue;

                // Send Request to Server Communication to make Normal API Call
                REQUEST_TYPE = REQUEST_SOURCENEWS;
                // REQUEST_TYPE is set before the call, so the reply to this request takes the
                // first-load branch of onResponse.
                ServerCommunication.getInstance().makeNewsXmlReadRequest(getContext(), REQUEST_URL, MarketIndexNewsFragment.this);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * @description : This API is used to make Source news request
     */
    private void makefilterSourceNewsApiCall()
    {
        try
        {
            // Builds the same URL as makeSourceNewsApiCall; only REQUEST_TYPE differs, which makes
            // onResponse replace the headlines instead of filling a new list.
            String sourceCodeValue = sourceArrayTextView.getText().toString();

            if (sourceCodeValue != null)
            {
                final String INSTRUMENT;
                if (GlobalClass.market_index_overview_isinNr != null && !GlobalClass.market_index_overview_isinNr.equals(""))
                    INSTRUMENT = "&Company=" + GlobalClass.market_index_overview_isinNr;
                else
                    INSTRUMENT = "&htext=" + Uri.encode(InstrumentName);

                String REQUEST_URL = Constants.BASE_URL + "/XML/news.xml?" + "username=" + GlobalClass.marketMapUserName + "&password=" + GlobalClass.marketMapPassword + "&usergroup=" + GlobalClass.marketMapGroup + INSTRUMENT + "&Source=" + sourceCodeValue;

                // Send Request to Server Communication to make Normal API Call
                REQUEST_TYPE = REQUEST_FILTERSOURCENEWS;
                // Runs after the Save button has written the chosen codes into
                // sourceArrayTextView.
                ServerCommunication.getInstance().makeNewsXmlReadRequest(getContext(), REQUEST_URL, MarketIndexNewsFragment.this);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
