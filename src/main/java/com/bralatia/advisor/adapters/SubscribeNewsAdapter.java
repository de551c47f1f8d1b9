/*
 * Shows a searchable list of strings, each with a checkbox, and records which strings are checked.
 * mObjectList holds the full list and mFilterList holds the rows on screen. getFilter replaces
 * mFilterList with the case-insensitive matches and refreshes the view. Checked state is kept in
 * subscribeModel by string value, not by position, so choices survive filtering: the holder's
 * click handler adds or removes the row's string, and onBindViewHolder restores each box from the
 * set.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralatia.advisor.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SubscribeNewsAdapter extends RecyclerView.Adapter<SubscribeNewsAdapter.MyViewHolder> implements Filterable {


    private Context mContext;
    private Fragment mFragment;
    /**
     * Public set of checked strings. A string checked twice is stored once, and equal strings in
     * different rows share one checked state.
     */
    public HashSet<String> subscribeModel;
    private List<String> mObjectList;
    private List<String> mFilterList;


    public SubscribeNewsAdapter(Context mContext, List<String> clientList, Fragment mFragment) {
        subscribeModel = new HashSet<String>();
        this.mContext = mContext;
        this.mObjectList = clientList;
        // Both lists start as the same object. Filtering later points mFilterList at a new list or
        // back at mObjectList.
        this.mFilterList = clientList;
        this.mFragment = mFragment;
    }

    @Override
    public SubscribeNewsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_subscribe_news_text, parent, false);

        return new SubscribeNewsAdapter.MyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull final SubscribeNewsAdapter.MyViewHolder holder, final int position) {

        String tc = mFilterList.get(position);
        holder.lable.setText(tc);
        // Checked state is set on every bind, so a recycled checkbox never shows another row's
        // state.
        holder.rowSelectionBox.setChecked(subscribeModel.contains(tc));
    }


    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            //Automatic on background thread
            @Override
            protected FilterResults performFiltering(CharSequence searchString) {
                FilterResults oReturn = null;

                try {
                    oReturn = new FilterResults();
                    String sString = searchString.toString();

                    // Rebuilds the full list from the shown rows if it is null.
                    if (mObjectList == null)
                        mObjectList = new ArrayList<>(mFilterList);

                    // An empty query returns the full list object itself, not a copy.
                    if (sString == null || sString.length() == 0 || sString.isEmpty()) { //No search name, return original list

                        oReturn.count = mObjectList.size();
                        oReturn.values = mObjectList;


                    } else {
                        //Case-insensitive substring match against the full list
                        List<String> newList = new ArrayList<>();

                        for (String item : mObjectList) {

                            // Both sides are lowercased, so the query "bo" matches both "Bond
                            // news" and "Eurobond".
                            if ((item.toLowerCase()).contains(sString.toLowerCase())) {

                                newList.add(item);

                            }

                        }

                        oReturn.count = newList.size();
                        oReturn.values = newList;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return oReturn;
            }

            //Automatic on UI thread
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread; swaps in the filtered rows and redraws every row.
                mFilterList = (ArrayList<String>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lable_textview)
        public TextView lable;
        @BindView(R.id.selectable)
        public CheckBox rowSelectionBox;

        /**
         * getLayoutPosition picks the string from mFilterList, so the clicked row maps to the list
         * currently on screen.
         */
        @OnClick(R.id.selectable)
        protected void onCheckboxClick(View mView) {
            CheckBox mRadioButton = (CheckBox) mView;
            if (mRadioButton.isChecked()) {
                subscribeModel.add(mFilterList.get(getLayoutPosition()));
            } else {
                subscribeModel.remove(mFilterList.get(getLayoutPosition()));
            }
        }

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }
}
