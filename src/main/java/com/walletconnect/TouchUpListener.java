package com.walletconnect;

/**
 * The listener DrawView.setTouchUpListener takes. DrawView keeps none and calls no member of it.
 */
public interface TouchUpListener {
}
