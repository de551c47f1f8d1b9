// Stand-in for ShinobiCharts: drawing helpers.
package com.shinobicontrols.charts;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class ChartUtils {
    private ChartUtils() { }

    public static void drawText(Canvas canvas, String text, int x, int y, Paint paint) {
        if (text == null) return;
        String[] lines = text.split("\n");
        float h = paint.getFontSpacing(), top = y - h * (lines.length - 1) / 2;
        for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], x - paint.measureText(lines[i]) / 2, top + i * h, paint);
    }
}
