/*
 * recordEvent and recordEventWithData receive a time, a non-null name and optional JSON, while
 * recordEventEnd receives only the time and name.
 */
package applog.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface EventRecorder {
    void recordEvent(long time, @NonNull String name, @Nullable JSONObject extra);

    void recordEventWithData(long time, @NonNull String name, @Nullable JSONObject extra);

    void recordEventEnd(long time, @NonNull String name);
}
