/*
 * JavaScript bridge for video actions. delFav and delHistory hand a DeleteFavoriteRoutine or a
 * DeleteHistoryRoutine carrying the page's message to Preconditions.launch on the held scope with
 * Dispatchers.IO. navigatePlay hands off a NavigatePlayCoroutine with
 * MainDispatcherHolder.dispatcher instead. The coroutines get this bridge, so they can use its
 * userViewModel and its toIdList helper.
 */
package com.melmedex.app.alroria.js;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;

import com.melmedex.app.alroria.vm.UserViewModel;

import java.lang.reflect.Type;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import app.filter.Dispatchers;

import json.GsonProvider;

import util.Preconditions;

import dispatch.MainDispatcherHolder;

@StabilityInferred(parameters = 0)
@Keep
public final class VideoInterface {
    public static final int $stable = 8;

    private final CoroutineScope coroutineScope;
    final UserViewModel userViewModel;

    public VideoInterface(CoroutineScope coroutineScope, UserViewModel userViewModel) {
        Preconditions.checkNotNullParameter(coroutineScope, "coroutineScope");
        Preconditions.checkNotNullParameter(userViewModel, "userViewModel");
        this.coroutineScope = coroutineScope;
        this.userViewModel = userViewModel;
    }

    /**
     * Parses a JSON array text into a list of Integers through the shared parser, taking the
     * element type from IntegerListTypeToken; for example, "[3,7]" gives a two-element list
     * holding 3 and 7. The result is cast, not copied, so callers get whatever list the parser
     * built.
     */
    final List<Integer> toIdList(String str) {
        Type type = new IntegerListTypeToken().getType();
        Object fromJson = GsonProvider.getGson().fromJson(str, type);
        Preconditions.checkNotNullExpressionValue(fromJson, "fromJson(...)");
        return (List) fromJson;
    }

    @JavascriptInterface
    public final void delFav(String msg) {
        Preconditions.checkNotNullParameter(msg, "msg");
        Preconditions.launch(coroutineScope, Dispatchers.IO, 0, new DeleteFavoriteRoutine(this, msg, null), 2);
    }

    @JavascriptInterface
    public final void delHistory(String msg) {
        Preconditions.checkNotNullParameter(msg, "msg");
        Preconditions.launch(coroutineScope, Dispatchers.IO, 0, new DeleteHistoryRoutine(this, msg, null), 2);
    }

    @JavascriptInterface
    public final void navigatePlay(String msg) {
        Preconditions.checkNotNullParameter(msg, "msg");
        Preconditions.launch(coroutineScope, MainDispatcherHolder.dispatcher, 0, new NavigatePlayCoroutine(this, msg, null), 2);
    }
}
