package tracking;

import java.util.Date;

/** Optional event time for a tracked event. */
public class TrackOptions {
    public Date time;
}
