/*
 * Passes the interface's activity and its onAdState callback, cast to an AdEvent handler, to the
 * reward manager's showAd.
 */
package com.melmedex.app.alroria.js

import ads.ecpm.AdHelper

internal suspend fun showAdRoutine(
    adInterface: SJAdInterface
) {
    AdHelper.rewardManager.showAd(
        adInterface.activity,
        @Suppress("UNCHECKED_CAST")
        (adInterface.onAdState as (ads.ecpm.AdEvent) -> Unit)
    )
}
