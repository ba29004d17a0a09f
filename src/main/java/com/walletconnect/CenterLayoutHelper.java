/*
 * Returns the signed distance from the parent's midpoint to the child's midpoint; e.g. child
 * 10..30 in parent 0..100 gives 20 - 50 = -30, and halving truncates.
 */
package com.walletconnect;

import android.content.Context;

public final class CenterLayoutHelper extends ViewLayoutHelper {
    public CenterLayoutHelper(Context context) {
        super(context);
    }

    @Override // com.walletconnect.ViewLayoutHelper
    public final int centerOffset(int parentStart, int parentEnd, int childStart, int childEnd, int offset) {
        return (((childEnd - childStart) / 2) + childStart) - (((parentEnd - parentStart) / 2) + parentStart);
    }
}
