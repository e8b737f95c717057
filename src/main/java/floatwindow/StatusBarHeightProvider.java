/*
 * Supplies a status bar height in int form for a given Context.
 */
package floatwindow;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface StatusBarHeightProvider {
    int getStatusBarHeight(@NotNull Context context);
}
