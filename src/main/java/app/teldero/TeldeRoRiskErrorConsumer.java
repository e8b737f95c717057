/*
 * Handles a failed risk request. It prints the stack trace and sends the throwable's message, or
 * the default message, to RiskListener.onError. Because the stored state is left untouched, the
 * next check for this device sends the request again.
 */
package app.teldero;

import org.jetbrains.annotations.NotNull;

import functions.ResultConsumer;

/**
 * 音频镜像风险检测异常回调，打印堆栈并通知监听器
 */
public final class TeldeRoRiskErrorConsumer<T> implements ResultConsumer<Throwable> {

    private final TeldeRoRepository.RiskListener listener;

    public TeldeRoRiskErrorConsumer(TeldeRoRepository.RiskListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(@NotNull Throwable throwable) {
        throwable.printStackTrace();
        String message = throwable.getMessage();
        if (message == null) {
            message = TeldeRoRepository.DEFAULT_ERROR_MESSAGE;
        }
        listener.onError(message);
    }
}
