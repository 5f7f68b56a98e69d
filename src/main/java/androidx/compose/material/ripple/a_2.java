package androidx.compose.material.ripple;

import android.widget.FrameLayout;

/**
 * A merged-lambda Runnable (shrinker output in this package name); kind 7 clears the ad container
 * a disliked banner was hidden in.
 */
public final class a_2 implements Runnable {
    public final FrameLayout container;
    public final int kind;

    public a_2(FrameLayout container, int kind) {
        this.container = container;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 7) {
            container.removeAllViews();
        }
    }
}
