package v6;

import java.io.Serializable;

/**
 * A failed result: the value that app.report.w1_2.r gives for a caught exception.
 */
public final class f_2 implements Serializable {
    public final Throwable exception;

    public f_2(Throwable exception) {
        this.exception = exception;
    }
}
