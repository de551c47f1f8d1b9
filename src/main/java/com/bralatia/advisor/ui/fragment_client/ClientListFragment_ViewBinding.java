/*
 * Connects the client list fragment to its inflated layout and undoes that link on unbind. The
 * search view, recycler view and image view use optional lookups, so each stays null when the
 * layout lacks its id. The unsubscribed image is required and gets a debounced click listener that
 * forwards to OnUnsubscribeListShow. unbind clears the fields and the listener and may run only
 * once per binding.
 */
package com.bralatia.advisor.ui.fragment_client;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public final class ClientListFragment_ViewBinding implements Unbinder {
  private ClientListFragment target;

  /**
   * Held here because the target keeps no reference to it, and unbind needs it to detach the click
   * listener.
   */
  private View unsubscribedImgView;

  public ClientListFragment_ViewBinding(final ClientListFragment target, View source) {
    this.target = target;

    target.mSearchView = Utils.findOptionalViewAsType(source, R.id.subscribed_searchview, "field 'mSearchView'", SearchView.class);
    target.mClientSubscribedView = Utils.findOptionalViewAsType(source, R.id.client_recyclerview, "field 'mClientSubscribedView'", RecyclerView.class);
    target.imageview = Utils.findOptionalViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.unsubscribed_img, "method 'OnUnsubscribeListShow'");
    unsubscribedImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnUnsubscribeListShow(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClientListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mClientSubscribedView = null;
    target.imageview = null;
    unsubscribedImgView.setOnClickListener(null);
    unsubscribedImgView = null;
  }
}
