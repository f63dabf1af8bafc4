/*
 * Turns a 16-bit little-endian PCM file into a denoised, gain-adjusted copy in two sequential
 * passes over native contexts. process validates the files, creates a denoise and a level context,
 * and destroys both in a finally block once both exist. pass1 streams input in chunks, splits it
 * into fixed hops for denoising, writes the denoised samples to output and feeds raw input and
 * denoised output to the level context; levelFinish then yields the gain, and pass2 rewrites
 * output in place with it. Progress runs 0–90 in pass1 and 90–100 in pass2, and output is deleted
 * if either pass throws.
 */
package com.caltenex.ble.audio.internal;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 两遍流式处理：
 * <ol>
 *   <li>pass1：顺序读 PCM → 降噪 → 写 raw PCM 到输出。同时喂 LevelContext。
 *       Pass1 同时累积已读输入样本数供进度汇报使用。</li>
 *   <li>levelFinish：算 gain（dB）</li>
 *   <li>pass2：原地 seek → levelApply 增益 → 写回 → 再 seek 写下一块。</li>
 * </ol>
 *
 * <p>进度语义：单一总体 0→100%，不在 pass1/pass2 切换处回退。
 * <ul>
 *   <li>Pass1：0% → 90%（按已读样本 / totalSamples×90）</li>
 *   <li>Pass2：90% → 100%（按累计 pass2Done / pass2Total×10）</li>
 * </ul></p>
 *
 * <p>失败/取消：处理阶段抛出异常时删除 {@code output}；input/output 同文件由 validate 拒绝。</p>
 */
public final class EnhancePipeline {

    /** 任务被取消时抛出 */
    public static final class CancelledException extends Exception {
        public CancelledException() { super("enhance cancelled"); }
    }

    public interface ProgressListener {
        /** percent ∈ [0,100] */
        void onProgress(int percent);
    }

    public interface CancelCheck {
        /** 每个 chunk 间调用；若应取消，抛出 {@link CancelledException} */
        void check() throws CancelledException;
    }

    private final AudioEnhanceBridge bridge;

    /** 每次 JNI 处理 256 个样本 */
    private static final int HOP = 256;
    /** 每个 I/O chunk 4096 个样本 */
    private static final int CHUNK_SAMPLES = 4096;
    /** 极短音频阈值：输入 PCM < HOP+1，直接抛错 */
    private static final int MIN_SAMPLES = HOP + 1; // 257

    public EnhancePipeline(AudioEnhanceBridge bridge) {
        this.bridge = bridge;
    }

    // Pass1 占总体 [0, PASS1_END_PCT]，Pass2 占 [PASS1_END_PCT, 100]；
    // 避免 pass1→pass2 切换时百分比回退。
    private static final long PASS1_END_PCT = 90L;

    /**
     * 执行两遍处理。{@code input} 与 {@code output} 必须不同文件。
     * 处理阶段取消/异常时删除 {@code output}。
     */
    public LevelStats process(File input, File output, ProgressListener progress, CancelCheck cancel)
            throws IOException, CancelledException {
        validate(input, output);
        // Two bytes per sample; an odd trailing byte is not counted. A 512-byte file gives 256
        // samples and is rejected, 514 bytes gives 257 and passes.
        long numSamples = input.length() / 2;
        if (numSamples < MIN_SAMPLES) {
            throw new IllegalArgumentException("input too short: " + numSamples + " samples");
        }
        // A zero handle is treated as creation failure.
        long denCtx = bridge.createDenoiseContext();
        if (denCtx == 0) throw new IllegalStateException("failed to create denoise context");
        long levelCtx = bridge.createLevelContext();
        if (levelCtx == 0) {
            // The denoise context already exists here but is outside the finally, so it is freed
            // before throwing.
            bridge.destroyDenoiseContext(denCtx);
            throw new IllegalStateException("failed to create level context");
        }
        try {
            long pass2Total;
            try {
                // pass1 returns the number of samples it wrote, which can differ from numSamples
                // because not every hop produces output; pass2 scales its progress by it.
                pass2Total = pass1(input, output, denCtx, levelCtx, numSamples, progress, cancel);
            } catch (CancelledException | IOException | RuntimeException e) {
                // pass1 阶段失败：output 可能已写部分数据，删
                deleteQuietly(output);
                throw e;
            }
            LevelStats stats;
            try {
                // levelFinish sits inside this try so a native failure there also removes the
                // partly written output.
                stats = bridge.levelFinish(levelCtx);
                pass2(output, levelCtx, pass2Total, progress, cancel);
            } catch (CancelledException | IOException | RuntimeException e) {
                deleteQuietly(output);
                throw e;
            }
            return stats;
        } finally {
            bridge.destroyLevelContext(levelCtx);
            bridge.destroyDenoiseContext(denCtx);
        }
    }

    /** Pass1：降噪 + 喂统计。返回写入 output 的样本数（pass2 待增益对象）。 */
    private long pass1(File input, File output, long denCtx, long levelCtx, long numSamples,
                       ProgressListener progress, CancelCheck cancel)
            throws IOException, CancelledException {
        short[] inBuf = new short[CHUNK_SAMPLES];
        short[] hopIn = new short[HOP];
        short[] hopOut = new short[HOP];
        // Room given to the bridge for whatever flush emits, three hops or 768 samples.
        short[] flushOut = new short[3 * HOP];

        long written = 0;
        // pendingCount carries a partial hop across chunk boundaries; a full 4096-sample chunk
        // holds exactly 16 hops of 256.
        int pendingCount = 0;

        try (DataInputStream din = new DataInputStream(
                new BufferedInputStream(new FileInputStream(input)));
             DataOutputStream dout = new DataOutputStream(
                new BufferedOutputStream(new FileOutputStream(output)))) {

            long pass1Read = 0;
            int n;
            while (true) {
                // Checked before every read, including the one that hits EOF, so cancellation is
                // seen at each chunk boundary.
                cancel.check();
                n = readShorts(din, inBuf);
                if (n <= 0) break;
                // The level context sees the raw input here and the denoised output below.
                bridge.levelInput(levelCtx, inBuf, 0, n);
                pass1Read += n;

                int inPos = 0;
                while (inPos < n) {
                    // Fills the hop from wherever the previous chunk left off. Example: a final
                    // chunk of 1000 samples with nothing pending runs three full hops (768) and
                    // leaves 232 for flush.
                    int copy = Math.min(HOP - pendingCount, n - inPos);
                    System.arraycopy(inBuf, inPos, hopIn, pendingCount, copy);
                    pendingCount += copy;
                    inPos += copy;
                    if (pendingCount == HOP) {
                        boolean wrote = bridge.processHop(denCtx, hopIn, hopOut);
                        // A false return means the hop produced no output yet, so nothing is
                        // written and written stays put.
                        if (wrote) {
                            bridge.levelOutput(levelCtx, hopOut, 0, HOP);
                            writeShorts(dout, hopOut, 0, HOP);
                            written += HOP;
                        }
                        pendingCount = 0;
                    }
                }

                // Pass1 占总体 [0, PASS1_END_PCT]：按已读输入样本计（不用 written——
                // pendingCount 期间 0 输出会让百分比停滞）。
                long pass1Pct = pass1Read * PASS1_END_PCT / numSamples;
                // Example: numSamples 10000 and 4096 read gives 4096*90/10000 = 36.
                reportProgress(progress, pass1Pct);
            }

            // The pending partial hop, possibly empty, goes to flush; a negative result is a
            // failure code, zero means nothing to write.
            int r = bridge.flush(denCtx, hopIn, pendingCount, flushOut);
            if (r < 0) {
                throw new IllegalStateException("flush failed: " + r);
            }
            if (r > 0) {
                bridge.levelOutput(levelCtx, flushOut, 0, r);
                writeShorts(dout, flushOut, 0, r);
                written += r;
            }
        }

        // Pass1 完成 = 90%
        reportProgress(progress, PASS1_END_PCT);
        // The try block has closed both streams, so buffered output is on disk before pass2
        // reopens the file.
        return written;
    }

    /**
     * Pass2：原地增益。
     *
     * <p>进度语义：本阶段把 pass2 进度映射到 [PASS1_END_PCT, 100]。</p>
     */
    private void pass2(File output, long levelCtx, long pass2Total,
                       ProgressListener progress, CancelCheck cancel)
            throws IOException, CancelledException {
        short[] chunk = new short[CHUNK_SAMPLES];
        long pass2Done = 0;
        try (RandomAccessFile raf = new RandomAccessFile(output, "rw")) {
            long fpos = 0;
            int n;
            while (true) {
                cancel.check();
                n = readShorts(raf, chunk);
                if (n <= 0) break;
                bridge.levelApply(levelCtx, chunk, 0, n);
                // Reading advanced the file pointer past the chunk; seeking back to fpos lets the
                // gained samples overwrite the same bytes, leaving the pointer at the start of the
                // next chunk.
                raf.seek(fpos);
                writeShorts(raf, chunk, 0, n);
                // Example: 4096 samples read and rewritten move fpos from 0 to 8192 bytes.
                fpos += (long) n * 2;
                pass2Done += n;
                // pass2 共 (100 - PASS1_END_PCT) 个百分点；按 pass2Done/pass2Total 比例分配
                long pass2Pct = PASS1_END_PCT + (100L - PASS1_END_PCT) * pass2Done / pass2Total;
                // Example: pass2Total 10000 after 4096 samples gives 90 + 10*4096/10000 = 94. An
                // empty output breaks out before this line, so a zero pass2Total is never divided
                // by.
                reportProgress(progress, pass2Pct);
            }
        }
        // 100 is reported even when the loop ran zero times.
        reportProgress(progress, 100L);
    }

    // ----- helpers -----

    private static void validate(File input, File output) {
        if (input == null || output == null) {
            throw new IllegalArgumentException("input/output == null");
        }
        // Compared after canonicalization, so two paths to one file are refused; opening output
        // would otherwise truncate the input.
        if (isSameFile(input, output)) {
            throw new IllegalArgumentException("input and output must differ");
        }
        if (!input.isFile() || !input.canRead()) {
            throw new IllegalArgumentException("input not readable: " + input);
        }
        if (output.exists()) {
            if (!output.isFile() || !output.canWrite()) {
                throw new IllegalStateException("output not writable: " + output);
            }
        } else {
            File parent = output.getParentFile();
            // A null parent, as with a bare file name, skips the directory check.
            if (parent != null && !parent.isDirectory()) {
                throw new IllegalStateException("output dir missing: " + parent);
            }
        }
    }

    /**
     * 最多读 out.length 个 16 位短整（小端）。返回实际读到的样本数。
     *
     * <p>循环读满 buffer 再翻译，避免 {@code DataInputStream.read(byte[])} 部分读取时
     * 取到未初始化的尾字节。读到 EOF（read 返回 -1）后停止，丢弃未成对样本字节。</p>
     */
    private static int readShorts(DataInputStream din, short[] out) throws IOException {
        byte[] bb = new byte[2 * out.length];
        int total = 0;
        while (total < bb.length) {
            int k = din.read(bb, total, bb.length - total);
            if (k < 0) break;
            total += k;
        }
        // An odd byte left over at EOF is dropped by total / 2. Example: bytes 0x34, 0x12 give the
        // sample 0x1234.
        int n = total / 2;
        for (int i = 0; i < n; i++) {
            int lo = bb[2 * i] & 0xff;
            int hi = bb[2 * i + 1] & 0xff;
            out[i] = (short) ((hi << 8) | lo);
        }
        return n;
    }

    private static int readShorts(RandomAccessFile raf, short[] out) throws IOException {
        byte[] bb = new byte[2 * out.length];
        int total = 0;
        while (total < bb.length) {
            int k = raf.read(bb, total, bb.length - total);
            if (k < 0) break;
            total += k;
        }
        int n = total / 2;
        for (int i = 0; i < n; i++) {
            int lo = bb[2 * i] & 0xff;
            int hi = bb[2 * i + 1] & 0xff;
            out[i] = (short) ((hi << 8) | lo);
        }
        return n;
    }

    /** 写 numSamples 个 16 位短整（小端） */
    private static void writeShorts(DataOutputStream dout, short[] in, int offset, int numSamples) throws IOException {
        byte[] bb = new byte[2 * numSamples];
        for (int i = 0; i < numSamples; i++) {
            short s = in[offset + i];
            bb[2 * i] = (byte) (s & 0xff);
            bb[2 * i + 1] = (byte) ((s >> 8) & 0xff);
        }
        dout.write(bb);
    }

    private static void writeShorts(RandomAccessFile raf, short[] in, int offset, int numSamples) throws IOException {
        byte[] bb = new byte[2 * numSamples];
        for (int i = 0; i < numSamples; i++) {
            short s = in[offset + i];
            bb[2 * i] = (byte) (s & 0xff);
            bb[2 * i + 1] = (byte) ((s >> 8) & 0xff);
        }
        raf.write(bb);
    }

    private static void reportProgress(ProgressListener progress, long percent) {
        if (progress == null) return;
        int clamped = (int) Math.max(0, Math.min(100, percent));
        progress.onProgress(clamped);
    }

    /**
     * File 等价检查：优先规范化 canonical path（处理 symlink / "./" 等），
     * 失败回退到 {@link File#equals}（仅字面比较）。
     */
    private static boolean isSameFile(File a, File b) {
        try {
            return a.getCanonicalFile().equals(b.getCanonicalFile());
        } catch (IOException ex) {
            return a.equals(b);
        }
    }

    private static void deleteQuietly(File f) {
        if (f == null) return;
        // A failed delete returns false and is ignored, so the caller still rethrows the original
        // exception.
        if (f.exists()) {
            //noinspection ResultOfMethodCallIgnored
            f.delete();
        }
    }
}
