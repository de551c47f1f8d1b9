/*
 * Records microphone audio to a randomly named file under the app's audio root, can play it back,
 * and returns it to the calling screen as a JSON attachment with Base64 content. Record, stop and
 * play clicks share mRecorder and mPlayer, and each start resets the timer fields and posts
 * updateTimerThread on customHandler, while stopping removes it again. The record, stop and play
 * images and enabled flags are switched together, so while recording or playing only stop is
 * usable. Cancel and back first stop any active session; cancel then reports RESULT_OK with the
 * attachment if the file exists, and RESULT_CANCELED otherwise.
 */
package com.bralatia.advisor.ui.activties

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.bralatia.advisor.R
import com.bralatia.advisor.models.AttachmentData
import com.bralatia.advisor.requestmodels.Attachment
import com.bralatia.advisor.utils.MimeUtils
import com.bralatia.advisor.utils.Utility
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

class AudioRecordingActivity : AppCompatActivity() {
    @BindView(R.id.record)
    lateinit var recordImageView: ImageView
    @BindView(R.id.stop)
    lateinit var stopImageView: ImageView
    @BindView(R.id.play)
    lateinit var playImageView: ImageView
    @BindView(R.id.timer)
    @JvmField var timerTextView: TextView? = null

    private var mRecorder: MediaRecorder? = null
    private var mPlayer: MediaPlayer? = null
    private var mUnbinder: Unbinder? = null
    /**
     * Timer state: startHTime is the uptime when the session began, timeInMilliseconds the time
     * since then, and updatedTime adds timeSwapBuff to it for display.
     */
    private var startHTime = 0L
    var timeInMilliseconds = 0L
    var timeSwapBuff: Long = 0L
    var updatedTime: Long = 0L
    /**
     * Set once in onCreate, so every recording and playback in this screen uses the same path.
     */
    private var fileName = ""
    private val FILE_TYPE = "m4a"
    private val customHandler = Handler()
    private var playFile:File?=null


    // Shows the elapsed time as mm:ss and reschedules itself
    private val updateTimerThread = object:Runnable{
        override fun run() {
            timeInMilliseconds = SystemClock.uptimeMillis() - startHTime
            updatedTime = timeSwapBuff + timeInMilliseconds
            // Example: updatedTime 75000 gives secs 75, mins 1, secs 15, shown as "01:15".
            var secs = (updatedTime/1000).toInt()
            var mins = secs/60
            secs = secs%60

            if(timerTextView!=null)
             timerTextView!!.text = String.format("%02d",mins)+":"+String.format("%02d",secs)
            // A zero delay reruns the update as soon as the main looper is free, until
            // removeCallbacks is called on stop.
            customHandler.postDelayed(this,0L)
        }

    }

    @OnClick(R.id.cancel)
    fun onCancelClick() {
        // Stopping first ends the recorder or player before the file is read.
        if (mRecorder != null || mPlayer != null)
            OnStopClick()
        // playFile is still null if play was never tapped, so the same path is built here.
        if (playFile == null)
            playFile = File(Utility.instance.getAudioRootPath(this@AudioRecordingActivity) + fileName + "." + FILE_TYPE)
        if (playFile!!.exists()){
            var attachment = Attachment()
            attachment.fileName = fileName+"."+FILE_TYPE
            attachment.fileType = "."+FILE_TYPE
            attachment.MIMEType = MimeUtils.getType(fileName+"."+FILE_TYPE)
            attachment.attachment = fileName+"."+FILE_TYPE
            val size = playFile!!.length()
            // The buffer is sized to the file length and filled by one read call.
            val bytes = ByteArray(size.toInt())
            // Stays empty if opening or reading fails; the attachment is still returned with
            // RESULT_OK.
            var fileContent = ""
            try {
                FileInputStream(playFile).use { it.read(bytes) }
                fileContent = Base64.encodeToString(bytes,Base64.DEFAULT)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            attachment.fileContent = fileContent
            val resultIntent = Intent()
            // The caller reads the "RESULT" extra as Gson JSON of an AttachmentData wrapping this
            // attachment.
            resultIntent.putExtra("RESULT", Utility.instance.getGsonObject().toJson(AttachmentData(attachment)))
            setResult(Activity.RESULT_OK, resultIntent)
        }else{
            val resultIntent = Intent()
            setResult(Activity.RESULT_CANCELED, resultIntent)
        }
        finish()
    }

    @OnClick(R.id.record)
    fun OnRecordClick() {
        // Request code 112 matches the one handled in onRequestPermissionsResult; if the check
        // returns false, this click starts nothing.
        val permission = Utility.instance.checkForPermission(this, 112)
        if (permission)
            startRecording()
    }

    @OnClick(R.id.stop)
    fun OnStopClick() {
        // The recorder is checked first, so the player branch runs only when no recorder is
        // active.
        if (mRecorder != null) {
            mRecorder!!.stop()
            mRecorder!!.release()
            mRecorder = null

            // Adds the last session's length, though the next start resets timeSwapBuff to zero.
            timeSwapBuff += timeInMilliseconds
            customHandler.removeCallbacks(updateTimerThread)
        }else if (mPlayer !=null){
            mPlayer!!.stop()
            mPlayer!!.release()
            mPlayer = null

            timeSwapBuff += timeInMilliseconds
            customHandler.removeCallbacks(updateTimerThread)
        }

        // The controls return to the idle state even when nothing was active.
        recordImageView.isEnabled = true
        stopImageView.isEnabled = false
        playImageView.isEnabled = true

        recordImageView.setImageResource(R.drawable.record)
        stopImageView.setImageResource(R.drawable.stop_inactive)
        playImageView.setImageResource(R.drawable.play)
    }

    @OnClick(R.id.play)
    fun OnPlayClick() {
        // Playback needs a file recorded earlier under this screen's fileName; otherwise the click
        // does nothing.
        playFile = File(Utility.instance.getAudioRootPath(this@AudioRecordingActivity) + fileName + "." + FILE_TYPE)
        if (playFile!!.exists()){
            mPlayer = MediaPlayer()
            try {
                mPlayer!!.setDataSource(Utility.instance.getAudioRootPath(this@AudioRecordingActivity) + fileName + "." + FILE_TYPE)
                mPlayer!!.prepare()
                mPlayer!!.start()
                recordImageView.isEnabled = false
                stopImageView.isEnabled = true
                playImageView.isEnabled = false

                recordImageView.setImageResource(R.drawable.record_inactive)
                stopImageView.setImageResource(R.drawable.stop)
                playImageView.setImageResource(R.drawable.play_inactive)

                // Clears every timer field before taking the new start time, so the display begins
                // at 00:00.
                startHTime = 0L
                timeInMilliseconds = 0L
                timeSwapBuff = 0L
                updatedTime = 0L

                startHTime = SystemClock.uptimeMillis()
                customHandler.postDelayed(updateTimerThread,0L)

                // On natural end of playback this repeats the player branch of OnStopClick.
                mPlayer!!.setOnCompletionListener {
                    mPlayer!!.stop()
                    mPlayer!!.release()
                    mPlayer = null

                    timeSwapBuff += timeInMilliseconds
                    customHandler.removeCallbacks(updateTimerThread)
                    recordImageView.isEnabled = true
                    stopImageView.isEnabled = false
                    playImageView.isEnabled = true

                    recordImageView.setImageResource(R.drawable.record)
                    stopImageView.setImageResource(R.drawable.stop_inactive)
                    playImageView.setImageResource(R.drawable.play)
                }
            } catch (e: IOException) {
                // On failure only a log entry is written; the controls keep their current state.
                Log.e("", "prepare() failed")
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_recording)
        mUnbinder = ButterKnife.bind(this)
        recordImageView.isEnabled = true
        stopImageView.isEnabled = false
        playImageView.isEnabled = true
        // A 10-character name from randomAlphaNumericName; the extension is added wherever the
        // path is built.
        fileName = Utility.instance.randomAlphaNumericName(10)
        // Asks for permissions up front; the result is ignored here and checked again on record.
        Utility.instance.checkForPermission(this, 112)
    }

    override fun onBackPressed() {
        // Ends any active recording or playback before cancelling.
        if (mRecorder != null || mPlayer != null)
            OnStopClick()
        val resultIntent = Intent()
        setResult(Activity.RESULT_CANCELED, resultIntent)
        finish()
        super.onBackPressed()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 112) {
            // Index 0 is treated as the record permission and index 1 as the write permission; if
            // either is denied only a toast is shown.
            if (grantResults.size > 0) {
                var isRecord = grantResults[0] == PackageManager.PERMISSION_GRANTED
                var isWrite = grantResults[1] == PackageManager.PERMISSION_GRANTED
                isRecord = isRecord && isWrite
                if (!isRecord)
                    Utility.instance.displayToastMsg(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT)
            }
        }
    }

    private fun startRecording() {
        mRecorder = MediaRecorder()
        mRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
        // The THREE_GPP container with AAC audio is written to the path with the FILE_TYPE
        // extension.
        mRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
        mRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mRecorder!!.setOutputFile(Utility.instance.getAudioRootPath(this@AudioRecordingActivity) + fileName + "." + FILE_TYPE)
        try {
            mRecorder!!.prepare()
            mRecorder!!.start()

            // Same reset as in OnPlayClick, so the recording timer also starts from 00:00.
            startHTime = 0L
            timeInMilliseconds = 0L
            timeSwapBuff = 0L
            updatedTime = 0L

            startHTime = SystemClock.uptimeMillis()
            customHandler.postDelayed(updateTimerThread,0L)
            Toast.makeText(applicationContext, "Recording Started", Toast.LENGTH_LONG).show()
            recordImageView.isEnabled = false
            stopImageView.isEnabled = true
            playImageView.isEnabled = false

            recordImageView.setImageResource(R.drawable.record_inactive)
            stopImageView.setImageResource(R.drawable.stop)
            playImageView.setImageResource(R.drawable.play_inactive)

        } catch (e: IOException) {
            // If prepare or start throws IOException, mRecorder stays assigned and the controls
            // are not changed.
            Log.e("", "prepare() failed")
        }

    }
}
