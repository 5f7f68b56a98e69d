package androidx.compose.material.ripple;

import android.widget.FrameLayout;

/**
 * A Runnable whose kind 7 clears the ad container a disliked banner was hidden in.
 */
public final class ContainerClearer implements Runnable {
    public final FrameLayout container;
    public final int kind;

    public ContainerClearer(FrameLayout container, int kind) {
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
