package velvalin;

import android.content.Intent;
import android.os.Bundle;

import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.entity.UserMedalResInfo;
import com.ld.projectcore.entity.UserMedalResQuestionInfo;
import com.ld.projectcore.entity.UserMedalResStudyInfo;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.prinono.cloud.view.preview.guide.PCQuickGuideLearnActivity;
import com.ld.sdk.account.api.result.ApiResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.ApiClient;
import app.api.ApiObserver;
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

    /** Opens the PC tutorial (PCQuickGuideLearnActivity) with the questions of its exam. */
    public void gotoVelvaLin(LDActivity activity) {
        ApiClient.getInstance().getExamList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ApiResponse<List<UserMedalResQuestionInfo>>>() {
                    @Override
                    public void onNext(ApiResponse<List<UserMedalResQuestionInfo>> response) {
                        Bundle arguments = new Bundle();
                        arguments.putSerializable("examQuestions", new ArrayList<>(response.isSuccess() && response.data != null
                                ? response.data : new ArrayList<>()));
                        activity.startActivity(new Intent(activity, PCQuickGuideLearnActivity.class)
                                .putExtra(LDActivity.EXTRA_ARGUMENTS, arguments));
                    }
                });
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
