/*
 * Privacy settings screen with two rows. One opens the privacy policy in a web view fragment; the
 * other starts a two-dialog chain for revoking consent. showRevokeConsentDialog passes the chain
 * to DisagreeDialogCallback, which shows a final warning and hands on to ExitAppDialogCallback.
 * The session is cleared and the process ended only if the right button is confirmed in both
 * dialogs.
 */
package com.ld.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ResourceUtils;

import com.ld.mine.R;
import com.ld.mine.databinding.PriLayoutBinding;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.base.LDWebViewFragment;
import com.ld.projectcore.view.WJToolbar;
import com.prinono.cloud.view.dialog.DialogHelper;

import app.config.AppUrls;

public class PrivateFragment extends LDFragment<PriLayoutBinding> {
    // Gives the dialog callbacks access to the host activity.
    public static LDActivity getHostActivity(PrivateFragment fragment) {
        return fragment.activity;
    }

    private void openPrivacyPolicy(View view) {
        // LDWebViewFragment receives its heading and page address through the bundle keys title
        // and url.
        Bundle bundle = new Bundle();
        bundle.putString("title", "隐私政策");
        bundle.putString("url", AppUrls.getPrivacyPolicyUrl());
        startFragment(LDWebViewFragment.class, bundle, null);
    }

    private void showRevokeConsentDialog(View view) {
        // This first warning explains what revoking consent means. Its right (sure) button
        // continues to the next dialog, and its left (cancel) button runs only the base handler.
        DialogHelper.showTitleDialog(this.activity, "撤回同意", 
            "若你撤回对无界趣连隐私政策的同意， 我们将会停止收集你的个人信息， 并按照适用法律规定的期限内删除该应用所收集的个人信息。因为无界趣连所提供的基础服务需要收集必要的个人信息， 若你撤回同意， 则视为你不同意我们继续向你提供基于收集数据的基础服务，是否确认撤回同意？", 
            ResourceUtils.getString(R.string.cancel), 
            ResourceUtils.getString(R.string.sure), 
            new DisagreeDialogCallback(this));
    }

    public void initViews() {
        ((PriLayoutBinding) this.binding).privacyPolicy.title.setText("隐私政策");
        ((PriLayoutBinding) this.binding).userAgreement.title.setText("撤回同意隐私政策");
        ((PriLayoutBinding) this.binding).privacyPolicy.getRoot().setOnClickListener(view -> openPrivacyPolicy(view));
        ((PriLayoutBinding) this.binding).userAgreement.getRoot().setOnClickListener(view -> showRevokeConsentDialog(view));
    }

    @Override
    public PriLayoutBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        return PriLayoutBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        initViews();
    }

    @Override
    public void setupToolbar(WJToolbar wJToolbar) {
        super.setupToolbar(wJToolbar);
        wJToolbar.setTitle("隐私设置");
    }
}
