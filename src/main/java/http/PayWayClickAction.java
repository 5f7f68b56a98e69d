package http;

import java.lang.reflect.Type;

/** A call adapter: the response type it reads and how it wraps a call. */
public interface PayWayClickAction {
    Type databaseDir();

    Object adapt(RemoteCall call);
}
