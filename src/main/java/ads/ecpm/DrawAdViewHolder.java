/*
 * Extends the native ad holder with the container for a draw ad's media.
 */
package ads.ecpm;

import android.widget.FrameLayout;

public final class DrawAdViewHolder extends NativeAdViewHolder {
    public FrameLayout mediaContainer;
}
