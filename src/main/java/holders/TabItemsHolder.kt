package holders

/**
 * A value made on first use.
 */
interface TabItemsHolder<T> : Lazy<T>
