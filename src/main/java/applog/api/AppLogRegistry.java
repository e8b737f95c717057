/*
 * Looks up an AppLogApi by name, returning null when Utils.isEmpty reports the name empty or
 * InstanceRegistry holds nothing under it.
 */
package applog.api;

import androidx.annotation.Nullable;

import applog.core.InstanceRegistry;
import applog.core.Utils;

public final class AppLogRegistry {

    @Nullable
    public static AppLogApi getInstance(final String instanceName) {
        if (Utils.isEmpty(instanceName)) {
            return null;
        }

        AppLogApi instance = InstanceRegistry.get(instanceName);
        if (instance != null) {
            return instance;
        }

        return null;
    }
}
