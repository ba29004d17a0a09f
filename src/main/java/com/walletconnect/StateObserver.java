/*
 * Callback contract notified with a TabItem when it starts, stops or hits an error.
 */
package com.walletconnect;

public interface StateObserver {
    void onStart(TabItem element);

    void onStop(TabItem element);

    void onError(TabItem element);
}
