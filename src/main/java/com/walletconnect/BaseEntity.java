/*
 * Abstract base with no state or behavior beyond its public no-argument constructor.
 */
package com.walletconnect;

public abstract class BaseEntity {

    public BaseEntity() {
    }
}
