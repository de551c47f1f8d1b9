/*
 * Shows a full-screen popup that collects a six-digit one-time code, one character per field.
 * show() inflates the layout, links the fields with focus-moving text watchers and backspace key
 * listeners, applies the theme colour and logo, and then displays an inner PopupWindow centred
 * over the anchor. Clicks go through onClick: proceed runs validateOtp, which passes the click to
 * the registered callback only when all six fields are filled, and the other two clickable views
 * dismiss the popup. The class is itself a PopupWindow but shows a separate inner window, so
 * show() must run before dismiss(), which closes both.
 */
package com.bralatia.advisor.ui.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bralatia.advisor.R
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import java.util.concurrent.TimeUnit

class OtpPopUpFragment (private val mContext: Context): PopupWindow(mContext), View.OnClickListener {

    /**
     * This is the window that is actually displayed, created in show(). Because it is lateinit,
     * calling dismiss() before show() throws UninitializedPropertyAccessException.
     */
    private lateinit var popupWindow: PopupWindow

    private var proceedButton: Button? = null
    private var cancel_linear: LinearLayout? = null
    private var my_mobile: TextView? = null
    private lateinit var mymobile_lin: LinearLayout
    private var logoImageviewIcon: ImageView? = null
    private var demo_tv: EditText? = null
    private var otpOne: EditText? = null
    private var otpTwo: EditText? = null
    private var otpThree: EditText? = null
    private var otpFour: EditText? = null
    private var otpFive: EditText? = null
    private var otpSix: EditText? = null
    var viewGroup: ViewGroup? = null
    /**
     * Receives the proceed click only after validation succeeds. The clicked view it gets carries
     * the joined code in its tag.
     */
    private var mCallback: View.OnClickListener? = null

    fun setCallback(callback: View.OnClickListener) {
        mCallback = callback
    }

    fun getCallback(): View.OnClickListener? {
        return mCallback
    }

    @SuppressLint("InflateParams")
    fun show(anchor: View?) {

        val inflater : LayoutInflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.otp_popup_fragment, null)

        viewGroup = anchor?.rootView as ViewGroup

        try {
            proceedButton = view.findViewById<View>(R.id.proceed_button) as Button
            cancel_linear = view.findViewById<View>(R.id.cancel_linear) as LinearLayout
            my_mobile = view.findViewById<View>(R.id.my_mobile) as TextView
            mymobile_lin = view.findViewById<View>(R.id.mymobile_lin) as LinearLayout
            logoImageviewIcon = view.findViewById<View>(R.id.logo_imageview_icon) as ImageView
            demo_tv = view.findViewById<View>(R.id.demo_tv) as EditText

            otpOne=view.findViewById<View>(R.id.otp_one) as EditText
            otpTwo=view.findViewById<View>(R.id.otp_two) as EditText
            otpThree=view.findViewById<View>(R.id.otp_three) as EditText
            otpFour=view.findViewById<View>(R.id.otp_four) as EditText
            otpFive=view.findViewById<View>(R.id.otp_five) as EditText
            otpSix=view.findViewById<View>(R.id.otp_six) as EditText

            // Each watcher moves focus forward to the next field. The sixth field gets null
            // because nothing follows it, and its id has no branch in the watcher, so the null is
            // never dereferenced.
            otpOne?.addTextChangedListener(GenericTextWatcher(otpOne!!, otpTwo));
            otpTwo?.addTextChangedListener(GenericTextWatcher(otpTwo!!, otpThree));
            otpThree?.addTextChangedListener(GenericTextWatcher(otpThree!!,otpFour));
            otpFour?.addTextChangedListener(GenericTextWatcher(otpFour!!,otpFive));
            otpFive?.addTextChangedListener(GenericTextWatcher(otpFive!!,otpSix));
            otpSix?.addTextChangedListener(GenericTextWatcher(otpSix!!,null));

            // Key listeners point backwards. Only the first field gets null, and GenericKeyEvent
            // skips otp_one before touching previousView.
            otpOne?.setOnKeyListener(GenericKeyEvent(otpOne!!,null));
            otpTwo?.setOnKeyListener(GenericKeyEvent(otpTwo!!,otpOne));
            otpThree?.setOnKeyListener(GenericKeyEvent(otpThree!!,otpTwo));
            otpFour?.setOnKeyListener(GenericKeyEvent(otpFour!!,otpThree));
            otpFive?.setOnKeyListener(GenericKeyEvent(otpFive!!,otpFour));
            otpSix?.setOnKeyListener(GenericKeyEvent(otpSix!!,otpFive));

            try {
                // The themed colour step runs only when a nonzero login button colour has been
                // set.
                if (GlobalClass.loginButtonbgColor != 0) {
                    Utility.getInstance()?.setImageBgColorDrawableWithColor(
                        ContextCompat.getDrawable(
                            anchor!!.context,
                            R.drawable.rounded_corner_button_bg
                        )!!, anchor!!.context, GlobalClass.loginButtonbgColor
                    )
                }
                proceedButton?.background =
                    ContextCompat.getDrawable(
                        anchor!!.context,
                        R.drawable.rounded_corner_button_bg
                    )
                // The logo URL is built from BASE_URL and the stored file name, and it is loaded
                // only when that name is non-empty. Any exception in this theming block is
                // swallowed, so the listeners below are still attached.
                if (!TextUtils.isEmpty(GlobalClass.splahScreenLogo)) {
                    Utility.getInstance()?.loadImageReduceSize(
                        anchor!!.context,
                        Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/AppLogos/" + GlobalClass.splahScreenLogo,
                        logoImageviewIcon, 0.8f
                    )
                }
            }catch (e:Exception){

            }

            // All three clickable views share this instance's onClick, which tells them apart by
            // view id.
            proceedButton?.setOnClickListener(this)
            cancel_linear?.setOnClickListener(this)
            mymobile_lin.setOnClickListener(this)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        isFocusable = true
        var displayWidth = AdvisorPrefManager.getDisplayWidth(view.context)
        width = AppUtils.dpToPx(displayWidth.toFloat().toInt())


        displayWidth = AdvisorPrefManager.getDisplayWidth(view.context)
        width = AppUtils.dpToPx(displayWidth.toFloat().toInt())

        // The inner window fills its parent and is focusable (the last argument), so the code
        // fields can receive keyboard input.
        popupWindow = PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true)

        // INPUT_METHOD_NEEDED keeps the soft keyboard usable. ADJUST_RESIZE resizes the content
        // around the keyboard instead of letting it cover the fields.
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        popupWindow.softInputMode = LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        } else {
            popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        }


    }

    /**
     * Handles backspace pressed in an already empty field by clearing the previous field and
     * moving focus back to it. It returns true so the key is consumed. For example, with fields
     * holding 4, 7, 2 and the empty fourth field focused, backspace clears the third field and
     * focuses it. In every other case it returns false, so normal deletion still happens.
     */
    class GenericKeyEvent(private val currentView: EditText, private val previousView: EditText?) : View.OnKeyListener {
        override fun onKey(p0: View?, keyCode: Int, event: KeyEvent?): Boolean {
            if(event!!.getAction()==KeyEvent.ACTION_DOWN && keyCode==KeyEvent.KEYCODE_DEL ) {
                if(this.currentView.id != R.id.otp_one && this.currentView.text.isEmpty()) {
                    //If current is empty then previous EditText's number will also be deleted
                    previousView!!.text = null;
                    previousView!!.requestFocus();
                    return true;
                }
            }
            return false
        }

    }

    /**
     * Moves focus forward once a field holds exactly one character. Focus does not move for an
     * empty field or for more than one character, and otp_six has no branch, so typing in the last
     * field moves focus nowhere.
     */
    class GenericTextWatcher(private val currentView: View, private val nextView: View?) :
        TextWatcher {
        override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}
        override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}
        override fun afterTextChanged(editable: Editable) {
            val text = editable.toString()
            // Once a digit is entered, move focus to the next field
            when (currentView.id) {
                R.id.otp_one -> if (text.length == 1) nextView!!.requestFocus()
                R.id.otp_two -> if (text.length == 1) nextView!!.requestFocus()
                R.id.otp_three -> if (text.length == 1) nextView!!.requestFocus()
                R.id.otp_four -> if (text.length == 1) nextView!!.requestFocus()
                R.id.otp_five -> if (text.length == 1) nextView!!.requestFocus()
            }
        }

    }

    /**
     * Proceed goes to validation. The mobile-number row and the cancel row both just close the
     * popup. A null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if(id != null && id == R.id.proceed_button)
        {
            validateOtp(v)
        }
        else if(id != null && id == R.id.mymobile_lin)
        {
            dismiss()
        }
        else if(id != null && id == R.id.cancel_linear)
        {
            dismiss()
        }

    }

    /**
     * Checks the fields in order and returns at the first empty one, so the callback never fires
     * for a partial code.
     */
    private fun validateOtp(v: View?) {
        if (TextUtils.isEmpty(java.lang.String.valueOf(otpOne?.getText()))) {
            return
        } else if (TextUtils.isEmpty(java.lang.String.valueOf(otpTwo?.getText()))) {
            return
        } else if (TextUtils.isEmpty(java.lang.String.valueOf(otpThree?.getText()))) {
            return
        } else if (TextUtils.isEmpty(java.lang.String.valueOf(otpFour?.getText()))) {
            return
        } else if (TextUtils.isEmpty(java.lang.String.valueOf(otpFive?.getText()))) {
            return
        } else if (TextUtils.isEmpty(java.lang.String.valueOf(otpSix?.getText()))) {
            return
        } else {
            // The leading empty string makes the expression a string concatenation of the six
            // Editable values. For example, fields 1 to 6 holding 1, 2, 3, 4, 5, 6 give the tag
            // "123456".
            proceedButton?.tag = ("" + otpOne?.getText() +
                    otpTwo?.getText() +
                    otpThree?.getText() +
                    otpFour?.getText() +
                    otpFive?.getText() +
                    otpSix?.getText())

        }
        // This line is reached only through the else branch, so the tag is always set before the
        // callback runs.
        getCallback()?.onClick(v)
    }


    /**
     * super closes this outer window and the second call closes the inner window that was shown.
     * The inner call needs show() to have run first.
     */
    override fun dismiss() {
        super.dismiss()
        popupWindow.dismiss()
    }

    /**
     * Returns only the seconds left after whole minutes are removed, followed by a space and "S".
     * For example, 125000 ms gives 125 s minus 120 s, which is "5 S".
     */
    private fun millisecondsToTime(milliseconds: Long): String {
        return String.format(
            "%d ", TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
        ) + "S"
    }
}
