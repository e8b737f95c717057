package com.prinono.cloud.core.aircontrol.bean;

/**
 * The answer to an audio-pairing check (rcmnq/mirrorAudioVerify): the pairing state.
 */
public class AudioVerifyBean {
    private int state;

    public int getState() {
        return this.state;
    }
}
