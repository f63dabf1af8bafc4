/*
 * Immutable record of a flash log generation step: a status code, and how much has been written
 * out of a total length. All three values are stored as given, and no constants for status are
 * defined here.
 */
package com.caltenex.ble.conn.bean;

public class CRPFlashLogGenerateResult {

  private final int status;
  private final long written;
  private final long totalLength;

  public CRPFlashLogGenerateResult(int status, long written, long totalLength) {
    this.status = status;
    this.written = written;
    this.totalLength = totalLength;
  }

  public int getStatus() {
    return status;
  }

  public long getWritten() {
    return written;
  }

  public long getTotalLength() {
    return totalLength;
  }

  @Override
  public String toString() {
    return "CRPFlashLogGenerateResult{" +
        "status=" + status +
        ", written=" + written +
        ", totalLength=" + totalLength +
        '}';
  }
}
