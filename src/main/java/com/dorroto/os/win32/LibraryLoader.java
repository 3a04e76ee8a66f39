/*
 * Loads a native library by id, appending a fixed version suffix.
 */
package com.dorroto.os.win32;

public class LibraryLoader {
    public static void loadVersionedLibrary(String id) {
        com.dorroto.LibraryLoader.loadLibrary(id + "-1.0-b0");
    }
}
