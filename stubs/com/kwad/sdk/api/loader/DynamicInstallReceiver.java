// Stand-in for the Kuaishou ad SDK's dynamic-install broadcast receiver; the stand-in installs nothing.
package com.kwad.sdk.api.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DynamicInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
