package app.report;

import android.annotation.SuppressLint;

import aircontrol.AirControlState;

import app.api.ApiClient;
import app.config.AppServiceProxy;

import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.AppConfig;
import com.prinono.cloud.core.aircontrol.bean.ClientPlayerInfo;

import com.blankj.utilcode.util.TimeUtils;

import cloud.alvanex.CloudLog;

import io.reactivex.rxjava3.disposables.Disposable;

import reactive.ApiObservable;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import functions.ResultConsumer;

import rx.RxSchedulers;

import kotlin.text.StringsKt;

/**
 * Periodically reports android and ios players, at most once per reporting interval for each
 * device.
 */
public final class Phone2PhoneRecordReporter {
    public final AirControlState state;

    public long serverTime;

    public long reportIntervalSeconds;

    /** When the current tick was due: the start time plus one interval per tick. */
    public long tickTime;

    public Disposable disposable;

    public Phone2PhoneRecordReporter(AirControlState state) {
        this.state = state;
        // Default interval is 300 seconds. start() replaces it with AppConfig.clog_gap when that
        // parses to a nonzero number.
        this.reportIntervalSeconds = 300L;
    }

    @SuppressLint("CheckResult")
    public final void start() {
        // With no players there is nothing to report, so no timer is started.
        if (state.getPlayers().isEmpty()) {
            return;
        }
        // A subscription that is still live means a timer is already running. Starting again would
        // report twice per tick.
        Disposable current = this.disposable;
        if (current != null) {
            if (!current.isDisposed()) {
                return;
            }
        }
        String clog_gap = AppConfig.clog_gap;
        Long total = StringsKt.toLongOrNull(clog_gap);
        if (total != null && total.longValue() != 0) {
            this.reportIntervalSeconds = total;
        }
        // The initial delay is 0, so the first tick fires at once and later ticks follow every
        // reportIntervalSeconds.
        final long startedAt = System.currentTimeMillis();
        this.disposable = ApiObservable.interval(0L, this.reportIntervalSeconds, TimeUnit.SECONDS).compose(RxSchedulers.ioToMain()).subscribe(new ResultConsumer() {
            public final void onTick(Phone2PhoneRecordReporter reporter, Long it) {
                reporter.tickTime = startedAt + it * reporter.reportIntervalSeconds * 1000;
                // fetch the server time again when it is not from today
                if (!TimeUtils.isToday(reporter.serverTime * 1000)) {
                    // serverTime is in seconds. While it is stale, this tick only fetches a new
                    // time, and ServerTimeHandler reports the players once the time arrives.
                    ApiClient.getInstance().getServerTime().compose(RxSchedulers.ioToMain()).subscribe(new ServerTimeHandler(reporter));
                } else {
                    Iterator<?> it2 = reporter.state.getPlayers().entrySet().iterator();
                    while (it2.hasNext()) {
                        reporter.reportPlayer((Map.Entry) it2.next());
                    }
                }
            }

            @Override
            public void accept(Object obj) {
                Long l1 = (Long) obj;
                onTick(Phone2PhoneRecordReporter.this, l1);
            }
        });
    }

    /**
     * After dispose, start() sees a disposed subscription and may subscribe again.
     */
    public final void stop() {
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
        CloudLog.infoFormatted("AIR_CONTROL   ", "stopReportPhone2PhoneRecord()");
    }

    @SuppressLint("CheckResult")
    public final void reportPlayer(Map.Entry<String, ClientPlayerInfo> entry) {
        final ClientPlayerInfo player = entry.getValue();
        if (!"android".equals(player.getClientType()) && !"ios".equals(player.getClientType())) {
            return;
        }
        // This holds the due time of the tick of the device's last successful report, written
        // below, so the next tick finds exactly one interval passed. With an interval of 300
        // seconds, a device reported 120000 ms before this tick is skipped.
        Long second = this.state.getUserJoinTimes().get(player.getDevicesId());
        if (second != null && this.tickTime - second < this.reportIntervalSeconds * 1000) {
            return;
        }
        ApiClient mApiClient = ApiClient.getInstance();
        String appKey = AppServiceProxy.INSTANCE.getAppKey();
        String clientType = player.getClientType();
        String ipPort = player.getIpPort();
        String uid = String.valueOf(player.getUid());
        String userName = player.getUserName();
        String devicesId = player.getDevicesId();
        String devicesName = player.getDevicesName();
        final long reportedAt = this.tickTime;
        mApiClient.reportOperateLog(appKey, clientType, ipPort, uid, userName, devicesId, devicesName, this.serverTime).compose(RxSchedulers.ioToMain()).subscribe(new ResultConsumer() {
            public final void accept(ApiResponse<String> it) {
                // This is recorded only on success, so a failed report is tried again on the next
                // tick.
                state.getUserJoinTimes().put(player.getDevicesId(), reportedAt);
                CloudLog.infoFormatted("AIR_CONTROL   ", "doReportPhone2PhoneRecord() = " + String.valueOf(player));
            }

            @Override
            public void accept(Object t) {
                accept((ApiResponse<String>) t);
            }
        });
    }
}
