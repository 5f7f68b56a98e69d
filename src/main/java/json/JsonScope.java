package json;

/** Where a streaming JSON writer is: the kind of the innermost open container. */
public enum JsonScope {
    EMPTY_ARRAY, NONEMPTY_ARRAY, EMPTY_OBJECT, NONEMPTY_OBJECT, DANGLING_KEY, NULL
}
