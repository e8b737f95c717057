package app.input;

/**
 * Told which position of the side menu was picked.
 */
public interface MenuCallback {
    void onMenuSelected(int position);
}
