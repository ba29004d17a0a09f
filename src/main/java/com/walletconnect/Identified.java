/*
 * Runtime-retained annotation that gives an element an id string readable through reflection; the
 * id may be omitted.
 */
package com.walletconnect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Identified {
    String id() default "";
}
