/*
 * Marker interface that adds nothing to BaseCallback; implementing types are tagged by it.
 */
package com.walletconnect;

public interface CallbackMarker extends BaseCallback {
}
