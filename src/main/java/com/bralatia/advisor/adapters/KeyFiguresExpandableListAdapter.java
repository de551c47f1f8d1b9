/*
 * Backs an expandable list whose groups are the given title strings and whose children are the
 * `KeyFiguresModel.Datum` items that the map holds under each title. Group order and count come
 * only from the title array. Each title is a key into the map, so every title must have an entry,
 * or `getChild` and `getChildrenCount` throw a NullPointerException. Group rows show the title.
 * Child rows show a 1-based number with the short label, and a percent value whose color depends
 * on the item's reporting widget id. Both row views reuse `convertView` when the list offers one.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bralatia.advisor.R;
import com.bralatia.advisor.models.KeyFiguresModel;
import com.bralatia.advisor.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

public class KeyFiguresExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private HashMap<String, ArrayList<KeyFiguresModel.Datum>> keyFiguresMap;
    private String[] expandableListTitle;

    public KeyFiguresExpandableListAdapter(Context context, String[] expandableListTitle, HashMap<String, ArrayList<KeyFiguresModel.Datum>> keyFigureData) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.keyFiguresMap = keyFigureData;
    }


    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // Resolves the group's title first, then indexes that title's child list by the child
        // position.
        return this.keyFiguresMap.get(this.expandableListTitle[listPosition]).get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // Child ids are positions within one group, so they repeat across groups; `hasStableIds`
        // returns false to match.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final KeyFiguresModel.Datum expandedListText = (KeyFiguresModel.Datum) getChild(listPosition, expandedListPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with no parent means the list supplies the row's layout params instead of
            // the layout's root.
            convertView = layoutInflater.inflate(R.layout.row_text_text, null);
        }

        // Numbering starts at 1, so the child at position 0 is labelled "1." followed by its short
        // label.
        int serialNumber = expandedListPosition + 1;

        TextView keyFigure = (TextView) convertView
                .findViewById(R.id.lable);
        TextView value = (TextView) convertView
                .findViewById(R.id.value);

        keyFigure.setText(serialNumber + "." + expandedListText.getWidgetLabelShort());

        // If widget id is 2 then it is a percent of numeric value
        if (expandedListText.getReportingWidgetId() == 2 && expandedListText.getWidgetPercent() != null) {
            value.setText(Utility.getInstance().getDecimalPlacesData((Double) expandedListText.getWidgetPercent(), 2) + " %");
            value.setTextColor(context.getResources().getColor(R.color.bg_color));
        }
        //If widget id is 24 then its growth value of that particular key figure
        else if (expandedListText.getReportingWidgetId() == 24 && expandedListText.getWidgetValue() != null && expandedListText.getWidgetValue() != 0.0) {
            // Values are formatted with 2 as the decimal places argument, and " %" is appended.
            value.setText(Utility.getInstance().getDecimalPlacesData(expandedListText.getWidgetValue(), 2) + " %");
            value.setTextColor(context.getResources().getColor(R.color.common_green_color));
        }
        // If widget id is 25 then its growth value of that particular key figure
        else if (expandedListText.getReportingWidgetId() == 25 && expandedListText.getWidgetValue() != null && expandedListText.getWidgetValue() != 0.0) {
            value.setText(Utility.getInstance().getDecimalPlacesData(expandedListText.getWidgetValue(), 2) + " %");
            value.setTextColor(context.getResources().getColor(R.color.common_red_color));
        } else {
            // Any other widget id, or a value that failed the checks above, leaves the value blank
            // so a reused row does not show an old figure.
            value.setText("");
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        return this.keyFiguresMap.get(this.expandableListTitle[listPosition])
                .size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.expandableListTitle[listPosition];
    }

    @Override
    public int getGroupCount() {

        // Map entries whose key is not in the title array are never shown.
        return this.expandableListTitle.length;
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String listTitle =(String) getGroup(listPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group, null);
        }
        TextView listTitleTextView = (TextView) convertView
                .findViewById(R.id.expanlist_title);

        listTitleTextView.setText(listTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        // Every child reports itself selectable, so the list can deliver child clicks for any row.
        return true;
    }
}
