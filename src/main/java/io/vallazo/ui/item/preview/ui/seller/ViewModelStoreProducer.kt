package io.vallazo.ui.item.preview.ui.seller

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.walletconnect.a25
import com.walletconnect.rj9
import com.walletconnect.sj9

/**
 * Reads viewModelStore of ownerDelegate.value on every invocation. Nothing is cached here.
 */
class ViewModelStoreProducer(
    private val ownerDelegate: a25<sj9>
) : () -> rj9 {
    override operator fun invoke(): rj9 {
        return ownerDelegate.value.viewModelStore
    }
}
