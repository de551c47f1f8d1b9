/*
 * Binds the fragment's RecyclerView field to the news_recylerview view when constructed, and nulls
 * it on unbind; a second unbind throws IllegalStateException because the target has already been
 * cleared.
 */
package com.bralatia.advisor.ui.fragment_market;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class MarketNewsFragment_ViewBinding implements Unbinder {

    private MarketNewsFragment target;

    public MarketNewsFragment_ViewBinding(MarketNewsFragment target, View source) {
        this.target = target;

        target.newsRecylerview = Utils.findRequiredViewAsType(source, R.id.news_recylerview, "field 'newsRecylerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MarketNewsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newsRecylerview = null;
    }

}
