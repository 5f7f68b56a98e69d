package holders

/**
 * A value made on first use.
 */
interface LazyHolder<T> : Lazy<T>
