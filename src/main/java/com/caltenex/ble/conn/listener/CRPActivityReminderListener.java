/*
 * Receives either a bare reminder call or a call carrying reminder details.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPActivityReminderInfo;

public interface CRPActivityReminderListener {
    void onActivityReminder();
    void onActivityReminderDetails(CRPActivityReminderInfo info);
}
