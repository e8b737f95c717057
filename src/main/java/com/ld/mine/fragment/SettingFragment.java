/*
 * Builds the settings screen from several parts: four notification and data-saving switches synced
 * with the account server, build-dependent air control rows, the current language label, and three
 * privacy entries that open further pages. Switch states are read from UserSession before any
 * listener is attached. Each toggle then sends a request, and only a successful response writes
 * the new value into the account manager, with a toast reporting the outcome. Three switches go
 * through AccountApiClient with static result callbacks, while the ron push switch uses ApiClient
 * with an RxJava observer on the main thread.
 */
package com.ld.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.AppUrls;
import app.config.BuildInfo;
import app.config.ServerMode;
import localization.LocaleUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.ld.mine.R;
import com.ld.mine.databinding.FragmentSettingLayoutBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.base.LDWebViewFragment;
import com.ld.projectcore.entity.BaseItem;
import com.ld.projectcore.view.WJToolbar;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.entry.account.FlowSwitchItem;
import com.ld.sdk.account.entry.account.PushSwitchItem;
import com.prinono.cloud.view.aircontrol.view.ApplyPermissionActivity;
import com.prinono.cloud.view.dialog.DialogHelper;

import app.api.ApiClient;
import app.api.ApiObserver;

import java.util.Locale;

import app.AppContext;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import session.UserSession;

import sdk.account.AccountApiClient;

public class SettingFragment extends LDFragment<FragmentSettingLayoutBinding> {
    @Override
    public FragmentSettingLayoutBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentSettingLayoutBinding.inflate(inflater, container, false);
    }

    /**
     * Server flags are integers: 1 means on, and any other value, including 0, means off.
     */
    public final boolean isOn(int flag) {
        return flag == 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume rather than onViewCreated so the label is refreshed after returning
        // from ApplyPermissionActivity, which openAirControl opens.
        if (AppContext.getInstance().getAirControl().isEnabled()) {
            binding.tvAirControlStatus.setText(ResourceUtils.getString(R.string.ac_enabled));
        } else {
            binding.tvAirControlStatus.setText(ResourceUtils.getString(R.string.ac_not_enabled));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The checked states are set before the listeners below are attached. Setting them
        // afterwards would fire the listeners and send a server request for each switch every time
        // the screen opens.
        binding.switchPush.setChecked(isOn(UserSession.getCurrent().pushswitch));
        binding.switchSaveFlow.setChecked(isOn(UserSession.getCurrent().saveflowswitch));
        binding.switchNewGamePush.setChecked(isOn(UserSession.getCurrent().newgamepushwitch));
        binding.switchRonPush.setChecked(isOn(UserSession.getCurrent().ronpushwitch));
        binding.switchPush.setOnCheckedChangeListener(this::onPushSwitchChanged);
        binding.switchSaveFlow.setOnCheckedChangeListener(this::onFlowSwitchChanged);
        binding.switchNewGamePush.setOnCheckedChangeListener(this::onNewGameSwitchChanged);
        binding.switchRonPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // observeOn delivers onNext and onError on the main thread, where the toasts are
                // shown.
                ApiClient.getInstance().setRonPushSwitch(isChecked)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiObserver<ApiResponse>() {
                            @Override
                            public void onError(@NonNull Throwable t) {
                                super.onError(t);
                                ToastUtils.showToast(ResourceUtils.getString(R.string.setting_fail));
                            }

                            @Override
                            public void onNext(@NonNull ApiResponse r) {
                                super.onNext(r);
                                // A response that arrives but reports failure gets the same fail
                                // toast as a network error and leaves the stored value unchanged.
                                if (r.isSuccess()) {
                                    ToastUtils.showToast(ResourceUtils.getString(R.string.setting_success));
                                    // Stored as 1 or 0, the integer form that isOn reads back the
                                    // next time the screen is built.
                                    AppContext.getInstance().getAccountManager().setRonPushSwitch(isChecked ? 1 : 0);
                                } else {
                                    ToastUtils.showToast(ResourceUtils.getString(R.string.setting_fail));
                                }
                            }
                        });
            }
        });
        // The one-key air control row is shown only when BuildInfo.IS_TRUE_FLAG is set. Otherwise
        // it is hidden and gets no click listener.
        if (BuildInfo.IS_TRUE_FLAG) {
            binding.layoutAirControlOneKey.setVisibility(View.VISIBLE);
            binding.layoutAirControlOneKey.setOnClickListener(this::openAirControl);
        } else {
            binding.layoutAirControlOneKey.setVisibility(View.GONE);
        }
        // Debug builds show the air control tips row and hide both the release-only and
        // hidden-in-debug layouts. Other builds hide the tips row, show the release-only layout
        // and leave layoutHiddenInDebug as inflated. Both branches show the top and middle groups.
        if (ServerMode.isDebugBuild()) {
            binding.layoutGroupTop.setVisibility(View.VISIBLE);
            binding.layoutGroupMiddle.setVisibility(View.VISIBLE);
            binding.layoutAirControlTips.setVisibility(View.VISIBLE);
            binding.layoutAirControlTips.setOnClickListener(this::showAirControlDialog);
            binding.layoutReleaseOnly.setVisibility(View.GONE);
            binding.layoutHiddenInDebug.setVisibility(View.GONE);
        } else {
            binding.layoutGroupTop.setVisibility(View.VISIBLE);
            binding.layoutGroupMiddle.setVisibility(View.VISIBLE);
            binding.layoutAirControlTips.setVisibility(View.GONE);
            binding.layoutReleaseOnly.setVisibility(View.VISIBLE);
        }
        // The system locale comes from localization.LocaleUtils, while the item map comes from
        // app.util.LocaleUtils, written out in full because both share a simple name. The label
        // keeps the follow-the-system text unless the locale's BCP 47 tag, such as en-US, is a key
        // in that map. A null locale or an unknown tag leaves the default.
        Locale locale = LocaleUtils.getSystemLocale();
        binding.tvLanguage.setText(ResourceUtils.getString(R.string.follow_the_system));
        if (locale != null) {
            BaseItem item = app.util.LocaleUtils.getItems().get(locale.toLanguageTag());
            if (item != null) {
                binding.tvLanguage.setText(item.desc);
            }
        }
        // The titles of the included rows are set in code, and each opener below passes the same
        // title string in its bundle.
        binding.includePrivacy.tvTitle.setText("隐私设置");
        binding.includeInfoCollection.tvTitle.setText("个人信息收集清单");
        binding.includeSdkList.tvTitle.setText("第三方SDK共享清单");
        binding.includePrivacy.getRoot().setOnClickListener(this::openPrivacy);
        binding.includeInfoCollection.getRoot().setOnClickListener(this::openInfoCollectionList);
        binding.includeSdkList.getRoot().setOnClickListener(this::openThirdPartySdkList);
    }

    /**
     * Sends the switch's new state with the session uid and token; the outcome is handled by the
     * static onPushSwitchResult.
     */
    public final void onPushSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        AccountApiClient.getInstance(activity).setPushSwitch(UserSession.getUid(), UserSession.getCurrent().token, isChecked, SettingFragment::onPushSwitchResult);
    }

    /**
     * Success needs both a null throwable and a successful response. The stored value is taken
     * from the response data rather than from the switch, so the server's reply decides what is
     * saved. On failure the switch keeps its toggled position and only the toast reports it.
     */
    public static void onPushSwitchResult(
            ApiResponse<PushSwitchItem> r, Throwable t) {
        if (t == null && r.isSuccess()) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.setting_success));
            AppContext.getInstance().getAccountManager().setPushSwitch(r.data.pushswitch);
        } else {
            ToastUtils.showToast(ResourceUtils.getString(R.string.setting_fail));
        }
    }

    public final void onFlowSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        AccountApiClient.getInstance(activity).setFlowSwitch(UserSession.getUid(), UserSession.getCurrent().token, isChecked, SettingFragment::onSaveFlowSwitchResult);
    }

    /**
     * Follows the same pattern as onPushSwitchResult, storing the saveflowswitch value returned by
     * the server.
     */
    public static void onSaveFlowSwitchResult(
            ApiResponse<FlowSwitchItem> r, Throwable t) {
        if (t == null && r.isSuccess()) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.setting_success));
            AppContext.getInstance().getAccountManager().setSaveFlowSwitch(r.data.saveflowswitch);
        } else {
            ToastUtils.showToast(ResourceUtils.getString(R.string.setting_fail));
        }
    }

    public final void onNewGameSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        AccountApiClient.getInstance(activity).setNewGamePushSwitch(UserSession.getUid(), UserSession.getCurrent().token, isChecked, SettingFragment::onNewGameSwitchResult);
    }

    /**
     * Uses the same success test as the other callbacks; a failure shows the fail toast and writes
     * nothing.
     */
    public static void onNewGameSwitchResult(
            ApiResponse<FlowSwitchItem> r, Throwable t) {
        if (t == null && r.isSuccess()) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.setting_success));
            AppContext.getInstance().getAccountManager().setNewGamePushSwitch(r.data.saveflowswitch);
        } else {
            ToastUtils.showToast(ResourceUtils.getString(R.string.setting_fail));
        }
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(ResourceUtils.getString(R.string.setting));
    }

    /**
     * Starts ApplyPermissionActivity with a MODE extra of 0 and the AirControlOneKey flag set to
     * true.
     */
    public final void openAirControl(View v) {
        Intent intent = new Intent(getContext(), ApplyPermissionActivity.class);
        intent.putExtra("MODE", 0);
        intent.putExtra("AirControlOneKey", true);
        ActivityUtils.startActivity(intent);
    }

    /**
     * The row wired to this handler is visible only in debug builds.
     */
    public final void showAirControlDialog(View v) {
        DialogHelper.showAirControlTips(activity);
    }

    /**
     * Opens PrivateFragment with only a title. The two entries below also pass a url, which
     * LDWebViewFragment receives together with the title.
     */
    public final void openPrivacy(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "隐私设置");
        startFragment(PrivateFragment.class, bundle, null);
    }

    public final void openInfoCollectionList(View v) {
        Bundle bundle = new Bundle();
        // The url is fetched from AppUrls at click time rather than when the screen is built.
        bundle.putString("url", AppUrls.getPersonalInfoUrl());
        bundle.putString("title", "个人信息收集清单");
        startFragment(LDWebViewFragment.class, bundle, null);
    }

    public final void openThirdPartySdkList(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("url", AppUrls.getThirdPartySharingUrl());
        bundle.putString("title", "第三方SDK共享清单");
        startFragment(LDWebViewFragment.class, bundle, null);
    }
}
