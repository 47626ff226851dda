package com.ralrano.mlock.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * description: 锁注解
 * key() : 锁key
 * registryKey() : 注册key
 * message() : 获取锁失败后的返回信息
 * expires() : 锁生命周期
 * automatic() : 是否自动释放锁,默认true
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MLock {

    /**
     * key值
     */
    String[] key() default {};

    /**
     * 注册key
     */
    String registryKey() default "redis-lock";

    /**
     * 自定义获取锁失败后返回的信息
     */
    String message() default "操作正在进行中！";

    /**
     * 锁生命周期
     */
    long expires() default 60000L;

    /**
     * 是否自动释放锁
     */
    boolean automatic() default true;

}
