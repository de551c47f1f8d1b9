/*
 * Binds the views of one client row into a MyClientHolder, wires two of them to its click methods,
 * and undoes both on unbind. The constructor finds each view by id inside the row's source view,
 * so the layout must contain every one of them. It keeps the two clickable views in fields so
 * unbind can later detach their listeners. unbind may run only once per binding.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class ClientCategoryAdapter$MyClientHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled here; unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    private ClientCategoryAdapter.MyClientHolder target;

    private View view7f0a05b4;

    private View view7f0a0586;

    public ClientCategoryAdapter$MyClientHolder_ViewBinding(final ClientCategoryAdapter.MyClientHolder target, View source) {
        this.target = target;

        target.clientTitleText = Utils.findRequiredViewAsType(source, R.id.client_initials_title, "field 'clientTitleText'", TextView.class);
        target.clientNameText = Utils.findRequiredViewAsType(source, R.id.client_name, "field 'clientNameText'", TextView.class);
        target.clientCityText = Utils.findRequiredViewAsType(source, R.id.client_city, "field 'clientCityText'", TextView.class);
        target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
        // The selectable view is both the rowSelectionBox field and the onCheckboxClick target, so
        // it is found once and then cast to CheckBox.
        View view = Utils.findRequiredView(source, R.id.selectable, "field 'rowSelectionBox' and method 'onCheckboxClick'");
        target.rowSelectionBox = Utils.castView(view, R.id.selectable, "field 'rowSelectionBox'", CheckBox.class);
        view7f0a05b4 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps
        // reach onCheckboxClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckboxClick(p0);
            }
        });
        target.currencyTextview = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currencyTextview'", TextView.class);
        target.last_contacted_date = Utils.findRequiredViewAsType(source, R.id.last_contacted_date, "field 'last_contacted_date'", TextView.class);
        target.client_last_contact = Utils.findRequiredViewAsType(source, R.id.client_last_contact, "field 'client_last_contact'", TextView.class);
        view = Utils.findRequiredView(source, R.id.recycler_item_click, "method 'OnRecyclerItemClick'");
        view7f0a0586 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnRecyclerItemClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ClientCategoryAdapter.MyClientHolder target = this.target;
        // A second call finds target already null and fails instead of touching views that are
        // already detached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clientTitleText = null;
        target.clientNameText = null;
        target.clientCityText = null;
        target.thumbnail = null;
        target.rowSelectionBox = null;
        target.currencyTextview = null;
        target.last_contacted_date = null;
        target.client_last_contact = null;

        // Removing the listeners drops the anonymous listeners' references to the holder, which
        // they captured when created.
        view7f0a05b4.setOnClickListener(null);
        view7f0a05b4 = null;
        view7f0a0586.setOnClickListener(null);
        view7f0a0586 = null;
    }
}
