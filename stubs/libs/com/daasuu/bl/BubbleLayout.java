// Stand-in for BubbleLayout: a frame drawn as a rounded bubble with an arrow on one side.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    /**
     * Arrow size and corner radius are fixed here and the fill is set to white in the constructor,
     * while the library reads these and the bubble colour from layout attributes.
     */
    private static final float ARROW = 24, RADIUS = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrowDirection arrowDirection = ArrowDirection.LEFT;
    private float arrowPosition = 2 * ARROW;
    private final int[] base = new int[4];

    public BubbleLayout(Context context) { this(context, null); }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
        base[0] = getPaddingLeft(); base[1] = getPaddingTop(); base[2] = getPaddingRight(); base[3] = getPaddingBottom();
        pad();
    }

    public void setArrowDirection(ArrowDirection d) { arrowDirection = d; pad(); }

    public void setArrowPosition(float p) { arrowPosition = p; invalidate(); }

    private void pad() {
        int a = (int) ARROW;
        setPadding(base[0] + (arrowDirection == ArrowDirection.LEFT ? a : 0), base[1] + (arrowDirection == ArrowDirection.TOP ? a : 0),
                base[2] + (arrowDirection == ArrowDirection.RIGHT ? a : 0), base[3] + (arrowDirection == ArrowDirection.BOTTOM ? a : 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas c) {
        float w = getWidth(), h = getHeight(), a = ARROW, p = arrowPosition;
        RectF box = new RectF(getPaddingLeft() - base[0], getPaddingTop() - base[1], w - getPaddingRight() + base[2], h - getPaddingBottom() + base[3]);
        Path path = new Path();
        path.addRoundRect(box, RADIUS, RADIUS, Path.Direction.CW);
        switch (arrowDirection) {
            case LEFT: path.moveTo(box.left, p - a / 2); path.lineTo(0, p); path.lineTo(box.left, p + a / 2); break;
            case RIGHT: path.moveTo(box.right, p - a / 2); path.lineTo(w, p); path.lineTo(box.right, p + a / 2); break;
            case TOP: path.moveTo(p - a / 2, box.top); path.lineTo(p, 0); path.lineTo(p + a / 2, box.top); break;
            case BOTTOM: path.moveTo(p - a / 2, box.bottom); path.lineTo(p, h); path.lineTo(p + a / 2, box.bottom); break;
        }
        path.close();
        c.drawPath(path, paint);
        super.onDraw(c);
    }
}
