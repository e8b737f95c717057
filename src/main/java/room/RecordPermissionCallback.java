/*
 * Receives the microphone permission result requested by RoomController.requestRecordPermission.
 * When nothing was denied, it toggles local publishing for the controller's current room with the
 * user's stream id.
 */
package room;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public class RecordPermissionCallback implements OnPermissionCallback {

    public final RoomController controller;
    public final Activity activity;

    public RecordPermissionCallback(RoomController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onResult(@NonNull List<IPermission> granted, @NonNull List<IPermission> denied) {
        if (!denied.isEmpty()) {
            XXPermissions.isDoNotAskAgainPermissions(activity, denied);
        } else {
            // Reached only when the denied list is empty; because this toggles, a stream that is
            // already publishing would be stopped.
            controller.togglePublishing(controller.getCurrentRoom(), controller.getStreamId());
        }
    }
}
