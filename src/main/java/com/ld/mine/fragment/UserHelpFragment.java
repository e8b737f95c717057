/*
 * Builds the customer service screen: it shows the public group number and its image from the
 * server config, and routes the VIP group row by medal status. Users without the medal get a
 * confirm dialog whose HelpGuideListener sends them to the guide, while qualified users get the
 * number copied.
 */
package com.ld.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ImageLoader;
import app.util.ResourceUtils;

import com.ld.mine.R;
import com.ld.mine.databinding.UserHelpLayoutBinding;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.entity.UserMedalInfo;
import com.ld.projectcore.view.WJToolbar;
import com.prinono.cloud.core.AppConfig;
import com.prinono.cloud.view.dialog.DialogHelper;

import app.control.QqUtils;

import session.UserSession;

public class UserHelpFragment extends LDFragment<UserHelpLayoutBinding> {
    // 供同包内的回调类访问宿主 Activity
    public static LDActivity getLdActivity(UserHelpFragment fragment) {
        return fragment.activity;
    }

    @Override
    public UserHelpLayoutBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return UserHelpLayoutBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupContactInfo();
    }

    public void setupContactInfo() {
        // The text is the localized label followed directly by the qq value from
        // AppConfig.serverConfig, with no separator added here.
        getBinding().tvGroupNumber.setText(getString(R.string.player_communication_group) + AppConfig.serverConfig.qq);
        getBinding().tvQuestion.setText(R.string.questions_or_suggestions);
        getBinding().layoutContactService.setOnClickListener(this::joinQqGroup);
        ImageLoader.load(activity, getBinding().ivQqGroup, AppConfig.serverConfig.qqUrl);
        getBinding().layoutVipGroup.setOnClickListener(this::onCertificateClick);
    }

    /**
     * The public group row uses copyQqFallback, while a qualified user in onCertificateClick goes
     * through copyQq.
     */
    private void joinQqGroup(View v) {
        QqUtils.copyQqFallback(activity);
    }

    private void onCertificateClick(View v) {
        // Only a record whose status is 1 unlocks the VIP group. A missing record is treated like
        // any other status and shows the dialog instead.
        UserMedalInfo medalInfo = UserSession.getMedalInfo(10);
        if (medalInfo == null || medalInfo.status != 1) {
            //显示不能加qq群弹窗
            DialogHelper.showConfirmDialog(getActivity(), "您还未获得<font color='#FF6B00'>“效率大师”</font>官方认证", "完成挑战后，可加入专属VIP群",
                    ResourceUtils.getString(R.string.back), "去获得", new HelpGuideListener(this));
        } else {
            QqUtils.copyQq(activity);
        }
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(getString(R.string.customer_service));
    }
}
