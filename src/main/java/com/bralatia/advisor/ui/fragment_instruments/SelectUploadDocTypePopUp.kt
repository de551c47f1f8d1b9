/*
 * Shows a bottom-anchored chooser popup with camera, gallery, document and cancel options, and
 * dims the anchor's root view while it is open. show() inflates the layout and dims the root
 * through its overlay. It then builds a separate focusable inner PopupWindow, which is the one
 * actually displayed, and routes the option taps to onClick. Camera and gallery taps go to
 * callback before dismissing, while cancel only dismisses. dismiss() removes the dim and closes
 * the inner window, and it relies on show() having set viewGroup and popupWindow first.
 */
package com.bralatia.advisor.ui.fragment_instruments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.bralatia.advisor.R
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils

class SelectUploadDocTypePopUp(private val mContext: Context) : PopupWindow(mContext),
    View.OnClickListener {

    /**
     * The inner window that is shown; since it is lateinit, calling dismiss() before show()
     * throws.
     */
    lateinit var popupWindow: PopupWindow

    /**
     * Receives the tapped camera or gallery view itself, so a listener can tell them apart by its
     * id.
     */
    var callback: View.OnClickListener? = null
    /**
     * Remembers the root that was dimmed, so dismiss() clears the overlay on the same view.
     */
    var viewGroup: ViewGroup? = null

    fun show(anchor: View?) {
        // Inflate the popup layout
        val inflater = LayoutInflater.from(mContext)

        val popUpView = inflater.inflate(R.layout.select_upload_doc_popup_frag, null)
        // The non-null cast means anchor must not be null.
        viewGroup = anchor?.rootView as ViewGroup

        // A dim amount of 0.4 gives a black layer with alpha (255 * 0.4).toInt() = 102.
        applyDim(viewGroup!!, 0.4f)

        isOutsideTouchable = false


        // Set BackgroundDrawable
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Set width, height (int)
        height = WindowManager.LayoutParams.MATCH_PARENT


        val displayWidth = AdvisorPrefManager.getDisplayWidth(popUpView.context).toFloat()

        // The stored display width minus 40 is converted with dpToPx; for example, 400 becomes
        // dpToPx(360).
        width = AppUtils.dpToPx(displayWidth.toInt() - 40)

        // Set popUpView (View)
        contentView = popUpView
        // Create PopupWindow
        popupWindow = PopupWindow(
            popUpView, width, LinearLayout.LayoutParams.WRAP_CONTENT, true
        )
        // Together these let the keyboard open over the popup and resize its content instead of
        // covering it.
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        popupWindow.isFocusable = true
        // Show the Popup Window on the anchor view

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAtLocation(
                anchor,
                Gravity.BOTTOM,
                0, 0
            )
        } else {
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
        }

        val camera = popUpView.findViewById<TextView>(R.id.camera)
        val gallery = popUpView.findViewById<TextView>(R.id.gallery)
        val document = popUpView.findViewById<TextView>(R.id.document)
        val cancelButton = popUpView.findViewById<TextView>(R.id.cancel_button)
        camera.setOnClickListener(this)
        gallery.setOnClickListener(this)
        document.setOnClickListener(this)
        cancelButton.setOnClickListener(this)

        // Back presses or outside touches close the inner window without going through onClick, so
        // this route still clears the dim.
        popupWindow.setOnDismissListener {
            dismiss()
        }
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.camera -> {
                callback?.onClick(p0)
                dismiss()
            }

            R.id.cancel_button -> {
                dismiss()
            }

            R.id.gallery -> {
                callback?.onClick(p0)
                dismiss()
            }
        }
    }

    /**
     * The order is: close this window, clear the dim from the remembered root, then close the
     * inner window.
     */
    override fun dismiss() {
        super.dismiss()
        clearDim(viewGroup!!)
        popupWindow.dismiss()
    }

    /**
     * The black layer is sized to the parent's width and height at call time, so a later resize of
     * the parent does not grow it.
     */
    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim: Drawable = ColorDrawable(Color.BLACK)
        dim.setBounds(0, 0, parent.getWidth(), parent.getHeight())
        dim.alpha = (255 * dimAmount).toInt()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
        parent.overlay?.add(dim)
    }

    fun clearDim(parent: ViewGroup) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            TODO("VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
        // This clears every drawable on the overlay, not only the dim layer.
        parent.overlay.clear()
    }
}
