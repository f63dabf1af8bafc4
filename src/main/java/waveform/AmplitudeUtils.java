/*
 * Computes a volume level from little-endian 16-bit PCM. Byte pairs are combined into signed
 * samples. Their root mean square is divided by Short.MAX_VALUE, multiplied by level, and the
 * result is clamped to the range from 0 to level.
 */
package waveform;

public final class AmplitudeUtils {

    private AmplitudeUtils() {}  // 私有构造，防止实例化

    /**
     * 计算一帧 16 位小端 PCM 数据的 RMS 音量，映射到 [0, level] 范围。
     * 参数不合法时返回 0。
     */
    public static float rmsLevel(byte[] samples,
                                 int offset,
                                 int length,
                                 int level) {

        if (samples == null || length <= 0 ||
                offset < 0 || offset + length > samples.length) {
            return 0F;                     // 参数不合法
        }
        if (level <= 0) return 0F;         // 等级必须为正

        // An odd length drops its final byte; for example, a length of 5 reads two samples from
        // four bytes.
        int end = offset + (length / 2) * 2;
        int count = (end - offset) / 2;    // 16-bit sample count
        if (count == 0) return 0F;         // 不足两个字节

        double sum = 0;
        // The low byte is masked to unsigned while the high byte keeps its sign, giving sample
        // values from -32768 to 32767.
        for (int i = offset; i < end; i += 2) {
            // 16 位小端 PCM
            int s = ((samples[i] & 0xFF) | (samples[i + 1] << 8));
            sum += s * (double) s;
        }

        float rms = (float) (Math.sqrt(sum / count)
                / Short.MAX_VALUE);         // 归一化到 [0,1]
        float out = rms * level;           // 缩放
        // The upper clamp matters because full-scale -32768 samples produce an RMS slightly above
        // 1.
        return out < 0 ? 0 : (out > level ? level : out);
    }
}
