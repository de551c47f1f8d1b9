/*
 * Shows attachments as swipeable rows, each with a label, a type icon and a delete action, and
 * narrows them by file name through a Filter. dataArray holds the full list and mFilterList holds
 * the rows shown. Both start as the same list object, and an empty query makes them the same
 * object again. Row taps and delete taps go to the ClickListener, with the item or its current
 * adapter position.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.bralatia.advisor.R;
import com.bralatia.advisor.requestmodels.Attachment;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

import java.util.ArrayList;

public class PortfolioActivityAttachmentsAdapter extends RecyclerView.Adapter implements Filterable {

    private ArrayList<Attachment> dataArray;
    private ClickListener clickListener;
    public ArrayList<Attachment> mFilterList;
    private Context mContext;
    private View lastChecked;
    public int selectedPosition = -1;

    public PortfolioActivityAttachmentsAdapter(Context context, ArrayList<Attachment> dataArray, ClickListener clickListener) {
        this.clickListener = clickListener;
        this.mContext = context;
        this.dataArray = dataArray;
        // The two fields share one list object here, so while no filter is applied, removing from
        // mFilterList also removes from dataArray.
        mFilterList = dataArray;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image_text, parent, false);
        return new MyPortfolioHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final MyPortfolioHolder viewHolder = (MyPortfolioHolder) holder;

        viewHolder.lable.setText(mFilterList.get(position).getAttachment());
        viewHolder.unSubscribeTextView.setVisibility(View.GONE);

        // A bgColor of 0 leaves the layout's own background in place; any other value is applied
        // to every bound row.
        if (GlobalClass.bgColor != 0)
            viewHolder.llBg.setBackgroundColor(GlobalClass.bgColor);

        // The match is a case-insensitive substring test. For example, "Memo.M4A" gets the audio
        // icon and "scan.jpg" gets the image icon. A null file name leaves the icon as it is.
        if (mFilterList.get(position).getFileName() != null) {
            if (mFilterList.get(position).getFileName().toLowerCase().contains("m4a"))
                viewHolder.icon.setImageResource(R.drawable.attachment_mp4_icon);
            else
                viewHolder.icon.setImageResource(R.drawable.attachment_image_icon);
        }

        viewHolder.foreground_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than captured at bind time, so it
                // follows any rows that moved or were removed since this row was bound.
                clickListener.onItemClick(mFilterList.get(viewHolder.getAdapterPosition()));
            }
        });

        // This replaces the listener the view binding installed on the delete view, because a view
        // keeps only one click listener. After binding, delete taps therefore reach
        // ClickListener.onDelete.
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onDelete(viewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<Attachment> resultList;

                if (charString.isEmpty()) {
                    // An empty query returns dataArray itself, not a copy, which re-links the
                    // shown list to the full list.
                    resultList = dataArray;
                } else {
                    ArrayList<Attachment> filteredList = new ArrayList<>();
                    for (Attachment item : dataArray) {
                        // Both sides are lowercased, so the query "PNG" matches "photo.png". Items
                        // with a null file name never match a non-empty query.
                        if (item.getFileName() != null && item.getFileName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(item);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter delivers results on the main thread, so swapping the list and refreshing
                // the adapter here does not race with binding.
                mFilterList = (ArrayList<Attachment>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Implemented by the screen that owns the adapter. onItemClick receives the Attachment object,
     * and onDelete receives only its position in the shown list.
     */
    public interface ClickListener {
        void onItemClick(Attachment obj);

        void onDelete(int position);
    }

    public class MyPortfolioHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lable_textview)
        public TextView lable;
        @BindView(R.id.icon)
        public ImageView icon;
        @BindView(R.id.swipeLayout)
        public SwipeRevealLayout swipeLayout;
        @BindView(R.id.unsubscribe)
        protected TextView unSubscribeTextView;
        @BindView(R.id.llBg)
        protected LinearLayout llBg;
        @BindView(R.id.foreground_view)
        protected FrameLayout foreground_view;
        @BindView(R.id.delete)
        protected TextView delete;

        public MyPortfolioHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Removes the row at its current position from the shown list and redraws the whole list.
         * Without a filter, that also drops the item from dataArray.
         */
        @OnClick(R.id.delete)
        protected void OnDeleteClick() {
            mFilterList.remove(getAdapterPosition());
            notifyDataSetChanged();
            Utility.getInstance().logging(getClass().getName(), "OnDeleteClick :: " + getAdapterPosition());
        }
    }
}
