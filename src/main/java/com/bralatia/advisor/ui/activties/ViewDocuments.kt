/*
 * Shows a PDF in a full-screen viewer. The bytes come either from a cache file that the opener
 * wrote with putReport, or, for portfolio documents, from a server download. onCreate reads the
 * "mdataItem" extra and branches on its runtime class to set the subtitle and choose the source,
 * and every path ends in pdfView, which loads the bytes into the PDFView. The lazy report property
 * reads the cache file at most once per activity instance, and onDestroy deletes that file only
 * when the activity is finishing. The activity is also its own response listener, and saveToFile
 * writes bytes to a temp file and offers them through a share chooser.
 */
package com.bralatia.advisor.ui.activties

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.android.volley.VolleyError
import com.github.barteksc.pdfviewer.PDFView
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIStringResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.InstrumentDocumetDataItem
import com.bralatia.advisor.models.PortFolioDocumentData
import com.bralatia.advisor.models.PortfolioActivityModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ViewDocuments : AppCompatActivity(), APIStringResponseListener, View.OnClickListener {
    private var res: ByteArray? = null
    /**
     * Holds the last non-empty bytes that onResponse displayed for a view-document request.
     */
    private var pdfresponseFile: ByteArray? = null
    protected var pdfView: PDFView? = null
    private var portFolioData: PortfolioListModel.Datum? = null
    /**
     * Chooses how onResponse treats a reply; only REQUEST_VIEW_DOC has a branch, so replies under
     * any other value are dropped.
     */
    private var REQUEST_TYPE = 0
    private val REQUEST_DOWNLOAD_REPORT = 101
    private val REQUEST_VIEW_DOC = 102
    /**
     * Set by createPDFFolder to the absolute path of the temp file it most recently created.
     */
    private var mCurrentPhotoPath = ""
    private var dialog:ProgressDialog?= null
    private var token: String = ""
    private var portfoiliomdataItem: PortFolioDocumentData? = null
    private var portfolioActivityModelDatum: PortfolioActivityModel.Datum? = null
    private var mdataItem:InstrumentDocumetDataItem?= null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_documents)
        pdfView = findViewById(R.id.pdfView)
        // The status bar is tinted only when a non-zero colour is configured and the API level is
        // at least 21, where Window.statusBarColor exists; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must
        // be set for the colour to be drawn.
        if (GlobalClass.bgColor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { val window: Window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = GlobalClass.bgColor }
        // A missing extra becomes an empty string, so token is never null.
        token = intent?.getStringExtra("token").orEmpty()
        // The first access runs the lazy read of the report file; the later assignments in the
        // branches reuse that cached array without reading the file again.
        res = report
        Log.d("TAG", "onCreate")
       // finish() makes isFinishing true, so onDestroy then deletes the report file.
       findViewById<TextView>(R.id.done_tv).setOnClickListener {
           finish()
       }
        // The runtime class of the "mdataItem" extra picks the branch: it decides where the
        // subtitle comes from and whether the PDF bytes come from the opener's file or from the server.
        var data = if (intent.hasExtra("mdataItem") && intent!=null) intent.getParcelableExtra<Parcelable>("mdataItem") else null
            when (data){
                is InstrumentDocumetDataItem->{
                    mdataItem = intent.getParcelableExtra("mdataItem")
                    if (mdataItem !=null){
                        mdataItem = intent.getParcelableExtra("mdataItem")
                        // A null anywhere in the documentType chain passes null to the TextView,
                        // which shows empty text.
                        findViewById<TextView>(R.id.sub_title_tv).text = mdataItem?.documentType?.documentDesc}else{
                        val activityData: PortfolioActivityModel.Datum? =  Gson().fromJson(intent?.getStringExtra("KEY_DATA"), PortfolioActivityModel.Datum::class.java)
                        findViewById<TextView>(R.id.sub_title_tv).text = getString(R.string.lbl_activity)
                    }
                    res = report
                    // Needs a report file from the opener; without it this throws NullPointerException
                    // and onCreate fails.
                    pdfView(res!!)
                }
                is PortFolioDocumentData ->{
                    portfoiliomdataItem = intent.getParcelableExtra("mdataItem")
                    findViewById<TextView>(R.id.sub_title_tv).text = portfoiliomdataItem?.documentTitle
                    // Only this branch ignores the report file and downloads the document, so the
                    // PDF is shown once the request returns.
                    makeOverViewDownloadReportPackageCall(portfoiliomdataItem)
                }
                is PortfolioListModel.Datum ->{
                  // The subtitle comes from the KEY_DATA JSON, not the parcelable; if KEY_DATA is
                  // absent, Gson returns null and the subtitle is empty.
                  portFolioData =  Gson().fromJson(intent?.getStringExtra("KEY_DATA"), PortfolioListModel.Datum::class.java)
                    findViewById<TextView>(R.id.sub_title_tv).text = portFolioData?.portfolioName
                    res = report
                    pdfView(res!!)
                }
                else ->{
     // Reached when there is no "mdataItem" extra or it has another class; the subtitle is the
     // DOCUMENT_TYPE extra if present, else the generic activity label.
     res = report
        if (intent.getStringExtra("DOCUMENT_TYPE") != null) {
            findViewById<TextView>(R.id.sub_title_tv).text = intent.getStringExtra("DOCUMENT_TYPE")}else{
            findViewById<TextView>(R.id.sub_title_tv).text = getString(R.string.activity)
        }
        // As in the other branches, a missing report file throws here.
        pdfView(res!!)
                }
            }
    }


    /**
     * Uses its own anonymous listener rather than the activity, so REQUEST_TYPE plays no part
     * here. Each callback hides the progress bar before handling the result.
     */
    private fun makeOverViewDownloadReportPackageCall(mDataItems: PortFolioDocumentData?) {
        findViewById<ProgressBar>(R.id.progress_bar_layout).visibility = View.VISIBLE
        // Logs the raw, unencoded name; a null fileName logs "null&enc=true" while the URL below
        // gets an empty filePath.
        Utility.getInstance().logging("UrlString-->", mDataItems?.fileName+"&enc=true")
        ServerCommunication.getInstance().makeRequestGetReport(this,
            "${Constants.BASE_URL}/api/Files/OrganizationDocument?filePath=${Uri.encode(mDataItems?.fileName.orEmpty())}&enc=true",
            object : APIStringResponseListener {
                override fun onResponse(response: ByteArray?) {
                    findViewById<ProgressBar>(R.id.progress_bar_layout).visibility = View.GONE
                    // A null response throws here, and nothing in this callback catches it.
                    pdfView(response!!)
                }

                override fun onError(error: String?) {
                    findViewById<ProgressBar>(R.id.progress_bar_layout).visibility = View.GONE
                    Utility.getInstance().showAlertPopUp(error, this@ViewDocuments)
                }

                override fun onVolleyError(error: VolleyError?) {

                    Utility.getInstance().logging("API ERROR-->", error.toString())
                    findViewById<ProgressBar>(R.id.progress_bar_layout).visibility = View.GONE
                    // A null error throws before the handler runs.
                    Utility.getInstance().handleVolleyError(error!!, this@ViewDocuments)
                }
            }) }


    /**
     * Builds the viewer setup: vertical swipe scrolling, double-tap zoom, first page shown first,
     * no password, no scroll handle and no gap between pages. load() starts rendering, and any
     * exception thrown while configuring or starting is only printed, so the activity keeps
     * running.
     */
    private fun pdfView(pdfresponse: ByteArray) {
        try {
            pdfView!!.fromBytes(pdfresponse)
                    .enableSwipe(true) // allows to block changing pages using swipe
                    .swipeHorizontal(false) // Set true for Horizontal scroll
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                // spacing between pages in dp. To define spacing color, set view background
                .spacing(0)
                .load()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Any held dialog is dismissed and cleared first. Null or zero-length bytes, or a request type
     * other than REQUEST_VIEW_DOC, leave the current display unchanged.
     */
    override fun onResponse(pdfresponse: ByteArray?) {
        try {

            if (dialog != null) {
                dialog?.dismiss()
                dialog = null
            }

            when (REQUEST_TYPE) {
                REQUEST_VIEW_DOC -> if (pdfresponse != null) {
                    if (pdfresponse.size > 0) {
                        pdfresponseFile = pdfresponse
                        pdfView(pdfresponse)
                    }
                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the server's message in a popup after clearing any held dialog.
     */
    override fun onError(error: String?) {
        try {
            if (dialog != null) {
                dialog?.dismiss()
                dialog = null
            }
            Utility.getInstance().showAlertPopUp(error, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onVolleyError(error: VolleyError?) {
        try {
            if (dialog != null) {
                dialog?.dismiss()
                dialog = null
            }
            // A null error throws a NullPointerException that the catch below only prints.
            Utility.getInstance().handleVolleyError(error!!, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the bytes to a newly created file and, if writing succeeds, opens a share chooser for
     * it. Only FileNotFoundException and IOException are caught, and any other exception
     * propagates to the caller.
     */
    fun saveToFile(mcoContext: Context, byteArray: ByteArray?, pFileName: String) {
        try {
            var out: FileOutputStream? = null
            // Each call makes a new uniquely named file, so repeated shares never overwrite an
            // earlier file.
            val chipPicsPath = createPDFFolder("Reports")
            try {
                // An IOException while writing stops the share, so an incomplete file is not sent.
                out = FileOutputStream(chipPicsPath)
                out.write(byteArray)
                out.flush()
            } catch (e: IOException) {
                // write failures end here; the file is not shared
                e.printStackTrace()
                return
            } finally {
                // The stream closes even on the early return above.
                out?.close()
            }
            val file: File = File(chipPicsPath)
            Uri.fromFile(file)
            val mIntent = Intent(Intent.ACTION_SEND)
            mIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val uri = FileProvider.getUriForFile(applicationContext, packageName + ".provider", file
                )
                mIntent.putExtra(Intent.EXTRA_STREAM, uri)
                mIntent.data = uri
                mIntent.type = "application/pdf"
                // The grants let the chosen app open the content URI without holding storage
                // permission.
                mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                mIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            } else {
                mIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
                mIntent.setDataAndType(Uri.fromFile(file), "application/pdf")
                mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                mIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            mIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...")
            mIntent.putExtra(Intent.EXTRA_TEXT, "Sharing Report")
            startActivity(Intent.createChooser(mIntent, "Share Report"))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun createPDFFolder(pdfName: String): String {
        // getExternalFilesDir returns null when shared storage is unavailable; the !! then throws
        // a NullPointerException, which saveToFile's IOException catches do not handle.
        val storageDir =
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        // createTempFile adds a random middle part, so for "Reports" the name looks like
        // PDF_Reports_<digits>.pdf; an IOException from here is caught in saveToFile.
        val image = File.createTempFile(
            "PDF_" + pdfName + "_",  /* prefix */
            ".pdf",  /* suffix */
            storageDir /* directory */
        )
        mCurrentPhotoPath = image.absolutePath
        return image.toString()
    }


    /**
     * Does nothing; the done button uses its own lambda listener.
     */
    override fun onClick(v: View?) {
    }

    /** The report's bytes, read once from the cache file the opener named (see putReport), or null if it named none. */
    private val report: ByteArray? by lazy { intent.getStringExtra(REPORT_FILE)?.let { File(it).readBytes() } }

    override fun onDestroy() {
        super.onDestroy()
        // The report file goes when the screen is left; a screen recreated after a rotation reads it again.
        if (isFinishing) intent.getStringExtra(REPORT_FILE)?.let { File(it).delete() }
    }

    companion object {
        /**
         * The single extra key shared by putReport, which writes it, and the report property and
         * onDestroy, which read it.
         */
        const val REPORT_FILE = "res_file"

        /**
         * Writes a downloaded report to a new file in the cache and names it on the viewer's intent:
         * the bytes themselves would exceed the binder's limit on an intent. A null report puts nothing.
         */
        fun putReport(intent: Intent, context: Context?, report: ByteArray?) {
            // Without both a report and a context, no extra is added, and the viewer branches that
            // use the report file then throw at their !!.
            if (report != null && context != null)
                // Each call creates a new file in the app cache, and only its path travels on the
                // intent.
                intent.putExtra(REPORT_FILE, File.createTempFile("report_", ".pdf", context.cacheDir).apply { writeBytes(report) }.path)
        }
    }


}
