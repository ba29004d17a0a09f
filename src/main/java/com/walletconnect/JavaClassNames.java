/*
 * Keeps the fully qualified name of java.lang.Class as a shared constant.
 */
package com.walletconnect;

public abstract class JavaClassNames {

    public static final FqName CLASS_NAME = new FqName("java.lang.Class");
}
