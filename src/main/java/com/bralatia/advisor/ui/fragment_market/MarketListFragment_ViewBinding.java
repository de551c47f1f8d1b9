/*
 * Binds twelve fields of MarketListFragment and routes taps on the create-new view to
 * OnUnsubscribeListShow; unbind clears the fields and the listener. Only the create-new view is
 * required. The other eleven lookups are optional, so those fields stay null when the layout lacks
 * them and the fragment must check them.
 */
package com.bralatia.advisor.ui.fragment_market;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public final class MarketListFragment_ViewBinding implements Unbinder {
  private MarketListFragment target;

  /**
   * Holds the create-new view only so unbind can detach its listener.
   */
  private View view2131362124;

  @UiThread
  public MarketListFragment_ViewBinding(final MarketListFragment target, View source) {
    this.target = target;

    View view;
    // An optional lookup returns null for a missing view instead of throwing.
    target.mSearchView = Utils.findOptionalViewAsType(source, R.id.subscribed_searchview, "field 'mSearchView'", SearchView.class);
    target.mMarketSubscribedView = Utils.findOptionalViewAsType(source, R.id.market_subscribedlist_view, "field 'mMarketSubscribedView'", RecyclerView.class);
    target.editListItems = Utils.findOptionalViewAsType(source, R.id.edit_drag_img, "field 'editListItems'", RelativeLayout.class);
    // The single required lookup is shared by the field and the click method, and castView checks
    // that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.create_new_img, "method 'OnUnsubscribeListShow'");
    target.create_new_img = Utils.castView(view, R.id.create_new_img, "field 'create_new_img'", RelativeLayout.class);
    view2131362124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other bindings, this one passes the tapped view on to the fragment method.
        target.OnUnsubscribeListShow(p0);
      }
    });
    // The handle, edit, change and image views below are all optional and may be null.
    target.handleImageView = Utils.findOptionalViewAsType(source, R.id.handle, "field 'handleImageView'", ImageView.class);
    target.changeListItems = Utils.findOptionalViewAsType(source, R.id.change_value_img, "field 'changeListItems'", RelativeLayout.class);
    target.priceRealtimeTV = Utils.findOptionalViewAsType(source, R.id.price_realtime_txt, "field 'priceRealtimeTV'", TextView.class);
    target.returnYtdTV = Utils.findOptionalViewAsType(source, R.id.return_ytd, "field 'returnYtdTV'", TextView.class);
    target.linear_change = Utils.findOptionalViewAsType(source, R.id.linear_change, "field 'linear_change'", LinearLayout.class);
    target.add_imgview = Utils.findOptionalViewAsType(source, R.id.add_imgview, "field 'add_imgview'", ImageView.class);
    target.edit_imgview = Utils.findOptionalViewAsType(source, R.id.edit_imgview, "field 'edit_imgview'", ImageView.class);
    target.flip_imgview = Utils.findOptionalViewAsType(source, R.id.flip_imgview, "field 'flip_imgview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mMarketSubscribedView = null;
    target.editListItems = null;
    target.create_new_img = null;
    target.handleImageView = null;
    target.changeListItems = null;
    target.priceRealtimeTV = null;
    target.returnYtdTV = null;
    target.linear_change = null;
    target.add_imgview = null;
    target.edit_imgview = null;
    target.flip_imgview = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    view2131362124.setOnClickListener(null);
    view2131362124 = null;
  }
}
