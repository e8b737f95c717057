package app.camera;

/**
 * Told the new display rotation by {@link OrientationTracker}.
 */
public interface RotationListener {
    void onRotationChanged(int rotation);
}
