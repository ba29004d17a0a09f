/*
 * Callback contract that receives one Android Bundle through a single method.
 */
package com.walletconnect;

import android.os.Bundle;

public interface BundleCallback {
    void handleBundle(Bundle bundle);
}
