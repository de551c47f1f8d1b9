/*
 * Butter Knife binding that assigns PortfolioActivitiesAttachmentViewFragment's RecyclerView and
 * progress layout from the inflated view and nulls them on unbind. Both lookups leave the field
 * null when the layout lacks the id. unbind throws if called a second time.
 */
package com.bralatia.advisor.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public final class PortfolioActivitiesAttachmentViewFragment_ViewBinding implements Unbinder {
  private PortfolioActivitiesAttachmentViewFragment target;

  public PortfolioActivitiesAttachmentViewFragment_ViewBinding(
      PortfolioActivitiesAttachmentViewFragment target, View source) {
    this.target = target;

    target.mActivitiesRecyclerView = Utils.findOptionalViewAsType(source, R.id.activities_recyclerview, "field 'mActivitiesRecyclerView'", RecyclerView.class);
    target.mProgressLayout = source.findViewById(R.id.progres_layout);
  }

  @Override
  public void unbind() {
    PortfolioActivitiesAttachmentViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivitiesRecyclerView = null;
    target.mProgressLayout = null;
  }
}
