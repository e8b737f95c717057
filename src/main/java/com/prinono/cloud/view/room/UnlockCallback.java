/*
 * Works like LockCallback, but for unlocking. A successful response shows an unlocked toast and
 * clears the locked flag on RoomActivity's current room. A failed response or an error shows the
 * unlock-failure toast and leaves the flag as it was.
 */
package com.prinono.cloud.view.room;

import androidx.annotation.NonNull;

import app.util.ToastUtils;

import com.ld.playstream.R;
import com.ld.sdk.account.api.result.ApiResponse;

import app.api.ApiObserver;

public class UnlockCallback extends ApiObserver<ApiResponse> {

    private final RoomActivity activity;

    public UnlockCallback(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(@NonNull ApiResponse response) {
        if (response.isSuccess()) {
            ToastUtils.show(activity.getString(R.string.room_unlocked));
            RoomActivity.roomOf(activity).setLocked(false);
        } else {
            ToastUtils.show(activity.getString(R.string.room_unlock_fail));
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        ToastUtils.show(activity.getString(R.string.room_unlock_fail));
    }
}
