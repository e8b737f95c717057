/*
 * Keeps the list of apps chosen for upload, capped at five apps and 4 GiB in total, and keeps a
 * status line in step with it. The list adapter drives toggleSelection, which reads a row's
 * snapshot flag, adds or removes the app by package name, updates the status text and refreshes
 * that row. The size total is recomputed from the list on each toggle rather than stored.
 */
package app.upload;

import android.widget.TextView;

import app.common.AppInfo;
import app.common.FileSizeFormatter;
import app.util.AppContextHolder;
import app.util.ToastUtils;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.projectcore.R;

import java.util.ArrayList;
import java.util.List;

public class AppUploadManager {
    public static final int MAX_UPLOAD_COUNT = 5;

    public TextView statusView;
    public String uploadType;

    /**
     * Holds at most one entry per package name while changes go through toggleSelection, which
     * replaces an existing entry rather than adding a second.
     */
    public List<AppInfo> selectedApps = new ArrayList<>();

    public AppUploadManager(TextView statusView, String uploadType) {
        this.statusView = statusView;
        this.uploadType = uploadType;
    }

    /**
     * The count rule is tested first, so an over-count selection shows only the count toast. Sizes
     * are in bytes, and only a total strictly above 4294967296 is refused; exactly 4 GiB passes.
     */
    public static boolean checkUploadAllowed(long size, int itemCount, String type) {
        if (itemCount > MAX_UPLOAD_COUNT) {
            ToastUtils.show(Utils.getApp().getString(R.string.upload_limit_tips,
                    String.valueOf(MAX_UPLOAD_COUNT), type));
            return false;
        } else if (size > 4294967296L) {
            // More than 4 GiB in total
            ToastUtils.show(AppContextHolder.context
                    .getString(R.string.space_is_not_enough));
            return false;
        } else {
            return true;
        }
    }

    public List<AppInfo> getSelectedApps() {
        return selectedApps;
    }

    /**
     * Matches by package name, not object identity.
     */
    public boolean containsApp(AppInfo app) {
        for (AppInfo one : selectedApps) {
            if (app.packageName.equals(one.packageName)) {
                return true;
            }
        }
        return false;
    }

    public void toggleSelection(BaseQuickAdapter adapter, SelectableApp snapshot, int position) {
        try {
            long totalSize = 0;
            for (AppInfo app : selectedApps) {
                totalSize += app.size;
            }
            // The branch follows the row's flag, not list membership, so a flag out of step with
            // the list still takes the deselect path.
            if (snapshot.selected) {
                // Deselect: drop the app and show the remaining total
                AppInfo selectedApp = null;
                for (AppInfo one : selectedApps) {
                    if (snapshot.app.packageName.equals(one.packageName)) {
                        selectedApp = one;
                        break;
                    }
                }
                if (selectedApp != null) {
                    selectedApps.remove(selectedApp);
                }
                // Subtracts the snapshot's own size even when no entry was found, so the floor at
                // zero keeps the shown total from going negative.
                totalSize -= snapshot.app.size;
                if (totalSize < 0) {
                    totalSize = 0;
                }
                snapshot.selected = false;
                if (selectedApps.isEmpty()) {
                    statusView.setText(AppContextHolder.context.getString(R.string.upload_type, uploadType));
                } else {
                    statusView.setText(AppContextHolder.context
                            .getString(R.string.upload_type_info, uploadType,
                                    selectedApps.size() + "", FileSizeFormatter.formatSize(totalSize)));
                }
                adapter.notifyItemChanged(position);
            } else {
                // Select: only if the count and space limits still allow it
                AppInfo selectedApp = null;
                for (AppInfo one : selectedApps) {
                    if (snapshot.app.packageName.equals(one.packageName)) {
                        selectedApp = one;
                        break;
                    }
                }
                // If an entry with this package exists, its size is swapped for the new one and
                // the count stays the same. Example: entries of 1 GiB and 2 GiB plus a new 1.5 GiB
                // app give 4.5 GiB, which is refused.
                totalSize += snapshot.app.size;
                if (selectedApp != null) {
                    totalSize -= selectedApp.size;
                }
                // Checked before the list changes, so a refusal leaves selection and status
                // untouched. With five other apps selected the check gets 6 and refuses.
                if (!checkUploadAllowed(totalSize, selectedApps.size() + (selectedApp == null ? 1 : 0), uploadType)) {
                    return;
                }
                if (selectedApp != null) {
                    selectedApps.remove(selectedApp);
                }
                selectedApps.add(snapshot.app);
                snapshot.selected = true;
                statusView.setText(AppContextHolder.context
                        .getString(R.string.upload_app_info, selectedApps.size() + "", FileSizeFormatter.formatSize(totalSize)));
                adapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, leaving whatever changes were made before
            // it.
            e.printStackTrace();
        }
    }
}
