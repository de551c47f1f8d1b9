/*
 * Shows a list of portfolio rows with account name, number, YTD performance and booking-centre
 * logo. Outside PortfolioListActivity each row also shows the total asset value in reference
 * currency; inside that activity it shows a selection checkbox instead. A scroll listener added in
 * the constructor asks the OnLoadMoreListener for the next page when the list nears its end, then
 * blocks further requests until setLoaded is called. Checkbox taps keep addModelSet and listIds in
 * step, and onBindViewHolder reads addModelSet to restore each row's checked state. A row tap
 * resets shared setting values and hands the chosen item to the owning
 * ConsolidationListDataFragment.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.bralatia.advisor.R;
import com.bralatia.advisor.interfaces.OnLoadMoreListener;
import com.bralatia.advisor.models.ConsolidationListModel.Datum;
import com.bralatia.advisor.models.SettingModel;
import com.bralatia.advisor.ui.activties.PortfolioListActivity;
import com.bralatia.advisor.ui.fragment_consolidation.ConsolidationListDataFragment;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

import java.util.HashSet;
import java.util.List;

public class ConsolidationListAdapter1 extends RecyclerView.Adapter {

    /**
     * Items ticked in the selection checkbox; onBindViewHolder checks membership to restore the
     * box when a row is rebound.
     */
    public HashSet<Datum> addModelSet = new HashSet<Datum>();
    /**
     * Account ids of the ticked items, stored as strings and updated together with addModelSet.
     */
    public HashSet<String> listIds = new HashSet<>();
    private Context mContext;
    private List<Datum> mFilterList;
    private Fragment mFragment;
    /**
     * True from the moment a page is requested until setLoaded resets it, so each scroll event
     * does not fire another request.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private int visibleThreshold = 5;
    private int totalItemCount;
    private int lastVisibleItem;

    public ConsolidationListAdapter1(Context context, List<Datum> ObjectList, RecyclerView recyclerView, Fragment fragment) {
        mContext = context;
        mFilterList = ObjectList;
        mFragment = fragment;
        // Paging works only with a LinearLayoutManager; with any other layout manager no scroll
        // listener is added and this adapter never calls onLoadMore.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // Requests the next page once the list is scrolled near its end
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // For example, with 20 items and last visible position 15, 20 <= 15 + 5 holds
                    // and a page is requested; at position 14, 20 <= 19 fails and nothing happens.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so without a later setLoaded
                        // call paging stays blocked.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_portfolio_category, parent, false);
        return new MyPortfolioHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyPortfolioHolder viewHolder = (MyPortfolioHolder) holder;
        Datum model = mFilterList.get(position);

        viewHolder.portFolioNameText.setText(model.getAccountName());
        viewHolder.portFolioNumberText.setText(model.getAccountNr());
        if (model.getPerformanceYTD() != null) {
            viewHolder.performanceytdTv.setText("Pref. YTD: " + model.getPerformanceYTD() + "%");
        }
        if (!(mContext instanceof PortfolioListActivity)) {
            viewHolder.currencyTextview.setVisibility(View.VISIBLE);
            viewHolder.rowSelectionBox.setVisibility(View.GONE);
            // A missing amount shows as 0 with the currency code, e.g. amount null and code EUR
            // give "0 EUR"; a missing code blanks the text whether or not there is an amount.
            if (model.getTotalAssetInRefCurrency() == null) {
                if (model.getPortfolioRefCcyCode() == null) {
                    viewHolder.currencyTextview.setText("");
                } else {
                    viewHolder.currencyTextview.setText("0 " + model.getPortfolioRefCcyCode());
                }
            } else {
                if (model.getPortfolioRefCcyCode() == null) {
                    viewHolder.currencyTextview.setText("");
                } else {
                    viewHolder.currencyTextview.setText(Utility.getInstance().addCommas(model.getTotalAssetInRefCurrency()) + " " + model.getPortfolioRefCcyCode());
                }
            }

        } else {
            viewHolder.currencyTextview.setVisibility(View.GONE);
            viewHolder.rowSelectionBox.setVisibility(View.VISIBLE);
        }
        // A non-zero shared colour overrides the icon background; zero is treated as unset and the
        // primary dark colour is used.
        if (GlobalClass.bgColor != 0) {
            viewHolder.iconLayout.setBackgroundColor(GlobalClass.bgColor);
        } else {
            viewHolder.iconLayout.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        }
        // A null, empty or literal "null" logo name falls back to the default account icon;
        // otherwise the logo is requested from the booking-centre image path under BASE_URL.
        if (model.getBookingCenterLogo() == null || model.getBookingCenterLogo().equalsIgnoreCase("null") || model.getBookingCenterLogo().isEmpty()) {
            viewHolder.thumbnail.setImageResource(R.drawable.menu_account);
        } else {

            Utility.getInstance().loadImageThumbnail(mContext, Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/BookingCenters/" + model.getBookingCenterLogo(), viewHolder.thumbnail, R.drawable.add_blue);
        }
        // Restores the tick from addModelSet whenever a row is bound; HashSet membership depends
        // on Datum's equals and hashCode.
        viewHolder.rowSelectionBox.setChecked(addModelSet.contains(model));

    }

    /**
     * Must be called once a requested page has arrived; until then the scroll listener requests
     * nothing more.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemCount() {
        if (mFilterList != null) {
            return mFilterList.size();
        }
        return 0;
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the position it
     * was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyPortfolioHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.portfolio_number)
        public TextView portFolioNumberText;

        @BindView(R.id.portfolio_name)
        public TextView portFolioNameText;

        @BindView(R.id.thumbnail)
        public ImageView thumbnail;

        @BindView(R.id.selectable)
        public CheckBox rowSelectionBox;

        @BindView(R.id.currency)
        public TextView currencyTextview;

        @BindView(R.id.performanceytd_tv)
        public TextView performanceytdTv;

        @BindView(R.id.icon_layout)
        public RelativeLayout iconLayout;


        public MyPortfolioHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        @OnClick(R.id.selectable)
        protected void onCheckboxClick(View view) {
            // A CheckBox toggles itself before its click listener runs, so isChecked already gives
            // the new state.
            boolean checked = ((CheckBox) view).isChecked();
            if (checked) {
                // getLayoutPosition picks the item currently shown in this row; the id is turned
                // into a string with "" + so add and remove use matching entries.
                addModelSet.add(mFilterList.get(getLayoutPosition()));
                listIds.add("" + mFilterList.get(getLayoutPosition()).getAccountId());
            } else {
                addModelSet.remove(mFilterList.get(getLayoutPosition()));
                listIds.remove("" + mFilterList.get(getLayoutPosition()).getAccountId());
            }
        }

        @OnClick(R.id.recyclerItemLayout)
        protected void OnRecyclerItemClick(View view) {
            if (mFragment != null) {

                // Resets the shared data source and setting values to null, -1 and empty strings
                // before the chosen item is opened.
                GlobalClass.datafrom = null;
                SettingModel.ValuationCurrency = -1;
                SettingModel.ValuationDate = "";
                SettingModel.PerformanceStartDate = "";
                SettingModel.Benchmark = "";
                SettingModel.Language = -1;

                // mFragment must be a ConsolidationListDataFragment, because the tapped item is
                // passed to its loadNextFragment after a cast; the item is logged as JSON first.
                Log.d("TAG", "OnRecyclerItemClick: " +new Gson().toJson(mFilterList.get(getAdapterPosition())) );

                ((ConsolidationListDataFragment) mFragment).loadNextFragment(( mFilterList.get(getAdapterPosition())));
            }
        }

    }
}
