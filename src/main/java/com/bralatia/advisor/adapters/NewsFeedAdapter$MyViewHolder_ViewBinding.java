/*
 * Connects a NewsFeedAdapter.MyViewHolder to its row view. The constructor finds three TextViews
 * and stores them in the holder's fields, then attaches a debounced click listener that calls the
 * holder's OnRecyclerItemClick. unbind undoes both steps, and may be called only once for each
 * binding.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class NewsFeedAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NewsFeedAdapter.MyViewHolder target;

  private View view2131363206;

  public NewsFeedAdapter$MyViewHolder_ViewBinding(final NewsFeedAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the view is missing or has another type,
    // and the quoted text names the field in that message.
    target.newspaperName = Utils.findRequiredViewAsType(source, R.id.newspaperName, "field 'newspaperName'", TextView.class);
    target.newsHeadlines = Utils.findRequiredViewAsType(source, R.id.newsHeadlines, "field 'newsHeadlines'", TextView.class);
    target.newsDate = Utils.findRequiredViewAsType(source, R.id.newsDate, "field 'newsDate'", TextView.class);
    view = Utils.findRequiredView(source, 2131363206, "method 'OnRecyclerItemClick'");
    // The view is kept so that unbind can detach the listener later.
    view2131363206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnRecyclerItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsFeedAdapter.MyViewHolder target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newspaperName = null;
    target.newsHeadlines = null;
    target.newsDate = null;

    view2131363206.setOnClickListener(null);
    view2131363206 = null;
  }
}
