/*
 * Supplies a ViewPager with three tab pages for a market index: overview, constituents and news.
 * Titles come from the given array. Every page receives the mArguments Bundle passed to the
 * constructor.
 */
package com.bralatia.advisor.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bralatia.advisor.ui.fragment_market.fragment_index.MarketIndexConstituentFragment;
import com.bralatia.advisor.ui.fragment_market.fragment_index.MarketIndexNewsFragment;
import com.bralatia.advisor.ui.fragment_market.fragment_index.MarketIndexOverviewFragment;

public class MarketIndexViewPagerAdapter  extends FragmentStatePagerAdapter {

    private String[] mFragmentTitleList;
    private Bundle mArguments;

    public MarketIndexViewPagerAdapter(FragmentManager fm, String[] title, Bundle args) {
        super(fm);
        mFragmentTitleList = title;
        mArguments = args;
    }

    @Override
    public int getCount() {
        // The page count is the number of titles, but getItem builds pages only for positions 0 to
        // 2.
        return mFragmentTitleList.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList[position];
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this whenever a page's fragment has to be created, so it
        // can run again for the same position after a page is destroyed.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = MarketIndexOverviewFragment.InstantiateFragment();
                // All three pages get the same mArguments instance.
                fragment.setArguments(mArguments);
                return fragment;
            case 1:
                fragment = MarketIndexConstituentFragment.InstantiateFragment();
                fragment.setArguments(mArguments);
                return fragment;
            case 2:
                fragment = MarketIndexNewsFragment.InstantiateFragment();
                fragment.setArguments(mArguments);
                return fragment;
        }

        return null;
    }

}
