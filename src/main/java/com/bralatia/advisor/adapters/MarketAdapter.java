/*
 * Supplies rows for a RecyclerView of market instruments, with search filtering, drag reordering
 * and swipe-to-reveal rows. mMarketList is the unfiltered source and mFilterList is what is shown.
 * Both point to the same list until a filter publishes a separate one, and every adapter position
 * indexes mFilterList. Binding shows either return figures or live price and change data, coloured
 * by sign. A global edit flag shows the drag handle and delete icon. Row and unsubscribe clicks go
 * to the hosting fragment when it is a MarketListFragment, and moves are reported through the
 * list-changed listener.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.bralatia.advisor.R;
import com.bralatia.advisor.interfaces.AdapterInteractionListener;
import com.bralatia.advisor.interfaces.ItemTouchHelperAdapter;
import com.bralatia.advisor.interfaces.OnCustomerListChangedListener;
import com.bralatia.advisor.interfaces.OnStartDragListener;
import com.bralatia.advisor.models.MarketModel;
import com.bralatia.advisor.ui.fragment_market.MarketListFragment;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.MyViewHolder> implements Filterable, ItemTouchHelperAdapter {
    /**
     * The unfiltered source list that filtering searches.
     */
    private List<MarketModel.Datum> mMarketList;
    private List<MarketModel.Datum> originalItems;
    /**
     * The list currently displayed. Positions from the RecyclerView refer to this list.
     */
    private List<MarketModel.Datum> mFilterList;
    private Context mContext;
    private Fragment mFragment;
    /**
     * When true, rows show YTD and 3-year returns instead of live price and change.
     */
    private Boolean showReturn = false;
    /**
     * Tracks which row's swipe layout is open, so open state survives view recycling.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    private OnCustomerListChangedListener mListChangedListener;
    private OnStartDragListener mDragStartListener;
    /**
     * The last item taken out by removeItem.
     */
    private MarketModel.Datum deletedObj = null;
    private float x1 = 0, x2 = 0;
    private AdapterInteractionListener mAdapterInteractionListener;

    public MarketAdapter(Context context, List<MarketModel.Datum> itemArrayList,
                         boolean showReturn, Fragment fragment, OnStartDragListener dragListener, OnCustomerListChangedListener listChangedListener) {
        this.mContext = context;
        this.mMarketList = itemArrayList;
        this.mFilterList = itemArrayList;
        this.mFragment = fragment;
        this.showReturn = showReturn;
        // Opening one row's swipe layout closes any other that is open.
        binderHelper.setOpenOnlyOne(true);
        mDragStartListener = dragListener;
        mListChangedListener = listChangedListener;
    }

    /**
     * Points both references at the new list, so any filter result shown before is dropped until
     * the filter runs again.
     */
    public void setData(List<MarketModel.Datum> itemArrayList, boolean showReturn) {
        this.showReturn = showReturn;
        this.mMarketList = itemArrayList;
        this.mFilterList = itemArrayList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_markets, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            final MarketModel.Datum item = mFilterList.get(position);
            // The swipe state is keyed by exchange id, so two items with the same id would share
            // one open or closed state.
            binderHelper.bind(holder.swipeLayout, item.getExchangeId().toString());

            // A row recycled from an item that was swiped open starts closed.
            if (holder.swipeLayout.isOpened()) {
                holder.swipeLayout.close(true);
            }

            if( item.getCountryData().getCountryDesc() ==  null){

                holder.CountryDescTxt.setText("");

            } else {
                holder.CountryDescTxt.setText(item.getCountryData().getCountryDesc());
            }

            // In return mode the change block is hidden, YTD is shown, and the price field shows
            // the 3-year return with a percent sign. For example, 12.5 becomes "12.5%".
            if(showReturn){
                holder.linear_change.setVisibility(View.GONE);

                holder.return_ytd.setVisibility(View.VISIBLE);
                // When YTD is missing, the view is cleared.
                if(item.getInstrumentReturnData().getReturnYTD() != null && !TextUtils.isEmpty(item.getInstrumentReturnData().getReturnYTD().toString())) {
                    holder.return_ytd.setText(item.getInstrumentReturnData().getReturnYTD() + "%");
                } else {
                    holder.return_ytd.setText("");
                }

                holder.priceRealtimeTxt.setText(item.getInstrumentReturnData().getReturn3y() + "%");
            }else {
                holder.linear_change.setVisibility(View.VISIBLE);
                holder.return_ytd.setVisibility(View.GONE);

                if (item.getLiveData() != null) {

                    // A null or zero price is shown as blank, not as "0".
                    if( item.getLiveData().getPriceRealtime() == null || item.getLiveData().getPriceRealtime() == 0) {
                        holder.priceRealtimeTxt.setText("");
                    }
                    else {
                        holder.priceRealtimeTxt.setText(
                                Utility.getInstance().addCommas(item.getLiveData().getPriceRealtime()));
                    }

                    if( item.getLiveData().getLastTrade() == null){

                        holder.lastTradeDate.setText("");
                    } else {
                        holder.lastTradeDate.setText(
                                Utility.getInstance().getConvertedMarketTime(item.getLiveData().getLastTrade()));
                    }

                    if( item.getLiveData().getChangeRealtime() == null){

                        holder.changeRealtimeTxt.setText("");
                        holder.seperator.setVisibility(View.GONE);

                    } else {

                        // A negative change colours the change, price, YTD and separator red. Zero
                        // or positive colours them green. For example, -0.4 is red and 0 is green.
                        if(item.getLiveData().getChangeRealtime() < 0){
                            holder.seperator.setVisibility(View.VISIBLE);
                            holder.changeRealtimeTxt.setTextColor(mContext.getResources().getColor(R.color.common_red_color));
                            holder.priceRealtimeTxt.setTextColor(mContext.getResources().getColor(R.color.common_red_color));
                            holder.return_ytd.setTextColor(mContext.getResources().getColor(R.color.common_red_color));
                            holder.seperator.setTextColor(mContext.getResources().getColor(R.color.common_red_color));
                        }
                        else{
                            holder.seperator.setVisibility(View.VISIBLE);
                            holder.changeRealtimeTxt.setTextColor(mContext.getResources().getColor(R.color.common_green_color));
                            holder.priceRealtimeTxt.setTextColor(mContext.getResources().getColor(R.color.common_green_color));
                            holder.return_ytd.setTextColor(mContext.getResources().getColor(R.color.common_green_color));
                            holder.seperator.setTextColor(mContext.getResources().getColor(R.color.common_green_color));
                        }

                        holder.changeRealtimeTxt.setText(Utility.getInstance().addCommas(
                                item.getLiveData().getChangeRealtime()));
                    }

                    // This block runs after the change block, so its colours for the price and
                    // separator win. For example, a change of +1.2 with a percent of -0.3 leaves
                    // the price red.
                    if( item.getLiveData().getChangePercentRealtime() == null){

                        holder.changePercentRealtimeTxt.setText("");
                        // The separator is hidden when either change value is null.
                        holder.seperator.setVisibility(View.GONE);
                    } else {

                        if(item.getLiveData().getChangePercentRealtime() < 0){
                            holder.seperator.setVisibility(View.VISIBLE);
                            holder.changePercentRealtimeTxt.setTextColor(mContext.getResources().getColor(R.color.common_red_color));
                            holder.priceRealtimeTxt.setTextColor(mContext.getResources().getColor(R.color.common_red_color));
                            holder.seperator.setTextColor(mContext.getResources().getColor(R.color.common_red_color));
                        }
                        else{
                            holder.seperator.setVisibility(View.VISIBLE);
                            holder.changePercentRealtimeTxt.setTextColor(mContext.getResources().getColor(R.color.common_green_color));
                            holder.priceRealtimeTxt.setTextColor(mContext.getResources().getColor(R.color.common_green_color));
                            holder.seperator.setTextColor(mContext.getResources().getColor(R.color.common_green_color));
                        }


                        holder.changePercentRealtimeTxt.setText(Utility.getInstance().addCommas(
                                item.getLiveData().getChangePercentRealtime()) + "%");
                    }

                 } else {
                    // With no live data at all, every live field is blanked and the separator is
                    // hidden.
                    holder.priceRealtimeTxt.setText("");
                    holder.lastTradeDate.setText("");
                    holder.changeRealtimeTxt.setText("");
                    holder.changePercentRealtimeTxt.setText("");
                    holder.seperator.setVisibility(View.GONE);
                }
            }

            // The flag is loaded only when the ISO code is present, is not the literal text "null"
            // and is not empty. The URL is the base URL, the flag path, the code and ".png". In
            // every other case the placeholder drawable is shown.
            if(item.getCountryData().getCountryIsoText2() != null &&  !item.getCountryData().getCountryIsoText2().equalsIgnoreCase("null") && !item.getCountryData().getCountryIsoText2().isEmpty()) {
                Utility.getInstance().loadImageThumbnail(mContext, Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + item.getCountryData().getCountryIsoText2() + ".png", holder.thumbnail, R.drawable.add_blue);
            }
            else{
                holder.thumbnail.setImageResource(R.drawable.add_blue);
            }

            if (item.getInstrumentReturnData().getInstrumentName().equals("")) {
                // An empty instrument name also hides the separator, overriding the change blocks
                // above.
                holder.seperator.setVisibility(View.GONE);
                holder.InstrumentNameTxt.setText("");
            }
            else {
                holder.InstrumentNameTxt.setText(item.getInstrumentReturnData().getInstrumentName());
            }

            // The edit flag is read at bind time, so a change to it shows only on rows bound
            // afterwards.
            if (GlobalClass.isMarketEdit) {
                holder.handleView.setVisibility(View.VISIBLE);
                holder.deleteView.setVisibility(View.VISIBLE);

                holder.handleView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // Dragging starts on touch-down on the handle. Returning false leaves the
                        // event unconsumed so other handlers still see it.
                        if (MotionEventCompat.getActionMasked(event) ==
                                MotionEvent.ACTION_DOWN) {
                            mDragStartListener.onStartDrag(holder);
                        }
                        return false;
                    }
                });

                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The delete icon does not remove the row. It reveals the hidden side of
                        // the swipe layout.
                        if (holder.swipeLayout.isClosed()) {
                            holder.swipeLayout.open(true);
                        }
                    }
                });

            }else {
                holder.handleView.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.GONE);
            }

        }catch (Exception ex){
            // If an exception happens while binding, it is printed and the row keeps the values it
            // showed for its previous item.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    public void removeItem(int i) {
        // remove returns the removed item, which is stored in deletedObj.
        deletedObj = mFilterList.remove(i);
        // The source list is changed as well only when a filter has made it a separate list. When
        // both references share one list, the first removal already covers it.
        if (mMarketList != mFilterList) {
            mMarketList.remove(deletedObj );
        }
        notifyItemRemoved(i);
    }

    @Override
    public void onItemDismiss(int position) {
        // Changes neither list. The item must already have been taken out of mFilterList, or the
        // item count will not match.
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        try {
            Utility.getInstance().logging("DragDropPostion", "fromPosition:" + fromPosition + "toPosition:" + toPosition);
            // Only the displayed list is reordered. While a filter is active, the order of
            // mMarketList stays the same.
            Collections.swap(mFilterList, fromPosition, toPosition);
            // The listener gets the whole displayed list and the target position, for example to
            // save the new order.
            mListChangedListener.onNoteListChanged(mFilterList, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returns true even if the swap or the listener threw.
        return true;
    }

    @Override
    public void onItemSelected(MyViewHolder myViewHolder) {
        // A grey background marks the row being dragged. onItemClear sets it back to white.
        myViewHolder.rowView.setBackgroundColor(Color.GRAY);
    }

    @Override
    public void onItemClear(MyViewHolder myViewHolder) {
        myViewHolder.rowView.setBackgroundColor(Color.WHITE);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row's root view, used for the drag highlight.
         */
        View rowView;

        @BindView(R.id.foreground_view)
        public FrameLayout foreGroundView;

        @BindView(R.id.InstrumentName) public TextView InstrumentNameTxt;
        @BindView(R.id.country_desc) public TextView CountryDescTxt;
        @BindView(R.id.priceRealtime) public TextView priceRealtimeTxt;
        @BindView(R.id.last_trade_date) public TextView lastTradeDate;
        @BindView(R.id.seperator) public TextView seperator;
        @BindView(R.id.changeRealtime) public TextView changeRealtimeTxt;
        @BindView(R.id.return_ytd) public TextView return_ytd;
        @BindView(R.id.linear_change) public LinearLayout linear_change;
        @BindView(R.id.change_PercentRealtime) public TextView changePercentRealtimeTxt;
        @BindView(R.id.thumb) public ImageView thumbnail;
        @BindView(R.id.swipeLayout) public SwipeRevealLayout swipeLayout;
        @BindView(R.id.delete) public ImageView deleteView;
        @BindView(R.id.handle) public ImageView handleView;

        public MyViewHolder(View view) {
            super(view);
            rowView = view;
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.foreground_view)
        protected void OnRecyclerItemClick(View view) {

            try{
                // getAdapterPosition returns -1 while the row has no position. In that case get
                // throws, and the catch below absorbs it.
                if (mFragment instanceof MarketListFragment) {
                    ((MarketListFragment) mFragment).loadNextFragment(mFilterList.get(getAdapterPosition()));
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }

        }

        @OnClick(R.id.unsubscribe)
        protected void OnUnsubscribeClick() {

            int position = getAdapterPosition();
            // The position check skips rows that are being removed or rebound. The item and its
            // position are both passed so the fragment can act on that exact row.
            if (mFragment instanceof MarketListFragment && position != RecyclerView.NO_POSITION) {
                ((MarketListFragment) mFragment).makeUnsubscribeRequest(mFilterList.get(position), position);
            }
        }

    }

    public void restoreItem(MarketModel.Datum item, int position) {
        // Inserts only into the displayed list. The position must be between 0 and the current
        // size, or add throws.
        mFilterList.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Filter
     **/
    public Filter getFilter() {
        // Each call returns a new Filter that reads and replaces the adapter's lists.
        return new Filter() {

            protected void publishResults(CharSequence constraint, FilterResults results) {

                try {
                    // For an empty query this is mMarketList itself, so both references share one
                    // list again.
                    mFilterList = (List<MarketModel.Datum>) results.values;
                    notifyDataSetChanged();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = null;

                try {
                    results = new FilterResults();
                    String filterString = constraint.toString();
                    List<MarketModel.Datum> list;

                    // If there is no source list, it is rebuilt as a copy of what is displayed.
                    if (mMarketList == null) {
                        mMarketList = new ArrayList<>(mFilterList);
                    }
                    // An empty query returns the source list itself, not a copy.
                    if (filterString == null || filterString.length() == 0 || filterString.isEmpty()) {
                        results.count = mMarketList.size();
                        results.values = mMarketList;
                    } else {
                        list = new ArrayList<>();
                        for (MarketModel.Datum s : mMarketList) {
                            //if the existing elements contains the search input
                            if (s.getInstrumentReturnData() != null && !TextUtils.isEmpty(s.getInstrumentReturnData().getInstrumentName()) && s.getInstrumentReturnData().getInstrumentName().toLowerCase().contains(filterString.toLowerCase()))
                            {
                                //adding the element to filtered list
                                list.add(s);
                            }
                        }
                        // Matching is a case-insensitive substring test on the instrument name.
                        // For example, "ban" matches "National Bank". Items with no return data or
                        // an empty name never match.
                        results.count = list.size();
                        System.out.println(results.count);
                        results.values = list;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return results;
            }
        };
    }



}
