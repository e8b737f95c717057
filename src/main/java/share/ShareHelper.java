package share;

import android.app.Activity;

import app.api.ApiClient;
import app.api.ApiObserver;
import com.ld.sdk.account.api.result.ApiResponse;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.lxj.xpopup.core.BasePopupView;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.view.dialog.DialogHelper;

import rx.RxSchedulers;

/**
 * Shares a cloud phone with another account: asks for the account and has the cloud record it.
 */
public final class ShareHelper {
    private ShareHelper() {
    }

    public static void share(Activity activity, Player player) {
        DialogHelper.showInputDialog(activity, activity.getString(R.string.share_to_friend),
                activity.getString(R.string.home_share_to_account, player.disPlayName()),
                activity.getString(R.string.input_account), activity.getString(R.string.cancel), activity.getString(R.string.sure),
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onInputConfirm(BasePopupView popupView, String account) {
                        if (account.trim().isEmpty()) {
                            ToastUtils.show(activity.getString(R.string.input_account));
                            return;
                        }
                        popupView.dismiss();
                        ApiClient.getInstance().updateShareDevice(account.trim(), player.link.deviceMac, player.playerIndex,
                                player.playerName, 1, 0).compose(RxSchedulers.applySchedulers())
                                .subscribe(new ApiObserver<ApiResponse>() {
                                    @Override
                                    public void onNext(ApiResponse response) {
                                        ToastUtils.show(response.isSuccess() ? activity.getString(R.string.share_success) : response.message);
                                    }
                                });
                    }
                });
    }
}
