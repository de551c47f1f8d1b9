/*
 * Lists TypeModel entries in a filterable RecyclerView and reports taps by adapter position
 * through OnClickListener. dataArray keeps the full list and mFilterList the list shown. Both
 * start as the same list. Filtering then sets mFilterList either back to dataArray or to a new
 * list of matches. Positions passed to onItemClick index mFilterList, so once a filter has run,
 * callers must read items from the public mFilterList.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralatia.advisor.R;
import com.bralatia.advisor.models.TypeModel;

import java.util.ArrayList;

/**
 * Adapter class for Portfolio Activity fragment
 */
public class PortfolioActivityAdapter extends RecyclerView.Adapter<PortfolioActivityAdapter.ViewHolder> implements Filterable {


    private Context mContext;
    private ArrayList<TypeModel> dataArray; // Original Data Array
    public ArrayList<TypeModel> mFilterList; // Selectable Data array


    protected OnClickListener onClickListener;

    public PortfolioActivityAdapter(Context context, ArrayList<TypeModel> objectArray, OnClickListener clickListener) {
        this.mContext = context;
        this.onClickListener = clickListener;
        this.dataArray = objectArray;
        this.mFilterList = objectArray;
    }

    @Override
    public PortfolioActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PortfolioActivityAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_text_checkbox, parent, false));
    }

    @Override
    public void onBindViewHolder(PortfolioActivityAdapter.ViewHolder holder, final int position) {
        // Only the exact names "IN" and "OUT" get the fixed labels. Other names show "description
        // | name": description "Dividend" with name "DIV" gives "Dividend | DIV". A null or empty
        // description shows the name alone.
        if (mFilterList.get(position).getName().equals("IN")) {
            holder.tvLabel.setText("Deposits");
        } else if (mFilterList.get(position).getName().equals("OUT")) {
            holder.tvLabel.setText("Withdrawal");
        } else {

            if (mFilterList.get(position).getDescription() != null && !mFilterList.get(position).getDescription().isEmpty()) {
                holder.tvLabel.setText(mFilterList.get(position).getDescription() + " | " + mFilterList.get(position).getName());
            } else {
                holder.tvLabel.setText(mFilterList.get(position).getName());
            }
        }

        // The position is read when the tap happens rather than captured at bind time, so it stays
        // correct after items move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }


    @Override
    public int getItemCount() {
        return mFilterList.size();
    }


    public interface OnClickListener {
        void onItemClick(int position);
    }


    /**
     * Filters the items by name, case-insensitively.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<TypeModel> result;

                // An empty query returns the full original list.
                if (charString.isEmpty()) {
                    result = dataArray;
                } else {

                    ArrayList<TypeModel> filteredList = new ArrayList<>();
                    for (TypeModel row : dataArray) {
                        // The query is matched as a case-insensitive substring of the name only.
                        // "in" matches "IN" and "Margin", but "dep" does not match the row
                        // labelled "Deposits", because that row's name is "IN".
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }

                // Filter runs performFiltering on a worker thread and publishResults on the UI
                // thread, so mFilterList changes only on the UI thread.
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering always stores an ArrayList<TypeModel> in
                // values.
                mFilterList = (ArrayList<TypeModel>) filterResults.values;
                // A full refresh is used because a filter can change any number of rows.
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvLabel;

        public ViewHolder(View v) {
            super(v);
            // This holder looks up its view directly rather than through ButterKnife.
            tvLabel = v.findViewById(R.id.tvLabel);
        }
    }


}
