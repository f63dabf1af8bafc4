/*
 * Feeds microphone PCM into an AudioWaveView. feed runs each block through an AmplitudeFramer on
 * the caller's thread, then posts every non-empty batch of amplitudes to the view. There,
 * addFrames advances a clock of 40 ms per frame and adds each amplitude with its timestamp. stop
 * blocks further input, and start drops the framer's partial frame and accepts input again.
 * elapsedMs and frameCount are never reset.
 */
package waveform;

import com.shetj.waveview.AudioWaveView;

import java.util.List;

import logging.AppLogger;

/**
 * 适配器：把麦克风回调的 PCM byte[] 转为振幅，再填给 AudioWaveView。
 */
public class RecordingWaveAdapter {

    private final AudioWaveView waveView;
    private final AmplitudeFramer framer;
    private long elapsedMs = 0;        // 已走过的毫秒
    private volatile boolean stopped = false;   // 停止标志
    private long frameCount = 0;

    public RecordingWaveAdapter(AudioWaveView view) {
        this(view, 10);                      // 默认 level = 10
    }
    /* ---------- 2. 构造 ---------- */
    /**
     * @param view  AudioWaveView 实例
     * @param level 振幅缩放等级
     */
    public RecordingWaveAdapter(AudioWaveView view, int level) {
        this.waveView = view;
        // 16 kHz 采样，25 fps => 40 ms 一帧
        this.framer   = new AmplitudeFramer(16000, 25, level);
    }

    private void addFrames(List<Float> amps) {
        for (Float amp : amps) {
            // 40 ms per frame matches the framer's 16 kHz at 25 fps setting, so the first frame is
            // stamped 40 and the second 80.
            elapsedMs += 40;                         // 每帧 40 ms
            waveView.addFrame(amp, elapsedMs);
            frameCount++;
            if (frameCount == 1 || frameCount % 50 == 0) { // 只在第 1 帧或每 50 帧打印，避免刷屏
                AppLogger.log(
                    "RecordingWaveAdapter: addFrame #" + frameCount +
                        " amplitude=" + amp + " durationMs=" + elapsedMs);
            }
        }
    }

    /**
     * 在录音回调中逐块调用。
     * 内部逻辑：AmplitudeFramer 负责拼包 / 切帧，再在主线程逐帧添加。
     */
    public void feed(byte[] pcmBlock) {
        // Once stopped, blocks never reach the framer, so no partial frame builds up.
        if (stopped || pcmBlock == null || pcmBlock.length == 0) return;

        List<Float> frames = framer.process(pcmBlock);
        if (!frames.isEmpty()) {
            // The whole list is handed to a single posted task; stop does not cancel batches that
            // have already been posted.
            waveView.post(() -> addFrames(frames)); // 整批切主线程
        }
    }

    public long getElapsedMs() { return elapsedMs; }

    /* ---------- 4. 生命周期 ---------- */
    public void stop()  { stopped = true; }            // 停录立即阻断刷新
    public void start() { // 新一轮录音
        // Dropping the leftover partial frame keeps bytes from the previous recording out of the
        // first new frame.
        framer.reset();
        stopped = false;
    }
}
