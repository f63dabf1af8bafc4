/*
 * Binds AudioEnhanceBridge to static native methods in the crpaudio library; every method but
 * levelFinish forwards its arguments unchanged. The library is loaded when the class initializes,
 * so create() and getVersion() both trigger the load.
 */
package com.caltenex.ble.audio.internal;

/**
 * {@link AudioEnhanceBridge} 的生产实现，绑定 libcrpaudio.so。
 * 静态块加载库；方法为 JNI native。
 */
public final class JniAudioEnhanceBridge implements AudioEnhanceBridge {

    static {
        // Runs once on first use of the class; if the library cannot be found, the class fails to
        // initialize.
        System.loadLibrary("crpaudio");
    }

    @Override public long createDenoiseContext() { return nativeCreateDenoiseContext(); }
    @Override public void destroyDenoiseContext(long ptr) { nativeDestroyDenoiseContext(ptr); }
    @Override public boolean processHop(long ctx, short[] in, short[] out) { return nativeProcessHop(ctx, in, out); }
    /**
     * n is the count of valid samples at the start of in, the partial hop passed by the pipeline.
     */
    @Override public int flush(long ctx, short[] in, int n, short[] out) { return nativeFlush(ctx, in, n, out); }

    @Override public long createLevelContext() { return nativeCreateLevelContext(); }
    @Override public void destroyLevelContext(long ptr) { nativeDestroyLevelContext(ptr); }
    @Override public void levelInput(long ptr, short[] pcm, int off, int n) { nativeLevelInput(ptr, pcm, off, n); }
    @Override public void levelOutput(long ptr, short[] pcm, int off, int n) { nativeLevelOutput(ptr, pcm, off, n); }
    @Override public LevelStats levelFinish(long ptr) {
        // A one-element array lets the native side return the gain alongside the int result.
        float[] gainOut = new float[1];
        int flags = nativeLevelFinish(ptr, gainOut);
        // A negative result is a failure code; otherwise it is the flag bits, e.g. 3 means both
        // boost- and peak-limited.
        if (flags < 0) throw new IllegalStateException("levelFinish failed: " + flags);
        return new LevelStats(gainOut[0], flags);
    }
    @Override public void levelApply(long ptr, short[] pcm, int off, int n) { nativeLevelApply(ptr, pcm, off, n); }

    /** 原生库版本字符串。 */
    public static native String version();

    private static native long nativeCreateDenoiseContext();
    private static native void nativeDestroyDenoiseContext(long ptr);
    private static native boolean nativeProcessHop(long ctx, short[] in, short[] out);
    private static native int nativeFlush(long ctx, short[] in, int n, short[] out);

    private static native long nativeCreateLevelContext();
    private static native void nativeDestroyLevelContext(long ptr);
    private static native void nativeLevelInput(long ptr, short[] pcm, int off, int n);
    private static native void nativeLevelOutput(long ptr, short[] pcm, int off, int n);
    private static native int nativeLevelFinish(long ptr, float[] gainOut);
    private static native void nativeLevelApply(long ptr, short[] pcm, int off, int n);
}
