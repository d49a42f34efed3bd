/*
 * Runtime-visible path that AsyPost appends to the base URL; not @Inherited, so each request class
 * must declare its own.
 */
package com.fenrilio.helper.http.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口路径，接在 {@link HttpServer} 的地址后面
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpInlet {
    String value();
}
