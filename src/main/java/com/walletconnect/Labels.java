/*
 * Runtime-retained annotation holding a list of label strings, readable through reflection and
 * empty when not given.
 */
package com.walletconnect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Labels {
    String[] value() default {};
}
