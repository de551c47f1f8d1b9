/*
 * Binds ClientContactFragment's contact RecyclerView from its inflated view and clears it on
 * unbind, which may run only once.
 */
package com.bralatia.advisor.ui.fragment_client;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class ClientContactFragment_ViewBinding implements Unbinder {
  private ClientContactFragment target;

  public ClientContactFragment_ViewBinding(ClientContactFragment target, View source) {
    this.target = target;

    // Required lookup: a layout without this id, or with a view under it that is not a
    // RecyclerView, makes binding throw.
    target.mContactsRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_recyclerview, "field 'mContactsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClientContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactsRecyclerView = null;
  }
}
