/*
 * JavaScript bridge through which web page code reports cash and balance events to a WebViewModel.
 * Each bridge method checks its argument and hands at most one coroutine to Preconditions.launch
 * on the view model's scope with Dispatchers.IO. The page call returns as soon as the coroutine is
 * handed off, without waiting for the work.
 */
package com.melmedex.app.alroria.js;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModelKt;

import app.filter.Dispatchers;

import app.alroria.coroutine.CashWithdrawCoroutine;
import app.alroria.coroutine.PreferenceEditor;
import app.alroria.coroutine.SaveAmountCoroutine;

import com.melmedex.app.alroria.vm.WebViewModel;

import util.Preconditions;

import text.TextParser;

/**
 * 事件接口
 */
@StabilityInferred(parameters = 0)
@Keep
public final class EventInterface {
    public static final int $stable = 8;

    private final WebViewModel webViewModel;

    public EventInterface(WebViewModel webViewModel) {
        Preconditions.checkNotNullParameter(webViewModel, "webViewModel");
        this.webViewModel = webViewModel;
    }

    @JavascriptInterface
    public final void fetchCash(final String msg) {
        Preconditions.checkNotNullParameter(msg, "msg");
        // The raw message string is passed through unparsed; CashWithdrawCoroutine gets it
        // together with the view model.
        Preconditions.launch(ViewModelKt.getViewModelScope(webViewModel), Dispatchers.IO, 0, new CashWithdrawCoroutine(msg, webViewModel, null), 2);
    }

    @JavascriptInterface
    public final void notifyTotalMoney(String msg) {
        Preconditions.checkNotNullParameter(msg, "msg");
        Double amount = TextParser.parseDouble(msg);
        // When parseDouble returns null nothing is launched, so a non-numeric total is ignored
        // without any error reaching the page.
        if (amount != null) {
            Preconditions.launch(ViewModelKt.getViewModelScope(webViewModel), Dispatchers.IO, 0, new SaveAmountCoroutine(webViewModel, amount, null), 2);
        }
    }

    @JavascriptInterface
    public final void startVideoCount80() {
        // Takes no argument from the page; PreferenceEditor gets only the view model.
        Preconditions.launch(ViewModelKt.getViewModelScope(webViewModel), Dispatchers.IO, 0, new PreferenceEditor(webViewModel, null), 2);
    }
}
