// Stand-in for the Kuaishou ad SDK's fixed-ratio frame.
package com.kwad.sdk.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class RatioFrameLayout extends FrameLayout {
    public RatioFrameLayout(Context context) {
        super(context);
    }
}
