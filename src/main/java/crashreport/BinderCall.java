package crashreport;

import android.os.IBinder;

/** Makes one call on a bound service and returns its result. */
public interface BinderCall {
    Object call(IBinder binder) throws Exception;
}
