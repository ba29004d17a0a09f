/*
 * Pairs an EnumBaseItem key with an annotation exposed through AnnotationHolder.
 */
package com.walletconnect

import java.lang.annotation.Annotation

class AnnotationDescriptor2(key: ComponentKey, val annotation: Annotation) : EnumBaseItem(key), AnnotationHolder
