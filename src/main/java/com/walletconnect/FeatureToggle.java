/*
 * Annotation kept at runtime that carries a boolean, true by default.
 */
package com.walletconnect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FeatureToggle {
    boolean value() default true;
}
