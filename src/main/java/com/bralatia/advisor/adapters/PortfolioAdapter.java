/*
 * Lists ObjectTypeModel.Datum items as swipe-to-reveal rows with a name and a thumbnail. Taps go
 * to the owning fragment when it is a ClientListFragment or a PortfolioListFragment. mObjectList
 * is the full list and mFilterList the shown one. They start as the same object; filtering
 * replaces mFilterList, and an empty query makes them the same object again. Delete and
 * unsubscribe hand a request to the fragment and remember the row in deletedObj. removeItem later
 * drops that row from both lists, and restoreItem inserts an item back into both at matching
 * places.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.bralatia.advisor.R;
import com.bralatia.advisor.models.ObjectTypeModel;
import com.bralatia.advisor.ui.fragment_client.ClientListFragment;
import com.bralatia.advisor.ui.fragments.PortfolioListFragment;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class PortfolioAdapter extends RecyclerView.Adapter<PortfolioAdapter.MyViewHolder> implements Filterable {

    /**
     * Tracks each row's open or closed swipe state by a string key, so the state stays with an
     * item rather than with a recycled view.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    private Context mContext;
    private List<ObjectTypeModel.Datum> mObjectList;
    private List<ObjectTypeModel.Datum> mFilterList;
    private Fragment mFragment;
    /**
     * Set by the delete and unsubscribe handlers and read by removeItem. That lets removeItem find
     * the same object in mObjectList, whose positions differ from the filtered ones.
     */
    private ObjectTypeModel.Datum deletedObj = null;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipeLayout)
        public SwipeRevealLayout swipeLayout;
        @BindView(R.id.lable_textview)
        public TextView lable;
        @BindView(R.id.icon)
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.foreground_view)
        protected void OnRecyclerItemClick(View view) {
            // Any other fragment type makes the tap do nothing. The client screen receives the
            // whole Datum, while the portfolio screen receives only its list id.
            if (mFragment instanceof ClientListFragment) {
                ((ClientListFragment) mFragment).loadNextFragment(mFilterList.get(getAdapterPosition()));
            } else if (mFragment instanceof PortfolioListFragment) {
                ((PortfolioListFragment) mFragment).loadNextFragment(mFilterList.get(getAdapterPosition()).getListId());
            }
        }

        @OnClick(R.id.delete)
        protected void OnDeleteClick() {
            if (mFragment instanceof ClientListFragment) {
                ((ClientListFragment) mFragment).makeDeleteRequest(mFilterList.get(getAdapterPosition()).getListId(), getAdapterPosition());
                deletedObj = mFilterList.get(getAdapterPosition());
                Utility.getInstance().logging(getClass().getName(), "OnDeleteClick :: " + getAdapterPosition());
            } else if (mFragment instanceof PortfolioListFragment) {
                ((PortfolioListFragment) mFragment).makeDeleteRequest(mFilterList.get(getAdapterPosition()).getListId(), getAdapterPosition());
                deletedObj = mFilterList.get(getAdapterPosition());
                Utility.getInstance().logging(getClass().getName(), "OnDeleteClick :: " + getAdapterPosition());
            }
        }

        @OnClick(R.id.unsubscribe)
        protected void OnUnsubscribeClick() {
            if (mFragment instanceof ClientListFragment) {
                ((ClientListFragment) mFragment).makeUnsubscribeRequest(mFilterList.get(getAdapterPosition()), getAdapterPosition());
                deletedObj = mFilterList.get(getAdapterPosition());
                Utility.getInstance().logging(getClass().getName(), "OnUnsubscribeClick :: " + getAdapterPosition());
            } else if (mFragment instanceof PortfolioListFragment) {
                ((PortfolioListFragment) mFragment).makeUnsubscribeRequest(mFilterList.get(getAdapterPosition()), getAdapterPosition());
                deletedObj = mFilterList.get(getAdapterPosition());
                Utility.getInstance().logging(getClass().getName(), "OnUnsubscribeClick :: " + getAdapterPosition());
            }
        }
    }

    public PortfolioAdapter(Context context, List<ObjectTypeModel.Datum> objectArray, Fragment fragment) {
        this.mContext = context;
        this.mObjectList = objectArray;
        this.mFilterList = objectArray;
        mFragment = fragment;
        // With this set, opening one row's swipe closes any other open row.
        binderHelper.setOpenOnlyOne(true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image_text, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        ObjectTypeModel.Datum obj = mFilterList.get(position);

        // Binding by the list id keys the swipe state to the item. Two items with equal ids would
        // share one state.
        binderHelper.bind(holder.swipeLayout, obj.getListId().toString());

        // Any row that comes back open is closed with animation, so newly bound rows start closed.
        if (holder.swipeLayout.isOpened())
            holder.swipeLayout.close(true);

        holder.lable.setText(obj.getListName());
        // A null, empty or literal "null" picture name falls back to default_list.jpg. Both
        // branches build the URL from Constants.BASE_URL and the Images/Lists path.
        if (obj.getListPicture() != null &&
                !obj.getListPicture().equalsIgnoreCase("null") && !obj.getListPicture().isEmpty()) {
            Utility.getInstance().loadImageThumbnail(mContext, Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/Lists/" + obj.getListPicture(), holder.thumbnail, R.drawable.add_blue);

        } else {
            Utility.getInstance().loadImageThumbnail(mContext, Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/Lists/default_list.jpg", holder.thumbnail, R.drawable.add_blue);
        }
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    /**
     * Removes by position from the shown list, and by equality from the full list. Unfiltered: the
     * two are one list, so [A,B,C] minus position 1 gives [A,C], and the second remove finds
     * nothing. Filtered: shown [B] with full [A,B,C] and deletedObj B; both lose B.
     */
    public void removeItem(int position) {
        mFilterList.remove(position);
        mObjectList.remove(deletedObj);
        notifyItemRemoved(position);
    }

    /**
     * Inserts into mFilterList and, while the two lists differ, also into mObjectList before the
     * next shown item, or at its end when there is none.
     */
    public void restoreItem(ObjectTypeModel.Datum item, int position) {
        mFilterList.add(position, item);
        if (mObjectList != mFilterList) {
            // Example: the full list is [A,B,D] and the shown list becomes [B,C,D] after inserting
            // C at 1. The next shown item D is at index 2 in the full list, so C goes there,
            // giving [A,B,C,D].
            int next = position + 1 < mFilterList.size() ? mObjectList.indexOf(mFilterList.get(position + 1)) : -1;
            if (next >= 0) {
                mObjectList.add(next, item);
            } else {
                mObjectList.add(item);
            }
        }
        // Notifying a single insertion lets RecyclerView animate just that row instead of
        // rebinding everything.
        notifyItemInserted(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = null;
                // Any exception is printed, and the results built up to that point are returned.
                try {
                    filterResults = new FilterResults();

                    String charString = charSequence.toString();

                    if (mObjectList == null) {
                        mObjectList = new ArrayList<>(mFilterList); // saves the original data in mObjectList
                    }

                    if (charString == null || charString.length() == 0 || charString.isEmpty()) {

                        // set the Original result to return
                        filterResults.count = mObjectList.size();
                        filterResults.values = mObjectList;
                    } else {
                        // The query is lowercased once, before the loop. Each name is lowercased
                        // as it is compared.
                        charString = charString.toLowerCase();

                        ArrayList<ObjectTypeModel.Datum> matchValues = new ArrayList<>();

                        for (ObjectTypeModel.Datum dataitem : mObjectList) {
                            // Example: the query "Gro" becomes "gro" and matches "Growth Fund".
                            // Items with a null name never match a non-empty query.
                            if (dataitem.getListName() != null && dataitem.getListName().toLowerCase().contains(charString)) {
                                matchValues.add(dataitem);
                            }
                        }

                        // set the values to return
                        filterResults.count = matchValues.size();
                        filterResults.values = matchValues;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence,
                                          FilterResults filterResults) {
                // This runs on the main thread. After an empty query mFilterList is mObjectList
                // itself, so later removals and inserts change both lists at once.
                mFilterList = (ArrayList<ObjectTypeModel.Datum>) filterResults.values;
                notifyDataSetChanged();
            }

        };

    }

    /**
     * Returning the position as the view type gives every position its own type. RecyclerView then
     * reuses a recycled holder only for that same position.
     */
    @Override
    public int getItemViewType(int pos) {
        return pos;
    }

}
