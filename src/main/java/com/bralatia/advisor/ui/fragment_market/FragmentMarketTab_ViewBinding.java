/*
 * Binds the tab strip and pager of FragmentMarketTab's layout to its fields and nulls them in
 * unbind. Both lookups are required, so binding fails with an exception naming the field if either
 * view is missing or has another type.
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

public final class FragmentMarketTab_ViewBinding implements Unbinder {
  private FragmentMarketTab target;

  @UiThread
  public FragmentMarketTab_ViewBinding(FragmentMarketTab target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMarketTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
