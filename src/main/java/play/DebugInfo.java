package play;

/** Debug figures of a played stream (PlayStateListener.onDebugInfo); the grids read none of them. */
public class DebugInfo {
}
