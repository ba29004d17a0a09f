package io.vallazo.ui.item.create

import com.walletconnect.ViewModelStoreBase

class ConverterFactoryProducer(
    private val owner: androidx.activity.a
) : () -> ViewModelStoreBase {


    /**
     * Delegates to owner on each invocation; the result is not cached.
     */
    override fun invoke() = owner.r()
}
