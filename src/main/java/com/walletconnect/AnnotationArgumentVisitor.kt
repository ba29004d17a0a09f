/*
 * Collects the elements of one annotation argument as a visitor feeds them, then passes them to
 * the enclosing AnnotationArgumentsVisitor when close runs. Enum entries, converted constants and
 * wrapped constant values are appended in arrival order. Each nested annotation gets its own
 * recorder over a fresh list. close reads the list only once, so it must come after every element.
 */
package com.walletconnect

internal class AnnotationArgumentVisitor(
    private val builder: AnnotationBuilder,
    private val parameter: ComponentKey?,
    private val annotationContext: AnnotationArgumentsVisitor,
) : ActionListener {
    private val arguments = ArrayList<Any?>()

    /**
     * Stores the collected elements as the value of the parameter, or collects
     * nested annotations when they belong to a repeatable container's "value".
     */
    override fun close() {
        val elements = arguments
        val target = annotationContext
        val name = parameter

        if (name == null) return
        val param = FieldOps.findParameter(name, target.module)
        if (param != null) {
            target.arguments[name] = kotlin.reflect.jvm.internal.impl.resolve.constants.d(elements.compact(), param.type)
            return
        }

        // When the parameter does not resolve, the elements count only if the target is a
        // repeatable container and the name is value. In that case annotation values are unwrapped
        // into the target's annotations, and all other elements are dropped.
        if (target.context.isRepeatableContainer(target.annotationClassId) && name.asString() == "value") {
            val nestedAnnotations = elements.filterIsInstance<AnnotationValue>()
            target.annotations.addAll(nestedAnnotations.map { it.value })
        }
    }

    override fun create(classId: ClassId): ActionValue {
        val arguments = ArrayList<Any?>()
        val source = SourceFileProvider.NO_SOURCE
        val visitor = builder.loadAnnotation(classId, source, arguments)
        return AnnotationRecorder(visitor, this, arguments)
    }

    override fun bind(enumClassId: ClassId, enumEntryName: ComponentKey) {
        arguments.add(EnumEntryValue(enumClassId, enumEntryName))
    }

    override fun onEvent(value: Any?) {
        arguments.add(builder.createConstant(parameter, value))
    }

    override fun dispatch(value: ConstantValue<*>) {
        arguments.add(ConstantValueWrapper(value))
    }
}
