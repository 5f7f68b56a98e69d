/*
 * Embeds a DPSdk grid widget in this fragment's child container, built at most once and only after
 * a successful SDK start. It also caches the layout's progress bar. GridListener is given this
 * fragment itself, while AdListener receives ad events. showProgress starts true and is not
 * changed here.
 */
package com.melmedex.app.alroria.ui.screens.dp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.device.InstallStatus;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPWidget;

import com.melmedex.app.alroria.R;

import app.ui.tabs.AdListener;
import app.ui.tabs.GridListener;

import dpsdk.DPInitHelper;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class GridVideoFragment extends Fragment {
    /**
     * Null until onViewCreated looks it up.
     */
    public ProgressBar progressBar;
    public boolean showProgress = true;
    public boolean widgetCreated;
    public IDPWidget widget;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.grid_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        InstallStatus.log("DPTest", "onViewCreated");
        View viewFindViewById = view.findViewById(R.id.progress_bar);
        // findViewById returns null if the layout lacks this id, and the cast then leaves the
        // field null.
        this.progressBar = (ProgressBar) viewFindViewById;
        if (DPSdk.isStartSuccess() && !this.widgetCreated) {
            DPInitHelper.getInstance();
            IDPWidget iDPWidgetCreateGrid = DPSdk.factory().createGrid(DPWidgetGridParams.obtain().adListener(new AdListener()).listener(new GridListener(this)));
            this.widget = iDPWidgetCreateGrid;
            // The widget is attached only if the factory returned one and the fragment is still
            // added.
            if (iDPWidgetCreateGrid != null && isAdded()) {
                FragmentTransaction fragmentTransactionBeginTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransactionBeginTransaction.replace(R.id.fragment, iDPWidgetCreateGrid.getFragment());
                fragmentTransactionBeginTransaction.commitNowAllowingStateLoss();
            }
            // Set even when attaching was skipped, so no retry happens on later view creations.
            this.widgetCreated = true;
        }
    }
}
