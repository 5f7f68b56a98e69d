// Stand-in for the content SDK's activity base: applies the window, then shows getLayoutRes() (a layout id or a view).
package com.bytedance.sdk.dp.core.act;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {
    public void applyWindow(Window window) {
    }

    public abstract Object getLayoutRes();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindow(getWindow());
        Object layout = getLayoutRes();
        if (layout instanceof Integer) {
            setContentView((Integer) layout);
        } else if (layout instanceof View) {
            setContentView((View) layout);
        }
    }
}
