/*
 * Abstracts the native denoise and level stages as opaque long handles; EnhancePipeline treats a
 * zero handle as creation failure and destroys each context it created.
 */
package com.caltenex.ble.audio.internal;

/**
 * 原生增强库 crpaudio 的抽象。
 * 生产实现见 {@link JniAudioEnhanceBridge}。
 */
public interface AudioEnhanceBridge {
    long createDenoiseContext();
    void destroyDenoiseContext(long ctxPtr);
    /**
     * A false return means the hop yielded no output.
     */
    boolean processHop(long ctxPtr, short[] in, short[] out);
    /** @return 已写入 out 的样本数，负值表示失败。 */
    int flush(long ctxPtr, short[] hopIn, int finalHopLen, short[] out);

    long createLevelContext();
    void destroyLevelContext(long ctxPtr);
    void levelInput(long ctxPtr, short[] pcm, int offset, int numSamples);
    void levelOutput(long ctxPtr, short[] pcm, int offset, int numSamples);
    LevelStats levelFinish(long ctxPtr);
    void levelApply(long ctxPtr, short[] pcm, int offset, int numSamples);
}
