package io.vallazo.ui.item.create

import com.walletconnect.ViewModelFactoryBase

class ViewModelFactoryProducer(
    private val owner: androidx.activity.a
) : () -> ViewModelFactoryBase {


    /**
     * Asks owner on every call; nothing is cached in this class.
     */
    override fun invoke() = owner.n()
}
