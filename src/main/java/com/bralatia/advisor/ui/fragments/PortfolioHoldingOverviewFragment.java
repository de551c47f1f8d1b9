/*
 * Shows the overview of one portfolio holding. onCreateView inflates the layout and binds the six
 * TextViews through ButterKnife. It then reads a PortfolioHoldingsModel.Datum from the arguments
 * under "KEY_DATA", hides the keyboard and copies the datum's values into the views. setDataToView
 * uses both the bound views and the datum, so it has to run after binding and after the arguments
 * are read. onDestroyView releases the bindings, and the options menu is rebuilt from menu_main
 * with the setting and file share items hidden.
 */
package com.bralatia.advisor.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bralatia.advisor.R;
import com.bralatia.advisor.models.PortfolioHoldingsModel;
import com.bralatia.advisor.utils.Utility;

/**
 * This class holds the view of overview of Holding details.
 */
public class PortfolioHoldingOverviewFragment extends Fragment {

    /**
     * Holding shown by this fragment, taken from the arguments in onCreateView; it is null before
     * that.
     */
    private PortfolioHoldingsModel.Datum holdingOverviewData;

    @BindView(R.id.cash_account_name)
    protected TextView cashAccountName;

    @BindView(R.id.quantity)
    protected TextView Quantity;

    @BindView(R.id.reference_currency)
    protected TextView referenceCurrency;

    @BindView(R.id.market_currency)
    protected TextView marketCurrency;

    @BindView(R.id.iban)
    protected TextView iban;

    @BindView(R.id.cash_account_number)
    protected TextView cashAccountNumber;

    /**
     * Handle returned by ButterKnife.bind; onDestroyView unbinds it so the TextView fields stop
     * referring to the destroyed view hierarchy.
     */
    private Unbinder mUnbinder;

    /**
     * Sets no arguments, so the caller must attach a bundle holding a parcelable under "KEY_DATA"
     * before the fragment creates its view, because onCreateView reads getArguments().
     */
    public static PortfolioHoldingOverviewFragment InstantiateFragment() {
        return new PortfolioHoldingOverviewFragment();
    }

    /**
     * Override method to render the view of fragment instance and
     * to get the data passed through the bundle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View rootView = inflater.inflate(R.layout.fragment_portfolio_overview_holdings, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        // The key has to match the one the caller used when filling the bundle.
        holdingOverviewData = getArguments().getParcelable("KEY_DATA");
        Utility.getInstance().hideKeyboard(getActivity());
        // Runs last so that both the bound views and holdingOverviewData are available.
        setDataToView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        mUnbinder = null;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Removes every existing item first, so inflating menu_main does not add its items next to
        // ones already in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        //To hide setting and file share options from overview page
        menu.findItem(R.id.settingBtn).setVisible(false);
        menu.findItem(R.id.fileshareBtn).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Set the values to the fields of view.
     */
    private void setDataToView() {
        // An exception while filling the views is caught and printed, so the views after the
        // failing call keep their layout text instead of the screen crashing.
        try {
            // The description is applied only when present; on null the view keeps whatever text
            // the layout gives it.
            if (holdingOverviewData.getCashAccountDesc() != null) {
                cashAccountName.setText(holdingOverviewData.getCashAccountDesc());
            }
            // Numeric values are formatted by convertDoubleToString before display, while the IBAN
            // and account number below are set as returned by the datum.
            Quantity.setText(Utility.getInstance().convertDoubleToString(holdingOverviewData.getRow1Col2()));
            referenceCurrency.setText(Utility.getInstance().convertDoubleToString(holdingOverviewData.getRow1Col7()));
            marketCurrency.setText(Utility.getInstance().convertDoubleToString(holdingOverviewData.getRow1Col6()));
            iban.setText(holdingOverviewData.getRow3Col3());
            cashAccountNumber.setText(holdingOverviewData.getCashAccountNr());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
