/*
 * Contract for composing content for an object with a Function2 and a Composer, and for disposing
 * it later.
 */
package com.walletconnect;

import kotlin.jvm.functions.Function2;

public interface ComposableHost {
    void compose(Object obj, Function2 function2, Composer composer, int i);

    void dispose(Object obj);
}
