// Stand-in for KProgressHUD: a modal dialog showing a spinning progress indicator.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class KProgressHUD {
    private final Dialog dialog;
    private Style style;
    private int animationSpeed = 1;

    public enum Style { SPIN_INDETERMINATE }

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static KProgressHUD create(Context context) { return new KProgressHUD(context); }

    public KProgressHUD setStyle(Style s) { style = s; return this; }

    /**
     * Only stored here, like the style; the library uses it to scale the spinner's speed.
     */
    public KProgressHUD setAnimationSpeed(int speed) { animationSpeed = speed; return this; }

    public KProgressHUD show() { dialog.show(); return this; }

    public void dismiss() { if (dialog.isShowing()) dialog.dismiss(); }
}
