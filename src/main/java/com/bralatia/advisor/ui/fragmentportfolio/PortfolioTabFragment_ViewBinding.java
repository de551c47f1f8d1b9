/*
 * Connects the tab bar, progress bar and view pager of a portfolio tab fragment to its fields,
 * using the root view given to the constructor. All three views are required, and unbind nulls
 * them once.
 */
package com.bralatia.advisor.ui.fragmentportfolio;

import android.view.View;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bralatia.advisor.R;

public class PortfolioTabFragment_ViewBinding implements Unbinder {
  private PortfolioTabFragment target;

  public PortfolioTabFragment_ViewBinding(PortfolioTabFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id or the view has another type, so
    // construction either sets all three fields or fails.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.fragment_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PortfolioTabFragment target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.progressBar = null;
    target.mViewPager = null;
  }
}
