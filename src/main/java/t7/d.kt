package t7

/**
 * Owner of the createSegment function that [c] refers to.
 */
class d
