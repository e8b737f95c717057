/*
 * Turns an audio-verification API response into a VerifyListener call. On success it passes the
 * state taken from the response data to onSuccess. Otherwise onError gets the response message, or
 * the repository's default message when that message is null.
 */
package app.teldero;

import org.jetbrains.annotations.NotNull;

import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.aircontrol.bean.AudioVerifyBean;

import functions.ResultConsumer;

/**
 * 音频校验成功回调，封装业务状态
 */
public final class AudioVerifyConsumer<T> implements ResultConsumer<ApiResponse<AudioVerifyBean>> {

    private final TeldeRoRepository.VerifyListener listener;

    public AudioVerifyConsumer(TeldeRoRepository.VerifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(@NotNull ApiResponse<AudioVerifyBean> response) {
        if (response.isSuccess()) {
            listener.onSuccess(response.data.getState());
        } else {
            String message = response.message == null ? TeldeRoRepository.DEFAULT_ERROR_MESSAGE : response.message;
            listener.onError(message);
        }
    }
}
