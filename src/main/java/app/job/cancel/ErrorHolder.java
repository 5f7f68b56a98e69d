package app.job.cancel;

import java.io.IOException;

/**
 * Holds the last read failure of a source.
 */
public final class ErrorHolder {
    public IOException exception;
}
