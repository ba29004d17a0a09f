package io.vallazo.ui.item.preview.ui.seller

import androidx.lifecycle.ViewModelStoreOwner
import com.walletconnect.sj9

/**
 * Unchecked cast. It throws if the producer returns null or a value that is not an sj9.
 */
class StoreOwnerCastProducer(
    private val ownerProducer: () -> Any?
) : () -> sj9 {
    override operator fun invoke(): sj9 {
        return ownerProducer.invoke() as sj9
    }
}
