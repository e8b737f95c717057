/*
 * Screen where the user types a room name to create a room. The submit button calls onCreateClick,
 * which rejects empty input with a toast. Otherwise it calls the create-room API on an IO thread,
 * and CreateRoomCallback receives the reply on the main thread. The static accessors let that
 * callback set the result on the host activity and finish it.
 */
package com.prinono.cloud.view.room;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.ApiClient;
import rx.RxSchedulers;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.ld.playstream.databinding.FragmentCreateRoomBinding;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;

public class CreateRoomFragment extends LDFragment<FragmentCreateRoomBinding> {

    // Give the result callback access to the protected host activity.
    public static LDActivity activityOf(CreateRoomFragment fragment) {
        return fragment.activity;
    }

    /**
     * Returns the same activity field as activityOf; the callback uses this one to call finish().
     */
    public static LDActivity hostActivityOf(CreateRoomFragment fragment) {
        return fragment.activity;
    }

    @Override
    public FragmentCreateRoomBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentCreateRoomBinding.inflate(inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding exists once the view is created, so the submit listener is attached here.
        binding.btnSubmit.setOnClickListener(this::onCreateClick);
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(ResourceUtils.getString(R.string.create_room));
        // Back closes the whole host activity without setting a result, so the caller gets
        // Android's default cancelled result.
        toolbar.getBackButton().setOnClickListener(v -> {
            getActivity().finish();
        });
    }

    public final void onCreateClick(View v) {
        String roomName = binding.etRoomName.getText().toString();
        // TextUtils.isEmpty rejects only a zero-length string, so a name made only of spaces, such
        // as "   ", is still sent.
        if (TextUtils.isEmpty(roomName)) {
            ToastUtils.show(ResourceUtils.getString(R.string.room_name_cannot_empty));
            return;
        }
        ApiClient.getInstance().createRoom(roomName)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new CreateRoomCallback(this, roomName));
    }
}
