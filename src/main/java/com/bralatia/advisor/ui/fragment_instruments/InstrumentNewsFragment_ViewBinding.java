/*
 * Fills four fields of InstrumentNewsFragment from its layout and clears them in unbind. There is
 * no click wiring, and each lookup is optional, so this binding works with layouts that lack some
 * of these views.
 */
package com.bralatia.advisor.ui.fragment_instruments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public final class InstrumentNewsFragment_ViewBinding implements Unbinder {
  private InstrumentNewsFragment target;

  @UiThread
  public InstrumentNewsFragment_ViewBinding(InstrumentNewsFragment target, View source) {
    this.target = target;

    // When a view is absent its field stays null without an error, and the fragment must guard
    // each use.
    target.newsRecylerview = Utils.findOptionalViewAsType(source, R.id.news_recylerview, "field 'newsRecylerview'", RecyclerView.class);
    target.news_title = Utils.findOptionalViewAsType(source, R.id.news_title, "field 'news_title'", TextView.class);
    target.search_new_img = Utils.findOptionalViewAsType(source, R.id.search_new_img, "field 'search_new_img'", RelativeLayout.class);
    target.subscribed_news_img = Utils.findOptionalViewAsType(source, R.id.subscribed_news_img, "field 'subscribed_news_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstrumentNewsFragment target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsRecylerview = null;
    target.news_title = null;
    target.search_new_img = null;
    target.subscribed_news_img = null;
  }
}
