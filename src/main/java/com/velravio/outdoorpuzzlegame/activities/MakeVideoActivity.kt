/*
 * Records one video with CameraView into a File passed in by the caller, then returns that file's
 * Uri as the result, plus a snapshot Uri when one was saved. The record button toggles recording.
 * Starting takes a picture snapshot, begins capture and starts a one-second countdown on the
 * handler, which feeds the time label through updateUi. The camera listener ends the flow: a
 * finished video sets RESULT_OK and finishes, and an error either finishes the activity or resets
 * the button. Orientation changes rotate the button and move the time label.
 */
package com.velravio.outdoorpuzzlegame.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Mode
import com.velravio.outdoorpuzzlegame.R
import com.velravio.outdoorpuzzlegame.utils.RemoteConfig
import com.velravio.outdoorpuzzlegame.utils.SafeCrashlytics
import java.io.File

class MakeVideoActivity : BaseActivity() {
    private val tag = "MakeVideoActivity"

    private lateinit var outputFile: File
    private lateinit var cameraView: CameraView
    private lateinit var recordFab: FloatingActionButton
    private lateinit var timeRemainingTextView: TextView
    private var isRecording = false
    /**
     * Seconds left in the current recording, decremented by the runnable below and reset to the
     * full length on each start.
     */
    private var timeRemaining = RemoteConfig.instance.videoMaxLengthInSeconds

    private var snapshotPicture: File? = null

    /**
     * Last orientation in degrees seen by onOrientationChanged, kept to compute the next rotation
     * delta; starts at 0.
     */
    private var currentOrientation = 0

    private val handler = Handler()
    private val updateTimeRemainingRunnable = object : Runnable {
        override fun run() {
            timeRemaining--
            updateUi()

            // Reposts itself every second, so the chain runs until removeCallbacks is called on
            // it.
            handler.postDelayed(this, 1000)
        }
    }

    private val recordButtonClick = { _: View ->
        if (!isRecording) {
            // A still is taken along with the video; onPictureTaken saves it next to the output
            // file.
            cameraView.takePictureSnapshot()
            cameraView.takeVideo(outputFile)

            // The countdown restarts from the full length on every new recording, in place of a
            // countdown still running from an earlier one.
            timeRemaining = RemoteConfig.instance.videoMaxLengthInSeconds
            handler.removeCallbacks(updateTimeRemainingRunnable)
            handler.postDelayed(updateTimeRemainingRunnable, 1000)

            isRecording = true
        } else {
            // The result arrives later in onVideoTaken, which returns to the caller.
            cameraView.stopVideo()

            isRecording = false
        }

        updateUi()

        Unit
    }

    private val cameraListener = object : CameraListener() {
        override fun onCameraError(exception: CameraException) {
            SafeCrashlytics.logException(exception)
            Toast.makeText(this@MakeVideoActivity, "Camera error: ${exception.message}", Toast.LENGTH_SHORT).show()

            // A recoverable error only resets the recording state so the button can start again.
            if (exception.isUnrecoverable) {
                finish()
            } else {
                isRecording = false
                updateUi()
            }
        }

        override fun onVideoTaken(result: VideoResult) {
            super.onVideoTaken(result)
            Log.d(tag, "Video taken: ${result.file.absolutePath}")

            isRecording = false
            updateUi()

            val intent = Intent()
            intent.data = Uri.fromFile(outputFile)
            // The snapshot is attached only if its asynchronous save callback has already run;
            // otherwise the extra is absent.
            snapshotPicture?.let {
                intent.putExtra("PhotoUri", Uri.fromFile(it))
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        override fun onPictureTaken(result: PictureResult) {
            // The still's name comes from the video's by swapping the extension, e.g. clip.mp4
            // becomes clip.jpg.
            val pictureFile = File(outputFile.absolutePath.replace(".mp4", ".jpg"))
            result.toFile(pictureFile) {
                snapshotPicture = it
            }
        }

        override fun onOrientationChanged(orientation: Int) {
            super.onOrientationChanged(orientation)

            // The delta takes the short way round: 270 to 0 gives -270, turned into 90, and 0 to
            // 270 gives 270, turned into -90. The sign is then flipped, so 0 to 90 rotates the
            // button by -90.
            var animationRotation = orientation - currentOrientation
            if (animationRotation == -270) {
                animationRotation = 90
            } else if (animationRotation == 270) {
                animationRotation = -90
            }

            animationRotation *= -1

            ViewCompat.animate(recordFab).rotationBy(animationRotation.toFloat())
                .withLayer().setDuration(300)
                .setInterpolator(OvershootInterpolator(3F)).start()


            Log.i("MakeVideo", "orientation = ${orientation.toFloat()}")

            // 90 and 270 swap and other values pass through, e.g. orientation 90 sets 270 degrees.
            timeRemainingTextView.rotation = when(orientation.toFloat())
            {
                90f -> 270f
                270f -> 90f
                else -> orientation.toFloat()
            }

            timeRemainingTextView.layoutParams =
                (timeRemainingTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
                reset()

                this.orientation = orientation
                // At 0 or 180 the label is pinned top-centre; at 90 or 270 it sits vertically
                // centred on the end edge. Any other value sets no constraints here.
                when(orientation)
                {
                    0, 180 ->
                    {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    }
                    90, 270 ->
                    {
                        startToStart = ConstraintLayout.LayoutParams.UNSET
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                }
            }

            // Stored last so the next delta is measured from this orientation.
            currentOrientation = orientation
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The caller must pass a File under "output"; a missing or different value makes this cast
        // throw.
        outputFile = intent.extras?.get("output") as File

        setContentView(R.layout.activity_makevideo)

        cameraView = findViewById(R.id.cameraView)
        recordFab = findViewById(R.id.recordFab)
        timeRemainingTextView = findViewById(R.id.timeRemainingTextView)

        // CameraView then opens and closes the camera along with the activity's lifecycle.
        cameraView.setLifecycleOwner(this)

        cameraView.mode = Mode.VIDEO
        // The library stops recording at the same limit the countdown starts from, e.g. 60 seconds
        // gives 60000 ms.
        cameraView.videoMaxDuration = RemoteConfig.instance.videoMaxLengthInSeconds * 1000 // Milliseconds

        recordFab.setOnClickListener(recordButtonClick)
        cameraView.addCameraListener(cameraListener)

        updateUi()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Ends the countdown chain so the handler keeps no callback into the destroyed activity.
        handler.removeCallbacks(updateTimeRemainingRunnable)
    }

    private fun updateUi() {
        val fabBackgroundColor = if (!isRecording) {
            ColorStateList.valueOf(
                ContextCompat.getColor(this@MakeVideoActivity, R.color.fab_color)
            )
        } else {
            ColorStateList.valueOf(
                ContextCompat.getColor(this@MakeVideoActivity, R.color.fab_recording_color)
            )
        }

        // E.g. 75 gives 1:15 and 5 gives 0:05; at -5 the division gives 0 and seconds clamp to 0,
        // showing 0:00.
        val min = timeRemaining / 60
        val sec = if (timeRemaining >= 0) (timeRemaining % 60) else 0

        val timeRemainingFormatted = "$min:${sec.toString().padStart(2, '0')}"
        timeRemainingTextView.text =
            resources.getString(R.string.time_remaining, timeRemainingFormatted)

        recordFab.backgroundTintList = fabBackgroundColor
    }

    override fun getName(): String {
        return "Make video"
    }
}
