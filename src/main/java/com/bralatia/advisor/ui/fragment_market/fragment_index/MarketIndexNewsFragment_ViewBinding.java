/*
 * Binds MarketIndexNewsFragment's list and source-title views into its fields and routes taps on
 * the subscribed-news icon to OnUnsubscribeListShow. unbind reverses each step. A binding can be
 * cleared only once: unbind nulls target first and throws IllegalStateException if called again.
 */
package com.bralatia.advisor.ui.fragment_market.fragment_index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class MarketIndexNewsFragment_ViewBinding implements Unbinder
{
    private MarketIndexNewsFragment target;

    private View view2131363341;

    public MarketIndexNewsFragment_ViewBinding(final MarketIndexNewsFragment target, View source)
    {
        this.target = target;

        target.newsRecylerview = Utils.findRequiredViewAsType(source, R.id.news_recylerview, "field 'newsRecylerview'", RecyclerView.class);
        target.sourceArrayTextView = Utils.findRequiredViewAsType(source, R.id.source_array_title, "field 'sourceArrayTextView'", TextView.class);
        // Kept in a field so unbind can detach the click listener from the same view.
        view2131363341 = Utils.findRequiredView(source, R.id.subscribed_news_img, "method 'OnUnsubscribeListShow'");
        view2131363341.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.OnUnsubscribeListShow(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        // Reading target once and nulling the field before clearing anything makes a second unbind
        // fail at once instead of touching a released fragment.
        MarketIndexNewsFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newsRecylerview = null;
        target.sourceArrayTextView = null;

        view2131363341.setOnClickListener(null);
        view2131363341 = null;
    }
}
