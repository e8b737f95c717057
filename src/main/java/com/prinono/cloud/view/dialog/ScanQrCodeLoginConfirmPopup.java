/*
 * Full-screen popup that confirms or rejects a QR-code login request for the signed-in user. The
 * scanned text given to the constructor is parsed in onCreate, after initViews has bound the
 * views. The parsed qrcode then feeds three AccountApiClient calls, each sent with UserSession's
 * user id and token. The authorized flag is shared by onClick, onLoginResult and the dismiss
 * override. While it is false, any dismissal also sends a rejection, so it is set first wherever a
 * login was already answered.
 */
package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.AppContextHolder;
import app.util.ImageLoader;
import app.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ld.playstream.R;
import com.ld.sdk.account.api.result.ApiResponse;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfHomeEventBus;

import java.util.Map;

import session.UserSession;
import sdk.account.AccountApiClient;

/**
 * @Description: app登录授权设备
 */
public class ScanQrCodeLoginConfirmPopup extends FullScreenPopupView implements View.OnClickListener {
    /**
     * Response code that onLoginResult treats as a granted login; any other code only shows the
     * server message.
     */
    public static final int CODE_SUCCESS = 21;
    public String scanData;
    public ImageView gameIcon;
    public TextView gameName;
    public TextView loginButton;
    public String qrCode;
    public boolean authorized;

    /**
     * scanData is kept as given and parsed only in onCreate(), after the views exist.
     */
    public ScanQrCodeLoginConfirmPopup(@NonNull Context context, String scanData) {
        super(context);
        this.scanData = scanData;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.scan_qrcode_login_layout;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initViews();
        setData(scanData);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        Log.e("tag", "CustomFullScreenPopup onDismiss");
    }

    @Override
    public void onShow() {
        super.onShow();
        Log.e("tag", "CustomFullScreenPopup onShow");
    }

    @Override
    public void dismiss() {
        // Parse failures in setData also end here with authorized still false, so a rejection is
        // sent even then, and qrCode may still be null.
        if (!authorized) {
            cancelLogin();
        }
        super.dismiss();

    }

    private void initViews() {
        gameIcon = findViewById(R.id.game_icon);
        gameName = findViewById(R.id.game_name);
        loginButton = findViewById(R.id.auth_login);
        TextView cancelButton = findViewById(R.id.clear_auth_login);
        View closeButton = findViewById(R.id.close_img);
        loginButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear_auth_login || v.getId() == R.id.close_img) {
            this.cancelLogin();
            // Set after cancelLogin so that the dismiss() override below does not call cancelLogin
            // again.
            this.authorized = true;
            dismiss();
        } else if (v.getId() == R.id.auth_login) {
            confirmLogin();
            // Set as soon as the request is sent, not when it succeeds, so closing the popup
            // afterwards no longer rejects the login.
            this.authorized = true;
        }
    }

    public void setData(String data) {
        try {
            // Drops everything before the marker, and the next line removes every occurrence of
            // it. If the marker is absent, indexOf gives -1, substring throws, and the catch
            // reports failure. For example, "x?ldScanLogin={"qrcode":"q1","gameId":"12345"}"
            // leaves just the JSON object.
            data = data.substring(data.indexOf("ldScanLogin="));
            data = data.replace("ldScanLogin=", "");
            Gson gson = new GsonBuilder().create();
            Map<String, String> params = gson.fromJson(data, new TypeToken<Map<String, String>>() {
            }.getType());
            if (null != params) {
                qrCode = params.get("qrcode");
                // Sent before the gameId check, so it goes out for every parsed map whether or not
                // the popup then closes; its reply is discarded by ignoreResult.
                checkQrStatus();
                String gameId = params.get("gameId");
                // Only a gameId of exactly "12345" fills in the user's avatar and nickname; a
                // missing or different id, like a null map, shows the failure toast and closes.
                if (null != gameId && gameId.equals("12345")) {
                    gameIcon.setVisibility(GONE);
                    gameName.setText(R.string.bralavan_apply_to_use);
                    ImageView avatarImg = findViewById(R.id.avatar);
                    TextView name = findViewById(R.id.name);
                    ImageLoader.loadImageWithPlaceholder(getContext(), avatarImg, UserSession.getUserInfo().portrait, R.drawable.default_head_portrait);
                    name.setText(UserSession.getUserInfo().nikeName);
                } else {
                    ToastUtils.show(getContext().getString(R.string.recognition_fail));
                    dismiss();
                }
            } else {
                ToastUtils.show(getContext().getString(R.string.recognition_fail));
                dismiss();
            }
        } catch (Exception e) {
            ToastUtils.show(getContext().getString(R.string.recognition_fail));
            dismiss();
        }
    }


    public final void cancelLogin() {
        // Sends rejectQrLogin with the current user's id and token and the parsed qrCode. The
        // reply is shown through showCancelResult.
        AccountApiClient.getInstance(getContext()).rejectQrLogin(UserSession.getUserInfo().userId, UserSession.getUserInfo().token, qrCode, (
                response, error) -> showCancelResult(response, error));
    }

    /**
     * error is ignored. Only a non-null response's message is shown, and only when isShow() holds.
     */
    public final void showCancelResult(ApiResponse response, Throwable error) {
        if (isShow()) {
            if (null != response) {
                ToastUtils.show(response.message);
            }
        }
    }

    public final void checkQrStatus() {
        AccountApiClient.getInstance(getContext()).cancelQrLogin(UserSession.getUserInfo().userId, UserSession.getUserInfo().token, qrCode, (
                response, error) -> ignoreResult(response, error));
    }

    public static void ignoreResult(ApiResponse response, Throwable error) {
    }

    public final void confirmLogin() {
        // The button text doubles as an in-flight flag: while it reads as logging in, repeated
        // taps send nothing until onLoginResult resets it.
        if (loginButton.getText().toString().contains(AppContextHolder.context.getString(R.string.auth_to_logining))) {
            return;
        }
        loginButton.setText(R.string.auth_to_logining);
        AccountApiClient.getInstance(getContext()).confirmQrLogin(UserSession.getUserInfo().userId, UserSession.getUserInfo().token, qrCode, (
                response, error) -> onLoginResult(response, error));
    }

    public final void onLoginResult(ApiResponse response, Throwable error) {
        // Reset before any branch so the button can be tapped again after a failure or a
        // non-success code, where the popup stays open.
        loginButton.setText(R.string.auth_to_login);
        if (null == response) {
            // A null response, whatever the error, shows a generic send-failure toast and leaves
            // the popup open.
            ToastUtils.show(AppContextHolder.context.getString(R.string.send_fail));
        } else {
            if (response.code == CODE_SUCCESS) {
                authorized = true;
                // Posts 1 on the scanDeviceOnline event before dismissing; authorized is already
                // true, so this dismiss sends no rejection.
                EventDefineOfHomeEventBus.scanDeviceOnline().post(1);
                dismiss();
            }
            if (isShow()) {
                ToastUtils.show(response.message);
            }
        }
    }
}
