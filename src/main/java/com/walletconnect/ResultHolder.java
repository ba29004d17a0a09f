/*
 * Copies status and message out of a MarkerFile into final fields. A value of the wrong type fails
 * with ClassCastException.
 */
package com.walletconnect;

public final class ResultHolder {
    public final StatusType status;
    public final String message;

    public ResultHolder(MarkerFile builder) {
        super();
        this.status = (StatusType) builder.status;
        this.message = (String) builder.message;
    }
}
