/*
 * ButterKnife.bind in MarketIndexTabFragment produces this binder, which fills the fragment's tab
 * strip and pager fields from the inflated layout. Both lookups are required and typed, and
 * unbind, called from onDestroyView, nulls them and may run only once.
 */
package com.bralatia.advisor.ui.fragment_market;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bralatia.advisor.R;

public class MarketIndexTabFragment_ViewBinding implements Unbinder {
  private MarketIndexTabFragment target;

  @UiThread
  public MarketIndexTabFragment_ViewBinding(MarketIndexTabFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketIndexTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
