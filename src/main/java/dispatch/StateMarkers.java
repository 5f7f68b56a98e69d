package dispatch;

/** Marker values kept in a dispatched continuation's state slot. */
public final class StateMarkers {
    /** The slot is claimed by the thread that stored this. */
    public static final Object sentinel = new Object() {
        @Override
        public String toString() {
            return "REUSABLE_CLAIMED";
        }
    };
}
