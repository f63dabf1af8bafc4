/*
 * Cuts 16-bit PCM bytes that arrive in chunks of any size into fixed-size frames. Each complete
 * frame becomes an amplitude through AmplitudeUtils.rmsLevel. A partial frame is carried between
 * process calls in buffer and filled. Chunks must therefore arrive in stream order, and reset must
 * be called before starting a new stream.
 */
package waveform;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具类，把任意长度的 PCM 流重组成固定帧长，并计算每帧振幅。
 */
public class AmplitudeFramer {


    private final int   frameSize;     // 每帧字节数
    private final byte[] buffer;       // 缓存尾部剩余字节
    private final int   level;         // 波形放大等级
    private int  filled;       // 当前 buffer 已填充长度
    /** 固定帧长 AmplitudeFramer
     * @param sampleRate 采样率
     * @param fps        输出节奏
     * @param level      振幅缩放等级
     */
    public AmplitudeFramer(int sampleRate, int fps, int level) {
        if (sampleRate <= 0 || fps <= 0 || level <= 0)
            throw new IllegalArgumentException(
                "params must be positive: sampleRate=" + sampleRate +
                    " fps=" + fps + " level=" + level);

        // Example: 16000 Hz at 25 fps gives 640 samples, which is 1280 bytes per frame.
        this.frameSize = Math.round(sampleRate / (float) fps) * 2; // 16-bit -> 2b/sample
        this.level = level;
        this.buffer = new byte[frameSize];
        this.filled = 0;
    }

    /** 输入任意长度 PCM，返回若干整帧振幅（可能为空 List） */
    public List<Float> process(byte[] incoming) {
        List<Float> amps = new ArrayList<>();
        if (incoming == null || incoming.length == 0) return amps;

        int pos = 0;
        int remain = incoming.length;

        // ① 先补满上一次留下的尾巴
        if (filled > 0) {
            // The leftover from the last call is topped up first. If the incoming bytes cannot
            // complete the frame, it stays partial, remain drops to 0, and the later steps do
            // nothing.
            int need = frameSize - filled;
            int copy = Math.min(need, remain);
            System.arraycopy(incoming, 0, buffer, filled, copy);
            pos += copy;
            remain -= copy;
            filled += copy;

            if (filled == frameSize) {                    // 凑齐一帧
                amps.add(
                    AmplitudeUtils.rmsLevel(buffer, 0, frameSize, level));
                filled = 0;                               // 清空
            }
        }

        // ② 直接切整帧（无需拷贝）
        while (remain >= frameSize) {
            // Whole frames are measured in place inside incoming at offset pos, with no copying.
            amps.add(AmplitudeUtils.rmsLevel(incoming, pos, frameSize, level));
            pos    += frameSize;
            remain -= frameSize;
        }

        // ③ 剩余字节放入 buffer，供下次拼接
        if (remain > 0) {
            // Example with 1280-byte frames: 3000 new bytes on an empty buffer yield two frames
            // and leave 440 bytes here for the next call.
            System.arraycopy(incoming, pos, buffer, 0, remain);
            filled = remain;
        }

        return amps;                                      // 可能为空，不会 null
    }

    /** 重置缓存，重新开始采集时调用 */
    public void reset() { filled = 0; }
}
