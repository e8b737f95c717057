/*
 * Limits how long a user who is not paid may keep using a feature, measured in seconds against a
 * server-tracked total. The remaining allowance is the configured quota from AppConfig minus the
 * used seconds held in the session's time info. startFreeCountdown hands that remainder to
 * scheduleCountdown, whose timer reports usage, marks the limiter expired and invokes the
 * pay-dialog callback on the main thread. Each reportUsage call stamps lastTickMillis and posts an
 * increment through ApiClient; ControlTimeSync then writes the server's used-seconds back into the
 * session, so the remainder is recomputed from that total. isPaidUser short-circuits the start,
 * stop and report paths.
 */
package app.nortavia;

import com.blankj.utilcode.util.TimeUtils;

import android.annotation.SuppressLint;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.prinono.cloud.core.AppConfig;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.disposables.Disposable;

import app.api.ApiClient;

import rx.RxSchedulers;

import app.config.ServerMode;

import session.UserSession;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.entry.info.Phone2PhoneTime;

public final class FreeTimeLimiter {

    @Nullable
    public Disposable timerDisposable;
    /**
     * Stamped by every reportUsage call; zero means nothing has been reported yet, and
     * stopAndReport then skips reporting.
     */
    public long               lastTickMillis = 0L;
    public boolean expired;

    /**
     * Length of one reporting period in seconds. A remainder below it gets a single one-shot
     * timer; anything else gets a repeating interval of this length.
     */
    public final int                freeLimitSeconds = 120;
    @NotNull
    public final Function0<Unit>     onNeedShowPayDialog;

    public FreeTimeLimiter(@NotNull Function0<Unit> onNeedShowPayDialog) {
        Intrinsics.checkNotNullParameter(onNeedShowPayDialog, "onNeedShowPayDialog");
        this.onNeedShowPayDialog = onNeedShowPayDialog;
    }

    /**
     * The field is not cleared, so getTimerDisposable still returns the disposed instance
     * afterwards.
     */
    public final void cancelTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    public final boolean isExpired() {
        return expired;
    }

    /**
     * In login-only server mode, any logged-in user counts as paid; otherwise the user must be
     * both logged in and VIP.
     */
    public final boolean isPaidUser() {
        boolean phone2PhoneTime = ServerMode.isLoginOnlyMode();
        if ((phone2PhoneTime ? 1 : 0) != 0) {
            return UserSession.isLogin();
        }

        boolean isLogin = UserSession.isLogin();
        if ( !isLogin ) {
            return false;
        }

        return UserSession.isVip();
    }

    /**
     * Example: quota 300 and used 250 gives 50. The result goes negative once reported usage
     * exceeds the quota.
     */
    public final int getRemainingFreeSeconds() {
        int usedSeconds = UserSession.getTimeInfo().controlapp2apptime;
        return AppConfig.instance.getNoVipApp2appUse() - usedSeconds;
    }

    /**
     * A zero or negative remainder marks the limiter expired at once, without scheduling anything
     * or invoking the pay-dialog callback.
     */
    public final void startFreeCountdown() {
        if ( isPaidUser() ) {
            return;
        }

        int remaining = getRemainingFreeSeconds();
        if ( remaining > 0 ) {
            scheduleCountdown( remaining );
        } else {
            expired = true;
        }
    }

    /**
     * Disposing first keeps the timer from reporting after this call. Paid users report
     * nothing here.
     */
    public final void stopAndReport() {
        Disposable cm = timerDisposable;
        if (cm != null) {
            cm.dispose();
        }

        if (isPaidUser()) return;
        int remaining = getRemainingFreeSeconds();
        // Example: a last report 90,500 ms ago gives elapsed 90, because integer division drops
        // the partial second.
        if (remaining > 0 && lastTickMillis != 0L) {
            int elapsed = (int) ((TimeUtils.getNowMills() - lastTickMillis) / 1000);
            reportUsage(elapsed);
        }
    }

    /**
     * A zero increment adds no time but still stamps lastTickMillis and refreshes the session's
     * used-seconds from the response.
     */
    public final void onStart() {
        if (isPaidUser()) return;
        reportUsage(0);
    }

    @SuppressLint({"CheckResult"})
    public final void reportUsage(int incrementSeconds) {
        // The stamp is taken before the request is sent, so later elapsed times are measured from
        // the send, whatever the request's outcome.
        lastTickMillis = TimeUtils.getNowMills();

        // The returned Disposable is not kept, so cancelTimer and stopAndReport cannot cancel a
        // request already in flight.
        ApiClient.getInstance()
            .getPhoneTime(incrementSeconds)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(ControlTimeSync.instance);
    }

    /**
     * A single shared consumer for every limiter. It overwrites the session's used-seconds with
     * the server's value rather than adding to it.
     */
    public static final class ControlTimeSync implements Consumer<ApiResponse<Phone2PhoneTime>> {
        public static final ControlTimeSync instance = new ControlTimeSync();
        private ControlTimeSync() {
        }

        @Override
        public void accept(ApiResponse<Phone2PhoneTime> response) {
            this.accept2(response);
        }

        public final void accept2(@NotNull ApiResponse<Phone2PhoneTime> it) {
            Intrinsics.checkNotNullParameter(it, "it");
            UserSession.getTimeInfo().controlapp2apptime = it.data.getControlapp2apptime();
        }
    }

    /**
     * Example: 45 remaining gives one report of 45 after 45 s, then expiry and the dialog. 300
     * remaining gives a tick every 120 s, and each tick reports 120, sets expired and invokes the
     * dialog callback.
     */
    public final void scheduleCountdown(int remainingSeconds) {
        Disposable cm = timerDisposable;
        if ( cm != null ) {
            cm.dispose();
        }

        if ( remainingSeconds < freeLimitSeconds ) {
            timerDisposable = Observable.just("")
                .delay(remainingSeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new Consumer<String>() {
                    @Override
                    public void accept(String it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        reportUsageFor( FreeTimeLimiter.this, remainingSeconds);
                        setExpired(FreeTimeLimiter.this, true);
                        getOnNeedShowPayDialog(FreeTimeLimiter.this).invoke();
                    }
                });
        } else {
            timerDisposable = Observable.interval(freeLimitSeconds, freeLimitSeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    new Consumer<Long>() {
                        @Override
                        public void accept(Long it) {
                            Intrinsics.checkNotNullParameter(it, "it");
                            // A negative remainder disposes the interval so no further ticks
                            // arrive; the current tick still reports and shows the dialog.
                            if ( getRemainingFreeSeconds() < 0 ) {
                                Disposable cm = getTimerDisposable(FreeTimeLimiter.this);
                                if ( cm != null ) {
                                    cm.dispose();
                                }
                            }

                            reportUsageFor( FreeTimeLimiter.this, getFreeLimitSeconds( FreeTimeLimiter.this ));
                            setExpired( FreeTimeLimiter.this,true);
                            getOnNeedShowPayDialog(FreeTimeLimiter.this).invoke();
                        }
                    }
                );
        }
    }

    /**
     * Static accessors that the anonymous consumers in scheduleCountdown call to reach the
     * limiter's fields and reportUsage.
     */
    public static final int getFreeLimitSeconds(FreeTimeLimiter limiter) {
        return limiter.freeLimitSeconds;
    }

    public static final Function0 getOnNeedShowPayDialog(FreeTimeLimiter limiter) {
        return limiter.onNeedShowPayDialog;
    }

    public static final void setExpired(FreeTimeLimiter limiter, boolean value) {
        limiter.expired = value;
    }

    public static final Disposable getTimerDisposable(FreeTimeLimiter limiter) {
        return limiter.timerDisposable;
    }

    public static final void reportUsageFor(FreeTimeLimiter limiter, int value) {
        limiter.reportUsage(value);
    }
}
