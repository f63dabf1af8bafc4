// Replacement for JieLi's Opus decoder (not served): the form of an Opus stream to decode.
package com.jieli.jl_audio_decode.opus.model;

public class OpusOption {
    private int sampleRate = 16000;
    private int channel = 1;
    private boolean hasHead;

    public int getSampleRate() {
        return sampleRate;
    }

    public OpusOption setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public int getChannel() {
        return channel;
    }

    public OpusOption setChannel(int channel) {
        this.channel = channel;
        return this;
    }

    /** Whether each packet carries a header before its Opus frame. */
    public boolean isHasHead() {
        return hasHead;
    }

    public OpusOption setHasHead(boolean hasHead) {
        this.hasHead = hasHead;
        return this;
    }
}
