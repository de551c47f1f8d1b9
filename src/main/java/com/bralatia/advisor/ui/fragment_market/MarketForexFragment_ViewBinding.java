/*
 * Binds no fields; it only attaches click handlers to two swap buttons in MarketForexFragment's
 * layout, one calling OnYearlyClick and the other OnQuarterLyClick. Both lookups are required, and
 * unbind detaches the two listeners and may run only once.
 */
package com.bralatia.advisor.ui.fragment_market;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public final class MarketForexFragment_ViewBinding implements Unbinder {
  private MarketForexFragment target;

  /**
   * The two button views are held only so unbind can remove their listeners.
   */
  private View view2131363349;

  private View view2131363350;

  @UiThread
  public MarketForexFragment_ViewBinding(final MarketForexFragment target, View source) {
    this.target = target;

    View view;
    // Each handler gets the same debouncing wrapper, so a fast second tap is dropped rather than
    // calling the method twice.
    view = Utils.findRequiredView(source, R.id.swapbtn_one, "method 'OnYearlyClick'");
    view2131363349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnYearlyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.swapbtn_two, "method 'OnQuarterLyClick'");
    view2131363350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnQuarterLyClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // No local copy of target is made, because no fragment fields need clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131363349.setOnClickListener(null);
    view2131363349 = null;
    view2131363350.setOnClickListener(null);
    view2131363350 = null;
  }
}
