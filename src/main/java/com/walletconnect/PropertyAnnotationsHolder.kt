/*
 * Builds an AnnotatedBase from the given annotations for a property descriptor.
 */
package com.walletconnect

class PropertyAnnotationsHolder(correspondingProperty: PropertyDescriptor, annotations: Annotations) : AnnotatedBase(annotations)
