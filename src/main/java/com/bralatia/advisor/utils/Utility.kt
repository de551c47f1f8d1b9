/*
 * Collects app-wide helpers behind one shared instance. They cover alert dialogs driven by Volley
 * failures, runtime permission checks, Glide image loading, conversion between server and display
 * date patterns, Swiss-German number and currency text, compact k/M suffixes, file paths and file
 * viewing, and grouping of Table rows for charts. Callers reach it through the companion's
 * instance, so fields such as df, gsonObject and the public view references are shared by every
 * caller. Several methods read process-wide values from GlobalClass, SettingModel and
 * AdvisorPrefManager instead of taking them as arguments. Most date patterns and String.format
 * calls use the default locale and time zone, so setLocale changes later results.
 */
package com.bralatia.advisor.utils

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.DrawableCompat
import androidx.loader.content.CursorLoader
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.android.volley.AuthFailureError
import com.android.volley.NoConnectionError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.internal.LinkedTreeMap
import com.bralatia.advisor.R
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.models.PositionDateModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.models.Table
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.activties.InputServerDetailActivity
import com.bralatia.advisor.ui.activties.LoginActivity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.NavigableMap
import java.util.TreeMap
import kotlin.math.roundToInt

/**
 * Silences deprecation warnings for the whole class. Calls such as defaultDisplay.getMetrics,
 * Resources.getColor, updateConfiguration, getExternalStoragePublicDirectory and Date.month depend
 * on it to build without warnings.
 */
@Suppress("DEPRECATION")
class Utility private constructor()
{
    private var bgColorEntropy: Int = 0
    @JvmField
    var charColor: ArrayList<out String?>? = null
    /**
     * These flags and ImageView references live on the singleton, so a value one caller stores
     * stays visible to every other caller until it is overwritten.
     */
    var flagMonoColor: Boolean = false
    var imageViewColorBg: ImageView? = null
    var imageViewRealImage: ImageView? = null
    /**
     * Shared default-locale DecimalFormat used only by getDecimalPlacesData. That method sets
     * maximumFractionDigits on every call before formatting, so one call's precision never carries
     * into the next.
     */
    private val df = DecimalFormat()


    /**
     * Shows a dialog titled with the app name, with the app icon and a single OK button that only
     * dismisses it. Any exception while building or showing, such as a context that cannot host a
     * window, is printed and no dialog appears.
     */
    fun showAlertPopUp(msgString: String?, context: Context) {
        try {
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                ?.setMessage(msgString)
                ?.setPositiveButton(
                    android.R.string.ok
                ) { dialog, _ ->
                    dialog.dismiss()
                }
                ?.setIcon(R.mipmap.bralatia_newlogo)
                ?.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Same dialog as the two-argument overload, but OK can also sign the user out, depending on
     * the error passed in. A null error or any non-auth error behaves like the plain version.
     */
    fun showAlertPopUp(msgString: String?, context: Context, error: VolleyError?) {
        try {
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                ?.setMessage(msgString)
                ?.setPositiveButton(
                    android.R.string.ok
                ) { dialog, _ ->
                    dialog.dismiss()
                    // Only an AuthFailureError reaches the sign-out path; every other error just
                    // closes the dialog.
                    if (error is AuthFailureError) {
                        // The four market map fields on GlobalClass are cleared before navigating,
                        // so the login screen starts with no stored user, password, group or base
                        // URI.
                        GlobalClass.marketMapUserName = null
                        GlobalClass.marketMapPassword = null
                        GlobalClass.marketMapGroup = null
                        GlobalClass.marketMapBaseUri = null
                        // The context is finished only when it is a HomeActivity. Any other screen
                        // stays on the back stack beneath the login screen.
                        context.startActivity(Intent(context, LoginActivity::class.java))
                        if (context is HomeActivity) {
                            context.finish()
                        }
                    }
                }
                ?.setIcon(R.mipmap.bralatia_newlogo)
                ?.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handle Volley exception
     *
     * @param error   : error
     * @param context : context
     */
    fun handleVolleyError(error: VolleyError, context: Context) {
        // Picks one message per error class with a first-match chain. Only the auth branch passes
        // the error on, so only auth failures can trigger sign-out when OK is tapped.
        try {
            if (error is TimeoutError) {
                showAlertPopUp(context.getString(R.string.timeout_error_msg), context)
            } else if (error is NoConnectionError) {
                showAlertPopUp(context.getString(R.string.unknownhost_error_msg), context)
            } else if (error is ServerError) {
                showAlertPopUp(context.getString(R.string.server_error_msg), context)
            } else if (error is AuthFailureError) {
                // Passing the error selects the overload whose OK button clears the stored
                // credentials and opens LoginActivity.
                showAlertPopUp(context.getString(R.string.auth_error_msg), context, error)
            }  else if (context is InputServerDetailActivity)
            {
                // On the server detail screen, an error of any other class shows the text after
                // the first "bad" in the lowercased message. For example, "Bad URL x" becomes "URL
                // is not valid:  url x". A message without "bad" shows no dialog at all on that
                // screen.
                val message = error.message
                if (message != null && message.lowercase(Locale.getDefault()).contains("bad")) {
                    showAlertPopUp(
                        "URL is not valid: "+message.lowercase(Locale.getDefault()).split("bad")[1],
                        context)
                }
            } else {
                // Reached for unlisted error classes on every screen except
                // InputServerDetailActivity.
                showAlertPopUp(context.getString(R.string.unknown_exception), context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Log Messages
     *
     * @param tag :tag
     * @param msg :message
     */
    fun logging(tag: String?, msg: String?) {
        // A null msg is replaced with an empty string before Log.d; a null tag is passed through
        // unchanged.
        try {
            Log.d(tag, msg ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delete Saved Image Locally
     *
     * @param context :context
     * @return : True for success else false
     */
    fun deleteSavedImage(context: Context?): Boolean {
        // Context.getDir creates the private imageDir folder if it is missing. Deleting a
        // my_image.jpeg that does not exist simply returns false, so false means either no file or
        // a failed delete.
        val cw = ContextWrapper(context)
        val directory: File = cw.getDir("imageDir", Context.MODE_PRIVATE)
        val myPath = File(directory, "my_image.jpeg")
        return myPath.delete()
    }

    /**
     * Returns true when the permissions for FLAG are held or the device is below API 23. Otherwise
     * it starts a request with FLAG as the request code and returns false, so the real answer
     * arrives later in the activity's permission callback.
     */
    fun checkForPermission(context: Context?, FLAG: Int): Boolean {
        try {
            // Runtime permissions exist only from API 23. On older devices every FLAG falls
            // through to true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                when (FLAG) {
                    // FLAG 1 checks storage write alone. The cast means a null or non-Activity
                    // context throws here, and the catch below turns that into true.
                    1 -> if (ActivityCompat.checkSelfPermission(
                            context as Activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // The request is asynchronous: false here means "asked", not "denied".
                        ActivityCompat.requestPermissions(
                            context,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            FLAG
                        )
                        Log.v(ContentValues.TAG, "Permission is granted")
                        return false
                    } else {
                        Log.v(ContentValues.TAG, "Permission is revoked")
                        return true
                    }
                    // FLAG 111 needs both storage write and camera. If either is missing, both are
                    // requested together.
                    111 -> if (ContextCompat.checkSelfPermission(
                            context!!,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        return true
                    } else {
                        ActivityCompat.requestPermissions(
                            context as Activity,
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                            ), FLAG
                        )
                        return false
                    }
                    // FLAG 112 pairs storage write with audio recording, and the same
                    // both-or-request rule applies.
                    112 -> return if (ContextCompat.checkSelfPermission(
                            context!!,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.RECORD_AUDIO
                        ) == PackageManager.PERMISSION_GRANTED) {
                        true
                    } else {
                        ActivityCompat.requestPermissions(
                            context as Activity,
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO
                            ), FLAG)
                        false
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, including a failed cast or a null context, is printed and reported as
            // true.
            e.printStackTrace()
            return true
        }
        // Reached below API 23 and for any FLAG other than 1, 111 or 112.
        return true
    }


    /**
     * Validate ServerUrl
     *
     * @param url: Entered URL
     * @return :True for success else false
     */
    fun validateServerUrl(url: String): Boolean {
        // matches() must cover the whole lowercased text. Leading or trailing spaces therefore
        // make an otherwise valid URL fail.
        return Patterns.WEB_URL.matcher(url.lowercase(Locale.getDefault())).matches()
    }

    /**
     * hide soft keyboard
     *
     * @param activity :activity
     * @param view     :view
     */
    fun hideKeyboard(activity: Activity, view: View) {
        // Hides the keyboard using the given view's window token with no flags. The view must be
        // attached to a window for the token to be valid.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Set Dialog width 95%
     *
     * @param activity: activity
     * @param dialog   :dialog
     */
    fun setDialogWidth90(activity: Activity, dialog: Dialog) {
        // Sets the dialog to 95% of the display width with wrapped height. For example, a 1080 px
        // wide screen gives 1026 px. If the dialog has no window, nothing changes.
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = (displayMetrics.widthPixels * 0.95).toInt()
        val window: Window? = dialog.window
        window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Load image from server
     *
     * @param context  : Context
     * @param imageUrl :Image URL
     * @param target   :Image VIew
     * @param scale    :not used
     */
    fun loadImageReduceSize(
        context: Context?,
        imageUrl: String?,
        target: ImageView?,
        scale: Float
    ) {
        // The scale argument plays no part. A null context or target throws at the !! and is
        // caught, so nothing loads and only a stack trace is printed.
        try {
            Glide.with(context!!)
                .load(imageUrl)
                .into(target!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Load image thumbnail with minimum quality
     *
     * @param context  : Context
     * @param imageUrl : Image URL
     * @param target   :Image View
     * @param type     :Type
     */
    fun loadImageThumbnail(
        context: Context?,
        imageUrl: String?,
        target: ImageView?,
        type: Int
    ) {
        // Unlike loadImageReduceSize, this path has no try/catch, so a null context or target
        // throws to the caller. The type argument is not read.
        logging("image Url ", imageUrl)
        // A spinning progress ring, started before it is handed over, serves as the placeholder
        // until the image arrives. Stroke width and radius are in pixels.
        val circularProgressDrawable = CircularProgressDrawable(context!!)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()
        // thumbnail(0.5f) loads the same image at half size first. DiskCacheStrategy.ALL caches
        // both the source data and the decoded result, so repeat loads skip the network.
        Glide.with(context)
            .load(imageUrl)
                .thumbnail(0.5f)
            .apply(RequestOptions()
                .placeholder(circularProgressDrawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            )
            .into(target!!)
    }

    /**
     * Load image thumbnail with minimum quality
     *
     * @param context  : Context
     * @param imageUrl : Image URL
     * @param target   :Image View
     * @param type     :Type
     */
    fun loadGlideThumbnail(
        context: Context?,
        imageUrl: String?,
        target: ImageView?,
        type: Int
    ) {
        // Same spinner placeholder as loadImageThumbnail. A null context or target throws, and
        // type is not read.
        val circularProgressDrawable = CircularProgressDrawable(context!!)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()
        // Requests a 950 by 640 px decode and center-crops into it, cross-fading from the
        // half-size thumbnail or spinner to the final image.
        Glide.with(context)
            .load(imageUrl)
                .thumbnail(0.5f)
            .transition(
                DrawableTransitionOptions
                    .withCrossFade()
            )
            .apply(
                RequestOptions().centerCrop()
                    .placeholder(circularProgressDrawable)
                    .override(950, 640)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            )
            .into(target!!)
    }

    /**
     * load Circle image in image view
     */
    fun loadCircleImage(context: Context?, clientPicUrl: String?, imgClient: ImageView?) {

        // instance is this same singleton, so this is an ordinary call to logging.
        instance.logging("ClientPicUrl-->", clientPicUrl)

        val circularProgressDrawable = CircularProgressDrawable(context!!)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()
        // After center-cropping, RoundedCorners(100) rounds each corner with a 100 px radius. The
        // result looks like a circle only when the cropped bitmap is about 200 px square or
        // smaller. thumbnail(0.1f) shows a tenth-size preview first.
        Glide.with(context)
            .load(clientPicUrl)
            .thumbnail(0.1f)
            .apply(
                RequestOptions().fitCenter()
                    .transforms(
                        CenterCrop(),
                        RoundedCorners(100)
                    ).placeholder(circularProgressDrawable)

            )
            .into(imgClient!!)


    }

    /**
     * Get 20% of the screen width
     *
     * @param activity :activity
     * @return :Width
     */
    fun getWidth(activity: Activity): Int {
        // For example, a 1080 px wide display gives 216.
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return (displayMetrics.widthPixels * 0.20).toInt()
    }

    /**
     * Get real path of image
     *
     * @param context :context
     * @param uri     :URI
     * @return :Path
     */
    fun getRealPathFromURI(context: Context, uri: Uri?): String {
        // Returns "" when the media query finds no row. On API 19 and later, uri must be a
        // document URI from the documents provider.
        var path = ""

        if (Build.VERSION.SDK_INT > 18) {
            // getDocumentId throws for a URI that is not a document URI. The id must also contain
            // a colon, or indexing [1] fails.
            val wholeID = DocumentsContract.getDocumentId(uri)

            // Split at colon, use second item in the array
            val id = wholeID.split(":").toTypedArray()[1]
            // For example, a document id "image:42" gives "42", which is then looked up by _ID in
            // external images to read its DATA column.
            val column = arrayOf(MediaStore.Images.Media.DATA)
            val sel = MediaStore.Images.Media._ID + "=?"
            val cursor =
                context.contentResolver
                    .query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column,
                        sel, arrayOf(id), null
                    )
            val columnIndex = cursor!!.getColumnIndex(column[0])

            // When no image has that _ID, moveToFirst is false and path stays "".
            if (cursor.moveToFirst()) {
                path = cursor.getString(columnIndex)
            }
            cursor.close()
        } else {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            // loadInBackground runs the query synchronously on the calling thread. It only runs on
            // API 18 and below.
            val loader = CursorLoader(context, uri!!, projection, null, null, null)
            val cursor = loader.loadInBackground()
            if (cursor != null) {
                val column_index =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.moveToFirst()
                path = cursor.getString(column_index)
            }
        }
        return path
    }

    /* Get the file extension for the URI */
    fun getMimeType(context: Context, uri: Uri): String? {

        // Returns an extension, not a MIME type. For content URIs, the resolver's MIME type is
        // mapped back, so "application/pdf" becomes "pdf". Other URIs take the extension from the
        // file path text. The result is null when nothing is known.
        return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            val mime = MimeTypeMap.getSingleton()
            mime.getExtensionFromMimeType(context.contentResolver.getType(uri))
        } else {
            MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(uri.path)).toString())
        }
    }


    /**
     * These four helpers turn null into "" and otherwise use toString, so an empty result cannot
     * be told apart from a null input.
     */
    fun convertDoubleToString(value: Double?): String {
        return if(value != null) value.toString() else ""
    }

    fun convertIntegerToString(value: Int?): String {
        return if(value != null) value.toString() else ""
    }

    fun convertObjectToString(value: Any?): String {
        return if(value != null) value.toString() else ""
    }

    fun convertNullToEmpty(value : String?) : String {
        return if(value != null) value else ""
    }
    /**
     * Calendar.add moves back whole years and keeps day and month. A 29 February start lands on 28
     * February in a non-leap year. The result is dd.MM.yyyy in the default locale.
     */
    fun getYearBackDate(years: Int):String
    {
        var dateFormat =  SimpleDateFormat("dd.MM.yyyy")
        val calender:Calendar=Calendar.getInstance()
        calender.add(Calendar.YEAR,-years)
        return dateFormat.format(calender.time)
    }

    /**
     * Positive years move forward and negative years move back from now, keeping the current time
     * of day. The first assignment of date is overwritten.
     */
    fun getdateFromCurrentdate(years: Int):Date?{
        var date:Date? = null
        try {
            val c = Calendar.getInstance()
            date = c.time

            c.add(Calendar.YEAR, years)
            date = c.time

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            date = null
        }

        return date
    }

    fun getStringFormatDate(dateTime: Date?): String {
        var date = ""
        if (dateTime != null) {

            try {
                // In a SimpleDateFormat pattern, % and digits are literal text. The output
                // therefore has %20 between the parts, which a URL decoder reads as a space.
                val formatter = SimpleDateFormat("MM%20dd%20yyyy")
                date = formatter.format(dateTime)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return date
    }
    /**
     * Parses yyyy-MM-dd, writes dd-MM-yyyy and parses that back, which gives local midnight of the
     * same day. The formatter is lenient, so month 13 rolls into January of the next year instead
     * of failing. A parse failure returns null.
     */
    fun convertStringToDate(dateTime: String?): Date? {
        var convertedDate: Date? = null
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf: SimpleDateFormat
            val sdfToSendServer: SimpleDateFormat
            sdf = SimpleDateFormat("yyyy-MM-dd")
            sdfToSendServer = SimpleDateFormat("dd-MM-yyyy")
            convertedDate = try {
                sdfToSendServer.parse(
                    sdfToSendServer.format(
                        sdf.parse(dateTime)
                    )
                )
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
        }
        return convertedDate
    }

    /**
     * Shared rules for the string converters below: null, empty or any-case "null" input gives "",
     * and a parse failure is printed and also gives "". Both patterns use the default locale and
     * time zone. parse ignores trailing text, so extra milliseconds or an offset after the seconds
     * are dropped, not rejected. Here the time is dropped and dd.MM.yyyy is written.
     */
    fun getConvertedTime(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val sdf = SimpleDateFormat("dd.MM.yyyy")
            try {
                date = sdf.format(sdf1.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    /**
     * Keeps only the date part as yyyy-MM-dd, the same output as getConvertedDateMonth.
     */
    fun getConvertedStringTime(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            try {
                date = sdf.format(sdf1.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    /**
     * Reorders dd.MM.yyyy into yyyy-MM-dd, the same output as getStandardFormat.
     */
    fun getConvertedStringDateMonthFormat(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf1 = SimpleDateFormat("dd.MM.yyyy")
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            try {
                date = sdf.format(sdf1.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    fun getConvertedStringDateOverView(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf1 = SimpleDateFormat("dd.MM.yyyy")
            // Three y letters still print the full year when formatting, since only exactly two
            // letters shorten it. The output therefore matches getConvertedStringDateOverView's
            // siblings for four-digit years.
            val sdf = SimpleDateFormat("yyy-MM-dd")
            try {
                date = sdf.format(sdf1.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    /**
     * Both patterns are HH:mm:ss, so the round trip returns only a time of day placed on the epoch
     * day in the default time zone. Any date in the input is not carried.
     */
    fun getConvertedDateTime(dateTime: String?): Date? {
        var convertedDate: Date? = null
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf: SimpleDateFormat
            val sdfToSendServer: SimpleDateFormat
            sdf = SimpleDateFormat("HH:mm:ss")
            sdfToSendServer = SimpleDateFormat("HH:mm:ss")
            convertedDate = try {
                sdfToSendServer.parse(
                    sdfToSendServer.format(
                        sdf.parse(dateTime)
                    )
                )
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
        }
        return convertedDate
    }

    // get converted Date for Client details last contact Date
    fun getClientlastContactConvertedTime(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            // Requires milliseconds after the seconds. A stamp without the .SSS part fails to
            // parse and gives "", which is why getSecondFormatClientlastContactConvertedTime
            // exists for the shorter form.
            val sdf1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
            val sdf = SimpleDateFormat("dd.MM.yyyy")
            try {
                date = sdf.format(sdf1.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }
    /**
     * Handles stamps without milliseconds. Because parse ignores trailing text, a stamp with .SSS
     * also converts here.
     */
    fun getSecondFormatClientlastContactConvertedTime(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val sdf = SimpleDateFormat("dd.MM.yyyy")
            try {
                date = sdf.format(sdf1.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }
    fun getConvertedMarketTime(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            // Keeps the time. MMM writes the short month name of the default locale between year
            // and day.
            val sdf = SimpleDateFormat("yyyy-MMM-dd HH:mm:ss")
            try {
                date = sdf.format(sdf1.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    /**
     * Drops the time and writes the month as a default-locale short name between year and day.
     */
    fun getConvertedDate(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val sdf = SimpleDateFormat("yyyy-MMM-dd")
            try {
                date = sdf.format(sdf1.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    /**
     * Yields the same text as getConvertedStringTime for the same input.
     */
    fun getConvertedDateMonth(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            try {
                date = sdf.format(sdf1.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    fun getConvertedIndexNewsTime(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            // In this and several methods below, sdf is the input pattern and sdf1 the output, the
            // reverse of the naming above. The output keeps the seconds.
            val sdf1 = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss")
            try {
                date = sdf1.format(sdf.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    /**
     * Writes the day first with dashes. getConvertedTimeForOverView produces the same output.
     */
    fun getConvertedStandardDate(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val sdf1 = SimpleDateFormat("dd-MM-yyyy")
            try {
                date = sdf1.format(sdf.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    /**
     * Produces the same text as getConvertedTime.
     */
    fun getConvertedStandardDatewithDOT(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val sdf1 = SimpleDateFormat("dd.MM.yyyy")
            try {
                date = sdf1.format(sdf.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    fun getFirstNewsDateTimeFormat(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            // Day and month names are parsed in English whatever the device language. The zone
            // offset Z is applied, so the output is the same instant shown in the device's default
            // time zone.
            val sdf = SimpleDateFormat("EE, dd MMM yyyy HH:mm:ss Z",Locale.ENGLISH)
            val sdf1 = SimpleDateFormat("dd MMM yyyy HH:mm:ss")
            try {
                date = sdf1.format(sdf.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    /**
     * The input has no seconds, so the output always ends in :00.
     */
    fun getSecondNewsDateTimeFormat(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm",Locale.ENGLISH)
            val sdf1 = SimpleDateFormat("dd MMM yyyy HH:mm:ss")
            try {
                date = sdf1.format(sdf.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    /**
     * Reformats a dd.MM.yyyy date into the %20-separated month-day-year text also made by
     * getStringFormatDate.
     */
    fun getRequiredateFormat(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf = SimpleDateFormat("dd.MM.yyyy")
            val sdf1 = SimpleDateFormat("MM%20dd%20yyyy")
            try {
                date = sdf1.format(sdf.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    /**
     * Yields the same text as getConvertedStringDateMonthFormat.
     */
    fun getStandardFormat(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf = SimpleDateFormat("dd.MM.yyyy")
            val sdf1 = SimpleDateFormat("yyyy-MM-dd")
            try {
                date = sdf1.format(sdf.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    fun getdateMonthNameFormat(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf = SimpleDateFormat("dd.MM.yyyy")
            // Writes the month as a short name in the default locale, with dashes.
            val sdf1 = SimpleDateFormat("dd-MMM-yyyy")
            try {
                date = sdf1.format(sdf.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    fun getdateMonthNameFormatForHolding(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf = SimpleDateFormat("dd.MM.yyyy")
            // Same as getdateMonthNameFormat but keeps dots around the short month name.
            val sdf1 = SimpleDateFormat("dd.MMM.yyyy")
            try {
                date = sdf1.format(sdf.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    fun getdateMonthNameFormatForTransaction(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf = SimpleDateFormat("dd.MM.yyyy")
            // Only the separators change: dots become spaces and the order stays day, month, year.
            val sdf1 = SimpleDateFormat("dd MM yyyy")
            try {
                date = sdf1.format(sdf.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    fun getdateMonthNameFormatForPerformace(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf = SimpleDateFormat("dd.MM.yyyy")
            // Moves the month first and separates the parts with spaces.
            val sdf1 = SimpleDateFormat("MM dd yyyy")
            try {
                date = sdf1.format(sdf.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    fun getTimeStampToMonthNamefrmt(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            // Writes day, short month name and year with spaces, dropping the time.
            val sdf1 = SimpleDateFormat("dd MMM yyyy")
            try {
                date = sdf1.format(sdf.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    fun getTimeStampToDateSpacefrmt(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            // Writes month/day/year with slashes, dropping the time.
            val sdf1 = SimpleDateFormat("MM/dd/yyyy")
            try {
                date = sdf1.format(sdf.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    /**
     * Converts a short date into the full timestamp pattern with time 00:00:00. For example,
     * dd.MM.yyyy input comes out as yyyy-MM-dd'T'00:00:00.
     */
    fun getShortDateToLngFrmt(dateTime: String?): String {
        var date = ""
        if(dateTime != null) {
            if(dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                var sdf1 = SimpleDateFormat("dd-MM-yyyy")
                // The separator decides the input pattern. Any dot selects dd.MM.yyyy, and
                // everything else is read as dd-MM-yyyy.
                if (dateTime.contains("."))
                    sdf1 = SimpleDateFormat("dd.MM.yyyy")
                try {
                    date = sdf.format(sdf1.parse(dateTime))
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }
        return date
    }

    /**
     * Gives the same text as getConvertedTime for the same input.
     */
    fun getDDMMYYYFormatdate(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf = SimpleDateFormat("dd.MM.yyyy")
            val sdf1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            try {
                // Reads yyyy-MM-dd'T'HH:mm:ss and writes dd.MM.yyyy, dropping the time part.
                date = sdf.format(sdf1.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    /**
     * Reduces a full timestamp to local midnight of its day by writing dd.MM.yyyy and parsing it
     * back. A parse failure gives null.
     */
    fun convertIndexTimefrmt(dateTime: String?): Date? {
        var convertedDate: Date? = null
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf: SimpleDateFormat
            val sdfToSendServer: SimpleDateFormat
            sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            sdfToSendServer = SimpleDateFormat("dd.MM.yyyy")
            convertedDate = try {
                sdfToSendServer.parse(
                    sdfToSendServer.format(
                        sdf.parse(dateTime)
                    )
                )
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
        }
        return convertedDate
    }

    /**
     * Reads a full month name plus year in the default locale and writes the short month name.
     * Unlike the string converters above, empty or failed input gives null instead of "".
     */
    fun getMMMYYYYFormat(dateTime: String?): String? {
        var convertedDate:String? = null
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf = SimpleDateFormat("MMMM yyyy")
            val sdfToSendServer = SimpleDateFormat("MMM yyyy")
            convertedDate = try {
                sdfToSendServer.format(
                        sdf.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
        }
        return convertedDate
    }

    /**
     * Fixes the locale to US, so the day-month-year output does not depend on the device language.
     */
    fun getSelectedDateFromCalander(myCalendar: Calendar): String {
        var simpleDateFormat: SimpleDateFormat? = null
        var localDate: Date? = null
        simpleDateFormat = SimpleDateFormat(
            "dd-MM-yyyy",
            Locale.US
        )
        localDate = myCalendar.time
        return simpleDateFormat.format(localDate)
    }

    /**
     * The getter is renamed for the JVM because getRequireDate() below already takes the name a
     * default property getter would use.
     */
    val requireDate: String @JvmName("requireDateValue") get() = getRequireDate()
    fun getRequireDate(): String {
        var date=""
        try
        {
            var calendar:Calendar = Calendar.getInstance()
            var day:Int = calendar.get(Calendar.DAY_OF_MONTH)
            var Month:Int = calendar.get(Calendar.MONTH)
            var Year:Int = calendar.get(Calendar.YEAR) - 5

            // Day and month are fixed at 31.12. Only the year varies: it is the current year minus
            // five, read from the device clock.
            date = "31.12.${Year}"

        }catch (e:Exception)
        {
            e.printStackTrace()
            date = ""
        }
        return date
    }

    /**
     * A null or NaN value gives "". Otherwise, in an English default locale, 1234.5678 with 2
     * places formats as "1,234.57", rounding half-even.
     */
    fun getDecimalPlacesData(value:Double?, decimalplace:Int):String
    {
        var doubleVal:String? = null

        if((value != null) && !value.isNaN()) {
            df.maximumFractionDigits = decimalplace
            doubleVal = df.format(value)
        }
        else
        {
            doubleVal = ""
        }
        return doubleVal ?: ""
    }

    /**
     * Returns the dialog without showing it, so the caller must call show(). A null context throws
     * at the !!.
     */
    fun showSortDialog(context: Context?, layoutId: Int): Dialog {
        val dialog = Dialog(context!!)
        // request a window without the title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog is not cancelable, so back presses and outside taps do nothing and the layout
        // must offer a way to dismiss it: its Done (donebtn) dismisses it.
        dialog.setCancelable(false)
        // set the custom dialog layout
        dialog.setContentView(layoutId)
        // findViewById gives null when layoutId has no donebtn. Then no listener is attached and
        // the caller has to dismiss the dialog itself.
        dialog.findViewById<View>(R.id.donebtn)?.setOnClickListener { dialog.dismiss() }
        return dialog
    }

    /**
     * duration is passed straight to Toast, so it should be Toast.LENGTH_SHORT or LENGTH_LONG.
     * Exceptions from makeText or show are printed and swallowed.
     */
    fun displayToastMsg(context: Context?, msg: String?, duration: Int) {
        try {
            Toast.makeText(context, msg, duration).show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds filesDir/AUDIO, creating it when missing, and returns it with a trailing slash so a
     * file name can be appended directly. The result of mkdirs is not checked, so the path comes
     * back even if creation failed.
     */
    fun getAudioRootPath(context: Context?): String {
        val contextWrapper = ContextWrapper(context)
        val root = contextWrapper.filesDir.absolutePath
        val subFolder = "AUDIO"

        val myDir = File(root, subFolder)
        if (!myDir.exists() || !myDir.isAbsolute) {
            myDir.mkdirs()
        }
        return myDir.absolutePath + "/"
    }

    /**
     * Also changes the process default locale. Every SimpleDateFormat and String.format here
     * without an explicit locale then uses the new language. Only resources loaded after this call
     * pick up the change.
     */
    fun setLocale(activity: AppCompatActivity, languageCode: String?) {
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val config = activity.resources.configuration
        config.setLocale(locale)
        activity.resources.updateConfiguration(config, activity.resources.displayMetrics)
    }



    /**
     * Same layout as getAudioRootPath, under filesDir/DOCUMENTS.
     */
    fun getDocumentRootPath(context: Context?): String {
        val contextWrapper = ContextWrapper(context)
        val root = contextWrapper.filesDir.absolutePath
        val subFolder = "DOCUMENTS"

        val myDir = File(root, subFolder)
        if (!myDir.exists() || !myDir.isAbsolute) {
            myDir.mkdirs()
        }
        return myDir.absolutePath + "/"
    }

    /**
     * Same layout as getAudioRootPath, under filesDir/Pictures.
     */
    fun getPicturesRootPath(context: Context?): String {
        val contextWrapper = ContextWrapper(context)
        val root = contextWrapper.filesDir.absolutePath
        val subFolder = "Pictures"

        val myDir = File(root, subFolder)
        if (!myDir.exists() || !myDir.isAbsolute) {
            myDir.mkdirs()
        }
        return myDir.absolutePath + "/"
    }

    /**
     * Same layout as getAudioRootPath, under filesDir/VIDEO.
     */
    fun getVideoRootPath(context: Context?): String {
        val contextWrapper = ContextWrapper(context)
        val root = contextWrapper.filesDir.absolutePath
        val subFolder = "VIDEO"

        val myDir = File(root, subFolder)
        if (!myDir.exists() || !myDir.isAbsolute) {
            myDir.mkdirs()
        }
        return myDir.absolutePath + "/"
    }

    /**
     * Generate Random Alpha-Numeric String, used as a file name
     *
     * @param maxLength :Length of String
     * @return : String
     */
    fun randomAlphaNumericName(maxLength: Int): String {
        val AB = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        val sb = StringBuilder()
        var maxLength = maxLength
        // The post-decrement loop runs exactly maxLength times for positive input. For example, 10
        // gives ten characters, and 0 gives an empty string.
        while (maxLength-- != 0) {
            // Math.random() is below 1, so the index stays in 0..35 and each of the 36 characters
            // is equally likely.
            val character = (Math.random() * AB.length.toDouble()).toInt()
            sb.append(AB[character])
        }
        return sb.toString()
    }

    /**
     * hide soft keyboard
     *
     * @param activity :activity
     */
    fun hideKeyboard(activity: Activity) {
        // This overload needs no view. It uses whichever view currently has focus and does nothing
        // when none has.
        val inputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        val view: View? = activity.currentFocus
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        }
    }



    /**
     * Math.round rounds halves toward positive infinity: 2.5 gives "3", -2.5 gives "-2", and 0.4
     * gives "0". Only null or exactly 0.0 give "".
     */
    fun roundOff(currencyValue: Double?): String? {
        var roundoffVal:String
        if(currencyValue != null && currencyValue != 0.0)
            roundoffVal = "${Math.round(currencyValue)}"
        else
            roundoffVal = ""

        return roundoffVal
    }

    /**
     * Returns 0 for null and for 0.0, so a caller cannot tell a missing value from a zero.
     */
    fun roundOffDoublevalue(currencyValue: Double?): Long {
        var roundoffVal:Long
        if(currencyValue != null && currencyValue != 0.0)
            roundoffVal = Math.round(currencyValue)
        else
            roundoffVal = 0

        return roundoffVal
    }

    /**
     * Sorts the given list in place and returns that same list, newest-first by positionDate's own
     * compareTo, because rhs is compared against lhs. A failure, such as an unmodifiable list, is
     * printed and the list is returned unsorted.
     */
    fun sortJsonResponse(array: List<PositionDateModel.Datum>): List<PositionDateModel.Datum> {
        try {
            Collections.sort(array) { lhs, rhs ->
                val dateLho = lhs.positionDate
                val dateRho = rhs.positionDate
                dateRho.compareTo(dateLho)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return array
    }

    /**
     * Formats with the Swiss-German currency format and removes the first three characters, where
     * this locale places the currency sign. A null digits makes format throw; the catch turns that
     * into "".
     */
    fun addCommas(digits: Double?): String {
        var returnValue = ""
        try {
            var uSNumberFormat: NumberFormat =
                NumberFormat.getCurrencyInstance(Locale("de", "CH"))


            returnValue = uSNumberFormat.format(digits).substring(
                3,
                uSNumberFormat.format(digits).length
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return returnValue
    }


    /**
     * Rounds to Int before formatting. roundToInt clamps values beyond Int's range to its limits
     * and throws for NaN. The !! throws for null outside the try.
     */
    fun addCommasforClient(digits: Double?): String {
        var returnValue = ""
        val formatobject: Int = digits!!.roundToInt()
        try {
            var uSNumberFormat: NumberFormat =
                NumberFormat.getCurrencyInstance(Locale("de", "CH"))

                val withoutSymbol = uSNumberFormat.format(formatobject).substring(
                    3,uSNumberFormat.format(formatobject).length)
                // After the currency prefix is cut, the last three characters, the decimal part of
                // a whole amount, are removed, leaving only the grouped integer.
                returnValue = withoutSymbol.substring(0, withoutSymbol.length - 3)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return returnValue
    }

    /**
     * Only a Double input is formatted; null, Int, String or anything else gives 0.0. With no
     * fraction digits and half-even rounding, 1234.6 gives 1235.0, 2.5 gives 2.0 and 3.5 gives
     * 4.0.
     */
    fun getNumber(digits: Any?): Double{
        val uSNumberFormat: DecimalFormat = NumberFormat.getNumberInstance() as DecimalFormat

        uSNumberFormat.maximumFractionDigits=0
        uSNumberFormat.isGroupingUsed = false
        var formatterValue = 0.0

        try {
            formatterValue = (digits as? Double)?.let {
                uSNumberFormat.format(it).replace(",","").replace("\u2019","").toDouble()
            } ?: 0.0
        }
        catch (e:NumberFormatException)
        {
            Log.d("exception",e.toString())
            formatterValue = 0.0
        }

        return formatterValue
    }
    /**
     * Returns "" for null and for anything that rounds to zero. For example, 0.4 gives "" while
     * 0.6 formats as 1.
     */
    fun addCommasRoundOff(digits: Double?): String {
        var returnValue = ""
        var df = DecimalFormat("#.##")
        if(digits == null)
            return ""

        val formatobject: Long = Math.round(digits)

        if (formatobject == 0L)
            return ""

        try {
            var uSNumberFormat: NumberFormat =
                NumberFormat.getCurrencyInstance(Locale("de", "CH"))


            returnValue = uSNumberFormat.format(formatobject).substring(
                3,
                uSNumberFormat.format(formatobject).length
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // In the de-CH format the period is the decimal separator, so keeping the part before the
        // first period leaves the grouped whole amount.
        returnValue = returnValue.split(Regex("\\.")).toTypedArray()[0]
        return returnValue
    }

    fun addCommaswithoutZero(digits: Double?): String {
        var returnValue = ""
        var df = DecimalFormat("###")

        try {
            var uSNumberFormat: NumberFormat =
                NumberFormat.getCurrencyInstance(Locale("de", "CH"))

            returnValue = uSNumberFormat.format(digits).substring(3,uSNumberFormat.format(digits).length)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Removes every ".00" occurrence, so whole amounts lose their decimals while an amount
        // with cents keeps its fraction. A null digits ends in "" through the catch.
        return returnValue.replace(".00","")
    }



    fun addCommaWithoutZero(digits: Double?): String {
        var returnValue = ""
        var df = DecimalFormat("###")

        try {
            var uSNumberFormat: NumberFormat =
                NumberFormat.getCurrencyInstance(Locale("de", "CH"))

            returnValue = uSNumberFormat.format(digits).substring(3,uSNumberFormat.format(digits).length)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Unlike addCommaswithoutZero, any fraction is dropped without rounding, so 12.75 keeps
        // only its 12 part.
        returnValue = returnValue.substringBefore(".")
        return returnValue
    }

    // remove decimal and add group delimiter
    fun addDelimeter(digits: Double?):  String{
        // Rounds half-even to no decimals with de-CH grouping, so 1234.5 formats as 1234. A null
        // digits reaches format and throws to the caller.
        var uSNumberFormat: DecimalFormat =NumberFormat.getNumberInstance(Locale("de", "CH")) as DecimalFormat
        uSNumberFormat.maximumFractionDigits = 0
        return uSNumberFormat.format(digits)
    }

    /**
     * The Long overload returns "" for null instead of throwing.
     */
    fun addCommasLongvalue(digits: Long?): String {
        if(digits == null)
            return ""

        var uSNumberFormat: DecimalFormat =NumberFormat.getNumberInstance(Locale("de", "CH")) as DecimalFormat
        uSNumberFormat.maximumFractionDigits = 0
        return uSNumberFormat.format(digits)
    }


    /**
     * toBigDecimal keeps every digit of long numeric text exactly, unlike a Double. Non-numeric
     * text throws NumberFormatException to the caller.
     */
    fun addCommasStringvalue(digits: String?): String {
        var uSNumberFormat=NumberFormat.getNumberInstance(Locale("de", "CH")) as DecimalFormat
        uSNumberFormat.maximumFractionDigits = 0
        return uSNumberFormat.format(digits?.toBigDecimal())
    }

    /**
     * The supplied color is used only when GlobalClass.loginButtonbgColor is non-zero. Otherwise
     * colorPrimary is applied, whatever color was passed.
     */
    fun setImageBgColorDrawableWithColor(drawable: Drawable, context: Context, color: Int) {
        if (GlobalClass.loginButtonbgColor != 0) {
            DrawableCompat.setTint(drawable, color)
        } else {
            DrawableCompat.setTint(
                drawable,
                context.resources.getColor(R.color.colorPrimary)
            );
        }
    }

    /**
     * Rewrites yyyy-MM-dd with the month as a short default-locale name. Empty, "null" or
     * unparsable input gives "".
     */
    fun getConvertedDateMMM(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf1 = SimpleDateFormat("yyyy-MM-dd")
            val sdf = SimpleDateFormat("yyyy-MMM-dd")
            try {
                date = sdf.format(sdf1.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    companion object {
        /**
         * These codes are the same strings that getLangCodeFromId returns.
         */
        const val FRENCH = "fr"
        const val GERMAN = "de"
        const val ENGLISH = "en"
        const val ITALIAN = "it"
        const val SPANISH = "es"
        const val SELECTED_LANGUAGE = "language"

        @get:JvmName("instanceValue")
        val instance = Utility()
        @JvmStatic fun getInstance() = instance

        /**
         * Keys are powers of 1000 in a TreeMap, so floorEntry finds the largest threshold not
         * above a value, and with it the suffix and divisor.
         */
        private val suffixes: NavigableMap<Long?, String?> = TreeMap()
        /**
         * Starts at one million, so values from 1000 to 999999 find no entry in this table.
         */
        private val marketIndexVolumesuffixes: NavigableMap<Long?, String?> = TreeMap()

        init {
            suffixes[1000L] = "k"
            suffixes[1000000L] = "M"
            suffixes[1000000000L] = "G"
            suffixes[1000000000000L] = "T"
            suffixes[1000000000000000L] = "P"
            suffixes[1000000000000000000L] = "E"

            marketIndexVolumesuffixes[1000000L] = "M"
            marketIndexVolumesuffixes[1000000000L] = "G"
            marketIndexVolumesuffixes[1000000000000L] = "T"
            marketIndexVolumesuffixes[1000000000000000L] = "P"
            marketIndexVolumesuffixes[1000000000000000000L] = "E"
        }

        // strict check of the trimmed date against the pattern
        @JvmStatic
        fun isValidFirstClientlastContactFormatDate(inDate: String): Boolean {
            // parse reads from the start and accepts trailing text, so extra characters after the
            // milliseconds still count as valid. Lenient off rejects out-of-range fields such as
            // month 13.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
            dateFormat.isLenient = false
            return try {
                dateFormat.parse(inDate.trim { it <= ' ' })
                true
            } catch (pe: ParseException) {
                false
            }
        }

        @JvmStatic
        fun isValidSecondClientlastContactFormatDate(inDate: String): Boolean {
            // Because trailing text is ignored, a stamp with milliseconds also passes this check.
            // To tell the two client formats apart, the .SSS check must be tried first.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            dateFormat.isLenient = false
            return try {
                dateFormat.parse(inDate.trim { it <= ' ' })
                true
            } catch (pe: ParseException) {
                false
            }
        }

        @JvmStatic
        fun isValidFirstFormatDate(inDate: String): Boolean {
            // English is fixed so day and month names parse on any device language. The numeric
            // offset Z must be present for the text to be valid.
            val dateFormat = SimpleDateFormat("EE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH)
            dateFormat.isLenient = false
            return try {
                dateFormat.parse(inDate.trim { it <= ' ' })
                true
            } catch (pe: ParseException) {
                false
            }
        }

        @JvmStatic
        fun isValidSecondFormatDate(inDate: String): Boolean {
            // A stamp that also carries seconds passes here too, since the text after the minutes
            // is ignored.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
            dateFormat.isLenient = false
            return try {
                dateFormat.parse(inDate.trim { it <= ' ' })
                true
            } catch (pe: ParseException) {
                false
            }
        }
    }

    fun currency_format(value: Long): String? {
        //Long.MIN_VALUE == -9223372036854775808L
        if (value == Long.MIN_VALUE) return currency_format(Long.MIN_VALUE + 1)
        // For example, -1234 becomes "-1.23k". Long.MIN_VALUE is first shifted by one because its
        // negation does not fit in a Long.
        if (value < 0) return "-" + currency_format(-value)
        if (value < 1000) return java.lang.Long.toString(value) //deal with easy case

        // value is at least 1000 here, so the k entry always exists and e is never null.
        val e = suffixes.floorEntry(value)
        val divideBy = e.key
        val suffix = e.value

        // The divisor is the threshold over 100, which keeps two extra digits. For example,
        // 12345678 finds 1000000 "M" and divides by 10000, giving 1234.
        val truncated = value / (divideBy!! / 100) //the number part of the output times 100
        // When truncated reaches 10000 only the whole part is kept. For example, 123456789 gives
        // 12345, so the result is "123M", while 1234 gives "12.34M".
        val hasDecimal = truncated < 10000 && truncated / 100.0 != (truncated / 10).toDouble()
        return if (hasDecimal) (truncated / 100.0).toString() + suffix else (truncated / 100).toString() + suffix
    }

    fun marketIndexVolumecurrency_format(value: Long): String? {
        //Long.MIN_VALUE == -9223372036854775808L
        if (value == Long.MIN_VALUE) return currency_format(Long.MIN_VALUE + 1)
        // Negative values and Long.MIN_VALUE are handed to currency_format, so they use the k
        // table, not this one.
        if (value < 0) return "-" + currency_format(-value)
        if (value < 1000) return java.lang.Long.toString(value) //deal with easy case

        // Values from 1000 to 999999 find no entry and come back as plain digits. For example,
        // 250000 gives "250000", while 2500000 gives "2.5M".
        val e = marketIndexVolumesuffixes.floorEntry(value) ?: return java.lang.Long.toString(value)
        val divideBy = e.key
        val suffix = e.value

        val truncated = value / (divideBy!! / 100) //the number part of the output times 100
        val hasDecimal = truncated < 10000 && truncated / 100.0 != (truncated / 10).toDouble()
        return if (hasDecimal) (truncated / 100.0).toString() + suffix else (truncated / 100).toString() + suffix
    }

    /**
     * The getter is renamed for the JVM to avoid clashing with the explicit getCurrencyShort()
     * below.
     */
    val currencyShort: String? @JvmName("currencyShortValue") get() = getCurrencyShort()
    /**
     * Looks up the short code of SettingModel.ValuationCurrency in GlobalClass.currencyList. There
     * is no break, so the last matching entry wins. With no match or an empty list the result is
     * "".
     */
    fun getCurrencyShort(): String? {
        var currencyShort = ""
        try {
            if (GlobalClass.currencyList.size > 0) {
                for (i in 0..GlobalClass.currencyList.size - 1) {
                    if (GlobalClass.currencyList.get(i).currencyId != null) {
                        if (SettingModel.ValuationCurrency == GlobalClass.currencyList.get(
                                i
                            ).currencyId
                        ) {
                            currencyShort = GlobalClass.currencyList.get(i).currencyShort
                        }
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return currencyShort
    }

    /**
     * A GlobalClass.bgColor of 0 counts as unset and falls back to colorPrimary, so a color whose
     * int value is 0 cannot be applied. A null view or context throws at the !!.
     */
    fun setImageBgColor(bg: ImageView?, context: Context?) {
        if (GlobalClass.bgColor != 0) DrawableCompat.setTint(
            bg!!.drawable,
            GlobalClass.bgColor
        ) else {
            DrawableCompat.setTint(
                bg!!.drawable,
                context!!.resources.getColor(R.color.colorPrimary)
            )
        }
    }

    /**
     * Same choice as setImageBgColor, applied to a drawable passed in directly.
     */
    fun setImageDrawableBGColor(drawable: Drawable, context: Context?) {
        if (GlobalClass.bgColor != 0) DrawableCompat.setTint(
            drawable,
            GlobalClass.bgColor
        ) else {
            DrawableCompat.setTint(
                drawable,
                context!!.resources.getColor(R.color.colorPrimary)
            )
        }
    }

    /**
     * The context is not read. Only the drawable the view holds at call time is tinted; a drawable
     * set later is not.
     */
    fun setImageBgColorWhite(imageView: ImageView, context: Context?) {
        DrawableCompat.setTint(
            imageView.drawable,
            Color.parseColor("#FFFFFF")
        )
    }

    /**
     * Allows at most two decimals, rounding half-even, with no grouping and no limit on integer
     * digits. For example, 1234.567 gives "1234.57" and 5.0 gives "5". The decimal mark follows
     * the default locale.
     */
    fun changePercentageDouble(value : Double?):String
    {

        var formatter: DecimalFormat =
            DecimalFormat("##.##")

        return formatter.format(value).toString()
    }

    fun roundTwoDecimals(d: Double): Double {
        val twoDForm = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
        return twoDForm.format(d).toDouble()
    }

    /**
     * Yields the same day-first, dash-separated text as getConvertedStandardDate.
     */
    fun getConvertedTimeForOverView(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val sdf = SimpleDateFormat("dd-MM-yyyy")
            try {
                date = sdf.format(sdf1.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }


    /**
     * Scales by thousands and appends M, B or T with two decimals in the default locale. Any other
     * type, or an empty String, gives "".
     */
    fun changeCurrencyFormat(value : Any?):String
    {
        var stringvalue  = ""
        // A Double is taken as already in millions. For example, 2500000.0 gives "2.50T", 1500.0
        // gives "1.50B" and 12.0 gives "12.00M".
        if(value is Double) {
            if (value >= 1000000)
                stringvalue = "%.2fT".format(value.div(1000000))
            else if (value >= 1000)
                stringvalue =  "%.2fB".format(value.div(1000))
            else stringvalue =  "%.2fM".format(value.toDouble().div(1))
        }
        else if(value is Long) {
            // A Long is first divided by one million with integer division, so remainders below a
            // million are dropped. For example, 2500000000 gives 2500 and then "2.50B".
            val millions = (value / 1000000).toDouble()
            if (millions >= 1000000)
                stringvalue =  "%.2fT".format(millions.div(1000000.0))
            else if (millions >= 1000)
                stringvalue =  "%.2fB".format(millions.div(1000))
            else stringvalue =  "%.2fM".format(millions.div(1))
        }
        else if(value is Int)
        {
            // An Int is treated like the Double branch, as already in millions.
            val amount = value.toDouble()
            if (amount >= 1000000)
                stringvalue =  "%.2fT".format(amount.div(1000000.0))
            else if (amount >= 1000)
                stringvalue =  "%.2fB".format(amount.div(1000))
            else stringvalue =  "%.2fM".format(amount.div(1))
        }
        else if(value is String)
        {
            if(value != "") {
                // The String branch mirrors the Long branch. Non-numeric text throws
                // NumberFormatException from toLong to the caller.
                val millions = (value.toLong() / 1000000).toDouble()
                if (millions >= 1000000)
                    stringvalue =  "%.2fT".format(millions.div(1000000.0))
                else if (millions >= 1000)
                    stringvalue =  "%.2fB".format(millions.div(1000))
                else stringvalue =  "%.2fM".format(millions.div(1))
            }

        }
        return stringvalue
    }

    fun changesDoubleinTwoDigit(value:Double?):String
    {
        var passValueInsstringFormat = ""
        // Only 0.0 gives "". A null value reaches %.2f and prints as "null", and the decimal mark
        // follows the default locale.
        if(value == 0.0)
            return passValueInsstringFormat
        else
            passValueInsstringFormat = "%.2f".format(value)

        return passValueInsstringFormat
    }

    fun amountNumberFormat(value:Int?):String
    {
        // Grouping always uses an apostrophe, whatever the locale. For example, 1234567 gives
        // "1'234'567", and 0 gives "".
        var df = DecimalFormat("#,###", DecimalFormatSymbols(Locale.US).apply { groupingSeparator = '\'' })
        if(value == 0)
            return ""
        else
            return df.format(value)
    }

    /**
     * Unlike getCurrencyShort, this stops at the first match. It returns "" when nothing matches.
     */
    fun getCurrencyName(currencyId: Int): String {
        var currencyShort = ""
        if(GlobalClass.currencyList!= null && GlobalClass.currencyList.size > 0) {
            for (data in GlobalClass.currencyList) {
                if (data != null && data.currencyId != null && currencyId == data.currencyId) {
                    currencyShort = data.currencyShort
                    break
                }
            }
        }
        return currencyShort
    }

    fun getColorlist(activity: Activity) : ArrayList<Int>
    {
        var paramValue: OrgSettingReporting? = null
        // Reads the organisation settings JSON stored under KEY_ORGSETTING_PREF and parses it with
        // the shared gsonObject. If nothing is stored, the list comes back empty.
        val data = AdvisorPrefManager.getInstance().getStringValue(
            activity,
            "KEY_ORGSETTING_PREF"
        )

        if (data != null) {

            paramValue = instance.gsonObject.fromJson<OrgSettingReporting>(data,OrgSettingReporting::class.java)
        }


        var colorList  = ArrayList<Int>()
        if(paramValue != null) {
            for (mdata in paramValue.mdataList!!) {
                // Only entries named color1 to color20 are kept, in the order they appear in
                // mdataList, not in numeric order. parseColor throws on a value that is not a
                // valid color string.
                when (mdata?.paramName) {
                    "color1", "color2", "color3", "color4", "color5", "color6", "color7", "color8", "color9", "color10", "color11", "color12", "color13", "color14", "color15", "color16", "color17", "color18", "color19", "color20" -> {
                        colorList.add(Color.parseColor(mdata!!.paramValue))
                    }
                }
            }
        }
        return colorList
    }

    /**
     * Copies the content at uri into the cache directory and returns that file. The name is the
     * current time in milliseconds with a .pdf extension, whatever the source type.
     */
    @Throws(IOException::class)
    fun getFile(context: Activity?, uri: Uri): File {
        val inputStream = context?.contentResolver?.openInputStream(uri)
        var file = File("")
        inputStream.use { input ->
            val outputFile = File(context?.cacheDir, "${System.currentTimeMillis()}.pdf")
            FileOutputStream(outputFile).use { output ->
                val buffer = ByteArray(4 * 1024) // buffer size
                // Holds the size of the last read, so the write uses only the bytes actually
                // filled in the 4 KB buffer.
                var byteCount = -1
                while (true) {
                    val read = input?.read(buffer)
                    if (read != null) byteCount = read
                    // read returns -1 at end of stream, which flushes the output and leaves the
                    // loop before any further write.
                    if (read == -1) {
                        output.flush()
                        break
                    }
                    output.write(buffer, 0, byteCount)
                }
            }

            file = outputFile
        }

        return file
    }

    /**
     * The first query reads column 0 of the given URI and keeps the text after the last colon as
     * an image _ID. The second query reads that image's DATA path.
     */
    fun getImagePath(contentUri: Uri?, context: Context?): String {
        val cursor = context?.contentResolver?.query(contentUri!!, null, null, null, null)!!
        cursor.moveToFirst()
        var document_id = cursor.getString(0)
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1)
        cursor.close()
        val cursor1 = context.contentResolver!!
            .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media._ID + " = ? ", arrayOf(document_id), null)!!
        cursor1.moveToFirst()
        try {

            val path = cursor1.getString(cursor1.getColumnIndex(MediaStore.Images.Media.DATA))
            cursor1.close()
            return path
        } catch (e: Exception) {
            cursor1.close()
            // When DATA cannot be read, the string "pdf" is returned instead of a path, so callers
            // must check for it.
            return "pdf"
        }
    }


    /**
     * Requests only the missing permissions among camera, storage write and storage read, using
     * request code 13, and returns false. It returns true only when all three are already held.
     */
    fun askForMultiplePermissions(context: AppCompatActivity?): Boolean {
        val permissionsNeeded = ArrayList<String>()
        if (!hasPermission(Manifest.permission.CAMERA ,context?.applicationContext!!)) {
            permissionsNeeded.add(Manifest.permission.CAMERA)
        }
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE ,context.applicationContext!!)) {
            permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE ,context.applicationContext!!)) {
            permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        if (permissionsNeeded.isNotEmpty()) {
            context?.requestPermissions(permissionsNeeded.toTypedArray(),13)
            return false
        }
        return true
    }
    /**
     * A null permType is checked as "", and true comes only from PERMISSION_GRANTED.
     */
    private fun hasPermission(permType: String?, applicationContext: Context): Boolean {
        var hasPerm = false
        val res = ContextCompat.checkSelfPermission(applicationContext, permType ?: "")
        hasPerm = if (res != PackageManager.PERMISSION_GRANTED) {
            false
        } else {
            true
        }
        return hasPerm
    }


    @Throws(IOException::class)
    fun createPDFFolder(pdfName: String, context: Context?): String {
        // The prefix is always at least four characters, which meets createTempFile's
        // three-character minimum.
        val fileName = "PDF_${pdfName}_"
        val storageDirectory = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!

        // Creates an empty file on disk named like PDF_name_ followed by generated digits and
        // .pdf, in the app's external Pictures folder. getExternalFilesDir can return null when
        // that storage is unavailable, which the !! turns into an exception.
        val file = File.createTempFile(fileName, ".pdf", storageDirectory)
        file.absolutePath

        return file.toString()
    }

    /**
     * Produces the same text as getConvertedTime.
     */
    fun getConvertedDateMonthDdMmYyyy(dateTime: String?): String {
        var date = ""
        if(dateTime != null && dateTime.isNotEmpty() && !dateTime.equals("null",true)) {
            val sdf1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val sdf = SimpleDateFormat("dd.MM.yyyy")
            try {
                date = sdf.format(sdf1.parse(dateTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    /**
     * Uses %.2f in the default locale, rounding half-up. For example, 3.14159 gives "3.14", and
     * null gives "null". The local df is not used.
     */
    fun convertDecimalToStringWithTwoDeciaml(dblVariable: Double?): String {
        val df = DecimalFormat("0.00")
        return String.format("%.2f",dblVariable)
    }

    /**
     * Moves to 31 December, years before the current year, in yyyy-MM-dd. December always has 31
     * days, so setting day 31 cannot roll over.
     */
    fun getYearBackDateFromDec(years: Int):String
    {
        var dateFormat =  SimpleDateFormat("yyyy-MM-dd")
        val calender:Calendar= Calendar.getInstance()
        calender.set(Calendar.YEAR, calender[Calendar.YEAR] - years)
        calender.set(Calendar.MONTH, Calendar.DECEMBER)
        calender.set(Calendar.DATE, 31)
        return dateFormat.format(calender.time)
    }

    /**
     * Same date as getYearBackDateFromDec, written day, month and year with spaces.
     */
    fun getYearBackDateFromDecForTransaction(years: Int):String
    {
        var dateFormat =  SimpleDateFormat("dd MM yyyy")
        val calender:Calendar= Calendar.getInstance()
        calender.set(Calendar.YEAR, calender[Calendar.YEAR] - years)
        calender.set(Calendar.MONTH, Calendar.DECEMBER)
        calender.set(Calendar.DATE, 31)
        return dateFormat.format(calender.time)
    }


    /**
     * Renamed for the JVM so the default getter does not clash with the explicit getGsonObject()
     * below.
     */
    @get:JvmName("gsonValue")
    val gsonObject: Gson
    fun getGsonObject() = gsonObject

    /**
     * Initializers and init blocks run in declaration order. This block therefore runs last when
     * the singleton is built, and gsonObject is assigned exactly once here.
     */
    init {
        val gsonBuilder = GsonBuilder()
        // serializeNulls writes fields that are null as JSON null instead of leaving them out;
        // reading JSON is unaffected.
        gsonBuilder.serializeNulls()
        gsonObject = gsonBuilder.create()
    }


    /**
     * Writes the bytes to the public Downloads folder under a random ten-character name and opens
     * the file with a viewer chosen by extension. An IOException while writing ends the method
     * silently.
     */
    fun openFile(extension:String, fileUrl: ByteArray?, context: Context?) {

        try {
            // The extension is appended directly, so it must carry its leading dot. For example,
            // ".pdf" yields a name like ten random characters followed by .pdf.
            val url = randomAlphaNumericName(10)
            val filename: String = url.plus(extension)

            //create a new file, to save the downloaded file
            val file = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .toString() + "/" + filename
            )

            val max = fileUrl?.size
            var total: Long = 0

            val input: InputStream? = fileUrl?.inputStream()

            // Copies the byte array in 4096-byte chunks, logging the running total against the
            // array size after each write.
            FileOutputStream(file).use { output ->

            val data: ByteArray = ByteArray(4096)
            var count: Int = 0

            while (input!!.read(data).also { count = it } != -1) {
                total += count.toLong()
                output.write(data, 0, count)
                Log.d("TAG", "file download: $total of $max")
            }

            output.flush()
            }

            try {
                val applicationContext = context!!.applicationContext
                // getUriForFile throws unless a provider with the authority "package name plus
                // .provider" covers the Downloads folder. That failure lands in the inner catch
                // and shows the toast.
                val uri = FileProvider.getUriForFile(
                    context,
                    applicationContext?.packageName + ".provider",
                    file
                )

                val intent = Intent(Intent.ACTION_VIEW)
                // NEW_TASK lets a non-Activity context start the viewer. NO_HISTORY keeps the
                // viewer off the back stack once the user leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Types are picked by substring on the extension, and the first branch that
                // matches wins. For example, ".xlsx" contains ".xls" and gets the spreadsheet
                // type.
                if (extension.contains(".doc") || extension.contains(".docx")) {
                    // Word document
                    intent.setDataAndType(
                        uri,
                        "application/msword"
                    )
                } else if (extension.contains(".pdf")) {
                    // PDF file
                    intent.setDataAndType(
                        uri,
                        "application/pdf"
                    )
                } else if (extension.contains(".ppt") || extension.contains(".pptx")) {
                    // Powerpoint file
                    intent.setDataAndType(
                        uri,
                        "application/vnd.ms-powerpoint"
                    )
                } else if (extension.contains(".xls") || extension.contains(".xlsx")) {
                    // Excel file
                    intent.setDataAndType(
                        uri,
                        "application/vnd.ms-excel"
                    )
                } else if (extension.contains(".zip")) {
                    // ZIP file
                    intent.setDataAndType(
                        uri,
                        "application/zip"
                    )
                } else if (extension.contains(".rar")) {
                    // RAR file
                    intent.setDataAndType(
                        uri,
                        "application/x-rar-compressed"
                    )
                } else if (extension.contains(".rtf")) {
                    // RTF file
                    intent.setDataAndType(
                        uri,
                        "application/rtf"
                    )
                } else if (extension.contains(".wav") || extension.contains(".mp3")) {
                    // WAV audio file
                    intent.setDataAndType(
                        uri,
                        "audio/x-wav"
                    )
                } else if (extension.contains(".gif")) {
                    // GIF file
                    intent.setDataAndType(
                        uri,
                        "image/gif"
                    )
                } else if (extension.contains(".jpg") || extension.contains(".jpeg") || extension.contains(
                        ".png"
                    ) || extension.contains(".JPG")
                ) {
                    // JPG file
                    intent.setDataAndType(
                        uri,
                        "image/jpeg"
                    )
                } else if (extension.contains(".txt")) {
                    // Text file
                    intent.setDataAndType(
                        uri,
                        "text/plain"
                    )
                } else if (extension.contains(".3gp") || extension.contains(".mpg") ||
                    extension.contains(".mpeg") || extension.contains(".mpe") || extension.contains(
                        ".mp4"
                    ) || extension.contains(".avi")
                ) {
                    // Video files
                    intent.setDataAndType(
                        uri,
                        "video/*"
                    )
                } else if (extension.contains(".m4a")) {
                    intent.setDataAndType(
                        uri,
                        "audio/*"
                    )
                } else {
                    //for other unknown extensions Android will show all installed applications
                    //so you can choose which application to use
                    intent.setDataAndType(
                        uri,
                        "*/*"
                    )
                }

                // Grants the chosen viewer read access to the content URI; without it, the viewer
                // cannot open the file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(intent)
            } catch (ae: Exception) {
                // Shown both when no app can handle the intent and when building the URI fails.
                Toast.makeText(context, "No app found to open this file", Toast.LENGTH_LONG).show()
            }
        } catch (e: IOException) {
        }
    }


    /**
     * Renamed for the JVM so the default getter does not clash with the explicit getCurrenctDate()
     * below.
     */
    val currenctDate: String @JvmName("currenctDateValue") get() = getCurrenctDate()
    /**
     * The locale is fixed to English, so the text does not depend on the device language.
     */
    fun getCurrenctDate():String{
        val date = Calendar.getInstance().time

        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

        return formatter.format(date)

    }
    /**
     * Returns the current year as digits in the default locale.
     */
    fun getCurrentYear():String
    {
        val sdf = SimpleDateFormat("yyyy")
        val c = Calendar.getInstance()
        val date = c.time
        c.time = date
        return sdf.format(c.time)
    }



    //!**************YTD Calculation*******************//
    fun getYTD(date: String): Date {
        // Takes the text before the first dash as the year, so yyyy-MM-dd input works. A
        // non-numeric prefix makes toInt throw.
        val inputYear = date.split("-")[0]
        val calender: Calendar = Calendar.getInstance()
        val restrictedYear = calender[Calendar.YEAR] - 1
        // The result is 31 December of the year before the input year, at 00:00:00.000 local time.
        calender.set(Calendar.YEAR, (inputYear.toInt() - 1))
        calender.set(Calendar.MONTH, Calendar.DECEMBER)
        calender.set(Calendar.DATE, 31)
        calender.set(Calendar.HOUR_OF_DAY, 0)
        calender.set(Calendar.MINUTE, 0)
        calender.set(Calendar.SECOND, 0)
        calender.set(Calendar.MILLISECOND, 0)
        return calender.time

    }

    /**
     * year must be bare digits. The result is 31.12. of the previous year. The time fields set
     * below do not affect the text, since only the date is formatted.
     */
    fun getYTDFromYear(year: String): String {
        val inputYear = year
        var dateFormat =  SimpleDateFormat("dd.MM.yyyy")
        val calender: Calendar = Calendar.getInstance()
        val restrictedYear = calender[Calendar.YEAR] - 1
        calender.set(Calendar.YEAR, (inputYear.toInt() - 1))
        calender.set(Calendar.MONTH, Calendar.DECEMBER)
        calender.set(Calendar.DATE, 31)
        calender.set(Calendar.HOUR, 0)
        calender.set(Calendar.MINUTE, 0)
        calender.set(Calendar.SECOND, 0)
        return dateFormat.format(calender.time)

    }

    fun ConvertIntoDate(date: String): Date? {
        val day: String
        val month: String
        val year: String

        // Any dot selects the dd.MM.yyyy reading; otherwise the text is read as yyyy-MM-dd.
        // Missing parts throw on indexing, and non-digits throw in toInt.
        if (date.contains("."))
        {
                day = date.split(".")[0]
                month = date.split(".")[1]
                year = date.split(".")[2]
        }
        else
        {
              year = date.split("-")[0]
              month = date.split("-")[1]
              day = date.split("-")[2]

        }


        var calender: Calendar = Calendar.getInstance()
        calender.set(Calendar.YEAR, (year.toInt()))
        // Calendar months start at zero, hence the minus one. The calendar is lenient, so day 31
        // in a 30-day month rolls into the next month.
        calender.set(Calendar.MONTH, (month.toInt()-1))
        calender.set(Calendar.DATE, (day.toInt()))
        calender.set(Calendar.HOUR_OF_DAY, 0)
        calender.set(Calendar.MINUTE, 0)
        calender.set(Calendar.SECOND, 0)
        calender.set(Calendar.MILLISECOND, 0)

        return calender.time
    }
    /**
     * Writes yyyy-MM-dd in the default time zone, the inverse of the dash form read by
     * ConvertIntoDate.
     */
    fun ConvertDateIntoString(date: Date): String {

        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        return simpleDateFormat.format(date)
    }

    /**
     * Sorts the rows in place by the month their short month name denotes, then sums
     * amount_ref_ccy per month text. For example, Jan 10 and 5 plus Feb 3 give Jan=15.0 and
     * Feb=3.0.
     */
    fun getSHotTermData(table: ArrayList<Table>?): LinkedTreeMap<String, Double> {

        if(table!= null)
        {
            if(table.size>1)
            {
                table.sortBy { item ->  //ascending order
                    val format = SimpleDateFormat("MMM")
                    val remoteDateString = item.month
                    // Names are read in the default locale. Date.month is zero-based, and a row
                    // with no month sorts as January.
                    if (remoteDateString != null) format.parse(remoteDateString).month else 0
                }
            }

        }
        val format = SimpleDateFormat("MM")
        // Gson's LinkedTreeMap iterates in insertion order, so the sums keep the order of the
        // sorted rows.
        val data:LinkedTreeMap<String,Double> = LinkedTreeMap<String,Double>()
        if(table != null) {
            for (data1 in table) {
                // A missing amount counts as 0.0 both when a month first appears and when it is
                // added to.
                if (data.containsKey(data1.month)) {
                    data.put(data1.month, data[data1.month]?.plus(data1.amount_ref_ccy ?: 0.0))
                } else {
                    data.put(data1.month, data1.amount_ref_ccy ?: 0.0)
                }
            }
        }
        return data

    }
    fun getLongTermData(table: ArrayList<Table>?): LinkedTreeMap<String, Double> {
        if(table!= null)
        {
            if(table.size>1)
            {
                table.sortBy { item ->  //ascending order
                    val format = SimpleDateFormat("MMM")
                    val remoteDateString = item.month
                    // Here month holds two space-separated words, and the second one is read as
                    // the short month name for sorting.
                    if (remoteDateString != null) format.parse(remoteDateString.split(" ")[1]).month else 0
                }
            }
        }
        val format = SimpleDateFormat("MMM")
        val data:LinkedTreeMap<String,Double> = LinkedTreeMap<String,Double>()
        if(table != null)
        {
            for (data1 in table) {
                // The key is the second word of month. Rows sharing it are summed, and a month
                // text without a space throws on get(1).
                if (data.containsKey(data1.month.let { it?.split(" ")?.get(1) })) {
                    data.put(data1.month?.split(" ")?.get(1),
                        data[data1.month?.split(" ")?.get(1)]?.plus(data1.amount_ref_ccy ?: 0.0))

                } else {
                    data.put(data1.month?.split(" ")?.get(1), data1.amount_ref_ccy ?: 0.0)
                }
            }
        }

        return data
    }


    /**
     * Keeps rows whose second word of month equals year and whose TYPE matches viewType. It groups
     * them in a list per full month text, ordered by the sort below.
     */
    fun getListbyMonth(context: Context?,viewType: String?,year:String?, table: ArrayList<Table>?): LinkedTreeMap<String, ArrayList<Table>> {
        if(table!= null)
        {
            if(table.size>1)
            {
                table.sortBy { item ->  //ascending order
                    val format = SimpleDateFormat("dd-MMM-yy")
                    val remoteDateString = item.month
                    // The sort key is the month of the text before the first dot, parsed as
                    // dd-MMM-yy.
                    if (remoteDateString != null) format.parse(remoteDateString.split(".")[0]).month else 0
                }
            }
        }

        val data:LinkedTreeMap<String,ArrayList<Table>> = LinkedTreeMap<String,ArrayList<Table>>()
        // The coupon label selects "Coupon" and the dividend label selects "Div"; any other
        // viewType, including null, selects "Repayment".
        val type = if(viewType == context?.resources?.getString(R.string.lbl_totalcoupons)) "Coupon" else(if(viewType == context?.resources?.getString(R.string.lbl_totaldividends))"Div" else "Repayment")

        if(table != null) {
            for (data1 in table) {
                val yearData = ArrayList<Table>()
                val yearFromDate = data1.month?.split(" ")?.get(1)
                if( yearFromDate == year && data1.TYPE == type) {
                    if (data.containsKey(data1.month)) {
                        var Data = data[data1.month]!!
                        Data.add(data1)
                        data.put(data1.month,Data)
                    }
                    else {
                        yearData.add(data1)
                        data.put(data1.month,yearData)
                    }
                }
            }
        }
        return data
    }

    fun getListshortTermMonth(context: Context?,viewType: String?,year:String?, table: ArrayList<Table>?): LinkedTreeMap<String, ArrayList<Table>> {
        if(table!= null)
        {
            if(table.size>1)
            {
                table.sortBy { item ->  //ascending order
                    val format = SimpleDateFormat("MMM")
                    val remoteDateString = item.month
                    if (remoteDateString != null) format.parse(remoteDateString).month else 0
                }
            }
        }

        val data:LinkedTreeMap<String,ArrayList<Table>> = LinkedTreeMap<String,ArrayList<Table>>()
        val type = if(viewType == context?.resources?.getString(R.string.lbl_totalcoupons)) "Coupon" else(if(viewType == context?.resources?.getString(R.string.lbl_totaldividends))"Div" else "Repayment")

        if(table != null) {
            for (data1 in table) {
                val yearData = ArrayList<Table>()
                // Unlike getListbyMonth, the whole month text must equal year, so every kept row
                // falls under a single key.
                if( data1.month == year && data1.TYPE == type) {
                    if (data.containsKey(data1.month)) {
                        var Data = data[data1.month]!!
                        Data.add(data1)
                        data.put(data1.month,Data)
                    }
                    else {
                        yearData.add(data1)
                        data.put(data1.month,yearData)
                    }
                }
            }
        }
        return data
    }
    fun getYearBackDateFromCurrentDateddmmyyyy(year:String):String{
        // Reads the third dot-separated part as the year and returns the previous year's 31
        // December in yyyy-MM-dd. For example, dd.MM.yyyy input gives (yyyy-1)-12-31.
        var inputYear = year.split(".")[2]
        return (inputYear.trim().toInt() -1).toString() + "-" + "12" + "-"+"31"
    }

    fun getYearBackDateFromCurrentDate(year:String):String{
        // Reads the part before the first dot as the year, so the input must start with the year.
        // Text without a dot must be a bare year.
        var inputYear = year.split(".")[0]
        return (inputYear.trim().toInt() -1).toString() + "-" + "12" + "-" + "31"
    }
    /**
     * Renamed for the JVM so the default getter does not clash with getColorPaletteList() below.
     */
    val colorPaletteList: ArrayList<String>? @JvmName("colorPaletteListValue") get() = getColorPaletteList()
    /**
     * Builds a new list of 48 hex color strings on each call, so a caller may change its copy
     * without affecting others.
     */
    fun getColorPaletteList(): ArrayList<String>? {
        var color_palette_list: ArrayList<String> = ArrayList()
        color_palette_list.add("#8E8E8E")
        color_palette_list.add("#707070")
        color_palette_list.add("#545454")
        color_palette_list.add("#383838")
        color_palette_list.add("#1C1C1C")
        color_palette_list.add("#000000")
        color_palette_list.add("#00D8B4")
        color_palette_list.add("#00B799")
        color_palette_list.add("#00967D")
        color_palette_list.add("#007561")
        color_palette_list.add("#005446")
        color_palette_list.add("#00332A")
        color_palette_list.add("#00FF00")
        color_palette_list.add("#00D600")
        color_palette_list.add("#00AD00")
        color_palette_list.add("#008400")
        color_palette_list.add("#005B00")
        color_palette_list.add("#003300")
        color_palette_list.add("#FFCA2B")
        color_palette_list.add("#FFBF00")
        color_palette_list.add("#CC9900")
        color_palette_list.add("#997200")
        color_palette_list.add("#664C00")
        color_palette_list.add("#332600")
        color_palette_list.add("#FF602B")
        color_palette_list.add("#FF3F00")
        color_palette_list.add("#D63500")
        color_palette_list.add("#A82A00")
        color_palette_list.add("#7A1E00")
        color_palette_list.add("#4C1300")
        color_palette_list.add("#FF2B95")
        color_palette_list.add("#FF007F")
        color_palette_list.add("#CC0066")
        color_palette_list.add("#99004C")
        color_palette_list.add("#660033")
        color_palette_list.add("#330019")
        color_palette_list.add("#952BFF")
        color_palette_list.add("#7F00FF")
        color_palette_list.add("#6600CC")
        color_palette_list.add("#4C0099")
        color_palette_list.add("#330066")
        color_palette_list.add("#190033")
        color_palette_list.add("#0000FF")
        color_palette_list.add("#0000D1")
        color_palette_list.add("#0000A0")
        color_palette_list.add("#000070")
        color_palette_list.add("#00003F")
        color_palette_list.add("#1067af")
        return color_palette_list
    }

    /**
     * Takes the first positive of last, close and bid, in that order, and otherwise 0.0. For
     * example, last 0, close 12.5 and bid 12.4 give 12.5.
     */
    fun CalculatePriceRealTime(last:Double, close: Double, bid:Double): Double{
        var priceRealTime:Double
        if(last > 0)
            priceRealTime = last

        else if(close > 0)
            priceRealTime = close

       else if(bid > 0)
           priceRealTime = bid

       else
           priceRealTime = 0.0


        return priceRealTime
    }

    /**
     * Adds ten percent headroom, so 200 gives about 220. Negative values move further down, not
     * up.
     */
    fun generateYAxisRange(value:Double):Double{
        return value * 1.1
    }

    /**
     * Maps the four listed ids to the codes of the companion's GERMAN, FRENCH, ITALIAN and SPANISH
     * constants. Any other id, including zero, gives "en".
     */
    fun getLangCodeFromId(selectedLangId:Int):String{
        return when (selectedLangId) {
            90 -> "de"
            120 -> "fr"
            176 -> "it"
            350 -> "es"
            else -> "en" // English
        }
    }

    /**
     * Only 1 gives "ASC"; 0, 2 or any other value gives "DESC".
     */
    fun getSortOrder(sort: Int):String
    {
        return if(sort == 1)
            "ASC"
        else
            "DESC"
    }

}
