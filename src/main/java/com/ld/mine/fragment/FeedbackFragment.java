/*
 * Collects a problem description, contact details and up to six picked images, then sends feedback
 * in a chain. First the local logs are uploaded through LogManager. Then any picked images are
 * uploaded. Last, the log URL and the comma-joined image URLs go to ApiClient.submitFeedback. The
 * shared images list backs the grid adapter and holds picked items ahead of the add placeholder.
 * The submitting flag blocks a second submit until a failure, a server reply or an error clears
 * it. Picking an image runs through a permission check, PictureSelector with its permission
 * interceptor, and Luban compression before MediaResultCallback adds the item.
 */
package com.ld.mine.fragment;

import app.storage.KvStore;

import app.listener.DeviceSettings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppContextHolder;
import app.util.PermissionUtils;
import app.util.ScreenUtils;
import app.util.DpUtils;
import app.util.ResourceUtils;
import util.ImageEngineFactory;
import app.util.ToastUtils;
import app.util.ImageLoader;
import app.util.LocaleUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.ld.mine.R;
import com.ld.mine.databinding.FeekbackLayoutBinding;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.entity.BaseItem;
import com.ld.projectcore.view.WJToolbar;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.log.LogManager;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.prinono.cloud.view.dialog.DialogPermissionView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

import cloud.alvanex.BrandInfo;
import cloud.alvanex.CloudLog;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.Luban;

import app.api.ApiClient;
import app.api.ApiObserver;

import app.AppContext;

import io.reactivex.rxjava3.core.Observer;

import rx.RxSchedulers;

import logging.Logger;

/**
 * @desc : 问题反馈
 */
public class FeedbackFragment extends LDFragment<FeekbackLayoutBinding> {
    /**
     * Comes from the "title" argument; when absent, setupToolbar falls back to the
     * problem_feedback string.
     */
    public String title;

    /**
     * Built in initViews over the images list, so it is null until the view has been created.
     */
    public FeedbackImageAdapter adapter;

    /**
     * Holds the most recent permission dialog; onPermissionResult dismisses it once the permission
     * request returns.
     */
    public BasePopupView permissionPopup;

    //是否正在提交反馈意见
    public boolean submitting = false;

    /**
     * The same list instance is handed to the adapter, so code that mutates it must call
     * notifyDataSetChanged for the grid to redraw.
     */
    public List<BaseItem> images = new ArrayList<>();

    /**
     * Add-button placeholder, tagged with id -1024 in initViews; it is removed from and re-added
     * to images as an object, so this one instance must be reused.
     */
    public BaseItem addItem = new BaseItem();

    /**
     * Shown when a submit starts; dismissed on log upload failure, on any server reply, or on a
     * server error.
     */
    public LoadingPopupView loadingPopup;

    /**
     * When non-null, submitToServer prefixes it to the feedback text.
     */
    public String uid;

    public EditText descriptionEditText, contactEditText;
    public RecyclerView recyclerView;

    /**
     * Reads title and uid from the fragment arguments; either one stays null when there are no
     * arguments or the key is missing.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            uid = bundle.getString("uid");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Sets up a three-column grid, seeds it with the placeholder and prefills the contact field
     * with the value saved by the last submit attempt.
     */
    public void initViews() {
        adapter = new FeedbackImageAdapter(images);
        descriptionEditText = binding.descriptionEditText;
        contactEditText = binding.contactEditText;
        recyclerView = binding.imageRecyclerView;
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        recyclerView.setAdapter(adapter);
        // convert checks this id to draw the add tile instead of an image.
        addItem.id = -1024;//代表添加按钮
        adapter.addData(addItem);
        // Same key that submitFeedback writes, so the contact survives across visits even when a
        // submit fails.
        String contact = KvStore.getString("contact_information", "");
        if (!TextUtils.isEmpty(contact)) {
            binding.contactEditText.setText(contact);
        }
        binding.submitButton.setOnClickListener(this::submitFeedback);
        Logger.flush();
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        if (title == null) {
            title = ResourceUtils.getString(R.string.problem_feedback);
        }
        toolbar.setTitle(title);
    }

    @Override
    public FeekbackLayoutBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FeekbackLayoutBinding.inflate(inflater,container,false);
    }

    /**
     * Checks run in order: description, then contact, then whether a submit is already running;
     * the first failing check shows its toast and stops.
     */
    private void submitFeedback(View view) {
        String description = descriptionEditText.getText().toString();
        String contact = contactEditText.getText().toString();
        if (TextUtils.isEmpty(description)) {
            ToastUtils.show(getString(R.string.describ_problem));
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.show(getString(R.string.contact_information));
            return;
        }
        if (submitting) {
            ToastUtils.show(getString(R.string.reporting));
            return;
        }
        // Saved before any upload, so it is stored even when the upload later fails.
        KvStore.putString("contact_information", contact);
        loadingPopup = DialogHelper.showLoading(activity, getString(R.string.reporting), true);
        submitting = true;

        // Device info and fifty separator lines are printed, and Logger.flush runs before
        // uploadLog starts.
        CloudLog.print(BrandInfo.getDeviceInfo());
        for (int i = 0; i < 50; i++) {
            CloudLog.print("---------------------------------------------");
        }
        Logger.flush();
        LogManager.getInstance().uploadLog(new LogUploadCallback(this, description, contact));
    }

    /**
     * Static class that reaches the fragment only through its explicit reference. A failure ends
     * the submit here, and a success moves on to the image upload or straight to the server.
     */
    private static class LogUploadCallback implements LogManager.LogUploadListener {
        private final String description, contact;
        private final FeedbackFragment fragment;

        public LogUploadCallback(FeedbackFragment fragment, String description, String contact) {
            this.fragment = fragment;
            this.description = description;
            this.contact = contact;
        }

        @Override
        public void onFailure(LogManager.LogUploadException e) {
            // Resets state so the user can retry; the toast shows the upload exception's message.
            if (fragment.loadingPopup != null) fragment.loadingPopup.dismiss();
            ToastUtils.show(e.getMessage());
            fragment.submitting = false;
        }

        @Override
        public void onSuccess(String logUrl) {
            // Copies the list without the placeholder so that only picked media is uploaded. The
            // adapter data keeps its placeholder.
            List<BaseItem> picked = new ArrayList<>(fragment.images);
            picked.remove(fragment.addItem);
            // With nothing picked, the feedback goes out with an empty images string.
            if (picked.size() > 0) {
                LogManager.getInstance().uploadImages(picked)
                        .subscribe(new ImageUrlsObserver(this, logUrl));
            } else {
                fragment.submitToServer(logUrl, description, "", contact);
            }
        }

        /**
         * Turns the uploaded image URLs into one string and sends the feedback; an upload error
         * still sends it, without images.
         */
        private static class ImageUrlsObserver implements Observer<List<String>> {
            private final LogUploadCallback callback;
            private final String logUrl;

            public ImageUrlsObserver(LogUploadCallback logUploadCallback, String logUrl) {
                callback = logUploadCallback;
                this.logUrl = logUrl;
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull List<String> strings) {
                // Joins with commas and no trailing separator, for example ["a","b","c"] becomes
                // "a,b,c"; an empty list gives "".
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < strings.size(); i++) {
                    stringBuilder.append(strings.get(i));
                    if (i != strings.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                callback.fragment.submitToServer(logUrl, callback.description, stringBuilder.toString(), callback.contact);
                CloudLog.infoFormatted("Log-->LogManager:", "send logUrl: %s text: %s images: %s contact: %s ",
                        logUrl, callback.description, stringBuilder, callback.contact);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Image upload failure does not cancel the feedback: it is sent with the log URL
                // and an empty images string.
                callback.fragment.submitToServer(logUrl, callback.description, "", callback.contact);
            }

            @Override
            public void onComplete() {
            }
        }
    }

    /**
     * Inner class, so bind code can reach images, addItem and activity of the enclosing fragment.
     */
    public class FeedbackImageAdapter extends BaseQuickAdapter<BaseItem, BaseViewHolder> {

        public FeedbackImageAdapter( List<BaseItem> data) {
            super(R.layout.item_feedback, data);
        }

        @Override
        public void convert(BaseViewHolder h, BaseItem e) {
            View close = h.getView(R.id.close);
            View itemContainerView = h.getView(R.id.item_container);
            View addContainerView = h.getView(R.id.addContainer);
            // Tile side is (screen width minus 16dp) divided by three, for example a 1080px screen
            // at density 3 gives (1080 - 48) / 3 = 344px.
            int w = (int) ((ScreenUtils.getScreenWidth(itemContainerView.getContext()) - DpUtils.dpToPxInContext(itemContainerView.getContext(), 16)) / 3);
            itemContainerView.getLayoutParams().width = w;
            itemContainerView.getLayoutParams().height = w;
            addContainerView.getLayoutParams().width = w;
            addContainerView.getLayoutParams().height = w;

            ImageView imageView = h.itemView.findViewById(R.id.image);
            // Placeholder tile: shows the add drawable, hides the close button and starts picking
            // on tap.
            if (e.id == -1024) {
                itemContainerView.setVisibility(View.GONE);
                addContainerView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.item_feedback_add);
                close.setVisibility(View.GONE);
                // The callback gets this holder and the placeholder item, so the new item can take
                // its position and the placeholder can be dropped when the list fills.
                h.itemView.setOnClickListener(v -> {
                    invokeCheckPermissions(FeedbackFragment.this, new MediaResultCallback(this, FeedbackFragment.this, h, e));
                });
            } else {
                itemContainerView.setVisibility(View.VISIBLE);
                addContainerView.setVisibility(View.GONE);
                if (e.icon != null) {
                    ImageLoader.load(activity, imageView, new File(e.icon));
                }
                close.setVisibility(View.VISIBLE);
                // Replaces the picking listener a recycled holder may still carry from when it
                // showed the placeholder.
                h.itemView.setOnClickListener(v -> {
                });
                // Removing an item re-adds the placeholder at the end if it had been dropped, for
                // example six images and no placeholder become five images plus the add tile.
                close.setOnClickListener(v -> {
                    images.remove(e);
                    if (!images.contains(addItem)) {
                        images.add(addItem);
                    }
                    notifyDataSetChanged();
                });
            }
        }

        /**
         * Handles the picker result for the placeholder tile. It builds a BaseItem from the first
         * selected media, puts it first in images and caps the list so the add tile disappears at
         * six picked items.
         */
        private class MediaResultCallback implements OnResultCallbackListener<LocalMedia> {
            private final FeedbackImageAdapter adapter;
            private final FeedbackFragment fragment;
            private final BaseViewHolder h;
            private final BaseItem select;

            public MediaResultCallback(FeedbackImageAdapter feedbackImageAdapter, FeedbackFragment feedbackFragment, BaseViewHolder holder, BaseItem item) {
                adapter = feedbackImageAdapter;
                fragment = feedbackFragment;
                h = holder;
                select = item;
            }

            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (result != null && result.size() > 0) {
                    // Only the first result is used; the picker allows one selection.
                    LocalMedia localMedia = result.get(0);
                    String compressPath = null;
                    BaseItem baseItem = new BaseItem();
                    // Layout positions are never -1024, so the new item is drawn as an image tile.
                    baseItem.id = h.getLayoutPosition();
                    // Video keeps its real path and images prefer the compressed path; a null
                    // falls back to the available path, then to the raw path.
                    if (localMedia.getMimeType().startsWith("video")) {
                        compressPath = localMedia.getRealPath();
                        baseItem.name = "video";
                    } else {
                        compressPath = localMedia.getCompressPath();
                        baseItem.name = "image";
                    }
                    // The compressed path is null when CompressCallback reported an error, so the
                    // uncompressed file is used.
                    if (compressPath == null) {
                        compressPath = localMedia.getAvailablePath();
                    }
                    if (compressPath == null) {
                        compressPath = localMedia.getPath();
                    }
                    baseItem.icon = compressPath;
                    fragment.images.add(0, baseItem);
                    // Six picked items plus the placeholder make seven, so the placeholder is
                    // dropped; for example five picked plus add tile plus one new gives seven,
                    // leaving six images.
                    if (fragment.images.size() == 7) {
                        fragment.images.remove(select);
                    }
                }
                // Runs even for an empty or null result, which just redraws the grid.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
            }
        }
    }

    /**
     * Static route into the private permission-then-gallery flow, used from the adapter's click
     * handler.
     */
    public static void invokeCheckPermissions(FeedbackFragment feedbackFragment, OnResultCallbackListener onResultCallbackListener) {
        feedbackFragment.checkPermissionsAndOpenGallery(onResultCallbackListener);
    }

    /**
     * Sends the feedback and, on success, clears every config flag and finishes the host activity.
     * A reply that is not a success, or an error, only hides the loading popup and allows another
     * submit.
     */
    public final void submitToServer(String logUrl, String text, String images, String contact) {
        if (uid != null) {
            // For example uid "42" and text "crash" give "[beAccused:42]crash".
            text = "[beAccused:" + uid + "]" + text;
        }

        // Taken before the request; these keys are cleared only after a successful reply.
        Set<String> labelSet = AppContext.getInstance().getConfig().getFlagKeys();

        ApiClient.getInstance()
                .submitFeedback(logUrl, true, text, images, contact)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<ApiResponse<Object>>() {
                    @Override
                    public void onNext(@NonNull ApiResponse<Object> objectResponse) {
                        // Any delivered reply resets submitting here; only a successful one then
                        // closes the host activity.
                        if (loadingPopup != null) loadingPopup.dismiss();
                        submitting = false;
                        // A reply that is not a success leaves the activity open with the user's
                        // input intact.
                        if (!objectResponse.isSuccess()) return;
                        ToastUtils.show(
                                AppContextHolder.context.getString(R.string.feedback_submitted));
                        Iterator<String> it = labelSet.iterator();
                        while (it.hasNext()) {
                            DeviceSettings.setFlag(it.next(), false);
                        }
                        getLdActivityForFinish(FeedbackFragment.this).finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (loadingPopup != null) loadingPopup.dismiss();
                        // The activity stays open, so the user can submit again.
                        submitting = false;
                    }
                });
    }

    /**
     * Opens PictureSelector for one image of at most 100 MB (100 * 1024 * 1024 bytes). Permission
     * checks and requests go through XXPermissions via the interceptor, and picked files go
     * through compressFiles before the callback receives them.
     */
    private void openGallery3(OnResultCallbackListener<LocalMedia> callback) {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageEngineFactory.get())
                .setMaxSelectNum(1)
                .isPreviewImage(true)
                .setLanguage(LocaleUtils.getLanguageIndex())
                .isPreviewVideo(true)
                .setSelectMaxFileSize(100 * 1024 * 1024)
                .setSelectionMode(1)
                .setPermissionsInterceptListener(new OnPermissionsInterceptListener() {
                    @Override
                    public boolean hasPermissions(Fragment fragment, String[] permissionArray) {
                        // Maps each requested permission name to its XXPermissions object; names
                        // that match none of the four checks are left out.
                        List<IPermission> needs = new ArrayList<>();
                        for (String permission : permissionArray) {
                            if (permission.equals(PermissionLists.getCameraPermission().getPermissionName())) {
                                needs.add(PermissionLists.getCameraPermission());
                            }

                            if (permission.equals(PermissionLists.getReadMediaImagesPermission().getPermissionName())) {
                                needs.add(PermissionLists.getReadMediaImagesPermission());
                            }

                            if (permission.equals(PermissionLists.getReadExternalStoragePermission().getPermissionName())) {
                                // On Android 13 and above a storage read request is checked as the
                                // media images permission instead.
                                if (PermissionUtils.isAndroid13Plus()) {
                                    needs.add(PermissionLists.getReadMediaImagesPermission());
                                } else {
                                    needs.add(PermissionLists.getReadExternalStoragePermission());
                                }
                            }

                            if (permission.equals(PermissionLists.getReadMediaVisualUserSelectedPermission().getPermissionName())) {
                                needs.add(PermissionLists.getReadMediaVisualUserSelectedPermission());
                            }
                        }
                        // True only when every mapped permission is already granted.
                        return XXPermissions.isGrantedPermissions(fragment.getActivity(), needs);
                    }

                    @Override
                    public void requestPermission(Fragment fragment, String[] permissionArray, OnRequestPermissionListener callback2) {
                        // The dialog is shown while the system request runs, and
                        // onPermissionResult dismisses it. Its button opens the gallery again
                        // through invokeOpenGallery with the outer result callback.
                        permissionPopup = DialogHelper.showPermissionDialog(fragment.getActivity(), false, (isAgreement, view) -> invokeBtnClick(callback, isAgreement, view));
                        List<IPermission> needs = new ArrayList<>();
                        for (String permission : permissionArray) {
                            if (permission.equals(PermissionLists.getCameraPermission().getPermissionName())) {
                                needs.add(PermissionLists.getCameraPermission());
                            }

                            if (permission.equals(PermissionLists.getReadMediaImagesPermission().getPermissionName())) {
                                needs.add(PermissionLists.getReadMediaImagesPermission());
                            }

                            if (permission.equals(PermissionLists.getReadExternalStoragePermission().getPermissionName())) {
                                if (PermissionUtils.isAndroid13Plus()) {
                                    needs.add(PermissionLists.getReadMediaImagesPermission());
                                } else {
                                    needs.add(PermissionLists.getReadExternalStoragePermission());
                                }
                            }
                            if (permission.equals(PermissionLists.getReadMediaVisualUserSelectedPermission().getPermissionName())) {
                                needs.add(PermissionLists.getReadMediaVisualUserSelectedPermission());
                            }
                        }

                        // Uses the same name mapping as hasPermissions, so a check and a request
                        // agree on what is needed.
                        XXPermissions.with(fragment.getActivity())
                            .permissions(needs)
                            .request((grantedList, deniedList) -> onPermissionResult(callback2, grantedList, deniedList));
                    }

                    // isAgreement and the dialog view are not read; any button result reopens the
                    // gallery.
                    private void invokeBtnClick(OnResultCallbackListener listener, Boolean isAgreement, DialogPermissionView dialogPermissionView) {
                        invokeOpenGallery(FeedbackFragment.this, listener);
                    }

                    // Reports granted names, or denied names when any permission was refused
                    private void onPermissionResult(OnRequestPermissionListener listener, List grantedList, List deniedList) {
                        if (permissionPopup != null) {
                            permissionPopup.dismiss();
                        }
                        // Any refusal reports only the denied names with false; the granted list
                        // is reported with true only when nothing was denied.
                        if (!deniedList.isEmpty()) {
                            XXPermissions.isDoNotAskAgainPermissions(getLdActivityForPermission(FeedbackFragment.this), deniedList);
                            String[] permissionNames = new String[deniedList.size()];
                            for (int i = 0; i < deniedList.size(); i++) {
                                permissionNames[i] = ((IPermission) deniedList.get(i)).getPermissionName();
                            }
                            listener.onCall(permissionNames, false);
                            return;
                        }
                        String[] permissionNames = new String[grantedList.size()];
                        for (int i = 0; i < grantedList.size(); i++) {
                            permissionNames[i] = ((IPermission) grantedList.get(i)).getPermissionName();
                        }
                        listener.onCall(permissionNames, true);
                    }
                })
                .setCompressEngine((CompressFileEngine) (context, source, call) -> compressFiles(context, source, call))
                .forResult(callback);
    }

    /**
     * Compresses each source with Luban; files under 100 KB are passed over. Each outcome is
     * reported to the selector keyed by its source path.
     */
    public final void compressFiles(Context context, ArrayList source, OnKeyValueResultCallbackListener call) {
        Luban.with(context)
                .load(source)
                .ignoreBy(100)
                .setCompressListener(new CompressCallback(this, call)).launch();
    }

    /**
     * Bridges Luban results back to PictureSelector's key-value callback, one call per source
     * file.
     */
    private static class CompressCallback implements OnNewCompressListener {
        private final FeedbackFragment fragment;
        private final OnKeyValueResultCallbackListener callback;

        public CompressCallback(FeedbackFragment feedbackFragment, OnKeyValueResultCallbackListener onKeyValueResultCallbackListener) {
            fragment = feedbackFragment;
            callback = onKeyValueResultCallbackListener;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onError(String srcPath, Throwable e) {
            CloudLog.infoFormatted("Log-->LogManager:", "onError e: %s", e);
            if (callback != null) {

                // A null value tells the selector there is no compressed file, which
                // MediaResultCallback then handles by using the original path.
                callback.onCallback(srcPath, null);
            }
        }

        @Override
        public void onSuccess(String srcPath, File compressFile) {
            CloudLog.infoFormatted("Log-->LogManager:", "onSuccess compressFile: %s", compressFile.getAbsolutePath());
            if (callback != null) {
                callback.onCallback(srcPath, compressFile.getAbsolutePath());
            }
        }
    }

    /**
     * Below Android 13 it checks read external storage; from Android 13 it checks read media
     * images. When the permission is missing, a permission dialog is shown first; otherwise the
     * gallery opens directly.
     */
    private void checkPermissionsAndOpenGallery(OnResultCallbackListener<LocalMedia> callback) {
        // 小于Android 13
        if (!PermissionUtils.isAndroid13Plus()) {
            if (!XXPermissions.isGrantedPermission(
                    activity,
                    PermissionLists.getReadExternalStoragePermission())) {
                // Whatever the dialog result, its handler opens the gallery, where the interceptor
                // performs the real check and request.
                permissionPopup =
                        DialogHelper.showPermissionDialog(activity, true, (isAgreement, view) -> onStoragePermissionDialog(callback, isAgreement, view));
            } else {
                openGallery3(callback);
            }
            return;
        }

        if (!XXPermissions.isGrantedPermission(activity,
                PermissionLists.getReadMediaImagesPermission())) {
            permissionPopup = DialogHelper.showPermissionDialog(activity, true, (isAgreement, view) -> onMediaPermissionDialog(callback, isAgreement, view));
            return;
        }

        openGallery3(callback);
    }

    /**
     * isAgreement and the view are ignored; the gallery always opens.
     */
    public final void onMediaPermissionDialog(OnResultCallbackListener callback, Boolean isAgreement, DialogPermissionView view) {
        openGallery3(callback);
    }

    public final void onStoragePermissionDialog(OnResultCallbackListener callback, Boolean isAgreement, DialogPermissionView view) {
        openGallery3(callback);
    }

    /**
     * Static accessors for fields of a given fragment; all three activity getters return the same
     * activity field.
     */
    public static LDActivity getLdActivityForConvert(FeedbackFragment feedbackFragment) {
        return feedbackFragment.activity;
    }

    public static LDActivity getLdActivityForFinish(FeedbackFragment feedbackFragment) {
        return feedbackFragment.activity;
    }

    public static LDActivity getLdActivityForPermission(FeedbackFragment feedbackFragment) {
        return feedbackFragment.activity;
    }

    public static void invokeOpenGallery(FeedbackFragment feedbackFragment, OnResultCallbackListener onResultCallbackListener) {
        feedbackFragment.openGallery3(onResultCallbackListener);
    }

    /**
     * Static forwarder to submitToServer.
     */
    public static void invokeSubmitToServer(FeedbackFragment feedbackFragment, String logUrl, String text, String images, String contact) {
        feedbackFragment.submitToServer(logUrl, text, images, contact);
    }

    /**
     * Returns the live list, not a copy, so changes show in the adapter.
     */
    public static List getImages(FeedbackFragment feedbackFragment) {
        return feedbackFragment.images;
    }

    public static LoadingPopupView getLoadingPopup(FeedbackFragment feedbackFragment) {
        return feedbackFragment.loadingPopup;
    }

    /**
     * Sets the flag directly; submitFeedback reads it to block repeat submits.
     */
    public static void setSubmitting(FeedbackFragment feedbackFragment, boolean submitting) {
        feedbackFragment.submitting = submitting;
    }
}
