package app.camera;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.WindowManager;

/**
 * This utility class is for tracking the device physical orientation and gives
 * that information to the caller.
 */
public class OrientationTracker {
  public WindowManager windowManager;
  public RotationListener callback;
  public OrientationEventListener orientationListener;
  public int rotation;

  /**
   * Watches orientation events and invokes the callback whenever the
   * display rotation changes.
   */
  public void start(Context ctx, RotationListener cbk) {
    // Stopping first disables any earlier listener, so calling start twice never leaves two
    // listeners running.
    stop();
    Context appCtx = ctx.getApplicationContext();
    callback = cbk;
    windowManager = (WindowManager) appCtx.getSystemService(Context.WINDOW_SERVICE);
    orientationListener = new OrientationEventListener(appCtx, SensorManager.SENSOR_DELAY_NORMAL) {
      @Override
      public void onOrientationChanged(int degrees) {
        // Fields are copied to locals because stop() may clear them while an event is being
        // handled; events after stop are ignored.
        WindowManager windowManager1 = windowManager;
        final RotationListener callback1 = callback;
        if (windowManager1 == null || callback1 == null) return;
        
        int deviceRotation = windowManager1.getDefaultDisplay().getRotation();
        // Orientation events fire on every small tilt, so the callback runs only when the display
        // rotation value actually changes.
        if ( deviceRotation != rotation ) {
          rotation = deviceRotation;
          callback1.onRotationChanged(deviceRotation);
        }
      }
    };
    orientationListener.enable();
    // Seeds the last known rotation, so the first callback reports a change from the rotation at
    // start.
    rotation = windowManager.getDefaultDisplay().getRotation();
  }

  /**
   * Stops listening the events
   */
  public void stop() {
    if ( orientationListener != null )
      orientationListener.disable();
    orientationListener = null;
    windowManager = null;
    callback = null;
  }
}
