package com.prinono.cloud.core.aircontrol.bean;

/**
 * The answer to skipping the audio-pairing risk check (rcmnq/mirrorAudioSkip).
 */
public class SkipAudioRiskBean {
    private int flag;

    public int getFlag() {
        return this.flag;
    }
}
