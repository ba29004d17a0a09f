/*
 * Implements an Annotations set that is always empty: lookups return null, isEmpty is true,
 * iteration yields nothing and toString reads EMPTY.
 */
package com.walletconnect

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.name.FqName

class EmptyAnnotations : Annotations {
        override fun findAnnotation(fqName: FqName): AnnotationDescriptor? = null

        override fun isEmpty(): Boolean = true

        override fun iterator(): MutableIterator<AnnotationDescriptor> = mutableListOf<AnnotationDescriptor>().iterator()

        override fun toString() = "EMPTY"

        /**
         * Passes this empty set to AnnotationUtils instead of answering directly.
         */
        override fun hasAnnotation(fqName: FqName) = AnnotationUtils.containsAnnotation(this, fqName)
    }
