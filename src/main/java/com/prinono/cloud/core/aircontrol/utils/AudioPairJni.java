package com.prinono.cloud.core.aircontrol.utils;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\n\u0002\u0010\u0017\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0002\u0010\u0003J\u0011\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H\u0086 J\u0013\u0010\b\u001a\u0004\u0018\u00010\u00072\u0006\u0010\t\u001a\u00020\u0005H\u0086 J\t\u0010\n\u001a\u00020\u000bH\u0086 \u00a8\u0006\f", d2 = {"Lcom/prinono/cloud/core/aircontrol/utils/AudioPairJni;", "", "<init>", "()V", "encode", "", "text", "", "decode", "samples", "releaseDecoder", "", "playStream_release"}, k = 1, mv = {2, 3, 0}, xi = 48)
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
