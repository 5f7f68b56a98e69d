package tracking;

/** Kind of data sent: an event or a user-property operation. */
public enum TrackEvent {
    TRACK, USER_SET, USER_SET_ONCE, USER_ADD, USER_UNSET, USER_DEL, USER_APPEND
}
