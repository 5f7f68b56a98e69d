// Stand-in for the mediation layer's dislike dialog.
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface MediationAdDislike {
}
