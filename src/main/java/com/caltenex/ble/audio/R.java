package com.caltenex.ble.audio;

/**
 * 空 R 类占位，本类无任何符号。
 */
public final class R {
    private R() {}
}
