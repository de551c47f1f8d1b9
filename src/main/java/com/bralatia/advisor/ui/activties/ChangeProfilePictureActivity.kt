/*
 * Builds its layout in code: an ImageView that Glide fills from the server's profile-image path,
 * and an Edit button that opens the system picker for any image type. When the picker returns, the
 * image is shown, read fully into memory, Base64-encoded and posted under a new file name through
 * a Retrofit client built for that call. A successful reply updates the login model's picture name
 * before that model is handed on.
 */
package com.bralatia.advisor.ui.activties

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bralatia.advisor.R
import com.bralatia.advisor.interfaces.RetrofitInterface
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.ProfilePicResponse
import com.bralatia.advisor.models.SaveProfilePictureRequest
import com.bralatia.advisor.utils.Constants
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Shows the user's picture; Edit picks one from the gallery and saves it as the new picture.
 * On success the home screen is reopened with the new picture name.
 */
class ChangeProfilePictureActivity : AppCompatActivity() {
    private val SELECT_FILE = 1
    private var mloginData: LoginModel.Data? = null
    private lateinit var imageView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // May be null if the intent lacks the extra. Later uses go through ?., so the URL and the
        // file name then contain the text "null".
        mloginData = intent.getParcelableExtra("KEY_USER_DETAILS")
        imageView = ImageView(this)
        val editButton = Button(this).apply { setText(R.string.lbl_edit) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(imageView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(editButton)
        })
        Glide.with(this).load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/UserProfiles/" + mloginData?.picture).into(imageView)
        editButton.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), SELECT_FILE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Ignores other request codes, a cancelled pick and a result that carries no URI.
        if (requestCode != SELECT_FILE || resultCode != Activity.RESULT_OK || uri == null) return
        imageView.setImageURI(uri)
        // Reads the whole file into a byte array. use closes the stream even on error, and !!
        // throws if the resolver returns no stream.
        val bytes = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        // Falls back to "png" when the MIME type is unknown or has no known extension; for
        // example, image/jpeg gives "jpg".
        val fileType = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri)) ?: "png"
        // For example, user 42 at millisecond 1234 with a jpg gives 42_1234.jpg.
        val picture = "${mloginData?.userId}_${System.currentTimeMillis()}.$fileType"
        val request = SaveProfilePictureRequest(fileType, Base64.encodeToString(bytes, Base64.NO_WRAP), picture, mloginData?.userId)
        // Retrofit requires a base URL ending in "/", so one is added when it is missing.
        val baseUrl = if (Constants.BASE_URL.endsWith("/")) Constants.BASE_URL else Constants.BASE_URL + "/"
        // The main-thread executor runs the callbacks on the UI thread, where the toast and the
        // activity start happen.
        Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).callbackExecutor(ContextCompat.getMainExecutor(this)).build()
            .create(RetrofitInterface::class.java)
            .saveProfilePicture(request, "Bearer " + mloginData?.token, Constants.USER_AGENT, null, null)
            .enqueue(object : Callback<ProfilePicResponse> {
                override fun onResponse(call: Call<ProfilePicResponse>, response: Response<ProfilePicResponse>) {
                    // A missing body, missing data or a false status all count as failure, and
                    // each reuses onFailure with a null Throwable.
                    if (response.body()?.data?.successStatus != true) return onFailure(call, null)
                    Toast.makeText(this@ChangeProfilePictureActivity, R.string.lbl_profil_pic_upload_msg, Toast.LENGTH_SHORT).show()
                    mloginData?.picture = picture
                    // CLEAR_TOP closes the activities above an existing HomeActivity. Without
                    // SINGLE_TOP, that instance is also recreated with this intent.
                    startActivity(Intent(this@ChangeProfilePictureActivity, HomeActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("KEY_USER_DETAILS", mloginData))
                    finish()
                }

                override fun onFailure(call: Call<ProfilePicResponse>, t: Throwable?) {
                    Toast.makeText(this@ChangeProfilePictureActivity, R.string.lbl_error, Toast.LENGTH_SHORT).show()
                }
            })
    }
}
