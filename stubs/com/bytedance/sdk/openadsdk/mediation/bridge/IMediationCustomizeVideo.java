// Stand-in for the Pangle mediation SDK's custom-video reporter interface.
package com.bytedance.sdk.openadsdk.mediation.bridge;

public interface IMediationCustomizeVideo {
    String getVideoUrl();

    void reportVideoAutoStart();

    void reportVideoBreak(long currentPosition);

    void reportVideoContinue(long currentPosition);

    void reportVideoError(long currentPosition, int errorCode, int extra);

    void reportVideoFinish();

    void reportVideoPause(long currentPosition);

    void reportVideoStart();

    void reportVideoStartError(int errorCode, int extra);
}
