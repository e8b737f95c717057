package media;

/** Handed with a play result (PlayStateListener.onPlayResult); the grids pass and read none. */
public interface MediaCallback {
}
