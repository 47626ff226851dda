/*
 * Checks the lock aspect through a Spring Boot context where mlock.message is "busy", which is the
 * message used because the annotations leave it at its default.
 */
package com.ralrano.mlock.aspect;

import static org.junit.jupiter.api.Assertions.*;

import com.ralrano.mlock.annotation.MLock;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(properties = "mlock.message=busy")
class MLockAspectTest {

    @Autowired
    Jobs jobs;

    @Test
    void classLockRefusesSecondCallUntilFreed() {
        // The nested call finds the class lock held, and the outer call's automatic delete then
        // frees it for the next line.
        jobs.run(() -> assertEquals("busy", assertThrows(IllegalStateException.class, () -> jobs.run(() -> fail())).getMessage()));
        jobs.run(() -> { });
    }

    @Test
    void methodLockKeptWhenNotAutomatic() {
        jobs.keep();
        // The first keep call left "kept" held for 2000 ms, so the repeat is refused.
        assertEquals("busy", assertThrows(IllegalStateException.class, jobs::keep).getMessage());
    }

    @MLock
    @SpringBootApplication
    static class Jobs {

        public void run(Runnable task) {
            task.run();
        }

        @MLock(key = "kept", automatic = false, expires = 2000)
        public void keep() {
        }
    }
}
