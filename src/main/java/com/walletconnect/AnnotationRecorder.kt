/*
 * Delegates argument visits to innerVisitor; on visitEnd, adds an AnnotationEntry built from the
 * first recorded value to target.arguments.
 */
package com.walletconnect

class AnnotationRecorder(
    val innerVisitor: AnnotationVisitorImpl,
    val target: AnnotationArgumentVisitor,
    val argumentValues: ArrayList<AnnotationDescriptor>,
) : AnnotationArgumentVisitor2 by innerVisitor {
    override fun visitEnd() {
        innerVisitor.visitEnd()
        target.arguments.add(AnnotationEntry(argumentValues.first()))
    }
}
