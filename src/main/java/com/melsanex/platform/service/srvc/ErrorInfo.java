/*
 * Carries an error message with an optional code and detail, plus a flag saying whether the failed
 * operation may be retried.
 */
package com.melsanex.platform.service.srvc;

/**
 * Error info container.
 */
public class ErrorInfo {
    private boolean retryable;
    private String message;
    private String code;
    private String detail;
    
    /**
     * Only the message-only form marks the error retryable, with empty code and detail; the other
     * short constructors all set retryable to false.
     */
    public ErrorInfo(String msg) {
        this(true, msg, "", "");
    }
    public ErrorInfo(String msg, String detail) {
        this(false, msg, "", detail);
    }
    public ErrorInfo(String msg, String code, String detail) {
        this(false, msg, code, detail);
    }
    public ErrorInfo(boolean retry, String msg, String code, String detail) {
        this.retryable = retry;
        this.message = msg;
        this.code = code;
        this.detail = detail;
    }    
    
    public boolean isRetryable() { return retryable; }
    public String getMessage() { return message; }
    public String getCode() { return code; }
    public String getDetail() { return detail; }
}
