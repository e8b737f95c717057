package app.screencapture

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.projection.MediaProjectionManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.Utils
import com.prinono.cloud.core.aircontrol.screencapture.ScreenCaptureService

/**
 * Holds the user's screen-capture grant (the MediaProjection result) and turns it into the intent
 * that starts the capture service; routes this phone's sound between speaker and earpiece while
 * the screen is shared.
 */
object AudioRouteHelper {
    private var resultCode = Activity.RESULT_CANCELED
    private var resultData: Intent? = null
    private var audioManager: AudioManager? = null
    private var launcher: ActivityResultLauncher<Intent>? = null

    /** Asks the system for screen capture; a grant is kept for the following sessions. */
    fun requestCapture(activity: ComponentActivity) {
        val manager = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        launcher = activity.activityResultRegistry.register("screen_capture", ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                resultCode = result.resultCode
                resultData = result.data
            }
            launcher?.unregister()
            launcher = null
        }
        launcher?.launch(manager.createScreenCaptureIntent())
    }

    /** The intent that starts the capture service, or null while capture is not granted. */
    fun createCaptureIntent(): Intent? {
        val data = resultData ?: return null
        return Intent(Utils.getApp(), ScreenCaptureService::class.java)
            .putExtra(ScreenCaptureService.EXTRA_RESULT_CODE, resultCode)
            .putExtra(ScreenCaptureService.EXTRA_RESULT_DATA, data)
    }

    fun getCaptureIntent(): Intent? = createCaptureIntent()

    /** Stops the capture; the grant is spent, so the next session asks again. */
    fun stopCapture(context: Context) {
        resultData = null
        context.stopService(Intent(context, ScreenCaptureService::class.java))
    }

    fun attach(context: Context) {
        audioManager = context.getSystemService(AudioManager::class.java)
    }

    /** Switches the sound between the speaker and the earpiece. */
    fun toggle() {
        val manager = audioManager ?: return
        manager.isSpeakerphoneOn = !manager.isSpeakerphoneOn
    }
}
