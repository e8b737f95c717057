/*
 * Links a finished log upload to the feedback API. When LogManager reports success, the returned
 * string is submitted as feedback along with a fixed label and the signed-in user's phone.
 * FeedbackCallback handles the reply. A failed upload triggers nothing.
 */
package com.prinono.cloud.view.room;

import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.core.log.LogManager;

import app.api.ApiClient;
import rx.RxSchedulers;
import session.UserSession;

public class FeedbackUploadListener implements LogManager.LogUploadListener {

    private final RoomActivity activity;
    /**
     * Public so FeedbackCallback can read this player's device id.
     */
    public final Player player;

    public FeedbackUploadListener(RoomActivity activity, Player player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public void onSuccess(String s) {
        // Concatenating an empty string turns the phone value into text whatever its type; a null
        // reference becomes the text "null".
        ApiClient.getInstance()
                .submitFeedback(
                        s,
                        false,
                        "主动上传",
                        "",
                        UserSession.getUserInfo().phone + ""
                    ).compose(RxSchedulers.ioToMain())
                .subscribe(new FeedbackCallback(this));
    }

    @Override
    public void onFailure(LogManager.LogUploadException e) {

    }
}
