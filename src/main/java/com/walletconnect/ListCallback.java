/*
 * Callback that receives one ArrayList result through onResult.
 */
package com.walletconnect;

import java.util.ArrayList;

public interface ListCallback {
    void onResult(ArrayList arrayList);
}
