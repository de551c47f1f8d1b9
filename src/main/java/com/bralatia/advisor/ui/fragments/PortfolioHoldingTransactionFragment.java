/*
 * Fragment that inflates the same layout as the holding overview and binds it through ButterKnife.
 * It reads a holding datum under "KEY_DATA" and login data under "KEY_USER_DETAILS" from its
 * arguments, and it receives API callbacks as an APIResponseListener. Each callback first
 * dismisses the progress dialog when one is set. A Volley error is then passed to
 * Utility.handleVolleyError, and a plain error message is shown in an alert popup. onDestroyView
 * drops the adapter, model and dialog fragment references and releases the bindings.
 */
package com.bralatia.advisor.ui.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.bralatia.advisor.R;
import com.bralatia.advisor.adapters.PortfolioHoldingsAdapter;
import com.bralatia.advisor.communication.APIResponseListener;
import com.bralatia.advisor.models.LoginModel;
import com.bralatia.advisor.models.PortfolioHoldingsModel;
import com.bralatia.advisor.utils.Utility;

import org.json.JSONObject;

public class PortfolioHoldingTransactionFragment extends Fragment implements APIResponseListener {
    private PortfolioHoldingsModel portfolioHoldingsModel;
    private PortfolioHoldingsAdapter portfolioHoldingsAdapter;
    private PortfolioHoldingsModel.Datum holdingOverviewData;
    private LoginModel.Data loginData;
    private ProgressDialogFragment progessDialogFragment;
    private ProgressDialog dialog;


    /**
     * Unbinder for the ButterKnife view bindings.
     */
    private Unbinder mUnbinder;

    /**
     * Sets no arguments; the caller has to supply a bundle with both "KEY_DATA" and
     * "KEY_USER_DETAILS", since onCreateView reads them from getArguments().
     */
    public static PortfolioHoldingTransactionFragment InstantiateFragment() {
        return new PortfolioHoldingTransactionFragment();
    }


    /**
     * Override method to render the view of fragment instance and
     * to get the data passed through the bundle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_portfolio_overview_holdings, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        // The keys must match those the caller used; a key that is missing yields null for that
        // field.
        holdingOverviewData = getArguments().getParcelable("KEY_DATA");
        loginData = getArguments().getParcelable("KEY_USER_DETAILS");
        Utility.getInstance().hideKeyboard(getActivity());
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // References are dropped together with the view so they do not outlive it; the view
        // bindings are released last.
        portfolioHoldingsAdapter = null;
        portfolioHoldingsModel = null;
        progessDialogFragment = null;
        mUnbinder.unbind();
        mUnbinder = null;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The null check covers the case where no progress dialog was created before the callback
        // arrives.
        if (dialog != null) dialog.dismiss();

    }

    @Override
    public void onVolleyError(VolleyError error) {
        if (dialog != null) dialog.dismiss();
        // After the dialog is closed, reporting of the failure is left to the shared Utility
        // handler, with the current activity as context.
        Utility.getInstance().handleVolleyError(error, getActivity());

    }

    @Override
    public void onError(String errorMessage) {
        if (dialog != null) dialog.dismiss();
        // The server's error text is shown as given, in an alert tied to the current activity.
        Utility.getInstance().showAlertPopUp(errorMessage, getActivity());
    }

}
