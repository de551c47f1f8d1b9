/*
 * Looks up each view MarketIndexOverviewFragment displays and stores it in the matching field of
 * that fragment, then nulls those fields again on unbind. Every lookup goes through
 * findRequiredViewAsType, so a layout missing one of these ids, or holding a view of another type
 * there, fails while the binding is built rather than later when the field is used. No listeners
 * are attached, so unbinding only has to clear fields, and the seventeen fields cleared in unbind
 * match the seventeen set in the constructor.
 */
package com.bralatia.advisor.ui.fragment_market.fragment_index;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class MarketIndexOverviewFragment_ViewBinding implements Unbinder
{
    private MarketIndexOverviewFragment target;

    /**
     * source is the inflated root that every id is searched under; the string argument names the
     * field in the error raised when a view is missing.
     */
    public MarketIndexOverviewFragment_ViewBinding(MarketIndexOverviewFragment target, View source)
    {
        this.target = target;

        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_index_overview, "field 'mFrameLayout'", FrameLayout.class);
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.ScrollLayout, "field 'mScrollLayout'", ScrollView.class);
        target.closeTxtview = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeTxtview'", TextView.class);
        target.isinNrTxtview = Utils.findRequiredViewAsType(source, R.id.isinNr, "field 'isinNrTxtview'", TextView.class);
        target.tradeDateTxtview = Utils.findRequiredViewAsType(source, R.id.trade_date, "field 'tradeDateTxtview'", TextView.class);
        target.priceRealtimeTxtview = Utils.findRequiredViewAsType(source, R.id.price_realtime, "field 'priceRealtimeTxtview'", TextView.class);
        target.seperatorTxt = Utils.findRequiredViewAsType(source, R.id.separator_text, "field 'seperatorTxt'", TextView.class);
        target.changeRealtimeTxtview = Utils.findRequiredViewAsType(source, R.id.change_realtime, "field 'changeRealtimeTxtview'", TextView.class);
        target.changeText = Utils.findRequiredViewAsType(source, R.id.change_text, "field 'changeText'", TextView.class);
        target.InstrumentNameTxt = Utils.findRequiredViewAsType(source, R.id.InstrumentName, "field 'InstrumentNameTxt'", TextView.class);

        //Text View
        target.fiftytwoWeekTxt = Utils.findRequiredViewAsType(source, R.id.fiftytwo_week, "field 'fiftytwoWeekTxt'", TextView.class);
        target.returnthreeYearTxt = Utils.findRequiredViewAsType(source, R.id.returnthree_year, "field 'returnthreeYearTxt'", TextView.class);
        target.indexPositiveInstrumentTxt = Utils.findRequiredViewAsType(source, R.id.index_positive_instrument, "field 'indexPositiveInstrumentTxt'", TextView.class);
        target.indexNegativeInstrumentTxt = Utils.findRequiredViewAsType(source, R.id.index_negative_instrument, "field 'indexNegativeInstrumentTxt'", TextView.class);
        target.movingUpTxt = Utils.findRequiredViewAsType(source, R.id.moving_up, "field 'movingUpTxt'", TextView.class);
        target.movingDownTxt = Utils.findRequiredViewAsType(source, R.id.moving_down, "field 'movingDownTxt'", TextView.class);

        //OrderTypeImg //
        target.orderImg = Utils.findRequiredViewAsType(source, R.id.order, "field 'orderImg'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        // Reading target once and nulling the field before clearing views makes a second unbind
        // throw IllegalStateException instead of touching a fragment already released.
        MarketIndexOverviewFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields means the fragment no longer holds views from the destroyed
        // layout.
        target.mFrameLayout = null;
        target.mScrollLayout = null;
        target.closeTxtview = null;
        target.isinNrTxtview = null;
        target.tradeDateTxtview = null;
        target.priceRealtimeTxtview = null;
        target.seperatorTxt = null;
        target.changeRealtimeTxtview = null;
        target.changeText = null;
        target.InstrumentNameTxt = null;
        target.fiftytwoWeekTxt = null;
        target.returnthreeYearTxt = null;
        target.indexPositiveInstrumentTxt = null;
        target.indexNegativeInstrumentTxt = null;
        target.movingUpTxt = null;
        target.movingDownTxt = null;
        target.orderImg = null;
    }
}
