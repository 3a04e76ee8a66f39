/*
 * Tests the Win32 lock: a second lock object with the same name must block until the first
 * unlocks, and an over-long name must make construction throw.
 */
package com.dorroto.os.win32;

import static org.junit.Assert.*;

import com.dorroto.CrossProcessLock;
import org.junit.Test;

public class Win32CrossProcessLockTest {
    @Test
    public void secondLockWaitsForUnlock() throws Exception {
        // The nanoTime suffix keeps this name from clashing with names from other runs.
        String id = "test-lock-" + System.nanoTime();
        CrossProcessLock first = new Win32CrossProcessLock(id);
        CrossProcessLock second = new Win32CrossProcessLock(id);
        first.lock();
        Thread waiter = new Thread(second::lock);
        waiter.start();
        // A waiter still alive after 300 ms shows that second.lock() is blocked.
        waiter.join(300);
        assertTrue(waiter.isAlive());
        first.unlock();
        waiter.join(5000);
        assertFalse(waiter.isAlive());
        second.unlock();
        first.dispose();
        second.dispose();
    }

    @Test
    public void idTheSystemCannotMakeThrows() {
        // A new char[300] holds 300 NUL chars, so the replace yields a 300-char name of 'x'.
        String id = new String(new char[300]).replace('\0', 'x');
        RuntimeException e = assertThrows(RuntimeException.class, () -> new Win32CrossProcessLock(id));
        assertTrue(e.getMessage().contains("'CreateMutex'"));
    }
}
