/*
 * Guards methods with a Redis key. The key is set only if absent, with an expiry in milliseconds.
 * If the key is already held, the call throws IllegalStateException, and when automatic is on the
 * key is deleted afterwards. Attributes left at their default take the same-named MlockProperties
 * property.
 */
package com.ralrano.mlock.aspect;

import com.ralrano.mlock.annotation.MLock;
import com.ralrano.mlock.properties.MlockProperties;
import java.util.concurrent.TimeUnit;
import lombok.RequiredArgsConstructor;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.data.redis.core.StringRedisTemplate;

@Aspect
@RequiredArgsConstructor
public class MLockAspect {

    private final StringRedisTemplate redis;
    private final MlockProperties properties;

    /**
     * Excludes methods with their own MLock so only the method-level advice runs for them.
     */
    @Around("@within(lock) && !@annotation(com.ralrano.mlock.annotation.MLock)")
    public Object lockType(ProceedingJoinPoint point, MLock lock) throws Throwable {
        return lock(point, lock);
    }

    @Around("@annotation(lock)")
    public Object lock(ProceedingJoinPoint point, MLock lock) throws Throwable {
        var signature = point.getSignature();
        // E.g. key {"a","b"} gives registryKey:a:b, while an empty key gives
        // registryKey:type:method.
        var key = pick(lock, "registryKey") + ":" + (lock.key().length == 0
                ? signature.getDeclaringTypeName() + ":" + signature.getName() : String.join(":", lock.key()));
        if (!redis.opsForValue().setIfAbsent(key, "1", (long) pick(lock, "expires"), TimeUnit.MILLISECONDS)) {
            throw new IllegalStateException((String) pick(lock, "message"));
        }
        try {
            return point.proceed();
        } finally {
            // Otherwise the key stays until expiry, refusing later calls as well.
            if ((boolean) pick(lock, "automatic")) {
                redis.delete(key);
            }
        }
    }

    // 默认值取同名配置
    private Object pick(MLock lock, String name) throws Exception {
        var attribute = MLock.class.getMethod(name);
        var value = attribute.invoke(lock);
        // An attribute explicitly set to its default value also takes the property.
        return value.equals(attribute.getDefaultValue()) ? new BeanWrapperImpl(properties).getPropertyValue(name) : value;
    }
}
