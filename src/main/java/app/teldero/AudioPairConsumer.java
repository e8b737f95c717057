/*
 * Turns a pairing-permission API response into a PairListener call. A successful response passes
 * its boolean data to onSuccess. Any other response sends onError the response message, or the
 * repository's default message when that message is null.
 */
package app.teldero;

import org.jetbrains.annotations.NotNull;

import com.ld.sdk.account.api.result.ApiResponse;

import functions.ResultConsumer;

/**
 * 音频配对权限校验成功回调，通过监听器返回配对结果
 */
public final class AudioPairConsumer<T> implements ResultConsumer<ApiResponse<Boolean>> {

    private final TeldeRoRepository.PairListener listener;

    public AudioPairConsumer(TeldeRoRepository.PairListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(@NotNull ApiResponse<Boolean> response) {
        if (response.isSuccess()) {
            listener.onSuccess(response.data);
        } else {
            String message = response.message == null ? TeldeRoRepository.DEFAULT_ERROR_MESSAGE : response.message;
            listener.onError(message);
        }
    }
}
