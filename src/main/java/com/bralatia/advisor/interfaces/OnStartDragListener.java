/*
 * Notified with the RecyclerView row whose drag is being started.
 */
package com.bralatia.advisor.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
