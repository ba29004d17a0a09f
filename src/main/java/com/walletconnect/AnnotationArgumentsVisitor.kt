package com.walletconnect

/**
 * Collects the arguments of one annotation by name and, at visitEnd, appends a single descriptor
 * to `annotations` unless the annotation is skipped.
 */
internal class AnnotationArgumentsVisitor(
    val context: AnnotationContext,
    val module: ClassDescriptorHolder,
    /** Class of the annotation that is being processed. */
    val annotationClassId: ClassId,
    val annotations: MutableList<AnnotationDescriptor>,
    val sourceElement: SourceFileProvider,
) : AnnotationArgumentVisitor2 {

    val outerContext = context

    /**
     * Argument values collected by name; they become the annotation's arguments when the visitor ends.
     */
    val arguments = hashMapOf<Name, ConstantValue>()

    /**
     * Arguments without a name are dropped.
     */
    fun putArgument(name: Name?, value: ConstantValue) {
        if (name != null) {
            // A later value under the same name replaces the earlier one.
            arguments[name] = value
        }
    }

    override fun visitConstant(name: Name?, value: ConstantValue2) =
        putArgument(name, ConstantValueWrapper(value))

    /**
     * The nested annotation collects into its own list, kept apart from this visitor's
     * `annotations`.
     */
    override fun visitAnnotation(classId: ClassId, name: Name?): AnnotationArgumentVisitor2 {
        val nestedAnnotations = mutableListOf<AnnotationDescriptor>()
        return NestedAnnotationVisitor(
            outerContext.createNestedVisitor(classId, SourceFileProvider.NO_SOURCE, nestedAnnotations),
            this,
            name,
            nestedAnnotations
        )
    }

    override fun visitEnumEntry(name: Name?, enumClassId: ClassId, enumEntryName: Name) {
        putArgument(name, EnumEntryValue(enumClassId, enumEntryName))
    }

    override fun visitArray(name: Name?): ActionListener {
        return AnnotationArgumentVisitor(outerContext, name, this)
    }

    override fun visitValue(any: Any?, name: Name?) {
        putArgument(name, AnnotationContext.createValue(outerContext, name, any))
    }

    override fun visitEnd() {
        val loader: kotlin.reflect.jvm.internal.impl.load.kotlin.b = context
        // Skip the special annotation whose "value" class literal names an ignored class, and ignored annotations themselves.
        if (annotationClassId == SpecialAnnotationIds.valueClassAnnotation) {
            // The check applies only when "value" holds a wrapped class literal; any other value
            // skips it.
            val classLiteral = (arguments[Name.of("value")] as? ConstantValueWrapper)?.value as? ClassLiteralValue
            if (classLiteral != null && loader.p(classLiteral.literal.classId)) return
        }
        if (loader.p(annotationClassId)) return
        // The collected `arguments` map is passed in as it stands.
        annotations.add(AnnotationDescriptor(module.defaultType(), arguments, sourceElement))
    }
}
