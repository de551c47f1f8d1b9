/*
 * Supplies the pages of the portfolio holding detail pager. Position 0 is an overview fragment and
 * position 1 is a transaction fragment, and both receive the Bundle passed to the constructor. The
 * page count and tab titles come from the title array.
 */
package com.bralatia.advisor.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bralatia.advisor.ui.fragments.PortfolioHoldingOverviewFragment;
import com.bralatia.advisor.ui.fragments.PortfolioHoldingTransactionFragment;

/**
 * Portfolio Holding Detail - Page Adapter
 */
public class PortFolioHoldingViewPagerAdapter extends FragmentStatePagerAdapter {

    private String[] mFragmentTitleList;
    private Bundle mArguments;

    public PortFolioHoldingViewPagerAdapter(FragmentManager fm, String[] fragmentTitleList, Bundle arguments) {
        super(fm);
        this.mFragmentTitleList = fragmentTitleList;
        mArguments = arguments;
    }

    @Override
    public int getCount() {
        // The page count is the title array's length, while getItem builds fragments only for
        // positions 0 and 1.
        return mFragmentTitleList.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList[position];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                PortfolioHoldingOverviewFragment fragment_overview = PortfolioHoldingOverviewFragment.InstantiateFragment();
                // Both pages receive mArguments, which the constructor stores as given.
                fragment_overview.setArguments(mArguments);
                return fragment_overview;
            case 1:
                PortfolioHoldingTransactionFragment fragment_transaction = PortfolioHoldingTransactionFragment.InstantiateFragment();
                fragment_transaction.setArguments(mArguments);
                return fragment_transaction;
            default:
                return null;
        }
    }
}
