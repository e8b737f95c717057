/*
 * Shows the verified name and ID card number. When the view is created, it fetches the setting map
 * and writes the rrealname and rcardid entries into the two text views. The toolbar's back button
 * finishes the host activity.
 */
package com.ld.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rx.RxSchedulers;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.ld.mine.R;
import com.ld.mine.databinding.VerifiedSuccessLayoutBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;
import com.ld.sdk.account.api.result.ApiResponse;

import java.util.Map;

import app.api.ApiClient;
import app.api.ApiObserver;

/**
 * 实名认证成功，显示已认证的信息
 */
public class VerifiedSuccessFragment extends LDFragment<VerifiedSuccessLayoutBinding> {
    @Override
    public VerifiedSuccessLayoutBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return VerifiedSuccessLayoutBinding.inflate(inflater,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ApiClient.getInstance().getSettingMap().compose(RxSchedulers.applySchedulers()).subscribe(new ApiObserver<ApiResponse<Map<String, Object>>>() {
            @Override
            public void onNext(@NonNull ApiResponse<Map<String, Object>> apiResponse) {
                super.onNext(apiResponse);
                // The activity and binding checks cover a response that arrives after the view is
                // gone. Each field is set only when its value is a String, so a missing or
                // non-text entry leaves that view with its layout text.
                if (apiResponse.isSuccess()&&activity!=null&&binding!=null){
                    Object rCardId = apiResponse.data.get("rcardid");
                    Object rRealname = apiResponse.data.get("rrealname");
                    if (rRealname instanceof String){
                        binding.tvName.setText((String) rRealname);
                    }
                    if (rCardId instanceof String){
                        binding.tvIdCard.setText((String) rCardId);
                    }
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // A failed request only shows a toast; the text views keep whatever the layout
                // provides.
                ToastUtils.show(ResourceUtils.getString(R.string.network_error_oh));
            }
        });
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle("实名认证");
        // Replaces the toolbar's own back handling and finishes the host activity directly.
        toolbar.getBackButton().setOnClickListener(v -> getActivity().finish());
    }
}
