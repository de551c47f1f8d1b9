/*
 * Connects a MyPortfolioHolder's fields and click handlers to the views in its row, and later
 * releases them. The constructor looks up each view by id under the source view and assigns it to
 * the holder. It routes clicks on the selectable checkbox and on the llSelectedItem container to
 * the holder's methods through debouncing listeners. unbind may run only once per binding: it
 * clears the holder's fields and detaches both listeners.
 */
package com.bralatia.advisor.ui.fragmentportfolio.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class PortfolioSelectionListAdapter$MyPortfolioHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private PortfolioSelectionListAdapter.MyPortfolioHolder target;

    /**
     * Views that received a listener are kept here so unbind can detach that listener later.
     */
    private View view2131363252;

    private View view2131363206;

    public PortfolioSelectionListAdapter$MyPortfolioHolder_ViewBinding(final PortfolioSelectionListAdapter.MyPortfolioHolder target, View source) {
        this.target = target;

        View view;
        target.portFolioNumberText = Utils.findRequiredViewAsType(source, R.id.portfolio_number, "field 'portFolioNumberText'", TextView.class);
        target.portFolioNameText = Utils.findRequiredViewAsType(source, R.id.portfolio_name, "field 'portFolioNameText'", TextView.class);
        target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
        // The selectable view serves both as the rowSelectionBox field and as a click source, so
        // it is looked up once and cast separately. The description string names both uses in the
        // error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.selectable, "field 'rowSelectionBox' and method 'onCheckboxClick'");
        target.rowSelectionBox = Utils.castView(view, R.id.selectable, "field 'rowSelectionBox'", CheckBox.class);
        view2131363252 = view;
        // The debouncing listener filters out clicks that arrive in quick succession, so a fast
        // double tap reaches onCheckboxClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckboxClick(p0);
            }
        });
        target.rankingTextView = Utils.findRequiredViewAsType(source, R.id.tvRanking, "field 'rankingTextView'", TextView.class);
        target.iconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayout'", RelativeLayout.class);

        // llSelectedItem is bound only for its click; no holder field receives this view.
        view = Utils.findRequiredView(source, R.id.llSelectedItem, "method 'OnRecyclerItemClick'");
        view2131363206 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnRecyclerItemClick(p0);
            }
        });
        }

    @Override
    public void unbind() {
        PortfolioSelectionListAdapter.MyPortfolioHolder target = this.target;
        // A second call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.portFolioNumberText = null;
        target.portFolioNameText = null;
        target.thumbnail = null;
        target.rowSelectionBox = null;
        target.rankingTextView = null;
        target.iconLayout = null;

        // Removing the listener drops the anonymous listener's reference to the captured target
        // holder.
        view2131363252.setOnClickListener(null);
        view2131363252 = null;

        view2131363206.setOnClickListener(null);
        view2131363206 = null;
    }
}
