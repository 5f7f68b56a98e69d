/*
 * Keeps one ComposableLambda, built once at class load, that wraps RetryButtonLabel.INSTANCE under
 * a fixed key.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class RetryButtonLabelLambda {
    public static final ComposableLambda instance;
    static  {
        instance = ComposableLambdaKt.composableLambdaInstance(-1948175331, false, RetryButtonLabel.INSTANCE);
    }
}
