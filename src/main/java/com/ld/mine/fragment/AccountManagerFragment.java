/*
 * Account-management screen that builds a list of tappable rows (membership, avatar, username,
 * medal, and in non-debug builds real-name status, phone and password) from account-manager and
 * session data, then dispatches taps by each row's id. Setup runs in onViewCreated: bindViews
 * first, then initData, which creates the adapter and asks for fresh user info. onResume and the
 * user-info callback both rebuild the rows through refreshMenuItems, which needs that adapter.
 * Changing the avatar goes through a permission check, PictureSelector with a square crop and
 * Luban compression, local display through avatarPath, an upload on the io scheduler, and a
 * profile update with the returned file name; popupView is shared between the permission dialogs
 * and the code that dismisses them.
 */
package com.ld.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiObserver;
import app.config.ServerMode;
import app.util.AppContextHolder;
import app.util.ImageEngineProvider;
import app.util.LocaleUtils;
import app.util.PermissionUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.ld.mine.R;
import com.ld.mine.activity.ChangePwdActivity;
import com.ld.mine.adapter.AccountManagerAdapter;
import com.ld.mine.databinding.AccountManagerLayoutBinding;
import com.ld.projectcore.analysis.Analysis;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.entity.BaseItem;
import com.ld.projectcore.entity.UserInfo;
import com.ld.projectcore.entity.UserMedalInfo;
import com.ld.projectcore.view.WJToolbar;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.account.AccountManager;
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
import com.yalantis.ucrop.UCrop;

import velvalin.GuideEnterManager;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

import app.AppContext;

import rx.Schedulers;

import session.UserSession;

import sdk.account.AccountApiClient;
import sdk.account.HwObsUploadManager;

public class AccountManagerFragment extends LDFragment<AccountManagerLayoutBinding> {
    /**
     * Null until initData runs; refreshAccountData uses that null to decide whether initData must
     * run before rows can be set.
     */
    public AccountManagerAdapter adapter;
    public RecyclerView recyclerView;
    public AccountManager accountManager;
    /**
     * Compressed local path of the last picked image. When it is non-empty, refreshMenuItems shows
     * it in place of the server portrait, so the new avatar appears before the upload finishes.
     */
    public String avatarPath;
    /**
     * Most recently shown permission-explanation dialog; onPermissionResult dismisses it when it
     * is non-null.
     */
    public BasePopupView popupView;

    /**
     * The account manager is read once, at construction, and reused by refreshMenuItems and the
     * upload callback.
     */
    public AccountManagerFragment() {
        accountManager = AppContext.getInstance().getAccountManager();
    }

    /**
     * Needs the view binding to exist, so it runs from onViewCreated; recyclerView must be set
     * here before initData uses it. Non-debug builds also relabel the cancel-account entry.
     */
    public void bindViews() {
        recyclerView = binding.recyclerView;
        binding.logout.setOnClickListener(this::onLogoutClick);
        binding.cancelAccount.setOnClickListener(this::onCancelAccountClick);
        if (!ServerMode.isDebugBuild()) {
            binding.cancelAccountText.setText(ResourceUtils.getString(R.string.cancel_account));
        }
    }

    private void onLogoutClick(View v) {
        // Logout happens only on confirm; cancelling the dialog leaves the session as it is.
        DialogHelper.showConfirmDialog(
                activity, getString(R.string.make_sure_to_exit),
                getString(R.string.cancel), getString(R.string.sure), new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        AppContext.getInstance().getAccountManager().logout();
                    }
                });
    }


    private void onCancelAccountClick(View v) {
        // Debug builds show the bind dialog for cancel-account; all other builds show the other
        // dialog.
        if (ServerMode.isDebugBuild()) {
            showBindDialog();
        } else {
            showOtherDialog();
        }
    }

    public final void showBindDialog() {
        DialogHelper.showBindDialog(activity);
    }

    public final void showOtherDialog() {
        DialogHelper.showOtherDialog(activity);
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(AppContextHolder.context.getString(R.string.account_management));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData calls recyclerView.setLayoutManager, and recyclerView is only
        // assigned in bindViews, so swapping these calls would dereference a null field.
        bindViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the rows on each return to the screen, so name, phone or verification changes
        // made in child screens show up.
        refreshAccountData();
    }

    public final void refreshAccountData() {
        // Creates the adapter first if the view setup has not done so, because refreshMenuItems
        // writes straight into it.
        if (adapter == null) initData();
        refreshMenuItems();
    }

    public final void refreshMenuItems() {
        String phone = accountManager.getUserInfo().phone;
        // 手机号中间部分打码显示
        StringBuilder stringPhone = new StringBuilder(phone);
        // Masks the middle of numbers longer than 7 characters and keeps the first and last 3. For
        // "13812345678" (length 11), chars 3 to 7 are replaced by ResourceUtils.getMask(5), giving
        // "138" + mask + "678". Shorter numbers, including an empty one, are shown as they are.
        if (stringPhone.length() > 7) {
            stringPhone = stringPhone.replace(3,
                    stringPhone.length() - (3),
                    ResourceUtils.getMask(stringPhone.length() - 6));
        }
        String bind_phone = "";
        int PhoneType = -1;
        // Row id 22 (bind) when there is no phone and 26 (change) when there is one;
        // onMenuItemClick opens BindPhoneFragment or ReplaceBindPhoneFragment by that id.
        if (TextUtils.isEmpty(accountManager.getUserInfo().phone)) {
            bind_phone = AppContextHolder.context.getString(R.string.bind_phone);
            PhoneType = 22;
        } else {
            bind_phone = AppContextHolder.context.getString(R.string.change_phone);
            PhoneType = 26;
        }
        List<BaseItem> itemList = new ArrayList<>();
        // Rows with id -1 and empty texts mark the start and end of the first group;
        // onMenuItemClick has no branch for -1, so tapping them does nothing.
        itemList.add(new BaseItem(-1, "", "", ""));
        if (UserSession.isVip()) {
            // Debug builds add one row per entry in viplist, labelled SVIP when viptype is 1 and
            // VIP otherwise; other builds add a single row from the session's VIP info.
            if (ServerMode.isDebugBuild()){
                for (UserInfo.MemberInfo item : accountManager.getUserInfo().viplist) {
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    // cutofftime holds seconds and is cast to long before the multiply by 1000. A
                    // value like 1,700,000,000 times 1000 would overflow int, which tops out near
                    // 2.1 billion. SimpleDateFormat formats in the device's default time zone.
                    String dateStr = df.format(new Date((long) item.cutofftime*1000));
                    String memberType = item.viptype==1?"SVIP":"VIP";
                    String vipToDate = AppContextHolder.context.getString(R.string.vip_expire, dateStr);
                    itemList.add(new BaseItem(32, memberType, "", vipToDate));
                }
            }else {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = df.format(new Date((long) UserSession.getVipInfo().cutofftime*1000));
                String memberType = AppContextHolder.context.getString(R.string.member);
                String vipToDate = AppContextHolder.context.getString(R.string.vip_expire, dateStr);
                itemList.add(new BaseItem(32, memberType, "", vipToDate));
            }


        }

        // Row id 19 is the avatar; the picked local image wins over the stored portrait URL while
        // avatarPath is set.
        itemList.add(new BaseItem(19, AppContextHolder.context.getString(R.string.avatar), TextUtils.isEmpty(avatarPath) ? accountManager.getUserInfo().portrait : avatarPath, ""));
        itemList.add(new BaseItem(20, AppContextHolder.context.getString(R.string.username), "", accountManager.getUserInfo().userName));


         String  hasGetMedalText = ResourceUtils.getString(R.string.has_not_get_medal);
        // Medal id 10 counts as obtained only when its status is 1; a missing record keeps the
        // not-obtained text.
        UserMedalInfo medalInfo = UserSession.getMedalInfo(10);
        if (medalInfo != null && medalInfo.status == 1){
            hasGetMedalText = ResourceUtils.getString(R.string.has_get_medal);
        }

        String  medalText = ResourceUtils.getString(R.string.certification_medal);
        itemList.add(new BaseItem(33, medalText, "", hasGetMedalText));
        itemList.add(new BaseItem(-1, "", "", ""));

        // Only non-debug builds add verification (21), phone (22 or 26) and password (23) rows.
        // The verification labels are fixed strings here rather than resources.
        if (!ServerMode.isDebugBuild()) {

            String realName = "去认证";
            if (UserSession.isVerified()){
                realName = "已认证";
            }

            itemList.add(new BaseItem(21, "实名认证", "", realName));
            itemList.add(new BaseItem(PhoneType, bind_phone, "", stringPhone.toString()));
            String modify_pwd = AppContextHolder.context.getString(R.string.modify_password);
            itemList.add(new BaseItem(23, modify_pwd, "", ""));
        }

        // Replaces the adapter's whole list, so each call rebuilds every row from current data;
        // adapter must be non-null here.
        adapter.setNewData(itemList);
    }

    public void initData() {
        // Each call installs a new layout manager and adapter, dropping any earlier rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AccountManagerAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onMenuItemClick);
        // When fresh user info arrives, the callback goes through refreshAccountData. By then the
        // adapter exists, so only the rows are rebuilt.
        AppContext.getInstance().getAccountManager().fetchUserInfo(userInfo -> onUserInfoChanged(userInfo));

    }

    public final void onMenuItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the field adapter, not the callback's parameter of the same name. Id
        // 0 returns early; ids such as -1 and 32 match no branch and do nothing.
        BaseItem baseItem = (BaseItem) this.adapter.getData().get(position);
        int action = baseItem.id;
        if (action == 0) {
            return;
        } else if (action == 23) {
            // When ChangePwdActivity's callback reports -1 as its first argument, onLogoutResult
            // logs the user out.
            startActivity(ChangePwdActivity.class, new Bundle(), (requestCode, data) -> onLogoutResult(requestCode, data));
        } else if (action == 19) {
            checkStoragePermissionAndOpen();
        } else if (action == 20) {
            Bundle bundle = new Bundle();
            // isFirst is false because this opens from settings rather than a first-time setup.
            bundle.putBoolean("isFirst", false);
            startFragment(ModifyUserNameFragment.class, bundle, null);
        } else if (action == 22) {
            startFragment(BindPhoneFragment.class, null, null);
        }else if (action == 26) {
            startFragment(ReplaceBindPhoneFragment.class, null, null);
        } else if (action == 21) {
            // The status check calls back into startVerification, which ignores its Boolean and
            // decides from UserSession.isVerified.
            VerifiedFragment.checkRealNameStatus(this::startVerification);
        } else if (action == 33) {

            UserMedalInfo medalInfo = UserSession.getMedalInfo(10);
            // The medal dialog needs status 1 and award 1. Any other state, or no record, reports
            // an analytics event and opens the guide flow instead.
            if (medalInfo != null && medalInfo.status == 1 && medalInfo.award == 1) {
                DialogHelper.showMedalDialog(activity);
            } else {
                Analysis.event("enter_guide_from_account").report();
                GuideEnterManager.getInstance().gotoVelvaLin(activity);
            }
        }
    }
    /**
     * Verified users see the success screen; others see the verification form. Both result
     * callbacks rebuild the rows so the status text updates.
     */
    public final void startVerification(Boolean aBoolean) {
        if (!UserSession.isVerified()) {
            startFragment(VerifiedFragment.class, null, (requestCode, data) -> onVerifiedResult(requestCode, data));


        } else {
            startFragment(VerifiedSuccessFragment.class, null, (requestCode, data) -> onVerifiedSuccessResult(requestCode, data));
        }
    }

    public final void onVerifiedResult(int requestCode, Intent data) {
        refreshMenuItems();
    }

    public final void onVerifiedSuccessResult(int requestCode, Intent data) {
        refreshMenuItems();

    }

    /**
     * Static, so it can be used as the ChangePwdActivity result callback; it logs out only when
     * the first argument equals -1.
     */
    public static void onLogoutResult(int requestCode, Intent data) {
        if (requestCode == -1) {
            AppContext.getInstance().getAccountManager().logout();
        }
    }

    /**
     * 更新头像
     */
    public final void openPictureSelector() {
        // Single-image gallery pick with no preview and the app's language index. Cropping goes
        // through startAvatarCrop and compression through compressImages. Permission checks and
        // requests go through the interceptor below, which replaces the picker's own permission
        // handling.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageEngineProvider.create())
                .setMaxSelectNum(1)
                .setSelectionMode(1)
                .isPreviewImage(false)
                .setLanguage(LocaleUtils.getLanguageIndex())
                .setCropEngine((fragment, srcUri, destinationUri, dataSource, requestCode) -> startAvatarCrop(fragment, srcUri, destinationUri, dataSource, requestCode))
                .setPermissionsInterceptListener(new OnPermissionsInterceptListener() {
                    @Override
                    public void requestPermission(Fragment fragment, String[] permissionArray, OnRequestPermissionListener call) {
                        // Shows the explanation dialog before the system request; confirming it
                        // calls onPermissionConfirmed, which opens the picker again.
                        popupView = DialogHelper.showPermissionDialog(fragment.getActivity(), false, (aBoolean, dialog) -> onPermissionConfirmed(aBoolean, dialog));
                        List<IPermission> permissions = new ArrayList<>();
                        for (String item : permissionArray) {
                            if (item.equals(PermissionLists.getCameraPermission().getPermissionName())) {
                                permissions.add(PermissionLists.getCameraPermission());
                            }
                            if (item.equals(PermissionLists.getReadMediaImagesPermission().getPermissionName())) {
                                permissions.add(PermissionLists.getReadMediaImagesPermission());
                            }
                            // On Android 13 and later the legacy read-external-storage name is
                            // mapped to the read-media-images permission; earlier versions keep
                            // the storage permission.
                            if (item.equals(PermissionLists.getReadExternalStoragePermission().getPermissionName())) {
                                if (PermissionUtils.isAndroid13Plus()) {
                                    permissions.add(PermissionLists.getReadMediaImagesPermission());
                                } else {
                                    permissions.add(PermissionLists.getReadExternalStoragePermission());
                                }
                            }
                            if (item.equals(PermissionLists.getReadMediaVisualUserSelectedPermission().getPermissionName())) {
                                permissions.add(PermissionLists.getReadMediaVisualUserSelectedPermission());
                            }
                        }
                        // The mapped list goes to XXPermissions, and the outcome is passed back to
                        // the picker through onPermissionResult.
                        XXPermissions.with(fragment.getActivity())
                                .permissions(permissions)
                                .request((grantedList, deniedList) ->
                                        onPermissionResult(call, grantedList, deniedList));
                    }

                    public final void onPermissionConfirmed(Boolean aBoolean, DialogPermissionView view) {
                        callOpenPictureSelector(AccountManagerFragment.this);
                    }

                    public final void onPermissionResult(OnRequestPermissionListener call, List<IPermission> grantedList, List<IPermission> deniedList) {
                        // The explanation dialog is dismissed whatever the outcome.
                        if (popupView != null) {
                            popupView.dismiss();
                        }
                        // With nothing denied, the picker gets every granted name and true.
                        // Otherwise it gets only the denied names and false.
                        if (deniedList.isEmpty()) {
                            String[] array = new String[grantedList.size()];
                            for (int i = 0; i < grantedList.size(); i++) {
                                array[i] = grantedList.get(i).getPermissionName();
                            }
                            call.onCall(array, true);
                            return;
                        }
                        XXPermissions.isDoNotAskAgainPermissions(getActivityForPermissions(AccountManagerFragment.this), deniedList);
                        String[] array = new String[deniedList.size()];
                        for (int i = 0; i < deniedList.size(); i++) {
                            array[i] = deniedList.get(i).getPermissionName();
                        }
                        call.onCall(array, false);
                    }

                    // Builds the same name-to-permission mapping as requestPermission, so the
                    // check and the request agree on which permissions the picker needs.
                    @Override
                    public boolean hasPermissions(Fragment fragment, String[] array) {
                        List<IPermission> permissions = new ArrayList<>();
                        for (String item : array) {
                            if (item.equals(PermissionLists.getCameraPermission().getPermissionName())) {
                                permissions.add(PermissionLists.getCameraPermission());
                            }
                            if (item.equals(PermissionLists.getReadMediaImagesPermission().getPermissionName())) {
                                permissions.add(PermissionLists.getReadMediaImagesPermission());
                            }
                            if (item.equals(PermissionLists.getReadExternalStoragePermission().getPermissionName())) {
                                if (PermissionUtils.isAndroid13Plus()) {
                                    permissions.add(PermissionLists.getReadMediaImagesPermission());
                                } else {
                                    permissions.add(PermissionLists.getReadExternalStoragePermission());
                                }
                            }
                            if (item.equals(PermissionLists.getReadMediaVisualUserSelectedPermission().getPermissionName())) {
                                permissions.add(PermissionLists.getReadMediaVisualUserSelectedPermission());
                            }
                        }

                        return XXPermissions.isGrantedPermissions(fragment.getActivity(), permissions);
                    }
                })
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        // Delegates to compressImages, which reports each result back through call
                        // keyed by the source.
                        compressImages(context, source, call);
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first item is used, since at most one image can be picked. Its
                        // compressed path becomes avatarPath and is shown at once, before the
                        // upload starts.
                        if (result != null && result.size() > 0) {
                            setAvatarPath(AccountManagerFragment.this, result.get(0).getCompressPath());
                            callRefreshMenuItems(AccountManagerFragment.this);
                            // The upload is subscribed on the io scheduler; an error only shows a
                            // toast, and avatarPath keeps the local image.
                            HwObsUploadManager.getInstance().uploadAvatarObservable(UserSession.getUserId(), getAvatarPath(AccountManagerFragment.this))
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new ApiObserver<String>() {
                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                            ToastUtils.show(getString(R.string.upload_fail));
                                        }

                                        @Override
                                        public void onNext(@NonNull String fileName) {
                                            // A non-empty returned file name is sent to the
                                            // profile update with the session's account name, user
                                            // id and VIP token. The portrait is set locally right
                                            // away, without waiting for that update's result. An
                                            // empty name is treated as a failed upload.
                                            if (!TextUtils.isEmpty(fileName)) {
                                                AccountApiClient.getInstance(getActivityForUpload(AccountManagerFragment.this)).updateProfile(fileName, UserSession.getAccountName(), UserSession.getUserId(), UserSession.getVipInfo().token, (profileResult, throwable) -> onProfileUpdated(profileResult, throwable));
                                                accountManager.setPortrait(fileName);
                                            } else {
                                                ToastUtils.show(getString(R.string.upload_fail));
                                            }
                                        }

                                        public final void onProfileUpdated(ApiResponse profileResult, Throwable throwable) {
                                            // A null response or any throwable shows the
                                            // upload-failure toast; success is silent.
                                            if (profileResult == null || throwable != null) {
                                                ToastUtils.show(getString(R.string.upload_fail));
                                            }
                                        }
                                    });

                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Static pass-throughs that let the anonymous listeners above reach this fragment's methods
     * and fields through an explicit instance.
     */
    public static void callRefreshMenuItems(AccountManagerFragment accountManagerFragment) {
        accountManagerFragment.refreshMenuItems();
    }

    public static void callOpenPictureSelector(AccountManagerFragment accountManagerFragment) {
        accountManagerFragment.openPictureSelector();
    }


    public static LDActivity getActivityForUpload(AccountManagerFragment accountManagerFragment) {
        return accountManagerFragment.activity;
    }

    public static void setAvatarPath(AccountManagerFragment accountManagerFragment, String realPath) {
        accountManagerFragment.avatarPath = realPath;
    }

    public static String getAvatarPath(AccountManagerFragment accountManagerFragment) {
        return accountManagerFragment.avatarPath;
    }

    public static LDActivity getActivityForPermissions(AccountManagerFragment accountManagerFragment) {
        return accountManagerFragment.activity;
    }

    /**
     * Crops to a 1:1 square capped at 720 by 720 pixels, with the bottom controls hidden and an
     * empty toolbar title. The crop result goes to the given fragment under the picker's
     * requestCode.
     */
    public static void startAvatarCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setToolbarTitle("");
        options.isDarkStatusBarBlack(true);
        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource)
                .withAspectRatio(1, 1)
                .withMaxResultSize(720, 720)
                .withOptions(options);
        uCrop.start(fragment.getActivity(), fragment, requestCode);
    }

    public final void compressImages(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // Files under the ignoreBy threshold of 100 (kilobytes in Luban) are passed through rather
        // than compressed.
        Luban.with(context).load(source).ignoreBy(100)
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String key, File file) {
                        // Reports the compressed file's absolute path under the source key; a null
                        // listener is skipped.
                        if (call != null) {
                            call.onCallback(key, file.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String key, Throwable e) {
                        if (call != null) {
                            // A failed compression reports null for that key.
                            call.onCallback(key, null);
                        }
                    }
                }).launch();
    }

    public final void checkStoragePermissionAndOpen() {
        // Below Android 13 the check uses read-external-storage; from 13 on it uses
        // read-media-images. A granted permission opens the picker directly; otherwise the
        // explanation dialog is shown, and confirming it opens the picker, whose interceptor then
        // makes the actual request.
        if (!PermissionUtils.isAndroid13Plus()) {
            if (!XXPermissions.isGrantedPermission(activity, PermissionLists.getReadExternalStoragePermission())) {
                popupView = DialogHelper.showPermissionDialog(activity, true, (aBoolean, dialog) -> onStoragePermissionConfirmed(aBoolean, dialog));
            } else {
                openPictureSelector();
            }
        } else {
            if (!XXPermissions.isGrantedPermission(activity, PermissionLists.getReadMediaImagesPermission())) {
                popupView = DialogHelper.showPermissionDialog(activity, true, (aBoolean, dialog) -> onMediaPermissionConfirmed(aBoolean, dialog));
            } else {
                openPictureSelector();
            }
        }
    }

    /**
     * The Boolean and dialog arguments are ignored; confirming always opens the picker.
     */
    public final void onStoragePermissionConfirmed(Boolean aBoolean, DialogPermissionView view) {
        openPictureSelector();
    }

    public final void onMediaPermissionConfirmed(Boolean aBoolean, DialogPermissionView view) {
        openPictureSelector();
    }

    /**
     * The fetched info is not used directly; refreshAccountData re-reads everything from
     * accountManager and the session.
     */
    public final void onUserInfoChanged(UserInfo info) {
        refreshAccountData();
    }

    @Override
    public AccountManagerLayoutBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return AccountManagerLayoutBinding.inflate(inflater, container, false);
    }
}
