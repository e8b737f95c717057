package velvalin;

import android.os.Bundle;

import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.base.LDWebViewFragment;
import com.ld.projectcore.entity.UserMedalResInfo;
import com.ld.projectcore.entity.UserMedalResStudyInfo;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.ld.sdk.account.api.result.ApiResponse;

import java.util.Arrays;
import java.util.List;

import app.api.ApiClient;
import app.api.ApiObserver;
import app.config.AppUrls;
import app.util.Callbacks;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * The medal / PC guide entry. Holds the locale code of the medal question list in use.
 */
public class GuideEnterManager {
    private static final GuideEnterManager INSTANCE = new GuideEnterManager();

    public String url;

    public static GuideEnterManager getInstance() {
        return INSTANCE;
    }

    // mine: the medal list of the mine tab
    public void fetchMedalResInfos(Callbacks.Callback<List<UserMedalResInfo>> callback) {
        ApiClient.getInstance().getMedalResList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ApiResponse<List<UserMedalResInfo>>>() {
                    @Override
                    public void onNext(ApiResponse<List<UserMedalResInfo>> response) {
                        callback.invoke(response.isSuccess() ? response.data : null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.invoke(null);
                    }
                });
    }

    /** Opens the PC guide page (the Windows client and its medal challenge). */
    public void gotoVelvaLin(LDActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("url", AppUrls.getWinUrl());
        bundle.putString("title", "PC");
        activity.startFragment(LDWebViewFragment.class, bundle, null);
    }

    // keymap: the PC tutorial
    /** The tutorial's questions in the order they are asked: right button, the side menu, folders, the scroll bar, zoom. */
    public List<Integer> getQuestionIds() {
        return Arrays.asList(1, 6, 7, 10, 13, 14);
    }

    /** The medal the tutorial's exam earned. */
    public void showMedalAward(LDActivity activity) {
        DialogHelper.showMedalDialog(activity);
    }

    /** The tutorial's studies (its videos), or null when they could not be had. */
    public void fetchStudyInfos(Callbacks.Callback<List<UserMedalResStudyInfo>> callback) {
        ApiClient.getInstance().getStudyList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ApiResponse<List<UserMedalResStudyInfo>>>() {
                    @Override
                    public void onNext(ApiResponse<List<UserMedalResStudyInfo>> response) {
                        callback.invoke(response.isSuccess() ? response.data : null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.invoke(null);
                    }
                });
    }
}
