package com.prinono.cloud.core.aircontrol;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.aircontrol.AirControlManager;

import app.api.ApiClient;

import com.blankj.utilcode.util.Utils;
import com.ld.sdk.account.api.result.ApiResponse;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfPublishStream;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import cloud.alvanex.CloudLog;

import io.reactivex.rxjava3.functions.Consumer;

import org.jetbrains.annotations.NotNull;

import reactive.RetryWithDelay;

import app.AppContext;

import app.screencapture.AudioRouteHelper;

import session.UserSession;

@Metadata(d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\u0018\0 \u000e2\u00020\u0001:\u0001\u000eB\u0007\u00a2\u0006\u0004\b\u0002\u0010\u0003J\u0018\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\tH\u0016J\u0018\u0010\n\u001a\u00020\u00052\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\fH\u0003\u00a8\u0006\u000f", d2 = {"Lcom/prinono/cloud/core/aircontrol/AdbReceiver;",
        "Landroid/content/BroadcastReceiver;", "<init>", "()V", "onReceive", "", "context", "Landroid/content/Context;",
        "intent", "Landroid/content/Intent;", "reportDeviceSerialNo", "serialNo", "", "pcDevicesId", "Companion",
        "playStream_release"}, k = 1, mv = {2, 3, 0}, xi = 48)
public final class AdbReceiver extends BroadcastReceiver {

    private static final class ReportCallback<T> implements Consumer<Object> {
        final private String pcDevicesId;
        final private String serialNo;

        ReportCallback(String serialno, String pcDevicesId) {
            this.serialNo = serialno;
            this.pcDevicesId = pcDevicesId;
        }

        public final void handleResponse(ApiResponse response) {
            CloudLog.infoFormatted("AIR_CONTROL   ",
                    "reportDeviceSerialNo(),serialNo = "
                            + serialNo
                            + " , pcDevicesId = "
                            + pcDevicesId);

            if (response.isSuccess()) {
                AirControlManager airControlManager = AppContext.getInstance().getAirControlManager();
                if (airControlManager != null) {
                    airControlManager.disconnectDevice(pcDevicesId);
                }
                EventDefineOfPublishStream.adbRateAllowUsbDebug().post("true");

            }
        }

        @Override
        public void accept(Object o) {
            handleResponse((ApiResponse) o);
        }
    }

    @NotNull
    public static String deviceSerialNo = "";

    public static final String readDeviceSerialNo() {
        return deviceSerialNo;
    }

    public static final void writeDeviceSerialNo(String value) {
        deviceSerialNo = value;
    }

    @SuppressLint("CheckResult")
    public final void reportDeviceSerialNo(String serialNo, String pcDevicesId) {
        ApiClient.getInstance()
                .getDeviceBySerial(serialNo)
                .retryWhen(new RetryWithDelay(10, 200, 50, 2000, null))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportCallback<>(serialNo, pcDevicesId),
                        throwable -> CloudLog.infoFormatted("AIR_CONTROL   ",
                                "reportDeviceSerialNo() error = " + throwable.getMessage()));
    }

    @Override
    public void onReceive(@NotNull Context context, @NotNull Intent intent) {

        String phoneDevicesId = intent.getStringExtra("phoneDevicesId");
        String serialNo = intent.getStringExtra("serialno");
        String pcDevicesId = intent.getStringExtra("pcDevicesId");
        String stopCapture = intent.getStringExtra("stopCapture");


        CloudLog.infoFormatted("AIR_CONTROL   ",
                "AdbOnReceive(),serialNo = "
                        + serialNo
                        + " , pcDevicesId = "
                        + pcDevicesId
                        + " , phoneDevicesId = "
                        + phoneDevicesId
                        + " , stopCapture = "
                        + stopCapture);

        if (phoneDevicesId != null && serialNo != null && pcDevicesId != null) {

            if (phoneDevicesId.equals(String.valueOf(UserSession.getDeviceId()))) {
                deviceSerialNo = serialNo;

                reportDeviceSerialNo(serialNo, pcDevicesId);

            }
        } else if (phoneDevicesId != null && stopCapture != null) {
            if (phoneDevicesId.equals(String.valueOf(UserSession.getDeviceId())) && stopCapture.equals("true")) {
                CloudLog.print("killScreenCaptureService");

                AudioRouteHelper helper = AudioRouteHelper.INSTANCE;
                Application application = Utils.getApp();
                helper.stopCapture(application);
            }

        }
    }

    @NotNull
    public static final Companion companion = new Companion(null);
    public AdbReceiver() {
    }

    public final static class Companion {
        public Companion() {
        }

        @NotNull
        public final String getDeviceSerialNo() {
            return AdbReceiver.readDeviceSerialNo();
        }

        public final void setDeviceSerialNo(@NotNull String value) {
            AdbReceiver.writeDeviceSerialNo(value);
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
