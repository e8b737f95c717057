package com.prinono.cloud.core.control.record;

import java.io.Serializable;

/**
 * How a macro runs: loopType 0 loopTimes times, 1 for loopDuration ms, 2 until stopped; loopInterval
 * seconds between runs; accelerateTimesEx the speed; rebootTiming and playOnBoot its start options.
 */
public class RecordInfo implements Serializable {
    public int loopType;
    public int loopTimes = 1;
    public int loopDuration;
    public int loopInterval;
    public double accelerateTimesEx = 1;
    public int rebootTiming;
    public boolean playOnBoot;

    public static void copy(RecordInfo from, RecordInfo to) {
        to.loopType = from.loopType;
        to.loopTimes = from.loopTimes;
        to.loopDuration = from.loopDuration;
        to.loopInterval = from.loopInterval;
        to.accelerateTimesEx = from.accelerateTimesEx;
        to.rebootTiming = from.rebootTiming;
        to.playOnBoot = from.playOnBoot;
    }

    public boolean isChange(RecordInfo other) {
        return loopType != other.loopType || loopTimes != other.loopTimes || loopDuration != other.loopDuration
                || loopInterval != other.loopInterval || accelerateTimesEx != other.accelerateTimesEx
                || rebootTiming != other.rebootTiming || playOnBoot != other.playOnBoot;
    }

    public static class TimeSpan {
        public int hours;
        public int minutes;
        public int seconds;

        public static TimeSpan fromSeconds(int total) {
            TimeSpan span = new TimeSpan();
            span.hours = total / 3600;
            span.minutes = total / 60 % 60;
            span.seconds = total % 60;
            return span;
        }

        public int toSeconds() {
            return hours * 3600 + minutes * 60 + seconds;
        }
    }
}
