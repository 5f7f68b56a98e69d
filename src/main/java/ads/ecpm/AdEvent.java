package ads.ecpm;

/**
 * Reward ad events. Declaration order fixes ordinal(): Show 0, Close 1, Arrived 2, Error 3.
 */
public enum AdEvent {
    Show,
    Close,
    Arrived,
    Error;

    /** The play screen's names: the ad closed after its reward, and the reward arrived. */
    public static final AdEvent Reward = Close, Skip = Arrived;
}
