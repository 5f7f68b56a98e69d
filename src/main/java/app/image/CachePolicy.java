/*
 * Lists three cache policies; ResourceKey compares them by identity in equals.
 */
package app.image;

public enum CachePolicy {
    IGNORE,
    RESPECT_PERFORMANCE,
    RESPECT_ALL;
}
