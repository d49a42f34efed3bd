/*
 * Runtime-visible and @Inherited, so AsyPost finds it on a base request class; with all false,
 * nothing is encrypted.
 */
package com.fenrilio.helper.http.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 参数加密：all 为 true 时全部参数（skipSecret 放过的除外）合成一段密文，以 key 为参数名发送
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpSecret {
    String key();

    boolean all();
}
