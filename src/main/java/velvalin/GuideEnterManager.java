package velvalin;

import android.os.Bundle;

import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.base.LDWebViewFragment;
import com.ld.projectcore.entity.UserMedalResInfo;
import com.ld.sdk.account.api.result.ApiResponse;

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
}
