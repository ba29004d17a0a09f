/*
 * Annotations backed by the list from compute, held in the storage manager's lazy value and read
 * by isEmpty and iteration.
 */
package com.walletconnect

open class LazyAnnotations(
        storageManager: StorageManager,
        compute: () -> List<AnnotationDescriptor>
) : Annotations {
    private val annotations by storageManager.createLazyValue(compute)

    override fun isEmpty(): Boolean = annotations.isEmpty()

    override fun iterator(): Iterator<AnnotationDescriptor> = annotations.iterator()
}
