/*
 * Rename screen that reuses the create-room layout. It reads the room id and current name from its
 * arguments, fills the name field, relabels the submit button, and on confirm sends a rename
 * request. ModifyRoomNameCallback handles the reply. Empty input is rejected with a toast before
 * any request is made.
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

public class ModifyRoomNameFragment extends LDFragment<FragmentCreateRoomBinding> {

    /**
     * Set from the "roomId" argument when the view is created and sent to the API as decimal text.
     */
    public long roomId;
    /**
     * Initial text for the field. The name that is submitted is read back from the field, not from
     * this field.
     */
    public String roomName;

    // Give the result callback access to the protected host activity.
    public static LDActivity activityOf(ModifyRoomNameFragment fragment) {
        return fragment.activity;
    }

    public static LDActivity hostActivityOf(ModifyRoomNameFragment fragment) {
        return fragment.activity;
    }

    @Override
    public FragmentCreateRoomBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentCreateRoomBinding.inflate(inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bundle.getLong returns 0 when "roomId" is absent, and the name falls back to an empty
        // string.
        roomId = getArguments().getLong("roomId");
        roomName = getArguments().getString("roomName", "");
        binding.etRoomName.setText(roomName);
        // The shared layout's button carries the create label, so it is replaced with the confirm
        // text.
        binding.btnSubmit.setText(R.string.sure);
        binding.btnSubmit.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(ResourceUtils.getString(R.string.modify_room_name));
        // Back closes the host activity without setting a result.
        toolbar.getBackButton().setOnClickListener(v -> {
            getActivity().finish();
        });
    }

    private void onConfirmClick(View v) {
        String name = binding.etRoomName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(ResourceUtils.getString(R.string.room_name_cannot_empty));
            return;
        }

        // roomId + "" gives the decimal string; for example, 42 becomes "42".
        ApiClient.getInstance()
                .renameRoom(roomId + "", name)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ModifyRoomNameCallback(this, name));
    }
}
