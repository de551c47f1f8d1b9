/*
 * Builds the pages of a seven-tab client screen. The tab count and titles come straight from the
 * title array given to the constructor, and getItem creates a new fragment for each position from
 * 0 to 6. Every fragment receives the same Bundle object as its arguments, so whatever the caller
 * put in it is what each page reads. FragmentStatePagerAdapter calls getItem only when a page is
 * needed, so fragments are built as the user reaches them.
 */
package com.bralatia.advisor.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bralatia.advisor.ui.fragment_client.ClientActivitiesFragment;
import com.bralatia.advisor.ui.fragment_client.ClientContactFragment;
import com.bralatia.advisor.ui.fragment_client.ClientNotesTabFragment;
import com.bralatia.advisor.ui.fragment_client.ClientOverviewFragment;
import com.bralatia.advisor.ui.fragment_client.ClientPortfolioFragment;
import com.bralatia.advisor.ui.fragment_client.ClientRelationsFragment;
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioDocumentFragments;
import com.bralatia.advisor.utils.Constants;

public class ClientViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Drives both getCount and getPageTitle, so its order must match the switch in getItem, and
     * any entry past index 6 gets no fragment.
     */
    private String[] mFragmentTitleList;
    /**
     * Shared by all pages; the documents case writes into this same object before handing it over.
     */
    private Bundle mArguments;

    public ClientViewPagerAdapter(FragmentManager manager, String[] titleList, Bundle args) {
        super(manager);
        this.mFragmentTitleList = titleList;
        mArguments = args;
    }

    @Override
    public int getCount() {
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
                ClientOverviewFragment clientDetailFragment = ClientOverviewFragment.InstantiateFragment();
                clientDetailFragment.setArguments(mArguments);
                return clientDetailFragment;

            case 1:
                ClientContactFragment clientContactFragment = ClientContactFragment.InstantiateFragment();
                clientContactFragment.setArguments(mArguments);
                return clientContactFragment;

            case 2:
                ClientRelationsFragment clientRelationsFragment = ClientRelationsFragment.Companion.getNewInstance();
                clientRelationsFragment.setArguments(mArguments);
                return clientRelationsFragment;

            case 3:
                ClientActivitiesFragment clientActivitiesFragment = ClientActivitiesFragment.Companion.InstantiateFragment();
                clientActivitiesFragment.setArguments(mArguments);
                return clientActivitiesFragment;

            //PORTFOLIO FRAGMENT
            case 4:
                ClientPortfolioFragment clientPortfolioFragment = ClientPortfolioFragment.InstantiateFragment();
                clientPortfolioFragment.setArguments(mArguments);
                return clientPortfolioFragment;

            //NOTES FRAGMENT
            case 5:
                ClientNotesTabFragment clientNotesTabFragment = ClientNotesTabFragment.instantiateFragment();
                clientNotesTabFragment.setArguments(mArguments);
                return clientNotesTabFragment;

            //DOCUMENTS FRAGMENT
            case 6:
                PortfolioDocumentFragments documentFragment = new PortfolioDocumentFragments();
                // Added only for the documents tab, just before setArguments, so that fragment is
                // told to show client documents; the key then remains in mArguments for any page
                // built later.
                mArguments.putInt("DOCUMENT_TYPE",Constants.DOCUMENT_TYPE_CLIENT);
                documentFragment.setArguments(mArguments);
                return documentFragment;

            default:
                // Reached for any position beyond 6, for example the eighth tab when the title
                // array has eight entries.
                return null;
        }
    }

}
