/*
 * Pairs a given class with DefaultBinding.class, which every instance holds as boundClass.
 */
package com.walletconnect;

public final class ClassPair {
    public final Class baseClass;
    public final Class boundClass;

    public ClassPair(Class cls) {
        this.baseClass = cls;
        this.boundClass = DefaultBinding.class;
    }
}
