/*
 * Binds each view of a market list row to its field on the view holder and sends clicks on two of
 * those views to the holder's handlers. The constructor looks up every view by id in the row. It
 * fails if a required view is missing or has the wrong type. It then attaches click listeners to
 * the foreground view and the unsubscribe view. unbind may run only once after construction. It
 * clears the holder's fields and removes both listeners, so the row views no longer reach the
 * holder.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.bralatia.advisor.R;

public class MarketAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. A null value means the bindings were already cleared, so a second unbind
   * throws.
   */
  private MarketAdapter.MyViewHolder target;

  /**
   * The two views that carry click listeners are kept here so unbind can remove the listeners
   * attached in the constructor.
   */
  private View foregroundClickView;

  private View unsubscribeClickView;

  public MarketAdapter$MyViewHolder_ViewBinding(final MarketAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing view fails with a
    // message that says what needed it.
    view = Utils.findRequiredView(source, R.id.foreground_view, "field 'foreGroundView' and method 'OnRecyclerItemClick'");
    target.foreGroundView = Utils.castView(view, R.id.foreground_view, "field 'foreGroundView'", FrameLayout.class);
    foregroundClickView = view;
    // The debouncing listener ignores a repeated click that arrives before the previous one has
    // been handled, so one tap opens the item only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnRecyclerItemClick(p0);
      }
    });
    target.InstrumentNameTxt = Utils.findRequiredViewAsType(source, R.id.InstrumentName, "field 'InstrumentNameTxt'", TextView.class);
    target.CountryDescTxt = Utils.findRequiredViewAsType(source, R.id.country_desc, "field 'CountryDescTxt'", TextView.class);
    target.priceRealtimeTxt = Utils.findRequiredViewAsType(source, R.id.priceRealtime, "field 'priceRealtimeTxt'", TextView.class);
    target.lastTradeDate = Utils.findRequiredViewAsType(source, R.id.last_trade_date, "field 'lastTradeDate'", TextView.class);
    target.seperator = Utils.findRequiredViewAsType(source, R.id.seperator, "field 'seperator'", TextView.class);
    target.changeRealtimeTxt = Utils.findRequiredViewAsType(source, R.id.changeRealtime, "field 'changeRealtimeTxt'", TextView.class);
    target.return_ytd = Utils.findRequiredViewAsType(source, R.id.return_ytd, "field 'return_ytd'", TextView.class);
    target.linear_change = Utils.findRequiredViewAsType(source, R.id.linear_change, "field 'linear_change'", LinearLayout.class);
    target.changePercentRealtimeTxt = Utils.findRequiredViewAsType(source, R.id.change_PercentRealtime, "field 'changePercentRealtimeTxt'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumbnail'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRevealLayout.class);
    target.deleteView = Utils.findRequiredViewAsType(source, R.id.delete, "field 'deleteView'", ImageView.class);
    target.handleView = Utils.findRequiredViewAsType(source, R.id.handle, "field 'handleView'", ImageView.class);
    // The unsubscribe view is needed only for its click, so it is stored here for cleanup and not
    // on the holder.
    view = Utils.findRequiredView(source, R.id.unsubscribe, "method 'OnUnsubscribeClick'");
    unsubscribeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnUnsubscribeClick();
      }
    });
  }

  @Override
  public void unbind() {
    MarketAdapter.MyViewHolder target = this.target;
    // A second unbind throws instead of quietly nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foreGroundView = null;
    target.InstrumentNameTxt = null;
    target.CountryDescTxt = null;
    target.priceRealtimeTxt = null;
    target.lastTradeDate = null;
    target.seperator = null;
    target.changeRealtimeTxt = null;
    target.return_ytd = null;
    target.linear_change = null;
    target.changePercentRealtimeTxt = null;
    target.thumbnail = null;
    target.swipeLayout = null;
    target.deleteView = null;
    target.handleView = null;

    // Removing the listeners drops the anonymous listeners, which hold the holder, from the
    // still-existing views.
    foregroundClickView.setOnClickListener(null);
    foregroundClickView = null;
    unsubscribeClickView.setOnClickListener(null);
    unsubscribeClickView = null;
  }
}
