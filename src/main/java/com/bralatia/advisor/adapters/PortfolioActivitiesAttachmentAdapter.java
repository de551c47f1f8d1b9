/*
 * Binds attachment records to swipe-reveal rows. Each row shows the attachment name and an icon
 * picked from the file extension, on a background tinted with GlobalClass.bgColor when that is
 * set. Tapping the foreground passes the record to the host's reportDownload, which casts
 * mFragment to PortfolioActivitiesAttachmentViewFragment. deletedObj links OnDeleteClick to
 * removeItem: the click records the item, and removeItem later removes that same object.
 * removeItem therefore depends on a delete click having run first.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.bralatia.advisor.R;
import com.bralatia.advisor.models.ActivityAttachmentModel;
import com.bralatia.advisor.ui.fragments.PortfolioActivitiesAttachmentViewFragment;
import com.bralatia.advisor.ui.fragments.PortfolioListFragment;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

import java.util.List;

/**
 * Lists activity attachments in swipe-to-reveal rows, locked closed. Opening an attachment goes to
 * the hosting fragment.
 */
public class PortfolioActivitiesAttachmentAdapter extends RecyclerView.Adapter<PortfolioActivitiesAttachmentAdapter.MyViewHolder> {

    private Context mContext;
    private List<ActivityAttachmentModel.Datum> mObjectList;
    /**
     * ViewBinderHelper records open or closed state by key, so a row's swipe state follows its
     * record rather than the reused view.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    private Fragment mFragment;
    /**
     * Stays null until OnDeleteClick sets it. removeItem reads it.
     */
    private ActivityAttachmentModel.Datum deletedObj = null;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lable_textview) public TextView lable;
        @BindView(R.id.thumbnail) public ImageView thumbnail;
        @BindView(R.id.icon_rl) public RelativeLayout iconRl;
        @BindView(R.id.swipeLayout) public SwipeRevealLayout swipeLayout;

        /**
         * The host is the attachment viewer (PortfolioActivitiesAttachmentViewFragment), which
         * opens attachments and has no delete: onBindViewHolder locks each row closed, so this
         * Delete is never shown.
         */
        @OnClick(R.id.delete)
        protected void OnDeleteClick(){
            ((PortfolioListFragment)mFragment).makeDeleteRequest(mObjectList.get(getAdapterPosition()).getRecordId(), getAdapterPosition());
            // The object is stored so that removeItem can remove it by value. The position may
            // have shifted by the time removeItem runs.
            deletedObj = mObjectList.get(getAdapterPosition());
            Utility.getInstance().logging(getClass().getName(), "OnDeleteClick :: "+getAdapterPosition());

        }

        @OnClick(R.id.foreground_view)
        protected void loadNextFragment(){
            ((PortfolioActivitiesAttachmentViewFragment)mFragment).reportDownload(mObjectList.get(getAdapterPosition()));
            Utility.getInstance().logging(getClass().getName(), "Load Next Fragment :: "+getAdapterPosition());
        }

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public PortfolioActivitiesAttachmentAdapter(Context context, List<ActivityAttachmentModel.Datum> objectList, Fragment mFragment) {
        this.mContext = context;
        this.mObjectList = objectList;
        this.mFragment = mFragment;


        // show only one item opened at a time
        binderHelper.setOpenOnlyOne(true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_image_text_attachment, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ActivityAttachmentModel.Datum attachmentItem = mObjectList.get(position);
        // The key is the record id as a string, so rows that share a record id also share open
        // state.
        binderHelper.bind(holder.swipeLayout, attachmentItem.getRecordId().toString());
        // Set on every bind, because a reused layout would otherwise keep the setting from its
        // earlier row.
        holder.swipeLayout.setLockDrag(true);
        String name = attachmentItem.getAttachment();
        // A name equal to "null" in any case counts as missing. In that case the label is cleared
        // and the picture icon is used.
        if (name != null && !name.equalsIgnoreCase("null") && !name.isEmpty()) {
            holder.lable.setText(name);
            // The extension includes the dot. For "report.final.PDF" the last dot gives ".PDF",
            // which matches ".pdf" ignoring case and selects ic_pdf.
            int lastIndex = name.lastIndexOf(".");
            String ext = "";
            if (lastIndex != -1) {
                ext = name.substring(lastIndex);
            } else {
                // If the name has no dot, the file name supplies the extension. For the name
                // "Statement" with the file "stmt.docx", ext is ".docx" and the icon is ic_word.
                // If neither has a dot, ext stays "" and the final else selects ic_picture.
                lastIndex = attachmentItem.getFileName().lastIndexOf(".");
                if (lastIndex != -1) {
                    ext = attachmentItem.getFileName().substring(lastIndex);
                }
            }
            // A value of 0 means no color has been set, and the layout's background is left alone.
            if (GlobalClass.bgColor != 0) {
                holder.iconRl.setBackgroundColor(GlobalClass.bgColor);
            }

            // The checks run in order, and the first matching branch chooses the icon. Extensions
            // that match no branch get ic_picture.
            if (ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase(".png") || ext.equalsIgnoreCase(".gif")) {
                holder.thumbnail.setImageResource(R.drawable.ic_picture);
            } else if (ext.equalsIgnoreCase(".pdf")) {
                holder.thumbnail.setImageResource(R.drawable.ic_pdf);
            } else if (ext.equalsIgnoreCase(".mp4p") || ext.equalsIgnoreCase(".mp3") || ext.equalsIgnoreCase(".wav") || ext.equalsIgnoreCase(".wma") || ext.equalsIgnoreCase(".m4a")) {
                holder.thumbnail.setImageResource(R.drawable.ic_audio);
            } else if (ext.equalsIgnoreCase(".doc") || ext.equalsIgnoreCase(".docx") || ext.equalsIgnoreCase(".dotx")) {
                holder.thumbnail.setImageResource(R.drawable.ic_word);
            } else if (ext.equalsIgnoreCase(".mkv") || ext.equalsIgnoreCase(".mov") || ext.equalsIgnoreCase(".mp4") || ext.equalsIgnoreCase(".mpeg") || ext.equalsIgnoreCase(".flv") || ext.equalsIgnoreCase(".pptx") || ext.equalsIgnoreCase(".m4v")) {
                holder.thumbnail.setImageResource(R.drawable.ic_video_white);
            } else {
                holder.thumbnail.setImageResource(R.drawable.ic_picture);
            }
        } else {
            holder.lable.setText("");
            // The icon is reset here as well, so a reused row does not show the previous item's
            // file type.
            holder.thumbnail.setImageResource(R.drawable.ic_picture);
        }
    }

    @Override
    public int getItemCount() {
        return mObjectList.size();
    }

    public void removeItem(int position){
        // The list is searched for deletedObj using List.remove(Object), so the position argument
        // drives only the removal animation.
        mObjectList.remove(deletedObj);
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
    }

    public void restoreItem(ActivityAttachmentModel.Datum object, int position){
        // List.add(int, E) throws IndexOutOfBoundsException unless position is between 0 and size
        // inclusive.
        mObjectList.add(position, object);
        // notify item added by position
        notifyItemInserted(position);
    }
}
