/*
 * Supplies extra headers for a given Level and may return null; it is registered through
 * setHeaderProvider.
 */
package applog.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.Level;

import java.util.HashMap;

public interface LevelHeaderProvider {
    @Nullable
    HashMap<String, String> getHeaders(@NonNull Level level);
}
