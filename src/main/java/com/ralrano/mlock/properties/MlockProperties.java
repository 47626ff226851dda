package com.ralrano.mlock.properties;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Binds mlock.* settings.
 */
@Configuration
@ConfigurationProperties(prefix = "mlock")
@Data
public class MlockProperties {

    // redis注册key
    String registryKey = "redis-lock";
    // 自定义获取锁失败信息
    String message = "操作正在进行中!";
    // 锁过期时间
    long expires = 60*1000;
    // 是否自动释放锁
    boolean automatic = true;

}
