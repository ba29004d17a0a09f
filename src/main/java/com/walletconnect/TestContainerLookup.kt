/*
 * Recursively unwraps parents until it finds a StateFlow2, and throws if none is found.
 */
package com.walletconnect

fun StateHolder.findTestContainer(): StateFlow2 {
    return (this as? StateFlow2) ?: ((this as? WrappedStateHolder)?.parent
        ?.findTestContainer() ?: error("No TestContainerDecorator found!"))
}
