package t7

/**
 * Owner of the createSegment function that [CreateSegmentReference] refers to.
 */
class CreateSegmentOwner
