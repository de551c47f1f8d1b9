/*
 * Shows the signed-in user's subscribed portfolio lists, with search, delete and unsubscribe on
 * that list and a bubble popup for subscribing to the rest, and reloads whenever an activity
 * result comes back as RESULT_OK. onCreateView reads the login parcel from the arguments, binds
 * the views and calls initialise, which starts the list GET. Each request method sets REQUEST_TYPE
 * and shows a progress dialog before calling the server, and onResponse switches on REQUEST_TYPE
 * to update subscribedList, unSubscribedList and the adapters. REQUEST_TYPE, positionToRemove and
 * dialog are shared by all requests, so only one request should be outstanding at a time; starting
 * another before the first answers makes the earlier response be handled as the later kind.
 */
package com.bralatia.advisor.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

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
import com.bralatia.advisor.R;
import com.bralatia.advisor.adapters.PortfolioAdapter;
import com.bralatia.advisor.adapters.UnsubscribePortfolioAdapter;
import com.bralatia.advisor.communication.APIResponseListener;
import com.bralatia.advisor.communication.CommonAPIRequest;
import com.bralatia.advisor.communication.ServerCommunication;
import com.bralatia.advisor.models.LoginModel;
import com.bralatia.advisor.models.ObjectTypeModel;
import com.bralatia.advisor.ui.activties.HomeActivity;
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioListDataFragment;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.FilterUtility;
import com.bralatia.advisor.utils.Utility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class PortfolioListFragment extends Fragment implements APIResponseListener,View.OnClickListener{

    /**
     * Login details from the fragment arguments; its token is cached in authToken for the list GET
     * and read again directly for delete, subscribe and unsubscribe.
     */
    private LoginModel.Data loginData;
    @BindView(R.id.subscribed_searchview) protected SearchView mSearchView;
    @BindView(R.id.portfolio_recyclerview) protected RecyclerView mPortfolioSubscribedView;
    @BindView(R.id.imageview) protected ImageView imageview;
    private PortfolioAdapter mPortfolioAdapter;
    private ProgressDialog dialog;
    private Unbinder mUnbinder;
    /**
     * Kind of the request most recently started; onResponse picks its branch from this, so it has
     * to be set before the server call is made.
     */
    private int REQUEST_TYPE = 0;
    /**
     * Four distinct codes, one per request kind, compared against REQUEST_TYPE.
     */
    private final int PORTFOLIO_LIST_REQUEST = 101;
    private final int DELETE_PORTFOLIO_REQUEST = 102;
    private final int SUBSCRIBE_PORTFOLIO_REQUEST = 103;
    private final int UNSUBSCRIBE_PORTFOLIO_REQUEST = 104;
    /**
     * Rebuilt from each list response that has data; null until then and again after
     * onDestroyView.
     */
    private List<ObjectTypeModel.Datum> subscribedList;
    private ProgressDialogFragment progessDialogFragment;
    private List<ObjectTypeModel.Datum> unSubscribedList;
    private UnsubscribePortfolioAdapter unsubscribePortfolioAdapter = null;
    private String authToken = null;
    /**
     * Adapter position of the row being deleted or unsubscribed, saved when the request starts and
     * set back to the -1 sentinel after a successful response.
     */
    private int positionToRemove = -1;
    /**
     * Item being unsubscribed, added to unSubscribedList once the server confirms.
     */
    private ObjectTypeModel.Datum unsubscribedModel = null;
    private int ACTIVITYRESULT_CODE = 700;

    /**
     * onCreateView reads KEY_USER_DETAILS from the arguments with no null check, so the fragment
     * should be created through this factory rather than the bare constructor.
     */
    public static PortfolioListFragment InstantiateFragment(LoginModel.Data loginData){

        PortfolioListFragment portfolioListFragment = new PortfolioListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_USER_DETAILS", loginData);
        portfolioListFragment.setArguments(bundle);
        return portfolioListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A missing arguments Bundle or login parcel fails here or at getToken on the next line.
        loginData = getArguments().getParcelable("KEY_USER_DETAILS");
        authToken = loginData.getToken();
        View view = inflater.inflate(R.layout.fragment_portfolio_list, container, false);
        // Binding has to come before initialise, which uses the bound search view, image view and
        // recycler view; mUnbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        initialise();
        ((HomeActivity)getActivity()).titleText.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Tapping the activity's title opens the subscribed-list popup; showFragment does
              // nothing until the list has loaded.
              showFragment();
          }
      });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Utility.getInstance().hideKeyboard(getActivity());
        setHasOptionsMenu(isHidden());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the list and adapter references before unbinding; unbind throws
        // IllegalStateException if called a second time, so this must run once per created view.
        unsubscribedModel = null;
        subscribedList = null;
        unSubscribedList = null;
        mPortfolioAdapter = null;
        progessDialogFragment = null;
        unsubscribePortfolioAdapter = null;
        mUnbinder.unbind();
    }

    /**
     * Asks HomeActivity to show PortfolioListDataFragment for the given portfolio number with the
     * same login data; both tag strings are passed to OnLoadChildFragment as they are.
     */
    public void loadNextFragment(int portfolNumber){

        ((HomeActivity)getActivity()).OnLoadChildFragment(getString(R.string.lbl_portfolios),"FRAGMENT_PORTFOLIO_LIST",
                "FRAGMENT_PORTFOLIO_NAVIGATION",PortfolioListDataFragment.InstantiateFragment(loginData,portfolNumber));
    }

    @OnClick(R.id.unsubscribed_img)
    protected  void OnUnsubscribeListShow(View view){

        PopupWindow tempPopup;
        // A new popup and a new UnsubscribePortfolioAdapter are built on every tap, replacing
        // unsubscribePortfolioAdapter.
        tempPopup = unSubscribedWindow(view);
        // Places the popup just below the anchor, shifted 50 pixels to the left of its left edge.
        tempPopup.showAsDropDown(view, -50, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with RESULT_OK reloads the whole list, whatever the request code.
        if(resultCode == Activity.RESULT_OK){
            makePortfolioListRequest();
        }
    }

    private void initialise(){
        // setIconified(false) keeps the field expanded, and clearFocus stops it taking focus and
        // opening the keyboard when the screen appears.
        mSearchView.setIconified(false);
        mSearchView.clearFocus();
        Utility.getInstance().setImageBgColor(imageview,getContext());
        mPortfolioSubscribedView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mPortfolioSubscribedView.setLayoutManager(llm);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        mPortfolioSubscribedView.addItemDecoration(dividerItemDecoration);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The adapter exists only after the first list response, so any query typed before
                // then is ignored.
                if (mPortfolioAdapter != null) {
                    mPortfolioAdapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (mPortfolioAdapter != null) {
                    mPortfolioAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Keep the search view expanded
                return true;
            }
        });

        // Runs last, once the recycler view and the search listeners are in place.
        makePortfolioListRequest();
    }

    private void makePortfolioListRequest(){

        REQUEST_TYPE = PORTFOLIO_LIST_REQUEST;
        // The four-argument ProgressDialog.show gives a non-cancelable indeterminate dialog; every
        // callback dismisses it.
        dialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        ServerCommunication.getInstance().makeServiceGetRequest(getActivity(),Constants.BASE_URL + "/api/Lists/ObjectTypeList/12",authToken,this);
    }

    public void makeDeleteRequest(int listId,int position){

        REQUEST_TYPE = DELETE_PORTFOLIO_REQUEST;
        // onResponse removes this position from mPortfolioAdapter, while the server is given only
        // the listId.
        positionToRemove = position;
        dialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        CommonAPIRequest.getInstance().makeDeleteRequest(getActivity(),loginData.getToken(),Constants.BASE_URL + "/api/Lists/DeleteList/",listId,this);
    }

    public void makeSubscribeRequest(HashSet<String> modelToSubscribe){

        // modelToSubscribe is the id set ticked in the popup; on success onResponse moves
        // unsubscribePortfolioAdapter.subscribeModel, not this set, between the lists.
        REQUEST_TYPE = SUBSCRIBE_PORTFOLIO_REQUEST;
        dialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        CommonAPIRequest.getInstance().makeSubscribeRequest(getActivity(),loginData.getToken(),Constants.BASE_URL + "/api/Lists/SubscribeLists?listIds=", 12,modelToSubscribe,this);
    }

    public void makeUnsubscribeRequest(ObjectTypeModel.Datum model,int position){
        REQUEST_TYPE = UNSUBSCRIBE_PORTFOLIO_REQUEST;
        positionToRemove = position;
        // Kept so the model can be put back into unSubscribedList when the server confirms.
        unsubscribedModel = model;
        dialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        CommonAPIRequest.getInstance().makeUnsubscribeRequest(getActivity(),loginData.getToken(),Constants.BASE_URL + "/api/Lists/Unsubscribe/", 12,model.getListId(),this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items already in the menu from being shown twice; the two hidden
        // buttons stay in menu_main but are not visible on this screen.
        menu.clear();
        inflater.inflate(R.menu.menu_main,menu);
        menu.findItem(R.id.settingBtn).setVisible(false);
        menu.findItem(R.id.fileshareBtn).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResponse(JSONObject response) {
        // Dismissed before branching, so the dialog closes on every successful response, including
        // a list response with no data.
        dialog.dismiss();
        if(REQUEST_TYPE == PORTFOLIO_LIST_REQUEST){

            // Gson maps the whole JSON body onto ObjectTypeModel; when its data is null the old
            // lists and adapter are kept.
            ObjectTypeModel model = Utility.getInstance().getGsonObject().fromJson(response.toString(),ObjectTypeModel.class);
            if(model.getData() != null) {
                subscribedList = new ArrayList<ObjectTypeModel.Datum>();
                unSubscribedList = new ArrayList<ObjectTypeModel.Datum>();
                // Fills the two fresh lists from the data; the subscribed list backs the main
                // adapter and the other backs each popup adapter built later.
                FilterUtility.getInstance().segregateSubscribed(model.getData(), subscribedList, unSubscribedList);
                mPortfolioAdapter = new PortfolioAdapter(getActivity(), subscribedList, this);
                mPortfolioSubscribedView.setAdapter(mPortfolioAdapter);
            }
        }

        else if(REQUEST_TYPE == DELETE_PORTFOLIO_REQUEST){

            // Removes the row saved by makeDeleteRequest, then resets the sentinel.
            mPortfolioAdapter.removeItem(positionToRemove);
            positionToRemove = -1;
        }

        else if(REQUEST_TYPE == SUBSCRIBE_PORTFOLIO_REQUEST){

            // Moves the items recorded by the popup adapter from unsubscribed to subscribed, then
            // clears its two selection fields and notifies only the main adapter; with three
            // unsubscribed lists and one ticked, subscribedList grows by one and unSubscribedList
            // drops to two.
            subscribedList.addAll(unsubscribePortfolioAdapter.subscribeModel);
            unSubscribedList.removeAll(unsubscribePortfolioAdapter.subscribeModel);
            unsubscribePortfolioAdapter.subscribeModel = null;
            unsubscribePortfolioAdapter.listIds = null;
            mPortfolioAdapter.notifyDataSetChanged();
        }

        else if(REQUEST_TYPE == UNSUBSCRIBE_PORTFOLIO_REQUEST){
            // Removes the row from the main list and returns the model to unSubscribedList, so the
            // next popup offers it again.
            mPortfolioAdapter.removeItem(positionToRemove);
            unSubscribedList.add(unsubscribedModel);
            positionToRemove = -1;
        }
    }

    @Override
    public void onVolleyError(VolleyError error) {
        // Both error paths close the dialog, while REQUEST_TYPE and positionToRemove keep their
        // values until the next request overwrites them.
        dialog.dismiss();
        Utility.getInstance().handleVolleyError(error, getActivity());
    }

    @Override
    public void onError(String errorMessage) {
        dialog.dismiss();
        Utility.getInstance().showAlertPopUp(errorMessage,getActivity());
    }

    private PopupWindow unSubscribedWindow(View anchor) {

        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.tooltip_unsubscribed, null);
         // BubblePopupHelper wraps the inflated bubble layout in a PopupWindow.
         PopupWindow popupWindow =  BubblePopupHelper.create(getActivity(), bubbleLayout);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        bubbleLayout.setArrowDirection(ArrowDirection.TOP);
        // Focusable so the popup's own search view can receive keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setWidth( ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cast truncates the dimension before multiplying: an edittext_height of 40.5px gives
        // 40 × 6 = 240px.
        popupWindow.setHeight( (int)getResources().getDimension(R.dimen.edittext_height)* 6);
        RecyclerView unsubscribeRecyclerView = (RecyclerView)bubbleLayout.findViewById(R.id.unsubscribe_recyclerview);
        unsubscribeRecyclerView.setHasFixedSize(true);
        unsubscribeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        unsubscribeRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL));
        // Built over the shared unSubscribedList, so subscribe and unsubscribe responses change
        // what the next popup lists.
        unsubscribePortfolioAdapter = new UnsubscribePortfolioAdapter(getActivity(),unSubscribedList,this);
        unsubscribeRecyclerView.setAdapter(unsubscribePortfolioAdapter);
        unsubscribePortfolioAdapter.notifyDataSetChanged();
        bubbleLayout.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        bubbleLayout.findViewById(R.id.subscribe_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the request only when at least one id is selected; the popup closes either
                // way.
                if(unsubscribePortfolioAdapter.listIds.size() > 0){
                    makeSubscribeRequest(unsubscribePortfolioAdapter.listIds);
                }
                popupWindow.dismiss();
            }
        });
        SearchView unsubscribedSearchView = (SearchView)bubbleLayout.findViewById(R.id.unsubscribed_searchview);
        unsubscribedSearchView.setIconified(false);
        unsubscribedSearchView.clearFocus();

        unsubscribedSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // No null check is needed here because the adapter was assigned before this
                // listener was installed.
                unsubscribePortfolioAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                unsubscribePortfolioAdapter.getFilter().filter(newText);
                return false;
            }
        });
        unsubscribedSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Keep the search view expanded
                return true;
            }
        });
        return popupWindow;
    }

    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.radio_list_item){

            ObjectTypeModel.Datum model = (ObjectTypeModel.Datum)view.getTag();

        }
    }
    private void showFragment(){
        // Needs a loaded subscribedList and an attached fragment that still has its view, because
        // the title listener can fire before the list arrives or after the view is gone.
        if (subscribedList != null) {
            if(getActivity() != null && getView() != null) {
                PortFolioPopUpFragment fragment = new PortFolioPopUpFragment(getActivity());
                fragment.show(((HomeActivity) getActivity()).titlebarrelative, subscribedList);
                // The popup is given this fragment as its callback once it is shown.
                fragment.setCallback(PortfolioListFragment.this);
            }

        }
    }
}
