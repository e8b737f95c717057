/*
 * Runs two timers. A java.util.Timer invokes the tick callback with heartbeatData every period
 * after an initial delay, and a TaskTimer watchdog fires once after watchdogTimeout. Calling
 * scheduleNext cancels the pending watchdog task and starts the countdown again, so regular calls
 * keep it from firing. If it does fire, onTick passes heartbeatData to the timeout callback, and
 * then stop cancels both timers. start must run before scheduleNext, because scheduleNext uses the
 * watchdog that start creates.
 */
package app.control;

import app.task.ScheduledTask;
import app.task.TaskTimer;
import app.util.Callbacks;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 心跳管理器：周期性地回调心跳任务，并由看门狗在超时后回调通知并停止所有定时任务。
 */
public class HeartbeatScheduler {
    /** 看门狗定时器 (单次延时任务) */
    public TaskTimer watchdog;

    /** 周期调度器 */
    public Timer heartbeatTimer;

    /** 看门狗超时时限 (毫秒) */
    public long periodMillis;

    /** 心跳数据 */
    public String heartbeatData;

    /** 看门狗超时回调 */
    public Callbacks.Callback<String> callback;

    /** 看门狗当前的延时任务句柄 */
    public ScheduledTask pendingTask;

    /**
     * Runs on the watchdog when a full timeout passes with no scheduleNext call; the callback runs
     * before stop cancels the timers.
     */
    public final void onTick(ScheduledTask t) throws Exception {
        // 超时：通知回调
        callback.invoke(heartbeatData);

        // 停止所有定时任务
        stop();
    }

    /**
     * 取消当前看门狗任务并重新开始超时计时。
     */
    public void scheduleNext() {
        if (pendingTask != null) {
            pendingTask.cancel();
        }
        pendingTask = watchdog.schedule(t -> this.onTick(t), periodMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * 初始化并执行心跳调用
     * @param heartbeatData 传给各回调的数据
     * @param timerCallback 每个心跳周期调用的回调
     * @param callback 看门狗超时回调
     * @param delay 初始延迟(毫秒)
     * @param period 心跳间隔(毫秒)
     * @param watchdogTimeout 看门狗超时时限(毫秒)，超时后调用 callback 并停止所有定时任务。
     */
    public void start(String heartbeatData, Callbacks.Callback<String> timerCallback, Callbacks.Callback<String> callback, long delay, long period, long watchdogTimeout) {
        this.callback = callback;
        // periodMillis holds the watchdog timeout, not the heartbeat period; scheduleNext reads it
        // as its delay.
        this.periodMillis = watchdogTimeout;
        this.heartbeatData = heartbeatData;
        // 清理历史状态
        if (this.heartbeatTimer != null) {
            // A repeated start cancels the previous Timer and watchdog first, so only one
            // heartbeat loop and one watchdog run at a time.
            this.heartbeatTimer.cancel();
            this.heartbeatTimer = null;
        }
        if (this.watchdog != null) {
            this.watchdog.stop();
            this.watchdog = null;
        }

        // 重新初始化调度实例
        this.heartbeatTimer = new Timer("timer-heartbeat");
        this.watchdog = new TaskTimer();

        // 启动 Timer 周期性执行心跳回调
        this.heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timerCallback.invoke(heartbeatData);
            }
        }, delay, period);

        // 开始看门狗计时
        scheduleNext();
    }

    /**
     * 停止心跳定时器与看门狗。
     */
    public void stop() {
        if (this.heartbeatTimer != null) {
            // The cancelled Timer stays referenced but cannot take new tasks; heartbeats resume
            // only through start, which builds a new one.
            this.heartbeatTimer.cancel();
        }
        if (this.watchdog != null) {
            this.watchdog.stop();
            this.watchdog = null;
        }
    }
}
