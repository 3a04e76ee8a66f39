/*
 * Loads a native library by name through System.loadLibrary, which searches java.library.path.
 */
package com.dorroto;

public class LibraryLoader {
    public static void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
