/*
 * Binds the attachment row holder's view fields by looking each id up in the row view. It routes
 * clicks on the delete view through a debouncing listener to the holder's OnDeleteClick. The
 * constructor fills every field and keeps the delete view, so unbind can later detach its
 * listener. Call unbind at most once: it clears the target first, so a second call throws.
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

public class PortfolioActivityAttachmentsAdapter$MyPortfolioHolder_ViewBinding implements Unbinder {
  private PortfolioActivityAttachmentsAdapter.MyPortfolioHolder target;

  private View view7f0a01a2;

  public PortfolioActivityAttachmentsAdapter$MyPortfolioHolder_ViewBinding(
      final PortfolioActivityAttachmentsAdapter.MyPortfolioHolder target, View source) {
    this.target = target;

    View view;
    // If an id is missing from the row layout or has the wrong view class, the lookup fails with
    // an exception that names the field in quotes.
    target.lable = Utils.findRequiredViewAsType(source, R.id.lable_textview, "field 'lable'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRevealLayout.class);
    target.unSubscribeTextView = Utils.findRequiredViewAsType(source, R.id.unsubscribe, "field 'unSubscribeTextView'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.llBg, "field 'llBg'", LinearLayout.class);
    target.foreground_view = Utils.findRequiredViewAsType(source, R.id.foreground_view, "field 'foreground_view'", FrameLayout.class);
    // The delete view is looked up once and used for two things: the holder's field and the click
    // target.
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'OnDeleteClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    // The delete view is kept here because unbind has to reach the same view to remove its
    // listener.
    view7f0a01a2 = view;
    // The debouncing listener ignores taps that arrive before the previous tap has been handled,
    // so one quick double tap calls OnDeleteClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    PortfolioActivityAttachmentsAdapter.MyPortfolioHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes any later unbind call fail the null
    // check above.
    this.target = null;

    target.lable = null;
    target.icon = null;
    target.swipeLayout = null;
    target.unSubscribeTextView = null;
    target.llBg = null;
    target.foreground_view = null;
    target.delete = null;

    // Removing the listener means the view no longer holds a path back to the holder.
    view7f0a01a2.setOnClickListener(null);
    view7f0a01a2 = null;
  }
}
