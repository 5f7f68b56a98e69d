package device.identity;

import android.content.Context;

/**
 * Source of a device id.
 */
public interface IdProvider {
    String getId(Context context);
}
