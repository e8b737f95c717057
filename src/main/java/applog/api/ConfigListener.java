/*
 * Receives a result either as a JSON object or as a string, and either may be null.
 */
package applog.api;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface ConfigListener {
    void onJson(@Nullable JSONObject obj);
    void onString(@Nullable String result);
}
