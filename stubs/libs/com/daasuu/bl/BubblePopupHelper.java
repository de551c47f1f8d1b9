// Stand-in for BubbleLayout: wraps a bubble in a popup window that closes on an outside touch.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public final class BubblePopupHelper {
    private BubblePopupHelper() { }

    public static PopupWindow create(Context context, BubbleLayout bubble) {
        PopupWindow w = new PopupWindow(context);
        w.setContentView(bubble);
        w.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        w.setOutsideTouchable(true);
        return w;
    }
}
