package identity;

import tracking.TrackOptions;

/** The options of an event tracked under a given distinct id (TrackTask hands it on as its TrackOptions). */
public final class DistinctIdHolder extends TrackOptions {
    public String distinctId;
}
