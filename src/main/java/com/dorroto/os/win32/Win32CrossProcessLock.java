/*
 * Implements the cross-process lock on a named Win32 mutex. The constructor creates the mutex once
 * and keeps its handle. lockImpl waits on that handle with no timeout, unlockImpl releases it, and
 * disposeImpl closes it, so the handle must not be used after disposal.
 */
package com.dorroto.os.win32;

import com.dorroto.CrossProcessLock;

public class Win32CrossProcessLock extends CrossProcessLock {
    private int mutex;

    public Win32CrossProcessLock(String id) {
        StringBuffer buffer = new StringBuffer(id);
        // The native side gets a raw char array, so the name is given an explicit NUL terminator.
        buffer.append('\0');
        int securityAttributes = Win32.GetAdministratorSecurityAttributes();
        if (securityAttributes == 0)
            throw new RuntimeException("'GetAdministratorSecurityAttributes' failed with 'GetLastError()' = " + Win32.GetLastError());
        int result = Win32.CreateMutex(securityAttributes, false, buffer.toString().toCharArray());
        // Freed before the result is checked, so the attributes are released on both success and
        // failure.
        Win32.FreeAdministratorSecurityAttributes(securityAttributes);
        if (result == 0)
            throw new RuntimeException("'CreateMutex' failed with 'GetLastError()' = " + Win32.GetLastError());
        mutex = result;
    }

    protected void lockImpl() {
        // Only WAIT_FAILED is an error; WAIT_ABANDONED and WAIT_OBJECT_0 both count as acquired.
        if (Win32.WaitForSingleObject(mutex, Win32.INFINITE) == Win32.WAIT_FAILED)
            throw new RuntimeException("'WaitForSingleObject' failed with 'GetLastError()' = " + Win32.GetLastError());
    }

    protected void unlockImpl() {
        if (!Win32.ReleaseMutex(mutex))
            throw new RuntimeException("'ReleaseMutex' failed with 'GetLastError()' = " + Win32.GetLastError());
    }

    protected void disposeImpl() {
        if (!Win32.CloseHandle(mutex))
            throw new RuntimeException("'CloseHandle' failed with 'GetLastError()' = " + Win32.GetLastError());
    }
}
