/*
 * Deprecated callback that receives a non-null JSON object and is registered through
 * addJsonListener.
 */
package applog.api;

import androidx.annotation.NonNull;

import org.json.JSONObject;

@Deprecated
public interface JsonCallback {
    void onJson(@NonNull JSONObject json);
}
