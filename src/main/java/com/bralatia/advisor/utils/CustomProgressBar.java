/*
 * Paints coloured segments on a seek bar, sized from the items and max given to initData, and then
 * lets the seek bar draw over them.
 */
package com.bralatia.advisor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.bralatia.advisor.models.ProgressItem;

import java.util.ArrayList;

/**
 * A bar drawn as coloured segments, each as wide as its share of max.
 */
public class CustomProgressBar extends AppCompatSeekBar {
    private final Paint paint = new Paint();
    private ArrayList<ProgressItem> mProgressItemsList;
    private int mMax;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(ArrayList<ProgressItem> progressItemsList, int max) {
        mProgressItemsList = progressItemsList;
        mMax = max;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // With no data, or a max of 0 or less, only the plain seek bar is drawn; this also avoids
        // dividing by zero.
        if (mProgressItemsList != null && mMax > 0) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            float left = getPaddingLeft();
            for (ProgressItem item : mProgressItemsList) {
                // Example: 200 px between the paddings, max 100, and items of 30 and 70 give
                // segments 60 px and 140 px wide, laid left to right.
                float right = left + width * item.progressItemPercentage / mMax;
                paint.setColor(item.color);
                canvas.drawRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom(), paint);
                left = right;
            }
        }
        // Called last, so the seek bar's own track and thumb appear on top of the segments.
        super.onDraw(canvas);
    }
}
