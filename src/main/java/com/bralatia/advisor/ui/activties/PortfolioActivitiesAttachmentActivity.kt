/*
 * Shows the attachments of one portfolio activity, lets the user add or remove items, and returns
 * the edited list to the caller. onCreate fills a single shared list from the KEY_DATA JSON and
 * binds it to the adapter. When an activity id is passed and the caller reports no earlier fetch,
 * it appends the server's attachments through this activity's own APIResponseListener callbacks.
 * New items come from the recorder screen or from a camera/gallery chooser; a picked image is
 * resized, encoded as base64 PNG and appended. Tapping an item opens its inline content, or
 * downloads it first. On Done the list size is compared with a baseline, and only a changed list
 * is serialized back, together with the SERVER_CALL flag.
 */
package com.bralatia.advisor.ui.activties

import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PortfolioActivityAttachmentsAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.APIStringResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.requestmodels.Attachment
import com.bralatia.advisor.ui.fragments.ProgressDialogFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.MimeUtils
import com.bralatia.advisor.utils.ResponseManualParser
import com.bralatia.advisor.utils.Utility
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset

class PortfolioActivitiesAttachmentActivity : AppCompatActivity(), APIResponseListener, View.OnClickListener {
    private var dialog: ProgressDialog? = null

    /**
     * Size of the list right after the passed-in items are loaded. Done compares against it to
     * choose between RESULT_CANCELED and RESULT_OK, and onDelete sets it to -1.
     */
    private var initialListSize = 0
    private lateinit var serverCollection: ArrayList<Attachment>
    private var loginData: LoginModel.Data? = null
    /**
     * -1 means no activity id was passed, and then no server fetch is made.
     */
    private var activityId: Int = -1
    /**
     * Sent back with the result so the caller can pass it in again and skip a second fetch. It
     * becomes true only after onResponse has appended the server items.
     */
    private var isServerCallDone = false
    private var progessDialogFragment: ProgressDialogFragment? = null

    /**
     * Holds the picked image between onActivityResult and saveBitmapToFile, which recycles and
     * clears it.
     */
    private var myBitmap: Bitmap? = null
    private var picUri: Uri? = null
    /**
     * Random ten-character base name of the last saved image, without the .png suffix.
     */
    private var fileName: String = ""
    private var portfolioActivityAttachmentsAdapter: PortfolioActivityAttachmentsAdapter? = null

    /**
     * Request codes that route onActivityResult: 100 for the recorder screen, 101 for the image
     * chooser.
     */
    private val REQUEST_ACTIVITY_RECORDER = 100
    private val REQUEST_ACTIVITY_OTHER = 101

    /**
     * One list shared with the adapter. Passed-in, fetched and newly added items are all appended
     * here, so notifyDataSetChanged shows every change.
     */
    private var audioFileAttachments: ArrayList<Attachment>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_portfolio_activities_attachment)
        val gsonObject = Gson()
        // KEY_DATA carries an AttachmentListData JSON, and its table becomes the starting contents
        // of the list.
        val audioData = gsonObject.fromJson(
            intent?.getStringExtra("KEY_DATA"),
            com.bralatia.advisor.models.AttachmentListData::class.java
        )
        audioFileAttachments?.addAll(audioData.table)

        loginData = intent.getParcelableExtra("KEY_USER_DETAILS")
        if (intent.hasExtra("KEY_IDs")) {
            activityId = intent.getIntExtra("KEY_IDs", -1)
        }
        if (intent.hasExtra("SERVER_CALL")) {
            isServerCallDone = intent.getBooleanExtra("SERVER_CALL", false)
        }

        // Taken before the server fetch, so items that onResponse appends count as a change.
        // Example: 2 items passed in and 3 fetched give a size of 5, so Done returns RESULT_OK
        // with SERVER_CALL true.
        initialListSize = audioFileAttachments!!.size
        // The app-wide colour tints the status bar and the title bar only when one is set. Setting
        // the status bar colour needs Lollipop or later.
        if (GlobalClass.bgColor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = GlobalClass.bgColor
            val rlTitle = findViewById(com.bralatia.advisor.R.id.rlTitleBar) as RelativeLayout
            rlTitle.setBackgroundColor(GlobalClass.bgColor)
        }

        findViewById<View>(com.bralatia.advisor.R.id.tvDone).setOnClickListener(this)
        findViewById<ImageView>(com.bralatia.advisor.R.id.ivRecorder).setOnClickListener(this)
        findViewById<ImageView>(com.bralatia.advisor.R.id.ivAddAttachments).setOnClickListener(this)

        // The adapter must exist before the fetch starts, because onResponse notifies it.
        setAttachmentInList()

        // A fetch happens only when an id was passed and the caller did not already report one.
        if (activityId != -1 && !isServerCallDone) {
            getAttachmentFromServer()
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.bralatia.advisor.R.id.tvDone -> {
                // Only the counts are compared. A deletion clears the baseline, so deleting one
                // item and adding another still returns the list.
                if (initialListSize == audioFileAttachments!!.size) {
                    setResult(AppCompatActivity.RESULT_CANCELED, Intent())
                    finish()
                } else {
                    // The whole current list is returned, not only the additions.
                    val data = Intent()
                    data.putExtra(
                        "RESULT",
                        Utility.getInstance().gsonObject.toJson(
                            com.bralatia.advisor.models.AttachmentListData(
                                audioFileAttachments!!
                            )
                        )
                    )
                    data.putExtra("SERVER_CALL", isServerCallDone)
                    setResult(AppCompatActivity.RESULT_OK, data)
                }
                finish()
            }

            // The recorder's result comes back in onActivityResult under
            // REQUEST_ACTIVITY_RECORDER.
            com.bralatia.advisor.R.id.ivRecorder -> startActivityForResult(
                Intent(
                    this@PortfolioActivitiesAttachmentActivity,
                    AudioRecordingActivity::class.java
                ), REQUEST_ACTIVITY_RECORDER
            )

            com.bralatia.advisor.R.id.ivAddAttachments -> {
                // 111 is the request code matched in onRequestPermissionsResult, which also opens
                // the chooser once permissions are granted.
                if (Utility.getInstance()
                        .checkForPermission(this@PortfolioActivitiesAttachmentActivity, 111)
                ) {
                    imageIntent()
                }
            }
        }
    }

    private fun setAttachmentInList() {
        findViewById<RecyclerView>(com.bralatia.advisor.R.id.recyclerView)?.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(this@PortfolioActivitiesAttachmentActivity)
        findViewById<RecyclerView>(com.bralatia.advisor.R.id.recyclerView)?.layoutManager =
            linearLayoutManager
        val dividerItemDecoration = DividerItemDecoration(
            this@PortfolioActivitiesAttachmentActivity,
            DividerItemDecoration.VERTICAL
        )
        findViewById<RecyclerView>(com.bralatia.advisor.R.id.recyclerView)?.addItemDecoration(
            dividerItemDecoration
        )
        // Both callbacks act on audioFileAttachments, the same list the adapter shows, so adapter
        // positions index it directly.
        portfolioActivityAttachmentsAdapter = PortfolioActivityAttachmentsAdapter(
            this@PortfolioActivitiesAttachmentActivity,
            audioFileAttachments,
            object : PortfolioActivityAttachmentsAdapter.ClickListener {
                override fun onItemClick(attachment: Attachment?) {
                    // Compared with the text "null", not with a Kotlin null.
                    if (attachment?.fileName != "null") {
                        // Inline base64 content, such as saveBitmapToFile sets for new images, is
                        // decoded and opened without a request. Otherwise the file is downloaded
                        // by its name.
                        if (attachment?.fileContent != null && attachment.fileContent != "null") {
                            val decodedString = Base64.decode(
                                attachment.fileContent.toByteArray(Charset.forName("UTF-8")),
                                Base64.DEFAULT
                            )
                            openFile(attachment, decodedString)
                        } else {
                            getAttachmentFileName(attachment!!)
                        }
                    } else {
                        Toast.makeText(
                            this@PortfolioActivitiesAttachmentActivity,
                            "File not exist.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                override fun onDelete(position: Int) {
                    audioFileAttachments?.removeAt(position)
                    // No list size is -1, so the baseline can never match again for the rest of
                    // this screen.
                    initialListSize = -1
                    portfolioActivityAttachmentsAdapter?.notifyDataSetChanged()
                }
            })

        with(findViewById(com.bralatia.advisor.R.id.recyclerView) as RecyclerView) {
            adapter = portfolioActivityAttachmentsAdapter
        }
    }

    private fun getAttachmentFileName(attachment: Attachment) {
        // Modal, indeterminate progress that stays up until one of the three callbacks dismisses
        // it.
        dialog = ProgressDialog.show(
            this@PortfolioActivitiesAttachmentActivity,
            "", "Please wait...", true
        );
        // The file name is URL-encoded as the filePath query value, and the raw response bytes are
        // handed to openFile.
        ServerCommunication.getInstance()
            .makeRequestGetReport(this@PortfolioActivitiesAttachmentActivity,
                Constants.BASE_URL + "/api/Files/OrganizationDocument?filePath=" + Uri.encode(attachment.fileName.orEmpty()) + "&enc=true",
                object : APIStringResponseListener {
                    override fun onResponse(response: ByteArray) {
                        Utility.getInstance().logging("API res-->", response.toString())
                        dialog?.dismiss()
                        openFile(attachment, response)
                    }

                    override fun onVolleyError(error: VolleyError) {
                        dialog?.dismiss()
                        Utility.getInstance()
                            .handleVolleyError(error, this@PortfolioActivitiesAttachmentActivity)
                    }

                    override fun onError(error: String?) {
                        dialog?.dismiss()
                        Utility.getInstance()
                            .showAlertPopUp(error, this@PortfolioActivitiesAttachmentActivity)
                    }

                })
    }

    /**
     * response holds the file's bytes, either decoded from base64 or downloaded. The extension
     * picked here tells Utility how to open them.
     */
    private fun openFile(attachment: Attachment, response: ByteArray?) {
        // Extension taken from the attachment name, else from the file name
        val fileExtension = (attachment.attachment?.takeUnless { it.equals("null", true) || it.isEmpty() } ?: attachment.fileName)?.let { attachmentPath ->
            if (!attachmentPath.equals("null", true) && attachmentPath.isNotEmpty()) {
                // Takes everything from the last dot. Example: attachment "voice.m4a" gives
                // ".m4a"; attachment "scan" with file name "docs/scan.jpg" has no dot and falls
                // back to ".jpg".
                attachmentPath.lastIndexOf(".").let { index ->
                    if (index != -1) {
                        attachmentPath.substring(index)
                    } else {
                        attachment.fileName.lastIndexOf(".").let { index2 ->
                            if (index2 != -1) {
                                attachment.fileName.substring(index2)
                            } else {
                                null
                            }
                        }
                    }
                }
            } else null
        }
        Utility.getInstance().openFile(
            fileExtension!!, response,
            this@PortfolioActivitiesAttachmentActivity
        )
    }

    private fun getAttachmentFromServer() {
        // The activity itself is the listener, so the result arrives in onResponse, onVolleyError
        // or onError. The token comes from loginData, which is read from KEY_USER_DETAILS.
        ServerCommunication.getInstance().makeServiceGetRequest(
            this@PortfolioActivitiesAttachmentActivity,
            Constants.BASE_URL + "/api/Activities/" + activityId + "/Attachments",
            loginData!!.token, this@PortfolioActivitiesAttachmentActivity
        )
    }

    override fun onResponse(response: JSONObject) {
        // Parsed items are appended after the passed-in ones without merging, so an item present
        // in both lists shows twice.
        serverCollection = ResponseManualParser.getInstance().parseAttachment(response)
        audioFileAttachments?.addAll(serverCollection)
        // Set only on success. The error callbacks leave it false, so the caller may fetch again.
        isServerCallDone = true
        portfolioActivityAttachmentsAdapter?.notifyDataSetChanged()
        try {
            // Each callback clears the reference after dismissing, so only the first callback to
            // run dismisses the fragment.
            if (progessDialogFragment != null) {
                progessDialogFragment?.dismiss()
                progessDialogFragment = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onVolleyError(error: VolleyError) {
        try {
            if (progessDialogFragment != null) {
                progessDialogFragment?.dismiss()
                progessDialogFragment = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Dialog cleanup runs before the error is shown, in the same way as in onError.
        Utility.getInstance().handleVolleyError(error, this@PortfolioActivitiesAttachmentActivity)
    }

    override fun onError(error: String?) {
        try {
            if (progessDialogFragment != null) {
                progessDialogFragment?.dismiss()
                progessDialogFragment = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Utility.getInstance().showAlertPopUp(error, this@PortfolioActivitiesAttachmentActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the references to the bitmap, the list and the adapter when the screen is
        // destroyed.
        myBitmap = null;
        picUri = null;
        audioFileAttachments = null;
        portfolioActivityAttachmentsAdapter = null;
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result from either screen leaves the list unchanged.
        if (resultCode == AppCompatActivity.RESULT_OK) {
            if (requestCode == REQUEST_ACTIVITY_RECORDER) {
                // The recorder returns one AttachmentData JSON under RESULT, and its attachment is
                // appended as is.
                val data1 = Gson().fromJson(
                    data?.getStringExtra("RESULT"),
                    com.bralatia.advisor.models.AttachmentData::class.java
                )
                audioFileAttachments!!.add(data1.attachment!!)
            } else if (requestCode == REQUEST_ACTIVITY_OTHER) {
                // A URI means a full image that gets decoded and resized. Otherwise the bitmap is
                // read from the "data" extra. With no bitmap (the load failed) nothing is attached.
                if (getPickImageResultUri(data) != null) {
                    picUri = getPickImageResultUri(data);
                    try {
                        myBitmap = MediaStore.Images.Media.getBitmap(
                            contentResolver,
                            picUri
                        );
                        // Scaled so the longer side is 200 pixels before it is stored as base64.
                        myBitmap = getResizedBitmap(myBitmap, 200);
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                } else {
                    // Reached only when getPickImageResultUri returns null, which happens when no
                    // external cache directory exists for the camera file. The bitmap is then read
                    // from the data extra.
                    val extras = data!!.getExtras()!!
                    myBitmap = extras.get("data") as Bitmap?
                }

                if (myBitmap != null) saveBitmapToFile();
            }
            // Runs for both request codes, after either branch has appended its item.
            portfolioActivityAttachmentsAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Both of the first two results must be granted before the chooser opens. Otherwise a
            // permission-denied toast is shown.
            111 -> if (grantResults.isNotEmpty()) {
                val cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED
                val writeSettingPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED
                if (cameraPermission && writeSettingPermission) {
                    imageIntent()
                } else {
                    Utility.getInstance().displayToastMsg(
                        this@PortfolioActivitiesAttachmentActivity,
                        getString(com.bralatia.advisor.R.string.permission_denied),
                        Toast.LENGTH_SHORT
                    )
                }
            }
        }
    }

    private fun imageIntent() {
        // The picked or captured image comes back in onActivityResult under
        // REQUEST_ACTIVITY_OTHER.
        startActivityForResult(getPickImageChooserIntent(), REQUEST_ACTIVITY_OTHER);
    }

    fun getPickImageChooserIntent(): Intent {

        // Collects one explicit intent for each installed camera app and each gallery app, so each
        // one appears as its own choice.
        val allIntents = ArrayList<Intent>()
        val packageManager = packageManager

        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera writes its photo to the file that getPickImageResultUri reads back, shared
        // through the app's FileProvider.
        val outputFileUri = getCaptureImageOutputUri()?.let { FileProvider.getUriForFile(this, "$packageName.provider", File(it.path!!)) }
        val listCam = packageManager.queryIntentActivities(captureIntent, 0)
        for (res in listCam) {
            val intent = Intent(captureIntent)
            intent.setComponent(ComponentName(res.activityInfo.packageName, res.activityInfo.name))
            intent.setPackage(res.activityInfo.packageName)
            // Without EXTRA_OUTPUT, a capture result carries only a thumbnail in the data extra.
            if (outputFileUri != null) intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
            allIntents.add(intent)
        }

        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
        galleryIntent.setType("image/*")
        val listGallery = packageManager.queryIntentActivities(galleryIntent, 0)
        for (res in listGallery) {
            val intent = Intent(galleryIntent)
            intent.setComponent(ComponentName(res.activityInfo.packageName, res.activityInfo.name))
            intent.setPackage(res.activityInfo.packageName)
            allIntents.add(intent)
        }

        // The system documents picker becomes the chooser's main intent when present; otherwise
        // the last collected intent does. It is then removed from the list so it is not offered
        // twice.
        var mainIntent = allIntents[allIntents.size - 1]
        for (intent in allIntents) {
            if (intent.component!!.className == "com.android.documentsui.DocumentsActivity") {
                mainIntent = intent
                break
            }
        }
        allIntents.remove(mainIntent)

        val chooserIntent = Intent.createChooser(mainIntent, "Select source")

        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toTypedArray<Parcelable>())

        return chooserIntent
    }

    private fun getCaptureImageOutputUri(): Uri? {
        var outputFileUri: Uri? = null
        // The capture file lives in the external cache. With no external cache the result is null,
        // and the camera gets no EXTRA_OUTPUT.
        val getImage = externalCacheDir
        if (getImage != null) {
            // The same profile.png is reused, so each capture overwrites the previous one.
            outputFileUri = Uri.fromFile(File(getImage.path, "profile.png"))
        }
        return outputFileUri
    }

    @Throws(IOException::class)
    private fun rotateImageIfRequired(img: Bitmap, selectedImage: Uri?): Bitmap {
        val uncheckedFile: String = if (null == selectedImage) "" else selectedImage.path ?: ""
        val ei = ExifInterface(uncheckedFile)
        val orientation =
            ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(img, 90)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(img, 180)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(img, 270)
            ExifInterface.ORIENTATION_NORMAL -> img
            else -> img
        }// 2,4,5,7,0(undefined)
    }

    private fun rotateImage(img: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        img.recycle()
        return rotatedImg
    }

    /**
     * Keeps the aspect ratio with the longer side at maxSize. Example with 200: 4000x3000 has a
     * ratio of 1.33 and becomes 200x150; 3000x4000 has 0.75 and becomes 150x200; a square takes
     * the else branch and becomes 200x200.
     */
    fun getResizedBitmap(image: Bitmap?, maxSize: Int): Bitmap {
        var width = image!!.width;
        var height = image.height;

        val bitmapRatio = width.toFloat() / height.toFloat();
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (width / bitmapRatio).toInt();
        } else {
            height = maxSize;
            width = (height * bitmapRatio).toInt();
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    fun getPickImageResultUri(data: Intent?): Uri? {
        var isCamera = true
        if (data?.data != null) {
            val action = data.action
            // It counts as a camera result when there is no data URI, or when its action is
            // ACTION_IMAGE_CAPTURE. A result with a data URI but no action is treated as gallery
            // and uses data.data.
            isCamera = action?.let { MediaStore.ACTION_IMAGE_CAPTURE == it } ?: false
        }
        // data!! is reached only in the gallery case, where data and data.data were already found
        // non-null.
        return if (isCamera) getCaptureImageOutputUri() else data!!.data
    }

    private fun saveBitmapToFile() {
        // A random ten-character name keeps saved images from overwriting each other.
        fileName = Utility.getInstance().randomAlphaNumericName(10);
        var dataString = "";

        var fos: FileOutputStream? = null;
        var baos: ByteArrayOutputStream? = null;
        try {
            // The PNG is written to disk and also compressed again in memory to produce the base64
            // content that travels with the attachment. The quality value has no effect on PNG.
            fos =
                FileOutputStream(Utility.getInstance().getVideoRootPath(this) + fileName + ".png");
            myBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, fos);

            baos = ByteArrayOutputStream();
            myBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, baos);
            dataString = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } catch (e: Exception) {
            e.printStackTrace();
        } finally {
            // Both streams are closed even when compressing fails, and a close error is only
            // logged.
            try {
                fos?.close();
                baos?.close();
            } catch (e: IOException) {
                e.printStackTrace();
            }
        }

        // The attachment carries its own content, so tapping it later decodes it locally instead
        // of downloading it.
        val attachment = Attachment();
        attachment.fileName = "$fileName.png";
        attachment.setMIMEType(MimeUtils.getType("$fileName.png"));
        attachment.fileType = ".png";
        attachment.fileContent = dataString;
        attachment.attachment = "$fileName.png";
        audioFileAttachments!!.add(attachment);

        // Recycled once encoded, since the bitmap is no longer needed. myBitmap is cleared so the
        // next pick starts empty.
        myBitmap!!.recycle();
        myBitmap = null;
    }

    override fun onBackPressed() {
        // Back always reports RESULT_CANCELED, so changes are returned only through Done.
        setResult(AppCompatActivity.RESULT_CANCELED, Intent())
        finish()
        super.onBackPressed()
    }
}
