/*
 * Shows a list of portfolio entries in a RecyclerView, one row per entry, with paging and
 * multi-selection. The constructor adds a scroll listener that calls onLoadMoreListener when the
 * last visible row comes within visibleThreshold of the end. It then sets loading, which blocks
 * further calls until the owner calls setLoaded. onBindViewHolder fills each row from mFilterList
 * and restores its checkbox from addModelSet. The holder's checkbox handler adds or removes the
 * entry in addModelSet and its id in listIds. The row click resets shared SettingModel and
 * GlobalClass values and passes the entry to the owning PortfolioListDataFragment.
 */
package com.bralatia.advisor.ui.fragmentportfolio.adapter;

import android.content.Context;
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

import com.bralatia.advisor.R;
import com.bralatia.advisor.interfaces.OnLoadMoreListener;
import com.bralatia.advisor.models.PortfolioListModel;
import com.bralatia.advisor.models.SettingModel;
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioListDataFragment;
import com.bralatia.advisor.ui.fragmentportfolio.activity.PortfolioSelectionListActivity;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

import java.util.HashSet;
import java.util.List;

public class PortfolioSelectionListAdapter extends RecyclerView.Adapter {
    
    
    private Context mContext;
    /**
     * mFilterList is the list that is shown and indexed by position. It is the caller's list
     * object itself, so the caller's changes appear after a notify call.
     */
    private List<PortfolioListModel.Datum> mFilterList, mPortFolioModlList;
    private Fragment mFragment;
    /**
     * Entries the user has checked, looked up by the model's equals and hashCode. Because of this
     * set, the checked state survives scrolling and rebinding.
     */
    public HashSet<PortfolioListModel.Datum> addModelSet = new HashSet<>();
    /**
     * Portfolio ids of the checked entries as strings, kept in step with addModelSet by
     * onCheckboxClick.
     */
    public HashSet<String> listIds = new HashSet<>();
    
    /**
     * True from the moment a page is requested until setLoaded is called; while it is true,
     * scrolling requests no more pages.
     */
    private boolean loading;
    /**
     * How many rows before the end the next page is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private OnLoadMoreListener onLoadMoreListener;
    
    public PortfolioSelectionListAdapter(Context mContext, List<PortfolioListModel.Datum> objectList, RecyclerView recyclerView, Fragment mFragment) {
        this.mContext = mContext;
        this.mFilterList = objectList;
        this.mFragment = mFragment;
        LinearLayoutManager linearLayoutManager;
        // Paging depends on a LinearLayoutManager. With any other layout manager no scroll
        // listener is added, and onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // request the next page once the end of the list comes within the threshold
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With 20 items and row 15 the last visible row, 20 <= 15 + 5, so a page is
                    // requested. With row 14 last visible, 20 > 19 and nothing happens.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //---inflating your view
        //---get the inflater
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        //---inflate the layout file---
        View view = inflater.inflate(R.layout.portfolio_selection_list_item, parent, false);
        return new MyPortfolioHolder(view);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only MyPortfolioHolder instances.
        final MyPortfolioHolder myHolder = (MyPortfolioHolder) holder;
        final PortfolioListModel.Datum mDatumModel = mFilterList.get(position);
        myHolder.portFolioNameText.setText(mDatumModel.getPortfolioName());
        myHolder.portFolioNumberText.setText(mDatumModel.getPortfolioNr());
        if (mDatumModel.getRanking() != null)
            myHolder.rankingTextView.setText("Ranking: " + mDatumModel.getRanking());
        
        // The checkbox is visible only when the adapter's context is a
        // PortfolioSelectionListActivity, so selection is possible only there.
        if (!(mContext instanceof PortfolioSelectionListActivity)) {
            myHolder.rowSelectionBox.setVisibility(View.GONE);
        } else myHolder.rowSelectionBox.setVisibility(View.VISIBLE);
        
        // A non-zero GlobalClass.bgColor overrides the icon background; zero falls back to
        // colorPrimaryDark.
        if (GlobalClass.bgColor != 0) {
            myHolder.iconLayout.setBackgroundColor(GlobalClass.bgColor);
        } else
            myHolder.iconLayout.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        
        
        // The logo is fetched from the server only when its name is non-null, non-empty and not
        // the literal text "null". In every other case the briefcase drawable is shown.
        if (mDatumModel.getBookingCenterLogo() != null && !mDatumModel.getBookingCenterLogo().equalsIgnoreCase("null") && !mDatumModel.getBookingCenterLogo().isEmpty()) {
            
            String imageurl = Constants.BASE_URL +"/api/Files/OrganizationFile?filePath=Images/BookingCenters/"+ mDatumModel.getBookingCenterLogo();
            
            Utility.getInstance().loadImageThumbnail(mContext, imageurl, myHolder.thumbnail, R.drawable
                    .add_blue);
        } else {
            myHolder.thumbnail.setImageResource(R.drawable.briefcase);
        }
        
        // The checked state is set in both directions on every bind, so a reused row never keeps
        // the checkbox of the entry it showed before.
        if (addModelSet.contains(mDatumModel))
            myHolder.rowSelectionBox.setChecked(true);
        else
            myHolder.rowSelectionBox.setChecked(false);
        
    }
    
    /**
     * The owner must call this after adding a page, or onLoadMore is never called again.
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
    
    /**
     * Each position is its own view type, so a holder is reused only for the same position.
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
        
        @BindView(R.id.tvRanking)
        public TextView rankingTextView;
    
        @BindView(R.id.icon_layout)
        public RelativeLayout iconLayout;
        
        public MyPortfolioHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        
        @OnClick(R.id.llSelectedItem)
        protected void OnRecyclerItemClick(View view) {
            
            // Does nothing unless a fragment was given. mFragment is cast to
            // PortfolioListDataFragment below, so it must be one.
            if (mFragment != null) {
                
                // These shared values are reset before the next screen opens for the chosen
                // portfolio.
                GlobalClass.datafrom = null;
                
                SettingModel.ValuationCurrency = -1;
                
                SettingModel.ValuationDate = "";
                
                SettingModel.PerformanceStartDate = "";
                
                SettingModel.Benchmark = "";
                
                SettingModel.Language = -1;
                // The position is NO_POSITION while the row is being removed or the data has
                // changed but not yet been laid out; the click is ignored then.
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    ((PortfolioListDataFragment) mFragment).loadNextFragment(mFilterList.get(getAdapterPosition()));
                
            }
            
        }
        
        @OnClick(R.id.selectable)
        protected void onCheckboxClick(View view) {
            
            // The box has already toggled when the click arrives, so isChecked gives the new
            // state: checked means add, unchecked means remove.
            if (((CheckBox) view).isChecked()) {
                addModelSet.add(mFilterList.get(getLayoutPosition()));
                // The id is stored in its string form so that listIds holds plain strings.
                listIds.add(mFilterList.get(getLayoutPosition()).getPortfolioId() + "");
                
            } else {
                addModelSet.remove(mFilterList.get(getLayoutPosition()));
                listIds.remove(mFilterList.get(getLayoutPosition()).getPortfolioId() + "");
                
            }
        }
        
    }
}
