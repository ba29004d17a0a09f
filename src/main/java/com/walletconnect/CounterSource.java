/*
 * Interface for a source reporting count, capacity, active flag and state, with reset.
 */
package com.walletconnect;

public interface CounterSource {

    int getCount();

    int getCapacity();

    void reset();

    boolean isActive();

    int getState();
}
