/*
 * Holds a lazily created WebView, a loading flag and a Room-backed flow of watch history ordered
 * by most recent play. evaluateScript runs code in that WebView behind a typeof check on a named
 * global, and ignores the result. onCleared destroys the WebView; because it goes through
 * getWebView, this creates the view first if it was never used.
 */
package com.melmedex.app.alroria.vm;

import helpers.ComposeHelpers;

import android.annotation.SuppressLint;
import android.app.Application;
import android.webkit.WebView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.AndroidViewModel;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import app.data.dao.AppDatabaseProvider;
import app.data.dao.QueryAllWatchEntitiesCallable;
import app.data.dao.WatchDaoImpl;

import flow.WebViewFactory;

import app.report.FlowUtils;

import kotlin.jvm.internal.Intrinsics;

import app.alroria.coroutine.ResultIgnoringCallback;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import holders.LazyHolder;

@SuppressLint({"SetJavaScriptEnabled"})
@StabilityInferred(parameters = 0)
public final class WebViewModel extends AndroidViewModel {
    public final Application application;
    public final MutableStateFlow loading;
    public final MutableStateFlow loadingFlow;
    public int loadCount;
    public final Flow watchHistoryFlow;
    public final LazyHolder webViewLazy;

    public WebViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
        this.loading = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        // Alias of loading: both fields refer to the same flow.
        this.loadingFlow = this.loading;
        // Room flow that re-queries the watch history whenever WatchEntity changes
        WatchDaoImpl watchDao = (WatchDaoImpl) AppDatabaseProvider.getDatabase().getWatchDao();
        // No bind arguments, because the query has no placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from WatchEntity ORDER BY lastPlayDate DESC", 0);
        // Room re-runs the query whenever this table is invalidated.
        String[] tableNames = {"WatchEntity"};
        QueryAllWatchEntitiesCallable callable = new QueryAllWatchEntitiesCallable(watchDao, query);
        // False means the query is not wrapped in a transaction.
        this.watchHistoryFlow = CoroutinesRoom.createFlow(watchDao.db, false, tableNames, callable);
        // Lazy, so the WebView is created on the first getWebView call rather than in the
        // constructor.
        this.webViewLazy = FlowUtils.lazy(new WebViewFactory(this, 7));
    }

    public final void evaluateScript(String name, String script) {
        Intrinsics.checkNotNullParameter(script, "script");
        // For name "foo", the prefix becomes "if(typeof foo !== 'undefined'){ ". A null name is
        // appended as the text "null".
        StringBuilder sb = new StringBuilder("if(typeof ");
        sb.append(name);
        sb.append(" !== 'undefined'){ ");
        String strWrap = ComposeHelpers.wrap(sb, script, " }");
        // WebView calls must run on the main thread, so this method must be too.
        getWebView().evaluateJavascript(strWrap, new ResultIgnoringCallback());
    }

    public final WebView getWebView() {
        return (WebView) this.webViewLazy.getValue();
    }

    @Override
    public final void onCleared() {
        // The view is destroyed before super.onCleared so it is released while the view model is
        // torn down.
        getWebView().destroy();
        super.onCleared();
    }
}
