package com.caltenex.ble.audio;

/**
 * 增强回调：onProgress 多次 + 单一终态回调（onComplete /
 * onCancelled / onError 三选一）。
 */
public interface CRPEnhanceCallback {

    /** 取消完成；输出文件已被删除（若已创建）。 */
    void onCancelled();

    /** 成功完成；结果已在此之前填入 {@link CRPEnhanceResult}。 */
    void onComplete();

    /** 错误。 */
    void onError(Exception e);

    /** percent ∈ [0,100]。 */
    void onProgress(int percent);
}
