/*
 * Hosts a DPSdk draw widget inside this fragment's child container and forwards host lifecycle and
 * visibility events to the widget's own fragment. The widget is built at most once, in
 * onViewCreated, and only when the SDK reports a successful start. Until then, widget is null and
 * every forwarding method does nothing.
 */
package com.melmedex.app.alroria.ui.screens.dp;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.device.InstallStatus;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;

import com.melmedex.app.alroria.R;

import app.ui.tabs.DrawListener;

import dpsdk.DPInitHelper;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class DrawFragment extends Fragment {
    /**
     * Set to true after the first creation attempt, even when the factory returned null, so later
     * onViewCreated calls do not build the widget again.
     */
    public boolean widgetCreated;
    public IDPWidget widget;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.draw, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("DrawFragment", "onHiddenChanged " + hidden);
        IDPWidget iDPWidget = this.widget;
        if (iDPWidget != null) {
            Fragment fragment = iDPWidget.getFragment();
            // The widget may not expose a fragment, and in that case the event is dropped.
            if (fragment == null) {
                return;
            }
            fragment.onHiddenChanged(hidden);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d("DrawFragment", "onPause");
        IDPWidget iDPWidget = this.widget;
        if (iDPWidget != null) {
            Fragment fragment = iDPWidget.getFragment();
            if (fragment == null) {
                return;
            }
            fragment.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("DrawFragment", "onResume");
        IDPWidget iDPWidget = this.widget;
        if (iDPWidget != null) {
            Fragment fragment = iDPWidget.getFragment();
            if (fragment == null) {
                return;
            }
            fragment.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        InstallStatus.log("DPTest", "onViewCreated");
        // If the SDK has not started yet, the flag stays false, so a later onViewCreated can still
        // create the widget.
        if (DPSdk.isStartSuccess() && !this.widgetCreated) {
            DPInitHelper.getInstance();
            // Ad offset 0, content and channel type 1, channel name and close button hidden.
            // DrawListener receives the widget's events.
            IDPWidget iDPWidgetCreateDraw = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain().adOffset(0).drawContentType(1).drawChannelType(1).hideChannelName(true).hideClose(true, null).listener(new DrawListener()));
            this.widget = iDPWidgetCreateDraw;
            Fragment fragment = iDPWidgetCreateDraw == null ? null : iDPWidgetCreateDraw.getFragment();
            if (fragment != null) {
                // Copies the host's current visibility hint onto the widget fragment before it is
                // attached, so both start out in the same state.
                fragment.setUserVisibleHint(getUserVisibleHint());
            }
            IDPWidget iDPWidget = this.widget;
            // The child fragment manager is used only while this fragment is attached.
            if (iDPWidget != null && isAdded()) {
                FragmentTransaction fragmentTransactionBeginTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransactionBeginTransaction.replace(R.id.fragment, iDPWidget.getFragment());
                // Commits synchronously and does not throw if instance state has already been
                // saved.
                fragmentTransactionBeginTransaction.commitNowAllowingStateLoss();
            }
            this.widgetCreated = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before onViewCreated, while widget is still null. In that case only the
        // host's hint changes, and onViewCreated copies it to the widget later.
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("DrawFragment", "setUserVisibleHint " + isVisibleToUser);
        IDPWidget iDPWidget = this.widget;
        Fragment fragment = iDPWidget != null ? iDPWidget.getFragment() : null;
        if (fragment != null) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
