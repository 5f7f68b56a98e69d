/*
 * DataStore edit step that writes enabled under AppDataStore.splashAdVip. Each invoke makes a new
 * task through create, which keeps enabled and takes the MutablePreferences from the first
 * argument. invokeSuspend reads them back and performs one set call. An instance made with true
 * therefore writes true for each edit it serves.
 */
package app.alroria.coroutine;

import androidx.datastore.preferences.core.MutablePreferences;

import app.report.ResultFailures;
import app.settings.store.AppDataStore;

public final class SaveSplashAdVipPreference extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * Only create assigns this field. On any other instance it stays null, and the set call in
     * invokeSuspend would throw NullPointerException.
     */
    public Object preferences;

    public final boolean enabled;

    public SaveSplashAdVipPreference(boolean enabled, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        SaveSplashAdVipPreference task = new SaveSplashAdVipPreference(this.enabled, completion);
        task.preferences = obj;
        return task;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        SaveSplashAdVipPreference task = (SaveSplashAdVipPreference) create((MutablePreferences) obj, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultFailures.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(AppDataStore.splashAdVip, this.enabled);
        return kotlin.Unit.INSTANCE;
    }
}
