/*
 * Declares an annotation kept at runtime for classes or methods, carrying a key, a registry key, a
 * message and an expiry value, each with a default.
 */
package com.ralrano.mlock.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE,ElementType.METHOD}) //可用在方法或类上
@Retention(RetentionPolicy.RUNTIME)  //运行时生效
@Documented
public @interface Lock {
    String key() default "";
    String registryKey() default "redis-lock";
    String message() default "操作正在进行中～";
    // The default 60*1000 is a compile-time constant equal to 60000.
    long expires() default 60*1000;
}
