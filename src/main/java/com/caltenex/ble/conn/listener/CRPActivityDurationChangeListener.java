/*
 * Callback contract through which history activity duration data reaches the caller, one info
 * object per call.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPActivityDurationInfo;

public interface CRPActivityDurationChangeListener {
    /**
     * 获取历史活动时长
     *
     * @param activityDurationInfo 历史活动时长信息
     */
    void onHistoryActivityDuration(CRPActivityDurationInfo activityDurationInfo);

}
