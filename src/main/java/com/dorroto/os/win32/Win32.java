/*
 * Declares native bindings to Win32 calls, plus the constants their results are compared against,
 * and loads the backing library once when the class is initialized. Handles and security-attribute
 * blocks are passed as plain ints and window handles as longs. Callers treat a zero or a failure
 * constant as an error and read GetLastError for the cause.
 */
package com.dorroto.os.win32;

import java.awt.Canvas;

public class Win32 {
    /**
     * Return codes of WaitForSingleObject; as a Java int, WAIT_FAILED is -1.
     */
    public static final int WAIT_ABANDONED = 0x00000080;
    public static final int WAIT_OBJECT_0 = 0x00000000;
    public static final int WAIT_TIMEOUT = 0x00000102;
    public static final int WAIT_FAILED = 0xFFFFFFFF;

    /**
     * Passed as the timeout, this all-ones value means wait without limit; it has the same bits as
     * WAIT_FAILED.
     */
    public static final int INFINITE = 0xFFFFFFFF;

    public static final int ERROR_ALREADY_EXISTS = 183;

    public static final int EVENT_ALL_ACCESS = 0x001F0003;
    public static final int EVENT_MODIFY_STATE = 0x0002;

    static {
        // Runs before any native method below can be called.
        LibraryLoader.loadVersionedLibrary("funk-win32");
    }

    public static native int GetLastError();

    /**
     * Zero signals failure; a nonzero block must be handed back to
     * FreeAdministratorSecurityAttributes once it has been used.
     */
    public static native int GetAdministratorSecurityAttributes();
    public static native void FreeAdministratorSecurityAttributes(int securityAttributes);

    public static native int CreateMutex(int securityAttributes, boolean initialOwner, char[] name);
    
    public static native int OpenEvent(int desiredAccess, boolean inheritHandle, char[] name);
    public static native int CreateEvent(int securityAttributes, boolean manualReset, boolean initialState, char[] name);

    public static native boolean ReleaseMutex(int handle);
    public static native int WaitForSingleObject(int handle, int milliseconds);

    public static native boolean CloseHandle(int handle);

    public static native int GetOpenFileName(Canvas canvas, char text[], char filter[], char initialDir[], int high, int low);
    public static native int GetSaveFileName(Canvas canvas, char text[], char filter[], char initialDir[], int high, int low);

    public static native void BringWindowToTop(long handle);

    public static native long GetToplevelWindow(Canvas canvas);
}
