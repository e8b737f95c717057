/*
 * Exposes two identifiers, and either one may be null.
 */
package applog.api;

import androidx.annotation.Nullable;

public interface IdPair {
    @Nullable
    String getFirstId();

    @Nullable
    String getSecondId();
}
