/*
 * Callback interface that hands back a Bundle result together with a String tag.
 */
package com.walletconnect;

import android.os.Bundle;

public interface BundleListener {
    void onResult(Bundle result, String tag);
}
