/*
 * Binds the portfolio fragment's single recycler view from the inflated layout and fails if
 * portfolio_recyclerview is absent. unbind clears it and throws when called a second time.
 */
package com.bralatia.advisor.ui.fragment_client;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class ClientPortfolioFragment_ViewBinding implements Unbinder {
  private ClientPortfolioFragment target;

  public ClientPortfolioFragment_ViewBinding(ClientPortfolioFragment target, View source) {
    this.target = target;

    target.mPortfolioRecyclerView = Utils.findRequiredViewAsType(source, R.id.portfolio_recyclerview, "field 'mPortfolioRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClientPortfolioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes any later unbind call fail at the check above.
    this.target = null;

    target.mPortfolioRecyclerView = null;
  }
}
