/*
 * Shows a centred modal error dialog as a PopupWindow over a dimmed screen and passes button
 * presses to one listener. show builds the content through setView, which records the anchor's
 * root view and lays a translucent black layer on it. show then fills in the texts, hides the
 * optional buttons and displays the window. Retry and ok reach the listener from setCallback
 * before the window closes, and dismiss lifts the dim, so show must run before dismiss.
 */
package com.bralatia.advisor.ui.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.ViewGroupOverlay
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.bralatia.advisor.R
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.GlobalClass

class ErrorPopUpFragment(var mContext: Context) : PopupWindow(mContext), OnClickListener {
    private var mCallback: OnClickListener? = null
    lateinit var popupWindow: PopupWindow

    /**
     * hideRetry and hideCancel set those buttons to GONE, so they take no space; ok is never
     * hidden and always shows okButtonTitle.
     */
    fun show(anchor: View?, titleMsg: String, msg: String, okButtonTitle: String, hideRetry: Boolean, hideCancel: Boolean){
        val popUpView = setView(anchor)
        popUpView.findViewById<TextView>(R.id.title_msg)?.text = titleMsg
        popUpView.findViewById<TextView>(R.id.error_msg)?.text = msg
        popUpView.findViewById<TextView>(R.id.ok)?.text = okButtonTitle
        if(hideRetry){
            popUpView.findViewById<TextView>(R.id.retry)?.visibility = View.GONE
        }
        if(hideCancel){
            popUpView.findViewById<TextView>(R.id.cancel)?.visibility = View.GONE
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        } else {
            this.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        }
    }

    private fun setView(anchor: View?): View {
        val inflater = LayoutInflater.from(mContext)
        val vi: View = inflater.inflate(R.layout.error_popup_fragment, null)
        // A null anchor makes this cast fail, so show needs a real anchor; the root view is kept
        // so dismiss can clear the dim from it.
        viewGroup = anchor?.rootView as ViewGroup
        applyDim(viewGroup!!, 0.4f)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Width is the stored display width less 40, passed through dpToPx: a stored width of 400
        // gives dpToPx(360).
        width = AppUtils.dpToPx(AdvisorPrefManager.getDisplayWidth(vi.context).toFloat().toInt() - 40)

        contentView = vi
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow = PopupWindow(vi, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        popupWindow.isFocusable = true

        try {
            // A bgColor of 0 means no theme colour is set; otherwise the three buttons get it as
            // background with white text, and the message text takes it as its colour.
            if (GlobalClass.bgColor != 0) {
                vi.findViewById<TextView>(R.id.retry)?.also {
                    it.setBackgroundColor(GlobalClass.bgColor)
                    it.setTextColor(Color.WHITE)
                }
                vi.findViewById<TextView>(R.id.ok)?.also {
                    it.setBackgroundColor(GlobalClass.bgColor)
                    it.setTextColor(Color.WHITE)
                }
                vi.findViewById<TextView>(R.id.cancel)?.also {
                    it.setBackgroundColor(GlobalClass.bgColor)
                    it.setTextColor(Color.WHITE)
                }
                vi.findViewById<TextView>(R.id.error_msg)?.also {
                    it.setTextColor(GlobalClass.bgColor)
                }
            }
            // These lookups are dereferenced directly, so a layout without one of the buttons
            // throws here; the catch logs it and the view is still returned and shown.
            vi.findViewById<TextView>(R.id.retry).setOnClickListener(this)
            vi.findViewById<TextView>(R.id.ok).setOnClickListener(this)
            vi.findViewById<TextView>(R.id.cancel).setOnClickListener(this)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return vi
    }
    override fun onClick(view: View?) {

        // The listener receives the clicked view itself, so it can tell retry from ok by id;
        // cancel closes without calling it.
        when (view?.id) {
            R.id.retry -> {
                getCallback()?.onClick(view)
                dismiss()
            }
            R.id.ok -> {
                getCallback()?.onClick(view)
                dismiss()
            }
            R.id.cancel -> {
                dismiss()
            }
        }
    }

    fun setCallback(callback: OnClickListener) {
        mCallback = callback
    }

    fun getCallback(): OnClickListener? {
        return mCallback
    }

    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim = ColorDrawable(Color.BLACK)
        dim.setBounds(0, 0, parent.width, parent.height)
        // Alpha maps the 0..1 amount onto 0..255, so 0.4 gives 102; the bounds are fixed at the
        // parent's size at the moment of the call.
        dim.alpha = (255 * dimAmount).toInt()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay: ViewGroupOverlay? = parent.overlay
            overlay?.add(dim)
        } else {
            throw NotImplementedError("An operation is not implemented: VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    fun clearDim(parent: ViewGroup) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay: ViewGroupOverlay = parent.overlay
            // This removes every drawable on the root overlay, not only the one applyDim added.
            overlay.clear()
        } else {
            throw NotImplementedError("An operation is not implemented: VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }
    /**
     * Set in setView and read in dismiss; it stays null until show has run.
     */
    var viewGroup: ViewGroup? = null
    override fun dismiss() {
        super.dismiss()
        // The overlay is cleared after the window itself has closed; popupWindow is lateinit, so
        // this also relies on show having run.
        clearDim(viewGroup!!)
        popupWindow.dismiss()
    }
}
