/*
 * Runtime-visible annotation carrying one string value, empty by default.
 */
package com.walletconnect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NamedAnnotation {
   String value() default "";
}
