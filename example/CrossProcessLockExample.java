/*
 * Takes a lock name from the first argument, holds the Win32 cross-process lock for about two
 * seconds, then releases and disposes it.
 */
import com.dorroto.CrossProcessLock;
import com.dorroto.os.win32.Win32CrossProcessLock;

public class CrossProcessLockExample {
    public static void main(String[] args) throws Exception {
        CrossProcessLock lock = new Win32CrossProcessLock(args[0]);
        lock.lock();
        System.out.println("Locked " + args[0]);
        Thread.sleep(2000);
        lock.unlock();
        lock.dispose();
    }
}
