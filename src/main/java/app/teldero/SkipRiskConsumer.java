/*
 * Turns a skip-risk API response into a SkipRiskListener call. On success the flag from the
 * response data goes to onSuccess. Otherwise onError gets the response message, or the
 * repository's default message when that message is null.
 */
package app.teldero;

import org.jetbrains.annotations.NotNull;

import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.aircontrol.bean.SkipAudioRiskBean;

import functions.ResultConsumer;

/**
 * 跳过风险检测成功回调，传递 flag 给监听器
 */
public final class SkipRiskConsumer<T> implements ResultConsumer<ApiResponse<SkipAudioRiskBean>> {

    private final TeldeRoRepository.SkipRiskListener listener;

    public SkipRiskConsumer(TeldeRoRepository.SkipRiskListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(@NotNull ApiResponse<SkipAudioRiskBean> response) {
        if (response.isSuccess()) {
            listener.onSuccess(response.data.getFlag());
        } else {
            String message = response.message == null ? TeldeRoRepository.DEFAULT_ERROR_MESSAGE : response.message;
            listener.onError(message);
        }
    }
}
