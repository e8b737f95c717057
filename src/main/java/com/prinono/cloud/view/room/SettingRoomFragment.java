/*
 * Shows the operation settings of the current room: a switch backed by the room's m2Set value and
 * a row for the room's authorization mode. onViewCreated looks up the current room through the
 * player controller and closes the host activity if there is none. It then sets the switch,
 * renders the auth texts and attaches the listeners. Each change is sent to the server, and the
 * local Room field is written only after a successful response arrives on the main thread. The
 * switch goes straight to the server, while the mode row opens a selection popup; choosing any
 * mode other than 1 first asks for confirmation.
 */
package com.prinono.cloud.view.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.ApiClient;
import app.api.ApiObserver;
import app.util.ResourceUtils;

import com.ld.playstream.R;
import com.ld.playstream.databinding.FragmentSettingRoomBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.prinono.cloud.view.dialog.DialogRoomModeSelectView;

import cloud.alvanex.CloudLog;

import app.AppContext;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import room.Room;
import room.RoomController;

public class SettingRoomFragment extends LDFragment<FragmentSettingRoomBinding> {
    /**
     * Set in onViewCreated and read by every listener and callback below, so it must not be null
     * by the time they run.
     */
    public Room room;

    /**
     * Holds the most recent mode popup so that later clicks and the request callbacks can dismiss
     * it.
     */
    public DialogRoomModeSelectView modePopup;

    /**
     * Prefix for the CloudLog entries written from the response callbacks.
     */
    public static final String TAG = "Room--SettingRoomFragment:";

    @Override
    public FragmentSettingRoomBinding onCreateViewBinding(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container) {
        return FragmentSettingRoomBinding.inflate(inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing controller or room finishes the activity and returns early, so the rest of the
        // method and updateAuthUi never see a null room.
        RoomController roomController = AppContext.getInstance().getDeviceManager().getPlayerController();
        if (roomController == null) {
            activity.finish();
            return;
        }
        room = roomController.getCurrentRoom();
        if (room == null) {
            activity.finish();
            return;
        }
        // The checked state is set before the change listener is attached, so this initial sync
        // does not send a request.
        if (room.m2Set == 1)
            binding.modeSwitch.setChecked(true);
        else
            binding.modeSwitch.setChecked(false);
        updateAuthUi();
        binding.modeRow.setOnClickListener(new ModeClickListener(this));
        binding.modeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checked state is sent as 1 or 0 under the key "m2_set". room.m2Set changes
                // only on success, so a failed request leaves the stored value and the visible
                // switch out of step.
                ApiClient.getInstance().updateRoomOptype(room.getId(), "m2_set", isChecked ? 1 : 0).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<ApiResponse>() {
                    @Override
                    public void onNext(@NonNull ApiResponse apiResponse) {
                        super.onNext(apiResponse);
                        CloudLog.infoFormatted(TAG, "setRoomModel onNext " + apiResponse.isSuccess());
                        if (apiResponse.isSuccess()) {
                            room.m2Set = isChecked ? 1 : 0;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(ResourceUtils.getString(R.string.room_operate_manage));
        // The back button finishes the whole host activity instead of popping this fragment.
        toolbar.getBackButton().setOnClickListener(v -> getActivity().finish());
    }

    /**
     * Renders the auth section from room.authModel: 2 shows the manual texts and makes manualTips
     * visible, and any other value shows the free texts and hides manualTips. It runs once on
     * creation and again after each successful mode change.
     */
    public final void updateAuthUi() {
        if (room.authModel == 2) {
            binding.authTitle.setText(R.string.room_auth_manual);
            binding.authTips.setText(ResourceUtils.getString(R.string.room_auth_manual_tips));
            binding.manualTips.setVisibility(View.VISIBLE);
        } else {
            binding.authTitle.setText(R.string.room_auth_free);
            binding.authTips.setText(ResourceUtils.getString(R.string.room_auth_free_tips));
            binding.manualTips.setVisibility(View.GONE);
        }
    }

    /**
     * A static nested class, so the fragment is reached only through the explicit owner reference.
     */
    private static class ModeClickListener implements View.OnClickListener {

        final SettingRoomFragment owner;

        ModeClickListener(SettingRoomFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            // Any earlier popup gets dismiss() before modePopup is replaced by the new one.
            if (owner.modePopup != null) {
                owner.modePopup.dismiss();
            }
            // The current authModel is handed to the popup, and the chosen model comes back
            // through the lambda. The returned popup replaces modePopup so that the dismiss calls
            // below reach it.
            owner.modePopup = DialogHelper.showRoomModeSelect(owner.activity, owner.room.authModel,
                    model -> {
                        // Model 1 is applied right away; every other choice goes through a
                        // confirmation dialog before any request is made.
                        if (model == 1) {
                            ApiClient.getInstance().updateRoomAuth(owner.room.getId(), "model", 1)
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<ApiResponse>() {
                                        @Override
                                        public void onNext(@NonNull ApiResponse apiResponse) {
                                            super.onNext(apiResponse);
                                            CloudLog.infoFormatted(TAG, "setRoomModel onNext " + apiResponse.isSuccess());
                                            if (apiResponse.isSuccess()) {
                                                owner.room.authModel = 1;
                                                owner.updateAuthUi();
                                            }
                                        }
                                    });
                            // dismiss() is called right after the request is sent, without waiting for
                            // the response.
                            if (owner.modePopup != null) {
                                owner.modePopup.dismiss();
                            }
                        } else {
                            //  开启手动授权模式
                            String versionLimitTips = "<font color='#F53F3F'>" + ResourceUtils.getString(R.string.room_operate_version, "1.2.37") + "</font>";
                            // Cancel only calls dismiss(); no request is sent and authModel is
                            // unchanged.
                            DialogHelper.DialogCallback confirmCallback = new DialogHelper.DialogCallback() {
                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    if (owner.modePopup != null)
                                        owner.modePopup.dismiss();
                                }

                                @Override
                                public void onConfirm() {
                                    super.onConfirm();
                                    // Confirming sends model 2; as with model 1, the popup is
                                    // dismissed without waiting for the response.
                                    ApiClient.getInstance().updateRoomAuth(owner.room.getId(), "model", 2)
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<ApiResponse>() {
                                                @Override
                                                public void onNext(@NonNull ApiResponse apiResponse) {
                                                    super.onNext(apiResponse);
                                                    // This callback logs the response message rather
                                                    // than the success flag.
                                                    CloudLog.infoFormatted(TAG, "cutRoomSet onNext " + apiResponse.message);
                                                    if (apiResponse.isSuccess()) {
                                                        owner.room.authModel = 2;
                                                        owner.updateAuthUi();
                                                    }
                                                }
                                            });
                                    if (owner.modePopup != null)
                                        owner.modePopup.dismiss();
                                }
                            };
                            // Both the cancel and the confirm path dismiss the mode popup, so the
                            // popup closes whichever button is pressed.
                            DialogHelper.showConfirmDialog(owner.activity, ResourceUtils.getString(R.string.open_auth_manual_title)
                                    , versionLimitTips, "", ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.sure),
                                    false, true, true, confirmCallback);
                        }
                    });
        }
    }
}
