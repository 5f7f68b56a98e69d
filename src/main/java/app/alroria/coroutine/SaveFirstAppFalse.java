/*
 * DataStore edit step that writes false under AppDataStore.firstApp into the MutablePreferences it
 * is given. invoke casts its first argument to MutablePreferences, create stores it on a fresh
 * task, and invokeSuspend performs the write. Because the value is a constant, running it again
 * leaves the same result.
 */
package app.alroria.coroutine;

import androidx.datastore.preferences.core.MutablePreferences;

import app.report.ResultFailures;
import app.settings.store.AppDataStore;

public final class SaveFirstAppFalse extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public Object preferences;

    public SaveFirstAppFalse(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        // Arity is fixed at 2 here, whatever the constructor received for this instance.
        SaveFirstAppFalse task = new SaveFirstAppFalse(2, completion);
        task.preferences = obj;
        return task;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        SaveFirstAppFalse task = (SaveFirstAppFalse) create((MutablePreferences) obj, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultFailures.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(AppDataStore.firstApp, Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
