package app.nortavia

import android.app.Activity
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists

/**
 * The controlling side of audio pairing: when the controlled phone reports a risk state, the
 * microphone must be granted so the pairing sound can be heard; onGranted runs once it is.
 */
class AudioVerifier(
    private val activity: Activity,
    private val userId: String?,
    private val deviceId: String?,
    private val onGranted: () -> Unit
) {
    private var awaitingPermission = false

    /** The microphone has been asked for and the user has not answered yet. */
    fun isAwaitingPermission(): Boolean = awaitingPermission

    /** A risk state of 100 or more came in: asks for the microphone unless it is granted already. */
    fun onVolumeChanged(riskState: Int) {
        val microphone = PermissionLists.getRecordAudioPermission()
        if (XXPermissions.isGrantedPermission(activity, microphone)) {
            onGranted()
            return
        }
        if (awaitingPermission) return
        awaitingPermission = true
        XXPermissions.with(activity).permission(microphone).request { granted, _ ->
            awaitingPermission = false
            if (granted.isNotEmpty()) onGranted()
        }
    }

    fun release() {
        awaitingPermission = false
    }
}
