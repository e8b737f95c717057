/*
 * Implementations receive a non-null log line together with an optional Throwable.
 */
package applog.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Handles logging.
 */
public interface Logger {

    void log(@NonNull String line, @Nullable Throwable throwable);
}
