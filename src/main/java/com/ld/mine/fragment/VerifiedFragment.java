/*
 * Collects a name and ID card number, checks them locally, and submits them for real-name
 * verification. The server's answer decides what happens next: the success page opens, a busy
 * notice shows, or a failure toast appears. On success, the account manager's real-name status is
 * set to 1 and a real-name success event is posted. The success page is started with a result
 * callback that sets RESULT_OK on the host activity and finishes it. A static helper separately
 * fetches the setting map, stores the isrealname value, and then calls back.
 */
package com.ld.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.AppContext;
import rx.RxSchedulers;
import app.util.Callbacks;
import app.util.KeyboardHelper;
import app.util.ResourceUtils;
import app.util.ToastUtils;
import app.verify.IdCardValidator;

import com.ld.mine.R;
import com.ld.mine.databinding.VerifiedLayoutBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;
import com.ld.sdk.account.api.result.ApiResponse;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfPhone2PhoneEvent;

import java.util.Map;

import app.api.ApiClient;
import app.api.ApiObserver;

/**
 * 实名认证
 */
public class VerifiedFragment extends LDFragment<VerifiedLayoutBinding> {
    @Override
    public VerifiedLayoutBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return VerifiedLayoutBinding.inflate(inflater,parent,false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Validation runs in order: empty name, empty ID number, then format. The first failing
        // check shows its toast and returns, so no request is sent.
        binding.btnSubmit.setOnClickListener(view1 -> {
            String name = binding.etName.getText().toString();
            String idCard = binding.etIdCard.getText().toString();
            if (TextUtils.isEmpty(name)){
                ToastUtils.show("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(idCard)){
                ToastUtils.show("请输入身份证号码");
                return;
            }

            // The number is rejected only when all three validators refuse it; passing any single
            // one is enough to proceed.
            if (!IdCardValidator.isIdCard(idCard) && !IdCardValidator.isLegacyIdCard(idCard) && !IdCardValidator.isIdCardStrict(idCard)){
                ToastUtils.show("输入的身份证号码不符合规范");
                return;
            }
            // Sends the ID number first and the name second. The response data maps the key
            // authstatus to an integer result code.
            ApiClient.getInstance().verifyIdCard(idCard, name)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiObserver<ApiResponse<Map<String, Integer>>>() {
                @Override
                public void onNext(@NonNull ApiResponse<Map<String, Integer>> apiResponse) {
                    super.onNext(apiResponse);
                    if (apiResponse.isSuccess()){
                        // The integer under authstatus is unboxed and compared below. For example,
                        // a value of 3 falls through to the final else and shows the failure
                        // toast.
                        int result = apiResponse.data.get("authstatus");
                        /*
                          1  认证成功
                          2  官方核验繁忙,请稍后重新提交
                          其他  认证失败
                        * */
                        if (result==1){
                            ToastUtils.show("身份信息认证成功");
                            // The success page is opened before the status and event updates
                            // below. Its callback closes this activity with RESULT_OK when the
                            // success page delivers its result.
                            startFragment(VerifiedSuccessFragment.class, null, (resultCode, data) -> {
                                finishWithResultOk(resultCode,data);
                            });
                            AppContext.getInstance().getAccountManager().setRealNameStatus(1);
                            EventDefineOfPhone2PhoneEvent.onRealNameSuccess().post(null);
                            KeyboardHelper.hideKeyboard(activity);
                        }else if (result==2){
                            // The busy message is shown through the activity's loading indicator.
                            // The real-name status is left unchanged.
                            activity.showLoading("官方核验系统繁忙\n请稍后重新提交");
                        }else{
                            ToastUtils.show("身份信息认证失败");
                        }
                    }else{
                        // A non-success response first shows the server message. Code 7 then
                        // follows the same path as a successful check: it sets status 1, opens the
                        // success page, posts the event and hides the keyboard.
                        ToastUtils.show(apiResponse.message);
                        if (apiResponse.code==7){
                            AppContext.getInstance().getAccountManager().setRealNameStatus(1);
                            startFragment(VerifiedSuccessFragment.class, null, (resultCode, data) -> {
                                finishWithResultRetry(resultCode,data);
                            });
                            EventDefineOfPhone2PhoneEvent.onRealNameSuccess().post(null);
                            KeyboardHelper.hideKeyboard(activity);
                        }
                    }
                }
                @Override
                public void onError(@NonNull Throwable e) {
                    super.onError(e);
                    // Stream errors only show a generic network toast; the status and the current
                    // page stay as they are.
                    ToastUtils.show(ResourceUtils.getString(R.string.network_error_oh));
                }

                // Both finishing helpers ignore their arguments and set RESULT_OK without a data
                // Intent.
                private void finishWithResultOk(int resultCode, @Nullable Intent data) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }

                private void finishWithResultRetry(int resultCode, @Nullable Intent data) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            });
        });

    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle("实名认证");
    }

    /**
     * 查询并保存实名认证状态，结束后回调
     */
    public static void checkRealNameStatus(Callbacks.Callback<Boolean> callback){
        // Reads the isrealname entry from the setting map. It is stored only when it arrives as an
        // Integer; otherwise the previous status is kept.
        ApiClient.getInstance().getSettingMap().compose(RxSchedulers.applySchedulers()).subscribe(new ApiObserver<ApiResponse<Map<String, Object>>>() {
            @Override
            public void onNext(@NonNull ApiResponse<Map<String, Object>> apiResponse) {
                super.onNext(apiResponse);
                if (apiResponse.isSuccess()){
                    Object status = apiResponse.data.get("isrealname");
                    if (status instanceof Integer){
                        int realNameStatus = (int) status;
                        AppContext.getInstance().getAccountManager().setRealNameStatus(realNameStatus);
                    }
                }
                // The callback receives true whether or not the response succeeded, and also after
                // an error, so callers learn only that the query finished.
                callback.invoke(true);
            }
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                ToastUtils.show(ResourceUtils.getString(R.string.network_error_oh));
                callback.invoke(true);
            }
        });
    }
}
