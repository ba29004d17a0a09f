package com.walletconnect

class LazySetup<T : Any>(
    saver: p8,
    val initializer: () -> T
) {
    val enabled: Boolean = true
    var value: Any? = zy.a

    init {
        saver.setupBlocks.add(this)
    }

    @Suppress("UNCHECKED_CAST")
    fun getValue(property: vt4): T {
        return value as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun toString(): String {
        return (value as T).toString()
    }
}
