/*
 * Delivers a result wrapped in an immutable Value whose string may be null; onResult may arrive on
 * any thread, so implementations must not assume the main thread.
 */
package applog.api;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ResultCallback {
    @AnyThread
    void onResult(@NonNull Value value);

    public static final class Value {
        @Nullable
        public final String value;

        public Value(@Nullable String value) {
            this.value = value;
        }
    }
}
