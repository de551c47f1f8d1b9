/*
 * Lists clients in a RecyclerView and lets the user tick rows on and off, keeping the ticked
 * models in addModelSet and their ids in listIds. A scroll listener set up in the constructor
 * calls the OnLoadMoreListener when the last visible row nears the end, then blocks further calls
 * until setLoaded runs. onBindViewHolder fills each row from ClientListModel.Datum and shows
 * either a picture or an initials badge. Inside a ClientSelectionListActivity the row is laid out
 * for picking instead of showing the asset total. A tap toggles the row and, if a fragment was
 * supplied, also resets shared settings and hands the model to ClientListDataFragment.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralatia.advisor.R;
import com.bralatia.advisor.interfaces.OnLoadMoreListener;
import com.bralatia.advisor.models.ClientListModel;
import com.bralatia.advisor.models.SettingModel;
import com.bralatia.advisor.ui.fragment_client.ClientListDataFragment;
import com.bralatia.advisor.ui.fragment_client.ClientSelectionListActivity;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

import java.util.HashSet;
import java.util.List;

public class ClientSelectionListAdapter extends RecyclerView.Adapter {

    /**
     * Selected row models. Membership follows Datum's equals and hashCode, and onBindViewHolder
     * shows the tick for any row found here.
     */
    public HashSet<ClientListModel.Datum> addModelSet;
    /**
     * Selected client ids in string form, kept in step with addModelSet by the click handler; for
     * example, id 42 is stored as "42".
     */
    public HashSet<String> listIds;
    private List<ClientListModel.Datum> mFilterList;
    private List<ClientListModel.Datum> mClientModlList;
    private Context mContext;
    private Fragment mFragment;

    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private int lastVisibleItem, totalItemCount;
    private int visibleThreshold = 5;

    public ClientSelectionListAdapter(Context context, List<ClientListModel.Datum> objectList,
                                      RecyclerView recyclerView, Fragment fragment) {
        addModelSet = new HashSet<>();
        listIds = new HashSet<>();
        this.mContext = context;
        this.mFilterList = objectList;
        this.mFragment = fragment;

        // The listener is attached only if the RecyclerView already has a LinearLayoutManager or
        // subclass when this constructor runs; otherwise no load-more call is ever made.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();

                            // With 20 items and the threshold 5, last visible position 15 gives 20
                            // <= 20 and fires a load. Position 14 gives 20 <= 19 and does not.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                // loading is set even when no listener is registered, so later
                                // scrolls stay silent until setLoaded clears it.
                                loading = true;
                            }
                        }
                    });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_client_category_selection, parent, false);
        return new MyClientHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        MyClientHolder myClientHolder = (MyClientHolder) holder;

        ClientListModel.Datum model = mFilterList.get(position);

        // Only a usable name is written; null, empty or "null" leaves the field's text unchanged.
        if (model.getClientFullName() != null && !model.getClientFullName().
                equalsIgnoreCase("null") && !model.getClientFullName().isEmpty()) {
            myClientHolder.clientNameText.setText(model.getClientFullName());
        }
        if (model.getCityName() != null && !model.getCityName().
                equalsIgnoreCase("null") && !model.getCityName().isEmpty()) {
            // City and country are joined by a comma with no space, for example "Lyon,France".
            myClientHolder.clientCityText.setText(model.getCityName() + ","
                    + model.getCountryName());
        } else {
            myClientHolder.clientCityText.setText("");
        }

        // Without a date, both the value and its label are hidden.
        if (model.getLastContactDate() != null
                && !model.getLastContactDate().isEmpty()) {
            myClientHolder.last_contacted_date.setText(Utility.getInstance().getConvertedStandardDate(model
                    .getLastContactDate()));
        } else {
            myClientHolder.last_contacted_date.setVisibility(View.GONE);
            myClientHolder.client_last_contact.setVisibility(View.GONE);
        }


        // Outside the selection activity the row shows the asset total. Inside it the total and
        // the date are hidden. In both modes the tick's final visibility is set again at the end
        // of this method from addModelSet.
        if (!(mContext instanceof ClientSelectionListActivity)) {
            myClientHolder.currencyTextview.setVisibility(View.VISIBLE);
            myClientHolder.ivSelected.setVisibility(View.GONE);
            // A null or zero total, or a missing currency code, leaves the amount empty. Otherwise
            // the formatted total is followed by a space and the short currency code.
            if (model.getTotalAssetInRefCurrency() != null && model.getTotalAssetInRefCurrency() != 0.0) {
                if (model.getCurrencyShort() == null) {
                    myClientHolder.currencyTextview.setText("");

                } else {
                    myClientHolder.currencyTextview.setText(Utility.getInstance().addCommasforClient(model.getTotalAssetInRefCurrency()) + " " + model.getCurrencyShort());
                }
            } else {
                myClientHolder.currencyTextview.setText("");
            }
        } else {
            myClientHolder.currencyTextview.setVisibility(View.GONE);
            myClientHolder.last_contacted_date.setVisibility(View.GONE);
            myClientHolder.ivSelected.setVisibility(View.VISIBLE);
        }

        // By default the tinted initials badge shows and the picture is hidden; a usable picture
        // path reverses this below.
        DrawableCompat.setTint(
                myClientHolder.clientTitleText.getBackground(), GlobalClass.bgColor);
        myClientHolder.clientTitleText.setVisibility(View.VISIBLE);
        myClientHolder.thumbnail.setVisibility(View.GONE);


        if (model.getClientPicture() != null && !model.getClientPicture().
                equalsIgnoreCase("null") && !model.getClientPicture().isEmpty()) {

            // The picture path goes into the query string with enc=true, and the result loads as a
            // circular image into the thumbnail.
            String imgPath = Constants.BASE_URL + "/api/Files/ClientProfileImage?filePath=" + model.getClientPicture() + "&enc=true";

            myClientHolder.thumbnail.setVisibility(View.VISIBLE);
            myClientHolder.clientTitleText.setVisibility(View.GONE);

            Utility.getInstance().loadCircleImage(mContext,
                    imgPath,
                    myClientHolder.thumbnail);
        } else {
            myClientHolder.clientTitleText.setVisibility(View.VISIBLE);
            myClientHolder.thumbnail.setVisibility(View.GONE);

            String firstName = "";
            String lastName = "";

            // When a last name exists, the badge puts the last-name letter first: a first name
            // starting with A and a last name starting with B shows "BA".
            if (model.getClientFirstName() != null && !TextUtils.isEmpty(model.getClientFirstName())) {
                if (model.getClientFirstName().length() > 0) {
                    firstName = model.getClientFirstName().substring(0, 1);
                }
            }

            if (model.getClientLastName() != null && !TextUtils.isEmpty(model.getClientLastName())) {
                if (model.getClientLastName().length() > 0) {
                    lastName = model.getClientLastName().substring(0, 1);
                }
                // The badge is written only when a last name exists or a full name can be split.
                // With a first name alone and no full name, the badge keeps whatever text it had.
                myClientHolder.clientTitleText.setText(lastName + firstName);
            } else {
                if (model.getClientFullName() != null && !TextUtils.isEmpty(model.getClientFullName())) {
                    // Split on single spaces, only the first and last pieces are used, in
                    // first-last order: three words starting A, M and B give "AB". A single word
                    // gives one letter. A leading space leaves the first piece empty, so only the
                    // last letter shows.
                    String[] clientName = model.getClientFullName().split(" ");
                    // a name made only of spaces splits into an empty array
                    if (clientName != null && clientName.length > 0) {
                        if (clientName[0] != null && !TextUtils.isEmpty(clientName[0])) {
                            firstName = clientName[0].substring(0, 1);
                        }
                        if (clientName.length > 1) {
                            if (clientName[clientName.length - 1] != null && !TextUtils.isEmpty(clientName[clientName.length - 1])) {
                                lastName = clientName[clientName.length - 1].substring(0, 1);
                            }

                        }
                        myClientHolder.clientTitleText.setText(firstName + lastName);
                    }

                }
            }

        }

        DrawableCompat.setTint(
                myClientHolder.ivSelected.getDrawable(), GlobalClass.bgColor);
        // This decides the tick's visibility in both modes and overrides the branch above.
        if (addModelSet.contains(model)) {
            myClientHolder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            myClientHolder.ivSelected.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called once a load-more request has finished; until then the scroll listener never
     * requests again.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the position it was
        // created for.
        return position;
    }

    public class MyClientHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.clientTitle)
        public TextView clientTitleText;

        @BindView(R.id.client_name)
        public TextView clientNameText;

        @BindView(R.id.client_city)
        public TextView clientCityText;

        @BindView(R.id.thumbnail)
        public ImageView thumbnail;

        @BindView(R.id.ivSelected)
        public ImageView ivSelected;

        @BindView(R.id.currency)
        public TextView currencyTextview;

        @BindView(R.id.last_contacted_date)
        public TextView last_contacted_date;

        @BindView(R.id.client_last_contact)
        public TextView client_last_contact;

        @OnClick(R.id.primary_info_layout)
        protected void OnRecyclerItemClick(View view)   {
            // The tick's visibility is the toggle state. Hidden means this tap adds the row, and
            // shown means it removes it.
            if (ivSelected.getVisibility() == View.GONE) {
                addModelSet.add(mFilterList.get(getLayoutPosition()));
                listIds.add("" + mFilterList.get(getLayoutPosition()).getClientId());
                ivSelected.setVisibility(View.VISIBLE);
            } else {
                addModelSet.remove(mFilterList.get(getLayoutPosition()));
                listIds.remove("" + mFilterList.get(getLayoutPosition()).getClientId());
                ivSelected.setVisibility(View.GONE);
            }
            // Navigation follows every tap, whether it selected or deselected the row. The
            // fragment must be a ClientListDataFragment, or the cast throws.
            if(mFragment != null)   {
                // Shared static settings are reset to -1 and empty strings before the tapped model
                // is handed on.
                GlobalClass.datafrom = null;
                SettingModel.ValuationCurrency = -1;
                SettingModel.ValuationDate = "";
                SettingModel.PerformanceStartDate = "";
                SettingModel.Benchmark = "";
                SettingModel.Language = -1;
                ((ClientListDataFragment) mFragment).loadNextFragment(mFilterList.get(getAdapterPosition()));
            }
        }

        public MyClientHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
