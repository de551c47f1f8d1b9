/*
 * Binds twenty-one views of MarketIndexFragment's layout (a container, a loader, layouts and
 * period rows, text fields and two images) to the fragment's fields, and unbind nulls them all.
 * There is no click wiring here. Every lookup is required and typed, so the constructor throws if
 * any view is missing or is another widget class. Clearing the fields in unbind stops the fragment
 * from holding views after they have been torn down, and a second unbind throws.
 */
package com.bralatia.advisor.ui.fragment_market;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public final class MarketIndexFragment_ViewBinding implements Unbinder {
  private MarketIndexFragment target;

  @UiThread
  public MarketIndexFragment_ViewBinding(MarketIndexFragment target, View source) {
    this.target = target;

    // The frame container and progress bar come first, followed by the outer relative layout and
    // the data layout.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mFrameLayout'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.instrument_list_loader, "field 'progressBar'", ProgressBar.class);
    target.marketIndexlayout = Utils.findRequiredViewAsType(source, R.id.marketIndexlayout, "field 'marketIndexlayout'", RelativeLayout.class);
    target.showdataLayout = Utils.findRequiredViewAsType(source, R.id.showdataLayout, "field 'showdataLayout'", LinearLayout.class);
    // There are six LinearLayouts, one for each period named in the field (one day through five
    // years), and each must exist in the layout.
    target.onedayLinear = Utils.findRequiredViewAsType(source, R.id.oneday_linear, "field 'onedayLinear'", LinearLayout.class);
    target.onemonthLinear = Utils.findRequiredViewAsType(source, R.id.onemonth_linear, "field 'onemonthLinear'", LinearLayout.class);
    target.threemonthLinear = Utils.findRequiredViewAsType(source, R.id.threemonth_linear, "field 'threemonthLinear'", LinearLayout.class);
    target.oneyearLinear = Utils.findRequiredViewAsType(source, R.id.oneyear_linear, "field 'oneyearLinear'", LinearLayout.class);
    target.threeyearLinear = Utils.findRequiredViewAsType(source, R.id.threeyear_linear, "field 'threeyearLinear'", LinearLayout.class);
    target.fiveyearLinear = Utils.findRequiredViewAsType(source, R.id.fiveyear_linear, "field 'fiveyearLinear'", LinearLayout.class);
    // These nine TextViews must all be real TextView instances; the lookup fails if a view has
    // another class.
    target.closeTxtview = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeTxtview'", TextView.class);
    target.isinNrTxtview = Utils.findRequiredViewAsType(source, R.id.isinNr, "field 'isinNrTxtview'", TextView.class);
    target.tradeDateTxtview = Utils.findRequiredViewAsType(source, R.id.trade_date, "field 'tradeDateTxtview'", TextView.class);
    target.priceRealtimeTxtview = Utils.findRequiredViewAsType(source, R.id.price_realtime, "field 'priceRealtimeTxtview'", TextView.class);
    target.seperatorTxt = Utils.findRequiredViewAsType(source, R.id.seperatot_rel_txt, "field 'seperatorTxt'", TextView.class);
    target.changeRealtimeTxtview = Utils.findRequiredViewAsType(source, R.id.change_realtime, "field 'changeRealtimeTxtview'", TextView.class);
    target.changeText = Utils.findRequiredViewAsType(source, R.id.change_text, "field 'changeText'", TextView.class);
    target.InstrumentNameTxt = Utils.findRequiredViewAsType(source, R.id.instrumentName, "field 'InstrumentNameTxt'", TextView.class);
    target.marketStatusTxt = Utils.findRequiredViewAsType(source, R.id.market_status, "field 'marketStatusTxt'", TextView.class);
    // Both the icon and the order view are typed as ImageView.
    target.iconImageview = Utils.findRequiredViewAsType(source, R.id.icon_imageview, "field 'iconImageview'", ImageView.class);
    target.orderImg = Utils.findRequiredViewAsType(source, R.id.order, "field 'orderImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketIndexFragment target = this.target;
    // target is nulled before the fields are cleared, so a repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.progressBar = null;
    target.marketIndexlayout = null;
    target.showdataLayout = null;
    target.onedayLinear = null;
    target.onemonthLinear = null;
    target.threemonthLinear = null;
    target.oneyearLinear = null;
    target.threeyearLinear = null;
    target.fiveyearLinear = null;
    target.closeTxtview = null;
    target.isinNrTxtview = null;
    target.tradeDateTxtview = null;
    target.priceRealtimeTxtview = null;
    target.seperatorTxt = null;
    target.changeRealtimeTxtview = null;
    target.changeText = null;
    target.InstrumentNameTxt = null;
    target.marketStatusTxt = null;
    target.iconImageview = null;
    target.orderImg = null;
  }
}
