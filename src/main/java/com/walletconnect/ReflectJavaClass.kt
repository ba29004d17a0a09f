/*
 * Java Class wrapper; resolve does nothing and annotations are always empty.
 */
package com.walletconnect

class ReflectJavaClass(override val reflectType: Class<*>) : ReflectJavaType(), AnnotatedJavaType {
    override fun resolve() {}

    override fun getAnnotations(): Collection<Any> = emptyList()
}
