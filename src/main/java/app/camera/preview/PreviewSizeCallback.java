package app.camera.preview;

import app.camera.ScanFrame;

/**
 * Receives either a result or an error.
 */
public interface PreviewSizeCallback {
    /**
     * Called with the result.
     *
     * @param scanFrame the result
     */
    void onSuccess(ScanFrame scanFrame);

    /**
     * Called when an error occurred.
     *
     * @param e the causing exception
     */
    void onError(Exception e);
}
