/*
 * A runtime-visible, inherited class annotation whose single value holds the expected release
 * signature string.
 */
package com.fenrilio.helper.sign;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 发布包的签名值：MD5(key + "." + 包名)
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ReleaseSignature {
    String value();
}
