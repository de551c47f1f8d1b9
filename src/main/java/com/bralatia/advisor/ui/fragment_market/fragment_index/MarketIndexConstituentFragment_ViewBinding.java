/*
 * Binds the fragment's three annotated views and its sort click handler from the inflated layout,
 * and releases them again. The constructor looks up each view by id and fails if one is missing or
 * has another type. It wires R.id.sortby to OnSortByClick through a debouncing listener. unbind
 * nulls those fields and removes that listener, so after onDestroyView the fragment holds no
 * views.
 */
package com.bralatia.advisor.ui.fragment_market.fragment_index;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class MarketIndexConstituentFragment_ViewBinding implements Unbinder {
    private MarketIndexConstituentFragment target;
    private View sortByView;

    public MarketIndexConstituentFragment_ViewBinding(final MarketIndexConstituentFragment target, View source) {
        this.target = target;

        target.sortByImageView = Utils.findRequiredViewAsType(source, R.id.sort_image, "field 'sortByImageView'", ImageView.class);
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.constituents_searchview, "field 'mSearchView'", SearchView.class);
        target.constituentsRecylerview = Utils.findRequiredViewAsType(source, R.id.constituents_recylerview, "field 'constituentsRecylerview'", RecyclerView.class);

        // The view is kept in a field so that unbind can remove its click listener.
        sortByView = Utils.findRequiredView(source, R.id.sortby, "method 'OnSortByClick'");

        sortByView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnSortByClick();
            }
        });
    }

    @Override
    public void unbind() {
        MarketIndexConstituentFragment target = this.target;
        if (target == null) {
            // A second unbind throws, because the target reference is cleared on the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.sortByImageView = null;
        target.mSearchView = null;
        target.constituentsRecylerview = null;

        sortByView.setOnClickListener(null);
        sortByView = null;
    }
}
