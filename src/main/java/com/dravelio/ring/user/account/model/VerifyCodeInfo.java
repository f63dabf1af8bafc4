/*
 * Holds the outcome of a verification-code request: a success flag, an error code, a retry
 * interval, a token and a message, each changed through its own setter.
 */
package com.dravelio.ring.user.account.model;

public class VerifyCodeInfo {
  /**
   * Primitive fields start as false and 0 until a setter runs, so an unset object reads as a
   * failure with error code 0.
   */
  private boolean success;
  private int retryInterval;
  private int errorCode;
  private String token;
  private String message;

  public boolean isSuccess() {
    return success;
  }

  public int getRetryInterval() {
    return retryInterval;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getToken() {
    return token;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }

  public void setRetryInterval(int retryInterval) {
    this.retryInterval = retryInterval;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
