/*
 * Two int codes for flash log generation mode, implicitly public static final.
 */
package com.caltenex.ble.conn.type;

public interface CRPFlashLogGenerateMode {

    /**
     * flash 日志生成模式：写计数
     */
    int WRITE_COUNT = 0x00;

    /**
     * flash 日志生成模式：填满覆盖
     */
    int FILL_AND_WRAP = 0x01;

}
