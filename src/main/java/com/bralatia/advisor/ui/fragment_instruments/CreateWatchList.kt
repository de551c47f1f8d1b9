/*
 * Creates a new named list of instruments, portfolios or clients, or edits an existing one, and
 * can attach a picture to it. onCreate reads watchType and, if the model extra for that type is
 * present, switches to edit mode and fills in the fields. The done button posts AddList or
 * UpdateList. REQUEST_TYPE records which request is in flight, so onResponse can route the reply:
 * a create is followed by a subscribe call using the returned Id, and both paths then open the
 * selection screen for the list's type. A picture taken with the camera or chosen from the gallery
 * is shown on screen and kept in encoded as Base64 PNG for the next request, and the selection
 * screen's result is handed back to the caller before this screen finishes.
 */
package com.bralatia.advisor.ui.fragment_instruments

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.InstrumentWatchlistData
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.ObjectTypeModel
import com.bralatia.advisor.ui.fragment_client.ClientSelectionListActivity
import com.bralatia.advisor.ui.fragmentportfolio.activity.PortfolioSelectionListActivity
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import org.json.JSONObject

class CreateWatchList : AppCompatActivity(), View.OnClickListener, APIResponseListener {

    /**
     * Holds which of the three request tags below was sent last, and onResponse reads it to pick
     * the next step. Each request method therefore sets it before sending, and only one request is
     * tracked at a time.
     */
    private var REQUEST_TYPE = 0
    /**
     * These tags only need to differ from each other. They are compared in onResponse and are
     * never sent to the server.
     */
    private val CREATE_LIST = 0x65
    private val UPDATE_LIST = 0x66
    private val SUBSCRIBE_LIST = 0x67

    /**
     * Each request method shows this dialog. The error callbacks dismiss it only if it is present,
     * while onResponse dismisses it with !! and so expects one to exist.
     */
    private var dialog: ProgressDialog? = null
    private var userChoosenTask = ""
    /**
     * Absolute path of the temp file the camera writes into. createImageFile sets it before the
     * camera starts, and onActivityResult reads it back to load the photo.
     */
    private var mCurrentPhotoPath = ""
    /**
     * Base64 text of the chosen picture as PNG. It stays null until a picture is picked, and both
     * request builders add the picture fields only when it is non-null.
     */
    private var encoded: String? = null
    private var loginData: LoginModel.Data? = null
    private var portfolioData : ObjectTypeModel.Datum? = null
    private var clientData : ObjectTypeModel.Datum? = null
    private var instrumentData: InstrumentWatchlistData? = null
    /**
     * In edit mode this comes from the passed model. In create mode subscribeList sets it from the
     * server's new Id, and it is then forwarded to the selection screen.
     */
    private var listId: Int = 0
    /**
     * Compared against the Constants.WatchType names, it picks which extra is read, which object
     * type, menu and share ids are sent, which subscribe URL is used and which selection screen
     * opens. If it matches none of them, no model is read and the type-specific fields are left
     * out.
     */
    private var watchType: String? = null
    /**
     * True only when onCreate found the model extra for the current type, and it makes the done
     * button send UpdateList instead of AddList.
     */
    private var isEdit : Boolean = false

    /**
     * The two picture request codes must differ from each other and from 0xde, the selection
     * screen's code, so that onActivityResult can tell the results apart.
     */
    private var REQUEST_CAMERA = 0
    private val SELECT_FILE = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_watch_list)

        findViewById<TextView>(R.id.done_list).setOnClickListener(this)
        findViewById<TextView>(R.id.cancel).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.upload_list_image).setOnClickListener(this)

        // Supplies the user id and token for every request. The request code unwraps it with !!,
        // so a missing KEY_DATA extra makes the first request throw.
        loginData = intent?.getParcelableExtra("KEY_DATA")
        watchType = intent.getStringExtra("watchType")
        // When the shared color is 0, the app bar keeps the background from its layout.
        if (GlobalClass.bgColor != 0) {
            findViewById<AppBarLayout>(R.id.app_bar).setBackgroundColor(GlobalClass.bgColor)
        }
        // Each branch looks for the model extra of its own type, and finding it turns on edit mode
        // with the name and picture filled in. The instrument model arrives as a Parcelable and
        // the other two as Serializable.
        if (watchType == Constants.WatchType.INSTRUMENTS.name) {
            if (intent != null && intent.extras != null && intent.extras!!
                    .containsKey("KEY_INSTRUMENT_DATA_MODEL")
            ) {

                instrumentData = this.intent?.getParcelableExtra("KEY_INSTRUMENT_DATA_MODEL")
                // listId and listName are unwrapped with !!, so an edit model lacking either one
                // throws here during onCreate.
                listId = instrumentData!!.listId!!
                isEdit = true
                setData(instrumentData!!.listName!!, instrumentData?.listPicture ?: "")

            }

        } else if (watchType == Constants.WatchType.PORTFOLIO.name) {

            if (intent != null && intent.extras != null && intent.extras!!
                    .containsKey("PORTFOLIO_DATA")
            ) {

                portfolioData = intent.getSerializableExtra("PORTFOLIO_DATA") as ObjectTypeModel.Datum
                listId = portfolioData?.listId!!
                isEdit = true
                setData(portfolioData!!.listName!!, portfolioData?.listPicture ?: "")

            }

        } else if (watchType == Constants.WatchType.CLIENT.name) {

            if (intent != null && intent.extras != null && intent.extras!!
                    .containsKey("CLIENT_DATA")) {

                clientData = intent.getSerializableExtra("CLIENT_DATA") as ObjectTypeModel.Datum
                listId = clientData?.listId!!
                isEdit = true
                setData(clientData!!.listName!!, clientData?.listPicture ?: "")

            }
        }

        // change status bar color here
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Unlike the app bar, the status bar gets the shared color even when it is 0.
            window.statusBarColor = GlobalClass.bgColor
        }

    }

    /**
     * Called only in edit mode. picture is a file name under the server's list image folder, and
     * an empty string leaves the layout's default image in place.
     */
    private fun setData(listName: String, picture: String) {
        findViewById<TextView>(R.id.watchlis_title).text = "Edit Label"
        findViewById<AppCompatEditText>(R.id.list_name).setText(listName)
        if (picture.isNotEmpty()) {
            val url =
                Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/Lists/" + picture
            Glide.with(this).load(url).into(findViewById<ImageView>(R.id.upload_list_image_view))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancel -> finish()
            R.id.done_list -> {
                val name = findViewById<AppCompatEditText>(R.id.list_name).text!!
                // An empty name does nothing: no request is sent and no message is shown.
                if (name.isNotEmpty()) {
                    if (isEdit) {
                        makeUpdateWatchlistRequest()
                    } else {
                        makeAddListRequest()
                    }
                }
            }
            R.id.upload_list_image -> {
                showSelectTypeFrag()
            }
            // The popup's camera and gallery rows reach this handler, as it is given this
            // activity as its callback.
            R.id.camera -> {
                userChoosenTask = "Take Photo"
                try {
                    // askForMultiplePermissions returns false once it has started a permission
                    // request. So the camera opens here only when every permission was already
                    // granted; otherwise onRequestPermissionsResult opens it.
                    if (askForMultiplePermissions()) dispatchTakePictureIntent()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            R.id.gallery -> {
                Log.d("&&&&", "gallery")
                userChoosenTask = "Choose from Library"
                galleryIntent()
            }
        }
    }

    private fun galleryIntent() {
        startActivityForResult(getFileChooserIntentForImage(), SELECT_FILE)

    }

    /**
     * GET_CONTENT with CATEGORY_OPENABLE asks for a URI that the content resolver can open as a
     * stream, which the decoding in onActivityResult needs.
     */
    private fun getFileChooserIntentForImage(): Intent {
        val mimeTypes = arrayOf("image/*")
        return Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
    }

    /**
     * Gathers only the missing permissions among camera, write storage and read storage, and asks
     * for all of them in one dialog. It returns true only when none are missing, e.g. with camera
     * granted and both storage permissions missing, it requests two and returns false.
     */
    private fun askForMultiplePermissions(): Boolean {
        var isGranded = true
        val permissions = ArrayList<String>()
        if (!hasPermission(Manifest.permission.CAMERA)) permissions.add(Manifest.permission.CAMERA)
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) permissions.add(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) permissions.add(
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (permissions.isNotEmpty()) {
            isGranded = false
            requestPermissions(permissions.toTypedArray(), 0x0D)
        }
        return isGranded
    }

    /**
     * A null permission name is checked as an empty string instead of throwing.
     */
    private fun hasPermission(permission: String?) =
        ContextCompat.checkSelfPermission(
            applicationContext,
            permission ?: ""
        ) == PackageManager.PERMISSION_GRANTED

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 0x0D must match the code used in askForMultiplePermissions. The tap that asked for
        // permission returned without opening the camera, so the camera is opened here once the
        // dialog closes with the camera permission granted.
        if (requestCode == 0x0D && hasPermission(Manifest.permission.CAMERA)) dispatchTakePictureIntent()
    }

    private fun showSelectTypeFrag() {
        val up = SelectUploadDocTypePopUp(this)
        up.show(findViewById(R.id.upload_list_image))
        up.callback = this
    }

    /**
     * The camera saves the full-size photo into a file this app supplies through FileProvider. The
     * authority string must match a provider configured for the app, or getUriForFile throws.
     */
    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            // Create the File where the photo should go

            // Continue only if the File was successfully created
            val photoFile = try {
                createImageFile()
            } catch (ex: IOException) {
                // If the file cannot be created, the method returns quietly and no camera opens.
                return
            }
            val photoURI: Uri = FileProvider.getUriForFile(
                this,
                "com.bralatia.advisor.provider",
                photoFile
            )
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            startActivityForResult(takePictureIntent, REQUEST_CAMERA)

        }
    }


    /**
     * Makes a unique file in the app's own pictures directory. createTempFile puts random digits
     * between the prefix and suffix, giving names like JPEG_<timestamp>_<digits>.jpg.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // The !! turns a missing directory into a NullPointerException, which the IOException
        // catch in dispatchTakePictureIntent does not handle.
        val storageDir: File = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            // Save a file: path for use with ACTION_VIEW intents
            mCurrentPhotoPath = absolutePath
        }
    }

    /**
     * Sets REQUEST_TYPE before sending so the reply goes on to subscribeList. The flags are sent
     * as the strings "true" and "false", while the type-specific ids are sent as values.
     */
    private fun makeAddListRequest() {
        REQUEST_TYPE = CREATE_LIST
        dialog = ProgressDialog.show(this, "", "Please wait...", true)

        val jRequest = JSONObject()

        jRequest.put("ListName", findViewById<AppCompatEditText>(R.id.list_name).text!!.trim().toString())
        jRequest.put("UserId", loginData!!.userId!!)
        jRequest.put("HasSearchText", "false")
        jRequest.put("IsSubscribed", "true")
        jRequest.put("OwnerUserId", loginData!!.userId!!)
        jRequest.put("ActiveFlag", "true")
        jRequest.put("ListTypeId", "1")

        if (watchType == Constants.WatchType.INSTRUMENTS.name) {
            jRequest.put("ObjectTypeId", Constants.OBJECT_TYPE["FinancialInstrument"])
            jRequest.put("MenuItemId", 6) // Menu Id of instruments
            jRequest.put("ShareId", 2)

        } else if (watchType == Constants.WatchType.PORTFOLIO.name) {
            jRequest.put("ObjectTypeId", Constants.OBJECT_TYPE["Portfolio"])
            jRequest.put("MenuItemId", Constants.MenuItemId.Portfolios)
            jRequest.put("ShareId", 1)

        } else if (watchType == Constants.WatchType.CLIENT.name) {
            jRequest.put("ObjectTypeId", Constants.OBJECT_TYPE["Client"])
            jRequest.put("MenuItemId", Constants.MenuItemId.Clients)
            jRequest.put("ShareId", 1)
        }

        // The picture fields are added only when a picture was chosen. ListPicture is a generated
        // name made of "list_pic" plus a timestamp with no extension, and FileType says png to
        // match the compression used in onActivityResult.
        if (encoded != null) {
            jRequest.put(
                "ListPicture", "list_pic" + SimpleDateFormat(
                    "yyyyMMdd_HHmmss"
                ).format(Date())
            )
            jRequest.put("FileType", "png")
            jRequest.put("ListPictureData", encoded)
        }

        // The reply arrives through this activity's APIResponseListener methods: onResponse,
        // onError or onVolleyError.
        ServerCommunication.getInstance().makeServicePostRequest(
            this,
            Constants.BASE_URL + "/api/Lists/AddList",
            jRequest,
            loginData!!.token,
            this
        )
    }

    /**
     * Second step after a create. It stores the new id in the field so the selection screen
     * receives it. Instruments use the dashboard endpoint, and the others share Lists/Subscribe,
     * e.g. a portfolio list with id 42 gives BASE_URL + "/api/Lists/Subscribe/42".
     */
    private fun subscribeList(listId: Int) {
        REQUEST_TYPE = SUBSCRIBE_LIST

        dialog = ProgressDialog.show(this, "", "Please wait...", true)
        this.listId = listId

        val url: String? = when {
            watchType == Constants.WatchType.INSTRUMENTS.name -> {
                Constants.BASE_URL + "/api/Dashboard/SubscribeDashboard/2/" + listId
            }

            watchType == Constants.WatchType.PORTFOLIO.name -> {
                Constants.BASE_URL + "/api/Lists/Subscribe/" + listId
            }

            watchType == Constants.WatchType.CLIENT.name -> {
                Constants.BASE_URL + "/api/Lists/Subscribe/" + listId
            }

            else -> null
        }

        ServerCommunication.getInstance()
            .makeServiceGetRequest(this, url, loginData!!.token, this);
    }

    /**
     * Sends the same body as a create plus ListId, taken from the model read in onCreate. That
     * model exists for the current type because isEdit is true only when it was found.
     */
    private fun makeUpdateWatchlistRequest() {
        REQUEST_TYPE = UPDATE_LIST
        dialog = ProgressDialog.show(this, "", "Please wait...", true)

        val jRequest = JSONObject()
        jRequest.put("ListName", findViewById<AppCompatEditText>(R.id.list_name).text!!.trim().toString())
        jRequest.put("UserId", loginData!!.userId!!)
        jRequest.put("HasSearchText", "false")
        jRequest.put("IsSubscribed", "true")
        jRequest.put("OwnerUserId", loginData!!.userId!!)
        jRequest.put("ActiveFlag", "true")
        jRequest.put("ListTypeId", "1")

        if (watchType == Constants.WatchType.INSTRUMENTS.name) {
            jRequest.put("ObjectTypeId", Constants.OBJECT_TYPE["FinancialInstrument"])
            jRequest.put("MenuItemId", 6) // Menu Id of instruments
            jRequest.put("ShareId", 2)
            jRequest.put("ListId", instrumentData!!.listId)
        } else if (watchType == Constants.WatchType.PORTFOLIO.name) {

            jRequest.put("ObjectTypeId", Constants.OBJECT_TYPE["Portfolio"])
            jRequest.put("MenuItemId", Constants.MenuItemId.Portfolios)
            jRequest.put("ShareId", 1)
            jRequest.put("ListId", portfolioData!!.listId)

        } else if (watchType == Constants.WatchType.CLIENT.name) {

            jRequest.put("ObjectTypeId", Constants.OBJECT_TYPE["Client"])
            jRequest.put("MenuItemId", Constants.MenuItemId.Clients)
            jRequest.put("ShareId", 1)
            jRequest.put("ListId", clientData!!.listId)
        }

        if (encoded != null) {
            jRequest.put("ListPictureData", encoded)
            jRequest.put(
                "ListPicture", "list_pic" + SimpleDateFormat(
                    "yyyyMMdd_HHmmss"
                ).format(Date())
            )
            jRequest.put("FileType", "png")
        }

        ServerCommunication.getInstance().makeServicePostRequest(
            this,
            Constants.BASE_URL + "/api/Lists/UpdateList/",
            jRequest,
            loginData!!.token,
            this
        )
    }


    /**
     * Cancelled results are ignored. The request code tells a gallery pick, a camera shot or the
     * selection screen's reply apart.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == SELECT_FILE) {

                val selectedImageUri = data?.data
                val src = data?.data?.path

                // API 28 and later use ImageDecoder, and older versions use MediaStore.getBitmap.
                // Both decode the full image into memory.
                val bitmap: Bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val source = ImageDecoder.createSource(
                        this.contentResolver,
                        selectedImageUri!!
                    )
                    ImageDecoder.decodeBitmap(source)
                } else {
                    MediaStore.Images.Media.getBitmap(this.contentResolver, selectedImageUri!!)
                }
                val baos = ByteArrayOutputStream()
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap?.compress(Bitmap.CompressFormat.PNG, 100, baos)

                findViewById<ImageView>(R.id.upload_list_image_view).setImageBitmap(bitmap)
                // Base64.DEFAULT wraps the text with line breaks every 76 characters, and that
                // wrapped text is what the requests send.
                encoded = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
                Log.d("TAG", "onActivityResult: " + encoded)
                if (src != null && src.contains("/images/")) {

                }
            } else if (requestCode == REQUEST_CAMERA) {
                // The photo is read back from the file the camera wrote to, using the path saved
                // by createImageFile. The result intent is not used because EXTRA_OUTPUT was
                // given.
                val uri = Uri.fromFile(File(mCurrentPhotoPath))
                val bitmap: Bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val source = ImageDecoder.createSource(this.contentResolver, uri)
                    ImageDecoder.decodeBitmap(source)
                } else {
                    MediaStore.Images.Media.getBitmap(
                        this.contentResolver,
                        uri
                    )
                }
                val baos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)

                findViewById<ImageView>(R.id.upload_list_image_view).setImageBitmap(bitmap)
                encoded = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
            } else if (requestCode == 0xde) {
                // The list id from the selection screen goes back to whoever started this screen,
                // together with the current trimmed name, and then this screen closes.
                val listId = data!!.getIntExtra("list_id", 13)
                val retIntent = Intent()
                retIntent.putExtra("list_id", listId)
                retIntent.putExtra("listName", findViewById<AppCompatEditText>(R.id.list_name).text!!.trim().toString())
                setResult(RESULT_OK, retIntent)
                finish()

            }
        }
    }

    /**
     * Errors only dismiss the dialog. REQUEST_TYPE and the fields stay as they were, so pressing
     * done again resends the same kind of request.
     */
    override fun onVolleyError(error: VolleyError?) {
        dialog?.dismiss()
    }

    override fun onError(error: String?) {
        dialog?.dismiss()
    }

    /**
     * Routes the reply by REQUEST_TYPE: create goes on to subscribe, while subscribe and update
     * open the selection screen.
     */
    override fun onResponse(response: JSONObject?) {
        dialog!!.dismiss()
        Log.d("TAG", "onResponse: " + response)
        if (REQUEST_TYPE == CREATE_LIST) {

            if (response != null) {
                // Reads the new list's id from Data.Id. getJSONObject and getInt throw
                // JSONException if either key is missing.
                subscribeList(response.getJSONObject("Data").getInt("Id"))
            }

        } else if (REQUEST_TYPE == SUBSCRIBE_LIST) {

            if (response != null) {

                if (watchType == Constants.WatchType.INSTRUMENTS.name) {

                    // The instrument screen takes the keys list_id and KEY_DATA, whereas the
                    // portfolio and client screens take KEY_IDs and KEY_USER_DETAILS. Every
                    // selection screen starts with 0xde, so its result is handled in
                    // onActivityResult.
                    val intent = Intent(this, SelectInstrumentList::class.java)
                    intent.putExtra("list_id", listId)
                    intent.putExtra("KEY_DATA", loginData)
                    startActivityForResult(intent, 0xde)

                } else if (watchType == Constants.WatchType.PORTFOLIO.name) {

                    val intent = Intent(this, PortfolioSelectionListActivity::class.java)
                    intent.putExtra("KEY_USER_DETAILS", loginData)
                    intent.putExtra("KEY_IDs", listId)
                    startActivityForResult(intent, 0xde)

                } else if (watchType == Constants.WatchType.CLIENT.name) {

                    val intent = Intent(this, ClientSelectionListActivity::class.java)
                    intent.putExtra("KEY_USER_DETAILS", loginData)
                    intent.putExtra("KEY_IDs", listId)
                    startActivityForResult(intent, 0xde)
                }
            }

        } else if (REQUEST_TYPE == UPDATE_LIST) {

            // Unlike the subscribe branch, this one does not check the response for null. It opens
            // the selection screen straight away using the listId set in onCreate.
            if (watchType == Constants.WatchType.INSTRUMENTS.name) {

                val intent = Intent(this, SelectInstrumentList::class.java)
                intent.putExtra("list_id", listId)
                intent.putExtra("KEY_DATA", loginData)
                startActivityForResult(intent, 0xde)

            } else if (watchType == Constants.WatchType.PORTFOLIO.name) {

                val intent = Intent(this, PortfolioSelectionListActivity::class.java)
                intent.putExtra("KEY_USER_DETAILS", loginData)
                intent.putExtra("KEY_IDs", listId)
                startActivityForResult(intent, 0xde)

            } else if (watchType == Constants.WatchType.CLIENT.name) {

                val intent = Intent(this, ClientSelectionListActivity::class.java)
                intent.putExtra("KEY_USER_DETAILS", loginData)
                intent.putExtra("KEY_IDs", listId)
                startActivityForResult(intent, 0xde)

            }

        }

    }
}
