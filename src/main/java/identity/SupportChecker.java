/*
 * Single-method check of whether a feature is supported for a given Context.
 */
package identity;

import android.content.Context;

public interface SupportChecker {
    boolean isSupported(Context ctx);
}
