package io.vallazo.ui.item.create

import com.walletconnect.KeyedHandlerBase

class ViewModelExtrasProducer6(
    private val extrasProducer: (() -> KeyedHandlerBase?)?,
    private val owner: androidx.activity.a
) : () -> KeyedHandlerBase {


    /**
     * Falls back to owner when the producer is missing or yields null.
     */
    override fun invoke() = extrasProducer?.invoke() ?: owner.o()
}
