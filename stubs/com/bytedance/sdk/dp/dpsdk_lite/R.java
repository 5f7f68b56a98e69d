// Stand-in for the content SDK's resource ids: its host layout ships in the app's resources.
package com.bytedance.sdk.dp.dpsdk_lite;

public final class R {
    public static final class layout {
        public static final int ttdp_act_fragment_container = com.melmedex.app.alroria.R.layout.ttdp_act_fragment_container;
    }

    public static final class id {
        public static final int ttdp_fragment_container = com.melmedex.app.alroria.R.id.ttdp_fragment_container;
    }
}
