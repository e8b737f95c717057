/*
 * Singleton bridge to the native audio-pair library: encode turns text into short samples, and
 * decode turns samples back into text or null.
 */
package com.prinono.cloud.core.aircontrol.utils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AudioPairJni {
    @NotNull
    public final native short[] encode(@NotNull String text);

    @Nullable
    public final native String decode(@NotNull short[] samples);

    public final native void releaseDecoder();

    static {
        System.loadLibrary("audio-pair");
    }

    @NotNull
    public final static AudioPairJni instance = new AudioPairJni();
    private AudioPairJni() {
    }
}
