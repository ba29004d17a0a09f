// Stands in for the shrunk build's short names of kotlin-reflect's type attribute helpers (the annotations attribute accessors) and of the standard library's single-element list, written from their caller (FontPackProvider's annotation attribute functions); each runs the served library's code. kotlin-reflect's inner classes reach Kotlin as Java classes, and the attribute array of TypeAttributes is protected there, so it is read through the library's protected accessor.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.walletconnect

import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.types.AnnotationsTypeAttribute
import kotlin.reflect.jvm.internal.impl.types.AnnotationsTypeAttributeKt
import kotlin.reflect.jvm.internal.impl.types.TypeAttribute
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.util.ArrayMap
import kotlin.reflect.jvm.internal.impl.util.AttributeArrayOwner

/** The annotations attribute of a type's attributes, or null (AnnotationsTypeAttributeKt.getAnnotationsAttribute). */
val TypeAttributes.annotationsAttribute: AnnotationsTypeAttribute?
    get() = AnnotationsTypeAttributeKt.getAnnotationsAttribute(this)

/** The annotations attribute of a type's attributes (AnnotationsTypeAttributeKt). */
object AnnotationsAccess {
    /** The annotations the attributes carry (AnnotationsTypeAttributeKt.getAnnotations). */
    @JvmStatic
    fun getAnnotations(attributes: TypeAttributes): Annotations = AnnotationsTypeAttributeKt.getAnnotations(attributes)

    /** The file's delegated property references (the annotations attribute first). */
    @JvmField
    val properties: Array<KProperty<*>> = arrayOf(TypeAttributes::annotationsAttribute)

    /** The annotations attribute's slot in a type's attributes. */
    @JvmField
    val annotationsDelegate = AttributeSlot(AttributeMapRegistry.getId(AnnotationsTypeAttribute::class))
}

/** The slot [index] an attribute kind has in a type's attributes. */
class AttributeSlot(@JvmField val index: Int)

/** Single-element lists (the standard library's listOf(element)). */
object ListUtils {
    /** A list of [element] alone (reads as listOf). */
    @JvmStatic
    fun <T> wrapSingle(element: T): List<T> = listOf(element)
}

/** TypeAttributes.attributes: the attributes by slot (reads as arrayMap). */
val TypeAttributes.attributes: ArrayMap<TypeAttribute<*>>
    get() = arrayMapGetter.invoke(this) as ArrayMap<TypeAttribute<*>>

/** The library's protected accessor of the attribute array (the compiler can't reach a generic protected member from here). */
private val arrayMapGetter = AttributeArrayOwner::class.java.getDeclaredMethod("getArrayMap").apply { isAccessible = true }
