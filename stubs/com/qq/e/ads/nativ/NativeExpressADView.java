// Stand-in for the GDT SDK's express ad view: a plain placeholder view; render reports success.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    public NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(Color.rgb(0x0E, 0x74, 0x90));
    }

    public void render() {
        listener.onRenderSuccess(this);
    }
}
