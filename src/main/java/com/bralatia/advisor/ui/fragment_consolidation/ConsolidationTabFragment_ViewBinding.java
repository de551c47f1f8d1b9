/*
 * Looks up the tab strip, pager and loading spinner in ConsolidationTabFragment's layout, stores
 * them in the fragment's fields, and clears them again in unbind. All three lookups are required,
 * so a missing view or a wrong widget type makes the constructor throw instead of leaving a null
 * field.
 */
package com.bralatia.advisor.ui.fragment_consolidation;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bralatia.advisor.R;

public final class ConsolidationTabFragment_ViewBinding implements Unbinder {
  private ConsolidationTabFragment target;

  @UiThread
  public ConsolidationTabFragment_ViewBinding(ConsolidationTabFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.instrument_list_loader, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsolidationTabFragment target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.progressBar = null;
  }
}
