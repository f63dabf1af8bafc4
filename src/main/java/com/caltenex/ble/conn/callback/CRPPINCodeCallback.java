package com.caltenex.ble.conn.callback;

/**
 * Deprecated; reports PIN authentication state, PIN check results and PIN deletion results, each
 * as a boolean.
 */
@Deprecated
public interface CRPPINCodeCallback {
    /**
     * 设置是否启用PIN鉴权回调
     *
     * @param enable true 启用，false 不启用
     */
    void onPINCodeState(boolean enable);

    /**
     * PIN码校验结果回调
     *
     * @param result true 成功，false 失败
     */
    void onPINCodeSentResult(boolean result);

    /**
     * 删除绑定码结果
     *
     * @param result true 成功，false 失败
     */
    void onDeletePINCodeResult(boolean result);
}
