/*
 * Reacts to the feedback-submission reply that follows a device log upload. On success it shows a
 * confirmation toast and marks that device's log as uploaded in DeviceSettings. An unsuccessful
 * response is ignored without any message.
 */
package com.prinono.cloud.view.room;

import androidx.annotation.NonNull;

import app.listener.DeviceSettings;
import app.api.ApiObserver;
import app.util.AppContextHolder;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.ld.sdk.account.api.result.ApiResponse;

public class FeedbackCallback extends ApiObserver<ApiResponse<Object>> {

    private final FeedbackUploadListener uploadListener;

    public FeedbackCallback(FeedbackUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onNext(@NonNull ApiResponse<Object> response) {
        // Runs only for delivered responses whose success flag is set.
        if (!response.isSuccess()) {
            return;
        }
        ToastUtils.show(AppContextHolder.context.getString(R.string.feedback_submitted));
        // The device id comes from the listener that started the submission, so the flag is set
        // for the player whose log was sent.
        DeviceSettings.setLogUploaded(uploadListener.player.deviceId, true);
    }
}
