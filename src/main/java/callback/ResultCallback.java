package callback;

/**
 * Receives the text of a fetched resource file ("" when it could not be had).
 */
public interface ResultCallback {
    void onResult(String result);
}
