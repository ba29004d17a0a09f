/*
 * Gives out a java.util.Random taken from a RandomThreadLocal each time impl is read.
 */
package com.walletconnect

import java.util.Random

class ThreadLocalRandomSource : PlatformRandomBase() {

    private val implStorage = RandomThreadLocal()

    override val impl: Random
        get() = implStorage.get()
}
