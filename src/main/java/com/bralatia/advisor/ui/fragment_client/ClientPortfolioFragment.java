/*
 * Shows the active portfolios of one client in a recycler view and can open a portfolio tab screen
 * for an entry. Once the fragment is visible and its view is bound, it reads the client and login
 * data from its arguments, builds the list and adapter, and requests the client's accounts and
 * portfolios from the server. The reply is flattened into one list of active portfolios from
 * active accounts, with no repeated portfolio ids, and handed to the adapter. The parsed reply
 * stays cached in clientPortfolioModel until the view is destroyed, so later reloads rebuild the
 * list from it.
 */
package com.bralatia.advisor.ui.fragment_client;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.bralatia.advisor.R;
import com.bralatia.advisor.adapters.ClientPortfolioAdapter;
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence;
import com.bralatia.advisor.communication.ServerCommunication;
import com.bralatia.advisor.interfaces.OnRefreshListener;
import com.bralatia.advisor.models.ClientListModel;
import com.bralatia.advisor.models.ClientPortfolioModel;
import com.bralatia.advisor.models.LoginModel;
import com.bralatia.advisor.models.PortfolioListModel;
import com.bralatia.advisor.ui.activties.HomeActivity;
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioTabFragment;
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.ResponseManualParser;
import com.bralatia.advisor.utils.Utility;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClientPortfolioFragment extends MasterMDFragment
		implements ApiResponseListenerWIthRefrence, OnRefreshListener
{

	private Unbinder mUnbinder;
	@BindView(R.id.portfolio_recyclerview)
	protected RecyclerView mPortfolioRecyclerView;
	private List<PortfolioListModel.Datum> mportfolioDataList;
	private ClientListModel.Datum clientData;
	private LoginModel.Data loginData;
	private ClientPortfolioAdapter clientPortfolioAdapter = null;
	private int REQUEST_TYPE = 0;
	/**
	 * Request codes sent with each server call and compared in onResponse to choose how the reply
	 * is parsed.
	 */
	private int LOAD_REQUEST = 101;
	private int REQUEST_DETAIL = 102;
	private ProgressDialog dialog;
	private ClientPortfolioModel clientPortfolioModel;
	private List<ClientPortfolioModel.Data> mClientPortfolioList;

	/**
	 * The instance has no arguments yet. A Bundle with KEY_DATA and KEY_USER_DETAILS must be set
	 * before the fragment becomes visible, or loading fails.
	 */
	public static ClientPortfolioFragment InstantiateFragment()
	{
		return new ClientPortfolioFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_client_portfolio, container, false);
		this.mUnbinder = ButterKnife.bind(this, view);
		// The visibility hint can arrive before the view exists, while the recycler view is still
		// null and loading is skipped. Replaying it here runs the load once the view is bound.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && mPortfolioRecyclerView != null)
		{
			String clientJson = getArguments().getString("KEY_DATA");
			clientData = Utility.getInstance().getGsonObject().fromJson(clientJson, ClientListModel.Datum.class);
			loginData = getArguments().getParcelable("KEY_USER_DETAILS");
			initialise();
		}
	}

	private void initialise()
	{
		// New lists are made on each visible call. The adapter receives mportfolioDataList itself,
		// so later clear and addAll calls on that list change what it shows.
		mClientPortfolioList = new ArrayList<>();
		mportfolioDataList = new ArrayList<>();
		mPortfolioRecyclerView.setHasFixedSize(true);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		mPortfolioRecyclerView.setLayoutManager(mLayoutManager);

		clientPortfolioAdapter =
				new ClientPortfolioAdapter(
						this.getActivity(), mportfolioDataList, mPortfolioRecyclerView, ClientPortfolioFragment.this);

		makeInitialRequest();

	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls mPortfolioRecyclerView, so a visibility hint that comes before a new
		// view is created skips loading.
		mUnbinder.unbind();
		clientPortfolioAdapter=null;
		// Dropping the cached model makes the next initialise fetch from the server again.
		clientPortfolioModel=null;
		mClientPortfolioList=null;
		mportfolioDataList=null;
		mUnbinder=null;
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
	{
		menu.clear();
		inflater.inflate(R.menu.menu_main, menu);
		menu.findItem(R.id.settingBtn).setVisible(false);
		menu.findItem(R.id.fileshareBtn).setVisible(false);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onResponse(JSONObject response, Integer requestType) {
		// The progress dialog is closed before parsing, so it goes away even when parsing throws.
		dismisIosDialog(getActivity());
		try {
			Log.d("TAG", "onResponse: "+response);
			if (requestType == LOAD_REQUEST) {

				clientPortfolioModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), ClientPortfolioModel.class);

				if (clientPortfolioModel!= null) {

					List<ClientPortfolioModel.Data> tempList = clientPortfolioModel.getData();
					mportfolioDataList.clear();
					List<PortfolioListModel.Datum> tempPortfolioList = new ArrayList<>();
					// Only accounts and portfolios whose active flag is true are taken. The
					// account's relation text is copied onto each portfolio unless it is null,
					// empty or the word null in any case. A portfolio whose id is already
					// collected is skipped, so the first occurrence wins. Example: active account
					// A with portfolios 1 and 2, and active account B with 2 and 3, give 1, 2, 3,
					// with portfolio 2 carrying A's relation text.
					if (tempList.size() > 0) {
						for (int i = 0; i < tempList.size(); i++) {
							if(tempList.get(i).getActive()) {
								String relationDesc = tempList.get(i).getAccountRelationDesc();
								List<PortfolioListModel.Datum> mListData = clientPortfolioModel.getData().get(i).getPortfolioList();
								if (mListData.size() > 0) {
									for (int j = 0; j < mListData.size(); j++) {
										PortfolioListModel.Datum data = mListData.get(j);
										if (data.getIsActive()) {
											if (relationDesc != null && !relationDesc.equalsIgnoreCase("null") && !relationDesc.isEmpty()) {
												data.setAccountRelationDesc(relationDesc);
											}
											boolean isDuplicateFound = false;
											for (int k = 0; k < tempPortfolioList.size(); k++) {
												if (tempPortfolioList.get(k).getPortfolioId().equals(data.getPortfolioId())) {
													isDuplicateFound = true;
												}
											}
											if (!isDuplicateFound) {
												tempPortfolioList.add(data);
											}
										}
									}
								}
							}
						}
						if(tempPortfolioList.size()>0) {
							mportfolioDataList.addAll(removeDuplicates(tempPortfolioList));
						}
						// The adapter is attached only when the reply lists at least one account,
						// so an empty data list leaves the recycler view without an adapter.
						loadAdapter();
					}
				}
			} else if (requestType == REQUEST_DETAIL) {
				PortfolioListModel.Datum model = null;
				try {
					// Only the first element of the parsed array is used, and any later elements
					// are ignored.
					JSONArray mDetailResponse = ResponseManualParser.getInstance().parseJsonobjectToJsonArray(response);
					Utility.getInstance().logging("DeatilJsonArrayResult", mDetailResponse.toString());

					for (int i = 0; i < mDetailResponse.length(); i++) {
						if (i == 0) {
							model = Utility.getInstance().getGsonObject().fromJson(mDetailResponse.get(i).toString(), PortfolioListModel.Datum.class);
						}
					}
					if (model != null) {

						GlobalClass.portfolioLanguageId = model.getReportingLanguageId();
						((HomeActivity) getActivity()).OnLoadChildFragment(getString(R.string.lbl_portfolio),
								"FRAGMENT_CLIENT_LIST", "FRAGMENT_PORTFOLIO_LIST",
								PortfolioTabFragment.instantiateFragment(loginData, model, false, ""));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if(dialog !=null){
				dialog.dismiss();
			}
		} catch (Exception e)
		{
			// Any exception in either branch is printed and swallowed, so a malformed reply shows
			// the user no error.
			e.printStackTrace();
		}
	}

	private void loadAdapter(){
		mPortfolioRecyclerView.setAdapter(clientPortfolioAdapter);
		clientPortfolioAdapter.setLoaded();
	}

	@Override
	public void onVolleyError(VolleyError error, Integer requestType) {
		dismisIosDialog(getActivity());
		try
		{
			if(dialog !=null){
				dialog.dismiss();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		Utility.getInstance().handleVolleyError(error, getActivity());
	}

	@Override
	public void onError(String error, Integer requestType)
	{
		dismisIosDialog(getActivity());
		try
		{
			if(dialog !=null){
				dialog.dismiss();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		Utility.getInstance().showAlertPopUp(error, getActivity());
	}

	//The below method is to Handle the store portfolio response
	private void makeInitialRequest()
	{
		// The model is cached after a successful load while the view lives, for example when
		// onRefreshData runs. In that case the list is rebuilt below with the same rules as the
		// LOAD_REQUEST branch of onResponse and no request is sent, so a change to those rules
		// must be made in both places.
		if(clientPortfolioModel == null)
		{
			makePortfolioAPICall();
		}
		else if (clientPortfolioModel!= null)
		{
			List<ClientPortfolioModel.Data> tempList = clientPortfolioModel.getData();
			mportfolioDataList.clear();
			List<PortfolioListModel.Datum> tempPortfolioList = new ArrayList<>();
			if (tempList.size() > 0) {
				for (int i = 0; i < tempList.size(); i++) {
					if(tempList.get(i).getActive()) {
						String relationDesc = tempList.get(i).getAccountRelationDesc();
						List<PortfolioListModel.Datum> mListData = clientPortfolioModel.getData().get(i).getPortfolioList();
						if (mListData.size() > 0) {
							for (int j = 0; j < mListData.size(); j++) {
								PortfolioListModel.Datum data = mListData.get(j);
								if (data.getIsActive()) {
									if (relationDesc != null && !relationDesc.equalsIgnoreCase("null") && !relationDesc.isEmpty()) {
										data.setAccountRelationDesc(relationDesc);
									}
									boolean isDuplicateFound = false;
									for (int k = 0; k < tempPortfolioList.size(); k++) {
										if (tempPortfolioList.get(k).getPortfolioId().equals(data.getPortfolioId())) {
											isDuplicateFound = true;
										}
									}
									if (!isDuplicateFound) {
										tempPortfolioList.add(data);
									}
								}
							}
						}
					}
				}
				if(tempPortfolioList.size()>0) {
					mportfolioDataList.addAll(removeDuplicates(tempPortfolioList));
				}
				loadAdapter();
			}
		}
	}
	/**
	 * Keeps the first of each group of elements that Datum's equals and hashCode treat as equal,
	 * and LinkedHashSet preserves their original order. The given list is changed in place and
	 * returned, so the argument and the result are the same object.
	 */
	public List<PortfolioListModel.Datum> removeDuplicates(List<PortfolioListModel.Datum> list) {

		// Create a new LinkedHashSet
		Set<PortfolioListModel.Datum> set = new LinkedHashSet<>();

		// Add the elements to set
		set.addAll(list);

		// Clear the list
		list.clear();

		// add the elements of set
		// with no duplicates to the list
		list.addAll(set);

		// return the list
		return list;
	}
	private void makePortfolioAPICall()
	{
		REQUEST_TYPE = LOAD_REQUEST;
		// The progress dialog opened here is closed by whichever callback answers, whether success
		// or error.
		showIosDialog(getActivity());
		ServerCommunication.getInstance().makeServiceGetRequestWithReference(getActivity(),
				Constants.BASE_URL + "/api/Clients/"+clientData.getClientId()+"/AccountsAndPortfolios" ,
				loginData.getToken(), LOAD_REQUEST, this);


	}

	public void loadNextFragment(PortfolioListModel.Datum portfolio)
	{
		((HomeActivity) getActivity()).OnLoadChildFragment(getString(R.string.lbl_portfolio),
				"FRAGMENT_PORTFOLIO_TAB", "FRAGMENT_PORTFOLIO_LIST",
				PortfolioTabFragment.instantiateFragment(loginData, portfolio, clientData, true));
	}

	private void makeDetailAPIDetailCall(PortfolioListModel.Datum model)
	{
		REQUEST_TYPE = REQUEST_DETAIL;
		ServerCommunication.getInstance().makeServiceGetRequestWithReference(getActivity(),
				Constants.BASE_URL + "/api/Portfolios/"+model.getPortfolioId()+"/Detail",
				loginData.getToken(), REQUEST_DETAIL, this);

	}

	@Override
	public void onRefreshData() {
		// Rebuilds from the cached model when one exists, so a refresh contacts the server only
		// when nothing has loaded yet.
		makeInitialRequest();
	}
}
