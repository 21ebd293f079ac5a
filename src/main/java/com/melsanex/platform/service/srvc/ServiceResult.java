package com.melsanex.platform.service.srvc;

import com.melsanex.common.CommonUtil;

/**
 * The outcome of a broker delegate's request: the data it returned, or the error (a code and a
 * message) that stopped it. A result without an error succeeded.
 */
public abstract class ServiceResult {
  private final String errorCode;
  private final String errorMessage;

  protected ServiceResult() {
    this(null, null);
  }

  protected ServiceResult(String errorCode, String errorMessage) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }

  public boolean isSuccess() { return CommonUtil.isEmpty(errorCode) && CommonUtil.isEmpty(errorMessage); }
  public boolean isError() { return !isSuccess(); }
  public boolean isOk() { return isSuccess(); }
  public String getErrorCode() { return errorCode; }
  public String getErrorMessage() { return errorMessage; }

  /** The error as the platform reports it: the message, or the code when there is no message. */
  public ErrorInfo getError() {
    if (isSuccess()) return null;
    return new ErrorInfo(CommonUtil.isEmpty(errorMessage) ? errorCode : errorMessage, errorCode, null);
  }

  @Override
  public String toString() {
    return isSuccess() ? getClass().getSimpleName() + "[ok]" : getClass().getSimpleName() + "[" + errorCode + ": " + errorMessage + "]";
  }
}
