// Stand-in for swipe-reveal-layout: a row whose main view (last child) slides left to reveal the secondary view (first child) at the right edge.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import java.util.function.Consumer;

public class SwipeRevealLayout extends FrameLayout {
    private boolean opened, lockDrag;
    private float downX;
    private Consumer<Boolean> onChange;

    public SwipeRevealLayout(Context context) { super(context); }

    public SwipeRevealLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    void setOnChange(Consumer<Boolean> c) { onChange = c; }

    public boolean isOpened() { return opened; }

    public boolean isClosed() { return !opened; }

    public void setLockDrag(boolean lock) { lockDrag = lock; }

    public void open(boolean animation) { slide(true, animation); }

    public void close(boolean animation) { slide(false, animation); }

    private View main() { return getChildAt(getChildCount() - 1); }

    private int revealWidth() { return getChildCount() < 2 ? 0 : getChildAt(0).getWidth(); }

    private void slide(boolean open, boolean animation) {
        boolean was = opened;
        opened = open;
        View m = main();
        if (m != null) {
            float x = open ? -revealWidth() : 0;
            if (animation) m.animate().translationX(x); else m.setTranslationX(x);
        }
        if (open != was && onChange != null) onChange.accept(open);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() < 2) return;
        View s = getChildAt(0);
        s.layout(r - l - s.getMeasuredWidth(), s.getTop(), r - l, s.getTop() + s.getMeasuredHeight());
        main().setClickable(true); // the main view takes the touches its children leave, so none reaches the secondary view under it
        main().setTranslationX(opened ? -revealWidth() : 0);
    }

    @Override
    public boolean canScrollHorizontally(int direction) { // a pager asks the row under the finger before it takes a drag: one that opens (left) or closes (right) the row is the row's
        return !lockDrag && getChildCount() > 1 && (direction > 0 ? !opened : opened);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downX = e.getX();
        boolean drag = !lockDrag && e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(e.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (drag && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true); // the row's parents (a pager, a list) leave the rest of this drag to it
        return drag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lockDrag || main() == null) return super.onTouchEvent(e);
        float dx = e.getX() - downX, start = opened ? -revealWidth() : 0;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: downX = e.getX(); return true;
            case MotionEvent.ACTION_MOVE: main().setTranslationX(Math.max(-revealWidth(), Math.min(0, start + dx))); return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: slide(main().getTranslationX() < -revealWidth() / 2f, true); return true;
        }
        return true;
    }
}
