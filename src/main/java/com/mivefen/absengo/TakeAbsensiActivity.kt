/*
 * Runs one attendance check-in or check-out. It confirms the face in front of the front camera
 * against a stored face descriptor, then checks the device position against the office location,
 * then posts the attendance. CameraX frames go one at a time to the single camera thread, through
 * ML Kit face detection, a two-turn head-movement liveness challenge, pose, size, light and blur
 * gates, and a sample-averaged embedding comparison. A MATCH sets isFlowLocked and hands control
 * to the main thread for the GPS and server checks. Any failure there calls unlockFlow so frames
 * are analysed again. Success, a blocked liveness attempt and fake GPS each end in a final screen
 * or dialog that closes the activity. The embedding samples, tracking id and liveness state are
 * shared between the camera thread and the main thread and are guarded by verificationLock.
 */
package com.mivefen.absengo

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.location.Location
import android.location.LocationManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * Single-screen activity: the camera thread owns detection and verification, the main thread owns
 * UI, location and network calls, and the two meet only through the volatile flags and
 * verificationLock.
 */
class TakeAbsensiActivity : AppCompatActivity() {

    /**
     * Tuning values. Angles are ML Kit Euler degrees, times are milliseconds, brightness and
     * sharpness are luminance levels 0–255, and distances are Euclidean distances between
     * unit-length embeddings, where 0 is identical and 2 is opposite.
     */
    companion object {
        private const val PERMISSION_REQUEST_CODE = 100
        private const val TAG = "FACE_VERIFY"
        private const val LOCATION_SECURITY_TAG = "LOCATION_SECURITY"
        /**
         * Requested analysis size; the face-size ratio below is taken against whichever side is
         * horizontal after rotation.
         */
        private const val ANALYSIS_WIDTH = 640
        private const val ANALYSIS_HEIGHT = 480
        /**
         * Square side, in pixels, of the face crop handed to FaceNetHelper.
         */
        private const val EMBEDDING_IMAGE_SIZE = 160
        /**
         * Used both as the detector's minimum face size and as the minimum share of the upright
         * frame width the face box must cover.
         */
        private const val MIN_FACE_RATIO = 0.28f
        private const val MIN_FACE_PIXELS = 150
        private const val MAX_YAW = 15f
        private const val MAX_PITCH = 12f
        private const val MAX_ROLL = 10f
        private const val LIVENESS_CENTER_MAX_YAW = 15f
        private const val LIVENESS_MAX_ROLL = 12f
        /**
         * Positive smoothed yaw at or above 14° counts as TURN_LEFT, and negative yaw at or below
         * −14° counts as TURN_RIGHT; of each pair only LEFT_YAW_MIN and RIGHT_YAW_MAX are read.
         */
        private const val LEFT_YAW_MIN = 14f
        private const val LEFT_YAW_MAX = 55f
        private const val RIGHT_YAW_MIN = -55f
        private const val RIGHT_YAW_MAX = -14f
        private const val TURN_MAX_ROLL = 18f
        private const val TURN_MAX_PITCH = 22f
        private const val LIVENESS_MAX_PITCH = 15f
        /**
         * Consecutive qualifying frames needed to accept a turn or a centred pose; at one analysed
         * frame per 90 ms or more, three centred frames take at least about 0.27 s.
         */
        private const val TURN_REQUIRED_FRAMES = 2
        private const val CENTER_REQUIRED_FRAMES = 3
        /**
         * A step that runs longer than 10 s, or a whole challenge longer than 25 s, counts as one
         * liveness failure. After the challenge is COMPLETE, embedding samples are accepted only
         * for the next 5 s.
         */
        private const val LIVENESS_STEP_TIMEOUT_MS = 10_000L
        private const val LIVENESS_TOTAL_TIMEOUT_MS = 25_000L
        private const val LIVENESS_VERIFICATION_WINDOW_MS = 5_000L
        /**
         * The second timed-out challenge (failure count reaches 2) shows the blocking dialog
         * instead of restarting.
         */
        private const val MAX_LIVENESS_FAILURES = 2
        private const val MIN_BRIGHTNESS = 38f
        private const val MAX_BRIGHTNESS = 225f
        private const val MIN_SHARPNESS = 7f
        /**
         * A fix is used only if its reported accuracy is at most 80 m and it is no older than 30
         * s.
         */
        private const val MAX_LOCATION_ACCURACY_METERS = 80f
        private const val MAX_LOCATION_AGE_MS = 30_000L
        /**
         * The fast path accepts after 2 samples if their averaged embedding is within 0.62 of the
         * stored one and each single sample is within 0.70.
         */
        private const val FAST_SINGLE_FRAME_THRESHOLD = 0.70f
        private const val FAST_REQUIRED_SAMPLES = 2
        private const val FAST_CENTROID_THRESHOLD = 0.62f
        /**
         * The slow path decides after 3 samples: the average must be within 0.82 and all 3 samples
         * (REQUIRED_GOOD_SAMPLES equals REQUIRED_SAMPLES) within 0.92, otherwise it rejects.
         */
        private const val REQUIRED_SAMPLES = 3
        private const val REQUIRED_GOOD_SAMPLES = REQUIRED_SAMPLES
        /**
         * Frames arriving less than 90 ms after the last analysed one are closed unprocessed.
         */
        private const val MIN_ANALYSIS_INTERVAL_MS = 90L
        /**
         * Padding added on each side of the face box, as a share of its longer side, before
         * cropping.
         */
        private const val FACE_CROP_PADDING = 0.12f
        private const val MATCH_SINGLE_FRAME_THRESHOLD = 0.92f
        private const val MATCH_CENTROID_THRESHOLD = 0.82f
    }

/**
 * The single thread on which frames are analysed and all detector callbacks run, so
 * handleDetectedFaces never runs twice at once.
 */
private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
/**
 * Created on first use in processFace. Fast mode with tracking gives each face a trackingId, which
 * isSameTrackedFace compares from frame to frame; onDestroy closes it.
 */
private val detector: FaceDetector by lazy {
    FaceDetection.getClient(
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setMinFaceSize(MIN_FACE_RATIO)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .enableTracking()
            .build()
    )
}

/**
 * Outcome of evaluateEmbedding: WAITING needs more samples, MATCH starts the location check, and
 * REJECT restarts the liveness challenge.
 */
private enum class VerificationStatus {
    WAITING,
    MATCH,
    REJECT
}

/**
 * centroidDistance and similarity stay null only on the early REJECT paths where no comparison was
 * made.
 */
private data class VerificationResult(
    val status: VerificationStatus,
    val sampleCount: Int,
    val centroidDistance: Float? = null,
    val similarity: Int? = null
)

/**
 * The liveness challenge advances CENTER → FIRST_ACTION → SECOND_ACTION → COMPLETE, and a timeout
 * or a new challenge sends it back to CENTER.
 */
private enum class LivenessStep {
    CENTER,
    FIRST_ACTION,
    SECOND_ACTION,
    COMPLETE
}

/**
 * Each challenge holds both actions once, in random order.
 */
private enum class LivenessAction {
    TURN_LEFT,
    TURN_RIGHT
}

/**
 * passed is true only while the challenge is COMPLETE and inside its 5 s window. blocked asks the
 * caller to lock the flow and show the final dialog; message is then shown as the status text or
 * the dialog text.
 */
private data class LivenessResult(
    val passed: Boolean,
    val message: String,
    val blocked: Boolean = false
)

/**
 * Mean luminance and mean neighbour difference of the 160×160 crop, compared against the MIN and
 * MAX quality constants.
 */
private data class FaceQuality(
    val brightness: Float,
    val sharpness: Float
)

/**
 * isMock separates a mock-provider fix, which ends the activity through blockFakeGps, from the
 * other rejections, which unlock the flow for another try.
 */
private data class LocationValidation(
    val isValid: Boolean,
    val isMock: Boolean = false,
    val message: String = ""
)

    private lateinit var faceNetHelper: FaceNetHelper
    private lateinit var previewView: PreviewView
    private lateinit var txtStatus: TextView
    private lateinit var imgSuccess: ImageView
    private lateinit var scanLine: View
    private lateinit var lottieSuccess: LottieAnimationView

    private var cameraProvider: ProcessCameraProvider? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * If onDestroy restores this without brightenScreenForFrontCamera having run, the window
     * simply returns to the system brightness.
     */
    private var originalScreenBrightness: Float = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE

/**
 * Set by the camera thread on MATCH or a blocked liveness result and by the main thread in dialogs
 * and blockFakeGps; cleared only by unlockFlow. While set, processFace closes every frame unread.
 */
@Volatile
private var isFlowLocked = false

/**
 * Guards embeddingSamples, activeTrackingId and the liveness fields, which both the camera thread
 * and unlockFlow on the main thread change.
 */
private val verificationLock = Object()

/**
 * Normalised embeddings of the current attempt. The list is cleared after every decision, on any
 * gate failure and when the tracked face changes.
 */
private val embeddingSamples = mutableListOf<FloatArray>()
/**
 * The trackingId of the last single face seen, or null after a reset that does not keep it.
 */
private var activeTrackingId: Int? = null
/**
 * The two actions of the current challenge. While the list does not hold exactly two,
 * evaluateLiveness builds a new challenge.
 */
private var livenessActions = listOf<LivenessAction>()
private var livenessStep = LivenessStep.CENTER
private var livenessActionIndex = 0
/**
 * Start times, in elapsedRealtime milliseconds, of the whole challenge and of the current step. 0
 * means not started yet, and the next evaluated frame stamps both.
 */
private var livenessStartedAt = 0L

private var livenessStepStartedAt = 0L
/**
 * When the challenge reached COMPLETE; the 5 s sample window is measured from here.
 */
private var livenessCompletedAt = 0L

/**
 * Counts timed-out challenges. Only completing a challenge, or the reset in onCreate, sets it back
 * to 0.
 */
private var livenessFailureCount = 0

/**
 * Consecutive qualifying frames for the current turn and for the centred pose.
 */
private var actionFrameCount = 0
private var centerFrameCount = 0
/**
 * Running yaw average written by getSmoothYaw. No reset touches it, so it carries from one step
 * and challenge into the next.
 */
private var smoothYaw = 0f

/**
 * Wall-clock time of the last frame accepted for analysis; only the camera thread reads or writes
 * it.
 */
private var lastAnalyzedAt = 0L

/**
 * "masuk" or "pulang", taken from the launching intent. It picks the heading, where autoPresensi
 * puts the coordinate, and the error dialog title.
 */
private var jenisAbsen = "masuk"
    /**
     * Set after a successful submission or when the info dialog opens. Like isFlowLocked it stops
     * frame analysis, but nothing clears it.
     */
    @Volatile
    private var isSuccess = false
    /**
     * Lets only one info dialog open at a time; cleared by the dialog's dismiss listener.
     */
    private var isDialogShowing = false
    /**
     * Stored descriptor, already scaled to unit length by loadSavedEmbedding, that every sample is
     * compared to.
     */
    private var savedEmbedding: FloatArray? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_take_absensi)

        previewView = findViewById(R.id.previewView)
        txtStatus = findViewById(R.id.txtStatus)
        imgSuccess = findViewById(R.id.imgSuccess)
        scanLine = findViewById(R.id.scanLine)
        lottieSuccess = findViewById(R.id.lottieSuccess)

        findViewById<ImageView>(R.id.btnBack).setOnClickListener { finish() }

        // The developer-options check runs before anything else is set up, so with it on the
        // camera never starts.
        if (isDeveloperModeEnabled()) {
            startActivity(Intent(this, DeveloperWarningActivity::class.java))
            finish()
            return
        }

        // Any extra other than "pulang", or a missing one, is handled as a check-in.
        jenisAbsen = intent.getStringExtra("jenis_absen") ?: "masuk"
        findViewById<TextView>(R.id.txtJenisAbsen).text =
            if (jenisAbsen == "pulang") "Absen Pulang" else "Absen Masuk"

        findViewById<TextView>(R.id.txtTanggal).text =
            SimpleDateFormat("EEEE, dd MMMM yyyy", Locale("id", "ID")).format(Date())

        faceNetHelper = FaceNetHelper(this)
        // Without a usable descriptor the method stops here, so permissions are never asked, the
        // camera never starts and the screen keeps this message.
        if (!loadSavedEmbedding()) {
            txtStatus.text = "Face ID tidak ditemukan, silakan daftar ulang"
            return
        }

        // resetFailures clears the failure count, which the later resets made during scanning
        // keep.
        resetLivenessChallenge(resetFailures = true)
        brightenScreenForFrontCamera()
        startScannerAnimation()
        checkPermission()
    }

    private fun isDeveloperModeEnabled(): Boolean {
        return Settings.Secure.getInt(
            contentResolver,
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
            0
        ) != 0
    }

    /**
     * Returns true only when a descriptor exists, is tagged with the NIP currently logged in,
     * parses as a non-empty list of finite floats and has a non-zero length to normalise.
     */
    private fun loadSavedEmbedding(): Boolean {
        val loginPref = getSharedPreferences("LOGIN", MODE_PRIVATE)
        val json = loginPref.getString("FACE_DESCRIPTOR", null) ?: return false
        val savedNip = loginPref.getString("NIP", "").orEmpty()
        val descriptorNip = loginPref.getString("FACE_DESCRIPTOR_NIP", null)

        // A descriptor saved for a different or blank NIP is refused, so a stale face from another
        // login never matches.
        if (descriptorNip.isNullOrBlank() || descriptorNip != savedNip) {
            Log.e(TAG, "Descriptor tidak dimiliki oleh NIP aktif")
            return false
        }

        return try {
            val type = object : TypeToken<List<Float>>() {}.type
            val descriptor = Gson().fromJson<List<Float>>(json, type)
            if (descriptor.isEmpty() || descriptor.any { value -> !value.isFinite() }) {
                return false
            }

            // l2Normalize returns null for a near-zero vector, and that null becomes the false
            // result through the check below.
            savedEmbedding = l2Normalize(descriptor.toFloatArray())
            savedEmbedding != null
        } catch (e: Exception) {
            Log.e(TAG, "Gagal membaca descriptor", e)
            false
        }
    }

    private fun brightenScreenForFrontCamera() {
        val layout = window.attributes
        // The current value is saved first so that onDestroy can put it back.
        originalScreenBrightness = layout.screenBrightness
        layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        window.attributes = layout
    }

    private fun restoreScreenBrightness() {
        val layout = window.attributes
        layout.screenBrightness = originalScreenBrightness
        window.attributes = layout
    }

    private fun checkPermission() {
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        // If either permission is missing, both are requested together, and the camera starts from
        // onRequestPermissionsResult.
        if (permissions.any {
                ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
            }) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE)
        } else {
            startCamera()
        }
    }

    private fun startCamera() {
        val providerFuture = ProcessCameraProvider.getInstance(this)

        // The listener runs on the main executor, so the preview view and status text can be
        // touched directly here and in the catch block.
        providerFuture.addListener({
            try {
                val cameraProvider = providerFuture.get()
                this.cameraProvider = cameraProvider

                // If the view is not attached yet, it has no display and natural rotation is
                // assumed.
                val rotation = previewView.display?.rotation ?: Surface.ROTATION_0

                val preview = Preview.Builder()
                    .setTargetRotation(rotation)
                    .build()

                preview.setSurfaceProvider(previewView.surfaceProvider)

                val imageAnalysis = ImageAnalysis.Builder()
                    .setTargetResolution(Size(ANALYSIS_WIDTH, ANALYSIS_HEIGHT))
                    .setTargetRotation(rotation)
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()

                imageAnalysis.setAnalyzer(cameraExecutor) { imageProxy ->
                    processFace(imageProxy)
                }

                // Any earlier binding is cleared first, so a second call does not bind the use
                // cases twice.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(
                    this,
                    CameraSelector.DEFAULT_FRONT_CAMERA,
                    preview,
                    imageAnalysis
                )
            } catch (e: Exception) {
                Log.e(TAG, "Gagal membuka kamera", e)
                txtStatus.text = "Kamera tidak dapat dibuka"
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private fun startScannerAnimation() {
        ObjectAnimator.ofFloat(scanLine, "translationY", -120f, 120f).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    /**
     * Entry point for every camera frame, on cameraExecutor. Each early return closes the proxy
     * itself. Otherwise the complete listener closes it after handleDetectedFaces has read its
     * planes, so the next frame is held back until then.
     */
    private fun processFace(imageProxy: ImageProxy) {
        // Frames arriving after a match, a block or a success are discarded without detection.
        if (isSuccess || isFlowLocked || imageProxy.image == null) {
            imageProxy.close()
            return
        }

        // Wall-clock throttle: with a 30 fps camera (one frame per 33 ms), roughly every third
        // frame gets through.
        val now = System.currentTimeMillis()
        if (now - lastAnalyzedAt < MIN_ANALYSIS_INTERVAL_MS) {
            imageProxy.close()
            return
        }
        lastAnalyzedAt = now

        val rotation = imageProxy.imageInfo.rotationDegrees
        val image = imageProxy.image ?: run {
            imageProxy.close()
            return
        }
        // The rotation is passed to ML Kit, so the face box and angles are given for the upright
        // image.
        val inputImage = InputImage.fromMediaImage(image, rotation)

        detector.process(inputImage)
            .addOnSuccessListener(cameraExecutor) { faces ->
                handleDetectedFaces(faces, imageProxy, rotation)
            }
            .addOnFailureListener(cameraExecutor) { e ->
                Log.e(TAG, "Deteksi wajah gagal", e)
                // A detector failure is treated like losing the face: samples, tracking id and the
                // challenge all start over.
                resetVerificationSamples()
                resetLivenessChallenge()
                updateStatus("Deteksi wajah gagal")
            }
            .addOnCompleteListener(cameraExecutor) {
                imageProxy.close()
            }
    }

    /**
     * Gates one detected frame in order: exactly one face, same tracked face, size, liveness,
     * pose, crop, light and sharpness. Only then does it compute an embedding and act on the
     * verification result. Each gate failure clears the collected samples, so the 2 or 3 samples
     * behind a decision always come from an unbroken run of good frames.
     */
    private fun handleDetectedFaces(
        faces: List<Face>,
        imageProxy: ImageProxy,
        rotation: Int
    ) {
        // Re-checked because the flow may have been locked on the main thread while detection was
        // running.
        if (isSuccess || isFlowLocked) return

        // Zero faces or several faces also forget the tracking id, so the next single face starts
        // fresh.
        if (faces.size != 1) {
            resetVerificationSamples()
            resetLivenessChallenge()
            updateStatus(if (faces.isEmpty()) "Arahkan wajah ke kamera" else "Pastikan hanya satu wajah")
            return
        }

        val face = faces[0]
        // A different trackingId means a different face, or a face that was lost and found again,
        // so the samples and the liveness progress made with the old one are thrown away.
        if (!isSameTrackedFace(face.trackingId)) {
            resetVerificationSamples(keepTrackingId = true)
            resetLivenessChallenge()
        }

        // For a 640×480 frame rotated 270°, the upright width is 480. The ratio test then needs a
        // face 134.4 px wide, so the 150 px floor decides; at 0° it needs 179.2 px.
        val frameWidth = if (rotation == 90 || rotation == 270) {
            imageProxy.height
        } else {
            imageProxy.width
        }

        val faceWidth = face.boundingBox.width()
        val faceHeight = face.boundingBox.height()
        if (faceWidth < MIN_FACE_PIXELS ||
            faceHeight < MIN_FACE_PIXELS ||
            faceWidth.toFloat() / frameWidth < MIN_FACE_RATIO
        ) {
            resetVerificationSamples(keepTrackingId = true)
            resetLivenessChallenge()
            updateStatus("Dekatkan wajah")
            return
        }

        // The challenge has to be COMPLETE, and within its 5 s window, before any embedding is
        // taken. Every earlier frame only advances the challenge and shows its instruction.
        val livenessResult = evaluateLiveness(face)
        if (!livenessResult.passed) {
            resetVerificationSamples(keepTrackingId = true)

            if (livenessResult.blocked) {
                // The flow is locked on the camera thread before the dialog is posted, so frames
                // already queued are dropped; showInfoDialog unbinds the camera on the main thread.
                isFlowLocked = true
                runOnUiThread {
                    showInfoDialog(
                        livenessResult.message,
                        title = "Wajah Tidak Terdeteksi Hidup"
                    )
                }
                return
            }

            updateStatus(livenessResult.message)
            return
        }

        // The same frame that completes the second turn usually fails this check. The samples
        // therefore come from the frames after it, once the head has turned back to centre inside
        // the 5 s window.
        val yaw = abs(face.headEulerAngleY)
        val pitch = abs(face.headEulerAngleX)
        val roll = abs(face.headEulerAngleZ)

        // A failed pose check drops the samples but not the liveness progress, so the user can
        // re-centre without repeating the turns.
        if (yaw > MAX_YAW) {
            resetVerificationSamples(keepTrackingId = true)
            updateStatus("Hadap lurus ke kamera")
            return
        }

        if (pitch > MAX_PITCH) {
            resetVerificationSamples(keepTrackingId = true)
            updateStatus("Jangan menunduk atau mendongak")
            return
        }

        if (roll > MAX_ROLL) {
            resetVerificationSamples(keepTrackingId = true)
            updateStatus("Luruskan posisi kepala")
            return
        }

        var bitmap: Bitmap? = null
        var rotated: Bitmap? = null
        var cropped: Bitmap? = null
        var resized: Bitmap? = null

        try {
            // The frame is decoded and then rotated by the same degrees given to the detector, so
            // the bitmap and face.boundingBox share one coordinate frame.
            bitmap = imageProxyToBitmapSafe(imageProxy)
            rotated = rotateBitmap(bitmap, rotation)

            cropped = cropFaceWithPadding(
                bitmap = rotated,
                boundingBox = face.boundingBox,
                paddingRatio = FACE_CROP_PADDING
            )

            // A null crop means that, after clamping to the image edges, fewer than 150 px remain
            // on some side, as happens when the face is partly out of frame.
            if (cropped == null) {
                resetVerificationSamples(keepTrackingId = true)
                updateStatus("Posisikan wajah di tengah")
                return
            }

            resized = Bitmap.createScaledBitmap(
                cropped,
                EMBEDDING_IMAGE_SIZE,
                EMBEDDING_IMAGE_SIZE,
                true
            )

            // Quality is measured on the 160×160 crop that becomes the embedding input, not on the
            // full frame.
            val quality = calculateFaceQuality(resized)

            if (quality.brightness < MIN_BRIGHTNESS) {
                resetVerificationSamples(keepTrackingId = true)
                updateStatus("Cahaya kurang, dekatkan wajah ke layar")
                return
            }

            if (quality.brightness > MAX_BRIGHTNESS) {
                resetVerificationSamples(keepTrackingId = true)
                updateStatus("Cahaya terlalu terang")
                return
            }

            if (quality.sharpness < MIN_SHARPNESS) {
                resetVerificationSamples(keepTrackingId = true)
                updateStatus("Tahan wajah agar tidak blur")
                return
            }

            // Any exception from the helper, the conversion or the crop ends up in the catch block
            // below, which clears samples and tells the user to try again.
            val currentEmbedding = faceNetHelper.getFaceEmbedding(resized)
            val result = evaluateEmbedding(currentEmbedding)

            Log.d(
                TAG,
                "samples=${result.sampleCount}, distance=${result.centroidDistance}, brightness=${quality.brightness}, sharpness=${quality.sharpness}"
            )

            when (result.status) {
                VerificationStatus.WAITING -> {
                    updateStatus("Memastikan wajah ${result.sampleCount}/$REQUIRED_SAMPLES")
                }

                // The flow is locked before the status changes and the location check is posted,
                // so later frames on this thread are dropped while GPS and network work runs.
                VerificationStatus.MATCH -> {
                    isFlowLocked = true
                    updateStatus("Wajah cocok")
                    runOnUiThread { checkLocation() }
                }

                VerificationStatus.REJECT -> {
                    // On REJECT the samples have already been cleared inside evaluateEmbedding,
                    // and here the user must also repeat the head turns.
                    resetLivenessChallenge()
                    updateStatus("Wajah tidak cocok, coba lagi")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Gagal memproses wajah", e)
            resetVerificationSamples(keepTrackingId = true)
            updateStatus("Gagal membaca wajah")
        } finally {
            // Each step may have returned its input unchanged, for example rotateBitmap at 0°, so
            // each bitmap is recycled only when it differs from the one it came from. The first
            // decoded bitmap is always recycled last.
            recycleIfDifferent(resized, cropped)
            recycleIfDifferent(cropped, rotated)
            recycleIfDifferent(rotated, bitmap)
            if (bitmap != null && !bitmap.isRecycled) bitmap.recycle()
        }
    }

    /**
     * Advances the challenge by one frame and returns whether samples may be taken now. Every exit
     * inside the lock leaves a consistent state: a timeout, or an expired COMPLETE window, builds
     * a new challenge before returning.
     */
    private fun evaluateLiveness(face: Face): LivenessResult {
        val now = SystemClock.elapsedRealtime()

        synchronized(verificationLock) {
            // Lazily builds the first challenge and any challenge that was reset without actions.
            if (livenessActions.size != 2) {
                prepareNewLivenessChallengeLocked()
            }

            // The clock starts on the first face frame of a challenge, not when the challenge is
            // built, so time spent without a face does not count.
            if (livenessStartedAt == 0L) {
                livenessStartedAt = now
                livenessStepStartedAt = now
            }

            if (livenessStep == LivenessStep.COMPLETE) {
                // For example, a challenge completed at t = 40 000 ms keeps passing until t = 45
                // 000. At 45 001 it is replaced and the user must do the turns again, although
                // this does not count as a failure.
                return if (now - livenessCompletedAt <= LIVENESS_VERIFICATION_WINDOW_MS) {
                    LivenessResult(
                        passed = true,
                        message = "Liveness berhasil"
                    )
                } else {
                    prepareNewLivenessChallengeLocked()
                    LivenessResult(
                        passed = false,
                        message = "Verifikasi terlalu lama, ulangi gerakan"
                    )
                }
            }

            val stepExpired =
                now - livenessStepStartedAt > LIVENESS_STEP_TIMEOUT_MS
            val totalExpired = now - livenessStartedAt > LIVENESS_TOTAL_TIMEOUT_MS

            // Example: the first timeout makes the count 1 and restarts with a new challenge. A
            // second timeout, without a completed challenge in between, makes it 2 and returns
            // blocked.
            if (stepExpired || totalExpired) {
                livenessFailureCount++

                val shouldBlock = livenessFailureCount >= MAX_LIVENESS_FAILURES

                prepareNewLivenessChallengeLocked()

                return LivenessResult(
                    passed = false,
                    message = if (shouldBlock) {
                        "Gerakan alami wajah tidak terdeteksi. Gunakan wajah asli, bukan foto atau layar."
                    } else {
                        "Gerakan belum terdeteksi, ulangi verifikasi"
                    },
                    blocked = shouldBlock
                )
            }

            return when (livenessStep) {
                LivenessStep.CENTER -> {
                    // requireOpenEyes is passed but not read by collectCenteredFramesLocked, so
                    // only the angles decide.
                    val centered = collectCenteredFramesLocked(
                        face = face,
                        requireOpenEyes = false
                    )

                    if (!centered) {
                        LivenessResult(
                            passed = false,
                            message = centeredFaceInstruction(face)
                        )
                    } else {
                        moveToStepLocked(LivenessStep.FIRST_ACTION, now)
                        LivenessResult(
                            passed = false,
                            message = currentActionInstructionLocked()
                        )
                    }
                }

                LivenessStep.FIRST_ACTION,
                LivenessStep.SECOND_ACTION -> evaluateCurrentActionLocked(face, now)

                LivenessStep.COMPLETE -> error("Status COMPLETE sudah ditangani")
            }
        }
    }

    private fun evaluateCurrentActionLocked(
        face: Face,
        now: Long
    ): LivenessResult {
        // An index outside the two-item list yields a retry message instead of throwing.
        val action = livenessActions.getOrNull(livenessActionIndex)
            ?: return LivenessResult(
                passed = false,
                message = "Ulangi verifikasi wajah"
            )

        val actionCompleted = when (action) {
            LivenessAction.TURN_LEFT -> collectTurnLeftLocked(face)
            LivenessAction.TURN_RIGHT -> collectTurnRightLocked(face)
        }

        if (!actionCompleted) {
            return LivenessResult(
                passed = false,
                message = actionInstruction(action)
            )
        }

        // After the first action, the index moves to 1 and the step to SECOND_ACTION, which
        // restarts the 10 s step timer.
        if (livenessActionIndex == 0) {
            livenessActionIndex = 1
            moveToStepLocked(LivenessStep.SECOND_ACTION, now)

            return LivenessResult(
                passed = false,
                message = currentActionInstructionLocked()
            )
        }

        // Completion resets the failure count, so blocking needs two timeouts with no success
        // between them.
        completeLivenessLocked(now)

        return LivenessResult(
            passed = true,
            message = "Liveness berhasil"
        )
    }

    /**
     * Counts centred frames in a row. One frame outside the limits clears the count, and the third
     * centred frame returns true and clears it for the next use.
     */
    private fun collectCenteredFramesLocked(
        face: Face,
        requireOpenEyes: Boolean
    ): Boolean {
        val centered =
            abs(face.headEulerAngleY) <= LIVENESS_CENTER_MAX_YAW &&
                abs(face.headEulerAngleX) <= LIVENESS_MAX_PITCH &&
                abs(face.headEulerAngleZ) <= LIVENESS_MAX_ROLL

        if (!centered) {
            centerFrameCount = 0
            return false
        }

        centerFrameCount++
        return if (centerFrameCount >= CENTER_REQUIRED_FRAMES) {
            centerFrameCount = 0
            true
        } else {
            false
        }
    }

    // Exponential smoothing of the head yaw across frames
    private fun getSmoothYaw(face: Face): Float {
        val currentYaw = face.headEulerAngleY

        // The weights 0.70 and 0.30 move the average 30% toward each new reading. From 19.71 with
        // a steady raw −30°, it goes to 4.80, −5.64, −12.95 and then −18.06. So a right turn right
        // after a left one needs about four frames before it passes −14°.
        smoothYaw = smoothYaw * 0.70f + currentYaw * 0.30f

        return smoothYaw
    }

    /**
     * Starting from a smoothed yaw of 0 with a steady raw +30°, the average reads 9, 15.3 and then
     * 19.71. The second and third frames qualify, so the turn completes on the third frame.
     */
    private fun collectTurnLeftLocked(face: Face): Boolean {
        val yaw = getSmoothYaw(face)
        val stable =
            abs(face.headEulerAngleX) <= TURN_MAX_PITCH &&
                abs(face.headEulerAngleZ) <= TURN_MAX_ROLL &&
                yaw >= LEFT_YAW_MIN

        if (!stable) {
            // Hysteresis: a failing frame keeps the count while the smoothed yaw is still at 9° or
            // more, for example when only pitch or roll went out of limits. Below that, the count
            // is cleared.
            if (yaw < 9f) {
                actionFrameCount = 0
            }
            return false
        }

        actionFrameCount++
        return if (actionFrameCount >= TURN_REQUIRED_FRAMES) {
            actionFrameCount = 0
            true
        } else {
            false
        }
    }

    private fun collectTurnRightLocked(face: Face): Boolean {
        val yaw = getSmoothYaw(face)
        val stable =
            abs(face.headEulerAngleX) <= TURN_MAX_PITCH &&
                abs(face.headEulerAngleZ) <= TURN_MAX_ROLL &&
                yaw <= RIGHT_YAW_MAX

        // Mirrors the left turn: a failing frame keeps the count while the smoothed yaw is at or
        // below −9°. Anything above that clears it.
        if (!stable) {
            if (yaw > -9f) {
                actionFrameCount = 0
            }
            return false
        }

        actionFrameCount++
        return if (actionFrameCount >= TURN_REQUIRED_FRAMES) {
            actionFrameCount = 0
            true
        } else {
            false
        }
    }

    /**
     * Only a yaw outside the centre limit gets its own hint; a pitch or roll problem falls back to
     * the generic hold instruction.
     */
    private fun centeredFaceInstruction(face: Face): String {
        return when {
                    abs(face.headEulerAngleY) > LIVENESS_CENTER_MAX_YAW -> "Hadap lurus ke kamera"
            else -> "Tahan wajah di tengah"
        }
    }

    /**
     * The wording changes with livenessActionIndex: index 0 gets the first-prompt form and index 1
     * the follow-up form.
     */
    private fun actionInstruction(action: LivenessAction): String {
        return when (action) {
            LivenessAction.TURN_LEFT -> {
                if (livenessActionIndex == 0) {
                    "Silakan menoleh ke kiri"
                } else {
                    "Sekarang menoleh ke kiri"
                }
            }

            LivenessAction.TURN_RIGHT -> {
                if (livenessActionIndex == 0) {
                    "Silakan menoleh ke kanan"
                } else {
                    "Sekarang menoleh ke kanan"
                }
            }
        }
    }

    /**
     * The fallback text appears only if the index is outside the action list.
     */
    private fun currentActionInstructionLocked(): String {
        val action = livenessActions.getOrNull(livenessActionIndex)

        return action?.let(::actionInstruction)
            ?: "Ulangi verifikasi wajah"
    }

    private fun completeLivenessLocked(now: Long) {
        livenessStep = LivenessStep.COMPLETE
        livenessCompletedAt = now
        // The step timer is also restarted; the COMPLETE window itself is measured from
        // livenessCompletedAt.
        livenessStepStartedAt = now
        livenessFailureCount = 0
        resetActionCountersLocked()
    }

    private fun moveToStepLocked(
        step: LivenessStep,
        now: Long
    ) {
        livenessStep = step
        livenessStepStartedAt = now
        resetActionCountersLocked()
    }

    /**
     * The centred count is cleared, but the turn count only drops by one: 1 becomes 0, and 0 stays
     * 0.
     */
    private fun resetActionCountersLocked() {
        centerFrameCount = 0
        actionFrameCount = max(0, actionFrameCount - 1)
    }

    /**
     * The first action is random and the second is always the other one, so each challenge needs
     * one turn each way. All timestamps go back to 0, so the next face frame starts the timers.
     */
    private fun prepareNewLivenessChallengeLocked() {
        val firstAction = if (Random.nextBoolean()) {
            LivenessAction.TURN_LEFT
        } else {
            LivenessAction.TURN_RIGHT
        }

        livenessActions = listOf(
            firstAction,
            if (firstAction == LivenessAction.TURN_LEFT) {
                LivenessAction.TURN_RIGHT
            } else {
                LivenessAction.TURN_LEFT
            }
        )

        livenessStep = LivenessStep.CENTER
        livenessActionIndex = 0
        livenessStartedAt = 0L
        livenessStepStartedAt = 0L
        livenessCompletedAt = 0L
        resetActionCountersLocked()
    }

    /**
     * Public entry for the reset: takes the lock itself, unlike the Locked helpers, which assume
     * the caller holds it.
     */
    private fun resetLivenessChallenge(resetFailures: Boolean = false) {
        synchronized(verificationLock) {
            if (resetFailures) {
                livenessFailureCount = 0
            }

            prepareNewLivenessChallengeLocked()
        }
    }

    /**
     * Also records the new id. A null id, or the first id after a reset, counts as the same face.
     * For example, ids 3, 3, 7 give true, true, false, and after the 7 the stored id is 7.
     */
    private fun isSameTrackedFace(trackingId: Int?): Boolean {
        synchronized(verificationLock) {
            if (trackingId == null) {
                return true
            }

            val previous = activeTrackingId
            activeTrackingId = trackingId

            return previous == null || previous == trackingId
        }
    }

    /**
     * Adds one sample and decides on the set so far. Example: sample 1 gives WAITING 1/3. Sample 2
     * gives MATCH if the centroid is within 0.62 and both samples within 0.70, else WAITING 2/3.
     * Sample 3 tries the fast rule first, then needs the centroid within 0.82 and all three within
     * 0.92. Both MATCH and REJECT clear the list.
     */
    private fun evaluateEmbedding(currentEmbedding: FloatArray): VerificationResult {
        val saved = savedEmbedding ?: return VerificationResult(VerificationStatus.REJECT, 0)
        // Copied because l2Normalize scales its argument in place and returns that same array.
        val current = l2Normalize(currentEmbedding.copyOf())
            ?: return VerificationResult(VerificationStatus.REJECT, 0)

        synchronized(verificationLock) {
            embeddingSamples.add(current)
            val sampleCount = embeddingSamples.size
            val centroid = averageAndNormalize(embeddingSamples)
                ?: run {
                    // Samples of mixed lengths make the centroid null, which discards the whole
                    // set as a rejection.
                    embeddingSamples.clear()
                    return VerificationResult(VerificationStatus.REJECT, 0)
                }

            val centroidDistance = calculateDistance(centroid, saved)
            val samplesDistances = embeddingSamples.map { sample ->
                calculateDistance(sample, saved)
            }
            // distanceToSimilarity turns the centroid distance into a percentage for the result;
            // here its only use is to be carried in the result.
            val similarity = distanceToSimilarity(centroidDistance)

            if (sampleCount >= FAST_REQUIRED_SAMPLES &&
                centroidDistance <= FAST_CENTROID_THRESHOLD &&
                samplesDistances.all { it <= FAST_SINGLE_FRAME_THRESHOLD }
            ) {
                embeddingSamples.clear()

                return VerificationResult(
                    status = VerificationStatus.MATCH,
                    sampleCount = sampleCount,
                    centroidDistance = centroidDistance,
                    similarity = similarity
                )
            }

            if (sampleCount < REQUIRED_SAMPLES) {
                return VerificationResult(
                    status = VerificationStatus.WAITING,
                    sampleCount = sampleCount,
                    centroidDistance = centroidDistance,
                    similarity = similarity
                )
            }

            val strongSamples = samplesDistances.count { distance ->
                distance <= MATCH_SINGLE_FRAME_THRESHOLD
            }
            val isMatch = centroidDistance <= MATCH_CENTROID_THRESHOLD &&
                strongSamples >= REQUIRED_GOOD_SAMPLES

            embeddingSamples.clear()
            return VerificationResult(
                status = if (isMatch) VerificationStatus.MATCH else VerificationStatus.REJECT,
                sampleCount = sampleCount,
                centroidDistance = centroidDistance,
                similarity = similarity
            )
        }
    }

    /**
     * keepTrackingId = true is used after gate failures on the same face, so the next frame is not
     * treated as a new face.
     */
    private fun resetVerificationSamples(keepTrackingId: Boolean = false) {
        synchronized(verificationLock) {
            embeddingSamples.clear()

            if (!keepTrackingId) {
                activeTrackingId = null
            }
        }
    }

    /**
     * Averages the vectors element by element and rescales the mean to unit length. Example: [1,0]
     * and [0,1] average to [0.5,0.5], which becomes about [0.707,0.707]. Returns null for an empty
     * list, for mixed lengths, or when the mean is near zero.
     */
    private fun averageAndNormalize(samples: List<FloatArray>): FloatArray? {
        if (samples.isEmpty()) return null

        val embeddingSize = samples.first().size
        if (samples.any { it.size != embeddingSize }) return null

        val result = FloatArray(embeddingSize)
        samples.forEach { sample ->
            sample.forEachIndexed { index, value ->
                result[index] += value
            }
        }

        result.indices.forEach { index ->
            result[index] /= samples.size.toFloat()
        }

        return l2Normalize(result)
    }

    /**
     * Scales in place and returns the same array, or null for NaN or infinite values or a norm of
     * 1e-6 or less. Example: [3,4] has norm 5 and becomes [0.6,0.8].
     */
    private fun l2Normalize(embedding: FloatArray): FloatArray? {
        var squaredSum = 0f

        for (value in embedding) {
            if (value.isNaN() || value.isInfinite()) return null
            squaredSum += value * value
        }

        val norm = sqrt(squaredSum)
        if (norm <= 1e-6f || norm.isNaN() || norm.isInfinite()) return null

        embedding.indices.forEach { index ->
            embedding[index] /= norm
        }

        return embedding
    }

    /**
     * Euclidean distance. Different lengths give Float.MAX_VALUE, which exceeds every threshold,
     * so such a sample can never match.
     */
    private fun calculateDistance(first: FloatArray, second: FloatArray): Float {
        if (first.size != second.size) return Float.MAX_VALUE

        var sum = 0f
        for (index in first.indices) {
            sum += (first[index] - second[index]).pow(2)
        }

        return sqrt(sum)
    }

    /**
     * For unit vectors d² = 2 − 2·cos, so this gives the cosine as a percentage. Distance 0.62
     * gives (1 − 0.3844 / 2) × 100 = 80, and 0.82 gives 66. Distances above √2 clamp to 0.
     */
    private fun distanceToSimilarity(distance: Float): Int {
        val similarity = (1f - (distance * distance) / 2f) * 100f
        return similarity.coerceIn(0f, 100f).toInt()
    }

    // Samples every 4th pixel: mean luminance as brightness, mean neighbour difference as sharpness
    private fun calculateFaceQuality(bitmap: Bitmap): FaceQuality {
        // On the 160×160 crop, y and x each take the values 4, 8, … 152. That is 38 × 38 = 1444
        // samples and 2888 gradient terms, and the +4 neighbours stay at most at index 156, inside
        // the array.
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)

        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        var totalLum = 0f
        var totalGradient = 0f
        var count = 0
        var gradientCount = 0

        for (y in 4 until height - 4 step 4) {
            for (x in 4 until width - 4 step 4) {
                val index = y * width + x
                val center = luminance(pixels[index])
                val right = luminance(pixels[index + 4])
                val bottom = luminance(pixels[index + 4 * width])

                totalLum += center
                count++

                totalGradient += abs(center - right) + abs(center - bottom)
                gradientCount += 2
            }
        }

        return FaceQuality(
            brightness = if (count > 0) totalLum / count else 0f,
            sharpness = if (gradientCount > 0) totalGradient / gradientCount else 0f
        )
    }

    /**
     * Rec. 601 luma weights on the RGB bytes of an ARGB pixel; the alpha byte is ignored.
     */
    private fun luminance(color: Int): Float {
        val red = (color shr 16) and 0xFF
        val green = (color shr 8) and 0xFF
        val blue = color and 0xFF
        return 0.299f * red + 0.587f * green + 0.114f * blue
    }

    /**
     * Cuts a square centred on the face box with its side grown by 2 × paddingRatio, then clamps
     * it to the bitmap. Example: a 200×220 box gives 220 × 1.24 = 272, a half side of 136, and the
     * square is clamped at the edges. If clamping leaves less than 150 px on a side, null is
     * returned.
     */
    private fun cropFaceWithPadding(
        bitmap: Bitmap,
        boundingBox: Rect,
        paddingRatio: Float
    ): Bitmap? {
        val centerX = boundingBox.exactCenterX()
        val centerY = boundingBox.exactCenterY()
        val baseSize = max(boundingBox.width(), boundingBox.height())
        val size = (baseSize * (1f + paddingRatio * 2f)).toInt()
        val halfSize = size / 2f

        val left = (centerX - halfSize).toInt().coerceAtLeast(0)
        val top = (centerY - halfSize).toInt().coerceAtLeast(0)
        val right = (centerX + halfSize).toInt().coerceAtMost(bitmap.width)
        val bottom = (centerY + halfSize).toInt().coerceAtMost(bitmap.height)

        val width = right - left
        val height = bottom - top

        if (width < MIN_FACE_PIXELS || height < MIN_FACE_PIXELS) return null

        return Bitmap.createBitmap(bitmap, left, top, width, height)
    }

    /**
     * Returns the input itself at 0°, which is why the caller compares identities before
     * recycling.
     */
    private fun rotateBitmap(bitmap: Bitmap, rotation: Int): Bitmap {
        if (rotation == 0) return bitmap

        val matrix = Matrix().apply {
            postRotate(rotation.toFloat())
        }

        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
    }

    // Packs the YUV planes into NV21 (Y, then interleaved V/U) and decodes it through JPEG
    private fun imageProxyToBitmapSafe(imageProxy: ImageProxy): Bitmap {
        val width = imageProxy.width
        val height = imageProxy.height
        // NV21 takes 1.5 bytes per pixel: for 640×480, 307 200 luma bytes and then 320 × 240 V/U
        // pairs, 460 800 in all. With an odd width or height, the last chroma row or column is
        // dropped.
        val frameBytes = ByteArray(width * height * 3 / 2)

        val yPlane = imageProxy.planes[0]
        val uPlane = imageProxy.planes[1]
        val vPlane = imageProxy.planes[2]
        // Duplicates give these reads their own position and limit, so the proxy's buffers are not
        // moved; readPlaneByte reads by absolute index anyway.
        val yBuffer = yPlane.buffer.duplicate()
        val uBuffer = uPlane.buffer.duplicate()
        val vBuffer = vPlane.buffer.duplicate()

        var output = 0

        for (row in 0 until height) {
            for (column in 0 until width) {
                frameBytes[output++] = readPlaneByte(
                    sourceBuffer = yBuffer,
                    rowStride = yPlane.rowStride,
                    pixelStride = yPlane.pixelStride,
                    row = row,
                    column = column
                )
            }
        }

        val chromaHeight = height / 2
        val chromaWidth = width / 2

        // V is written before U in each pair, which is the NV21 order YuvImage expects.
        for (row in 0 until chromaHeight) {
            for (column in 0 until chromaWidth) {
                frameBytes[output++] = readPlaneByte(
                    sourceBuffer = vBuffer,
                    rowStride = vPlane.rowStride,
                    pixelStride = vPlane.pixelStride,
                    row = row,
                    column = column
                )

                frameBytes[output++] = readPlaneByte(
                    sourceBuffer = uBuffer,
                    rowStride = uPlane.rowStride,
                    pixelStride = uPlane.pixelStride,
                    row = row,
                    column = column
                )
            }
        }

        val yuvImage = YuvImage(
            frameBytes,
            ImageFormat.NV21,
            width,
            height,
            null
        )
        val jpegOutput = ByteArrayOutputStream()

        // The JPEG round trip, at quality 95, is how the frame becomes an ARGB Bitmap. Either
        // failure throws, and the caller treats it as a bad frame.
        if (!yuvImage.compressToJpeg(
                Rect(0, 0, width, height),
                95,
                jpegOutput
            )
        ) {
            throw IllegalStateException("Konversi frame kamera gagal")
        }

        val jpegData = jpegOutput.toByteArray()

        return BitmapFactory.decodeByteArray(
            jpegData,
            0,
            jpegData.size
        ) ?: throw IllegalStateException("Bitmap kamera gagal dibuat")
    }

    /**
     * Finds the byte at row × rowStride + column × pixelStride from the buffer's start, which
     * handles both padded rows and interleaved chroma planes. An index outside the buffer reads as
     * 0 instead of throwing.
     */
    private fun readPlaneByte(
        sourceBuffer: ByteBuffer,
        rowStride: Int,
        pixelStride: Int,
        row: Int,
        column: Int
    ): Byte {
        val index = sourceBuffer.position() +
            row * rowStride +
            column * pixelStride

        if (index < sourceBuffer.position() || index >= sourceBuffer.limit()) {
            return 0
        }

        return sourceBuffer.get(index)
    }

    /**
     * Recycles bitmap only when it is a distinct object from other and not already recycled, so a
     * shared object is never freed twice.
     */
    private fun recycleIfDifferent(bitmap: Bitmap?, other: Bitmap?) {
        if (bitmap != null && bitmap !== other && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    /**
     * Fades the old text out 100 ms while moving it up 5 dp, swaps the text, then slides it in
     * from 5 dp below over 180 ms. Cancelling a fade-out also drops its end action, so when
     * messages come quickly only the latest text is shown.
     */
    private fun updateStatusSmooth(message: String) {
        runOnUiThread {
            // Repeated messages, such as the same instruction on every frame, are ignored so the
            // text does not flicker.
            if (txtStatus.text.toString() == message) return@runOnUiThread

            val offset = 5f * resources.displayMetrics.density

            txtStatus.animate().cancel()

            txtStatus.animate()
                .alpha(0f)
                .translationY(-offset)
                .setDuration(100)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    (txtStatus.parent as? ViewGroup)?.let { parent ->
                        val transition = ChangeBounds().apply {
                            duration = 180
                            interpolator = DecelerateInterpolator()
                        }
                        TransitionManager.beginDelayedTransition(parent, transition)
                    }

                    txtStatus.text = message
                    txtStatus.alpha = 0f
                    txtStatus.translationY = offset

                    txtStatus.animate()
                        .alpha(1f)
                        .translationY(0f)
                        .setDuration(180)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                }
                .start()
        }
    }

    /**
     * Callable from any thread. The check is made on the main thread so no animation starts on a
     * closing activity.
     */
    private fun updateStatus(message: String) {
        runOnUiThread {
            if (!isFinishing && !isDestroyed) updateStatusSmooth(message)
        }
    }

/**
 * Runs on the main thread with isFlowLocked already set. Every failure path goes through
 * unlockFlow, which restarts face verification from scratch, so a retry always needs a fresh
 * liveness challenge and fresh samples.
 */
private fun checkLocation() {
    if (!isLocationServiceEnabled()) {
        unlockFlow("Aktifkan GPS untuk melanjutkan absensi")
        return
    }

    updateStatus("Memeriksa lokasi...")

    RetrofitClient.instance.getLokasiKantor()
        .enqueue(object : Callback<LokasiResponse> {

            override fun onResponse(
                call: Call<LokasiResponse>,
                response: Response<LokasiResponse>
            ) {
                val body = response.body()

                if (!response.isSuccessful ||
                    body == null
                ) {
                    unlockFlow("Gagal mengambil lokasi kantor")
                    return
                }

                if (!body.success) {
                    unlockFlow("Lokasi kantor belum diatur")
                    return
                }

                // The office location is expected as "latitude,longitude" with optional spaces,
                // and a missing or non-numeric part is rejected below.
                val parts = body.lokasi_kantor
                    ?.split(",")
                    ?.map { it.trim() }

                val officeLatitude = parts
                    ?.getOrNull(0)
                    ?.toDoubleOrNull()

                val officeLongitude = parts
                    ?.getOrNull(1)
                    ?.toDoubleOrNull()

                if (officeLatitude == null || officeLongitude == null) {
                    unlockFlow("Format lokasi kantor salah")
                    return
                }

                // The permission is checked again here because it can be revoked after the camera
                // started.
                if (ActivityCompat.checkSelfPermission(
                        this@TakeAbsensiActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    unlockFlow("Izin lokasi belum diberikan")
                    return
                }

                requestSecureCurrentLocation(
                    officeLatitude = officeLatitude,
                    officeLongitude = officeLongitude,
                    maximumRadius = body.radius ?: 100f
                )
            }

            override fun onFailure(
                call: Call<LokasiResponse>,
                throwable: Throwable
            ) {
                Log.e(TAG, "Gagal terhubung ke server", throwable)
                unlockFlow("Tidak dapat terhubung ke server")
            }
        })
}

/**
 * Asks for one fresh high-accuracy fix rather than the last known one. It validates the fix, then
 * compares its distance to the office radius. Within the radius it submits; otherwise it shows the
 * distance and closes the activity with the flow still locked.
 */
private fun requestSecureCurrentLocation(
    officeLatitude: Double,
    officeLongitude: Double,
    maximumRadius: Float
) {
    if (
        ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        unlockFlow("Izin lokasi belum diberikan")
        return
    }

    LocationServices.getFusedLocationProviderClient(this)
        .getCurrentLocation(
            Priority.PRIORITY_HIGH_ACCURACY,
            CancellationTokenSource().token
        )
        .addOnSuccessListener { currentLocation ->

            if (currentLocation == null) {
                unlockFlow("Lokasi terbaru tidak ditemukan")
                return@addOnSuccessListener
            }

            val validation = validateLocation(currentLocation)

            if (!validation.isValid) {
                // A mock fix ends the attempt for good, while any other rejection lets the user
                // scan again.
                if (validation.isMock) {
                    blockFakeGps(validation.message)
                } else {
                    unlockFlow(validation.message)
                }
                return@addOnSuccessListener
            }

            val distanceResults = FloatArray(1)

            Location.distanceBetween(
                officeLatitude,
                officeLongitude,
                currentLocation.latitude,
                currentLocation.longitude,
                distanceResults
            )

            val distance = distanceResults[0]

            Log.d(
                LOCATION_SECURITY_TAG,
                "provider=${currentLocation.provider}, " +
                    "accuracy=${currentLocation.accuracy}, " +
                    "age=${getLocationAgeMillis(currentLocation)}, " +
                    "distance=$distance, " +
                    "mock=false"
                )

            updateStatus("Jarak ${distance.toInt()} meter")

            // The distance is compared in metres against the server radius. Example: with the
            // default 100 m, 99.6 m submits, while 100.4 m closes the screen with "Anda berada 100
            // meter dari kantor".
            if (distance <= maximumRadius) {
                autoPresensi(currentLocation)
            } else {
                Toast.makeText(
                    this,
                    "Anda berada ${distance.toInt()} meter dari kantor",
                    Toast.LENGTH_LONG
                ).show()

                finish()
            }
        }
        .addOnFailureListener { exception ->
            Log.e(
                LOCATION_SECURITY_TAG,
                "Gagal mengambil lokasi terkini",
                exception
            )
            unlockFlow("Gagal mengambil lokasi terbaru")
        }
}

/**
 * The checks run in order: mock provider first, then coordinates that are not finite, out of range
 * or exactly (0,0), then a missing accuracy or one worse than 80 m, then an age below 0 or above
 * 30 s. The first failing check decides the message.
 */
private fun validateLocation(
    location: Location
): LocationValidation {

    if (isMockLocation(location)) {
        return LocationValidation(
            isValid = false,
            isMock = true,
            message = "Fake GPS terdeteksi. Nonaktifkan aplikasi lokasi palsu "
        )
    }

    if (
        !location.latitude.isFinite() ||
        !location.longitude.isFinite() ||
        abs(location.latitude) > 90.0 ||
        abs(location.longitude) > 180.0 ||
        location.latitude == 0.0 &&
            location.longitude == 0.0
    ) {
        return LocationValidation(
            isValid = false,
            message = "Koordinat lokasi tidak valid, coba aktifkan ulang GPS"
        )
    }

    if (
        !location.hasAccuracy() ||
        !location.accuracy.isFinite() ||
        location.accuracy > MAX_LOCATION_ACCURACY_METERS
    ) {
        return LocationValidation(
            isValid = false,
            message = "Akurasi GPS masih lemah, tunggu sebentar lalu coba lagi"
        )
    }

    val locationAge = getLocationAgeMillis(location)

    if (locationAge < 0 || locationAge > MAX_LOCATION_AGE_MS) {
        return LocationValidation(
            isValid = false,
            message = "Lokasi belum diperbarui, tunggu sinyal GPS lalu coba lagi"
        )
    }

    return LocationValidation(isValid = true)
}

/**
 * API 31 and later expose isMock; older versions use the deprecated isFromMockProvider.
 */
private fun isMockLocation(location: Location): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        location.isMock
    } else {
        @Suppress("DEPRECATION")
        location.isFromMockProvider
    }
}

/**
 * Prefers the monotonic elapsed-realtime stamp, which changes to the device clock do not affect.
 * The wall-clock difference is used only when the fix has no such stamp, and a clock set back can
 * then make the age negative.
 */
private fun getLocationAgeMillis(location: Location): Long {
    return if (location.elapsedRealtimeNanos > 0L) {
        (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1_000_000L
    } else {
        System.currentTimeMillis() - location.time
    }
}

/**
 * API 28 and later ask LocationManager directly; older versions read the location mode setting,
 * where any mode other than OFF counts as enabled.
 */
private fun isLocationServiceEnabled(): Boolean {
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        locationManager.isLocationEnabled
    } else {
        @Suppress("DEPRECATION")
        Settings.Secure.getInt(
            contentResolver,
            Settings.Secure.LOCATION_MODE,
            Settings.Secure.LOCATION_MODE_OFF
        ) != Settings.Secure.LOCATION_MODE_OFF
    }
}

/**
 * Locks the flow and stops the camera before the dialog opens. The dialog cannot be cancelled and
 * closes the activity, so this attempt cannot be retried.
 */
private fun blockFakeGps(message: String) {
    Log.w(
        LOCATION_SECURITY_TAG,
        "Absensi diblokir karena mock location terdeteksi"
    )

    resetVerificationSamples()
    isFlowLocked = true
    cameraProvider?.unbindAll()

    runOnUiThread {
        showInfoDialog(
            message = message,
            title = "Fake GPS Not Allowed"
        )
    }
}

/**
 * Clears samples, the tracking id and the challenge before unlocking, so the first frame after the
 * unlock starts from CENTER with no old samples.
 */
private fun unlockFlow(message: String) {
    resetVerificationSamples()
    resetLivenessChallenge()
    isFlowLocked = false
    updateStatus(message)
}

/**
 * Validates the fix again before sending, using the same rules as requestSecureCurrentLocation.
 */
private fun autoPresensi(locationResult: Location) {
    val validation = validateLocation(locationResult)

    if (!validation.isValid) {
        if (validation.isMock) {
            blockFakeGps(validation.message)
        } else {
            unlockFlow(validation.message)
        }
        return
    }

    updateStatus("Mengirim absensi...")

    val loginPrefs =
        getSharedPreferences("LOGIN", MODE_PRIVATE)

    val nip =
        loginPrefs.getString("NIP", "").orEmpty()

    if (nip.isBlank()) {
        unlockFlow("NIP tidak ditemukan, silakan login ulang")
        return
    }

    val coordinate =
        "${locationResult.latitude},${locationResult.longitude}"

    // The coordinate goes into the third part for a check-in or the fourth for a check-out, and
    // the unused one is sent as an empty body. The constant "1" and jenisAbsen follow as the last
    // two parts.
    RetrofitClient.instance.takePresensi(

        nip.toRequestBody(
            "text/plain".toMediaTypeOrNull()
        ),

        if (jenisAbsen == "masuk") {
            coordinate.toRequestBody("text/plain".toMediaTypeOrNull())
        } else {
            "".toRequestBody("text/plain".toMediaTypeOrNull())
        },

        if (jenisAbsen == "pulang") {
            coordinate.toRequestBody("text/plain".toMediaTypeOrNull())
        } else {
            "".toRequestBody("text/plain".toMediaTypeOrNull())
        },

        "1".toRequestBody(
            "text/plain".toMediaTypeOrNull()
        ),

        jenisAbsen.toRequestBody(
            "text/plain".toMediaTypeOrNull()
        )

    ).enqueue(
        object : Callback<ApiResponse> {

            override fun onResponse(
                call: Call<ApiResponse>,
                response: Response<ApiResponse>
            ) {
                // Success needs both an HTTP 2xx and success == true in the body. isSuccess then
                // stops frame analysis, and the activity closes 2.5 s later.
                if (
                    response.isSuccessful &&
                    response.body()?.success == true
                ) {
                    isSuccess = true
                    cameraProvider?.unbindAll()
                    showSuccessScreen()

                    lottieSuccess.postDelayed(
                        {
                            finish()
                        },
                        2_500
                    )
                    return
                }

                // The message comes from the error body's JSON "message" field first, then from
                // the parsed body's message, then a fixed text. An error body that is not JSON
                // falls through to the fixed text.
                val errorMessage =
                    try {
                        response.errorBody()
                            ?.string()
                            ?.takeIf { it.isNotBlank() }
                            ?.let {
                                JSONObject(it)
                                    .optString(
                                        "message",
                                        "Absensi tidak dapat diproses"
                                    )
                            }
                            ?: response.body()
                                ?.message
                                ?: "Absensi tidak dapat diproses"

                    } catch (e: Exception) {
                        "Absensi tidak dapat diproses"
                    }

                // A check-out keeps the dialog's default title; a check-in is simply refused.
                showInfoDialog(
                    errorMessage,
                    title = if (jenisAbsen == "pulang") "Belum Waktunya Pulang" else "Absensi Ditolak"
                )
            }

            override fun onFailure(
                call: Call<ApiResponse>,
                throwable: Throwable
            ) {
                Log.e(TAG, "Gagal mengirim absensi", throwable)
                // A transport failure lets the user scan again, unlike a server refusal, which
                // ends in the dialog.
                unlockFlow("Gagal mengirim absensi")
            }
        }
    )
}

    private fun playSuccessSound() {
        // Any earlier player is released first, so repeated calls do not leak players; onDestroy
        // releases the last one.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer.create(this, R.raw.successtwo)
        mediaPlayer?.start()
    }

    private fun showSuccessScreen() {
        runOnUiThread {
            playSuccessSound()
            // A status change still fading would otherwise write its text over this one.
            txtStatus.animate().cancel()
            txtStatus.alpha = 1f
            txtStatus.translationY = 0f
            txtStatus.text = "Absensi Berhasil"
            scanLine.visibility = View.GONE

            // The blurred snapshot of the preview replaces the live preview, which is hidden next;
            // if the preview gives no bitmap, no snapshot is shown.
            previewView.bitmap?.let {
                imgSuccess.visibility = View.VISIBLE
                imgSuccess.setImageBitmap(BlurUtils.blur(it))
            }

            previewView.visibility = View.INVISIBLE
            lottieSuccess.visibility = View.VISIBLE
            lottieSuccess.scaleX = 0f
            lottieSuccess.scaleY = 0f
            lottieSuccess.animate().scaleX(1f).scaleY(1f).setDuration(400).start()
            lottieSuccess.playAnimation()
        }
    }

    /**
     * Used for every final outcome: it locks the flow, marks success so no frame is analysed, and
     * stops the camera. The OK button is the only way out and it closes the activity.
     */
    private fun showInfoDialog(message: String, title: String = "Belum Waktunya Pulang") {
        // Does nothing on a closing activity or while another dialog is open.
        if (isDialogShowing || isFinishing || isDestroyed) return

        isDialogShowing = true
        isSuccess = true
        isFlowLocked = true
        cameraProvider?.unbindAll()

        Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_notallowed_absen)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            setCancelable(false)

            findViewById<TextView>(R.id.txtDialogTitle).text = title
            findViewById<TextView>(R.id.txtSuccessMessage).text = message

            findViewById<Button>(R.id.btnOkSuccess).setOnClickListener {
                dismiss()
                finish()
            }

            setOnDismissListener { isDialogShowing = false }
            show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode != PERMISSION_REQUEST_CODE) return

        // An empty result array, which is what a cancelled request gives, is handled as a denial.
        if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            Toast.makeText(this, "Izin kamera dan lokasi diperlukan", Toast.LENGTH_LONG).show()
            finish()
            return
        }

        startCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the brightness saved in brightenScreenForFrontCamera, or the system brightness
        // if it never ran.
        restoreScreenBrightness()
        cameraProvider?.unbindAll()
        mediaPlayer?.release()
        mediaPlayer = null
        detector.close()

        // The executor is shut down only once; frames already queued may still reach processFace.
        if (!cameraExecutor.isShutdown) {
            cameraExecutor.shutdown()
        }
    }
}
