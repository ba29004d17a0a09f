/*
 * Collects one member's annotations: visitAnnotation lets the owner's loader append into
 * collected, and commit stores them under signature only when non-empty.
 */
package com.walletconnect

abstract class AnnotationCollector(
    val owner: AnnotationContext,
    val signature: MemberSignature
) : AnnotationProcessor {

    val collected = ArrayList<Any>()

    override fun commit() {
        if (collected.isNotEmpty()) {
            owner.memberAnnotations[signature] = collected
        }
    }

    override fun visitAnnotation(classId: ClassId, source: SourceElement): AnnotationArgumentVisitor2? {
        return owner.loader.loadAnnotation(classId, source, collected)
    }
}
