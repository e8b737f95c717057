/*
 * Handles a risk-check response. On success it records the returned risk for the device in
 * AudioPairStateStore, then passes the whole response data to RiskListener.onSuccess. Otherwise
 * onError gets the response message, or the default message when that message is null.
 */
package app.teldero;

import org.jetbrains.annotations.NotNull;

import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.aircontrol.bean.TeldeRoRiskBean;

import functions.ResultConsumer;

/**
 * 音频镜像风险检测成功回调，更新本地风险状态并通知监听器
 */
public final class TeldeRoRiskConsumer<T> implements ResultConsumer<ApiResponse<TeldeRoRiskBean>> {

    private final String csourceid;
    private final TeldeRoRepository.RiskListener listener;

    public TeldeRoRiskConsumer(String csourceid, TeldeRoRepository.RiskListener listener) {
        this.csourceid = csourceid;
        this.listener = listener;
    }

    @Override
    public void accept(@NotNull ApiResponse<TeldeRoRiskBean> response) {
        if (response.isSuccess()) {
            // The risk is stored before the listener runs, so a listener that starts another check
            // for this device already sees the new value. A stored risk below 100 makes later
            // checks skip the request.
            AudioPairStateStore.INSTANCE.setPairState(csourceid, response.data.getRisk());
            listener.onSuccess(response.data);
        } else {
            String message = response.message == null ? TeldeRoRepository.DEFAULT_ERROR_MESSAGE : response.message;
            listener.onError(message);
        }
    }
}
