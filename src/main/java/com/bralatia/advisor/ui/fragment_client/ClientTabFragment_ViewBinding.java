/*
 * Looks up the tabLayout and viewPager views in the given view, stores them in a
 * ClientTabFragment's fields, and clears both fields on unbind; the lookups are optional, so a
 * missing id leaves that field null.
 */
package com.bralatia.advisor.ui.fragment_client;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bralatia.advisor.R;

public final class ClientTabFragment_ViewBinding implements Unbinder {
  private ClientTabFragment target;

  public ClientTabFragment_ViewBinding(ClientTabFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findOptionalViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ClientTabFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
