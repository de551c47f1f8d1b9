/*
 * Binds PortfolioAdapter's row holder. Three view fields are looked up by id. Taps on the
 * foreground, delete and unsubscribe views go through debouncing listeners to OnRecyclerItemClick,
 * OnDeleteClick and OnUnsubscribeClick. Each clickable view is kept in its own field so unbind can
 * detach its listener. unbind clears the target first, so calling it twice throws.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.bralatia.advisor.R;

public class PortfolioAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PortfolioAdapter.MyViewHolder target;

  private View view7f0a0261;

  private View view7f0a01a2;

  private View view7f0a06f3;

  public PortfolioAdapter$MyViewHolder_ViewBinding(final PortfolioAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    // If an id is missing from the row layout or has the wrong view class, the lookup throws with
    // the quoted field name.
    target.lable = Utils.findRequiredViewAsType(source, R.id.lable_textview, "field 'lable'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.icon, "field 'thumbnail'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRevealLayout.class);
    // The foreground view is used only as a click target and is not stored on the holder.
    view = Utils.findRequiredView(source, R.id.foreground_view, "method 'OnRecyclerItemClick'");
    view7f0a0261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through because OnRecyclerItemClick takes a View parameter.
        target.OnRecyclerItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'OnDeleteClick'");
    view7f0a01a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnDeleteClick();
      }
    });
    // The unsubscribe view is wired like the other two. A quick double tap is collapsed into one
    // call.
    view = Utils.findRequiredView(source, R.id.unsubscribe, "method 'OnUnsubscribeClick'");
    view7f0a06f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnUnsubscribeClick();
      }
    });
  }

  @Override
  public void unbind() {
    PortfolioAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lable = null;
    target.thumbnail = null;
    target.swipeLayout = null;

    // Detaching all three listeners drops every reference the views hold to the holder through
    // them.
    view7f0a0261.setOnClickListener(null);
    view7f0a0261 = null;
    view7f0a01a2.setOnClickListener(null);
    view7f0a01a2 = null;
    view7f0a06f3.setOnClickListener(null);
    view7f0a06f3 = null;
  }
}
