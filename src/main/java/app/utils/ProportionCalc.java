package app.utils;

/**
 * 比例计算工具
 */
public final class ProportionCalc {
    private ProportionCalc() {
    }

    /**
     * 按照比例缩放整数值
     *
     * @param baseValue 基准值
     * @param numerator 分子
     * @param denominator 分母
     * @return 缩放后的值
     */
    public static int scaleByRatio(int baseValue, long numerator, long denominator) {
        // Any non-positive input yields 0 rather than a scaled value.
        if (baseValue <= 0 || numerator <= 0 || denominator <= 0) {
            return 0;
        }
        // The ratio is capped at 1, so the result never exceeds baseValue; for example, 100 with
        // 3/4 gives 75.
        double ratio = Math.min(1.0, (double) numerator / (double) denominator);
        return Math.max(0, (int) (baseValue * ratio));
    }
}
