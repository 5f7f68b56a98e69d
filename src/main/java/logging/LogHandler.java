/*
 * Handles ErrorRecord messages on its looper. For what == 1 it builds text from the record's
 * detail and the error's stack, then writes it through LogManager.logger when one is set, or
 * straight to the Android log otherwise. Afterwards it returns the record to a shared free list.
 */
package logging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.velbedor.ErrorRecord;
import app.velbedor.LogManager;

/** Writes the records app.velbedor.LogManager posts (message 1) to ALog, then returns them to the pool. */
public class LogHandler extends Handler {
    public LogHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored, and their obj is never cast to a record.
        if (msg.what != 1) {
            return;
        }
        ErrorRecord record = (ErrorRecord) msg.obj;
        String text = record.detail == null ? "" : record.detail;
        if (record.error != null) {
            text = text + "\n" + Log.getStackTraceString(record.error);
        }
        if (LogManager.logger != null) {
            LogManager.logger.println(record.code, record.message, text, record.start, record.end);
        } else {
            Log.println(record.code, record.message, text);
        }
        // Records are cleared before pooling so the pool keeps no message, detail or throwable.
        // Once 50 are pooled, a record is left for the garbage collector instead.
        synchronized (ErrorRecord.poolLock) {
            if (ErrorRecord.poolSize < 50) {
                record.message = null;
                record.detail = null;
                record.error = null;
                record.next = ErrorRecord.pool;
                ErrorRecord.pool = record;
                ErrorRecord.poolSize++;
            }
        }
    }
}
