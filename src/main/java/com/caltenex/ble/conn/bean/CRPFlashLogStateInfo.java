/*
 * Immutable snapshot of flash log state: whether it is busy, the total length and the length sent
 * so far, all stored as given. Progress such as sentLength / totalLength must be computed by the
 * caller, guarding against a total of 0.
 */
package com.caltenex.ble.conn.bean;

public class CRPFlashLogStateInfo {

  private final boolean busy;
  private final long totalLength;
  private final long sentLength;

  public CRPFlashLogStateInfo(boolean busy, long totalLength, long sentLength) {
    this.busy = busy;
    this.totalLength = totalLength;
    this.sentLength = sentLength;
  }

  public boolean isBusy() {
    return busy;
  }

  public long getTotalLength() {
    return totalLength;
  }

  public long getSentLength() {
    return sentLength;
  }

  @Override
  public String toString() {
    return "CRPFlashLogStateInfo{" +
        "busy=" + busy +
        ", totalLength=" + totalLength +
        ", sentLength=" + sentLength +
        '}';
  }
}
