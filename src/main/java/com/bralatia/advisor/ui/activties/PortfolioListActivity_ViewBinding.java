/*
 * Connects PortfolioListActivity's annotated fields and click handlers to the views of its layout.
 * The constructor finds the RecyclerView, SearchView and progress view by id and wires the close,
 * done and sort-by views to their handlers. unbind undoes this and may run only once.
 */
package com.bralatia.advisor.ui.activties;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class PortfolioListActivity_ViewBinding implements Unbinder {
    private PortfolioListActivity target;

    private View view2131361986;

    private View view2131362268;

    private View view2131363299;

    /**
     * Looks views up from the window's decor view, so the content view must already be set, as
     * onCreate does before binding.
     */
    public PortfolioListActivity_ViewBinding(PortfolioListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PortfolioListActivity_ViewBinding(final PortfolioListActivity target, View source) {
        this.target = target;

        View view;
        // The find calls fail if the id is not in the layout, naming the field or method in the
        // message.
        target.mPortfolioRecylerView = Utils.findRequiredViewAsType(source, R.id.portfoio_recyclerview, "field 'mPortfolioRecylerView'", RecyclerView.class);
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.portfolio_searchview, "field 'mSearchView'", SearchView.class);
        target.mProgressLayout = Utils.findRequiredView(source, R.id.progres_layout, "field 'mProgressLayout'");
        view = Utils.findRequiredView(source, R.id.close, "method 'OnCancelClick'");
        view2131361986 = view;
        // DebouncingOnClickListener drops clicks that follow too closely on any of the bound
        // views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.done, "method 'OnDoneClick'");
        view2131362268 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnDoneClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.sortby, "method 'OnSortByClick'");
        view2131363299 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnSortByClick();
            }
        });
    }

    @Override
    public void unbind() {
        PortfolioListActivity target = this.target;
        // A second call throws, and clearing target first also releases the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPortfolioRecylerView = null;
        target.mSearchView = null;
        target.mProgressLayout = null;

        // Listeners are removed so the views no longer reach the activity through its handlers.
        view2131361986.setOnClickListener(null);
        view2131361986 = null;
        view2131362268.setOnClickListener(null);
        view2131362268 = null;
        view2131363299.setOnClickListener(null);
        view2131363299 = null;
    }
}
