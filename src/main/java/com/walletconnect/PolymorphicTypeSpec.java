/*
 * Annotation kept at runtime for reflection; property, resolver and scope have defaults, while
 * generator must be given at every use.
 */
package com.walletconnect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PolymorphicTypeSpec {

    public String property() default "";

    public Class resolver() default com.fasterxml.jackson.annotation.b.class;

    public Class generator();

    public Class scope() default Object.class;
}
