/*
 * Connects a liquidity-chart row holder to its row view. The constructor looks up the date,
 * coupons, maturing and dividends text views by id and stores them in the holder's public fields.
 * unbind releases those fields and may run only once.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class PortfolioLiquidityChartAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets this to null, which is how a second unbind is detected and
     * rejected.
     */
    private PortfolioLiquidityChartAdapter.MyViewHolder target;

    @UiThread
    public PortfolioLiquidityChartAdapter$MyViewHolder_ViewBinding(PortfolioLiquidityChartAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Each lookup is required. The quoted text names the field in the error raised when the id
        // is missing or the view has another type.
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.tVDate, "field 'dateTextView'", TextView.class);
        target.couponsTextView = Utils.findRequiredViewAsType(source, R.id.coupons, "field 'couponsTextView'", TextView.class);
        target.maturingTextView = Utils.findRequiredViewAsType(source, R.id.maturing, "field 'maturingTextView'", TextView.class);
        target.dividendsTextView = Utils.findRequiredViewAsType(source, R.id.dividends, "field 'dividendsTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        PortfolioLiquidityChartAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateTextView = null;
        target.couponsTextView = null;
        target.maturingTextView = null;
        target.dividendsTextView = null;
    }
}
