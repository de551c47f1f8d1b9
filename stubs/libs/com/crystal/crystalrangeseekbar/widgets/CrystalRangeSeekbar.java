// Stand-in for CrystalRangeSeekbar: a bar with two thumbs selecting a sub-range of [min, max].
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private static final float THUMB = 24;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0, max = 100, selectedMin = 0, selectedMax = 100;
    private int leftThumbColor = Color.GRAY, rightThumbColor = Color.GRAY, barColor = Color.LTGRAY;
    private boolean draggingLeft;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) { super(context); }

    /**
     * Attributes go only to View here; the library's bar also reads its range and colours from
     * them.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener l) { listener = l; }

    public void setLeftThumbColor(int c) { leftThumbColor = c; invalidate(); }

    public void setRightThumbColor(int c) { rightThumbColor = c; invalidate(); }

    public void setBarColor(int c) { barColor = c; invalidate(); }

    public void setMinValue(float v) { min = v; selectedMin = v; selectedMax = Math.max(selectedMax, v); changed(); }

    public void setMaxValue(float v) { max = v; selectedMax = v; selectedMin = Math.min(selectedMin, v); changed(); }

    public Number getSelectedMinValue() { return selectedMin; }

    public Number getSelectedMaxValue() { return selectedMax; }

    private void changed() {
        invalidate();
        if (listener != null) listener.valueChanged(selectedMin, selectedMax);
    }

    private float toX(float v) { return THUMB + (max > min ? (v - min) / (max - min) : 0) * (getWidth() - 2 * THUMB); }

    private float toValue(float x) { return min + Math.max(0, Math.min(1, (x - THUMB) / Math.max(1, getWidth() - 2 * THUMB))) * (max - min); }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float v = toValue(e.getX());
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) draggingLeft = Math.abs(v - selectedMin) <= Math.abs(v - selectedMax);
        if (draggingLeft) selectedMin = Math.min(v, selectedMax); else selectedMax = Math.max(v, selectedMin);
        changed();
        return true;
    }

    @Override
    protected void onDraw(Canvas c) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(THUMB / 3);
        paint.setColor(Color.LTGRAY);
        c.drawLine(THUMB, y, getWidth() - THUMB, y, paint);
        paint.setColor(barColor);
        c.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
        paint.setColor(leftThumbColor);
        c.drawCircle(toX(selectedMin), y, THUMB / 2, paint);
        paint.setColor(rightThumbColor);
        c.drawCircle(toX(selectedMax), y, THUMB / 2, paint);
    }
}
