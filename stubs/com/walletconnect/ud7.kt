// Stands in for the Kotlin runtime's class-to-KClass mapping (Reflection.getOrCreateKotlinClass) that the editor's panels call under this name.
package com.walletconnect

import kotlin.reflect.KClass

object ud7 {
    /** The Kotlin class of [javaClass]. */
    @JvmStatic
    fun <T : Any> a(javaClass: Class<T>): KClass<T> = javaClass.kotlin
}
