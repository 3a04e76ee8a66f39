/*
 * Defines the lock, unlock and dispose API, where each public method only delegates to a protected
 * abstract hook that platform subclasses implement.
 */
package com.dorroto;

public abstract class CrossProcessLock {
    public void lock() {
        lockImpl();
    }

    public void unlock() {
        unlockImpl();
    }

    public void dispose() {
        disposeImpl();
    }

    protected abstract void lockImpl();

    protected abstract void unlockImpl();

    protected abstract void disposeImpl();
}
