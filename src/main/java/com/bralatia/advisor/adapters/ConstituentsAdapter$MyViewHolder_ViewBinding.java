/*
 * Connects a ConstituentsAdapter.MyViewHolder to the views of an inflated row. The constructor
 * looks up each required view by id, casts it and stores it in the holder's public field. It also
 * sends clicks on the row container to the holder's OnRecyclerItemClick. ButterKnife.bind, called
 * in the holder's constructor, finds this class by the holder's class name followed by
 * _ViewBinding. unbind reverses this work and may run only once, and the container view is kept in
 * a field so its listener can be removed at that point.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConstituentsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private ConstituentsAdapter.MyViewHolder target;

  /**
   * Kept only so unbind can detach the click listener. The holder's own main_container field is
   * cleared separately.
   */
  private View mainContainerView;

  public ConstituentsAdapter$MyViewHolder_ViewBinding(
      final ConstituentsAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the row layout lacks the id or the view
    // has another type. So every layout inflated for this holder must carry all eleven bound ids.
    target.instrumentNameTextview = Utils.findRequiredViewAsType(source, com.bralatia.advisor.R.id.instrument_name, "field 'instrumentNameTextview'", TextView.class);
    target.iconRelative = Utils.findRequiredViewAsType(source, com.bralatia.advisor.R.id.icon, "field 'iconRelative'", RelativeLayout.class);
    target.isinrTxtview = Utils.findRequiredViewAsType(source, com.bralatia.advisor.R.id.isinr_txt, "field 'isinrTxtview'", TextView.class);
    target.quoteShortTxtview = Utils.findRequiredViewAsType(source, com.bralatia.advisor.R.id.quoteShort_txt, "field 'quoteShortTxtview'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, com.bralatia.advisor.R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.currencyTxtview = Utils.findRequiredViewAsType(source, com.bralatia.advisor.R.id.currency, "field 'currencyTxtview'", TextView.class);
    target.currencyShortTextview = Utils.findRequiredViewAsType(source, com.bralatia.advisor.R.id.currency_short, "field 'currencyShortTextview'", TextView.class);
    target.changeRealtimeTextview = Utils.findRequiredViewAsType(source, com.bralatia.advisor.R.id.change_realtime, "field 'changeRealtimeTextview'", TextView.class);
    target.seperatorTv = Utils.findRequiredViewAsType(source, com.bralatia.advisor.R.id.seperatorTv, "field 'seperatorTv'", TextView.class);
    target.changePercentRealtimeTextview = Utils.findRequiredViewAsType(source, com.bralatia.advisor.R.id.change_PercentRealtime, "field 'changePercentRealtimeTextview'", TextView.class);
    // The container is fetched untyped first because the same view both fills a field and receives
    // the click listener.
    view = Utils.findRequiredView(source, com.bralatia.advisor.R.id.main_container, "field 'main_container' and method 'OnRecyclerItemClick'");
    target.main_container = Utils.castView(view, com.bralatia.advisor.R.id.main_container, "field 'main_container'", ConstraintLayout.class);
    mainContainerView = view;
    // Debounced listener: a tap that arrives while an earlier tap is still being debounced is
    // ignored instead of reaching OnRecyclerItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnRecyclerItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConstituentsAdapter.MyViewHolder target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.instrumentNameTextview = null;
    target.iconRelative = null;
    target.isinrTxtview = null;
    target.quoteShortTxtview = null;
    target.thumbnail = null;
    target.currencyTxtview = null;
    target.currencyShortTextview = null;
    target.changeRealtimeTextview = null;
    target.seperatorTv = null;
    target.changePercentRealtimeTextview = null;
    target.main_container = null;

    // The listener is removed so the detached view no longer calls back into the holder.
    mainContainerView.setOnClickListener(null);
    mainContainerView = null;
  }
}
