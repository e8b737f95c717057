/*
 * Turns a token-refresh API response into a RefreshTokenListener call. On success it passes the
 * sign, aduseful and mirrorid from the response data to onSuccess. Otherwise onError gets the
 * response message, or the default message when that message is null.
 */
package app.teldero;

import org.jetbrains.annotations.NotNull;

import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.aircontrol.bean.RefreshTeldeRoTokenBean;

import functions.ResultConsumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * 刷新 token 成功回调
 */
public final class RefreshTokenConsumer<T> implements ResultConsumer<ApiResponse<RefreshTeldeRoTokenBean>> {

    private final TeldeRoRepository.RefreshTokenListener listener;

    public RefreshTokenConsumer(TeldeRoRepository.RefreshTokenListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(@NotNull ApiResponse<RefreshTeldeRoTokenBean> response) {
        if (response.isSuccess()) {
            String sign = response.data.getSign();
            int aduseful = response.data.getAduseful();
            int mirrorid = response.data.getMirrorid();
            // Kotlin's checkNotNull throws if sign is null, so onSuccess is never reached with a
            // null sign.
            Intrinsics.checkNotNull(sign);
            listener.onSuccess(sign, aduseful, mirrorid);
        } else {
            String message = response.message == null ? TeldeRoRepository.DEFAULT_ERROR_MESSAGE : response.message;
            listener.onError(message);
        }
    }
}
