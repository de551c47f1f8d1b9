/*
 * Binds ClientActivitiesFragment's search view, activity list and progress layout from its
 * inflated view and sends taps on the sort control to onSortClick, passing along the tapped view;
 * unbind reverses all of it and can run only once per binding.
 */
package com.bralatia.advisor.ui.fragment_client;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public final class ClientActivitiesFragment_ViewBinding implements Unbinder {
  private ClientActivitiesFragment target;

  private View sortActivitiesView;

  public ClientActivitiesFragment_ViewBinding(final ClientActivitiesFragment target, View source) {
    this.target = target;

    target.mSearchView = Utils.findOptionalViewAsType(source, R.id.activities_searchview, "field 'mSearchView'", SearchView.class);
    target.mActivitiesRecyclerView = Utils.findOptionalViewAsType(source, R.id.activities_recyclerview, "field 'mActivitiesRecyclerView'", RecyclerView.class);
    // Plain findViewById with no type check, so a layout without this id just leaves the field
    // null.
    target.mProgressLayout = source.findViewById(R.id.progres_layout);
    View view;
    // Required, unlike the fields above: if the layout lacks this id, the constructor throws and
    // the fragment fails to bind.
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
    ClientActivitiesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mActivitiesRecyclerView = null;
    target.mProgressLayout = null;

    sortActivitiesView.setOnClickListener(null);
    sortActivitiesView = null;
  }
}
