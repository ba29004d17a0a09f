package io.vallazo.base.logger

import android.os.Bundle
import com.walletconnect.n96

private class BundleToNullValue(
    private val key: String,
    value: n96?,
) : (Bundle) -> Unit by {
    /**
     * Leaves key present with a null string, so containsKey(key) is true.
     */
    it.putString(key, null)
}
