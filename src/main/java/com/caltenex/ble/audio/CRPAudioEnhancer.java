/*
 * Runs one enhancement task at a time on a worker executor and hands every callback to a separate
 * callback executor. enhanceFile moves the shared state from IDLE or DONE to RUNNING under the
 * lock, then submits runTask, which drives EnhancePipeline.process with a progress listener and a
 * cancel check backed by cancelRequested. When the pipeline returns or throws, runTask sets the
 * state back (DONE after success or error, IDLE after cancel), then posts exactly one terminal
 * callback. close() is refused while RUNNING, so callers cancel and wait for the terminal callback
 * first.
 */
package com.caltenex.ble.audio;

import android.os.Handler;
import android.os.Looper;

import com.caltenex.ble.audio.internal.AudioEnhanceBridge;
import com.caltenex.ble.audio.internal.EnhancePipeline;
import com.caltenex.ble.audio.internal.JniAudioEnhanceBridge;
import com.caltenex.ble.audio.internal.LevelStats;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 离线音色增强：降噪 → 峰值归一化。两遍流式。
 *
 * <p>线程模型：{@link #enhanceFile} 在专用工作线程执行；回调经回调执行器交付，
 * {@link #create()} 创建的实例在主线程交付。</p>
 *
 * <p>同一实例同一时刻只允许一个任务；运行中调用 {@link #enhanceFile} 抛
 * {@link IllegalStateException}。</p>
 */
public final class CRPAudioEnhancer implements AutoCloseable {

    /**
     * IDLE and DONE both let enhanceFile start a new task; only RUNNING and CLOSED make it throw.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_DONE = 2; // complete / error 终态
    private static final int STATE_CLOSED = 3;

    /** 保护 state 转移的对象锁（防 close 与启动竞态、防并发启动）。 */
    private final Object lock = new Object();
    private final ExecutorService worker;
    private final Executor callbackExecutor;
    private final EnhancePipeline pipeline;
    /**
     * Set by cancel() from any thread and read by the worker's cancel check.
     */
    private final AtomicBoolean cancelRequested = new AtomicBoolean(false);
    private int state = STATE_IDLE;

    CRPAudioEnhancer(AudioEnhanceBridge bridge, ExecutorService worker, Executor callbackExecutor) {
        this.worker = worker;
        this.callbackExecutor = callbackExecutor;
        this.pipeline = new EnhancePipeline(bridge);
    }

    /**
     * 便捷工厂：用 main Looper 交付回调，用内部单线程池跑处理。
     */
    public static CRPAudioEnhancer create() {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new CRPAudioEnhancer(
                new JniAudioEnhanceBridge(),
                Executors.newSingleThreadExecutor(),
                new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Handler posts run on the main thread in posting order, so progress calls
                        // arrive before the terminal call.
                        handler.post(command);
                    }
                });
    }

    /** 返回底层原生库版本字符串。 */
    public static String getVersion() {
        // Touching JniAudioEnhanceBridge runs its static initializer, which loads the native
        // library before this call.
        return JniAudioEnhanceBridge.version();
    }

    /**
     * 异步处理 input → output。callback 用于进度/完成/错误/取消。
     *
     * @param cb 回调，不可空
     * @throws IllegalStateException 实例已关闭，或同实例已有任务运行
     * @throws IllegalArgumentException callback 为空（立即同步抛）
     */
    public void enhanceFile(final File input, final File output,
                            final CRPEnhanceResult outResult,
                            final CRPEnhanceCallback cb) {
        if (cb == null) {
            throw new IllegalArgumentException("callback == null");
        }
        // 状态转移必须原子：检查 + 置位同一把锁内，防并发启动（两处线程都读到 IDLE）
        // 与 close 竞态（close 已置 CLOSED，避免提交到已关闭线程池）。
        synchronized (lock) {
            if (state == STATE_CLOSED) {
                throw new IllegalStateException("enhancer closed");
            }
            if (state == STATE_RUNNING) {
                throw new IllegalStateException("enhanceFile already running");
            }
            // Cleared inside the lock before RUNNING is set, so a stale flag from an earlier
            // cancel() made while idle cannot stop the new task at its first check.
            cancelRequested.set(false);
            state = STATE_RUNNING;
        }
        try {
            // Submitted outside the lock; close() cannot slip in meanwhile because it throws while
            // the state is RUNNING.
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    runTask(input, output, outResult, cb);
                }
            });
        } catch (Throwable t) {
            // 提交本身失败（如线程池已 shutdown）：回退状态避免卡死
            setState(STATE_IDLE);
            throw t;
        }
    }

    /** 请求取消当前任务。流水线会在下一数据块边界抛 CancelledException。 */
    public void cancel() {
        // Takes effect only at the pipeline's next check; once the pipeline has passed its final
        // check, the task completes normally.
        cancelRequested.set(true);
    }

    @Override
    public void close() {
        // 任务运行中拒绝关闭：要求调用方先 cancel() 并等待终态回调。
        synchronized (lock) {
            if (state == STATE_CLOSED) {
                return;
            }
            if (state == STATE_RUNNING) {
                throw new IllegalStateException("task running; call cancel() first");
            }
            state = STATE_CLOSED;
        }
        // Called outside the lock; the state is already CLOSED, so no later enhanceFile reaches
        // this executor.
        worker.shutdown();
    }

    private void runTask(File input, File output,
                         CRPEnhanceResult outResult,
                         final CRPEnhanceCallback cb) {
        try {
            final LevelStats stats = pipeline.process(input, output,
                    new EnhancePipeline.ProgressListener() {
                        @Override
                        public void onProgress(final int percent) {
                            // Posted per call, so onProgress runs on the callback executor, not
                            // the worker.
                            callbackExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    cb.onProgress(percent);
                                }
                            });
                        }
                    },
                    new EnhancePipeline.CancelCheck() {
                        @Override
                        public void check() throws EnhancePipeline.CancelledException {
                            if (cancelRequested.get()) {
                                throw new EnhancePipeline.CancelledException();
                            }
                        }
                    });
            // outResult is optional; when given, it is filled before onComplete is posted,
            // decoding each LevelStats flag bit to a boolean.
            if (outResult != null) {
                outResult.fill(stats.gainDb,
                        (stats.flags & LevelStats.FLAG_BOOST_LIMITED) != 0,
                        (stats.flags & LevelStats.FLAG_PEAK_LIMITED) != 0,
                        (stats.flags & LevelStats.FLAG_SILENT) != 0);
            }
            // The state changes before posting, so a callback may call enhanceFile again right
            // away.
            setState(STATE_DONE);
            callbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    cb.onComplete();
                }
            });
        } catch (EnhancePipeline.CancelledException e) {
            // 取消：输出已被 pipeline 删除
            setState(STATE_IDLE);
            callbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    cb.onCancelled();
                }
            });
        } catch (final Throwable t) {
            // 错误：处理阶段的异常已由 pipeline 删除 output
            setState(STATE_DONE);
            // Errors and other non-Exception throwables are wrapped so onError always receives an
            // Exception.
            final Exception ex = (t instanceof Exception) ? (Exception) t : new RuntimeException(t);
            callbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    cb.onError(ex);
                }
            });
        }
    }

    private void setState(int newState) {
        synchronized (lock) {
            // Only a RUNNING state is changed, so a transition can never overwrite CLOSED.
            if (state == STATE_RUNNING) {
                state = newState;
            }
        }
    }
}
