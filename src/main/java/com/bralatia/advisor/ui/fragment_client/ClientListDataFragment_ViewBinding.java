/*
 * Binds ClientListDataFragment's sort icon, portfolio list, search view, progress bar and progress
 * layout, and sends taps on the sort control to OnSortByClick; unbind clears them and detaches the
 * listener.
 */
package com.bralatia.advisor.ui.fragment_client;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public final class ClientListDataFragment_ViewBinding implements Unbinder {
  private ClientListDataFragment target;

  private View sortByView;

  public ClientListDataFragment_ViewBinding(final ClientListDataFragment target, View source) {
    this.target = target;

    // These lookups are optional and leave a field null when the layout lacks its id; the sort
    // icon field is separate from the clickable sortby control below.
    target.sortByImageView = Utils.findOptionalViewAsType(source, R.id.sortByImageView, "field 'sortByImageView'", ImageView.class);
    target.mPortfolioRecylerView = Utils.findOptionalViewAsType(source, R.id.portfoio_recyclerview, "field 'mPortfolioRecylerView'", RecyclerView.class);
    target.mSearchView = Utils.findOptionalViewAsType(source, R.id.portfolio_searchview, "field 'mSearchView'", SearchView.class);
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Untyped findViewById, so no class check is made and a missing id just yields null.
    target.mProgressLayout = source.findViewById(R.id.progres_layout);
    View view;
    view = Utils.findRequiredView(source, R.id.sortby, "method 'OnSortByClick'");
    sortByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSortByClick();
      }
    });
  }

  @Override
  public void unbind() {
    ClientListDataFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortByImageView = null;
    target.mPortfolioRecylerView = null;
    target.mSearchView = null;
    target.progressBar = null;
    target.mProgressLayout = null;

    sortByView.setOnClickListener(null);
    sortByView = null;
  }
}
