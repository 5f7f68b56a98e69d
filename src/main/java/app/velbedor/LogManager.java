/*
 * Sends log records to a background HandlerThread. postLog fills an ErrorRecord, taking one from a
 * shared pool when possible, wraps it in a type-1 Message and sends it to a LogHandler that
 * start() creates on first use. isLoggable compares a level against minLevel. clearLogFiles
 * deletes cached files from two directories using LogCacheFilter modes 0 and 1.
 */
package app.velbedor;

import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.ad.android.alog.Alog;

import java.io.File;
import java.util.ArrayList;

import logging.LogHandler;

public abstract class LogManager {
    public static LogWriter logWriter;
    public static Alog logger = null;
    public static volatile ArrayList pending = new ArrayList();
    public static LogHandler handler;
    public static HandlerThread handlerThread;
    public static final ArrayList logQueue = new ArrayList();
    public static int minLevel = 3;
    public static boolean ready = false;
    public static final Object lock = new Object();
    public static long threadId = -1L;

    /**
     * With the default minLevel of 3, levels 3 and above pass and level 2 does not.
     */
    public static boolean isLoggable(int level) {
        return level >= minLevel;
    }

    public static void postLog(int level, String message, String detail, Throwable error) {
        // The thread id is cached from the first caller only, so every later record carries that
        // same id.
        if (threadId == -1) {
            threadId = Process.myTid();
        }
        ErrorRecord obtain;
        // reuse a pooled record when one is free
        synchronized (ErrorRecord.poolLock) {
            // Pops the head of the linked pool under poolLock and detaches it, so no other thread
            // can take the same record.
            obtain = ErrorRecord.pool;
            if (obtain != null) {
                ErrorRecord.pool = obtain.next;
                obtain.next = null;
                ErrorRecord.poolSize--;
            }
        }
        if (obtain == null) {
            obtain = new ErrorRecord();
        }
        obtain.code = level;
        obtain.message = message;
        obtain.detail = detail;
        obtain.error = error;
        // start receives the cached thread id and end receives the current wall-clock time in
        // milliseconds.
        obtain.start = threadId;
        obtain.end = System.currentTimeMillis();
        Message obtain2 = Message.obtain();
        obtain2.what = 1;
        obtain2.obj = obtain;
        // Message type 1 carries the record; the first post starts the writer thread.
        if (handler == null) {
            // The null check here is unsynchronized, but start() checks again under the class
            // lock, so concurrent first posts create only one thread and handler.
            start();
        }
        handler.sendMessage(obtain2);
    }

    public static synchronized void start() {
        if (handler == null) {
            handlerThread = new HandlerThread("velbeDor-log");
            handlerThread.start();
            handler = new LogHandler(handlerThread.getLooper());
        }
    }

    /**
     * The missing-directory case and a null listFiles result are both skipped, so absent folders
     * delete nothing.
     */
    public static void clearLogFiles(String log2, String log3) {
        File[] listFiles;
        File file = new File(log2);
        if (file.exists() && (listFiles = file.listFiles(new LogCacheFilter(0))) != null) {
            for (File file2 : listFiles) {
                file2.delete();
            }
        }
        File file3 = new File(log3);
        if (file3.exists()) {
            File[] listFiles2 = file3.listFiles(new LogCacheFilter(1));
            if (listFiles2 != null) {
                for (File file4 : listFiles2) {
                    file4.delete();
                }
            }
        }
    }
}
