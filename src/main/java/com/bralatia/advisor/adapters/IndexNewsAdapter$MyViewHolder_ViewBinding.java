/*
 * Looks up the three text views of a news row by id and stores them into the given view holder's
 * public fields, keeping the holder so `unbind()` can later null those same fields.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class IndexNewsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private IndexNewsAdapter.MyViewHolder target;

  public IndexNewsAdapter$MyViewHolder_ViewBinding(IndexNewsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the row layout lacks that id or the view is not a TextView, so
    // the holder never holds a missing field.
    target.newspaperName = Utils.findRequiredViewAsType(source, R.id.news_paperName, "field 'newspaperName'", TextView.class);
    target.newsHeadlines = Utils.findRequiredViewAsType(source, R.id.news_headlines, "field 'newsHeadlines'", TextView.class);
    target.newsDate = Utils.findRequiredViewAsType(source, R.id.news_date, "field 'newsDate'", TextView.class);
  }

  @Override
  public void unbind() {
    IndexNewsAdapter.MyViewHolder target = this.target;
    // `target` is set to null on the first call, so unbinding a second time throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newspaperName = null;
    target.newsHeadlines = null;
    target.newsDate = null;
  }
}
