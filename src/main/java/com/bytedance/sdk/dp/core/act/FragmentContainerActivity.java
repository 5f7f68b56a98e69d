/*
 * Base activity that shows a fixed container layout and, on creation, puts whatever fragment the
 * subclass returns from createFragment into that container.
 */
package com.bytedance.sdk.dp.core.act;

import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.dpsdk_lite.R;

abstract class FragmentContainerActivity extends BaseActivity {

    protected Fragment fragment;

    /**
     * Left empty, so the window is not changed.
     */
    @Override
    public void applyWindow(@Nullable Window window) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, including after recreation, and replace swaps out whatever
        // fragment the container already holds.
        fragment = createFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.ttdp_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public Object getLayoutRes() {
        return R.layout.ttdp_act_fragment_container;
    }

    public abstract Fragment createFragment();

}
