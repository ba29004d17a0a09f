package com.walletconnect

import android.content.Intent
import android.os.Parcelable
import java.io.Serializable
import kotlin.reflect.KClass

/**
 * Reads and writes one typed extra of an intent: parcelables by their own class loader,
 * serializable values (enums, strings, numbers, booleans) as they are. A null value removes it.
 */
object IntentExtras {
    fun getExtra(intent: Intent, key: String, type: KClass<*>): Any? {
        intent.setExtrasClassLoader(type.java.classLoader)
        return if (Parcelable::class.java.isAssignableFrom(type.java)) {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(key)
        } else {
            @Suppress("DEPRECATION")
            intent.extras?.get(key)
        }
    }

    fun putExtra(intent: Intent, key: String, type: KClass<*>, value: Any?) {
        when (value) {
            null -> intent.removeExtra(key)
            is Parcelable -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("${type.java.name} cannot be put into an intent")
        }
    }
}
