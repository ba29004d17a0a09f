package com.walletconnect

/**
 * Null when no entry is stored under this id. The public getter then falls back to the default
 * annotations.
 */
private val AttributeMap.annotationsAttribute: AnnotationsKey?
    get() = attributes.get(ANNOTATIONS_PROPERTY.id) as AnnotationsKey?

val AttributeMap.annotations: Annotations
    get() = annotationsAttribute?.annotations ?: AiAvatarPromptBinding.defaultAnnotations

// Accessor for the annotations entry, keyed by its id in the type registry
private val ANNOTATIONS_PROPERTY: NullableAttributeAccessor = run {
    val kClass = AnnotationsKey::class
    NullableAttributeAccessor(AttributeMap.TYPE_REGISTRY.a(kClass), kClass)
}
