/*
 * Binds the fragment's TabLayout and ViewPager fields to the tabs and viewpager views, failing if
 * either is absent or of the wrong type. Unbind nulls both fields and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.bralatia.advisor.ui.fragment_market;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bralatia.advisor.R;

public class MarketTabFragment_ViewBinding implements Unbinder {

    private MarketTabFragment target;

    public MarketTabFragment_ViewBinding(MarketTabFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MarketTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes any later unbind hit the exception above.
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }

}
