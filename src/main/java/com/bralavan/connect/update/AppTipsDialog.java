/*
 * Update dialog. It shows release notes, then opens the Huawei or Xiaomi store, or downloads the
 * APK with OkDownload and starts the system installer. showUpdateInfo sets the text, the URL and
 * whether the dialog can be cancelled. In forced mode the secondary button's label becomes the
 * exit text, and onClick exits the process when it sees that label. The first update click calls
 * startDownload; the listener updates the progress on the UI thread. On completion it sets
 * apkPath, restyles the button as install, removes other APKs and launches the install intent. A
 * network listener, registered in onStart and removed in onStop, re-enqueues an unfinished
 * download when the network reconnects. Dismissing the dialog cancels the task.
 */
package com.bralavan.connect.update;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import app.config.ServerMode;
import app.util.AppContextHolder;
import app.util.ApkOpener;
import app.util.ToastUtils;

import com.liulishuo.okdownload.core.listener.DownloadListener3;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.Utils;
import com.ld.projectcore.R;
import com.ld.projectcore.entity.AppUpdateBean;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.noober.background.drawable.DrawableCreator;

import java.io.File;
import java.io.FileFilter;
import java.nio.charset.StandardCharsets;

import logging.Logger;

public class AppTipsDialog extends Dialog implements View.OnClickListener {
    public static final String TAG = "Tips--AppTipsDialog:";
    public TextView contentTv;
    public TextView updateBtn;
    public TextView noUpdateTv;
    public ProgressBar progressBar;
    public String downloadUrl;
    /**
     * Resolved once when the dialog is built; the download folder and the cleanup both use this
     * directory.
     */
    public String apkDir = AppContextHolder.context.getExternalFilesDir(null) + "/apk";
    /**
     * Stays null until a download completes; onClick and the network listener use it to tell a
     * finished download.
     */
    public String apkPath;

    /**
     * Null until startDownload runs, so dismiss and the network listener check it first.
     */
    public DownloadTask downloadTask;
    public NetworkUtils.OnNetworkStatusChangedListener networkListener;
    /**
     * Callbacks arrive on the UI thread because the task sets setAutoCallbackToUIThread(true), so
     * they may touch views directly.
     */
    public DownloadListener3 downloadListener = new DownloadListener3() {
        @Override
        public void started(@NonNull DownloadTask task) {
            Logger.info(TAG, "started file=%s", task.getFile());
        }

        @Override
        public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            Logger.info(TAG, "connected task=%s", task);
        }

        @Override
        public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
            // Integer percentage: 3,000,000 of 12,000,000 bytes gives 0.25 × 100 = 25, shown as
            // "25%". Updates come at most once per 1000 ms because of
            // setMinIntervalMillisCallbackProcess.
            int progress = (int) (((float) currentOffset / (float) totalLength) * 100);
            updateBtn.setText(String.valueOf(progress) + "%");
            progressBar.setProgress(progress);
        }

        @Override
        public void completed(@NonNull DownloadTask task) {

            Logger.info(TAG, "completed file=%s", task.getFile());
            // A missing file only shows a toast. apkPath stays null and the button keeps its
            // percentage text, so the next click starts another download.
            if (task.getFile() == null || !task.getFile().exists()) {

                ToastUtils.show(AppContextHolder.context.getString(R.string.install_error));
                return;
            }
            updateBtn.setText(R.string.install);
            updateBtn.setTextColor(Color.parseColor("#ffffff"));
            // A corner radius far larger than the button's height rounds both ends fully.
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(10000).setSolidColor(Color.parseColor("#4D70FF"))
                    .build();
            updateBtn.setBackground(drawable);

            // Stored before installing, so a later click on the install label can install again
            // without downloading.
            apkPath = task.getFile().getPath();
            installApk(getContext(), apkPath);
            task.cancel();
        }

        @Override
        public void canceled(@NonNull DownloadTask task) {
            Logger.info(TAG, "canceled file=%s", task.getFile());
        }

        @Override
        public void warn(@NonNull DownloadTask task) {
            Logger.info(TAG, "warn task=%s", task);
        }

        @Override
        public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            Logger.info(TAG, "retry task=%s cause=%s", task, cause);
        }

        @Override
        public void error(@NonNull DownloadTask task, @NonNull Exception e) {
            Logger.info(TAG, "error e=%s", e.toString());
        }
    };

    public AppTipsDialog(@NonNull Context context) {
        super(context, R.style.scan_dialog_style);
        initView(context);
    }

    /**
     * Three modes. Forced mode cannot be cancelled and labels the secondary button as exit. Warn
     * mode is cancellable and always shown. Check mode is shown only when the user asked for it.
     * In any other case nothing is shown, but the text and URL are still set.
     */
    public void showUpdateInfo(AppUpdateBean info, boolean isUserClick) {
        contentTv.setText(info.update_content);
        downloadUrl = info.download_url;
        if (info.isForcedUpdate()) {
            setCancelable(false);
            noUpdateTv.setText(R.string.exit_app);
            show();
        } else if (info.isWarnUpdate()) {
            setCancelable(true);
            noUpdateTv.setText(R.string.update_later);
            show();
        } else if (info.isCheckUpdate()) {
            if (isUserClick) {
                setCancelable(true);
                noUpdateTv.setText(R.string.update_later);
                show();
            }
        }
    }

    @Override
    public void dismiss() {
        // Closing the dialog in any way also stops a download in progress.
        if (downloadTask != null)
            downloadTask.cancel();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_update_tv) {
            // The label set by showUpdateInfo acts as the mode flag: the exit label means forced
            // mode, which dismisses and then ends the process with System.exit(0).
            if (noUpdateTv.getText().equals(getContext().getString(R.string.exit_app))) {
                this.dismiss();
                System.exit(0);
            } else {
                this.dismiss();
            }
        } else if (v.getId() == R.id.update_btn) {
            // 小米或者华为应用市场下载
            if (!ServerMode.isDebugBuild() && RomUtils.isHuawei()) {
                openHuaweiMarket(v.getContext());
            } else if (!ServerMode.isDebugBuild() && RomUtils.isXiaomi()) {
                openXiaomiMarket(v.getContext());
            } else if (updateBtn.getText().toString().equals(getContext().getString(R.string.install)) && apkPath != null) {
                Logger.debug(TAG, "click update_btn");
                installApk(getContext(), apkPath);
            } else {
                Logger.info(TAG, "click: %s", updateBtn.getText().toString());
                // Switches to progress mode and hides the secondary button, so it cannot be used
                // to dismiss while the download runs.
                progressBar.setVisibility(View.VISIBLE);
                noUpdateTv.setVisibility(View.GONE);
                updateBtn.setBackground(null);
                updateBtn.setTextColor(Color.parseColor("#000000"));
                startDownload(downloadUrl);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-enqueues only when a task exists, no APK is finished yet, and the same task is not
        // already pending or running, so a reconnect resumes without queueing the task twice.
        networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                if (downloadTask != null && apkPath == null
                        && !StatusUtil.isSameTaskPendingOrRunning(downloadTask))
                    downloadTask.enqueue(downloadListener);
            }

            @Override
            public void onDisconnected() {

            }
        };
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onStart, so no network callbacks reach a stopped dialog.
        if (networkListener != null)
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
    }

    public final void initView(Context context) {
        View view = View.inflate(context, R.layout.app_update_dialog_layout, null);
        contentTv = view.findViewById(R.id.update_content_tv);
        updateBtn = view.findViewById(R.id.update_btn);
        updateBtn.setOnClickListener(this);
        noUpdateTv = view.findViewById(R.id.no_update_tv);
        progressBar = view.findViewById(R.id.download_progress);
        // Matches the 0–100 percentage computed in progress().
        progressBar.setMax(100);
        noUpdateTv.setOnClickListener(this);
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 开启下载任务
     */
    public final void startDownload(String url) {
        Logger.info(TAG, "onDownloadUpdate: %s", url);
        File dir = new File(apkDir);
        // Naming the file by the URL's MD5 hex gives the same URL the same file name. With
        // setPassIfAlreadyCompleted(true), an already finished file goes straight to completed()
        // instead of downloading again; setFilenameFromResponse(false) keeps that name.
        String apkName = EncryptUtils.encryptMD5ToString(url.getBytes(StandardCharsets.UTF_8));
        downloadTask = new DownloadTask.Builder(url, dir)
                .setPreAllocateLength(true)
                .setFilename(apkName + ".apk")//filename
                .setFilenameFromResponse(false)
                .setAutoCallbackToUIThread(true)
                .setConnectionCount(1)
                .setMinIntervalMillisCallbackProcess(1000)
                .setPassIfAlreadyCompleted(true)
                .setPriority(10)
                .build();
        downloadTask.setTag(url);//额外参数url
        downloadTask.enqueue(downloadListener);
    }

    /**
     * Returns null for a null URI. The read-URI grant lets the installer open the content URI, and
     * NEW_TASK is required because installApkFile starts it from the application context.
     */
    public static Intent createInstallIntent(Uri fileUri) {
        if (fileUri == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent createInstallIntentForFile(File file) {
        try {
            // The FileProvider authority is the package name plus ".utilcode.fileprovider". Any
            // failure, such as a file outside the provider's paths, returns null, and the install
            // is skipped without a message.
            String providerName = Utils.getApp().getPackageName() + ".utilcode.fileprovider";
            return createInstallIntent(FileProvider.getUriForFile(Utils.getApp(), providerName, file));
        } catch (Throwable t) {
            return null;
        }
    }

    public static void installApkFile(File file) {
        Intent intent = createInstallIntentForFile(file);
        if (intent == null) {
            return;
        }
        Utils.getApp().startActivity(intent);
    }

    public final void openHuaweiMarket(Context context) {
        try {
            // The market URI is tied to the store's package. If that store is absent,
            // startActivity throws, and the catch opens the web page through ApkOpener.
            String url = "market://details?id=" + "com.bralavan.connect";
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.huawei.appmarket");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            String url = "https://appgallery.huawei.com/app/APPGALLERY_APP_ID";
            ApkOpener.openUrl(context, url);
        }
    }

    public final void openXiaomiMarket(Context context) {
        try {
            String url = "market://details?id=" + "com.bralavan.connect";
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.xiaomi.market");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            String url = "http://app.mi.com/details?id=" + "com.bralavan.connect";
            ApkOpener.openUrl(context, url);
        }
    }

    /**
     * 安装apk
     *
     * @param context 上下文
     * @param path    apk路径
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void installApk(Context context, String path) {
        Logger.info(TAG, "iAPK path=%s", path);
        // Cleanup is only queued on an IO thread, and the install intent fires without waiting for
        // it.
        cleanOldApks(path);
        File file = FileUtils.getFileByPath(path);
        installApkFile(file);
    }


    public final void cleanOldApks(String path) {
        // Keeps only files whose path ends with MD5(downloadUrl) + ".apk". For example, old.apk
        // and <md5>.apk in the folder means old.apk is deleted. downloadUrl must be non-null here.
        String apkName = EncryptUtils.encryptMD5ToString(downloadUrl.getBytes(StandardCharsets.UTF_8)) + ".apk";
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                FileUtils.deleteFilesInDirWithFilter(apkDir, new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        Logger.info(TAG, "dApks path=%s", file);
                        return !file.getAbsolutePath().endsWith(apkName);
                    }
                });
                return "ok";
            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }
}
