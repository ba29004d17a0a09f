/*
 * Runtime annotation that names a Jackson naming-strategy class, with PropertyNamingStrategy
 * itself as the default.
 */
package com.walletconnect;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NamingStrategy {
    Class value() default PropertyNamingStrategy.class;
}
