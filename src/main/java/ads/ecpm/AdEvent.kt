package ads.ecpm

/** Reward ad events (Show, Close, Arrived, Error): the enum stands in the tree as PayWayClickAction. */
typealias AdEvent = PayWayClickAction
