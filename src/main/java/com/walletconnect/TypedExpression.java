/*
 * TypedNodeBase that reports its type, nullability, value presence and constness.
 */
package com.walletconnect;

public interface TypedExpression extends TypedNodeBase {

    boolean isNullable();

    ConstantValue getType();

    boolean hasValue();

    boolean isConst();

}
