/*
 * Handles the reply to a room rename sent from ModifyRoomNameFragment. On success it returns
 * RESULT_OK with the new name under the "roomName" extra and finishes the host activity. A failed
 * response or a transport error only shows a failure toast, so the user stays on the form.
 */
package com.prinono.cloud.view.room;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.api.ApiObserver;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.ld.sdk.account.api.result.ApiResponse;

public class ModifyRoomNameCallback extends ApiObserver<ApiResponse> {

    private final ModifyRoomNameFragment fragment;
    private final String roomName;

    public ModifyRoomNameCallback(ModifyRoomNameFragment fragment, String roomName) {
        this.fragment = fragment;
        this.roomName = roomName;
    }

    @Override
    public void onNext(@NonNull ApiResponse stringApiResponse) {
        if (stringApiResponse.isSuccess()) {
            ToastUtils.show(ResourceUtils.getString(R.string.modify_success));
            Intent intent = new Intent();
            // Uses the same extra key as CreateRoomCallback, so a caller reads the name from
            // either result the same way.
            intent.putExtra("roomName", roomName);
            ModifyRoomNameFragment.activityOf(fragment).setResult(Activity.RESULT_OK, intent);
            ModifyRoomNameFragment.hostActivityOf(fragment).finish();
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.modify_fail));
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        ToastUtils.show(ResourceUtils.getString(R.string.modify_fail));
    }
}
