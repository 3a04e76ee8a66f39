/* Stand-in for the Windows DLL funk-win32, built for Linux: a named mutex or event is a file in
 * /tmp and its handle the file descriptor; a mutex is owned under an exclusive flock, an event
 * file holds its state and reset mode. Dialogs and windows are a plain stand-in: none exist. */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <sys/file.h>
#include <sys/stat.h>
#include <unistd.h>

#define F(t, n) JNIEXPORT t JNICALL Java_com_dorroto_os_win32_Win32_##n(JNIEnv *e, jclass c
#define OK(x) ((x) ? (err = errno, 0) : 1)

static __thread int err;

static void path(JNIEnv *e, jcharArray n, char *p) {
    jchar s[4096];
    jsize i, l = (*e)->GetArrayLength(e, n);
    (*e)->GetCharArrayRegion(e, n, 0, l < 4096 ? l : 4096, s);
    for (i = 0; i < l && i < 4090 && s[i]; i++)
        p[5 + i] = (char) s[i];
    p[5 + i] = 0;
}

/* Makes the object with its first bytes, or opens the one already there. */
static int make(JNIEnv *e, jint sa, jcharArray n, const char *init, int len) {
    char p[4100] = "/tmp/";
    int f, mode = sa ? sa : 0600;
    path(e, n, p);
    if ((f = open(p, O_RDWR | O_CREAT | O_EXCL, mode)) > 0) {
        fchmod(f, mode);
        write(f, init, len);
        err = 0;
    } else if (errno == EEXIST && (f = open(p, O_RDWR)) > 0)
        err = 183;
    else
        return err = errno, 0;
    return f;
}

/* 1 once the object is taken, 0 while it is not, -1 for a handle that is not open. */
static int take(int f) {
    struct stat s;
    char b[2] = {0};
    if (fstat(f, &s))
        return -1;
    if (!s.st_size)
        return !flock(f, LOCK_EX | LOCK_NB);
    flock(f, LOCK_EX);
    pread(f, b, 2, 0);
    if (b[0] && !b[1])
        pwrite(f, "", 1, 0);
    flock(f, LOCK_UN);
    return b[0];
}

F(jint, GetLastError)) { return err; }
F(jint, GetAdministratorSecurityAttributes)) { return 0666; }
F(void, FreeAdministratorSecurityAttributes), jint sa) {}

F(jint, CreateMutex), jint sa, jboolean owner, jcharArray n) {
    int f = make(e, sa, n, "", 0);
    if (f && owner)
        flock(f, LOCK_EX);
    return f;
}

F(jint, CreateEvent), jint sa, jboolean manual, jboolean state, jcharArray n) {
    char b[2] = {state, manual};
    return make(e, sa, n, b, 2);
}

F(jint, OpenEvent), jint access, jboolean inherit, jcharArray n) {
    char p[4100] = "/tmp/";
    int f;
    path(e, n, p);
    return (f = open(p, O_RDWR)) > 0 ? f : (err = errno, 0);
}

F(jboolean, ReleaseMutex), jint h) { return OK(flock(h, LOCK_UN)); }

F(jint, WaitForSingleObject), jint h, jint ms) {
    for (int t = 0;; t++) {
        int r = take(h);
        if (r)
            return r > 0 ? 0 : (err = errno, -1);
        if (t == ms)
            return 0x102;
        usleep(1000);
    }
}

F(jboolean, CloseHandle), jint h) { return OK(close(h)); }

F(jint, GetOpenFileName), jobject v, jcharArray t, jcharArray f, jcharArray d, jint hi, jint lo) { return 0; }
F(jint, GetSaveFileName), jobject v, jcharArray t, jcharArray f, jcharArray d, jint hi, jint lo) { return 0; }
F(void, BringWindowToTop), jlong w) {}
F(jlong, GetToplevelWindow), jobject v) { return 0; }
