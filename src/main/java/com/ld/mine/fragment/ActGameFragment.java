/*
 * Shows an event game's screen: a rank headline refreshed every ten seconds, a button that opens
 * or downloads the game, and an image picker whose image is uploaded and then checked against
 * stored download, install and launch times. onViewCreated reads the game from the global event
 * config and wires every click; the fields gameInfo, selectedPath and popupView carry state
 * between the click handlers and the nested callback classes. A submit runs onSubmitClick, then
 * UploadObserver, then UploadResultObserver. The loading indicator is shown before the confirm
 * dialog and hidden by whichever step ends that chain, a cancel included. Picking an image
 * requires the game to be installed and a download time stored by onPlayClick, then goes through a
 * permission dialog, the picture picker, Luban compression and ImageSelectCallback.
 */
package com.ld.mine.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.ApkOpener;
import app.util.ImageLoader;
import app.util.LocaleUtils;
import app.util.PermissionUtils;
import app.util.ResourceUtils;
import app.util.ImageEngineProvider;
import app.util.ToastUtils;

import com.blankj.utilcode.util.AppUtils;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.ld.mine.R;
import com.ld.mine.databinding.ActGameLayoutBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.AppConfig;
import com.prinono.cloud.core.log.LogManager;
import com.prinono.cloud.core.server.bean.EventGameInfo;
import com.prinono.cloud.core.utils.ActGameHelper;
import com.prinono.cloud.view.dialog.DialogActGameSubmitSuccessView;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.prinono.cloud.view.dialog.DialogPermissionView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.core.BasePopupView;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfHomeEventBus;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

import app.api.ApiClient;
import app.api.ApiObserver;

import cloud.alvanex.CloudLog;

import rx.Schedulers;

import session.UserSession;

import sdk.account.HwObsUploadManager;

public class ActGameFragment extends LDFragment<ActGameLayoutBinding> {
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the fragment; it runs rankRunnable, and onDestroyView clears it of that task.
     */
    public Handler handler = new Handler();
    public EventGameInfo gameInfo;
    /**
     * Self-rescheduling poll task created in setupViews; kept in a field so onDestroyView can
     * remove it by reference.
     */
    public Runnable rankRunnable;
    /**
     * Most recent permission dialog; handlePermissionResult dismisses it once the system request
     * finishes.
     */
    public BasePopupView popupView;
    /**
     * Path of the chosen image, set by ImageSelectCallback and reset to "" by onDeleteImageClick;
     * onSubmitClick treats null and "" alike as nothing chosen.
     */
    public String selectedPath;
    /**
     * Read from the "fromMineTab" argument; its only effect here is whether onPlayClick reports an
     * event before opening the download.
     */
    public boolean fromMineTab = false;

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without event game info nothing on this screen can render, so the host activity is
        // closed and setupViews is skipped.
        if (AppConfig.getEventConfig() == null || AppConfig.getEventConfig().gameinfo == null) {
            activity.finish();
            return;
        }
        if (getArguments() != null) {
            fromMineTab = getArguments().getBoolean("fromMineTab", false);
        }
        // Must be set before setupViews, which reads gameInfo in every listener and in
        // setRankText.
        gameInfo = AppConfig.getEventConfig().gameinfo;
        setupViews();
    }

    public void setupViews() {
        // The first headline uses the rank from the config; later values come from the poll below.
        setRankText(binding.title,gameInfo.rank);
        ImageLoader.load(activity, binding.icon, gameInfo.gameicon);
        binding.name.setText(gameInfo.gamename);
        binding.addContainer.setOnClickListener(this::onSelectImageClick);
        binding.imgRemove.setOnClickListener(this::onDeleteImageClick);
        binding.confirm.setOnClickListener(this::onSubmitClick);
        binding.statusButton.setOnClickListener(this::onPlayClick);

        // Polls the current rank every 10 seconds until the view is destroyed
        rankRunnable = new Runnable() {
            @Override
            public void run() {
                ApiClient.getInstance().getActivityInfo(gameInfo.gameactivid)
                    .compose(Schedulers.ioToMain())
                    .subscribe(new ApiObserver<ApiResponse<Map<String, Object>>>() {

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onNext(@NonNull ApiResponse<Map<String, Object>> data) {
                            super.onNext(data);
                            if (data.isSuccess()) {
                                Object object = data.data.get("rank");
                                // Any number "rank" updates the title (Gson reads it as a Double). Any other
                                // type, or a missing key, leaves the previous text in place.
                                if (object instanceof Number) {
                                    // intValue drops any fraction, so a value such as 12.0 becomes
                                    // 12.
                                    Integer rank = ((Number) object).intValue();
                                    setRankText(binding.title, rank);
                                }
                            }
                        }
                    });
                // Rescheduled right after the request is sent, not in its callbacks, so polling
                // continues even when a request fails or never answers.
                handler.postDelayed(this, 10 * 1000);
            }
        };

        // The first poll runs ten seconds after setup, not immediately; until then the config rank
        // is shown.
        handler.postDelayed(rankRunnable,10 * 1000);
        // Observing with the fragment as lifecycle owner ties delivery to the fragment; each event
        // re-checks the install state and ignores the package name it carries.
        EventDefineOfHomeEventBus.onActGameInstall().observe(this, this::onInstallEvent);
    }

    private void onInstallEvent(String packageName) {
        refreshButtonText();
    }

    /**
     * The label follows the current install state of the event game's package; it is called from
     * onResume and on install events, so returning from an installer updates it.
     */
    public final void refreshButtonText() {
        if (AppUtils.isAppInstalled(gameInfo.gamepagename)) {
            binding.statusButton.setText(ResourceUtils.getString(R.string.act_game_open));
        } else {
            binding.statusButton.setText(ResourceUtils.getString(R.string.act_game_download_now));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(rankRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshButtonText();
    }

    /**
     * Chooses the read permission by PermissionUtils.isMediaPermissionRequired: read-media-images
     * when true, read-external-storage otherwise. If it is missing, the explanation dialog comes
     * first and its callback opens the gallery without reading isConfirm; the system request
     * itself then goes through the picker's permission intercept set up in openGallery2.
     */
    public final void checkPermissionAndOpenGallery(OnResultCallbackListener<LocalMedia> callback) {
        if (!PermissionUtils.isMediaPermissionRequired()) {
            if (!XXPermissions.isGrantedPermission(activity, PermissionLists.getReadExternalStoragePermission())) {
                popupView = DialogHelper.showPermissionDialog(activity,true, (isConfirm, dialog) -> {
                    openGallery2(callback);
                });
            } else {
                openGallery2(callback);
            }
        } else {
            if (!XXPermissions.isGrantedPermission(activity, PermissionLists.getReadMediaImagesPermission())) {
                popupView = DialogHelper.showPermissionDialog(activity,true, (isConfirm, dialog) -> {
                    openGallery2(callback);
                });
            } else {
                openGallery2(callback);
            }
        }
    }

    /**
     * An installed game is launched and its launch time stored in whole seconds (12,345 ms becomes
     * 12); otherwise the user is sent to download and the download time is stored the same way.
     * UploadObserver later sends these stored times to checkActivityTime.
     */
    private void onPlayClick(View view) {
        if (AppUtils.isAppInstalled(gameInfo.gamepagename)) {
            AppUtils.launchApp(gameInfo.gamepagename);
            ActGameHelper.setLaunchTime(gameInfo.gamepagename, System.currentTimeMillis() / 1000);
            return;
        }
        if (fromMineTab) {
            // Only entries from the mine tab report this event before the jump.
            LogManager.reportEvent(2, gameInfo.gameactivid, 5, 2);
        }
        handleJump(gameInfo);
        ActGameHelper.setDownloadTime(gameInfo.gamepagename, System.currentTimeMillis() / 1000);
    }

    /**
     * Both guards run before any loading UI appears: no chosen image, or the game not installed,
     * shows a toast and returns.
     */
    private void onSubmitClick(View view) {
        if (TextUtils.isEmpty(selectedPath)) {
            ToastUtils.show(ResourceUtils.getString(R.string.act_game_upload));
            return;
        }
        if (!AppUtils.isAppInstalled(gameInfo.gamepagename)) {
            ToastUtils.show(ResourceUtils.getString(R.string.act_game_download_upload_tips));
            return;
        }
        // Loading stays up through the confirm dialog and the upload; a cancel hides it here,
        // otherwise UploadObserver or UploadResultObserver hides it.
        activity.showLoading(ResourceUtils.getString(R.string.act_game_uploading));
        DialogHelper.showSubmitConfirmDialog(activity, (dialog, isConfirm) -> {
            if (!isConfirm) {
                activity.hideLoading();
                return;
            }
            // Uploads the local file under the current user id; UploadObserver receives the
            // returned string and forwards it to the activity-time check.
            HwObsUploadManager.getInstance().uploadChatImageObservable(UserSession.getUserId(), selectedPath).compose(Schedulers.ioToMain()).subscribe(new UploadObserver(this));
        });
    }

    /**
     * Restores the add button and clears selectedPath, so a later submit fails the empty-path
     * check until a new image is picked.
     */
    private void onDeleteImageClick(View view) {
        binding.addContainer.setVisibility(View.VISIBLE);
        binding.imgRemove.setVisibility(View.GONE);
        selectedPath = "";
    }

    private void onSelectImageClick(View view) {
        if (!AppUtils.isAppInstalled(gameInfo.gamepagename)) {
            ToastUtils.show(ResourceUtils.getString(R.string.act_game_download_upload_tips));
            return;
        }
        // Beyond being installed, the game must have a positive stored download time, which
        // onPlayClick writes when it sends the user to download; both failures show the same tip.
        if (ActGameHelper.getInstallTimeInfo(gameInfo.gamepagename).downloadTime <= 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.act_game_download_upload_tips));
            return;
        }
        checkPermissionAndOpenGallery(new ImageSelectCallback(this));
    }

    @Override
    public ActGameLayoutBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return ActGameLayoutBinding.inflate(inflater, container, false);
    }

    private void handleJump(EventGameInfo gameInfo) {
        // Types 1 and any unlisted value both open jumppath. Type 3 opens the store page for the
        // event game's package name.
        if (gameInfo.jumptype == 1) {
            ApkOpener.openUrl(getContext(), gameInfo.jumppath);
        } else if (gameInfo.jumptype == 3) {
            // openMarket takes an Activity, so this cast relies on getContext() returning the host
            // activity.
            ApkOpener.openMarket((Activity) getContext(), gameInfo.gamepagename);
        } else {
            ApkOpener.openUrl(getContext(), gameInfo.jumppath);
        }
    }

    /**
     * Builds the headline from gameInfo.wordtext, with the rank put in place of "%s" and styled in
     * a fixed color, bold and at 1.5 times the size.
     */
    private void setRankText(TextView textView, int rank) {
        String text = gameInfo.wordtext;
        // The template carries backslash-n as two characters, so each is turned into a real line
        // break before any offsets are measured.
        if (text.contains("\\n")) {
            text = text.replace("\\n", "\n");
        }
        int start0 = 0;
        int end0 = 0;
        if (text.contains("%s")) {
            String str = rank + "";
            // Offsets come from the first %s before the replacement; "Rank %s" with rank 12 gives
            // start0 5 and end0 7, covering "12" in "Rank 12". replace changes every %s, but only
            // the first one gets the spans.
            start0 = text.indexOf("%s");
            end0 = start0 + str.length();
            text = text.replace("%s", rank + "");
        }
        // Without a %s both offsets stay 0, and setSpan throws IllegalArgumentException for a
        // zero-length SPAN_EXCLUSIVE_EXCLUSIVE span, so the catch shows the plain text instead.
        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6301")), start0, end0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start0, end0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new RelativeSizeSpan(1.5f), start0, end0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableStringBuilder);
        } catch (Throwable e) {
            textView.setText(text);
        }
    }

    /**
     * Receives the picker result and shows the chosen image in place of the add button.
     */
    public class ImageSelectCallback implements OnResultCallbackListener<LocalMedia> {
        private final ActGameFragment fragment;
        
        public ImageSelectCallback(ActGameFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            // A null or empty result, like onCancel, leaves the current selection untouched.
            if (result == null || result.isEmpty()) {
                return;
            }
            // openGallery2 sets single selection with one item at most, so only the first entry is
            // used.
            LocalMedia localMedia = result.get(0);
            String imagePath;
            // Path order: the real path for video and the compressed path otherwise, then
            // getAvailablePath and finally getPath when the earlier choice is null.
            if (localMedia.getMimeType().startsWith("video")) {
                imagePath = localMedia.getRealPath();
            } else {
                imagePath = localMedia.getCompressPath();
            }
            if (imagePath == null) {
                imagePath = localMedia.getAvailablePath();
            }
            if (imagePath == null) {
                imagePath = localMedia.getPath();
            }
            // onSubmitClick uploads this path, so a compressed copy is uploaded whenever
            // compression produced one.
            fragment.selectedPath = imagePath;
            ImageLoader.load(fragment.activity, fragment.binding.img, new File(imagePath));
            fragment.binding.imgRemove.setVisibility(View.VISIBLE);
            fragment.binding.addContainer.setVisibility(View.GONE);
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Opens the picture picker for images only, one item in single mode and in the app's language,
     * with its own permission flow and Luban compression; results go to callback.
     */
    public final void openGallery2(OnResultCallbackListener<LocalMedia> callback) {
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                     .setImageEngine(ImageEngineProvider.create())
                     .setMaxSelectNum(1)
                     .isPreviewImage(true)
                     .setLanguage(LocaleUtils.getLanguageIndex())
                     .isPreviewVideo(true)
                     .setSelectMaxFileSize(500 * 1024 * 1024)
                     .setSelectionMode(SelectModeConfig.SINGLE)
                     .setPermissionsInterceptListener(new OnPermissionsInterceptListener() {
                         // Dismisses the explanation dialog, then answers the picker: the denied
                         // names with false if any were denied, otherwise all granted names with
                         // true.
                         private void handlePermissionResult(OnRequestPermissionListener listener, List<IPermission> allGranted, List<IPermission> deniedPermissions) {
                             if (popupView != null) {
                                 popupView.dismiss();
                             }
                             if (!deniedPermissions.isEmpty()) {
                                 XXPermissions.isDoNotAskAgainPermissions(activity, deniedPermissions);
                                 final String[] permissionNames = new String[deniedPermissions.size()];
                                 for (int i = 0; i < deniedPermissions.size(); i++) {
                                     permissionNames[i] = deniedPermissions.get(i).getPermissionName();
                                 }
                                 listener.onCall(permissionNames, false);
                             } else {
                                 final String[] permissionNames = new String[allGranted.size()];
                                 for (int i = 0; i < allGranted.size(); i++) {
                                     permissionNames[i] = allGranted.get(i).getPermissionName();
                                 }
                                 listener.onCall(permissionNames, true);
                             }
                         }

                         // Reopens the picker whatever the user chose in the dialog; confirm and
                         // dialog are not read.
                         private void onDialogConfirm(OnResultCallbackListener callback, Boolean confirm, DialogPermissionView dialog) {
                             openGallery2(callback);
                         }

                         @Override
                         public boolean hasPermissions(Fragment fragment, String[] permissionArray) {
                             List<IPermission> permissionList = new ArrayList<>();
                             for (String permissionName : permissionArray) {
                                 if (permissionName.equals(PermissionLists.getCameraPermission().getPermissionName())) {
                                     permissionList.add(PermissionLists.getCameraPermission());
                                 }
                                 if (permissionName.equals(PermissionLists.getReadMediaImagesPermission().getPermissionName())) {
                                     permissionList.add(PermissionLists.getReadMediaImagesPermission());
                                 }
                                 if (permissionName.equals(PermissionLists.getReadExternalStoragePermission().getPermissionName())) {
                                     if (PermissionUtils.isMediaPermissionRequired()) {
                                         permissionList.add(PermissionLists.getReadMediaImagesPermission());
                                     } else {
                                         permissionList.add(PermissionLists.getReadExternalStoragePermission());
                                     }
                                 }
                                 if (permissionName.equals(PermissionLists.getReadMediaVisualUserSelectedPermission().getPermissionName())) {
                                     permissionList.add(PermissionLists.getReadMediaVisualUserSelectedPermission());
                                 }
                             }
                             return XXPermissions.isGrantedPermissions(fragment.getActivity(), permissionList);
                         }

                         @Override
                         public void requestPermission(Fragment fragment, String[] permissionArray, OnRequestPermissionListener listener) {
                             // Overwrites popupView, so only this latest dialog is dismissed on
                             // the result.
                             popupView = DialogHelper.showPermissionDialog(fragment.getActivity(), false, (confirm, dialogPermissionView) -> {
                                 onDialogConfirm(callback, confirm, dialogPermissionView);
                             });
                             List<IPermission> permissionList = new ArrayList<>();
                             for (String permissionName : permissionArray) {
                                 if (permissionName.equals(PermissionLists.getCameraPermission().getPermissionName())) {
                                     permissionList.add(PermissionLists.getCameraPermission());
                                 }
                                 if (permissionName.equals(PermissionLists.getReadMediaImagesPermission().getPermissionName())) {
                                     permissionList.add(PermissionLists.getReadMediaImagesPermission());
                                 }
                                 if (permissionName.equals(PermissionLists.getReadExternalStoragePermission().getPermissionName())) {
                                     if (PermissionUtils.isMediaPermissionRequired()) {
                                         permissionList.add(PermissionLists.getReadMediaImagesPermission());
                                     } else {
                                         permissionList.add(PermissionLists.getReadExternalStoragePermission());
                                     }
                                 }
                                 if (permissionName.equals(PermissionLists.getReadMediaVisualUserSelectedPermission().getPermissionName())) {
                                     permissionList.add(PermissionLists.getReadMediaVisualUserSelectedPermission());
                                 }
                             }
                             XXPermissions.with(fragment.getActivity())
                                          .permissions(permissionList)
                                          .request((allGranted, deniedPermissions) -> handlePermissionResult(listener, allGranted, deniedPermissions));
                         }
                     }).setCompressEngine(new CompressFileEngine() {
                         @Override
                         public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                             compressImages(context, source, call);
                         }
                     }).forResult(callback);
    }

    private void compressImages(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // ignoreBy(100) sets Luban's size threshold below which a file is left uncompressed.
        Luban.with(context).load(source).ignoreBy(100).setCompressListener(new CompressCallback(this, call)).launch();
    }

    /**
     * Passes each Luban result back to the picker's key/value callback and logs both outcomes.
     */
    public class CompressCallback implements OnNewCompressListener {
        private final ActGameFragment fragment;
        private final OnKeyValueResultCallbackListener listener;

        public CompressCallback(ActGameFragment fragment, OnKeyValueResultCallbackListener listener) {
            this.fragment = fragment;
            this.listener = listener;
        }

        @Override
        public void onStart() {
        }

        /**
         * On failure the key is still answered, with a null path; ImageSelectCallback then falls
         * back from the missing compressed path.
         */
        @Override
        public void onError(String key, Throwable e) {
            CloudLog.infoFormatted("Log-->LogManager:", "onError e: %s", e);
            if (listener != null) {
                listener.onCallback(key, null);
            }
        }

        /**
         * On success the key gets the compressed file's absolute path.
         */
        @Override
        public void onSuccess(String key, File compressFile) {
            CloudLog.infoFormatted("Log-->LogManager:", "onSuccess compressFile: %s", compressFile.getAbsolutePath());
            if (listener != null) {
                listener.onCallback(key, compressFile.getAbsolutePath());
            }
        }
    }

    /**
     * First step after the upload: a non-empty result string is sent with the stored download,
     * install and launch times to checkActivityTime; an empty one or an error ends the chain with
     * a failure toast and hides loading.
     */
    public class UploadObserver extends ApiObserver<String> {
        private final ActGameFragment fragment;

        public UploadObserver(ActGameFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onNext(@NonNull String result) {
            if (!TextUtils.isEmpty(result)) {
                // These are the seconds values stored through ActGameHelper, such as the ones
                // written by onPlayClick.
                ActGameHelper.ActGameInstallTimeInfo projectInstallTime = ActGameHelper.getInstallTimeInfo(fragment.gameInfo.gamepagename);
                ApiClient.getInstance()
                        .checkActivityTime(fragment.gameInfo.gameactivid, fragment.gameInfo.gamepagename,
                                projectInstallTime.downloadTime,
                                projectInstallTime.installTime,
                                projectInstallTime.launchTime,
                                result)
                    .compose(Schedulers.ioToMain())
                    .subscribe(new UploadResultObserver(this));
            } else {
                ToastUtils.showErrorToast(fragment.getString(R.string.upload_fail));
                fragment.activity.hideLoading();
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            ToastUtils.showErrorToast(fragment.getString(R.string.upload_fail));
            fragment.activity.hideLoading();
        }
    }

    /**
     * Static, so it reaches the fragment through the UploadObserver it was built with; loading is
     * hidden whatever the outcome.
     */
    public static class UploadResultObserver extends ApiObserver<ApiResponse<Boolean>> {
        private final UploadObserver observer;
        
        public UploadResultObserver(UploadObserver observer) {
            this.observer = observer;
        }

        @Override
        public void onNext(@NonNull ApiResponse<Boolean> result) {
            super.onNext(result);
            // On success the success dialog is shown and the update time stored in seconds; a
            // failed response shows the server's message instead.
            if (result.isSuccess()) {
                DialogHelper.showSubmitSuccessDialog(observer.fragment.activity, this::onSubmitSuccessConfirm);
                ActGameHelper.setUpdateTime(observer.fragment.gameInfo.gamepagename, System.currentTimeMillis() / 1000);
            } else {
                ToastUtils.showErrorToast(result.message);
            }
            observer.fragment.activity.hideLoading();
        }

        @Override
        public void onError(@NonNull Throwable e) {
            super.onError(e);
            ToastUtils.showErrorToast(observer.fragment.getString(R.string.upload_fail));
            observer.fragment.activity.hideLoading();
        }

        /**
         * Closes the host activity whether or not isShare is set.
         */
        private void onSubmitSuccessConfirm(DialogActGameSubmitSuccessView dialogActGameSubmitSuccessView, Boolean isShare) {
            observer.fragment.activity.finish();
        }
    }
}
