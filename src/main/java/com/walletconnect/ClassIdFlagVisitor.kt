/*
 * Sets the shared flag to true when an annotation argument names ReflectionAnnotationId's class
 * id; because the flag is a BooleanRef, the caller sees the result through its own reference.
 */
package com.walletconnect

import kotlin.jvm.internal.Ref

class ClassIdFlagVisitor(val flag: Ref.BooleanRef) : AnnotationProcessor {
    override fun visitEnd() {}
    override fun visitClassId(classId: ClassId, source: SourceElement): AnnotationArgumentVisitor2? {
        if (classId == ReflectionAnnotationId.classId) flag.element = true
        return null
    }
}
