package holders

/**
 * A value made on first use.
 */
interface TabItemsHolder<T> : base.TabItemsHolder<T>
