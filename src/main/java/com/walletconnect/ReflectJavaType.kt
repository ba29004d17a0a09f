/*
 * Base for reflected Java types, identified by the java.lang.reflect.Type that each subclass
 * supplies. Equality, hashing and text form use that Type. Annotation lookup scans the annotations
 * by fully qualified name.
 */
package com.walletconnect

import java.lang.reflect.Type

abstract class ReflectJavaType : AnnotationOwner {
    abstract fun getJavaType(): Type

    /**
     * Linear scan that returns the first annotation whose class's qualified name equals fqName, or
     * null when none match or the list is empty; each element must be a ReflectAnnotation.
     */
    override fun findAnnotation(fqName: FqName): AnnotationElement? {
        var found: Any?
        val iterator = (annotations as Iterable<*>).iterator()
        while (true) {
            if (!iterator.hasNext()) {
                found = null
                break
            }
            found = iterator.next()
            // Compare the fully qualified name of the annotation's class.
            if (kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.a.a(
                    ClassMappings.javaClassOf(ClassMappings.annotationClass((found as ReflectAnnotation).annotation))
                ).b() == fqName) {
                break
            }
        }
        return found as AnnotationElement?
    }

    final override fun equals(other: Any?): Boolean {
        // Any two ReflectJavaType instances with equal Types are equal, even when they are
        // different subclasses.
        return other is ReflectJavaType && getJavaType() == other.getJavaType()
    }

    final override fun hashCode(): Int {
        return getJavaType().hashCode()
    }

    final override fun toString(): String {
        return javaClass.name + ": " + getJavaType()
    }
}
