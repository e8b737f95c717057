/*
 * Notified with optional JSON for each of three profile operations: set, increment and append.
 */
package applog.api;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface ProfileCallback {
    void onSet(@Nullable JSONObject json);
    void onIncrement(@Nullable JSONObject json);
    void onAppend(@Nullable JSONObject json);
}
