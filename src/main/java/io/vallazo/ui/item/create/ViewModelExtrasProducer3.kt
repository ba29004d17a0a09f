package io.vallazo.ui.item.create

import com.walletconnect.KeyedHandlerBase

class ViewModelExtrasProducer3(
    private val extrasProducer: (() -> KeyedHandlerBase?)?,
    private val owner: androidx.activity.a
) : () -> KeyedHandlerBase {


    /**
     * A null producer or a null result falls back to owner.
     */
    override fun invoke() = extrasProducer?.invoke() ?: owner.o()
}
