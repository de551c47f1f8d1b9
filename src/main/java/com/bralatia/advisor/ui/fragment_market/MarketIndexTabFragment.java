/*
 * Hosts a TabLayout over a ViewPager whose pages MarketIndexViewPagerAdapter supplies, using the
 * titles from the market_index_tabs array. InstantiateFragment packs the login data and a market
 * item into the arguments, and setupViewPager hands that same bundle to the adapter for its pages.
 * onCreateView inflates the layout, binds views through ButterKnife, applies the shared tab color
 * and sets up the pager, and onDestroyView releases the binding.
 */
package com.bralatia.advisor.ui.fragment_market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.bralatia.advisor.R;
import com.bralatia.advisor.adapters.MarketIndexViewPagerAdapter;
import com.bralatia.advisor.models.LoginModel;
import com.bralatia.advisor.models.MarketModel;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

public class MarketIndexTabFragment extends Fragment {

    @BindView(R.id.tab_layout)
    protected TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    protected ViewPager mViewPager;
    private Unbinder mUnbinder;

    public MarketIndexTabFragment() {
    }

    /**
     * The market item is stored as a JSON string produced by the shared Gson instance, while the
     * login data goes in as a Parcelable; readers must use the same keys.
     */
    public static MarketIndexTabFragment InstantiateFragment(LoginModel.Data mLoginModel, MarketModel.Datum mGsontoObject) {
        MarketIndexTabFragment mFragment = new MarketIndexTabFragment();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("KEY_USER_DETAILS", mLoginModel);
        mBundle.putString("KEY_DATA", Utility.getInstance().getGsonObject().toJson(mGsontoObject));
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mLayoutView = inflater.inflate(R.layout.fragment_client_tab, container, false);
        mUnbinder = ButterKnife.bind(this, mLayoutView);
        // A bgColor of 0 skips the override, leaving the layout's own tab background.
        if(GlobalClass.bgColor!=0) {
            mTabLayout.setBackgroundColor(GlobalClass.bgColor); // color change for top of the tabview
        }
        // setupWithViewPager runs before the adapter is set, and the TabLayout picks up the tabs
        // when setAdapter later changes the pager's adapter.
        mTabLayout.setupWithViewPager(mViewPager);
        setupViewPager();

        return mLayoutView;
    }

    private void setupViewPager() {
        // The whole arguments bundle is passed through, so each page can read the user and market
        // data.
        final MarketIndexViewPagerAdapter mMarketIndexViewPagerAdapter = new MarketIndexViewPagerAdapter(getChildFragmentManager(), getResources().getStringArray(R.array.market_index_tabs), getArguments());
        mViewPager.setAdapter(mMarketIndexViewPagerAdapter);
        // The offscreen limit equals the number of tab titles, so every page stays loaded while
        // the user switches tabs.
        mViewPager.setOffscreenPageLimit(getResources().getStringArray(R.array.market_index_tabs).length);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep unbind from running twice, which would throw
        // IllegalStateException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
