package com.melsanex.platform.sdk.common;

/** An error raised through the API, with the code that identifies it. */
public class MException extends RuntimeException
{
  private final ErrorCode errorCode;

  public MException(Throwable cause, ErrorCode errorCode)
  {
    super(errorCode == null ? null : errorCode.getMessage(), cause);
    this.errorCode = errorCode;
  }

  public ErrorCode getErrorCode() { return errorCode; }
}
