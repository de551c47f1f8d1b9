/*
 * Wires a PortfolioActivitiesFragment to the views in its layout. The constructor fills the
 * fragment's view fields and sends debounced clicks on the sort control to onSortClick, and unbind
 * undoes both, so unbind must follow the constructor and run only once.
 */
package com.bralatia.advisor.ui.fragmentportfolio;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public final class PortfolioActivitiesFragment_ViewBinding implements Unbinder {
  private PortfolioActivitiesFragment target;

  private View sortActivitiesView;

  public PortfolioActivitiesFragment_ViewBinding(final PortfolioActivitiesFragment target,
      View source) {
    this.target = target;

    View view;
    // The search view and recycler view are optional lookups, so a layout without these ids leaves
    // the fields null instead of failing; findViewById gives the progress layout the same null
    // outcome.
    target.mSearchView = Utils.findOptionalViewAsType(source, R.id.activities_searchview, "field 'mSearchView'", SearchView.class);
    target.mActivitiesRecyclerView = Utils.findOptionalViewAsType(source, R.id.activities_recyclerview, "field 'mActivitiesRecyclerView'", RecyclerView.class);
    target.mProgressLayout = source.findViewById(R.id.progres_layout);
    view = Utils.findRequiredView(source, R.id.sortby_activities, "method 'onSortClick'");
    sortActivitiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PortfolioActivitiesFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mActivitiesRecyclerView = null;
    target.mProgressLayout = null;

    sortActivitiesView.setOnClickListener(null);
    sortActivitiesView = null;
  }
}
