package v6;

import java.io.Serializable;

/**
 * A failed result: the value that app.report.ResultFailures.createFailure gives for a caught
 * exception.
 */
public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
