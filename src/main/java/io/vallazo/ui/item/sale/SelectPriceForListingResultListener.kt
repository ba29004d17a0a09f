/*
 * Handles a result given by request key and Bundle. It reads the "currency" int only when the key
 * is "currency".
 */
package io.vallazo.ui.item.sale

import android.os.Bundle

object SelectPriceForListingResultListener : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        if (requestKey == "currency") {
            bundle.getInt("currency")
        }
    }
}
