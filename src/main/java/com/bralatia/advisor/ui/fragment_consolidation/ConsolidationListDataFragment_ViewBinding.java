/*
 * Connects ConsolidationListDataFragment's fields to views in its layout and sends taps on the
 * sort-by view to the fragment's OnSortByClick method; unbind reverses both steps. The constructor
 * does every lookup against the given root view at once, and the binding then holds the fragment
 * and the clickable view until unbind. unbind may run only once, because it nulls target first and
 * a second call throws IllegalStateException.
 */
package com.bralatia.advisor.ui.fragment_consolidation;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public final class ConsolidationListDataFragment_ViewBinding implements Unbinder {
  private ConsolidationListDataFragment target;

  /**
   * Held only so unbind can detach the click listener, which would otherwise keep the fragment
   * reachable through the anonymous class.
   */
  private View view2131362605;

  @UiThread
  public ConsolidationListDataFragment_ViewBinding(final ConsolidationListDataFragment target,
      View source) {
    this.target = target;

    View view;
    // Optional lookups: a layout without the view leaves the field null, so the fragment must
    // check before use.
    target.sortByImageView = Utils.findOptionalViewAsType(source, R.id.sortby_imgView, "field 'sortByImageView'", ImageView.class);
    target.mPortfolioRecylerView = Utils.findOptionalViewAsType(source, R.id.portfoio_recyclerview, "field 'mPortfolioRecylerView'", RecyclerView.class);
    target.mSearchView = Utils.findOptionalViewAsType(source, R.id.portfolio_searchview, "field 'mSearchView'", SearchView.class);
      // Plain untyped lookup, which is also null when the view is absent.
      target.mProgressLayout = source.findViewById(R.id.progres_layout);
    // Unlike the fields above, the sort-by view is required, so a layout lacking it makes binding
    // throw.
    view = Utils.findRequiredView(source, R.id.sortby, "method 'OnSortByClick'");
    view2131362605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSortByClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ConsolidationListDataFragment target = this.target;
    // Copying target into a local first lets the field be nulled before the fragment's views are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortByImageView = null;
    target.mPortfolioRecylerView = null;
    target.mSearchView = null;
    target.mProgressLayout = null;

    // Detaching the listener breaks the view's link back to the fragment once the fragment has
    // released its views.
    view2131362605.setOnClickListener(null);
    view2131362605 = null;
  }
}
