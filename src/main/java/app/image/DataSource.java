/*
 * Enumerates four data origins: memory cache, memory, disk and network.
 */
package app.image;

public enum DataSource {
    MEMORY_CACHE,
    MEMORY,
    DISK,
    NETWORK
}
