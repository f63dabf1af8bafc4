/*
 * Stateless predicate; for example, state 2 while recording and connected is active, but state 0
 * or 3 is not.
 */
package com.dravelio.ring.health.record.util;

/** 录音进行中判定：已发起开始、设备已连接且状态值在 1..2 之间时才算 active。 */
public final class RecordStateChecker {
    private RecordStateChecker() {}

    public static boolean isActiveState(int recordState, boolean isRecording, boolean isConnected) {
        return isRecording && isConnected && recordState > 0 && recordState < 3;
    }
}
