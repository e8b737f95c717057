/*
 * Event callback: onEvent gets the event name and optional JSON, while onEventDetail adds a uuid,
 * a uid, two long values and a source string.
 */
package applog.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface EventCallback {
    void onEvent(@NonNull String event, @Nullable JSONObject json);

    void onEventDetail(@NonNull String event, @NonNull String uuid, String uid, long firstValue, long secondValue, String from);
}
