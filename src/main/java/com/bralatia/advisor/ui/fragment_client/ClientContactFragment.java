/*
 * Shows the contacts related to one client in a list and lets each be edited in a separate
 * activity. Loading waits until the page is visible and its view is bound. initialise then builds
 * a fresh list and adapter and calls makeInitialRequest, which reuses the last parsed response if
 * one is cached and otherwise sends a GET that is answered in onResponse. A successful edit drops
 * the cache and fetches again, and onDestroyView releases the view, adapter, list and cache.
 */
package com.bralatia.advisor.ui.fragment_client;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.bralatia.advisor.R;
import com.bralatia.advisor.adapters.ClientContactAdapter;
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence;
import com.bralatia.advisor.communication.ServerCommunication;
import com.bralatia.advisor.interfaces.OnRefreshListener;
import com.bralatia.advisor.models.ClientContactModel;
import com.bralatia.advisor.models.ClientListModel;
import com.bralatia.advisor.models.LoginModel;
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Fragment for client Contacts
 */

public class ClientContactFragment extends MasterMDFragment implements ApiResponseListenerWIthRefrence, OnRefreshListener {

    /**
     * Set by the view binding and cleared on unbind; only while it is non-null can
     * setUserVisibleHint start loading.
     */
    @BindView(R.id.contact_recyclerview)
    protected RecyclerView mContactsRecyclerView;
    private ClientContactAdapter clientContactAdapter = null;
    private Unbinder mUnbinder;
    /**
     * Cached last response; while it is non-null, makeInitialRequest and onRefreshData refill the
     * list from it without a network call.
     */
    private ClientContactModel clientContactModel = null;
    /**
     * Backing list given to the adapter; after initialise it is only cleared and refilled, never
     * replaced, until onDestroyView sets it to null.
     */
    private List<ClientContactModel.Data> mcontactList = null;
    private LoginModel.Data loginData;
    private ClientListModel.Datum clientData;
    private ProgressDialog dialog;
    private int REQUEST_TYPE = 0;
    private int LOAD_REQUEST = 101;

    public static ClientContactFragment InstantiateFragment() {
        return new ClientContactFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_client_contact, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Placed after ButterKnife.bind because the hint handler skips loading while
        // mContactsRecyclerView is still null.
        if (getUserVisibleHint()) setUserVisibleHint(true);
        return view;
    }


    /**
     * Data loads when the fragment becomes visible, not when its view is created. Arguments must
     * hold the client JSON under KEY_DATA and the login data under KEY_USER_DETAILS. A page made
     * visible before its view is bound loads from onCreateView, because initialise uses the RecyclerView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every change to visible, so each return to this page re-reads the arguments and
        // rebuilds the adapter; a cached model, if still set, spares a second request.
        if (isVisibleToUser && mContactsRecyclerView != null) {
            String data = getArguments().getString("KEY_DATA");
            clientData = new Gson().fromJson(data, ClientListModel.Datum.class);
            loginData = getArguments().getParcelable("KEY_USER_DETAILS");
            initialise();
        }
    }

    private void initialise() {
        mcontactList = new ArrayList<>();
        mContactsRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mContactsRecyclerView.setLayoutManager(linearLayoutManager);

        // The edit callback passes the raw client JSON from the arguments, not the parsed
        // clientData, along with the tapped contact cast to Serializable; request code 0 is the
        // one onActivityResult checks.
        clientContactAdapter = new ClientContactAdapter(getActivity(), mcontactList, mContactsRecyclerView, this, new ClientContactAdapter.ClickListener() {
            @Override
            public void onEditClick(int position) {
                String clientData = getArguments().getString("KEY_DATA");
                Intent intent = new Intent(getActivity(), ClientEditContactActivity.class);
                intent.putExtra("KEY_USER_DETAILS", loginData);
                intent.putExtra("KEY_DATA", clientData);
                intent.putExtra("CLIENT_CONTACT_DATA", (Serializable) mcontactList.get(position));
                startActivityForResult(intent, 0);
            }
        });

        makeInitialRequest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Only an OK result from the edit screen counts; clearing the cache first forces
        // makeInitialRequest to fetch the updated contacts.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            clientContactModel = null;
            makeInitialRequest();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mContactsRecyclerView, so visibility changes do nothing until a new view
        // is created, and the cleared cache makes that new view load from the server.
        mUnbinder.unbind();
        clientContactAdapter = null;
        clientContactModel = null;
        mcontactList = null;
        mUnbinder = null;
    }

    private void makeContactsAPICall() {
        REQUEST_TYPE = LOAD_REQUEST;
        showIosDialog(getActivity());
        // For a client id of 42 the URL is BASE_URL followed by /api/Clients/42/RelatedContacts;
        // the login token authorises the call and LOAD_REQUEST comes back as requestType.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(getActivity(), Constants.BASE_URL + "/api/Clients/" + clientData.getClientId() + "/RelatedContacts", loginData.getToken(), LOAD_REQUEST, this);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Clearing first keeps menu_main from being added on top of items already in the menu; the
        // settings and file-share entries are then hidden on this page.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);//inflating menu
        MenuItem item = menu.findItem(R.id.settingBtn);
        item.setVisible(false);
        MenuItem item1 = menu.findItem(R.id.fileshareBtn);
        item1.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResponse(JSONObject response, Integer requestType) {
        // Closes the loading dialog opened by makeContactsAPICall; both error callbacks do the
        // same before reporting.
        dismisIosDialog(getActivity());
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (requestType == LOAD_REQUEST) {
                clientContactModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), ClientContactModel.class);
                if (clientContactModel != null) {
                    // Refills the existing list in place; any exception here, such as a parse
                    // failure, is printed and leaves the list as it was.
                    mcontactList.clear();
                    mcontactList.addAll(clientContactModel.getData());
                    loadAdapter();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAdapter() {
        mContactsRecyclerView.setAdapter(clientContactAdapter);
        clientContactAdapter.setLoaded();
    }

    @Override
    public void onVolleyError(VolleyError error, Integer requestType) {
        dismisIosDialog(getActivity());
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.getInstance().handleVolleyError(error, getActivity());
    }

    @Override
    public void onError(String error, Integer requestType) {
        dismisIosDialog(getActivity());
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.getInstance().showAlertPopUp(error, getActivity());
    }

    private void makeInitialRequest() {
        if (clientContactModel == null) {
            makeContactsAPICall();
        } else {
            mcontactList.clear();
            mcontactList.addAll(clientContactModel.getData());
            loadAdapter();
        }
    }

    @Override
    public void onRefreshData() {
        makeInitialRequest();
    }
}
