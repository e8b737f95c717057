/*
 * Handles a failed audio-verification request. It prints the stack trace, then sends the
 * throwable's message to VerifyListener.onError, using the repository's default message when the
 * throwable has none.
 */
package app.teldero;

import org.jetbrains.annotations.NotNull;

import functions.ResultConsumer;

/**
 * 音频校验异常回调
 */
public final class AudioVerifyErrorConsumer<T> implements ResultConsumer<Throwable> {

    private final TeldeRoRepository.VerifyListener listener;

    public AudioVerifyErrorConsumer(TeldeRoRepository.VerifyListener listener) {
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
