// Stand-in for the ccp GThumb: a round thumbnail showing a person's initials on a single colour.
package com.hbb20;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GThumb extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int monoColor = Color.GRAY;
    private String initials = "";

    public GThumb(Context context) { super(context); }

    public GThumb(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Ignores imageUrl and always shows initials, while the library shows the image from the URL
     * when one loads.
     */
    public void loadThumbForName(String imageUrl, String firstName, String lastName) {
        initials = initial(firstName) + initial(lastName);
        invalidate();
    }

    public String getInitials() { return initials; }

    public void setMonoColor(int color) { monoColor = color; invalidate(); }

    private static String initial(String s) { return s == null || s.trim().isEmpty() ? "" : s.trim().substring(0, 1).toUpperCase(); }

    @Override
    protected void onDraw(Canvas c) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(monoColor);
        c.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(r * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        c.drawText(initials, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
