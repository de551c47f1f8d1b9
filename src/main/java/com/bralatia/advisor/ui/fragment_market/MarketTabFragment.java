/*
 * Hosts the market screen's tabs: a TabLayout linked to a ViewPager whose pages come from
 * MarketViewPagerAdapter, which is given this fragment's arguments. InstantiateFragment packs the
 * login data and the market datum, as JSON, into those arguments for the child pages to read. On
 * creation, the tab strip takes its background color from the stored app settings when one is set,
 * and each tab is stretched to equal width.
 */
package com.bralatia.advisor.ui.fragment_market;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.bralatia.advisor.R;
import com.bralatia.advisor.adapters.MarketViewPagerAdapter;
import com.bralatia.advisor.models.AppSettings;
import com.bralatia.advisor.models.LoginModel;
import com.bralatia.advisor.models.MarketModel;
import com.bralatia.advisor.utils.AdvisorPrefManager;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

public class MarketTabFragment extends Fragment {

    @BindView(R.id.tabs)
    protected TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    protected ViewPager mViewPager;
    private Unbinder mUnbinder;
    private AppSettings appSettings = null;

    public MarketTabFragment() {
    }

    public static MarketTabFragment InstantiateFragment(LoginModel.Data loginData, MarketModel.Datum marketData) {
        MarketTabFragment marketTabFragment = new MarketTabFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY_USER_DETAILS", loginData);
        // The datum is stored as a Gson JSON string rather than a parcel; MarketNewsFragment
        // parses it back with Gson.
        args.putString("KEY_DATA", Utility.getInstance().getGsonObject().toJson(marketData));
        marketTabFragment.setArguments(args);
        return marketTabFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_tab, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        appSettings = getAppSettings();

        // To set background color for tab items
        if (appSettings != null && appSettings.getData().getLoginScreenSetting().getLoginButtonColor() != null &&
                !TextUtils.isEmpty(appSettings.getData().getLoginScreenSetting().getLoginButtonColor())) {
            // Color.parseColor throws IllegalArgumentException for a malformed color string; the
            // parsed value is also kept in the static GlobalClass.bgColor.
            GlobalClass.bgColor = Color.parseColor(appSettings.getData().getLoginScreenSetting()
                    .getLoginButtonColor());
            mTabLayout.setBackgroundColor(GlobalClass.bgColor);
        }
        //To set tab items equal width(span - filling across the tab strip)
        mTabLayout.setupWithViewPager(mViewPager);
        setupViewPager();
        // Must run after setupViewPager, because the tabs are created from the adapter's pages;
        // before that the tab count is 0 and the loop does nothing.
        allotEachtabWithEqualWidth();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    private void setupViewPager() {
        MarketViewPagerAdapter adapter = new MarketViewPagerAdapter(getChildFragmentManager(),
                getResources().getStringArray(R.array.market_tabs), getArguments());
        mViewPager.setAdapter(adapter);
        // The limit equals the number of tabs, so every page stays alive once created; with 3
        // tabs, a limit of 3 keeps all of them.
        mViewPager.setOffscreenPageLimit(getResources().getStringArray(R.array.market_tabs).length);
    }

    private void allotEachtabWithEqualWidth() {
        // Relies on the first child of the TabLayout being the strip that holds one view per tab
        // with LinearLayout params; weight 1 on each gives every tab an equal share of the width.
        ViewGroup slidingTabStrip = (ViewGroup) mTabLayout.getChildAt(0);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            View tab = slidingTabStrip.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab.getLayoutParams();
            layoutParams.weight = 1;
            tab.setLayoutParams(layoutParams);
        }
    }

    private AppSettings getAppSettings() {
        final String appSettings = AdvisorPrefManager.getInstance().getStringValue(getActivity(), "KEY_APPSETTINGS");
        AppSettings setting = null;
        // When no stored string is returned, the method returns null and the caller skips setting
        // the tab color.
        if (appSettings != null) {
            setting = Utility.getInstance().getGsonObject().fromJson(appSettings, AppSettings.class);
        }
        return setting;
    }
}
