/*
 * Result value holding a success flag and an optional Throwable. The factories build failures with
 * or without a cause, and SUCCESS is one shared instance with no error.
 */
package com.walletconnect;

public class Result2 {
    public static final Result2 SUCCESS = new Result2(true, null, null);
    public final boolean success;
    public final Throwable error;

    public Result2(boolean success, String error, Exception exception) {
        this.success = success;
        this.error = exception;
    }

    public static Result2 failure(String error) {
        return new Result2(false, error, null);
    }

    public static Result2 failureWithCause(String error, Exception exception) {
        return new Result2(false, error, exception);
    }

    /**
     * Does nothing here; the class is not final, so subclasses can override it.
     */
    public void notifyResult() {
    }
}
