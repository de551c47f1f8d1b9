/*
 * Connects a portfolio list fragment's views and its sort-by click handler to the fragment's
 * fields, using the root view given to the constructor, and clears them again on unbind. The
 * image, recycler and search views are optional, so they may end up null, while the sort-by view
 * must exist. The unbind method can run only once per binding.
 */
package com.bralatia.advisor.ui.fragmentportfolio;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public final class PortfolioListDataFragment_ViewBinding implements Unbinder {
  private PortfolioListDataFragment target;

  /**
   * Kept so that unbind can remove the click listener it set on this view.
   */
  private View sortByView;

  public PortfolioListDataFragment_ViewBinding(final PortfolioListDataFragment target,
      View source) {
    this.target = target;

    // findOptionalViewAsType leaves the field null when the id is absent from the layout, instead
    // of failing.
    target.sortByImageView = Utils.findOptionalViewAsType(source, R.id.ivShortBy, "field 'sortByImageView'", ImageView.class);
    target.mPortfolioRecylerView = Utils.findOptionalViewAsType(source, R.id.portfoio_recyclerview, "field 'mPortfolioRecylerView'", RecyclerView.class);
    target.mSearchView = Utils.findOptionalViewAsType(source, R.id.portfolio_searchview, "field 'mSearchView'", SearchView.class);
    // A plain lookup that returns null when the id is absent, and the view is not checked against
    // a type.
    target.mProgressLayout = source.findViewById(R.id.progres_layout);
    // A required lookup, so a layout without this id fails here with an exception.
    sortByView = Utils.findRequiredView(source, R.id.sortby, "method 'OnSortByClick'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so quick taps open the sort action only once.
    sortByView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSortByClick();
      }
    });
  }

  @Override
  public void unbind() {
    PortfolioListDataFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortByImageView = null;
    target.mPortfolioRecylerView = null;
    target.mSearchView = null;
    target.mProgressLayout = null;

    // The listener is removed so this view no longer keeps a reference back to the fragment.
    sortByView.setOnClickListener(null);
    sortByView = null;
  }
}
