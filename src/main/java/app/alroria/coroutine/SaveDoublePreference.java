/*
 * Preference edit block that stores a fixed Double under AppDataStore.totalMoney. The value is
 * captured at construction, and create binds the MutablePreferences to a fresh copy carrying it.
 * invoke runs that copy at once. Any previous total is overwritten, not added to.
 */
package app.alroria.coroutine;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import app.settings.store.AppDataStore;

public final class SaveDoublePreference extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Copied into every instance that create makes, so all runs write the same value.
     */
    public final Double value;
    public Object preferences;

    public SaveDoublePreference(Double d, Continuation continuation) {
        super(2, continuation);
        this.value = d;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveDoublePreference saveDoublePreference = new SaveDoublePreference(this.value, continuation);
        saveDoublePreference.preferences = obj;
        return saveDoublePreference;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveDoublePreference saveDoublePreference = (SaveDoublePreference) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveDoublePreference.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.preferences).set(AppDataStore.totalMoney, this.value);
        return Unit.INSTANCE;
    }
}
