/*
 * Connects PortfolioListFragment to its inflated layout: the constructor fills the three @BindView
 * fields and routes clicks on unsubscribed_img to OnUnsubscribeListShow, and unbind reverses both
 * steps. The fragment keeps the returned Unbinder and calls unbind from onDestroyView.
 */
package com.bralatia.advisor.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class PortfolioListFragment_ViewBinding implements Unbinder {
  private PortfolioListFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View unsubscribedImgView;

  public PortfolioListFragment_ViewBinding(final PortfolioListFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has another type, so the layout must
    // contain all three views.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.subscribed_searchview, "field 'mSearchView'", SearchView.class);
    target.mPortfolioSubscribedView = Utils.findRequiredViewAsType(source, R.id.portfolio_recyclerview, "field 'mPortfolioSubscribedView'", RecyclerView.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    unsubscribedImgView = Utils.findRequiredView(source, R.id.unsubscribed_img, "method 'OnUnsubscribeListShow'");
    // DebouncingOnClickListener drops repeat clicks until the main thread has handled the first,
    // so a quick double tap opens a single popup.
    unsubscribedImgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnUnsubscribeListShow(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PortfolioListFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mPortfolioSubscribedView = null;
    target.imageview = null;

    unsubscribedImgView.setOnClickListener(null);
    unsubscribedImgView = null;
  }
}
