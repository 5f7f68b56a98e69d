package tracker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import logapi.AppInstance;

/** One applog instance's settings; every instance created is listed in instances. */
public class AppConfig implements AppInstance {
    public static final List<AppConfig> instances = new CopyOnWriteArrayList<>();
    public final String instanceName;
    public boolean autoTrackEventEnabled;
    /** Events dispatched to this instance, in order. */
    public final List<EventPayload> received = new CopyOnWriteArrayList<>();

    public AppConfig(String instanceName) {
        this.instanceName = instanceName;
        instances.add(this);
    }

    public void dispatch(EventPayload event) {
        received.add(event);
    }
}
