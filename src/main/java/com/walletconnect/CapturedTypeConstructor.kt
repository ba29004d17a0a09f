/*
 * A type constructor for a captured type projection. It has no parameters and no declaration
 * descriptor, is not denotable, and takes its built-ins from the constructor of the projected
 * type.
 */
package com.walletconnect

import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.checker.b

class CapturedTypeConstructor(
    @JvmField val projection: TypeProjection,
) : TypeSubstitutionKeyImpl {

    @JvmField
    var typeChecker: b? = null

    init {
        // The projection kind is read here but not checked
        projection.getProjectionKind()
    }

    override fun getProjection(): TypeProjection = projection

    /**
     * The single supertype is the projected type for an out projection and nullable Any otherwise.
     * For example, capturing out String yields String, while capturing in String yields Any?.
     */
    override fun getSupertypes(): Collection<*> = ListUtils.wrapSingle(
        if (projection.getProjectionKind() === Variance.OUT_VARIANCE)
            projection.type
        else
            getBuiltIns().getNullableAnyType()
    ) as Collection<*>

    override fun getParameters(): List<*> = emptyList<Any?>()

    override fun getDeclarationDescriptor(): TypeNode? = null

    override fun isDenotable(): Boolean = false

    override fun getBuiltIns(): BuiltInsBase =
        projection.type.getConstructorDescriptor().getBuiltIns()

    override fun toString(): String =
        "CapturedTypeConstructor($projection)"
}
