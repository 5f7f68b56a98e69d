/*
 * Keeps one ComposableLambda, built once at class load, that wraps WebBackIcon.INSTANCE under a
 * fixed key.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class WebBackIconLambda {

    public static final ComposableLambda instance;
    static  {
        instance = ComposableLambdaKt.composableLambdaInstance(929642283, false, WebBackIcon.INSTANCE);
    }
}
