/*
 * Hosts the giveaway flow. It copies the giveaway settings from the launching intent into public
 * fields, which the fragments read by casting their activity. It also sets up the system bars
 * according to screen size and can record the screen while the draw runs. Recording goes through
 * these steps: startScreenRecord stores a callback and asks the system for capture consent.
 * onActivityResult starts HBRecorder if the user granted consent and then always invokes the
 * callback. HBRecorderOnComplete then makes the saved video visible in the gallery. The back
 * button stays blocked until isBackPresEnable is set.
 */
package com.of.giveawaypickerig.ui

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.MediaScannerConnection
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.hbisoft.hbrecorder.HBRecorder
import com.hbisoft.hbrecorder.HBRecorderListener
import com.of.giveawaypickerig.R
import com.of.giveawaypickerig.data.entity.local.CommentForRoulette
import com.of.giveawaypickerig.ui.base.BaseActivity
import com.of.giveawaypickerig.utils.setFlagLayoutNoLimits
import com.of.giveawaypickerig.utils.setMarginTopToStatusBar
import com.of.giveawaypickerig.utils.setTransparentStatusBar
import dagger.hilt.android.AndroidEntryPoint
import com.of.giveawaypickerig.databinding.ActivityGiveAwayBinding
import kotlin.math.pow
import kotlin.math.sqrt

@AndroidEntryPoint(BaseActivity::class)
class GiveAwayActivity : Hilt_GiveAwayActivity<ActivityGiveAwayBinding>(), HBRecorderListener {
    var postUrl: String? = null
    var winnersCount: Int = 0
    var substitutesCount: Int = 0
    /**
     * Filled from the "mapForRoulette" extra; it stays empty when the launching intent does not
     * carry one.
     */
    var mapForRoulette = hashMapOf<String, CommentForRoulette>()
    /**
     * Replaced only when the intent carries a "winnerRandomNumber" list; otherwise it stays empty.
     */
    private var winnerRandomNumber = arrayListOf<Int>()
    private var eachUserOnce = false
    /**
     * Read by the starting fragment as the first number of the countdown; it defaults to 3 when
     * the extra is missing.
     */
    var countDown: Int = 0
    var record: Boolean = false
    var postName: String? = null
    var postPhotoUrl: String? = null
    var postDesc: String? = null
    /**
     * Only consulted while back is disabled: it decides whether a blocked back press shows the
     * "please wait" toast or is silently ignored.
     */
    var showBackPressMessage = true
    var isBackPresEnable = false
    var commentCount: String? = null
    var totalCoin: String? = "0"
    private var recorderEvent: RecorderEvent? = null
    private var hbRecorder: HBRecorder? = null
    /**
     * Matched in onActivityResult to tell the screen-capture consent result apart from other
     * results.
     */
    private val screenRecordRequestCode = 100

    //region variable for ui
    private var heightScreen = 0
    private var widthScreen = 0

    //endregion variable for ui

    //region variable for use of recorder
    private var contentValues: ContentValues? = null
    private var mUri: Uri? = null

    //endregion variable for use of recorder

    //region implement of activity
    override fun getViewBinding() = ActivityGiveAwayBinding.inflate(layoutInflater)

    /**
     * The system bars are set up before the intent is read, so the window layout does not depend
     * on any giveaway data.
     */
    override fun onCreateActivity() {
        window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
        initNavAndStatusBar()
        getIntentData()
    }

    override fun onDestroyActivity() {
        super.onDestroyActivity()
        // Stops an active recording so that HBRecorder can finish the file, which then leads to
        // HBRecorderOnComplete.
        if (record) stopScreenRecord()
        recorderEvent = null
    }
//endregion implement of activity

    //region initialization
    override fun attachBaseContext(newBase: Context?) {
        // Pins fontScale to 1.0 so the user's system font size cannot change this screen's layout.
        // The override has to be applied before resources are first used, which is why it happens
        // while the base context is attached.
        val configuration = Configuration(newBase?.resources?.configuration)
        configuration.fontScale = 1.0f
        applyOverrideConfiguration(configuration)
        super.attachBaseContext(newBase)
    }

    fun startScreenRecord(recorderEvent: RecorderEvent) {
        // Creates a new recorder on each call, with audio turned off. No capture starts until the
        // consent result arrives in onActivityResult.
        hbRecorder = HBRecorder(this@GiveAwayActivity, this@GiveAwayActivity)
        hbRecorder!!.isAudioEnabled(false)
        this@GiveAwayActivity.recorderEvent = recorderEvent
        startRecordingScreen()
    }

    override fun HBRecorderOnStart() {
        Log.v("HBRecorder", "Started")
    }

    override fun HBRecorderOnComplete() {
        Toast.makeText(this, getString(R.string.screen_record_saved), Toast.LENGTH_SHORT).show()
        // If the recorder wrote to a content Uri, the pending flag is cleared. Otherwise the file
        // path is scanned so that the video shows up in the gallery.
        if (hbRecorder!!.wasUriSet()) updateGalleryUri()
        else refreshGalleryFile()
    }

    override fun HBRecorderOnError(errorCode: Int, reason: String) {
        Log.v("HBRecorder", "$errorCode: $reason")
    }

    override fun HBRecorderOnPause() {

    }

    override fun HBRecorderOnResume() {

    }

    private fun startRecordingScreen() {
        val mediaProjectionManager =
            getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val permissionIntent = mediaProjectionManager.createScreenCaptureIntent()
        // Opens the system consent dialog for screen capture; the answer comes back through
        // onActivityResult with screenRecordRequestCode.
        startActivityForResult(permissionIntent, screenRecordRequestCode)
    }

    /**
     * Setting IS_PENDING to 0 on the MediaStore row makes the finished video visible to other
     * apps.
     */
    private fun updateGalleryUri() {
        contentValues!!.clear()
        contentValues!!.put(MediaStore.Video.Media.IS_PENDING, 0)
        contentResolver.update(mUri!!, contentValues, null, null)
    }

    private fun refreshGalleryFile() {
        MediaScannerConnection.scanFile(
            this, arrayOf(hbRecorder!!.filePath),
            null
        ) { s: String?, uri: Uri? ->
            Log.i("ExternalStorage", "Scanned $s:")
            Log.i("ExternalStorage", "-> uri=$uri")
        }
    }

    private fun initNavAndStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            hideSystemUI()
        }
        // Both branches add a top margin equal to the status bar. Screens with a diagonal over 5
        // inches, for example 6.4, lay out with no limits; smaller screens get a transparent
        // status bar instead.
        if (getDeviceInc() > 5) {
            binding.navHostFragment.setMarginTopToStatusBar()
            this@GiveAwayActivity.setFlagLayoutNoLimits()
        } else {
            binding.navHostFragment.setMarginTopToStatusBar()
            this@GiveAwayActivity.setTransparentStatusBar()
        }
    }

    private fun hideSystemUI() {
        // Lets content draw behind the system bars and hides the navigation bar. A swipe brings
        // the bar back for a short time.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(
            window,
            window.decorView.findViewById(com.google.android.material.R.id.content)
        ).apply {
            hide(WindowInsetsCompat.Type.navigationBars())
            systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    /**
     * Computes the diagonal in inches by dividing each pixel size by its dpi and applying
     * Pythagoras. For example, 1080×2340 px at 400 dpi gives 2.7 and 5.85 inches, and
     * sqrt(7.29+34.22) ≈ 6.44. As a side effect, it also stores the pixel sizes in heightScreen
     * and widthScreen.
     */
    fun getDeviceInc(): Double {
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        heightScreen = dm.heightPixels
        widthScreen = dm.widthPixels
        val wi: Double = widthScreen / dm.xdpi.toDouble()
        val hi: Double = heightScreen / dm.ydpi.toDouble()
        val x = wi.pow(2.0)
        val y = hi.pow(2.0)
        return sqrt(x + y)
    }
//endregion initialization

    //region helper function
    private fun getIntentData() {
        // The extra is read once to check it is present and again to cast it, unchecked, to the
        // map type.
        if (intent.getSerializableExtra("mapForRoulette") != null) {
            mapForRoulette =
                intent.getSerializableExtra("mapForRoulette") as HashMap<String, CommentForRoulette>
            Log.v("mapForRoulette", mapForRoulette.size.toString())
        }
        countDown = intent.getIntExtra("countDown", 3)
        winnersCount = intent.getIntExtra("winnerCount", 1)
        substitutesCount = intent.getIntExtra("substitutesCount", 0)
        record = intent.getBooleanExtra("record", false)
        eachUserOnce = intent.getBooleanExtra("eachUserOnce", false)
        postName = intent.getStringExtra("postName")
        postPhotoUrl = intent.getStringExtra("postPhotoUrl")
        postDesc = intent.getStringExtra("postDesc")
        totalCoin = intent.getStringExtra("totalCoin")
        // The extra arrives as an Int and is stored as text; a missing extra becomes "0", so the
        // log below always has a value.
        commentCount = intent.getIntExtra("commentCount", 0).toString()
        postUrl = intent.getStringExtra("postUrl")
        val temp = intent.getIntegerArrayListExtra("winnerRandomNumber")
        if (temp != null) winnerRandomNumber = temp
        Log.v("commentCount", commentCount!!)
    }

    override fun onBackPressed() {
        // Back works only once isBackPresEnable is true. Before that, a press shows a toast if
        // showBackPressMessage is set and otherwise does nothing.
        if (isBackPresEnable) super.onBackPressed()
        else if (showBackPressMessage)
            Toast.makeText(
                this,
                getString(R.string.please_wait_giveaway),
                Toast.LENGTH_LONG
            )
                .show()
    }

    fun stopScreenRecord() {
        // Does nothing if startScreenRecord was never called.
        hbRecorder?.stopScreenRecording()
    }

    fun shareIntent(message: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, message)
        startActivity(Intent.createChooser(intent, "Share using"))
    }
//endregion helper function

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == screenRecordRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Runs only when consent was granted; the result data carries the projection grant
                // that HBRecorder needs.
                hbRecorder!!.startScreenRecording(data, resultCode)
            }
            // The callback runs whether or not consent was granted, so the giveaway goes on
            // without a recording when the user declines.
            recorderEvent?.startRouletteAfterPermission()
        }
    }

    /**
     * Implemented by the caller of startScreenRecord to learn when the consent dialog has been
     * answered.
     */
    interface RecorderEvent {
        fun startRouletteAfterPermission()
    }
}
