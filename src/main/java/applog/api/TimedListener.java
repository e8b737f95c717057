/*
 * Receives a duration in milliseconds, a stop notice and optional JSON data, and is registered
 * with an interval through setTimerListener.
 */
package applog.api;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface TimedListener {
    void onDuration(long ms);
    void onStop();
    void onData(@Nullable JSONObject json);
}
