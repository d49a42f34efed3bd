/*
 * Marks a class with an expected hash that can be read at runtime and is inherited by subclasses.
 * SignatureVerifier compares it with a digest of a seed and the package name.
 */
package com.fenrilio.helper.sign;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * App签名注解
 *
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AppSignature {
    String value() default "83c96cbf357f7ed2671f1d03f0409428";
}
