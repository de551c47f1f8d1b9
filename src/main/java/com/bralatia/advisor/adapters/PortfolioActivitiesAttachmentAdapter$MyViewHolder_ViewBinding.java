/*
 * Connects a PortfolioActivitiesAttachmentAdapter.MyViewHolder to its swipe-reveal row. The
 * constructor fills four view fields and attaches two debounced click listeners: the delete button
 * calls OnDeleteClick, and the foreground view calls loadNextFragment. unbind clears the fields,
 * detaches both listeners, and may run only once.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.bralatia.advisor.R;

public class PortfolioActivitiesAttachmentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PortfolioActivitiesAttachmentAdapter.MyViewHolder target;

  /**
   * Kept so that unbind can remove the delete button's click listener.
   */
  private View view2131362210;

  /**
   * Kept so that unbind can remove the foreground view's click listener.
   */
  private View view2131362401;

  public PortfolioActivitiesAttachmentAdapter$MyViewHolder_ViewBinding(final PortfolioActivitiesAttachmentAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception that names the field if the view is missing or has the
    // wrong type.
    target.lable = Utils.findRequiredViewAsType(source, R.id.lable_textview, "field 'lable'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.iconRl = Utils.findRequiredViewAsType(source, R.id.icon_rl, "field 'iconRl'", RelativeLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRevealLayout.class);
    view = Utils.findRequiredView(source, R.id.delete, "method 'OnDeleteClick'");
    view2131362210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // OnDeleteClick takes no arguments, so the clicked view p0 is not passed on.
        target.OnDeleteClick();
      }
    });
    // The listener is set on the foreground view, the part of the swipe layout that covers the
    // delete button.
    view = Utils.findRequiredView(source, R.id.foreground_view, "method 'loadNextFragment'");
    view2131362401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadNextFragment();
      }
    });
  }

  @Override
  public void unbind() {
    PortfolioActivitiesAttachmentAdapter.MyViewHolder target = this.target;
    // Calling unbind a second time throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lable = null;
    target.thumbnail = null;
    target.iconRl = null;
    target.swipeLayout = null;

    // Removing the listeners clears their references to the holder through target.
    view2131362210.setOnClickListener(null);
    view2131362210 = null;
    view2131362401.setOnClickListener(null);
    view2131362401 = null;
  }
}
