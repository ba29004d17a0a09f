package io.vallazo.ui.item.preview.ui.seller

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.walletconnect.a25
import com.walletconnect.rj9
import com.walletconnect.sj9

/**
 * Reads viewModelStore of ownerDelegate.value each time it is invoked. No result is kept between calls.
 */
class ViewModelStoreDelegateProducer(
    private val ownerDelegate: a25<sj9>
) : () -> rj9 {
    public override operator fun invoke(): rj9 {
        return ownerDelegate.value.viewModelStore
    }
}
