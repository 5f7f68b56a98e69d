/*
 * Preference edit block that gives the videoCount80 integer a usable starting value. create binds
 * the MutablePreferences to a fresh copy, and invoke runs that copy at once. invokeSuspend writes
 * 0 when the key is absent or holds -1 and leaves any other value alone.
 */
package app.alroria.coroutine;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import app.settings.store.AppDataStore;

public final class InitDefaultIntPreference extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;

    /**
     * The arity comes from the caller here, while create always passes 2: the editor and the
     * continuation.
     */
    public InitDefaultIntPreference(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        InitDefaultIntPreference initDefaultIntPreference = new InitDefaultIntPreference(2, continuation);
        initDefaultIntPreference.preferences = obj;
        return initDefaultIntPreference;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        InitDefaultIntPreference initDefaultIntPreference = (InitDefaultIntPreference) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        initDefaultIntPreference.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        Preferences.Key key = AppDataStore.videoCount80;
        // DataStore's get returns null for a key that has never been stored, which is why null
        // counts as unset.
        Integer num = (Integer) mutablePreferences.get(key);
        // Reset a missing or unset (-1) counter to zero
        if (num == null || num.intValue() == -1) {
            // For example, a stored 7 is kept as it is, while an absent key or a stored -1 becomes
            // 0.
            mutablePreferences.set(key, new Integer(0));
        }
        return Unit.INSTANCE;
    }
}
