/*
 * DataStore edit step that writes value under AppDataStore.userForm. invoke casts its first
 * argument to MutablePreferences, create pairs it with the same value on a new task, and
 * invokeSuspend does the one set call. The result returned to callers is always Unit.
 */
package app.alroria.coroutine;

import androidx.datastore.preferences.core.MutablePreferences;

import app.report.ResultFailures;
import app.settings.store.AppDataStore;

public final class SetStringPreference extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public Object preferences;

    /**
     * Copied unchanged into every task that create builds, so one instance writes the same string
     * each time.
     */
    public final String value;

    public SetStringPreference(String str, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.value = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        SetStringPreference task = new SetStringPreference(this.value, completion);
        task.preferences = obj;
        return task;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        SetStringPreference task = (SetStringPreference) create((MutablePreferences) obj, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // This check comes first, so if it throws, userForm keeps its previous value.
        ResultFailures.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(AppDataStore.userForm, this.value);
        return kotlin.Unit.INSTANCE;
    }
}
