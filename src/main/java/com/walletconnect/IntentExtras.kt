package com.walletconnect

import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

fun Intent.getExtra(id: String, typeClass: KClass<out Any>): Any? {
    // Lowercasing the simple name matches both primitive and boxed classes, as in "int" and
    // "Integer".
    val type = typeClass.toJavaClass().simpleName.lowercase()
    return when {
        // Without this check, absent keys would return default values instead of null.
        hasExtra(id).not() -> null
        type == "boolean" -> getBooleanExtra(id, false)
        type == "byte" -> getByteExtra(id, -1)
        type == "short" -> getShortExtra(id, -1)
        type == "long" -> getLongExtra(id, -1)
        type == "char" -> getCharExtra(id, ' ')
        type == "int" || type == "integer" -> getIntExtra(id, -1)
        type == "double" -> getDoubleExtra(id, Double.NaN)
        type == "float" -> getFloatExtra(id, Float.NaN)
        // The primitive checks come first because boxed primitives are Serializable and would
        // otherwise be read through getSerializableExtra.
        Parcelable::class.java.isAssignableFrom(typeClass.toJavaClass()) -> getParcelableExtra<Parcelable>(id)
            ?: return null
        Serializable::class.java.isAssignableFrom(typeClass.toJavaClass()) -> getSerializableExtra(id)
            ?: return null
        else -> throw IllegalArgumentException()
    }
}

fun Intent.putExtra(id: String, typeClass: KClass<out Any>, data: Any?) {
    val type = typeClass.toJavaClass().simpleName.lowercase()
    when {
        // A null or mismatched data value fails the cast for every primitive type.
        type == "boolean" -> putExtra(id, data as Boolean)
        type == "byte" -> putExtra(id, data as Byte)
        type == "short" -> putExtra(id, data as Short)
        type == "long" -> putExtra(id, data as Long)
        type == "char" -> putExtra(id, data as Char)
        type == "int" || type == "integer" -> putExtra(id, data as Int)
        type == "double" -> putExtra(id, data as Double)
        type == "float" -> putExtra(id, data as Float)
        // The branch order matches getExtra, so a value is stored the same way it is read back.
        Parcelable::class.java.isAssignableFrom(typeClass.toJavaClass()) -> putExtra(id, data as Parcelable?)
        Serializable::class.java.isAssignableFrom(typeClass.toJavaClass()) -> putExtra(id, data as Serializable?)
        else -> throw IllegalArgumentException()
    }
}
