/*
 * A type with a lower and an upper bound whose arguments, constructor, member scope, declaration
 * descriptor and nullability all come from a delegate that each subclass supplies. Subclasses also
 * implement rendering; only memberScope stays overridable among the forwarded members.
 */
package com.walletconnect

public abstract class FlexibleType(
    lowerBound: DelegateType,
    upperBound: DelegateType,
) : TypeBase(), FlexibleTypeTag {
    public val lowerBound: DelegateType = lowerBound
    public val upperBound: DelegateType = upperBound

    final override public val arguments: List<*>
        get() = delegate.arguments

    final override public val constructor: AttributeMap
        get() = delegate.constructor

    /**
     * Every forwarded member reads this on each access, so it must be ready before any of them is
     * used.
     */
    public abstract val delegate: DelegateType

    override public val memberScope: TypeMemberScope
        get() = delegate.memberScope

    final override public val declarationDescriptor: ParameterizedKey?
        get() = delegate.declarationDescriptor

    final override public fun isMarkedNullable(): Boolean {return delegate.isMarkedNullable()
    }

    abstract fun render(
        renderer: kotlin.reflect.jvm.internal.impl.renderer.a,
        option: RenderOptions,
    ): String


    override fun toString(): String{ return kotlin.reflect.jvm.internal.impl.renderer.a.c_3.s(this)
    }
}
