/*
 * Extension helpers for Koin modules. Each entry helper registers a root-scoped singleton under a
 * named qualifier and queues its factory for eager creation when the module is created at start.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.model.Expiry
import com.walletconnect.android.internal.utils.Time

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind

import kotlin.reflect.KClass

fun KoinModule.addDeserializerEntry(key: String, value: KClass<*>) {
    // The qualifier joins the key and the name ClassNames.fullName returns with an underscore, so
    // one class can be registered under several keys without clashing.
    val qualifier = Qualifiers.named("${key}_${ClassNames.fullName(value)}")
    val definition = BeanDefinition(
        ScopeQualifiers.root,
        Pair::class,
        qualifier,
        { key to value },
        Kind.Singleton,
        emptyList()
    )
    val factory = ViewHelpers.createSingleFactory(definition, this)
    if (createdAtStart) {
        prepareForCreationAtStart(factory)
    }
}

fun KoinModule.addSerializerEntry(value: KClass<*>) {
    // Serializer entries always use the literal prefix "key_", so registering the same class twice
    // produces the same qualifier.
    val qualifier = Qualifiers.named("key_${ClassNames.fullName(value)}")
    val definition = BeanDefinition(
        ScopeQualifiers.root,
        KClass::class,
        qualifier,
        { value },
        Kind.Singleton,
        emptyList()
    )
    val factory = ViewHelpers.createSingleFactory(definition, this)
    if (createdAtStart) {
        prepareForCreationAtStart(factory)
    }
}

fun DependencyGraph.validateReceiver() {}
fun Expiry.isExpired(): Boolean = this.seconds > Time.CURRENT_TIME_IN_SECONDS
