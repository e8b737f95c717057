/*
 * Pairs an app with its row's selection flag, which toggleSelection reads and flips.
 */
package app.upload;

import app.common.AppInfo;

public class SelectableApp {
    public AppInfo app;
    public boolean selected;
}
