/*
 * Lists sort options for a ListView-style dialog and marks the option in force with an up or down
 * arrow. items holds the displayed labels and valueArray holds the parallel keys. sortRefMap turns
 * a key into the sort name that is compared with sortedName. setSortedName and setSortType change
 * that state, and getSelectedPosition reports the row last found to match while rows were drawn.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.bralatia.advisor.R;
import com.bralatia.advisor.utils.GlobalClass;

import java.util.HashMap;

public class SortByAdapter extends BaseAdapter{
    private Context context;
    private String[] items;
    /**
     * Starts at 0 and changes only inside getView when a matching row is drawn, so it reflects the
     * match only after that row has been rendered.
     */
    private int selectedPosition = 0;
    private String sortedName;
    private int sortType;
    private String[] valueArray;
    private HashMap<String, String> sortRefMap;
    public SortByAdapter(Context context, String[] items, String[] valueArray, String sortedBy, int sortType,
                         HashMap<String, String> sortRef) {
        this.context = context;
        this.items = items;
        sortedName = sortedBy;
        this.sortType = sortType;
        this.valueArray = valueArray;
        this.sortRefMap = sortRef;

    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // convertView is reused when given, so every path below sets the arrow's visibility to
        // clear whatever a previous row left.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.row_sortdialog, viewGroup, false);
        }
        TextView sortTV = (TextView) convertView.findViewById(R.id.lable);
        ImageView orderIV = (ImageView) convertView.findViewById(R.id.order);

        sortTV.setText(items[position]);
        // A bgColor of 0 skips tinting.
        if(GlobalClass.bgColor != 0) {
            DrawableCompat.setTint(orderIV.getDrawable(),
                    GlobalClass.bgColor);
        }
        if (sortedName != null) {
            // Case-insensitive match between the current sort name and the name mapped from this
            // row's key. If the key is absent from sortRefMap, the lookup gives null and the row
            // does not match.
            if (sortedName.equalsIgnoreCase(sortRefMap.get(valueArray[position]))) {
                selectedPosition = position;
                orderIV.setVisibility(View.VISIBLE);
                // sortType 1 shows the up arrow; any other value shows the down arrow.
                if(sortType == 1){
                    orderIV.setImageResource(R.drawable.ic_arrow_up);
                }else {
                    orderIV.setImageResource(R.drawable.ic_arrow_down);
                }
                // Tinted again because setImageResource replaced the drawable that was tinted
                // above.
                if(GlobalClass.bgColor != 0) {
                    DrawableCompat.setTint(orderIV.getDrawable(),
                            GlobalClass.bgColor);
                }
            } else {
                orderIV.setVisibility(View.GONE);
            }

        } else {
            orderIV.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setSortedName(String sortedName){
        this.sortedName = sortedName;
    }
    public void setSortType(int sortType){
        this.sortType = sortType;
    }
    public int getSelectedPosition(){
        return selectedPosition;
    }

}
