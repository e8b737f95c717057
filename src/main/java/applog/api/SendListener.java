/*
 * Observes sending through five notifications: config load, header set, event dispatch, request
 * result and session load. Only onSendResult declares JSONException, so an implementation may
 * parse the response there and let a parse failure propagate to its caller.
 */
package applog.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public interface SendListener {
    void onConfigLoaded(boolean initLoaded, @NonNull JSONObject config);

    void onHeaderSet(@NonNull String type, @NonNull String content);

    void onEventSent(@NonNull String eventName, @NonNull String type, @NonNull String uuid);

    void onSendResult(boolean success, @Nullable String response, @NonNull String uuid, @NonNull String type, @NonNull String uid, @NonNull String url, @NonNull String send) throws JSONException;

    void onSessionLoaded(boolean success, @Nullable JSONObject data);
}
